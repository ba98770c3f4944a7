/*
 * Declares a digest handle: hash one block at once with SKF_Digest, or feed parts through
 * SKF_DigestUpdate and finish with SKF_DigestFinal.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.excep.SecureCoreException;

public interface IHash extends IElement {
    /**
     * 单一分组数据的消息摘要
     * @param plainData 输入数据
     */
    public byte[] SKF_Digest(byte[] plainData) throws SecureCoreException;

    /**
     * 多个分组数据的消息摘要结束操作
     */
    public byte[] SKF_DigestFinal() throws SecureCoreException;

    /**
     * 多个分组数据的消息摘要更新操作
     */
    public ResultCode SKF_DigestUpdate(byte[] partPlainData);
}
