/*
 * Stores, reads and removes named byte arrays through the service returned by
 * PdrContext.getCyraraService(). A null or empty name is rejected before any remote call, and so
 * is null or empty data passed to putData. putData and getData throw a non-positive service result
 * as an OpException carrying that code. A RemoteException is wrapped in an OpException with its
 * own code and the original cause.
 */
package cn.cyrara.security;

import android.os.RemoteException;

public class Storage {
    public static boolean putData(String keyname, byte[] data) throws OpException {
        return putData(keyname, data, 0);
    }

    public static boolean putData(String keyname, byte[] data, int option) throws OpException {
        int iResult;
        if (keyname == null || keyname.length() == 0 || data == null || data.length == 0) {
            throw new OpException(-1879048187);
        }
        try {
            iResult = PdrContext.getCyraraService().setData(keyname, data, option);
            if (iResult <= 0) {
                throw new OpException(iResult);
            }
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new OpException(-1879048188, e);
        }
    }

    public static byte[] getData(String keyname) throws OpException {
        // One-element out parameter through which the service reports its status alongside the
        // returned bytes.
        int []iResult = new int[1];
        if (keyname == null || keyname.length() == 0) {
            throw new OpException(-1879048187);
        }
        try {
            byte[] data = PdrContext.getCyraraService().getData(keyname, iResult);
            if (iResult[0] <= 0) {
                throw new OpException(iResult[0]);
            }
            return data;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new OpException(-1879048188, e);
        }
    }

    public static boolean removeData(String keyname) throws OpException {
        int iResult;
        if (keyname == null || keyname.length() == 0) {
            throw new OpException(-1879048187);
        }
        try {
            // storing null data removes the entry
            iResult = PdrContext.getCyraraService().setData(keyname, null, 0);
            // A negative code is thrown as an error, zero returns false and a positive code
            // returns true.
            if (iResult < 0) {
                throw new OpException(iResult);
            }
            if (iResult != 0) {
                return true;
            }
            return false;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new OpException(-1879048188, e);
        }
    }
}
