/*
 * Represents an administrative area as a fixed six-element DER SEQUENCE: area ID, name, code,
 * domain, parent ID and parent code, in that order. Encoding and decoding both rely only on these
 * positions, so the two methods must change together.
 */
package com.zenvero.service.vo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

public class Area {

    public Area() {}
    
    //行政区域ID
    private Integer areaID;
    //行政区域名称
    private String areaName;
    //行政区域编码
    private String areaCode;
    //行政区域网址前缀
    private String areaDomain;
    //行政区域上级行政区域id
    private Integer areaSubPid;
    //行政区域上级行政区域编码
    private String areaSubCode;
    
    /**
     * Every field is written, and none is optional; areaID and areaSubPid are unboxed to int here,
     * so either one being null throws NullPointerException.
     */
    public DERObject toASN1DERObject()
    {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(new DERInteger(areaID));
        vector.add(new DERUTF8String(areaName));
        vector.add(new DERUTF8String(areaCode));
        vector.add(new DERUTF8String(areaDomain));
        vector.add(new DERInteger(areaSubPid));
        vector.add(new DERUTF8String(areaSubCode));
        return new DERSequence(vector);
    }
    
    /**
     * Null input returns an Area with every field null instead of throwing.
     */
    public static Area getInstances(byte[] derBytes)
        throws IOException
    {
        Area area = new Area();
        if(derBytes != null)
        {
            InputStream in = new ByteArrayInputStream(derBytes);
            ASN1InputStream derIn = new ASN1InputStream(in);
            // Only the first object is read, and it must be a sequence with at least six elements
            // of the types below. Extra elements are ignored, and a type mismatch throws
            // ClassCastException.
            ASN1Sequence all = (ASN1Sequence)derIn.readObject();
            DERInteger areaID = (DERInteger)all.getObjectAt(0);
            DERUTF8String areaName = (DERUTF8String)all.getObjectAt(1);
            DERUTF8String areaCode = (DERUTF8String)all.getObjectAt(2);
            DERUTF8String areaDomain = (DERUTF8String)all.getObjectAt(3);
            DERInteger areaSubPid = (DERInteger)all.getObjectAt(4);
            DERUTF8String areaSubCode = (DERUTF8String)all.getObjectAt(5);
            
            // The integers pass through BigInteger.intValue, so values outside int range keep only
            // their low 32 bits.
            area.setAreaID(areaID.getValue().intValue());
            area.setAreaName(areaName.getString());
            area.setAreaCode(areaCode.getString());
            area.setAreaDomain(areaDomain.getString());
            area.setAreaSubPid(areaSubPid.getValue().intValue());
            area.setAreaSubCode(areaSubCode.getString());
        }
        return area;
    }
    
    public Integer getAreaID() {
        return areaID;
    }
    public void setAreaID(Integer areaID) {
        this.areaID = areaID;
    }
    public String getAreaName() {
        return areaName;
    }
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    public String getAreaCode() {
        return areaCode;
    }
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    public String getAreaDomain() {
        return areaDomain;
    }
    public void setAreaDomain(String areaDomain) {
        this.areaDomain = areaDomain;
    }
    public Integer getAreaSubPid() {
        return areaSubPid;
    }
    public void setAreaSubPid(Integer areaSubPid) {
        this.areaSubPid = areaSubPid;
    }
    public String getAreaSubCode() {
        return areaSubCode;
    }
    public void setAreaSubCode(String areaSubCode) {
        this.areaSubCode = areaSubCode;
    }
    
}
