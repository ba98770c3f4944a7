/*
 * Holds enums of fixed int codes for certificate handling, and two helpers that split a dotted
 * string into its non-empty parts. The first selpDC splits any non-null string and can reverse the
 * order. The second splits only for one OID and otherwise wraps the value whole.
 */
package com.framework.core.pki.util;

import java.util.ArrayList;
import java.util.List;

public abstract class CertificateUtil {
    /**
     * Each constant here and in the two enums below carries a fixed int code, read with getValue
     * rather than ordinal.
     */
    public enum certificatetype{
        nomal(0),
        exception(1),
        done(2);
        private final int value;

        public int getValue() {
            return value;
        }

        certificatetype(int value) {
            this.value = value;
        }
    }
    public enum pubcertificate{
        pub(0),
        exception(1),
        done(2);
        private final int value;

        public int getValue() {
            return value;
        }

        pubcertificate(int value) {
            this.value = value;
        }
    }

    /**
     * Codes run one apart from start at 20210 up to certPubSave at 20221, so savecert, the tenth
     * constant, returns 20219.
     */
    public enum certificateException{
        start(20210),
        certrequestObject(20211),
        certsignpolicyconfig(20212),
        pkipolicyconfig(20213),
        templatecondig(20214),
        extComp(20215),
        certSnAdaptor(20216),
        keyResult(20217),
        certificate(20218),
        savecert(20219),
        deleteAsynCert(20220),
        certPubSave(20221);
        private final int value;

        public int getValue() {
            return value;
        }

        certificateException(int value) {
            this.value = value;
        }
    }

    /**
     * Splits values on '.', dropping the empty pieces that leading, trailing or repeated dots
     * leave; sito true keeps the order found, false reverses it. A null input gives an empty
     * array, never null. Example: "a..b.c." yields {"a","b","c"}, or {"c","b","a"} with sito
     * false.
     */
    public static String[] selpDC(String values, boolean sito) {


        List<String> strList = new ArrayList<>();
        String value[] = null;
        if (values != null) {
            String st = values;
            StringBuffer strTemp = new StringBuffer();
            for (int i = 0; i < st.length(); i++) {
                char c = st.charAt(i);
                if ('.' == c) {
                    if (strTemp.length() > 0)
                        strList.add(strTemp.toString());
                    strTemp = new StringBuffer();

                } else {
                    strTemp.append(c);
                }
            }
            if (strTemp.length() > 0) {
                strList.add(strTemp.toString());
            }
            value = new String[strList.size()];
            if(sito) {
                for (int i = 0; i < strList.size(); i++) {
                    value[i] = strList.get(i);
                }
            }else {
                // c walks down from the last index while i walks up, so the list is written back
                // to front.
                for(int i = 0,c = strList.size()-1;i < strList.size();i++,c--){
                    value[i] = strList.get(c);
                }
            }
        }
        if(value == null){
            value = new String[0];
        }
        return  value;
    }

    /**
     * Splits the same way only when oid equals the literal below, ignoring case; a null oid fails
     * that test and takes the fallback. In the split branch values must not be null, since
     * st.length() is called on it. There an empty or all-dot string returns a zero-length array
     * rather than the one-element fallback.
     */
    public static String[] selpDC(String oid,String values){
        String []value = null;

        if("0.9.2342.19200300.100.1.25".equalsIgnoreCase(oid)) {

            String st = values;
            List<String> strList = new ArrayList<>();
            StringBuffer strTemp = new StringBuffer();
            for (int i = 0; i < st.length(); i++) {
                char c = st.charAt(i);
                if ('.' == c) {
                    if (strTemp.length() > 0)
                        strList.add(strTemp.toString());
                    strTemp = new StringBuffer();

                } else {
                    strTemp.append(c);
                }
            }
            if (strTemp.length() > 0) {
                strList.add(strTemp.toString());
            }
            value = new String[strList.size()];
            for (int i = 0; i < strList.size(); i++) {
                value[i] = strList.get(i);
            }
        }
        // other OIDs return the whole value as a single element
        if (value == null) {
            value = new String[1];
            value[0] = values;
        }
        return value;
    }

}
