/*
 * Builds, once at class load, static lookup tables that turn text names (English identifiers or
 * Chinese display labels) into the enum constants declared below or into extension identifier
 * strings, plus lists of NormalExt entries describing selectable certificate extensions. The
 * static block fills all thirteen collections, and every getter returns the live collection rather
 * than a copy, so all callers share, and can change, the same tables. Each nested enum wraps one
 * int read through getValue. A lookup for a name that was never put returns null from HashMap.get.
 */
package com.framework.core.pki.util;

import com.melvinix.phpkijni.Extension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared abstract with only static members, so code reaches the tables through the static
 * getters rather than through an instance.
 */
public abstract class KPIUtil {

    /**
     * Keyed by the same strings as RSA_CODE and SM2_CODE; there is no entry for ECC_CODE, so
     * getAsymmAlgos().get(ECC_CODE) returns null.
     */
    static Map<String, asymmAlgo> algoType =new HashMap();;
    static Map<String, keyUsage> keyUsageMap =new HashMap();;
    static Map<String, String> extKeyUsageMap =new HashMap();;
    /**
     * Holds a single entry after class load; see the static block.
     */
    static List<NormalExt> subjectAlternativeName=new ArrayList();
    /**
     * List order is the order of the add calls in the static block, and several entries share one
     * identifier and differ only in extType.
     */
    static List<NormalExt> normalExts=new ArrayList();
    /**
     * Only four of the nine stringcode constants get a key here; the other five can be used only
     * by naming the constant directly.
     */
    static Map<String, stringcode> stringCode= new HashMap();
    /**
     * md5 exists in hashAlgo but is not registered, so it cannot be reached by name through this
     * map.
     */
    static Map<String, hashAlgo> hashAlog= new HashMap();
    /**
     * Every name maps to an ECB constant; the CBC constants of symmAlgo are not reachable through
     * this map.
     */
    static Map<String, symmAlgo> symmAlgoMap= new HashMap();
    /**
     * This map and revokeFlagMap share eight key spellings but return different enums with
     * different numbers, e.g. "keyCompromise" gives cause value 1 here but flag value 0x40 there.
     */
    static Map<String, revokeCause> revokecauseMap= new HashMap();
    static Map<String, revokeFlag> revokeFlagMap= new HashMap();
    static Map<String,distributionPointNameType> crlPointNameType= new HashMap();
    static Map<String,generalNameType> generalNameTypeMap= new HashMap();
    /**
     * Values are extension identifier strings taken from Extension, not enum constants.
     */
    static Map<String,String > crloidMap= new HashMap();
    /**
     * These strings equal the keys put into algoType, so algoType.get(RSA_CODE) yields
     * asymmAlgo.RSA.
     */
    public static String RSA_CODE = "RSA";
    public static String SM2_CODE = "SM2";
    public static String ECC_CODE = "ECC";
    
    
    static {
    	// The static block runs once during class initialization, which the JVM completes before
    	// any static getter can return, so callers never see half-filled tables; here only three
    	// of the nine generalNameType constants get a Chinese label as key.
    	generalNameTypeMap.put("目录名称地址",  generalNameType.directoryName);
    	generalNameTypeMap.put("IP地址", generalNameType.iPAddress);
    	generalNameTypeMap.put("服务URL地址", generalNameType.uniformResourceIdentifier);
    	
    	// All nine revokeFlag constants are keyed by their own names, so
    	// revokeFlagMap.get(f.name()) returns f for every flag f.
    	revokeFlagMap.put("aACompromise", revokeFlag.aACompromise);
    	revokeFlagMap.put("affiliationChanged", revokeFlag.affiliationChanged);
    	revokeFlagMap.put("cACompromise", revokeFlag.cACompromise);
    	revokeFlagMap.put("certificateHold", revokeFlag.certificateHold);
    	revokeFlagMap.put("cessationOfOperation", revokeFlag.cessationOfOperation);
    	revokeFlagMap.put("keyCompromise", revokeFlag.keyCompromise);
    	revokeFlagMap.put("privilegeWithdrawn", revokeFlag.privilegeWithdrawn);
    	revokeFlagMap.put("superseded", revokeFlag.superseded);
    	revokeFlagMap.put("unused", revokeFlag.unused);

    	// One key is a Chinese label and the other an English name; both resolve to identifier
    	// strings from Extension.
    	crloidMap.put("CRL发布点", Extension.CRLDistributionPoints);
    	crloidMap.put("CRL_number", Extension.CRLNumber);
    	
    	
    	// Both distributionPointNameType constants are keyed by their own names.
    	crlPointNameType.put("fullName", distributionPointNameType.fullName);
    	crlPointNameType.put("relToCrlIss", distributionPointNameType.relToCrlIss);
    	
    	// The keys are short algorithm names, not the enum constant names, e.g. "SM4" resolves to
    	// SM4_ECB.
    	symmAlgoMap.put("SM1", symmAlgo.SM1ECB);
    	symmAlgoMap.put("SM4", symmAlgo.SM4_ECB);
    	symmAlgoMap.put("SSF33", symmAlgo.SSF33_ECB);
    	symmAlgoMap.put("TripleDES", symmAlgo.TripleDES_ECB);
    	
    	hashAlog.put("SHA1", hashAlgo.sha1);
    	hashAlog.put("SHA256", hashAlgo.sha256);
    	hashAlog.put("SM3", hashAlgo.sm3);
    	
    	stringCode.put("UTF", stringcode.utf_code);
    	stringCode.put("BMP", stringcode.bmp_code);
    	stringCode.put("PRI", stringcode.pri_code);
    	stringCode.put("IA5", stringcode.ia5_code);
        // The only entry of subjectAlternativeName, with name and show name set to the same string
        // and no extType set.
        NormalExt ext = new NormalExt();
        ext.setOid("1.3.6.1.4.1.311.25.1");
        ext.setName("NTDSReplication");
        ext.setShowName("NTDSReplication");
        subjectAlternativeName.add(ext);
        
        
        // Uses the same identifier as Exts2_5_29_31_crl.getExtOid(), linking this selectable entry
        // to that class's data.
        NormalExt nortal_crl=new NormalExt();
        nortal_crl.setShowName("CRL发布点");
        nortal_crl.setOid("2.5.29.31");
        normalExts.add(nortal_crl);
        
        
        NormalExt nortal_keyusage = new NormalExt();
        nortal_keyusage.setShowName("加密密钥用法");
        nortal_keyusage.setOid("2.5.29.15");
        nortal_keyusage.setExtType(1);
        normalExts.add(nortal_keyusage);
        
        NormalExt nortal_keyusage1 = new NormalExt();
        nortal_keyusage1.setShowName("签名密钥用法");
        nortal_keyusage1.setOid("2.5.29.15");
        nortal_keyusage1.setExtType(0);
        normalExts.add(nortal_keyusage1);
        
        
        
        
        NormalExt nortal_keyusage_ext = new NormalExt();
        nortal_keyusage_ext.setShowName("扩展密钥用法");
        nortal_keyusage_ext.setOid("2.5.29.37");
        normalExts.add(nortal_keyusage_ext);
        
        //2.5.29.17
        NormalExt nortal = new NormalExt();
        nortal.setOid("2.5.29.17");
        nortal.setShowName("主题备用名称");
        normalExts.add(nortal);
        
        
        // Likewise, two BasicConstraints entries differ only in label and extType: 1 for the CA
        // label and 0 for the user label, in that list order.
        NormalExt norta2 = new NormalExt();
        norta2.setOid(Extension.BasicConstraints);
        norta2.setShowName("CA证书基本限制");
        norta2.setExtType(1);
        normalExts.add(norta2);
        
        NormalExt norta5 = new NormalExt();
        norta5.setOid(Extension.BasicConstraints);
        norta5.setShowName("用户证书基本限制");
        norta5.setExtType(0);
        normalExts.add(norta5);
        
        
        NormalExt norta3 = new NormalExt();
        norta3.setOid(Extension.SubjectKeyIdentifier);
        norta3.setShowName("主题密钥标识符");
        normalExts.add(norta3);
        
        NormalExt norta4 = new NormalExt();
        norta4.setOid(Extension.AuthorityKeyIdentifier);
        norta4.setShowName("颁发者密钥标识符");
        normalExts.add(norta4);
        
        // Five entries for personal and company identity numbers take their identifiers from
        // Extension and leave extType unset.
        NormalExt norta_1 = new NormalExt();
        norta_1.setOid(Extension.IdentifyCode);
        norta_1.setShowName("个人的身份证号");
        normalExts.add(norta_1);
        NormalExt norta_2 = new NormalExt();
        norta_2.setOid(Extension.InsuranceNumber);
        norta_2.setShowName("个人社会保险号");
        normalExts.add(norta_2);
        NormalExt norta_3 = new NormalExt();
        norta_3.setOid(Extension.ICRegistrationNumber);
        norta_3.setShowName("企业工商注册号");
        normalExts.add(norta_3);
        NormalExt norta_4 = new NormalExt();
        norta_4.setOid(Extension.OrganizationCode);
        norta_4.setShowName("企业组织机构代码");
        normalExts.add(norta_4);
        NormalExt norta_5 = new NormalExt();
        norta_5.setOid(Extension.TaxationNumber);
        norta_5.setShowName("企业税号");
        normalExts.add(norta_5);

    	algoType.put("RSA", asymmAlgo.RSA);
    	algoType.put("SM2", asymmAlgo.SM2);
    	
    	// All ten revokeCause constants are keyed by their own names, including removeFromCRL and
    	// unspecified, which have no counterpart in revokeFlagMap.
    	revokecauseMap.put("aACompromise", revokeCause.aACompromise);
    	revokecauseMap.put("affiliationChanged", revokeCause.affiliationChanged);
    	revokecauseMap.put("cACompromise", revokeCause.cACompromise);
    	revokecauseMap.put("certificateHold", revokeCause.certificateHold);
    	revokecauseMap.put("cessationOfOperation", revokeCause.cessationOfOperation);
    	revokecauseMap.put("keyCompromise", revokeCause.keyCompromise);
    	revokecauseMap.put("privilegeWithdrawn", revokeCause.privilegeWithdrawn);
    	revokecauseMap.put("removeFromCRL", revokeCause.removeFromCRL);
    	revokecauseMap.put("superseded", revokeCause.superseded);
    	revokecauseMap.put("unspecified", revokeCause.unspecified);
    	
    	
    	// All nine keyUsage constants are keyed by their own names.
    	keyUsageMap.put("digitalSignature", keyUsage.digitalSignature);
    	keyUsageMap.put("nonRepudiation", keyUsage.nonRepudiation);
    	keyUsageMap.put("keyEncipherment", keyUsage.keyEncipherment);
    	keyUsageMap.put("dataEncipherment", keyUsage.dataEncipherment);
    	keyUsageMap.put("keyAgreement", keyUsage.keyAgreement);
    	keyUsageMap.put("keyCertSign", keyUsage.keyCertSign);
    	keyUsageMap.put("cRLSign", keyUsage.cRLSign);
    	keyUsageMap.put("encipherOnly", keyUsage.encipherOnly);
    	keyUsageMap.put("decipherOnly", keyUsage.decipherOnly);
    	
    	// Each key is spelled exactly like the ExtendedKeyUsage field whose String value it maps
    	// to, so the map resolves a usage name to that field's string.
    	extKeyUsageMap.put("anyExtendedKeyUsage", ExtendedKeyUsage.anyExtendedKeyUsage);
    	extKeyUsageMap.put("id_kp_capwapAC", ExtendedKeyUsage.id_kp_capwapAC);
    	extKeyUsageMap.put("id_kp_capwapWTP", ExtendedKeyUsage.id_kp_capwapWTP);
    	extKeyUsageMap.put("id_kp_clientAuth", ExtendedKeyUsage.id_kp_clientAuth);
    	extKeyUsageMap.put("id_kp_codeSigning", ExtendedKeyUsage.id_kp_codeSigning);
    	extKeyUsageMap.put("id_kp_dvcs", ExtendedKeyUsage.id_kp_dvcs);
    	extKeyUsageMap.put("id_kp_eapOverLAN", ExtendedKeyUsage.id_kp_eapOverLAN);
    	extKeyUsageMap.put("id_kp_eapOverPPP", ExtendedKeyUsage.id_kp_eapOverPPP);
    	extKeyUsageMap.put("id_kp_emailProtection", ExtendedKeyUsage.id_kp_emailProtection);
    	extKeyUsageMap.put("id_kp_ipsecEndSystem", ExtendedKeyUsage.id_kp_ipsecEndSystem);
    	extKeyUsageMap.put("id_kp_ipsecIKE", ExtendedKeyUsage.id_kp_ipsecIKE);
    	extKeyUsageMap.put("id_kp_ipsecTunnel", ExtendedKeyUsage.id_kp_ipsecTunnel);
    	extKeyUsageMap.put("id_kp_ipsecUser", ExtendedKeyUsage.id_kp_ipsecUser);
    	extKeyUsageMap.put("id_kp_OCSPSigning", ExtendedKeyUsage.id_kp_OCSPSigning);
    	extKeyUsageMap.put("id_kp_sbgpCertAAServerAuth", ExtendedKeyUsage.id_kp_sbgpCertAAServerAuth);
        extKeyUsageMap.put("id_kp_scvp_responder", ExtendedKeyUsage.id_kp_scvp_responder);
        extKeyUsageMap.put("id_kp_scvpClient", ExtendedKeyUsage.id_kp_scvpClient);
        extKeyUsageMap.put("id_kp_scvpServer", ExtendedKeyUsage.id_kp_scvpServer);
        extKeyUsageMap.put("id_kp_serverAuth", ExtendedKeyUsage.id_kp_serverAuth);
        extKeyUsageMap.put("id_kp_smartcardlogon", ExtendedKeyUsage.id_kp_smartcardlogon);
        extKeyUsageMap.put("id_kp_timeStamping", ExtendedKeyUsage.id_kp_timeStamping);
    	
    }
	/**
	 * Returns the shared map itself, so a put through it changes what every later caller sees.
	 */
	public static Map<String, revokeFlag> getRevokeFlagMap() {
		return revokeFlagMap;
	}
	public static Map<String, generalNameType> getGeneralNameTypeMap() {
		return generalNameTypeMap;
	}
	public static Map<String, distributionPointNameType> getCrlPointNameType() {
		return crlPointNameType;
	}

