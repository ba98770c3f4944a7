/*
 * Computes message digests: one call hashes a byte array with a named algorithm, another streams a
 * file through SHA-256 and compares the result with an expected digest. Both report failure by
 * logging under one tag rather than throwing.
 */
package iie.dcs.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class CipherUtils {
    private static final String TAG = "CipherUtils";

    public static byte[] hash(String algName, byte[] data) {
        byte[] hashValue;
        try {
            MessageDigest md = MessageDigest.getInstance(algName);
            md.update(data);
            hashValue = md.digest();
        } catch (NoSuchAlgorithmException ex) {
            // An unknown algorithm name yields null, so callers must check before using the
            // digest.
            hashValue = null;
            LogUtils.e(TAG, "Failed to compute hash:" + ex.toString());
        }
        return hashValue;
    }

    public static boolean checkFileHashValue(String filePath, byte[] hashValue) {
        boolean matches = false;
        LogUtils.i(TAG, "begin to compute hash of file:" + filePath);
        byte[] buffer;
        int actualLen;
        MessageDigest md;
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtils.e(TAG, "file " + filePath + " doesn't exist");
        } else {
            byte[] newHashValue;
            // The file is read in 1024-byte chunks, so memory use stays fixed whatever the file
            // size.
            buffer = new byte[1024];
            try {
                md = MessageDigest.getInstance("SHA-256");
                FileInputStream in = new FileInputStream(file);
                try {
                    while ((actualLen = in.read(buffer, 0, 1024)) != -1) {
                        md.update(buffer, 0, actualLen);
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "failed to compute hash of file:" + e.toString());
                // Any open or read failure counts as a mismatch.
                return matches;
            }
            newHashValue = md.digest();
            // A null expected digest never equals the computed one, so it gives false.
            matches = Arrays.equals(newHashValue, hashValue);
        }
        return matches;
    }
}
