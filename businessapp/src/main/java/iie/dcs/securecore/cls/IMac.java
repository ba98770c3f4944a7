/*
 * MAC handle: use one-shot SKF_Mac, or SKF_MacUpdate calls followed by SKF_MacFinal for data in
 * parts.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

public interface IMac extends IElement {
    public byte[] SKF_Mac(byte[] plainData) throws SecureCoreException;
    public byte[] SKF_MacFinal() throws SecureCoreException;
    public ResultCode SKF_MacUpdate(byte[] partPlainData);
}
