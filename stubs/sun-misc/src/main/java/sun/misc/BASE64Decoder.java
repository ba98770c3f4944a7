/*
 * Stand-in for the JDK's old sun.misc.BASE64Decoder (removed in JDK 9), with the members the
 * project calls. It hands the work on to java.util.Base64, skipping line breaks as the old one did.
 */
package sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
