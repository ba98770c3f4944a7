/*
 * Talks to a SIM secure element through the Open Mobile API and exchanges APDUs over a logical
 * channel. init starts an SEService and blocks on a shared lock for up to 3000 ms, which
 * serviceConnected can cut short; it then returns the reader names. connect selects a reader and
 * opens a session and channel, and sendCommand transmits on that channel, so calls must run init,
 * then connect, then sendCommand.
 */
package com.synelix.deviceio;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.NoSuchElementException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class SIMDeviceIo extends AudioDeviceIo {
	private static final String TAG = SIMDeviceIo.class.getClass().getPackage().getName()+"";
	private static final int mTimeout=3000;
	private boolean isSupportNFC=false;
	private byte[] Sendata;
	/**
	 * Static, so every instance shares one lock; init and PauseThread set it to the current
	 * instance.
	 */
	private static Object mProcessLock = null;
	private Response mResponse =null;
	private Context myContext = null;
	private  SEService mService = null;
	private  Reader[] mReaders = null;
	private  Reader mCurrentReader = null;
	private  Session mSession = null;
	private  Channel mChannel = null;
	public SEServiceCallBack mCallBack = new SEServiceCallBack();
	public String DeviceName = "";

	public boolean poweron(){
		return true;
	}

	public boolean poweroff(){
		return false;
	}

	
	public String init(Context context,String DevicAddress){
		Log.e(TAG, "Enter Init");
		mProcessLock = this;
		myContext = context;
		// When the flag is set, no new service is started and only the readers already held are
		// listed.
		if(isSupportNFC==true)
		{
			if (mReaders != null) {
				DevicAddress=new String();
				for(int i=0;i<mReaders.length;i++){
					// With readers "SIM1" and "SIM2" the result is "SIM1\0SIM2\0\0"; the extra NUL
					// at the end marks the end of the list.
					DevicAddress = DevicAddress+mReaders[i].getName()+'\0';
				}
				DevicAddress = DevicAddress+ '\0';
				Log.e(TAG,DevicAddress+"");
				return DevicAddress;
			}
		}
		else{
			try {
				mService = new SEService(myContext, mCallBack);
			} catch (Exception e1) {
				Log.e(TAG, "SIM:"+e1.getMessage());
			}
			// Blocks this thread until serviceConnected calls notifyAll or the 3000 ms pass,
			// whichever comes first.
			PauseThread(mTimeout);
			if (mReaders == null && mService != null) {
				mService.shutdown();
			}
			if (mReaders != null) {
				DevicAddress=new String();
				for(int i=0;i<mReaders.length;i++){
					DevicAddress = DevicAddress+mReaders[i].getName()+'\0';
				}
				DevicAddress = DevicAddress+ '\0';
				Log.e(TAG,DevicAddress+"");
				return DevicAddress;
			}
		}
		// Null means no reader list was available.
		return null;
	}
	@Override
	public int disconnect(){
				
		if(mCurrentReader != null){
			mCurrentReader.closeSessions();
		}
		// Clearing the flag makes the next init start a new SEService. The method returns 36864
		// even if no reader was connected.
		isSupportNFC=false;
		return 36864;
	}

	@Override
	public Response sendCommand(String apduStr) {
				mResponse = new Response();
				byte[] ResponeByte = null;
				
				Log.e(TAG,"ready send:"+apduStr);

				try {
					// If connect never opened a channel, mChannel is null and the
					// NullPointerException branch returns a Response with no fields set here.
					ResponeByte = mChannel.transmit(ApduMaker.hexStr2Bytes(apduStr));
				}  catch (IllegalStateException e) {
					e.printStackTrace();
					return mResponse;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					return mResponse;
				} catch (SecurityException e) {
					e.printStackTrace();
					return mResponse;
				} catch (NullPointerException e) {
					e.printStackTrace();
					return mResponse;
				} catch (IOException e) {
					e.printStackTrace();
					return mResponse;
				}
				Log.e(TAG, "<--return :" + ApduMaker.byte2HexStr(ResponeByte,ResponeByte.length));

				// Replies shorter than two bytes carry no status word and leave the Response
				// without data or return code.
				if (ResponeByte.length >= 2) {
				mResponse.setResponseApdu(ApduMaker.byte2HexStr(ResponeByte,ResponeByte.length - 2));
				// Worked case: a reply ending 0x90 0x00 gives byte -112, and (-112 << 8) & 0xFF00
				// is 0x9000. Adding 0x00 & 0xff yields 36864, because the mask removes the sign
				// extension.
				int returnCode = ResponeByte[ResponeByte.length - 2] ;
				returnCode = returnCode << 8 & 0xFF00;
				returnCode +=  ResponeByte[ResponeByte.length - 1] &0xff;
				mResponse.setReturnCode(returnCode);
				}
				
				return mResponse;
	}

	
	// DevicName has the form "<reader name>~<channel>"
	@Override
	public int connect(String DevicName){
		Log.e(TAG,"connect:" + DevicName);
		if(mReaders != null){
			for(int i=0;i<mReaders.length;i++){
				String s=mReaders[i].getName();
				// DevicName must contain '~'; without it indexOf gives -1 and substring(0, -1)
				// throws.
				if(s.compareTo(DevicName.substring(0,DevicName.indexOf('~')))==0){
					mCurrentReader=mReaders[i];
					Log.e(TAG,"connect OK" + mCurrentReader);
					break;
				}
			}
			if(mCurrentReader !=null){
				try {
									Log.e(TAG,"connect:" + DevicName);
					mSession=mCurrentReader.openSession();
					if(mSession==null){
						Log.e(TAG,"openSession Failed");
						return -1;
					}
				} catch (IOException e) {
					
					e.printStackTrace();
					Log.e(TAG,"connect:"+e.getMessage());
					return -1;
				}
				try {
					
					// Takes the single character after '~'; for "SIM1~0" that is "0". Values other
					// than "0" or "1" open no channel here.
					String channelid = DevicName.substring(DevicName.indexOf('~')+1, DevicName.indexOf('~')+2);
					if(channelid.compareTo("0")==0){
						try {
							mChannel = mSession.openLogicalChannel(new byte[]{});
						} catch (Exception e) {
								e.printStackTrace();
						}
					}
					if(channelid.compareTo("1")==0){
						try {
							mChannel = mSession.openLogicalChannel(new byte[]{});
						} catch (Exception e) {
								e.printStackTrace();
						}
					}	
					if(mChannel==null){
							Log.e(TAG,"openLogicalChannel FAIL");
						return -1;
					}
				
						// The select response is only logged; failures in it end in -1 through the
						// catches below.
						byte[] response= mChannel.getSelectResponse();
						Log.e(TAG,"response :" + ApduMaker.byte2HexStr(response,response.length));	
				} catch (IllegalStateException e) {
					e.printStackTrace();
					Log.e(TAG,"IllegalStateException");
					return -1;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					Log.e(TAG,"IllegalArgumentException");
					return -1;
				} catch (SecurityException e) {
					e.printStackTrace();
					Log.e(TAG,"SecurityException");
					return -1;
				}catch (NoSuchElementException  e) {
					e.printStackTrace();
					Log.e(TAG,"NoSuchElementException");
					return -1;
				}catch (UnsupportedOperationException e) {
					e.printStackTrace();
					Log.e(TAG,"UnsupportedOperationException");
					return -1;
				}
			}else
				return -1;
		}else
			return -1;
		
		// 36864 signals success; every failure path returns -1.
		return 36864;
	}

	
	/**
	 * Runs when the service binds, and only while the flag is clear. If getReaders returns null it
	 * wakes the waiting init and sets the flag. If mService is still null it only wakes init.
	 */
	class SEServiceCallBack implements SEService.CallBack {
		
		@Override
		public void serviceConnected(SEService service) {
			if(isSupportNFC==false)
			{
				try{
				if(mService!=null){
					mReaders = mService.getReaders();
					if(mReaders==null){
						if(mProcessLock!=null)
							synchronized(mProcessLock){
								mProcessLock.notifyAll();
							}
						isSupportNFC=true;
					}
				}
				else{
					if(mProcessLock!=null)
						synchronized(mProcessLock){
							mProcessLock.notifyAll();
						}
				}
			}
				catch(Exception e){
						Log.e(TAG, e.getMessage());
				}
		}
		}
	}
	/**
	 * wait must be called while holding the monitor of the same object, which is why it sits
	 * inside synchronized. An interrupt is logged and ends the pause early.
	 */
	private void PauseThread(long waitTime){
		if(mProcessLock == null){
			mProcessLock = this;
		}
		synchronized(mProcessLock){
			Log.e(TAG,"Pause Thread");
			try {
				mProcessLock.wait(waitTime);
			} catch (InterruptedException e) {
				Log.e(TAG, "Pause Thread Exception");
				e.printStackTrace();
			}
		}
		
	}
	

}
