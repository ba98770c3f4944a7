package com.framework.core.kmc.req.vo;

import com.framework.core.kmc.Request;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;

/**
 * ApplyKeyReq ::= SEQUENCE {
 *    appKeyType	AppKeyType,				--Key的类型
 *     appKeyLen	APPKeyLen,				--Key的长度
 *     retAsymalg			AlgorithmIdentifier,	--回复包使用的非对称算法
 *     retSymalg			AlgorithmIdentifier,	--回复包使用的对称算法
 *     retHashAlg			AlgorithmIdentifier,	--回复包生成摘要所用的摘要算法
 *     appUserInfo	AppUserInfo				--申请人信息
 *} 
 *
 */
public class ApplyKeyReq implements Request {
	
	private String appKeyType_pub;

	private String appKeyType_prv;
	
	
	private int appKeyLen;
	
	private String retAsymalg;
	
	private String retSymalg;
	
	private String retHashAlg;
	
	
	private AppUserInfo appUserInfo;

	/**
	 * 密钥申请的类的DER编码
	 * @return Request的DER编码
	 */
	@Override
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		
		ASN1EncodableVector keyTye = new ASN1EncodableVector();
		
		keyTye.add(new DERObjectIdentifier(appKeyType_pub));
		keyTye.add(new DERObjectIdentifier(appKeyType_prv));
		
		
		vector.add(new DERSequence(keyTye));
		vector.add(new DERInteger(appKeyLen));
		vector.add(new DERSequence(new DERObjectIdentifier(retAsymalg))); 
		vector.add(new DERSequence(new DERObjectIdentifier(retSymalg)));
		vector.add(new DERSequence(new DERObjectIdentifier(retHashAlg)));
		vector.add(appUserInfo.toASN1DERObject());
		return new DERSequence(vector);
	}

	/**
	 * @return the appKeyType_pub
	 */
	public String getAppKeyType_pub() {
		return appKeyType_pub;
	}

	/**
	 * @param appKeyTypePub the appKeyType_pub to set
	 */
	public void setAppKeyType_pub(String appKeyTypePub) {
		appKeyType_pub = appKeyTypePub;
	}

	/**
	 * @return the appKeyType_prv
	 */
	public String getAppKeyType_prv() {
		return appKeyType_prv;
	}

	/**
	 * @param appKeyTypePrv the appKeyType_prv to set
	 */
	public void setAppKeyType_prv(String appKeyTypePrv) {
		appKeyType_prv = appKeyTypePrv;
	}

	/**
	 * @return the appKeyLen
	 */
	public int getAppKeyLen() {
		return appKeyLen;
	}

	/**
	 * @param appKeyLen the appKeyLen to set
	 */
	public void setAppKeyLen(int appKeyLen) {
		this.appKeyLen = appKeyLen;
	}

	/**
	 * @return the retAsymalg
	 */
	public String getRetAsymalg() {
		return retAsymalg;
	}

	/**
	 * @param retAsymalg the retAsymalg to set
	 */
	public void setRetAsymalg(String retAsymalg) {
		this.retAsymalg = retAsymalg;
	}

	/**
	 * @return the retSymalg
	 */
	public String getRetSymalg() {
		return retSymalg;
	}

	/**
	 * @param retSymalg the retSymalg to set
	 */
	public void setRetSymalg(String retSymalg) {
		this.retSymalg = retSymalg;
	}

	/**
	 * @return the retHashAlg
	 */
	public String getRetHashAlg() {
		return retHashAlg;
	}

	/**
	 * @param retHashAlg the retHashAlg to set
	 */
	public void setRetHashAlg(String retHashAlg) {
		this.retHashAlg = retHashAlg;
	}

	/**
	 * @return the appUserInfo
	 */
	public AppUserInfo getAppUserInfo() {
		return appUserInfo;
	}

	/**
	 * @param appUserInfo the appUserInfo to set
	 */
	public void setAppUserInfo(AppUserInfo appUserInfo) {
		this.appUserInfo = appUserInfo;
	}
	
	
}