	public static Map<String, String> getCrloidMap() {
		return crloidMap;
	}
	public static Map<String, symmAlgo> getSymmAlgoMap() {
		return symmAlgoMap;
	}
	/**
	 * Returns the field spelled hashAlog; the getter name and the field name differ.
	 */
	public static Map<String, hashAlgo> getHashAlgo() {
		return hashAlog;
	}
	public static Map<String, stringcode> getStringCode() {
		return stringCode;
	}
	public static List<NormalExt> getSubjectAlternativeName() {
		return subjectAlternativeName;
	}
    
    /**
     * Pass getValue to callers expecting the numeric code, not ordinal, since RSA is ordinal 0 but
     * its value is 65536.
     */
    public enum asymmAlgo {
	    RSA(65536),
	    SM2(131328);

    	
    	private final int value;

        public int getValue() {
            return value;
        }

        private asymmAlgo(int value) {
            this.value = value;
        }
    }
    /**
     * Returns the shared map; only the RSA and SM2 keys resolve.
     */
    public static Map<String, asymmAlgo> getAsymmAlgos() {
        
        return algoType;
    }
    public static Map<String, revokeCause> getRevokeCause() {
        
        return revokecauseMap;
    }
    public static Map<String, String> getExtKeyUsageMap() {
    	return extKeyUsageMap;
	}
    public static Map<String, keyUsage> getKeyUsage() {
        
        return keyUsageMap;
    }
    /**
     * Returns the live list in insertion order, so adding or removing entries changes the choices
     * every caller sees.
     */
    public static List<NormalExt> getNormalExts() {
        
        return normalExts;
    }
    
