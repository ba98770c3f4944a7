/*
 * Signs a string with an ECC key held on a hardware token reached through jniHello's native calls,
 * and returns the native result code joined to a Base64 signature. signData starts a worker thread
 * that gets a device handle (reusing the one kept in CommConstant.hHandle when Flag is 3), opens
 * the first reported application, checks the PIN, opens the first container, exports its signing
 * public key, hashes the data with that key and a fixed ID, signs the hash and closes what it
 * opened. The worker and the caller share results only through static fields, so signData holds
 * the class lock and joins the thread before reading them.
 */
package com.lanvelix.jsicerapp.phEbl;

import android.util.Base64;
import android.util.Log;

import com.gardenex.hh_skfmodule.ECCPUBLICKEYBLOB;
import com.gardenex.hh_skfmodule.ECCSIGNATUREBLOB;
import com.gardenex.hh_skfmodule.jniHello;
import com.lanvelix.jsicerapp.utils.CommConstant;
import com.lanvelix.jsicerapp.utils.PrintHexString;
import com.lanvelix.jsicerapp.utils.hexStringtoByte;

/**
 * Holds the handles and the last result in static fields, so every instance and every call shares
 * them; calls are serialized on the class and each waits for its signing thread to finish.
 */
public class eblSign
{
  /**
   * One native bridge object, shared by every instance and every call.
   */
  private static jniHello jni = new jniHello();
  /**
   * Code of the most recent native call, where 0 means success on each check below. It starts at
   * -1 and is not reset per call, so each run leaves the code of the call it stopped at.
   */
  private static long lastResult = -1;
  /**
   * Native out-parameters: each open call writes its handle into element 0, and element 1 is never
   * read here.
   */
  private static long[] hApplication = new long[2];
  private static long[] hcontainer = new long[2];
  private static ECCSIGNATUREBLOB signature;

  /**
   * Result slot that the worker thread writes and signData reads after join.
   */
  private static String strSignature = null;


  /**
   * Returns the blob last stored; signData stores each new blob before reading r and s back
   * through here.
   */
  public static ECCSIGNATUREBLOB getSignature() {
		return signature;
	}
  public static void setSignature(ECCSIGNATUREBLOB signature) {
		eblSign.signature = signature;
	}

  /**
   * Releases handles in reverse order of opening: hash, then container, then application. A zero
   * argument skips that handle, so each error path passes only what it has opened. The native
   * return codes are ignored, so a cleanup failure does not replace lastResult.
   */
  private static void closeHandles(long hash, long container, long app) {
    if (hash != 0) jni.EBL_CloseHandle(hash);
    if (container != 0) jni.EBL_CloseContainer(container);
    if (app != 0) jni.EBL_CloseApplication(app);
  }
 
