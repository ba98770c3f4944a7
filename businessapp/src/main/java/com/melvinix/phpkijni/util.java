/*
 * Static helpers that encode and decode the ASN.1 pieces used to build X.509 certificates and
 * CRLs: OIDs, distinguished names, signature algorithm identifiers, times, serial numbers and
 * extension blocks, plus hex and byte conversions and whole-file reads and writes through
 * PKI_DATA. Builders pass encoded pieces to an ASN1Maker and merge them under a tag: 0x10 for
 * SEQUENCE, 0x11 for SET, 0x17 or 0x18 for times and 0xa3 for the extensions wrapper. Parsers walk
 * their input with an ASN1Name, feeding each extracted element back into input() to descend one
 * level. genSubject and the two subject parsers share the same string encodings, through getBytes
 * in one direction and a tag switch in the other. makeExtension dispatches each entry by OID and
 * value type into an X509ExtensionsGenerator. Every method is static, there are no fields, and
 * each call creates its own ASN1Maker or ASN1Name.
 */
package com.melvinix.phpkijni;

import com.melvinix.asn1.ASN1EncodableVector;
import com.melvinix.asn1.ASN1Object;
import com.melvinix.asn1.ASN1OctetString;
import com.melvinix.asn1.DERBMPString;
import com.melvinix.asn1.DERBoolean;
import com.melvinix.asn1.DEREncodable;
import com.melvinix.asn1.DERGeneralString;
import com.melvinix.asn1.DERIA5String;
import com.melvinix.asn1.DERInteger;
import com.melvinix.asn1.DERNull;
import com.melvinix.asn1.DERNumericString;
import com.melvinix.asn1.DERObject;
import com.melvinix.asn1.DERObjectIdentifier;
import com.melvinix.asn1.DERPrintableString;
import com.melvinix.asn1.DERSequence;
import com.melvinix.asn1.DERSet;
import com.melvinix.asn1.DERT61String;
import com.melvinix.asn1.DERTaggedObject;
import com.melvinix.asn1.DERUTF8String;
import com.melvinix.asn1.DERVisibleString;
import com.melvinix.asn1.misc.MiscObjectIdentifiers;
import com.melvinix.asn1.misc.NetscapeCertType;
import com.melvinix.asn1.pkcs.Attribute;
import com.melvinix.asn1.x509.AccessDescription;
import com.melvinix.asn1.x509.AuthorityKeyIdentifier;
import com.melvinix.asn1.x509.CRLDistPoint;
import com.melvinix.asn1.x509.CRLNumber;
import com.melvinix.asn1.x509.DistributionPoint;
import com.melvinix.asn1.x509.DistributionPointName;
import com.melvinix.asn1.x509.ExtendedKeyUsage;
import com.melvinix.asn1.x509.GeneralName;
import com.melvinix.asn1.x509.GeneralNames;
import com.melvinix.asn1.x509.GeneralSubtree;
import com.melvinix.asn1.x509.KeyUsage;
import com.melvinix.asn1.x509.NameConstraints;
import com.melvinix.asn1.x509.PolicyMappings;
import com.melvinix.asn1.x509.ReasonFlags;
import com.melvinix.asn1.x509.SubjectDirectoryAttributes;
import com.melvinix.asn1.x509.SubjectKeyIdentifier;
import com.melvinix.asn1.x509.X509Extension;
import com.melvinix.asn1.x509.X509Extensions;
import com.melvinix.asn1.x509.X509ExtensionsGenerator;
import com.melvinix.asn1.x509.X509Name;
import com.melvinix.asn1.x9.X9ObjectIdentifiers;
import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;
import com.framework.core.pki.ex.ExtCRL;
import com.framework.core.pki.ex.Exts;
import com.framework.core.pki.ex.Exts_2_5_29_17_Entity;
import com.framework.core.pki.ex.Exts_2_5_29_30_Entity;
import com.framework.core.pki.ex.Exts_2_5_29_32_Entity;
import com.framework.core.pki.ex.Exts_2_5_29_33_Entity;
import com.framework.core.pki.ex.Exts_CRL_Entity;
import com.framework.core.pki.ex.PolicyInfo;
import com.framework.core.pki.ex.Subtree;
import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.util.ExtentionObject;
import com.framework.core.pki.util.Revoke;
import com.framework.core.pki.util.Subject;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import psic.PKI_DATA;

public class util {

    /**
     * @param number
     * @return true代表有小写字母（按16进制处理），false代表没有小写字母
     */
    private static boolean IS_16(String number) {
        // Each letter a to z is compared with each character of the input, returning on the first
        // match, so "1a" gives true while "1A" and "26" give false.
        boolean bRet = false;
        String str = "abcdefghijklmnopqrstuvwxyz";
        char[] ss = str.toCharArray();
        char[] ee = number.toCharArray();
        for (char s : ss) {
            for (char e : ee) {
                if (s == e) {
                    bRet = true;
                    return bRet;
                }
            }
        }
        return bRet;
    }


    /**
     * Encodes a dotted OID as DER content bytes, without tag or length. The first two arcs share
     * one byte as first*40+second, and each later arc is split into base-128 digits, most
     * significant first, with the high bit set on every digit but the last. For "1.2.840" the
     * first byte is 1*40+2 = 42, and 840 = 6*128+72 gives 0x86 0x48. Fewer than two arcs throws
     * ArrayIndexOutOfBoundsException, and a non-numeric arc throws NumberFormatException.
     */
    public static byte[] OID2BIN(String OID) {
        StringTokenizer tk = new StringTokenizer(OID, ".");
        int[] items = new int[tk.countTokens()];
        int i;
        for (i = 0; i < items.length; i++) {
            items[i] = Integer.parseInt(tk.nextToken());
        }
        byte[] result = new byte[1];
        // The cast keeps only the low eight bits, so first*40+second must stay below 256 for the
        // byte to hold the value.
        result[0] = (byte) (items[0] * 40 + items[1]);

        for (i = 2; i < items.length; i++) {
            byte[] sub = new byte[1];
            // The lowest seven bits go last with the high bit clear, which marks the end of this
            // arc.
            sub[0] = (byte) ((items[i]) % 128);
            items[i] /= 128;
            while (items[i] > 0) {
                byte[] dw = new byte[1];
                // Each higher digit gets 128 added to set the continuation bit and is prepended,
                // so the digits end up most significant first.
                dw[0] = (byte) (items[i] % 128 + 128);
                sub = linkbytes(dw, sub);
                items[i] /= 128;
            }
            result = linkbytes(result, sub);
        }
        return result;
    }

    /**
     * Reverses OID2BIN on content bytes. The first byte gives the first two arcs as byte/40 and
     * byte%40, and the remaining bytes are read as base-128 digits. A negative Java byte has its
     * high bit set, and 128 + b recovers its low seven bits, so it continues the current arc,
     * while a non-negative byte ends the arc. For 0x2A 0x86 0x48: 42 gives "1.2", 0x86 (-122)
     * gives sub = 6, and 0x48 gives 6*128+72 = 840, so the result is "1.2.840".
     */
    public static String BIN2OID(byte[] BIN) {
        byte[] obj = BIN;
        String result = "";
        int sub = 0;
        result = obj[0] / 40 + "." + obj[0] % 40;
        for (int i = 1; i < obj.length; i++) {
            if (obj[i] < 0) {
                sub = sub * 128 + 128 + obj[i];
            } else {
                sub = sub * 128 + obj[i];
                result = result + "." + sub;
                sub = 0;
            }
        }
        return result;
    }

    /**
     * When both arrays are non-null, returns a followed by b in a new array. When only one is
     * non-null, that array itself is returned rather than a copy, and two nulls give null.
     */
    private static byte[] linkbytes(byte[] a, byte[] b) {
        if (a == null && b == null) {
            a = null;
        } else if (a != null && b == null) {
            // nothing to append, a is returned unchanged
        } else if (a == null && b != null) {
            a = b;
        } else {
            byte[] c = new byte[a.length + b.length];
            System.arraycopy(a, 0, c, 0, a.length);
            System.arraycopy(b, 0, c, a.length, b.length);
            a = c;
        }
        return a;
    }


    /**
     * Writes each byte as two lowercase hex digits, high nibble first. Negative bytes are first
     * shifted into 0..255, so -1 becomes "ff" and 10 becomes "0a". Null input gives null, and an
     * empty array gives an empty string.
     */
    public static String bytes2string(byte[] buf) {
        String str = "0123456789abcdef";
        if (buf == null) {
            return null;
        }
        String out = "";
        for (int i = 0; i < buf.length; i++) {
            int x = buf[i];
            if (x < 0) {
                x += 256;
            }
            out += str.charAt(x / 16);
            out += str.charAt(x % 16);
        }
        return out + "";
    }