    /**
     * Values match ordinals: not_critical is 0 and is_critical is 1.
     */
    public enum critical {/* 扩展项关键标志 */

	    not_critical(0), /* 非关键 */
	    is_critical(1); /* 关键 */

    	
    	private final int value;

        public int getValue() {
            return value;
        }

        private critical(int value) {
            this.value = value;
        }
    }
    /**
     * Each value is one distinct bit (0x80 down to 0x01, plus 0x8000), so an OR of flags stays
     * decodable, e.g. keyCompromise|superseded = 0x40|0x08 = 0x48.
     */
    public enum revokeFlag {

	    
	    unused(0x80), /* 未用 */
	    keyCompromise(0x40), /* 密钥损害 */
	    cACompromise(0x20), /* CA 危机 */
	    affiliationChanged(0x10), /* 隶属关系改变 */
	    superseded(0x08), /* 废弃 */
	    cessationOfOperation(0x04), /* 停止操作 */
	    certificateHold(0x02), /* 证书挂起 */
	    privilegeWithdrawn(0x01), /* 执行权撤消 */
	    aACompromise(0x8000); /* 属性机构CA 危机 */

    	private final int value;

        public int getValue() {
            return value;
        }

        private revokeFlag(int value) {
            this.value = value;
        }
    }

    

