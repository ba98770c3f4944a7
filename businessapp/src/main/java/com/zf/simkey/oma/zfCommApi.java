package com.zf.simkey.oma;

import android.content.Context;
import android.util.Log;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class zfCommApi implements SEService.CallBack {
	private String LOG_TAG = "zfcommunicate";
	private Context mParent = null;
	private SEService seService = null;
	private Reader reader = null;
	private Session session = null;
	private Channel channel = null;
	private byte[] AID = null;
	/**
	 * Static, so every instance shares this one wait/notify lock.
	 */
	private static final Object msignal = new Object();
	/**
	 * SMK_CommandApi returns this when the response is larger than the capacity the caller passed
	 * in outLen[0].
	 */
	private static final int  ERR_BUFTOOSMALL=0x7101;
	private boolean isServiceConnect =false;
	
	 public zfCommApi(Context  mcontext ) {  
	        super();  
	        this.mParent = mcontext;  
	    }  
	/**
	 * Opens a session and a logical channel to the applet on the first reader,
	 * then wakes up the thread waiting in SMK_Connect.
	 * @param service the connected service
	 */
	@Override
	public void serviceConnected(SEService service) {
		Log.e(LOG_TAG, "serviceConnected");
		try {
			Reader[] readers = seService.getReaders();
			if (readers.length >= 1) {
				reader = readers[0];
				if (reader.isSecureElementPresent()) {
					Log.e(LOG_TAG, "Create Session from the first reader...");
					session = reader.openSession();
					channel = session.openLogicalChannel(AID);
					if (channel != null) {
						isServiceConnect = true;
					}
				} else {
					Log.e(LOG_TAG, "isSecureElementPresent=false");
				}
			}
		} catch (Exception e1) {
			Log.e(LOG_TAG, "Error occured:", e1);
		}
		// This runs on failure too, so SMK_Connect stops waiting early and then reads
		// isServiceConnect as false.
		synchronized (msignal) {
			msignal.notify();
		}
	}

	/**
	 * SMK_Connect
	 * @param appId applet AID
	 * @return 0 on success, 1 on failure
	 */
	public int SMK_Connect(byte[] appId) {
		int retVal = 0;
		// Once connected, later calls return 0 at once and ignore appId.
		if (!isServiceConnect)
		{
			try {
				Log.e(LOG_TAG, "creating SEService object");
				// AID must be set before the service is created, because serviceConnected opens
				// the channel with it. A null appId lands in the catch below and returns 1.
				AID = new byte[appId.length];
				System.arraycopy(appId, 0, AID, 0,appId.length);
				seService=new SEService(mParent,this);
			} catch (SecurityException e) {
				Log.e(LOG_TAG,"Binding not allowed, uses-permission org.simalliance.openmobileapi.SMARTCARD?");
				retVal = 1;
				return retVal;

			} catch (Exception e) {
				Log.e(LOG_TAG, "Exception: " + e.getMessage());
				retVal = 1;
				return retVal;
			}
			// wait for serviceConnected to open the channel
			synchronized (msignal) {
				try {
					// Waits at most 8000 ms. On timeout isServiceConnect is still false, so 1 is
					// returned.
					msignal.wait(8000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Log.e(LOG_TAG,e.getMessage());
				}
			}

			if (!isServiceConnect)
			{
				if (session != null && !session.isClosed()) {
					session.close();
				}
				seService.shutdown();
				session = null;
				reader = null;
				retVal = 1;
			}
		}
		return retVal;
	}

	/**
	 * SMK_DisConnect
	 * @return 0 on success, 1 on failure
	 */
	public int SMK_DisConnect() {
		// Calling this before any connect dereferences null fields and returns 1 through the
		// catch.
		try {

			if (!channel.isClosed()) {
				channel.close();
			}

			if (!session.isClosed()) {
				session.close();
			}
			reader.closeSessions();
			seService.shutdown();

			session = null;
			reader = null;
			// Clearing the flag lets the next SMK_Connect bind a new service.
			isServiceConnect = false;
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error occured:", e);
			return 1;
		}
		return 0;
	}

	/**
	 * SMK_CommandApi
	 * @param inBuf [IN] command APDU, inLen its length
	 * @param outBuf [OUT] response APDU, outLen[0] buffer size in, response length out
	 * @return 0 on success, ERR_BUFTOOSMALL if the response does not fit, 1 on failure
	 */
	public int SMK_CommandApi(byte[] inBuf, int inLen, byte[] outBuf,
			int[] outLen) {

		// This copy runs outside the try, so an inLen larger than inBuf throws instead of
		// returning 1.
		byte[] cmd = new byte[inLen];
		System.arraycopy(inBuf, 0, cmd, 0, inLen);
		try {
			Log.e(LOG_TAG,"Send data " + inLen + " bytes");
			byte[] respApdu = channel.transmit(cmd);
			Log.e(LOG_TAG, "Receive data "+ respApdu.length + " bytes");
			// outLen[0] is the capacity on entry. On overflow neither outBuf nor outLen is
			// changed.
			if (outLen[0] < respApdu.length ) {
				return ERR_BUFTOOSMALL;
			}
			else {
			     outLen[0] = respApdu.length;	
				 System.arraycopy(respApdu, 0, outBuf, 0, outLen[0]);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG,e.getMessage());
			return 1;
		}
		
			return 0;

	}
}