  /**
   * Returns lastResult in decimal followed by strSignature, for example "0" and then the Base64
   * text on success, or a nonzero code followed by "null" when a step before signing fails. Flag 3
   * takes the path that may reuse a connected device; any other value enumerates and connects
   * again.
   */
  public String signData(String strData, String strPin, String strCardType, int Flag)
  {
    // Signing runs on a worker thread; calls are serialized and wait for it to complete.
    synchronized (eblSign.class)
    {
    // Cleared first so that a run failing before signing cannot return the previous call's
    // signature.
    strSignature = null;
    Thread signThread = new Thread()
    {
      @Override
      public void run()
      {
        System.out.println("sim卡片开始签名---------eblSign-------");
        Log.e("jniHello--sign", "-----signData------beginning-----------");
        // Name buffers are 1024 bytes, and each one's capacity is passed to the native call in
        // element 0 of its size array.
        byte[] szDevName = new byte[1024];
        long[] pulDevSize = new long[2];
        pulDevSize[0] = 1024;

        byte[] szAppName = new byte[1024];
        long[] pulSize = new long[2];
        pulSize[0] = 1024;

        if (Flag == 3)
        {
          // Reuse an already connected device handle if there is one
          if (CommConstant.hHandle[0] == 0)
          {
            System.out.println("------------枚举设备开始-------------");
            byte[] jbytearray_Devnamelist = new byte[256];
            long[] jlDevnamelistlen = new long[256];
            lastResult = jni.EBL_EnumDev(true, jbytearray_Devnamelist, jlDevnamelistlen);

            lastResult = jni.EBL_EnumDev(true, jbytearray_Devnamelist, jlDevnamelistlen);
            if (lastResult != 0)
            {
              Log.e("jniHello--EBL_EnumDev", Long.toHexString(lastResult));
              return;
            }
            System.out.println("------------枚举设备结束-------------");

            System.out.println("------------连接设备开始-------------");
            // The connected handle is stored in CommConstant.hHandle[0], where later Flag 3 calls
            // find it nonzero and skip enumeration.
            lastResult = jni.EBL_ConnectDev(jbytearray_Devnamelist, CommConstant.hHandle);
            Log.e("jniHello--EBL_ConnectDev", Long.toHexString(lastResult));
            Log.e("jniHello--EBL_ConnectDev hHandle is ", Long.toHexString(CommConstant.hHandle[0]));
            if (lastResult != 0)
            {
              Log.e("jniHello--EBL_ConnectDev", Long.toHexString(lastResult));
              Log.e("jniHello--EBL_ConnectDev hHandle is ", Long.toHexString(CommConstant.hHandle[0]));
              return;
            }
            System.out.println("------------连接设备结束-------------");
          }

          // The first application name reported is opened. A failure here returns without closing
          // the device, whose handle stays in CommConstant.hHandle.
          lastResult = jni.EBL_EnumApplication(CommConstant.hHandle[0], szAppName, pulSize);
          Log.e("jniHello--EBL_EnumApplication", Long.toHexString(lastResult));
          Log.e("jniHello--EBL_EnumApplication szAppName", PrintHexString.printHexString(szAppName));
          if (lastResult != 0)
          {
            Log.e("jniHello--EBL_EnumApplication", Long.toHexString(lastResult));
            Log.e("jniHello--EBL_EnumApplication szAppName", PrintHexString.printHexString(szAppName));
            return;
          }
          lastResult = jni.EBL_OpenApplication(CommConstant.hHandle[0], szAppName, hApplication);
          Log.e("jniHello--EBL_OpenApplication", Long.toHexString(lastResult));
          if (lastResult != 0)
          {
            Log.e("jniHello--EBL_OpenApplication", Long.toHexString(lastResult));
            return;
          }
        }
        else {
          // Every Flag other than 3 enumerates and connects afresh, overwriting
          // CommConstant.hHandle[0] with the new device handle.
          lastResult = jni.EBL_EnumDev(true, szDevName, pulDevSize);
          if (lastResult != 0)
          {
            Log.e("jniHello--EBL_EnumDev", Long.toHexString(lastResult));
            return;
          }
          lastResult = jni.EBL_ConnectDev(szDevName, CommConstant.hHandle);
          Log.e("jniHello--EBL_ConnectDev", Long.toHexString(lastResult));
          Log.e("jniHello--EBL_ConnectDev hHandle is ", Long.toHexString(CommConstant.hHandle[0]));
          if (lastResult != 0)
          {
            Log.e("jniHello--EBL_ConnectDev", Long.toHexString(lastResult));
            Log.e("jniHello--EBL_ConnectDev hHandle is ", Long.toHexString(CommConstant.hHandle[0]));
            return;
          }

          lastResult = jni.EBL_EnumApplication(CommConstant.hHandle[0], szAppName, pulSize);
          Log.e("jniHello--EBL_EnumApplication", Long.toHexString(lastResult));
          Log.e("jniHello--EBL_EnumApplication szAppName", PrintHexString.printHexString(szAppName));
          if (lastResult != 0)
          {
            Log.e("jniHello--EBL_EnumApplication", Long.toHexString(lastResult));
            Log.e("jniHello--EBL_EnumApplication szAppName", PrintHexString.printHexString(szAppName));
            return;
          }

          lastResult = jni.EBL_OpenApplication(CommConstant.hHandle[0], szAppName, hApplication);
          Log.e("jniHello--EBL_OpenApplication", Long.toHexString(lastResult));
          if (lastResult != 0)
          {
            Log.e("jniHello--EBL_OpenApplication", Long.toHexString(lastResult));
            return;
          }
        }

        long[] pulRetryNum = new long[2];

        int strPinlen = strPin.length();
        long USER_TYPE = 1;
        // The PIN is sent as bytes in the platform default charset, and pulRetryNum[0] receives
        // the value logged as the retry count.
        lastResult = jni.EBL_VerifyPIN(hApplication[0], USER_TYPE, strPin.getBytes(), pulRetryNum);
        Log.e("jniHello--EBL_VerifyPIN", Long.toHexString(lastResult));
        Log.e("jniHello--EBL_VerifyPIN pulRetryCount", Long.toHexString(pulRetryNum[0]));

        // A failed PIN check stops signing
        if (lastResult != 0)
        {
          Log.e("jniHello--EBL_VerifyPIN", Long.toHexString(lastResult));
          Log.e("jniHello--EBL_VerifyPIN pulRetryCount", Long.toHexString(pulRetryNum[0]));
          closeHandles(0, 0, hApplication[0]);
          return;
        }

        byte[] szConName = new byte[1024];
        long[] ulSize = new long[2];
        ulSize[0] = 1024;

        // The first container name reported is opened next; on failure only the application is
        // closed, because no container exists yet.
        lastResult = jni.EBL_EnumContainer(hApplication[0], szConName, ulSize);
        Log.e("jniHello--EBL_EnumContainer szConName", PrintHexString.printHexString(szConName));
        if (lastResult != 0)
        {
          Log.e("jniHello--EBL_EnumContainer", Long.toHexString(lastResult));
          Log.e("jniHello--EBL_EnumContainer szConName", PrintHexString.printHexString(szConName));
          closeHandles(0, 0, hApplication[0]);
          return;
        }

        lastResult = jni.EBL_OpenContainer(hApplication[0], szConName, hcontainer);
        Log.e("jniHello--EBL_OpenContainer", Long.toHexString(lastResult));
        if (lastResult != 0)
        {
          Log.e("jniHello--EBL_OpenContainer", Long.toHexString(lastResult));
          closeHandles(0, 0, hApplication[0]);
          return;
        }

        // The 132-byte buffer must hold 4 leading bytes plus the X and Y lengths of
        // ECCPUBLICKEYBLOB, or the array copies below throw.
        byte[] ECC_signPubBlob = new byte[132];
        boolean bSignFlag = true;

        long[] pulb = new long[2];
        pulb[0] = 132;
        lastResult = jni.EBL_ExportPublicKey(hcontainer[0], bSignFlag, ECC_signPubBlob, pulb);
        String ss=PrintHexString.printHexString(ECC_signPubBlob);
        System.out.println(ss);
        Log.e("jniHello--EBL_ExportPublicKey", Long.toHexString(lastResult));

        if (lastResult != 0)
        {
          Log.e("jniHello--EBL_ExportPublicKey", Long.toHexString(lastResult));
          closeHandles(0, hcontainer[0], hApplication[0]);
          return;
        }

        // Exported blob: 4-byte bit length, then X and Y coordinates
        ECCPUBLICKEYBLOB ECC_signPubBlob1 = new ECCPUBLICKEYBLOB();
        // BitLen is fixed at 256 rather than read from the first 4 bytes of the exported blob.
        ECC_signPubBlob1.BitLen=256;
        System.arraycopy(ECC_signPubBlob, 4, ECC_signPubBlob1.XCoordinate, 0, ECC_signPubBlob1.XCoordinate.length);
        System.arraycopy(ECC_signPubBlob, ECC_signPubBlob1.XCoordinate.length + 4, ECC_signPubBlob1.YCoordinate, 0, ECC_signPubBlob1.YCoordinate.length);
		

        // A fixed 16-byte ID goes to EBL_DigestInit with its length, the exported public key and
        // SGD_SM3, and the hash session handle comes back in hashHandle[0].
        String id="1234567812345678";
        byte[] uID=id.getBytes();
        long luID=uID.length;
        long[] hashHandle = new long[2];
        // The hash lands in this 32-byte buffer, and lhashData[0] is both its capacity and the
        // length later passed to signing.
        byte[] hashData = new byte[32];
        long[] lhashData = new long[2];
        lhashData[0]=32;

        long SGD_SM3 = 1;
        lastResult = jni.EBL_DigestInit(CommConstant.hHandle[0], SGD_SM3, ECC_signPubBlob1, uID, luID, hashHandle);
        Log.e("jniHello--EBL_DigestInit", Long.toHexString(lastResult));

        if (lastResult != 0)
        {
          Log.e("jniHello--EBL_DigestInit", Long.toHexString(lastResult));
          closeHandles(0, hcontainer[0], hApplication[0]);
          return;
        }

        // strData is hashed as bytes in the platform default charset, so the same text under
        // another default charset would give a different hash.
        byte[] haseDate =strData.getBytes();
        long haseDateLen =haseDate.length;
        lastResult = jni.EBL_DigestUpdate(hashHandle[0], haseDate, haseDateLen);
        Log.e("jniHello--EBL_DigestUpdate", Long.toHexString(lastResult));

        if (lastResult != 0)
        {
          Log.e("jniHello--EBL_DigestUpdate", Long.toHexString(lastResult));
          closeHandles(hashHandle[0], hcontainer[0], hApplication[0]);
          return;
        }


        lastResult = jni.EBL_DigestFinal(hashHandle[0], hashData, lhashData);
        Log.e("jniHello--EBL_DigestFinal", Long.toHexString(lastResult));
        if (lastResult != 0)
        {
          Log.e("jniHello--EBL_DigestFinal", Long.toHexString(lastResult));
          closeHandles(hashHandle[0], hcontainer[0], hApplication[0]);
          return;
        }
        Log.e("jniHello--EBL_DigestFinal HASH", PrintHexString.printHexString(hashData));

        ECCSIGNATUREBLOB ECC_signature = new ECCSIGNATUREBLOB();
        // The container's key signs the 32-byte hash, not the raw data.
        lastResult = jni.EBL_ECCSignData(hcontainer[0], hashData, lhashData[0], ECC_signature);
        Log.e("jniHello--EBL_ECCSignData", Long.toHexString(lastResult));
        if (lastResult != 0)
        {
          Log.e("jniHello--EBL_ECCSignData", Long.toHexString(lastResult));
          closeHandles(hashHandle[0], hcontainer[0], hApplication[0]);
          return;
        }
        
        // Stored in the static field first so that getSignature returns this run's blob.
        setSignature(ECC_signature);
        byte[] R=getSignature().r;
		byte[] S=getSignature().s;
		String rr=PrintHexString.printHexString(R);
		String rs=PrintHexString.printHexString(S);
		// r and s are printed as hex and joined by one space, then hexStringtoBytes turns that
		// text back into bytes for Base64. Base64.DEFAULT inserts line breaks, so the returned
		// text can contain newlines.
		String signature=rr+" "+rs;

		byte[] b=hexStringtoByte.hexStringtoBytes(signature);
		strSignature=Base64.encodeToString(b, Base64.DEFAULT);
		System.out.println("签名值："+strSignature);

        // Handles are closed here; earlier returns close the hash, container and application
        // handles they have opened.
        lastResult = jni.EBL_CloseHandle(hashHandle[0]);
        Log.e("jniHello--EBL_CloseHandle", Long.toHexString(lastResult));
        // A close failure after signing leaves strSignature set while lastResult is nonzero, so
        // the caller gets a nonzero code followed by a signature.
        if (lastResult != 0)
        {
          Log.e("jniHello--EBL_CloseHandle", Long.toHexString(lastResult));
          closeHandles(0, hcontainer[0], hApplication[0]);
          return;
        }
        Log.e("jniHello--EBL_CloseHandle  hashHandle is ", Long.toHexString(hashHandle[0]));

        lastResult = jni.EBL_CloseContainer(hcontainer[0]);
        Log.e("jniHello--EBL_CloseContainer", Long.toHexString(lastResult));
        if (lastResult != 0)
        {
          Log.e("jniHello--EBL_CloseContainer", Long.toHexString(lastResult));
          closeHandles(0, 0, hApplication[0]);
          return;
        }
        Log.e("jniHello--EBL_CloseContainer  hcontainer is ", Long.toHexString(hcontainer[0]));

        // The application is closed last, and the device handle in CommConstant.hHandle stays open
        // for later Flag 3 calls.
        lastResult = jni.EBL_CloseApplication(hApplication[0]);
        Log.e("jniHello--EBL_CloseApplication", Long.toHexString(lastResult));
        if (lastResult != 0)
        {
          Log.e("jniHello--EBL_CloseApplication", Long.toHexString(lastResult));
          return;
        }
        Log.e("jniHello--EBL_CloseApplication  hApplication is ", Long.toHexString(hApplication[0]));

        Log.e("jniHello--sign", "-----signData------end-----------");
        return;
      }
    };
    signThread.start();
    try
    {
      // Returning from join also makes the worker's writes to lastResult and strSignature visible
      // to this thread.
      signThread.join();
    }
    catch (InterruptedException e)
    {
      // If the caller is interrupted, join returns before the worker ends. The interrupt flag is
      // restored, and the fields read below may come from a run still in progress.
      Thread.currentThread().interrupt();
    }

    // Reads the shared fields after the thread has finished. If this run fails before signing,
    // strSignature stays null.
    return lastResult+strSignature;
    }
  }
}
