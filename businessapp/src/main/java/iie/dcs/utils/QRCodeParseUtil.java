/*
 * Turns QR-code content into byte values: the string form lists each byte as a signed decimal
 * string, and the hex form decodes the hex and trims a same-length buffer by a count held in its
 * last byte.
 */
package iie.dcs.utils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class QRCodeParseUtil {
    private QRCodeParseUtil() {
        throw new IllegalAccessError();
    }

    public static List<String> parseQRCode(String qrCode) {
        List<String> result = new ArrayList<String>();
        try {
            byte[] tmp = qrCode.getBytes(Charset.defaultCharset());
            for (int i = 0; i < tmp.length; ) {
                // A 0xEF lead byte starts a three-byte sequence and only its third byte is kept,
                // so EF BF BD adds "-67"; a sequence cut off at the end throws, is caught, and the
                // partial list is returned.
                if (tmp[i] == (byte) 0xef) {
                    i += 2;
                    result.add(tmp[i] + "");
                    ++i;
                } else {
                    result.add(tmp[i++] + "");
                }
            }

        } catch (Exception e) {
            LogUtils.e("QRCodeParseUtil", "" + e.toString());
        }
        return result;
    }

    public static byte[] parseQRCodeForBytes(String hexStr) {
        LogUtils.e("qrdata: str: ", hexStr);
        byte[] cipher = StringUtils.hexStringToBytes(hexStr);
        for (byte b : cipher) {
            LogUtils.e("qrdata cipher", Integer.toHexString(b));
        }
        byte[] plain = new byte[cipher.length];
        LogUtils.e("qrdata plain", Arrays.toString(plain));
        for (byte b : plain) {
            LogUtils.e("qrdata plain str", Integer.toHexString(b) + " char :" + (char) b);
        }
        int plainLen = plain.length;
        // The last byte counts trailing bytes to drop: 16 bytes ending in 4 keep the first 12,
        // while a count above the length returns a zeroed full-length array.
        if (plain[plainLen - 1] > plainLen) {
            return new byte[plainLen];
        }
        return Arrays.copyOfRange(plain, 0, plainLen - plain[plainLen - 1]);
    }

    // 暂未实现，返回空列表
    public static List<String> parseQRCode(byte[] rawBytes) {
        return new ArrayList<String>();
    }
}
