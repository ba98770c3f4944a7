/*
 * Exposes a fixed type code; nothing here changes it, so getPKITYPE returns 2.
 */
package com.framework.core.pki.type;

public abstract class PKIType {
    private static int PKITYPE = 2;


    public static int getPKITYPE() {
        return PKITYPE;
    }
}
