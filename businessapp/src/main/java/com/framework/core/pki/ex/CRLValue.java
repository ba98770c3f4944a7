/*
 * Plain holder that pairs a distribution point name type from Revoke with the list of GeneralName
 * entries making up that name. It does no checks and keeps the list reference it is given.
 */
package com.framework.core.pki.ex;

import com.melvinix.asn1.x509.GeneralName;
import com.framework.core.pki.util.Revoke;

import java.util.List;

public class CRLValue {
    private Revoke.distributionPointNameType pointNameType;
    private List<GeneralName> valueAtom;

    public Revoke.distributionPointNameType getPointNameType() {
        return pointNameType;
    }

    public void setPointNameType(Revoke.distributionPointNameType pointNameType) {
        this.pointNameType = pointNameType;
    }

    public List<GeneralName> getValueAtom() {
        return valueAtom;
    }

    public void setValueAtom(List<GeneralName> valueAtom) {
        this.valueAtom = valueAtom;
    }
}
