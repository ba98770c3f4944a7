/*
 * Provides lookup tables for building certificate extensions: enums of int codes for extension
 * kind, value kind, criticality, key usage bits, general-name kinds and string encodings. It also
 * has static maps from text names to those codes and a list of predefined extensions with display
 * names and OIDs. One static block fills every map and the list once, at class load. The getters
 * hand out those same mutable collections, so anything a caller adds or removes is seen by all
 * later callers.
 */
package com.framework.core.pki.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExtentionObject {
    /**
     * getValue returns the stored code, not the ordinal, and the codes skip 2: crl.getValue() is 3
     * while crl.ordinal() is 2.
     */
    public enum extType{
        sign(0),
        enc(1),
        crl(3),
        other(4);

        private final int value;

        public int getValue() {
            return value;
        }

        extType(int value) {
            this.value = value;
        }
    }
    /**
     * Codes start at 1, so each getValue is one more than the ordinal.
     */
    public enum valueType{
        finalvalue(1),
        sysvalue(2),
        rulevalue(3);
        private final int value;

        public int getValue() {
            return value;
        }

        valueType(int value) {
            this.value = value;
        }
    }
    public enum critical{
        not_critical(0),
        is_critical(1);
        private final int value;

        public int getValue() {
            return value;
        }

        critical(int value) {
            this.value = value;
        }
    }
    /**
     * Each code is a distinct power of two, so usages can be OR-ed into one int and tested with
     * AND. digitalSignature | keyEncipherment is 128 + 32 = 160, and 160 & 32 is nonzero.
     * decipherOnly sits apart at 32768, above the low byte that holds the other eight.
     */
    public enum keyUsage{
        digitalSignature(128),
        nonRepudiation(64),
        keyEncipherment(32),
        dataEncipherment(16),
        keyAgreement(8),
        keyCertSign(4),
        cRLSign(2),
        encipherOnly(1),
        decipherOnly(32768);
        private final int value;

        public int getValue() {
            return value;
        }

        keyUsage(int value) {
            this.value = value;
        }
    }
    public enum generalNameType{
        otherName(0),
        rfc822Name(1),
        dNSName(2),
        x400Address(3),
        directoryName(4),
        ediPartyName(5),
        uniformResourceIdentifier(6),
        iPAddress(7),
        registeredID(8);
        private final int value;

        public int getValue() {
            return value;
        }

        generalNameType(int value) {
            this.value = value;
        }
    }


    /**
     * Keys equal the enum constant names, so keyUsageMap.get(k.name()) returns k for each of the
     * nine constants.
     */
    static Map<String, ExtentionObject.keyUsage> keyUsageMap = new HashMap<>();
    /**
     * Maps each extended key usage name to the ExtendedKeyUsage String constant of the same name;
     * an unknown name gives null.
     */
    static Map<String,String> extKeyUsageMap = new HashMap<>();
    /**
     * An ArrayList keeps insertion order, so getNormalExts lists entries in the order the static
     * block adds them.
     */
    static List<NormalExt> normalExts = new ArrayList<>();
    public static enum  stringcode{
        utf_code(0),
        bmp_code(1),
        pri_code(2),
        ia5_code(3),vis_code(4),t61_code(5),num_code(6),gen_code(7),int_code(8);
        private final int value;

        public int getValue() {
            return value;
        }

        stringcode(int value) {
            this.value = value;
        }
    }
    /**
     * Covers all nine codes, so valueCode.get(n) returns the constant for 0 through 8 and null for
     * any other int. Unlike the other tables it is public and reachable without a getter.
     */
    public static Map<Integer,stringcode> valueCode = new HashMap<>();
    /**
     * Only UTF, BMP, PRI and IA5 are keyed here; a lookup of another encoding name, or of a
     * lower-case one, returns null.
     */
    static Map<String,stringcode> stringCode = new HashMap<>();
    /**
     * Keys mix enum-style names with three display labels, so directoryName, iPAddress and
     * uniformResourceIdentifier are found only by their exact label strings.
     */
    static Map<String,generalNameType> generalNameTypeMap = new HashMap<>();

    static {

        // The maps and list are declared above this block, and static initializers run in source
        // order, so they already exist when these puts run.
        stringCode.put("UTF", stringcode.utf_code);
        stringCode.put("BMP", stringcode.bmp_code);
        stringCode.put("PRI", stringcode.pri_code);
        stringCode.put("IA5", stringcode.ia5_code);

        valueCode.put(0,stringcode.utf_code);
        valueCode.put(1,stringcode.bmp_code);
        valueCode.put(2,stringcode.pri_code);
        valueCode.put(3,stringcode.ia5_code);
        valueCode.put(4,stringcode.vis_code);
        valueCode.put(5,stringcode.t61_code);
        valueCode.put(6,stringcode.num_code);
        valueCode.put(7,stringcode.gen_code);
        valueCode.put(8,stringcode.int_code);

        // Each NormalExt gets an OID and a display name; the first four use literal OIDs and the
        // other ten take theirs from Extension constants, fourteen entries in all.
        NormalExt nortal_crl =new NormalExt();
        nortal_crl.setShowName("CRL发布点");
        nortal_crl.setOid("2.5.29.31");
        normalExts.add(nortal_crl);
        NormalExt nortal_keyusage1 =new NormalExt();
        nortal_keyusage1.setShowName("密钥用法");
        nortal_keyusage1.setOid("2.5.29.15");
        // Only this entry and the BasicConstraints one below call setExtType, with 0 and 1; the
        // others keep whatever NormalExt starts with.
        nortal_keyusage1.setExtType(0);
        normalExts.add(nortal_keyusage1);
        NormalExt nortal_keyusage_ext =new NormalExt();
        nortal_keyusage_ext.setShowName("扩展密钥用法");
        nortal_keyusage_ext.setOid("2.5.29.37");
        normalExts.add(nortal_keyusage_ext);
        NormalExt nortal =new NormalExt();
        nortal.setOid("2.5.29.17");
        nortal.setShowName("主题备用名称");
        normalExts.add(nortal);

        NormalExt norta2 = new NormalExt();
        norta2.setOid(com.melvinix.phpkijni.Extension.BasicConstraints);
        norta2.setShowName("证书基本限制");
        norta2.setExtType(1);
        normalExts.add(norta2);
        NormalExt norta5 = new NormalExt();
        norta5.setOid(com.melvinix.phpkijni.Extension.SubjectKeyIdentifier);
        norta5.setShowName("主体密钥标识符");
        normalExts.add(norta5);
        NormalExt norta6 = new NormalExt();
        norta6.setOid(com.melvinix.phpkijni.Extension.AuthorityKeyIdentifier);
        norta6.setShowName("颁发者密钥标识符");
        normalExts.add(norta6);
        NormalExt norta7 = new NormalExt();
        norta7.setOid(com.melvinix.phpkijni.Extension.CertificatePolicies);
        norta7.setShowName("证书策略");
        normalExts.add(norta7);
        NormalExt norta8 = new NormalExt();
        norta8.setOid(com.melvinix.phpkijni.Extension.AuthorityInfoAccess);
        norta8.setShowName("颁发机构访问");
        normalExts.add(norta8);
        NormalExt norta_1 = new NormalExt();
        norta_1.setOid(com.melvinix.phpkijni.Extension.IdentifyCode);
        norta_1.setShowName("个人的身份证号标识");
        normalExts.add(norta_1);
        NormalExt norta_2 = new NormalExt();
        norta_2.setOid(com.melvinix.phpkijni.Extension.InsuranceNumber);
        norta_2.setShowName("个人社会保险号");
        normalExts.add(norta_2);
        NormalExt norta_3 = new NormalExt();
        norta_3.setOid(com.melvinix.phpkijni.Extension.ICRegistrationNumber);
        norta_3.setShowName("企业工商注册号");
        normalExts.add(norta_3);
        NormalExt norta_4 = new NormalExt();
        norta_4.setOid(com.melvinix.phpkijni.Extension.OrganizationCode);
        norta_4.setShowName("企业组织机构代码");
        normalExts.add(norta_4);
        NormalExt norta_5 = new NormalExt();
        norta_5.setOid(com.melvinix.phpkijni.Extension.TaxationNumber);
        norta_5.setShowName("企业税号");
        normalExts.add(norta_5);


        keyUsageMap.put("digitalSignature",keyUsage.digitalSignature);
        keyUsageMap.put("nonRepudiation",keyUsage.nonRepudiation);
        keyUsageMap.put("keyEncipherment",keyUsage.keyEncipherment);
        keyUsageMap.put("dataEncipherment",keyUsage.dataEncipherment);
        keyUsageMap.put("keyAgreement",keyUsage.keyAgreement);
        keyUsageMap.put("keyCertSign",keyUsage.keyCertSign);
        keyUsageMap.put("cRLSign",keyUsage.cRLSign);
        keyUsageMap.put("encipherOnly",keyUsage.encipherOnly);
        keyUsageMap.put("decipherOnly",keyUsage.decipherOnly);


        // Twenty-one names in all; keys are case-sensitive, so "id_kp_ocspsigning" would not
        // match.
        extKeyUsageMap.put("anyExtendedKeyUsage",ExtendedKeyUsage.anyExtendedKeyUsage);
        extKeyUsageMap.put("id_kp_capwapAC",ExtendedKeyUsage.id_kp_capwapAC);
        extKeyUsageMap.put("id_kp_capwapWTP",ExtendedKeyUsage.id_kp_capwapWTP);
        extKeyUsageMap.put("id_kp_clientAuth",ExtendedKeyUsage.id_kp_clientAuth);
        extKeyUsageMap.put("id_kp_codeSigning",ExtendedKeyUsage.id_kp_codeSigning);
        extKeyUsageMap.put("id_kp_dvcs",ExtendedKeyUsage.id_kp_dvcs);
        extKeyUsageMap.put("id_kp_eapOverLAN",ExtendedKeyUsage.id_kp_eapOverLAN);
        extKeyUsageMap.put("id_kp_eapOverPPP",ExtendedKeyUsage.id_kp_eapOverPPP);
        extKeyUsageMap.put("id_kp_emailProtection",ExtendedKeyUsage.id_kp_emailProtection);
        extKeyUsageMap.put("id_kp_ipsecEndSystem",ExtendedKeyUsage.id_kp_ipsecEndSystem);
        extKeyUsageMap.put("id_kp_ipsecIKE",ExtendedKeyUsage.id_kp_ipsecIKE);
        extKeyUsageMap.put("id_kp_ipsecTunnel",ExtendedKeyUsage.id_kp_ipsecTunnel);
        extKeyUsageMap.put("id_kp_ipsecUser",ExtendedKeyUsage.id_kp_ipsecUser);
        extKeyUsageMap.put("id_kp_OCSPSigning",ExtendedKeyUsage.id_kp_OCSPSigning);
        extKeyUsageMap.put("id_kp_sbgpCertAAServerAuth",ExtendedKeyUsage.id_kp_sbgpCertAAServerAuth);
        extKeyUsageMap.put("id_kp_scvp_responder",ExtendedKeyUsage.id_kp_scvp_responder);
        extKeyUsageMap.put("id_kp_scvpClient",ExtendedKeyUsage.id_kp_scvpClient);
        extKeyUsageMap.put("id_kp_scvpServer",ExtendedKeyUsage.id_kp_scvpServer);
        extKeyUsageMap.put("id_kp_serverAuth",ExtendedKeyUsage.id_kp_serverAuth);
        extKeyUsageMap.put("id_kp_smartcardlogon",ExtendedKeyUsage.id_kp_smartcardlogon);
        extKeyUsageMap.put("id_kp_timeStamping",ExtendedKeyUsage.id_kp_timeStamping);

        generalNameTypeMap.put("目录名称地址",generalNameType.directoryName);
        generalNameTypeMap.put("dNSName",generalNameType.dNSName);
        generalNameTypeMap.put("ediPartyName",generalNameType.ediPartyName);
        generalNameTypeMap.put("IP地址",generalNameType.iPAddress);
        generalNameTypeMap.put("otherName",generalNameType.otherName);
        generalNameTypeMap.put("registeredID",generalNameType.registeredID);
        generalNameTypeMap.put("rfc822Name",generalNameType.rfc822Name);
        generalNameTypeMap.put("服务URL地址",generalNameType.uniformResourceIdentifier);
        generalNameTypeMap.put("x400Address",generalNameType.x400Address);
    }

    /**
     * Returns the live map rather than a copy; a put through it changes later lookups for every
     * caller.
     */
    public static Map<String, stringcode> getStringCode() {
        return stringCode;
    }

    public static Map<String,String> getExtKeyUsageMap() {
        return extKeyUsageMap;
    }

    public static Map<String, keyUsage> getKeyUsage() {
        return keyUsageMap;
    }


    /**
     * Returns the fourteen predefined entries in insertion order; the list and the NormalExt
     * objects in it are shared.
     */
    public static List<NormalExt> getNormalExts() {
        return normalExts;
    }


    /**
     * get returns null for any key not added in the static block, such as the plain enum name
     * "directoryName".
     */
    public static Map<String, generalNameType> getGeneralNameTypeMap() {
        return generalNameTypeMap;
    }
}
