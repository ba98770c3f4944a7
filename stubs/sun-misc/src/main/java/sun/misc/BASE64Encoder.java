/*
 * Stand-in for the JDK's old sun.misc.BASE64Encoder (removed in JDK 9), with the members the
 * project calls. It hands the work on to java.util.Base64; like the old encoder it breaks the
 * text into lines of 76 characters.
 */
package sun.misc;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(data);
    }
}
