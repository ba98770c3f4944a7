/*
 * Defines fixed numeric codes for certificate revocation reasons, revocation flag bits, a narrower
 * set of reasons, distribution point name kinds and display text encodings, and builds lookup
 * tables from text labels to them. The five static maps are filled once by the static initializer
 * when the class loads, before any getter can run. The getters hand out the shared map objects
 * themselves, so a caller that edits one changes what every other caller sees. Lookups by a label
 * that was never put return null, as HashMap.get does for absent keys.
 */
package com.framework.core.pki.util;

import com.melvinix.phpkijni.Extension;

import java.util.HashMap;
import java.util.Map;

/**
 * 证书原因
 * 
 */
public class Revoke {
	/**
	 * 废除原因
	 */
	public enum revokeCause
	{	
		/**
		 * getValue returns these explicit numbers, not ordinal(); here the two agree because the
		 * constants are declared in order 0 to 10.
		 */
		unspecified(0),               //未定义,取消，不使用
		keyCompromise(1),		//密钥泄露
		cACompromise(2),        //CA泄露，
		affiliationChanged(3),  //附属关系已更改
		superseded(4),			//被取代
		cessationOfOperation(5),//停止操作
		certificateHold(6),     //挂起
		notCRL(7),
		removeFromCRL(8),       // 从CRL列表中删除
		privilegeWithdrawn(9),
		aACompromise(10);
		private final int value;

		/**
		 *  获取原因代码
		 */
		public int getValue(){
			return value;
		}
		private revokeCause(int value){
			this.value = value;
		}
	}
	
	/**
	 * 废除标志
	 */
	public enum revokeFlag{
		/**
		 * Each value except aACompromise is a distinct power of two from 1 to 128, so flags can be
		 * combined with OR, e.g. keyCompromise | certificateHold = 64 | 2 = 66.
		 */
		unused(128),
		keyCompromise(64),		//密钥泄露
		cACompromise(32),       //CA泄露，
		affiliationChanged(16), //附属关系已更改
		superseded(8),			//被取代
		cessationOfOperation(4),//停止操作
		certificateHold(2),     //挂起
		privilegeWithdrawn(1),  //privilegeWithdrawn
		
		/**
		 * 32*1024 = 32768, i.e. bit 15, far above the other flags, so it never overlaps them when
		 * ORed.
		 */
		aACompromise(32*1024);
		
		private final int value;

		public int getValue(){
			return value;
		}
		
		private revokeFlag(int value){
			this.value = value;
		}
	}
	
	/**
	 * 托管状态码
	 */
	public enum revokeClearCause
	{	
		/**
		 * Reuses the revokeCause numbers for a subset of reasons; values skip 2, so value and
		 * ordinal differ, e.g. superseded has value 4 but ordinal 3.
		 */
		unspecified(0),               //取消，不使用
		keyCompromise(1),		//密钥泄露
		affiliationChanged(3),  //附属关系已更改
		superseded(4),			//被取代
		cessationOfOperation(5);//停止操作
		private final int value;

		public int getValue(){
			return value;
		}
		
		private revokeClearCause(int value){
			this.value = value;
		}
	}
	
	public enum distributionPointNameType
	{	
		fullName(0),
		relToCrlIss(1);
		private final int value;

		public int getValue(){
			return value;
		}
		
		private distributionPointNameType(int value){
			this.value = value;
		}
	}
	
	public enum displayTextType
	{	
		ia5String(0),
		bmpString(1),
		utf8String(2),
		visibleString(3);
		private final int value;

		public int getValue(){
			return value;
		}
		
		private displayTextType(int value){
			this.value = value;
		}
	}
	
	
	/**
	 * Keys are the Chinese display labels; "取消、不使用" and "不使用" are different keys mapping to
	 * different codes (0 and 7).
	 */
	static Map<String,revokeCause> revokecauseMap = new HashMap<String,revokeCause>();
	static Map<String,revokeClearCause> revokecauseClearMap = new HashMap<String,revokeClearCause>();
	
	static Map<String,revokeFlag> revokeFlagMap = new HashMap<String,revokeFlag>();
	static Map<String,distributionPointNameType> crlPointNameType = new HashMap<String,distributionPointNameType>();
	/**
	 * Maps a label to the OID string held by the matching Extension constant.
	 */
	static Map<String, String> crloidMap = new HashMap<String, String>();
	
	static {
		
		revokeFlagMap.put("aACompromise", revokeFlag.aACompromise);
		revokeFlagMap.put("affiliationChanged", revokeFlag.affiliationChanged);
		revokeFlagMap.put("cACompromise", revokeFlag.cACompromise);
		revokeFlagMap.put("certificateHold", revokeFlag.certificateHold);
		
		revokeFlagMap.put("cessationOfOperation", revokeFlag.cessationOfOperation);
		revokeFlagMap.put("keyCompromise", revokeFlag.keyCompromise);
		revokeFlagMap.put("privilegeWithdrawn", revokeFlag.privilegeWithdrawn);
		revokeFlagMap.put("superseded", revokeFlag.superseded);
		revokeFlagMap.put("unused", revokeFlag.unused);
		
		// The key mixes a Chinese label and an ASCII one, so callers must pass exactly these
		// strings.
		crloidMap.put("CRL发布点", Extension.CRLDistributionPoints);
		crloidMap.put("CRL_number", Extension.CRLNumber);

		crlPointNameType.put("fullName", distributionPointNameType.fullName);
		crlPointNameType.put("relToCrlIss", distributionPointNameType.relToCrlIss);
		
		
		revokecauseMap.put("附属关系已更改",  revokeCause.affiliationChanged);
		revokecauseMap.put("CA泄露",   revokeCause.cACompromise);
		revokecauseMap.put("挂起",     revokeCause.certificateHold);
		revokecauseMap.put("停止操作",  revokeCause.cessationOfOperation);
		revokecauseMap.put("密钥泄露",  revokeCause.keyCompromise);
		revokecauseMap.put("其他原因",  revokeCause.privilegeWithdrawn);
		revokecauseMap.put("解挂、从CRL中删除",  revokeCause.removeFromCRL);
		revokecauseMap.put("被取代", revokeCause.superseded);
		revokecauseMap.put("取消、不使用", revokeCause.unspecified);
		// notCRL is reached only through this label.
		revokecauseMap.put("不使用", revokeCause.notCRL);
		revokecauseMap.put("AA泄露", revokeCause.aACompromise);

		
		// Holds only the five revokeClearCause constants; labels such as "挂起" are absent here and
		// give null.
		revokecauseClearMap.put("附属关系已更改", revokeClearCause.affiliationChanged);
		revokecauseClearMap.put("停止操作", revokeClearCause.cessationOfOperation);
		revokecauseClearMap.put("密钥泄露", revokeClearCause.keyCompromise);
		revokecauseClearMap.put("被取代", revokeClearCause.superseded);
		revokecauseClearMap.put("取消、不使用", revokeClearCause.unspecified);
		
	}
	
	/**
	 * Returns the live map, not a copy.
	 */
	public static Map<String, revokeFlag> getRevokeFlagMap() {
		return revokeFlagMap;
	}

	public static Map<String, distributionPointNameType> getCrlPointNameType() {
		return crlPointNameType;
	}

	public static Map<String, String> getCrloidMap() {
		return crloidMap;
	}

	public static Map<String, revokeCause> getRevokeCause() {
		return revokecauseMap;
	}

	public static Map<String, revokeClearCause> getRevokeClearCause() {
		return revokecauseClearMap;
	}
	
}