    /**
     * Parses a hex string in either case into bytes, two digits per byte with the high nibble
     * first. Null, empty and odd-length input all return an empty array instead of throwing.
     */
    public static byte[] string2bytes(String str) {
        byte[] bytes = null;
        if (str == null || str.equals("")) {
            bytes = new byte[0];
            return bytes;
        }
        byte[] strbytes = str.toLowerCase().getBytes();
        //len 防止叫好超出范围
        if ((strbytes.length % 2) == 1) {
            bytes = new byte[0];
            return bytes;
        }
        bytes = new byte[strbytes.length / 2]; // 因为是16进制，最多只会占用4位，转换成字节需要两个16进制的字符，高位在先
        for (int i = 0; i < bytes.length; i++) {
            byte bH = strbytes[(i * 2 + 0)];
            byte bL = strbytes[(i * 2 + 1)];
            // After lowercasing, a character from 'a' (0x61) upward has 0x57 subtracted to give 10
            // to 15, and a digit has 0x30 subtracted, so "1f" gives 1*16+15 = 31.
            bH += (bH >= 0x61 ? -0x57 : -0x30);
            bL += (bL >= 0x61 ? -0x57 : -0x30);

            bytes[i] = (byte) (bH * 16 + bL);
        }

        return bytes;
    }

    /**
     * Returns a new array holding inData in reverse order, so {1,2,3} gives {3,2,1}; the input
     * array is not modified.
     */
    public static byte[] reserve(byte[] inData) {
        byte[] retData = new byte[inData.length];
        for (int i = 0; i < inData.length; i++) {
            retData[i] = inData[inData.length -1 - i];
        }
        return retData;
    }

    /**
     * Sizes one buffer with available() and fills it with a single read, then wraps the buffer
     * together with the count that read actually returned. On an IOException, such as a missing
     * file, the error is printed and the PKI_DATA from the no-argument constructor is returned
     * instead of an exception being thrown.
     */
    public static PKI_DATA readFile(String filename) {
        PKI_DATA data = new PKI_DATA();
        FileInputStream fis = null;
        int keyLen = 0;
        try {
            fis = new FileInputStream(filename);
            byte[] buf = new byte[fis.available()];
            keyLen = fis.read(buf);
            data = new PKI_DATA(buf, keyLen);
        } catch (IOException ex) {
            System.out.println("readFIle ex:" + ex.toString());
        } finally {
            if (fis != null) {
                try {
                    fis.close();

                } catch (Exception ex) {
                }
            }
        }
        return data;
    }

