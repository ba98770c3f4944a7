package com.framework.core.adaptor;

import com.framework.core.ldap.entity.CaCertificateEntry;
import com.framework.core.ldap.entity.LdapOrgInfo;

import java.util.List;

/**
 * 数字证书发布接口
 * @class_name  CertUpAdaptor
 * 
 * @see com.framework.core.ldap.entity.CaCertificateEntry
 */
public interface CertUpAdaptor extends Adaptor {
	
	/**
	 * 删除两张证书
	 * 
	 * @param ldapBean  证书目录信息
	 * @param parmsList 生成用户查询时DN的参数，注意list的先后顺序
	 * @param type      类型
	 * @return
	 */
	public boolean delete(LdapOrgInfo ldapBean, List parmsList, String type);
	
	/**
	 * 发布两张证书(签名与加密证书)
	 * @param ldapInfo  证书目录信息
	 * @param b64       证书内容：用于分辨签名与加密证书
	 * @param certList  证书实体列表
	 * @return true/false
	 * @throws Exception 异常
	 */
	public boolean publish(LdapOrgInfo ldapInfo, String b64, List<CaCertificateEntry> certList) throws Exception;
	

}