	/**
	 * Value 7 is skipped, so ordinal and value part ways from removeFromCRL on (ordinal 7, value
	 * 8); always send getValue.
	 */
	public enum revokeCause {/* 撤销原因 */
		unspecified(0), /* 未定义 */
		keyCompromise(1), /* 密钥损害 */
		cACompromise(2), /* CA 危机 */
		affiliationChanged(3), /* 隶属关系改变 */
		superseded(4), /* 废弃 */
		cessationOfOperation(5), /* 停止操作 */
		certificateHold(6), /* 证书挂起 */
		removeFromCRL(8), /* 从 CRL 删除 */
		privilegeWithdrawn(9), /* 执行权撤消 */
		aACompromise(10); /* 属性机构CA 危机 */
		private final int value;

        public int getValue() {
            return value;
        }

        private revokeCause(int value) {
            this.value = value;
        }
	}

	/**
	 * Values equal ordinals, 0 for fullName and 1 for relToCrlIss.
	 */
	public enum distributionPointNameType {/* 扩展CRL 分布点中名称的标识类型 */

	    fullName(0x00000000), /* 完整的名称 */

	    relToCrlIss(0x00000001); /* 名称相对于 CRL 颁发者名称 */

    	private final int value;

        public int getValue() {
            return value;
        }