    /**
     * Writes the first getSize() bytes of getValue(). Failures are printed and then rethrown as an
     * unchecked exception.
     */
    public static void writeFile(PKI_DATA data, String filename) {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(filename);
            fout.write(data.getValue(), 0, data.getSize());
        } catch (Exception ex) {
            System.out.println("writeFile ex:" + ex.toString());
            throw new RuntimeException(ex);
        } finally {
            // Closing in finally releases the stream whether the write succeeded or threw. Close
            // errors are swallowed so that they cannot replace the exception rethrown from the
            // catch.
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Splits the subject value at dots with dcFrom and appends one RDN to maker for each non-empty
     * label. Each RDN is a SET (0x11) holding a SEQUENCE (0x10) of the subject's OID and the label
     * encoded with the subject's coding. For "a.b.c" three RDNs are appended in the order a, b, c,
     * and a null value appends nothing.
     */
    public static void extPorDC(ASN1Maker maker, Subject subjectDC) {
        byte[] boid;
        DERObjectIdentifier derObjectIdentifier = new DERObjectIdentifier(subjectDC.getSubjectOid());
        ExtentionObject.stringcode code = subjectDC.getSubjectCoding();
        int coding = code.getValue();
        byte[] subjectValue;
        String dcValue = subjectDC.getSubjectValue();

        byte[] tmpsubject;
        System.out.println("==DC==" + dcValue);
        if (dcValue != null) {
            String[] dc = dcFrom(dcValue);
            for (int i = 0; i < dc.length; i++) {
                ASN1Maker submaker = new ASN1Maker();
                boid = derObjectIdentifier.getDEREncoded();
                subjectValue = getBytes(coding, dc[i]);
                submaker.clear();
                submaker.add(boid);
                submaker.add(subjectValue);
                tmpsubject = submaker.merge(0x10);
                submaker.clear();
                submaker.add(tmpsubject);
                tmpsubject = submaker.merge(0x11);
                maker.add(tmpsubject);
            }
        }
    }

    /**
     * Builds a DER Name from the subjects in array order. Each entry becomes its own SET holding
     * one SEQUENCE of OID and encoded value, and all the SETs are merged into an outer SEQUENCE.
     * parseSubject returns entries in reverse encoded order, so passing its result straight back
     * here produces the RDNs reversed; parseSubjectFrom keeps encoded order.
     */
    public static byte[] genSubject(Subject[] subject) throws PKIException {
        ASN1Maker maker = new ASN1Maker();
        byte[] boid;
        byte[] subjectValue;
        byte[] tmpsubject;
        for (int i = 0; i < subject.length; i++) {
            ASN1Maker submaker = new ASN1Maker();
            String subOID = subject[i].getSubjectOid();
            // Entries with this OID go through extPorDC, which can add several RDNs from one
            // dotted value instead of a single RDN.
            if (subOID.equals("0.9.2342.19200300.100.1.25")) {
                extPorDC(maker, subject[i]);
            } else {
                DERObjectIdentifier derObjectIdentifier = new DERObjectIdentifier(subOID);
                boid = derObjectIdentifier.getDEREncoded();
                int coding = subject[i].getSubjectCoding().getValue();
                // getBytes returns a complete DER element, tag included, chosen by the coding
                // value 0 to 8.
                subjectValue = getBytes(coding, subject[i].getSubjectValue());
                submaker.clear();
                submaker.add(boid);
                submaker.add(subjectValue);
                tmpsubject = submaker.merge(0x10);
                submaker.clear();
                submaker.add(tmpsubject);
                tmpsubject = submaker.merge(0x11);
                maker.add(tmpsubject);
            }
        }

        byte[] retBytes = maker.merge(0x10);
        maker.clear();
        return retBytes;
    }

    /**
     * Extracts the raw key bytes from an encoded public key structure. The outer element's content
     * must hold at least two parts. The second part is read again and must hold exactly one
     * content string, and the first byte of that content is dropped; in a DER BIT STRING this byte
     * is the unused-bits count. Every failure, including exceptions from ASN1Name, ends in
     * PKIException(1, "") through the throw after the catch.
     */
    public static byte[] parsePublicKey(byte[] bPublicKey) throws PKIException {
        ASN1Name asn1 = new ASN1Name();
        asn1.input(bPublicKey);
        int count = asn1.getSubStringCount();
        try {
            byte[] asn1Body = asn1.getSubString(0);
            asn1.input(asn1Body);
            count = asn1.getSubStringCount();
            if (count < 2) {
                throw new PKIException(1, "");
            }
            byte[] bitPublic = asn1.getSubObj(1);
            asn1.input(bitPublic);
            count = asn1.getSubStringCount();
            if (count != 1) {
                throw new PKIException(1, "");
            }
            bitPublic = asn1.getSubString(0);
            // Empty content would make this size -1 and throw NegativeArraySizeException, which
            // the catch turns into PKIException.
            byte[] realPublic = new byte[bitPublic.length - 1];
            System.arraycopy(bitPublic, 1, realPublic, 0, realPublic.length);
            return realPublic;
        } catch (Exception e) {
        }
        throw new PKIException(1, "");
    }

    /**
     * Decodes a DER Name into Subject objects. The input must hold exactly one top-level element,
     * whose content is walked RDN by RDN, taking the first attribute of each SET as an OID plus a
     * value. Entries without a value part are dropped, so the result can be shorter than the RDN
     * count. The array comes back in reverse of the encoded order: an encoding of C, O, CN gives
     * CN, O, C. Any exception during the walk becomes PKIException(1, "").
     */
    public static Subject[] parseSubject(byte[] bSubject) throws PKIException {
        ASN1Name asn1 = new ASN1Name();
        if (!asn1.input(bSubject)) {
            throw new PKIException(1, "");
        }
        int count = asn1.getSubStringCount();
        if (count != 1) {
            throw new PKIException(1, "");
        }
        Subject[] subject = {};
        try {
            byte[] asn1Body = asn1.getSubString(0);
            asn1.input(asn1Body);
            count = asn1.getSubStringCount();
            List<Subject> subjectList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                Subject tmpSubject = new Subject();
                ASN1Name asntmp = new ASN1Name();
                byte[] tmp = asn1.getSubString(i);
                asntmp.input(tmp);
                asntmp.getType();
                asntmp.getSubStringCount();
                // Only the first attribute inside each SET is read, so further attributes of a
                // multi-valued RDN are not returned.
                tmp = asntmp.getSubString(0);
                asntmp.getType();
                asntmp.getSubStringCount();
                asntmp.input(tmp);
                asntmp.getSubStringCount();
                byte[] bObj = asntmp.getSubObj(0);
                byte[] bData = asntmp.getSubObj(1);
                // A missing value part skips this RDN instead of failing the whole parse.
                if (bData == null || asntmp.getSubString(1) == null) {
                    continue;
                }
                asntmp.input(bObj);
                asntmp.getType();
                tmp = asntmp.getSubString(0);
                // The OID element's content bytes are turned into dotted form by BIN2OID.
                String oid = util.BIN2OID(tmp);
                asntmp.input(bData);
                tmp = asntmp.getSubString(0);
                String data = null;
                // The value's tag picks both the decoder and the coding recorded on the Subject:
                // 0x13 PrintableString, 0x1E BMPString, 0x0C UTF8String, 0x16 IA5String, 0x1A
                // VisibleString, 0x14 T61String, 0x12 NumericString and 0x1B GeneralString. Any
                // other tag leaves the value null and sets no coding.
                if (asntmp.getType() == 0x13) {
                    DERPrintableString derPriObj = new DERPrintableString(asntmp.getSubString(0));
                    data = derPriObj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.pri_code);
                } else if (asntmp.getType() == 0x1E) {
                    DERBMPString derBMPObj = new DERBMPString(asntmp.getSubString(0));
                    data = derBMPObj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.bmp_code);
                } else if (asntmp.getType() == 0x0C) {
                    DERUTF8String derUTF8Obj = new DERUTF8String(asntmp.getSubString(0));
                    data = derUTF8Obj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.utf_code);
                } else if (asntmp.getType() == 0x16) {
                    DERIA5String derIA5Obj = new DERIA5String(asntmp.getSubString(0));
                    data = derIA5Obj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.ia5_code);
                } else if (asntmp.getType() == 0x1A) {
                    DERVisibleString derVisObj = new DERVisibleString(asntmp.getSubString(0));
                    data = derVisObj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.vis_code);
                } else if (asntmp.getType() == 0x14) {
                    DERT61String der61Obj = new DERT61String(asntmp.getSubString(0));
                    data = der61Obj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.t61_code);
                } else if (asntmp.getType() == 0x12) {
                    DERNumericString derNumObj = new DERNumericString(asntmp.getSubString(0));
                    data = derNumObj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.num_code);
                } else if (asntmp.getType() == 0x1B) {
                    DERGeneralString derGenObj = new DERGeneralString(asntmp.getSubString(0));
                    data = derGenObj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.gen_code);
                }
                String subjectName;
                // The display name is the short symbol from X509Name.DefaultSymbols when that
                // table knows the OID; otherwise it is the dotted OID itself.
                if (X509Name.DefaultSymbols.containsKey(oid)) {
                    subjectName = (String) X509Name.DefaultSymbols.get(oid);
                } else {
                    subjectName = oid;
                }
                tmpSubject.setSubjectOid(oid);
                tmpSubject.setSubjectValue(data);
                tmpSubject.setSubjectName(subjectName);
                subjectList.add(tmpSubject);
            }
            Subject[] tsub = {};
            subject = subjectList.toArray(tsub);
        } catch (Exception e) {
            throw new PKIException(1, "");
        }
        // Reversal runs on the filtered array after the try block: j walks down from the last
        // index while h fills the copy from the front.
        Subject[] subject_r = new Subject[subject.length];
        //倒序输出
        int j=subject.length-1;
        int h =0;
        for (; j >-1 ; j--) {
            subject_r[h] = subject[j];
            h++;
        }
        return subject_r;
    }
    /**
     * Decodes a Name the same way as parseSubject, but keeps the encoded order, allocates one slot
     * per RDN and does not skip entries that lack a value. Failures inside the walk are printed
     * and swallowed. If the failure comes after allocation, the array is returned with the slots
     * from the failing RDN onward left null. If it comes before allocation, null is returned. The
     * top-level checks still throw PKIException(1, "").
     */
    public static Subject[] parseSubjectFrom(byte[] bSubject) throws PKIException {
        ASN1Name asn1 = new ASN1Name();
        if (!asn1.input(bSubject)) {
            throw new PKIException(1, "");
        }
        int count = asn1.getSubStringCount();
        if (count != 1) {
            throw new PKIException(1, "");
        }
        Subject[] subject = null;
        try {
            byte[] asn1Body = asn1.getSubString(0);
            asn1.input(asn1Body);
            count = asn1.getSubStringCount();
            subject = new Subject[count];
            for (int i = 0; i < count; i++) {
                Subject tmpSubject = new Subject();
                ASN1Name asntmp = new ASN1Name();
                byte[] tmp = asn1.getSubString(i);
                asntmp.input(tmp);
                asntmp.getType();
                asntmp.getSubStringCount();
                tmp = asntmp.getSubString(0);
                asntmp.getType();
                asntmp.getSubStringCount();
                asntmp.input(tmp);
                asntmp.getSubStringCount();
                byte[] bObj = asntmp.getSubObj(0);
                byte[] bData = asntmp.getSubObj(1);
                asntmp.input(bObj);
                asntmp.getType();
                tmp = asntmp.getSubString(0);
                String oid = util.BIN2OID(tmp);
                asntmp.input(bData);
                tmp = asntmp.getSubString(0);
                String data = null;
                if (asntmp.getType() == 0x13) {
                    DERPrintableString derPriObj = new DERPrintableString(asntmp.getSubString(0));
                    data = derPriObj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.pri_code);
                } else if (asntmp.getType() == 0x1E) {
                    DERBMPString derBMPObj = new DERBMPString(asntmp.getSubString(0));
                    data = derBMPObj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.bmp_code);
                } else if (asntmp.getType() == 0x0C) {
                    DERUTF8String derUTF8Obj = new DERUTF8String(asntmp.getSubString(0));
                    data = derUTF8Obj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.utf_code);
                } else if (asntmp.getType() == 0x16) {
                    DERIA5String derIA5Obj = new DERIA5String(asntmp.getSubString(0));
                    data = derIA5Obj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.ia5_code);
                } else if (asntmp.getType() == 0x1A) {
                    DERVisibleString derVisObj = new DERVisibleString(asntmp.getSubString(0));
                    data = derVisObj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.vis_code);
                } else if (asntmp.getType() == 0x14) {
                    DERT61String der61Obj = new DERT61String(asntmp.getSubString(0));
                    data = der61Obj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.t61_code);
                } else if (asntmp.getType() == 0x12) {
                    DERNumericString derNumObj = new DERNumericString(asntmp.getSubString(0));
                    data = derNumObj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.num_code);
                } else if (asntmp.getType() == 0x1B) {
                    DERGeneralString derGenObj = new DERGeneralString(asntmp.getSubString(0));
                    data = derGenObj.getString();
                    tmpSubject.setSubjectCoding(ExtentionObject.stringcode.gen_code);
                }
                String subjectName;
                if (X509Name.DefaultSymbols.containsKey(oid)) {
                    subjectName = (String) X509Name.DefaultSymbols.get(oid);
                } else {
                    subjectName = oid;
                }
                tmpSubject.setSubjectOid(oid);
                tmpSubject.setSubjectValue(data);
                tmpSubject.setSubjectName(subjectName);
                subject[i]=tmpSubject;
            }
            return subject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subject;
    }

    /**
     * Builds a signature AlgorithmIdentifier. The hash prefix and the asymmetric algorithm's code
     * name form a key such as "SHA256WITH" + name, and that key is looked up in
     * X509Util.algorithms for its OID. The result is a SEQUENCE of the OID followed by a NULL
     * parameter, except for SM2, where the parameter is left out. Hashes other than md5, sha1,
     * sha256 and sm3, and names that have no OID, throw PKIException(1, "").
     */
    public static byte[] makeAlgo(AsymmAlgo.asymmAlgo asymmAlgo, HashAlgo.hashAlgo hashAlgo) throws PKIException {
        ASN1Maker maker = new ASN1Maker();
        String algo = AsymmAlgo.getAsymmAlogCodeEnum().get(asymmAlgo.getValue());
        byte[] signAlgo;
        if (hashAlgo.getValue() == HashAlgo.hashAlgo.md5.getValue()) {
            algo = "MD5WITH" + algo;
        } else if (hashAlgo.getValue() == HashAlgo.hashAlgo.sha1.getValue()) {
            algo = "SHA1WITH" + algo;
        } else if (hashAlgo.getValue() == HashAlgo.hashAlgo.sha256.getValue()) {
            algo = "SHA256WITH" + algo;
        } else if (hashAlgo.getValue() == HashAlgo.hashAlgo.sm3.getValue()) {
           algo = "SM3WITH" + algo;
        } else {
            throw new PKIException(1, "");
        }
        if (X509Util.algorithms.containsKey(algo)) {
            DERObjectIdentifier derObjectIdentifier = new DERObjectIdentifier(X509Util.algorithms.get(algo).toString());
            signAlgo = derObjectIdentifier.getDEREncoded();
        } else if (algo.equals("SHA1WITHECC")) {
            signAlgo = X9ObjectIdentifiers.ecdsa_with_SHA1.getDEREncoded();
        } else if (algo.equals("SHA256WITHECC")) {
            signAlgo = X9ObjectIdentifiers.ecdsa_with_SHA256.getDEREncoded();
        } else {
            throw new PKIException(1, "");
        }
        // The element merged under tag 0x05, the ASN.1 NULL tag, from a null part is used as the
        // parameter that follows the OID.
        maker.add(null);
        byte[] tmpTag = maker.merge(0x05);
        maker.clear();
        maker.add(signAlgo);
        if (!(asymmAlgo.getValue() == AsymmAlgo.asymmAlgo.SM2.getValue() || asymmAlgo.getValue() == AsymmAlgo.asymmAlgo.SM2.getValue())) {
            maker.add(tmpTag);
        }
        byte[] retBytes = maker.merge(0x10);
        maker.clear();
        return retBytes;
    }

    /**
     * Maps an encoded AlgorithmIdentifier back to hash and asymmetric enums. The single top-level
     * element must have tag 0x10, its first part is the OID, and any parameter part is read but
     * not used. The OID is looked up in reverse in X509Util.algorithms; when several names share
     * it, the one seen last in the enumeration wins. The name is split at "WITH": the part before
     * it is matched case-insensitively against hash enum names, and the part after it is searched
     * for an asymmetric enum name, returning at the first hit.
     */
    public static AlgoInfoObject parseAlgo(byte[] algoInfo) throws PKIException {
        AlgoInfoObject algoInfoObj = new AlgoInfoObject();
        ASN1Name asn1 = new ASN1Name();
        if (!asn1.input(algoInfo)) {
            throw new PKIException(1, "");
        }
        int count = asn1.getSubStringCount();
        if (count != 1) {
            throw new PKIException(1, "");
        }
        if (asn1.getType() != 0x10) {
            throw new PKIException(1, "");
        }
        try {
            byte[] tmp = asn1.getSubString(0);
            asn1.input(tmp);
            count = asn1.getSubStringCount();
            tmp = asn1.getSubString(0);
            if (count > 1) {
                asn1.getSubString(1);
            }
            String oid = util.BIN2OID(tmp);
            String algoName = null;
            if (X509Util.algorithms.containsValue(oid)) {
                Enumeration keys = X509Util.algorithms.keys();
                while (keys.hasMoreElements()) {
                    String tmpKey = keys.nextElement().toString();
                    if (X509Util.algorithms.get(tmpKey).equals(oid)) {
                        algoName = tmpKey;
                    }
                }
            }

            // An OID missing from the table leaves algoName null, so split throws here and the
            // catch reports it as PKIException(1, "").
            String[] algo = algoName.split("WITH");
            for (HashAlgo.hashAlgo hashAlgo : HashAlgo.getHashAlgo().values()) {
                if (hashAlgo.name().equalsIgnoreCase(algo[0])) {
                    algoInfoObj.setHashAlgo(hashAlgo);
                    break;
                }
            }

            if (algo.length > 1) {
                for (AsymmAlgo.asymmAlgo asymmAlgo : AsymmAlgo.getAsymmAlgos().values()) {
                    if (algo[1].indexOf(asymmAlgo.name()) != -1) {
                        algoInfoObj.setAsymmAlgo(asymmAlgo);
                        return algoInfoObj;
                    }
                }
            }
        } catch (Exception e) {
            throw new PKIException(1, "");
        }

        // This return is reached when the name has no "WITH" or no asymmetric name matches, so the
        // object may carry only a hash algorithm, or neither algorithm.
        return algoInfoObj;
    }

    /**
     * Wraps one value as a PKCS Attribute: the string's UTF-8 bytes become a PrintableString
     * inside a one-element SET under the given OID. UTF-8 is a charset every Java runtime must
     * support, so the catch is not expected to run.
     */
    private static Attribute makeAttribute(String oid, String value) throws PKIException {
        DERSet valueSet;
        try {
            valueSet = new DERSet(new DERPrintableString(value.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new PKIException(-1, "UnsupportedEncodingException");
        }
        return new Attribute(new DERObjectIdentifier(oid), valueSet);
    }

    /**
     * Encodes a 14-character yyyyMMddHHmmss time. Years from 2050 on become GeneralizedTime (tag
     * 0x18) holding all digits plus "Z", and earlier years become UTCTime (tag 0x17) with the
     * century dropped. "20301231235959" gives UTCTime "301231235959Z", and "20500101000000" gives
     * GeneralizedTime "20500101000000Z". Only the length and the year digits are checked; a
     * non-numeric year throws NumberFormatException.
     */
    public static byte[] makeTime(String time) throws PKIException {
        byte[] retBytes;
        if (time.length() != 14) {
            throw new PKIException(1, "Date format err");
        }
        int year = Integer.parseInt(time.substring(0, 4));
        ASN1Maker maker = new ASN1Maker();
        // year - 1900 >= 150 is the same test as year >= 2050.
        if ((year - 1900) >= 150) {
            maker.add((time + "Z").getBytes());
            retBytes = maker.merge(0x18);
        } else {
            maker.add((time.substring(2) + "Z").getBytes());
            retBytes = maker.merge(0x17);
        }

        return retBytes;
    }

    /**
     * Reads a single UTCTime or GeneralizedTime element and returns its text without the final
     * character. The two formats return different lengths: UTCTime gives yyMMddHHmmss with no
     * century, while GeneralizedTime gives everything before the last character, normally 14
     * digits. Any other tag, or a count other than one, throws PKIException(1, "").
     */
    public static String parseTime(byte[] time) throws PKIException {
        String retStr;
        ASN1Name asn1 = new ASN1Name();
        if (!asn1.input(time)) {
            throw new PKIException(1, "");
        }
        int count = asn1.getSubStringCount();
        if (count != 1) {
            throw new PKIException(1, "");
        }
        if (asn1.getType() != 0x17 && asn1.getType() != 0x18) {
            throw new PKIException(1, "");
        }
        byte[] tmp;
        try {
            tmp = asn1.getSubString(0);
        } catch (Exception e) {
            throw new PKIException(1, "");
        }
        String tmpStr = new String(tmp);
        if (asn1.getType() == 0x17) {
            // Takes the 12 characters before the last one, so "301231235959Z" gives
            // "301231235959".
            retStr = tmpStr.substring(tmpStr.length() - 13, tmpStr.length() - 1);
        } else {
            retStr = tmpStr.substring(0, tmpStr.length() - 1);
        }
        return retStr;
    }

    /**
     * Returns a complete DER element for data, chosen by coding: 0 UTF8String, 1 BMPString, 2
     * PrintableString, 3 IA5String, 4 VisibleString, 5 T61String, 6 NumericString, 7 GeneralString
     * and 8 INTEGER. Any other coding returns null.
     */
    private static byte[] getBytes(int coding, String data) {
        byte[] retBytes = null;
        switch (coding) {
            case 0:
                DERUTF8String derUTF8Obj = new DERUTF8String(data);
                retBytes = derUTF8Obj.getDEREncoded();
                break;
            case 1:
                DERBMPString derBMPObj = new DERBMPString(data);
                retBytes = derBMPObj.getDEREncoded();
                break;
            case 2:
                DERPrintableString derPriObj = new DERPrintableString(data);
                retBytes = derPriObj.getDEREncoded();
                break;
            case 3:
                DERIA5String derIA5Obj = new DERIA5String(data);
                retBytes = derIA5Obj.getDEREncoded();
                break;
            case 4:
                DERVisibleString derVisObj = new DERVisibleString(data);
                retBytes = derVisObj.getDEREncoded();
                break;
            case 5:
                DERT61String der61Obj = new DERT61String(data);
                retBytes = der61Obj.getDEREncoded();
                break;
            case 6:
                DERNumericString derNumObj = new DERNumericString(data);
                retBytes = derNumObj.getDEREncoded();
                break;
            case 7:
                DERGeneralString derGenObj = new DERGeneralString(data);
                retBytes = derGenObj.getDEREncoded();
                break;
            case 8:
                // Case 8 reads "a.b" as one integer. b is shifted left by (hex digits of a + 3) *
                // 8 / 2 bits, then a is added. For "5.3", a has one hex digit, so the shift is 16
                // and the result is 3<<16 + 5 = 196613. For "300.2", "12c" has three digits, so
                // the shift is 24 and the result is 33554732. Text without a dot is parsed as
                // plain decimal, and any parts after the second are ignored.
                String[] dataArray = data.split("\\.");
                int intValue=0;
                if (dataArray.length > 1) {
                    //取出头尾的十进制数 向左移位 和尾部相加
                    intValue += Integer.parseInt(dataArray[1]);
                    int len = Integer.toHexString(Integer.parseInt(dataArray[0])).length();
                    System.out.println(len);
                    intValue <<= (len+3)*8/2;
                    intValue += Integer.parseInt(dataArray[0]);
                }else {
                    intValue = Integer.parseInt(dataArray[0]);
                }
                DERInteger derIntObj = new DERInteger(intValue);
                retBytes = derIntObj.getDEREncoded();
                break;
            default:
                break;
        }
        return retBytes;
    }


    /**
     * Delegates to EnvelopeKeyObject with a leading 1. The constructor takes the encrypted private
     * key before the public key, the reverse of this method's parameter order.
     */
    public static byte[] makeEnvelopedKey(int symmAlgo, int asymmKeyLength, byte[] publicKey, byte[] encSymmKey, byte[] encPrivateKey) throws Exception {
        EnvelopeKeyObject envelopeKeyObject =  new EnvelopeKeyObject(1,symmAlgo,asymmKeyLength, encPrivateKey, publicKey, encSymmKey);
        return envelopeKeyObject.getEnvelopeKeyObject();
    }
    /**
     * Same construction as makeEnvelopedKey, but serialised through getEnvelopeKeyObject_56.
     */
    public static byte[] makeEnvelopedKey_56(int symmAlgo,int asymmKeyLength, byte[] publicKey, byte[] encSymmKey, byte[] encPrivateKey) throws Exception {

        EnvelopeKeyObject envelopeKeyObject =  new EnvelopeKeyObject(1,symmAlgo,asymmKeyLength, encPrivateKey, publicKey, encSymmKey);
        return envelopeKeyObject.getEnvelopeKeyObject_56();
    }

    /**
     * Lays out a fixed 0x5C0 (1472) byte record. It holds a 4-byte header chosen by whether the
     * algorithm is RSA, then symmAlgo and the private key length as 4-byte little-endian ints at
     * offsets 4 and 8. The encrypted private key sits in a 1200-byte field at offset 12, the
     * symmetric key length at 1212, and the encrypted symmetric key in a 256-byte field at 1216. A
     * key longer than its field makes arraycopy throw.
     */
    public static byte[] makeKeyObj(int asymmAlgo,int symmAlgo,byte[] encPrivateKey,byte[] encSymmKey) {
        byte[] retObj = new byte[0x5C0];
        // Every asymmetric value other than RSA gets the second header.
        if (asymmAlgo == AsymmAlgo.asymmAlgo.RSA.getValue()) {
            retObj[0] = 0x00;
            retObj[1] = 0x00;
            retObj[2] = 0x01;
            retObj[3] = 0x00;
        }
        else {
            retObj[0] = 0x00;
            retObj[1] = 0x04;
            retObj[2] = 0x02;
            retObj[3] = 0x00;
        }
        // intToBytes writes the low byte first, so symmAlgo 1 is stored as 01 00 00 00.
        byte[] bsymmAlgo = util.intToBytes(symmAlgo);
        System.arraycopy(bsymmAlgo, 0, retObj, 4, 4);
        System.arraycopy(util.intToBytes(encPrivateKey.length), 0, retObj, 8, 4);
        System.arraycopy(encPrivateKey, 0, retObj, 12, encPrivateKey.length);
        // Zero-fills the rest of the 1200-byte field, from offset 12 + length through offset 1211.
        for (int i = encPrivateKey.length; i < 1200; i++) {
            retObj[i + 12] = 0x00;
        }
        if (encSymmKey != null) {
            // Offsets 1212 to 1215 hold the length and 1216 to 1471 hold the key field, which ends
            // exactly at the end of the 1472-byte array. A null encSymmKey leaves both the length
            // and the field all zero.
            System.arraycopy(util.intToBytes(encSymmKey.length), 0, retObj, 1212, 4);
            System.arraycopy(encSymmKey, 0, retObj, 1216, encSymmKey.length);
            for (int i = encSymmKey.length; i < 256; i++) {
                retObj[i + 1216] = 0x00;
            }
        }
        else {
            for (int i = 0; i < 256; i++) {
                retObj[i + 1216] = 0x00;
            }
        }
        return retObj;
    }

    /**
     * Builds the extensions block tagged 0xa3 (context-specific [3], constructed) from the entries
     * in order. An entry is critical when getCritical() is 1, and its OID and value type decide
     * how its value is encoded before it goes to the X509ExtensionsGenerator. Basic constraints is
     * checked first. Every other entry with value type 1 is taken as an already-encoded Extension.
     * The rest dispatch on OID, with a final branch that encodes unknown OIDs by value type. A
     * null array returns null, and so does an empty array, since the block is only generated when
     * there is at least one entry.
     */
    public static byte[] makeExtension(Exts[] exts) throws PKIException {
        byte[] retBytes = null;
        X509ExtensionsGenerator extGen = new X509ExtensionsGenerator();
        if (exts == null) {
            return retBytes;
        }
        for (int i = 0; i < exts.length; i++) {
            boolean critical1 = false;
            if (exts[i].getCritical() != null && exts[i].getCritical().getValue() == 1) {
                critical1 = true;
            }
            String tmpOid = exts[i].getExtOid();
            //基本约束  特殊
            if (tmpOid.equalsIgnoreCase(Extension.BasicConstraints)) {
                String isString = exts[i].getExtValue();
                if (isString != null) {
                    String[] extArray = exts[i].getExtValue().split("&");
                    if (extArray.length == 1) {
                        if (extArray[0].equals("0")) {
                            extGen.addExtension(X509Extension.basicConstraints, critical1, new DEREncodable() {
                                @Override
                                public DERObject getDERObject() {
                                    ASN1EncodableVector bConstraints = new ASN1EncodableVector();
                                    return new DERSequence(bConstraints);
                                }
                            });
                        } else {
                            extGen.addExtension(X509Extension.basicConstraints, critical1, new DEREncodable() {
                                @Override
                                public DERObject getDERObject() {
                                    ASN1EncodableVector bConstraints = new ASN1EncodableVector();
                                    bConstraints.add(new DERBoolean(true));
                                    return new DERSequence(bConstraints);
                                }
                            });
                        }
                    } else if (extArray.length == 2) {
                        if (extArray[0].equals("1")) {
                            if(extArray[1].equals("-1")) {
                                extGen.addExtension(X509Extension.basicConstraints, critical1, new DEREncodable() {
                                    @Override
                                    public DERObject getDERObject() {
                                        ASN1EncodableVector bConstraints = new ASN1EncodableVector();
                                        bConstraints.add(new DERBoolean(true));
                                        return new DERSequence(bConstraints);
                                    }
                                });
                            }else {
                                // Parsed outside the anonymous class so the captured value is
                                // effectively final. A non-numeric length throws
                                // NumberFormatException out of the method.
                                int pathLenConstraint = Integer.parseInt(extArray[1]);
                                extGen.addExtension(X509Extension.basicConstraints, critical1, new DEREncodable() {
                                    @Override
                                    public DERObject getDERObject() {
                                        ASN1EncodableVector bConstraints = new ASN1EncodableVector();
                                        bConstraints.add(new DERBoolean(true));
                                        bConstraints.add(new DERInteger(pathLenConstraint));
                                        return new DERSequence(bConstraints);
                                    }
                                });
                            }
                        } else {
                            extGen.addExtension(X509Extension.basicConstraints, critical1, new DEREncodable() {
                                @Override
                                public DERObject getDERObject() {
                                    ASN1EncodableVector bConstraints = new ASN1EncodableVector();
                                    return new DERSequence(bConstraints);
                                }
                            });
                        }
                    } else {
                        continue;
                    }
                }

            }else {

                // Value type 1 is tested before any OID branch, so for every OID other than basic
                // constraints such an entry is treated as a complete DER Extension SEQUENCE.
                if (exts[i].getValueType() == 1) {
                    byte[] asnValue = exts[i].getAsnValue();
                    if (asnValue == null || asnValue.length < 10) {
                        System.out.println("== error ext oid "+ exts[i].getExtOid() + "  asnValue is null ==");
                        // Only this entry is skipped; later entries are still added.
                        continue;
                    }
                    try {
                        Class<DERSequence> c = DERSequence.class;
                        // Element 0 supplies the OID. Element 1 sets criticality only when it is a
                        // BOOLEAN TRUE; in a two-element Extension it is the octet string, so
                        // criticality reads false. The last element's octets become the value. The
                        // entry's own critical flag is not used on this path, and a parse result
                        // that is not a SEQUENCE adds nothing.
                        ASN1Object asn1Object = DERObjectIdentifier.fromByteArray(exts[i].getAsnValue());
                        if (c.isInstance(asn1Object)) {
                            DERSequence derSequence = (DERSequence)asn1Object;
                            DEREncodable critical = derSequence.getObjectAt(1);
                            extGen.addExtension((DERObjectIdentifier) derSequence.getObjectAt(0),
                                    critical instanceof DERBoolean && ((DERBoolean) critical).isTrue(),
                                    ((ASN1OctetString) derSequence.getObjectAt(derSequence.size() - 1)).getOctets());
                        }
                    } catch (IOException e) {
                        throw new PKIException(1, "");
                    }
                } else if (tmpOid.equalsIgnoreCase(Extension.AuthorityKeyIdentifier)) {
                    // Authority and subject key identifiers are built directly from the entry's
                    // byte value.
                    AuthorityKeyIdentifier authorityKeyIdentifier = new AuthorityKeyIdentifier(exts[i].getExtByteValue());
                    extGen.addExtension(X509Extension.authorityKeyIdentifier, critical1, authorityKeyIdentifier);
                } else if (tmpOid.equalsIgnoreCase(Extension.SubjectKeyIdentifier)) {
                    SubjectKeyIdentifier subjectKeyIdentifier = new SubjectKeyIdentifier(exts[i].getExtByteValue());
                    extGen.addExtension(X509Extension.subjectKeyIdentifier, critical1, subjectKeyIdentifier);
                } else if (tmpOid.equalsIgnoreCase(Extension.KeyUsage)) {
                    // The key usage text is a decimal int of bit flags handed to KeyUsage;
                    // non-numeric text throws NumberFormatException.
                    KeyUsage keyUsage = new KeyUsage(Integer.parseInt(exts[i].getExtValue()));
                    extGen.addExtension(X509Extension.keyUsage, critical1, keyUsage);
                } else if (tmpOid.equalsIgnoreCase(Extension.ExtendedKeyUsage)) {
                    // Extended key usage must arrive as an Exts_2_5_29_17_Entity, or the cast
                    // throws ClassCastException. Each child entry's OID becomes one purpose, in
                    // order.
                    Exts_2_5_29_17_Entity ext = (Exts_2_5_29_17_Entity)exts[i];
                    Vector usages = new Vector();
                    Exts[] tmpExts = ext.getExts();
                    for (int j = 0; j < tmpExts.length; j++) {
                        usages.add(new DERObjectIdentifier(tmpExts[j].getExtOid()));
                    }
                    ExtendedKeyUsage extendedKeyUsage = new ExtendedKeyUsage(usages);
                    extGen.addExtension(X509Extension.extendedKeyUsage, critical1, extendedKeyUsage);
                } else if (tmpOid.equalsIgnoreCase(Extension.CRLDistributionPoints) || tmpOid.equalsIgnoreCase(Extension.FreshestCRL)) {
                    // CRL distribution points and freshest CRL share one builder. An entry of
                    // another class, or one with a null list, adds nothing.
                    if (exts[i] instanceof Exts_CRL_Entity) {
                        List<ExtCRL> extCrlList = ((Exts_CRL_Entity)exts[i]).getCrlValues();
                        if (extCrlList != null) {
                            DistributionPoint[] distributionPoints = new DistributionPoint[extCrlList.size()];
                            DistributionPointName DistributionPointName1 = null;
                            int count = 0;
                            for (ExtCRL extCrl : extCrlList) {

                                // Reset for each point so that a point without a name does not
                                // inherit the previous point's name.
                                DistributionPointName1 = null;
                                ASN1EncodableVector generalNames = new ASN1EncodableVector();
                                if (extCrl.getValue() != null) {
                                    for (GeneralName generalName : extCrl.getValue().getValueAtom()) {
                                        generalNames.add(generalName);
                                    }
                                    DistributionPointName1 = new DistributionPointName(extCrl.getValue().getPointNameType().getValue(), new GeneralNames(new DERSequence(generalNames)));
                                }
                                int reasonFlags = 0;
                                List<Revoke.revokeFlag> crlReasonList = extCrl.getReason();
                                ReasonFlags crlReasons = null;
                                // Reason flag values are summed into one bit field, and
                                // ReasonFlags is rebuilt after each one, so the last object built
                                // holds the total. An empty or null list leaves reasons out.
                                if (crlReasonList != null) {
                                    for (Revoke.revokeFlag flag : crlReasonList) {
                                        reasonFlags += flag.getValue();
                                        crlReasons = new ReasonFlags(reasonFlags);
                                    }
                                }

                                GeneralNames CRLIssue = null;
                                ASN1EncodableVector crlGeneralNames = new ASN1EncodableVector();
                                if (extCrl.getCrlIssue() != null) {
                                    for (GeneralName generalName : extCrl.getCrlIssue().getValueAtom()) {
                                        crlGeneralNames.add(generalName);
                                    }
                                    // An issuer with no names is left out rather than encoded as
                                    // an empty GeneralNames.
                                    if (crlGeneralNames.size() > 0) {
                                        CRLIssue = new GeneralNames(new DERSequence(crlGeneralNames));
                                    }
                                }

                                distributionPoints[count] = new DistributionPoint(DistributionPointName1, crlReasons, CRLIssue);
                                count++;
                            }

                            CRLDistPoint CRLDistPoint1 = new CRLDistPoint(distributionPoints);

                            if (tmpOid.equalsIgnoreCase(Extension.CRLDistributionPoints)) {
                                extGen.addExtension(X509Extension.cRLDistributionPoints, critical1, CRLDistPoint1);
                            } else if (tmpOid.equalsIgnoreCase(Extension.FreshestCRL)) {
                                extGen.addExtension(X509Extension.freshestCRL, critical1, CRLDistPoint1);
                            }
                        }
                    }
                } else if (tmpOid.equalsIgnoreCase(Extension.CRLNumber) || tmpOid.equalsIgnoreCase(Extension.DeltaCRLIndicator)) {
                    BigInteger bigNumber;
                    // Text containing any lowercase letter is parsed as hex and anything else as
                    // decimal, so "ff" and "255" both give 255.
                    if (util.IS_16(exts[i].getExtValue()))
                    {
                        bigNumber = new BigInteger(exts[i].getExtValue(), 16);
                    }
                    else {
                        bigNumber = new BigInteger(exts[i].getExtValue());
                    }

                    CRLNumber crlNumber = new CRLNumber(bigNumber);
                    if (tmpOid.equalsIgnoreCase(Extension.CRLNumber)) {
                        extGen.addExtension(X509Extension.cRLNumber, critical1, crlNumber);
                    } else if (tmpOid.equalsIgnoreCase(Extension.DeltaCRLIndicator)) {
                        extGen.addExtension(X509Extension.deltaCRLIndicator, critical1, crlNumber);
                    }
                } else if (tmpOid.equalsIgnoreCase(X509Extension.authorityInfoAccess.getId()) || tmpOid.equalsIgnoreCase(X509Extension.subjectInfoAccess.getId())) {
                    // Authority and subject information access read child entries: each child's
                    // OID is the access method, and its general-name type and value form the
                    // location. Children whose value has four characters or fewer are skipped, and
                    // the extension is still added when none remain.
                    Exts[] tmpExts = ((Exts_2_5_29_17_Entity)exts[i]).getExts();
                    ASN1EncodableVector authInfoAcc = new ASN1EncodableVector();
                    for (int j = 0; j < tmpExts.length; j++) {
                        if (tmpExts[j].getExtValue().length() > 4) {
                            AccessDescription accessDescription = new AccessDescription(
                                    new DERObjectIdentifier(tmpExts[j].getExtOid())
                                    , new GeneralName(tmpExts[j].getGerenalNameType().getValue(), tmpExts[j].getExtValue()));
                            authInfoAcc.add(accessDescription);
                        }
                    }
                    if (tmpOid.equalsIgnoreCase(X509Extension.authorityInfoAccess.getId())) {
                        extGen.addExtension(X509Extension.authorityInfoAccess, critical1, new DERSequence(authInfoAcc));
                    } else if (tmpOid.equalsIgnoreCase(X509Extension.subjectInfoAccess.getId())) {
                        extGen.addExtension(X509Extension.subjectInfoAccess, critical1, new DERSequence(authInfoAcc));
                    }
                } else if (tmpOid.equalsIgnoreCase(Extension.PolicyConstraints)) {
                    // The policy constraints value is
                    // "requireExplicitPolicy&inhibitPolicyMapping", with the fields implicitly
                    // tagged [0] and [1]. A negative number omits its field, so "0&-1" encodes
                    // only [0] 0. Both parts are required: text without "&" throws
                    // ArrayIndexOutOfBoundsException.
                    String[] extArray = exts[i].getExtValue().split("&");
                    ASN1EncodableVector pConstraints = new ASN1EncodableVector();
                    int requireExplicitPolicy = Integer.parseInt(extArray[0]);
                    int inhibitPolicyMapping = Integer.parseInt(extArray[1]);
                    if (requireExplicitPolicy >= 0) {
                        pConstraints.add(new DERTaggedObject(false, 0, new DERInteger(requireExplicitPolicy)));
                    }
                    if (inhibitPolicyMapping >= 0) {
                        pConstraints.add(new DERTaggedObject(false, 1, new DERInteger(inhibitPolicyMapping)));
                    }
                    extGen.addExtension(X509Extension.policyConstraints, critical1, new DERSequence(pConstraints));
                } else if (tmpOid.equalsIgnoreCase(Extension.InhibitAnyPolicy)) {
                    int InhibitAnyPolicy = Integer.parseInt(exts[i].getExtValue());
                    extGen.addExtension(X509Extension.inhibitAnyPolicy, critical1, new DERInteger(InhibitAnyPolicy));
                } else if (tmpOid.equalsIgnoreCase(Extension.NameConstraints)) {
                    // Name constraints needs an Exts_2_5_29_30_Entity with both subtree arrays
                    // non-null. Each Subtree's minimum and maximum become BigInteger bounds.
                    if (exts[i] instanceof Exts_2_5_29_30_Entity) {
                        Exts_2_5_29_30_Entity ext = (Exts_2_5_29_30_Entity)exts[i];
                        Vector<GeneralSubtree> permittedSubtrees = new Vector<GeneralSubtree>();
                        for (int j = 0; j < ext.getPermittedSubtrees().length; j++) {
                            Subtree subtree = ext.getPermittedSubtrees()[j];
                            permittedSubtrees.add(new GeneralSubtree(subtree.getGeneralName(), BigInteger.valueOf(subtree.getMinimum()), BigInteger.valueOf(subtree.getMaximum())));
                        }

                        Vector<GeneralSubtree> excludedSubtrees = new Vector<GeneralSubtree>();
                        for (int j = 0; j < ext.getExcludedSubtrees().length; j++) {
                            Subtree subtree = ext.getExcludedSubtrees()[j];
                            excludedSubtrees.add(new GeneralSubtree(subtree.getGeneralName(), BigInteger.valueOf(subtree.getMinimum()), BigInteger.valueOf(subtree.getMaximum())));
                        }
                        extGen.addExtension(X509Extension.nameConstraints, critical1, new NameConstraints(permittedSubtrees, excludedSubtrees));
                    }
                } else if (tmpOid.equalsIgnoreCase(Extension.PolicyMappings)) {
                    // An entry of any other class adds nothing here, as in the name constraints,
                    // directory attributes and certificate policies branches.
                    if (exts[i] instanceof  Exts_2_5_29_33_Entity) {
                        Exts_2_5_29_33_Entity ext = (Exts_2_5_29_33_Entity)exts[i];
                        extGen.addExtension(X509Extension.policyMappings, critical1, new PolicyMappings(ext.getPolicyMappings()));
                    }
                } else if (tmpOid.equalsIgnoreCase(Extension.SubjectDirectoryAttributes)) {
                    if (exts[i] instanceof Exts_2_5_29_17_Entity) {
                        Exts_2_5_29_17_Entity ext = (Exts_2_5_29_17_Entity)exts[i];
                        Vector<Attribute> attributes = new Vector<Attribute>();
                        for (int j = 0; j < ext.getExts().length; j++) {
                            // Each child becomes an Attribute through makeAttribute, so its value
                            // is stored as a PrintableString.
                            attributes.add(util.makeAttribute(ext.getExts()[j].getExtOid(), ext.getExts()[j].getExtValue()));
                        }
                        extGen.addExtension(X509Extension.subjectDirectoryAttributes, critical1, new SubjectDirectoryAttributes(attributes));
                    }
                } else if (tmpOid.equalsIgnoreCase(Extension.CertificatePolicies)) {
                    if (exts[i] instanceof Exts_2_5_29_32_Entity) {
                        Exts_2_5_29_32_Entity ext = (Exts_2_5_29_32_Entity)exts[i];
                        CertificatePoliciesInfo certificatePoliciesInfo = new CertificatePoliciesInfo();
                        // Each PolicyInfo of the entry is added in order to a
                        // CertificatePoliciesInfo, which is then passed as the extension value.
                        for (PolicyInfo policyInfo : ext.getPolicyInfoList()) {
                            certificatePoliciesInfo.add(policyInfo);
                        }
                        extGen.addExtension(X509Extension.certificatePolicies, critical1, certificatePoliciesInfo);
                    }
                } else if (tmpOid.equalsIgnoreCase(Extension.SubjectAlternativeName) || tmpOid.equalsIgnoreCase(Extension.IssuerAlternativeName)) {
                    Exts[] tmpExts = ((Exts_2_5_29_17_Entity)exts[i]).getExts();
                    ASN1EncodableVector name = new ASN1EncodableVector();
                    for (int j = 0; j < tmpExts.length; j++) {
                        ASN1EncodableVector tmpdata = new ASN1EncodableVector();
                        GeneralName generalName = null;
                        // GeneralName tags: 0 otherName, 5 ediPartyName; 3 and unknown tags add null
                        if (tmpExts[j].getGerenalNameType().getValue() == 0) {
                            // otherName is built as a SEQUENCE of the entry's OID and its value
                            // tagged [0], with the string type chosen by the entry's coding.
                            tmpdata.add(new DERObjectIdentifier(tmpExts[j].getExtOid()));
                            DERTaggedObject derTaggedObject = null;
                            if (tmpExts[j].getSubjectCoding().getValue() == ExtentionObject.stringcode.bmp_code.getValue()) {
                                // Built from the String, so each char becomes one BMP character.
                                DERBMPString derString = new DERBMPString(tmpExts[j].getExtValue());
                                derTaggedObject = new DERTaggedObject(0, derString);
                            } else if (tmpExts[j].getSubjectCoding().getValue() == ExtentionObject.stringcode.ia5_code.getValue()) {
                                DERIA5String derString = new DERIA5String(tmpExts[j].getExtValue().getBytes());
                                derTaggedObject = new DERTaggedObject(0, derString);
                            } else if (tmpExts[j].getSubjectCoding().getValue() == ExtentionObject.stringcode.int_code.getValue()) {
                                // For int_code, the string's bytes themselves become the INTEGER's
                                // content bytes; the text is not parsed as a number.
                                DERInteger derString = new DERInteger(tmpExts[j].getExtValue().getBytes());
                                derTaggedObject = new DERTaggedObject(0, derString);
                            } else if (tmpExts[j].getSubjectCoding().getValue() == ExtentionObject.stringcode.num_code.getValue()) {
                                DERNumericString derString = new DERNumericString(tmpExts[j].getExtValue().getBytes());
                                derTaggedObject = new DERTaggedObject(0, derString);
                            } else if (tmpExts[j].getSubjectCoding().getValue() == ExtentionObject.stringcode.pri_code.getValue()) {
                                DERPrintableString derString = new DERPrintableString(tmpExts[j].getExtValue().getBytes());
                                derTaggedObject = new DERTaggedObject(0, derString);
                            } else if (tmpExts[j].getSubjectCoding().getValue() == ExtentionObject.stringcode.t61_code.getValue()) {
                                DERT61String derString = new DERT61String(tmpExts[j].getExtValue().getBytes());
                                derTaggedObject = new DERTaggedObject(0, derString);
                            } else if (tmpExts[j].getSubjectCoding().getValue() == ExtentionObject.stringcode.utf_code.getValue()) {
                                DERUTF8String derString = new DERUTF8String(tmpExts[j].getExtValue().getBytes());
                                derTaggedObject = new DERTaggedObject(0, derString);
                            } else if (tmpExts[j].getSubjectCoding().getValue() == ExtentionObject.stringcode.vis_code.getValue()) {
                                DERVisibleString derString = new DERVisibleString(tmpExts[j].getExtValue().getBytes());
                                derTaggedObject = new DERTaggedObject(0, derString);
                            } else if (tmpExts[j].getSubjectCoding().getValue() == ExtentionObject.stringcode.gen_code.getValue()) {
                                DERGeneralString derString = new DERGeneralString(tmpExts[j].getExtValue().getBytes());
                                derTaggedObject = new DERTaggedObject(0, derString);
                            }
                            // When no coding matched, derTaggedObject is still null and is added
                            // as is.
                            tmpdata.add(derTaggedObject);
                            generalName = new GeneralName(tmpExts[j].getGerenalNameType().getValue(), new DERSequence(tmpdata));
                        } else if (tmpExts[j].getGerenalNameType().getValue() == 1 || tmpExts[j].getGerenalNameType().getValue() == 2 || tmpExts[j].getGerenalNameType().getValue() == 4 || tmpExts[j].getGerenalNameType().getValue() == 6 || tmpExts[j].getGerenalNameType().getValue() == 7 || tmpExts[j].getGerenalNameType().getValue() == 8) {
                            // These types pass the entry's text directly to GeneralName(int,
                            // String), which does the encoding.
                            generalName = new GeneralName(tmpExts[j].getGerenalNameType().getValue(), tmpExts[j].getExtValue());
                        } else if (tmpExts[j].getGerenalNameType().getValue() == 5) {
                            // For ediPartyName, the entry's value becomes nameAssigner under [0]
                            // and its name becomes partyName under [1], both as UTF8String.
                            DERUTF8String nameAssigner = new DERUTF8String(tmpExts[j].getExtValue().getBytes());
                            DERUTF8String partyName = new DERUTF8String(tmpExts[j].getExtName().getBytes());
                            tmpdata = new ASN1EncodableVector();
                            DERTaggedObject nameAssignerObject = new DERTaggedObject(0, nameAssigner);
                            tmpdata.add(nameAssignerObject);
                            DERTaggedObject partyNameObject = new DERTaggedObject(1, partyName);
                            tmpdata.add(partyNameObject);
                            generalName = new GeneralName(tmpExts[j].getGerenalNameType().getValue(), new DERSequence(tmpdata));
                        }
                        name.add(generalName);
                    }

                    if (tmpOid.equalsIgnoreCase(Extension.SubjectAlternativeName)) {
                        extGen.addExtension(X509Extension.subjectAlternativeName, critical1, new DERSequence(name));
                    }
                    if (tmpOid.equalsIgnoreCase(Extension.IssuerAlternativeName)) {
                        extGen.addExtension(X509Extension.issuerAlternativeName, critical1, new DERSequence(name));
                    }
                } else if (tmpOid.equalsIgnoreCase(MiscObjectIdentifiers.netscapeCertType.getId())) {
                    // The certificate type text is a decimal int of its bit flags.
                    NetscapeCertType netscapeCertType = new NetscapeCertType(Integer.parseInt(exts[i].getExtValue()));
                    extGen.addExtension(MiscObjectIdentifiers.netscapeCertType, critical1, netscapeCertType);
                } else if (tmpOid.equalsIgnoreCase(Extension.IdentifyCode)) {
                    if (exts[i].getExtValue() != null) {
                        // getExtDescribe holds the decimal tag for GeneralIdentifyCode. When the
                        // value is null the tag is still parsed, so non-numeric text throws
                        // NumberFormatException on both paths, and a NULL is added as the value
                        // instead.
                        int tag = Integer.parseInt(exts[i].getExtDescribe());
                        DERObjectIdentifier objIdentifier = new DERObjectIdentifier(tmpOid);
                        extGen.addExtension(objIdentifier,critical1,new GeneralIdentifyCode(tag,exts[i].getExtValue()).toASN1Object());
                    }
                    else {
                        Integer.parseInt(exts[i].getExtDescribe());
                        DERObjectIdentifier objIdentifier = new DERObjectIdentifier(tmpOid);
                        extGen.addExtension(objIdentifier,critical1,DERNull.INSTANCE);
                    }
                } else if (tmpOid.equalsIgnoreCase(Extension.TaxationNumber) || tmpOid.equalsIgnoreCase(Extension.OrganizationCode) || tmpOid.equalsIgnoreCase(Extension.ICRegistrationNumber) || tmpOid.equalsIgnoreCase(Extension.InsuranceNumber)) {
                    // These four identifiers share one encoding: a NULL when the value is missing,
                    // otherwise the text as a PrintableString.
                    if (exts[i].getExtValue() == null) {
                        DERObjectIdentifier objIdentifier = new DERObjectIdentifier(tmpOid);
                        extGen.addExtension(objIdentifier, critical1, DERNull.INSTANCE);
                    }
                    else {
                        DERObjectIdentifier objIdentifier = new DERObjectIdentifier(tmpOid);
                        DERPrintableString derString = new DERPrintableString(exts[i].getExtValue());
                        extGen.addExtension(objIdentifier, critical1, derString);
                    }
                } else {
                    // Unrecognised OIDs reuse the value type as a getBytes coding. With
                    // dataprocess 1 the text is DER-encoded by that coding, a null text becomes
                    // NULL, and otherwise the text's bytes in the platform default charset are
                    // added unchanged.
                    int coding = exts[i].getValueType();
                    byte[] extValue;
                    String extStringValue = exts[i].getExtValue();
                    if (extStringValue != null && exts[i].getDataprocess() != null && exts[i].getDataprocess() == 1) {
                        extValue = getBytes(coding, exts[i].getExtValue());
                        extGen.addExtension(new DERObjectIdentifier(exts[i].getExtOid()), critical1, extValue);
                    } else if (extStringValue == null) {
                        DERNull nullValue = DERNull.INSTANCE;
                        extGen.addExtension(new DERObjectIdentifier(exts[i].getExtOid()), critical1, nullValue);
                    }
                    else {
                        extValue = exts[i].getExtValue().getBytes();
                        extGen.addExtension(new DERObjectIdentifier(exts[i].getExtOid()), critical1, extValue);
                    }
                }
            }
        }

        // The test is on the input length, not on how many extensions were actually added.
        if (exts.length > 0) {

            X509Extensions X509Exts = extGen.generate();
            retBytes = X509Exts.getDEREncoded();

            ASN1Maker asn1tmp = new ASN1Maker();
            asn1tmp.clear();
            asn1tmp.add(retBytes);
            retBytes = asn1tmp.merge(0xa3);
            asn1tmp.clear();
        }
        return retBytes;
    }

    /**
     * Converts an even-length hex serial into bytes, keeping leading zero bytes that BigInteger
     * alone would drop. Each leading pair starting with "0" becomes one byte, then the rest is
     * parsed as one BigInteger and its sign byte, if any, is stripped. For "00ff01": "00" gives
     * 0x00 at index 0, and "ff01" gives 00 ff 01 from toByteArray, which becomes ff 01 after
     * dropping the sign byte, so the result is 00 ff 01.
     */
    public static byte[] genCertSN(String certSn) {
        byte[] data;
        byte[] retCertSn = new byte[certSn.length() / 2];
        int i = 0;
        // A pair such as "0a" is below 16, so toByteArray yields exactly one byte. A serial made
        // only of zeros consumes every pair and leaves an empty string, which the BigInteger
        // constructor rejects with NumberFormatException.
        while (certSn.startsWith("0")) {
            data = new BigInteger(certSn.substring(0, 2), 16).toByteArray();
            System.arraycopy(data, 0, retCertSn, i, data.length);
            certSn = certSn.substring(2);
            i++;
        }
        data = new BigInteger(certSn, 16).toByteArray();
        if (data[0] == 0)  System.arraycopy(data, 1, retCertSn, i, data.length-1);
        else System.arraycopy(data, 0, retCertSn, i, data.length);
        return retCertSn;
    }


    /**
     * Returns a reversed copy of the array: {"a","b"} gives {"b","a"}, and null gives null.
     */
    private static String[] toDNValue(String[] dcs) {
        String[] dco;
        if (dcs == null){
            dco = null;
        }
        else {
            dco = new String[dcs.length];
            for (int i = 0, desLength = dcs.length-1; desLength >= 0; desLength--,i++) {
                dco[i] = dcs[desLength];
            }
        }
        return dco;
    }
    /**
     * Splits value into four bytes, lowest first (little-endian), so 0x12345678 gives 78 56 34 12
     * and 256 gives 00 01 00 00. The sign-extending shift only affects bits that byteValue
     * discards.
     */
    public static byte[] intToBytes(int value)
    {
        byte[] bValue = new byte[4];
        bValue[3] = new Integer((value & 0xff000000) >> 24).byteValue();
        bValue[2] = new Integer((value & 0xff0000) >> 16).byteValue();
        bValue[1] = new Integer((value & 0xff00) >> 8).byteValue();
        bValue[0] = new Integer((value & 0xff)).byteValue();
        return bValue;
    }

    /**
     * Splits text at each '.', dropping empty pieces, so "a..b." gives ["a","b"]. Null or all-dot
     * text gives an empty array, never null.
     */
    private static String[] dcFrom(String dc) {
        List<String> strList = new ArrayList<String>();
        if (dc != null) {
            String st = dc;
            StringBuffer strTemp = new StringBuffer();
            for (int i = 0; i < st.length(); i++) {
                char c = st.charAt(i);
                if ('.' == (c)) {
                    //检验字符串中的数据负责划分保存到字符串数组中
                    if (strTemp.length() > 0) {
                        strList.add(strTemp.toString());
                    }
                    strTemp = new StringBuffer();
                } else {
                    strTemp.append(c);
                }
            }
            if (strTemp.length() > 0) {
                strList.add(strTemp.toString());
            }
        }
        String[] dcs = {};
        dcs = strList.toArray(dcs);
        return dcs;
    }

}
