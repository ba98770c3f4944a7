/*
 * Encodes and decodes a certificate laid out like X.509 as nested tag-length-value byte arrays. To
 * build one, the caller sets certInfo, the encoded public key and, if wanted, the extension bytes.
 * It then calls makeCertBody, which encodes each field from certInfo and joins them into bBody,
 * and then sets the signature and calls makeCert to wrap body, algorithm and signature into bCert.
 * To parse, the caller sets bCert and calls parseCert, which splits it into the same byte fields
 * and decodes them into a fresh certInfo plus realPublic. Both directions share the byte fields,
 * so each keeps whatever the last step wrote.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.exception.PKIException;

public class NetPHCertificate {

    /**
     * Each of these holds a full tagged element, filled either by the make methods or by
     * parseCertBody.
     */
    private byte[] bVersion;
    private byte[] bCertSn;

    private byte[] algoInfo;
    private byte[] bIssueSubject;
    private byte[] bValid;
    private byte[] bSubject;
    private byte[] bPublicKey;

    private byte[] extionsion;
    /**
     * bBody is the signed part and bCert the whole certificate around it.
     */
    private byte[] bBody;
    private byte[] signature;

    private byte[] bCert;
    private CertInfoObject certInfo;

    /**
     * The key as util.parsePublicKey extracts it from bPublicKey while parsing.
     */
    private byte[] realPublic;

    // 1、制作版本号
    private void makeVersion() {
        ASN1Maker maker = new ASN1Maker();
        // With no extension of at least 10 bytes no version element is written, so bVersion stays
        // as it was (null on a fresh object) and the body has no version.
        if (this.extionsion == null || this.extionsion.length == 0) {
            return;
        }

        if (this.extionsion.length < 10) {
            return;
        }

        // With extensions the version is forced to 3 and stored as version minus one, so 3 becomes
        // the single byte 2, wrapped in tag 2 and then in tag 0xA0.
        this.certInfo.setVersion(3);
        byte[] bVersion = new byte[1];
        Integer i = new Integer(this.certInfo.getVersion() - 1);
        bVersion[0] = i.byteValue();
        maker.add(bVersion);
        bVersion = maker.merge(2);

        maker.clear();
        maker.add(bVersion);
        this.bVersion = maker.merge(0xA0);
    }

    // 2、制作证书序列号
    private void makeCertSn() {
        ASN1Maker maker = new ASN1Maker();
        // util.genCertSN turns the serial string from certInfo into bytes that become the content
        // of a tag 2 element.
        byte[] bertsn = util.genCertSN(this.certInfo.getCertSn());
        maker.add(bertsn);
        this.bCertSn = maker.merge(2);
        maker.clear();
    }

    // 3、制作签名算法
    private void makeAlgo() throws PKIException {
        this.algoInfo = util.makeAlgo(this.certInfo.getKeyAlgo(),
                this.certInfo.getHashAlgo());
    }

    // 4、制作颁发者
    private void makeIssueSubject() throws PKIException {
        this.bIssueSubject = util.genSubject(this.certInfo.getIssueSubject());
    }

    // 5、制作有效期
    private void makeCertValid() throws PKIException {
        // Start comes before end inside one tag 0x10 element, and parseValid reads them back by
        // that position.
        byte[] bTimeStart = util.makeTime(this.certInfo.getStartTime());
        byte[] bTimeEnd = util.makeTime(this.certInfo.getEndTime());
        ASN1Maker maker = new ASN1Maker();
        maker.add(bTimeStart);
        maker.add(bTimeEnd);
        this.bValid = maker.merge(0x10);
        maker.clear();
    }

    private void makeSubject() throws PKIException {
        this.bSubject = util.genSubject(this.certInfo.getSubject());
    }

    private void makeExtension() throws PKIException {
    }

    /**
     * Requires certInfo to be set. bPublicKey and extionsion are not built here and must be set
     * beforehand. Null parts are skipped, and the rest go into the body in the order version,
     * serial, algorithm, issuer, validity, subject, key, extensions.
     */
    public void makeCertBody() throws PKIException {
        this.makeVersion();

        this.makeCertSn();

        this.makeAlgo();

        this.makeIssueSubject();

        this.makeCertValid();

        this.makeSubject();

        this.makeExtension();

        ASN1Maker maker = new ASN1Maker();
        if (this.bVersion != null) {
            maker.add(this.bVersion);
        }

        if (this.bCertSn != null) {
            maker.add(this.bCertSn);
        }

        if (this.algoInfo != null) {
            maker.add(this.algoInfo);
        }

        if (this.bIssueSubject != null) {
            maker.add(this.bIssueSubject);
        }

        if (this.bValid != null) {
            maker.add(this.bValid);
        }

        if (this.bSubject != null) {
            maker.add(this.bSubject);
        }

        if (this.bPublicKey != null) {
            maker.add(this.bPublicKey);
        }

        if (this.extionsion != null) {
            maker.add(this.extionsion);
        }

        this.bBody = maker.merge(0x10);

    }

    /**
     * Needs bBody, algoInfo and the signature set first. The signature goes into a tag 3 element,
     * and the same algoInfo bytes appear both inside the body and after it.
     */
    public void makeCert() {
        ASN1Maker maker = new ASN1Maker();
        maker.add(this.signature);
        byte[] sign = maker.merge(3);

        maker.clear();
        maker.add(this.bBody);
        maker.add(this.algoInfo);
        maker.add(sign);
        this.bCert = maker.merge(0x10);
        maker.clear();
    }

    private void parseVersion() throws PKIException {
        ASN1Name obj = new ASN1Name();
        // bVersion must be one element tagged 0xA0 that holds exactly one tag 2 element.
        if (obj.input(this.getbVersion()) == false) {
            throw new PKIException(1, "");
        }

        int count = obj.getSubStringCount();
        if (count != 1) {
            throw new PKIException(1, "");
        }

        int tag = obj.getType();
        if (tag != 0xA0) {
            throw new PKIException(1, "");
        }

        try {
            byte[] body = obj.getSubString(0);
            if (obj.input(body) == false) {
                throw new PKIException(1, "");
            }
            if (obj.getSubStringCount() != 1) {
                throw new PKIException(1, "");
            }

            if (obj.getType() != 2) {
                throw new PKIException(1, "");
            }

            byte[] bVersion = obj.getSubString(0);
            // The stored byte is version minus one, so byte 2 gives version 3; only the first
            // content byte is read.
            int version = bVersion[0] + 1;
            this.certInfo.setVersion(version);
        } catch (Exception ex) {
            throw new PKIException(1, "");
        }

    }

    private void parseCertSn() throws PKIException {
        ASN1Name obj = new ASN1Name();
        if (obj.input(this.getbCertSn()) == false) {
            throw new PKIException(1, "");
        }
        int num = obj.getSubStringCount();
        if (num != 1) {
            throw new PKIException(1, "");
        }
        int nType = obj.getType();
        if (nType != 2) {
            throw new PKIException(1, "");
        }
        try {
            byte[] bSn = obj.getSubString(0);
            // util.bytes2string turns the serial content bytes back into a string.
            this.certInfo.setCertSn(util.bytes2string(bSn));
        } catch (Exception e) {
            throw new PKIException(1, "");
        }
    }

    private void parseAlgo() throws PKIException {
        AlgoInfoObject obj = new AlgoInfoObject();
        // util.parseAlgo decodes the algorithm element, and its result replaces the object created
        // on the line above.
        obj = util.parseAlgo(this.algoInfo);
        this.certInfo.setKeyAlgo(obj.getAsymmAlgo());
        this.certInfo.setHashAlgo(obj.getHashAlgo());
    }

    private void parseIssueSubject() throws PKIException {
        this.certInfo.setIssueSubject(util.parseSubject(this.getbIssueSubject()));
    }

    private void parseValid() throws PKIException {
        ASN1Name obj = new ASN1Name();
        if (obj.input(this.getbValid()) == false) {
            throw new PKIException(1, "");
        }
        int num = obj.getSubStringCount();
        if (num != 1) {
            throw new PKIException(1, "");
        }

        try {
            byte[] body = obj.getSubString(0);
            System.out.println(body.length);
            System.out.println(this.getbValid().length);
            if (obj.input(body) == false) {
                throw new PKIException(1, "");
            }
            // The validity content must hold exactly two elements, start then end, matching
            // makeCertValid.
            if (obj.getSubStringCount() != 2) {
                throw new PKIException(1, "");
            }
            this.certInfo.setStartTime(util.parseTime(obj.getSubObj(0)));
            this.certInfo.setEndTime(util.parseTime(obj.getSubObj(1)));
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new PKIException(1, "");
        }

    }

    private void parseSubject() throws PKIException {
        this.certInfo.setSubject(util.parseSubject(this.getbSubject()));
    }

    private void parseCertBody() throws PKIException {
        ASN1Name obj = new ASN1Name();
        if (obj.input(this.getbBody()) == false) {
            throw new PKIException(1, "");
        }

        int count = obj.getSubStringCount();
        if (count != 1) {
            throw new PKIException(1, "");
        }

        try {
            // The body element's content is read again so its child elements can be counted.
            byte[] body = obj.getSubString(0);
            obj.input(body);
            count = obj.getSubStringCount();
            // v1 版本没有版本号
            if (count == 6) {
                this.bCertSn = obj.getSubObj(0);
                this.algoInfo = obj.getSubObj(1);
                this.bIssueSubject = obj.getSubObj(2);
                this.bValid = obj.getSubObj(3);
                this.bSubject = obj.getSubObj(4);
                this.bPublicKey = obj.getSubObj(5);
            } else if (count >= 7) {
                this.bVersion = obj.getSubObj(0);
                this.bCertSn = obj.getSubObj(1);
                this.algoInfo = obj.getSubObj(2);
                this.bIssueSubject = obj.getSubObj(3);
                this.bValid = obj.getSubObj(4);
                this.bSubject = obj.getSubObj(5);
                this.bPublicKey = obj.getSubObj(6);
                if (count > 7) {
                    this.extionsion = obj.getSubObj(7);
                }
            } else {
                // Fewer than six children is not accepted as a body.
                throw new PKIException(1, "");
            }

        } catch (Exception e) {
            throw new PKIException(1, "");
        }

        // The version is decoded only when the count shows it was present. The six-child branch
        // does not clear bVersion, so this test relies on count and not on bVersion being null.
        if (count != 6) {
            this.parseVersion();
        }
        this.parseCertSn();
        this.parseAlgo();
        this.parseIssueSubject();
        this.parseValid();
        this.parseSubject();
        // realPublic receives the key that util.parsePublicKey extracts from the encoded key
        // element.
        this.realPublic = util.parsePublicKey(this.bPublicKey);
    }

    public void parseCert() throws PKIException {
        // A fresh certInfo keeps values from an earlier build or parse out of the result, but the
        // byte fields are not reset.
        this.certInfo = new CertInfoObject();
        ASN1Name name = new ASN1Name();
        if (name.input(this.bCert) == false) {
            throw new PKIException(1, "");
        }
        int count = name.getSubStringCount();
        if (count != 1) {
            throw new PKIException(1, "count =" + count);
        }

        try {
            // The outer content must hold body, algorithm and signature at indexes 0 to 2; extra
            // children are not checked.
            byte[] body = name.getSubString(0);
            name.input(body);
            count = name.getSubStringCount();
            this.bBody = name.getSubObj(0);
            this.algoInfo = name.getSubObj(1);
            body = name.getSubObj(2);
            if (name.input(body) == false) {
                throw new PKIException(1, "");
            }
            // signature keeps only the content of the tag 3 element, which is the form makeCert
            // expects when it wraps it again.
            this.signature = name.getSubString(0);
        } catch (Exception ex) {
            throw new PKIException(1, "");
        }
        this.parseCertBody();
    }

    public byte[] getbVersion() {
        return bVersion;
    }

    public void setbVersion(byte[] bVersion) {
        this.bVersion = bVersion;
    }

    public byte[] getbBody() {
        return bBody;
    }

    public void setbBody(byte[] bBody) {
        this.bBody = bBody;
    }

    public byte[] getbIssueSubject() {
        return bIssueSubject;
    }

    public void setbIssueSubject(byte[] bIssueSubject) {
        this.bIssueSubject = bIssueSubject;
    }

    public byte[] getbSubject() {
        return bSubject;
    }

    public void setbSubject(byte[] bSubject) {
        this.bSubject = bSubject;
    }

    public byte[] getbValid() {
        return bValid;
    }

    public void setbValid(byte[] bValid) {
        this.bValid = bValid;
    }

    public byte[] getbCertSn() {
        return bCertSn;
    }

    public void setbCertSn(byte[] bCertSn) {
        this.bCertSn = bCertSn;
    }

    public byte[] getbPublicKey() {
        return bPublicKey;
    }

    /**
     * This is the only way to supply the key for makeCertBody, which adds these bytes unchanged.
     */
    public void setbPublicKey(byte[] bPublicKey) {
        this.bPublicKey = bPublicKey;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public byte[] getAlgoInfo() {
        return algoInfo;
    }

    public void setAlgoInfo(byte[] algoInfo) {
        this.algoInfo = algoInfo;
    }

    public byte[] getExtionsion() {
        return extionsion;
    }

    /**
     * Besides being appended to the body, extensions of 10 or more bytes make makeVersion write
     * version 3.
     */
    public void setExtionsion(byte[] extionsion) {
        this.extionsion = extionsion;
    }

    public CertInfoObject getCertInfo() {
        return certInfo;
    }

    public void setCertInfo(CertInfoObject certInfo) {
        this.certInfo = certInfo;
    }

    public byte[] getbCert() {
        return bCert;
    }

    public void setbCert(byte[] bCert) {
        this.bCert = bCert;
    }

    /**
     * Null until parseCert has run, unless set directly.
     */
    public byte[] getRealPublic() {
        return realPublic;
    }

    public void setRealPublic(byte[] realPublic) {
        this.realPublic = realPublic;
    }

}