        private distributionPointNameType(int value) {
            this.value = value;
        }
    }

	/**
	 * Values run 0 to 8 in declaration order, so each value equals its ordinal.
	 */
	public enum stringcode {/* 扩展名编码 */
	    utf_code(0), /* 扩展名缺省编码 */
	    bmp_code(1), /* 缺省编码进行 bmp 编码 */
	    pri_code(2), /* 缺省编码进行 printableString编码 */
	    ia5_code(3), /* 缺省编码进行 ia5string编码 */
	    vis_code(4), /* 缺省编码进行 visibleString编码 */
	    t61_code(5), /* 缺省编码进行 T61string编码 */
	    num_code(6), /* 缺省编码进行 numericString编码 */
	    gen_code(7), /* 缺省编码进行 genTimeString编码 */
	    int_code(8); /* 缺省编码进行 int 编码 */
    	private final int value;

        public int getValue() {
            return value;
        }

        private stringcode(int value) {
            this.value = value;
        }
    }

	




	/**
	 * Values run 0 to 3 in declaration order, matching ordinals.
	 */
	public enum displayTextType { /* 扩展名extnValue的显示表示 */
							// 编码分别(IA5String/BMPString/UTF8String/VisibleString)
	    ia5String(0),
	    bmpString(1),
	    utf8String(2),
	    visibleString(3);

