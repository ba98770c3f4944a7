/*
 * Mutable holder for two byte arrays, encExt and signExt, with a plain getter and setter for each.
 */
package com.framework.core.adaptor;

public class ExtEntityByte {

    private byte[] encExt;

    private byte[] signExt;

    /**
     * Returns the stored array reference itself, not a copy, so a caller's changes show up in this
     * holder.
     */
    public byte[] getEncExt() {
        return encExt;
    }

    public void setEncExt(byte[] encExt) {
        this.encExt = encExt;
    }

    public byte[] getSignExt() {
        return signExt;
    }

    public void setSignExt(byte[] signExt) {
        this.signExt = signExt;
    }
}