	    private final int value;

        public int getValue() {
            return value;
        }

        private displayTextType(int value) {
            this.value = value;
        }
	}

	/**
	 * Value 2 is skipped, so crl has ordinal 2 but value 3, and other has ordinal 3 but value 4.
	 */
	public enum extType {
	    sign(0),
	    enc(1),
	    crl(3),
	    other(4);

	    private final int value;

        public int getValue() {
            return value;
        }

        private extType(int value) {
            this.value = value;
        }
	}
	
	/**
	 * Values run 0 to 8 in declaration order, so getValue equals ordinal for every constant.
	 */
	public enum generalNameType {
		otherName (0),
		 rfc822Name (1),
		 dNSName (2),
		 x400Address (3),
		 directoryName (4),
		 ediPartyName (5),
		 uniformResourceIdentifier (6),
		 iPAddress (7),
		 registeredID (8);
		 private final int value;

	        public int getValue() {
	            return value;
	        }

	        private generalNameType(int value) {
	            this.value = value;
	        }
	}
	
	/**
	 * Values do not follow declaration order: sm3 is ordinal 3 but value 1, below the other three
	 * codes.
	 */
	public enum hashAlgo {
		md5(0x00008003), /* MD5 哈希算法 */
		sha1(0x00008004), /* SHA-1 哈希算法 */
		sha256(0x0000800C), /* SHA-256 哈希算法 */
		sm3(1); /* SM3 哈希算法 */
		private final int value;

        public int getValue() {
            return value;
        }

        private hashAlgo(int value) {
            this.value = value;
        }
	}
	
	/**
	 * Ordinal never equals value here, e.g. TripleDES_ECB is ordinal 0 and value 1.
	 */
	public enum symmAlgo {
	    TripleDES_ECB(1), /* 3DES(ECB) */
	    TripleDES_CBC(26115), /* 3DES(CBC) */
	    SM1ECB(26132), /* SM1(ECB) */
	    SM1CBC(258), /* SM1(CBC) */
	    SSF33_ECB(513), /* SSF33(ECB) */
	    SSF33_CBC(514), /* SSF33(CBC) */
	    SM4_ECB(1025); /* SM4(ECB) */
	    private final int value;

        public int getValue() {
            return value;
        }

        private symmAlgo(int value) {
            this.value = value;
        }
	}
	/**
	 * Each usage is one distinct bit, so several can be ORed, e.g.
	 * digitalSignature|keyEncipherment = 0x80|0x20 = 0xA0; decipherOnly sits alone at 0x8000,
	 * outside the low byte.
	 */
	public enum keyUsage {
	    digitalSignature(0x0080), /* 数字签名 */
	    nonRepudiation(0x0040), /* 非否认 */
	    keyEncipherment(0x0020), /* 密钥加密 */
	    dataEncipherment(0x0010), /* 数据加密 */
	    keyAgreement(0x0008), /* 密钥协商 */
	    keyCertSign(0x0004), /* 密钥证书签名 */
	    cRLSign(0x0002), /* CRL 签名 */
	    encipherOnly(0x0001), /* 只加密 */
	    decipherOnly(0x8000); /* 只解密 */
	    private final int value;

        public int getValue() {
            return value;
        }

        private keyUsage(int value) {
            this.value = value;
        }
	}
	/**
	 * Values run 1 to 3, so each value is its ordinal plus one.
	 */
	public enum valueType {
	    finalvalue(1), /* 最终值 */
	    sysvalue(2), /* 系统规范值 */
	    rulevalue(3); /* 规则值 */
	    private final int value;

        public int getValue() {
            return value;
        }

        private valueType(int value) {
            this.value = value;
        }
	    
	}
}
