/*
 * Reads fields out of a Base64-encoded DER certificate with Bouncy Castle ASN.1 classes. Both
 * parsers decode the text, take the first element of the outer sequence as the to-be-signed part,
 * and walk the tagged extension list at index 7, decoding each value's octets as UTF-8.
 * licenceInfo stops once it has two specific values, while licenceResolution collects the validity
 * dates and every extension into a map labelled through licenec_attribute.
 */
package com.business.remote.utils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTCTime;
import org.springframework.util.FileCopyUtils;

import sun.misc.BASE64Decoder;

public class BusinessUtil {

	/**
	 * Maps 28 OID strings, with arcs 17 to 44 under one prefix, to Chinese display labels used as
	 * keys by licenceResolution; being public, static and mutable, any change made elsewhere
	 * affects every later lookup.
	 */
	public static Map<String,String> licenec_attribute = new HashMap<String,String>();
	static{
		licenec_attribute.put("0.6.3.1040.17","企业(机构)名称");
		licenec_attribute.put("0.6.3.1040.18","注册号");
		licenec_attribute.put("0.6.3.1040.19","企业(机构)类型");
		licenec_attribute.put("0.6.3.1040.20","住所");
		licenec_attribute.put("0.6.3.1040.21","法定代表人姓名");
		licenec_attribute.put("0.6.3.1040.22","注册资本(金)");
		licenec_attribute.put("0.6.3.1040.23","经营(业务)范围");
		licenec_attribute.put("0.6.3.1040.24","年检日期");
		licenec_attribute.put("0.6.3.1040.25","实收资本");
		licenec_attribute.put("0.6.3.1040.26","成立日期");
		licenec_attribute.put("0.6.3.1040.27","经营(驻在)期限自");
		licenec_attribute.put("0.6.3.1040.28","经营(驻在)期限至");
		licenec_attribute.put("0.6.3.1040.29","登记机关");
		licenec_attribute.put("0.6.3.1040.30","股东(发起人)");
		licenec_attribute.put("0.6.3.1040.31","负责人姓名");
		licenec_attribute.put("0.6.3.1040.32","经营场所");
		licenec_attribute.put("0.6.3.1040.33","隶属企业");
		licenec_attribute.put("0.6.3.1040.34","地址");
		licenec_attribute.put("0.6.3.1040.35","首席代表姓名");
		licenec_attribute.put("0.6.3.1040.36","首席代表国籍");
		licenec_attribute.put("0.6.3.1040.37","派出企业名称");
		licenec_attribute.put("0.6.3.1040.38","派出企业注册地");
		licenec_attribute.put("0.6.3.1040.39","本机构设立日期");
		licenec_attribute.put("0.6.3.1040.40","本证有效期限自");
		licenec_attribute.put("0.6.3.1040.41","本证有效期限至");
		licenec_attribute.put("0.6.3.1040.42","兼营范围");
		licenec_attribute.put("0.6.3.1040.43","经营方式");
		licenec_attribute.put("0.6.3.1040.44","发证机关");
	}
	
	
	/**
	 * 根据证书实体解析企业(机构)名称，和注册号
	 */
	public static String[] licenceInfo(String licenceEntity){
	    SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        BASE64Decoder jdk_dcoder64=new BASE64Decoder();
        String name = null,no_number = null;
        Map<String,String> licences = new HashMap<String,String>();
        try {
            // Base64 text becomes DER bytes, which are parsed and cast as a sequence; a different
            // structure throws ClassCastException, which is not caught here.
            DERSequence asn= (DERSequence) DERObjectIdentifier.fromByteArray(jdk_dcoder64.decodeBuffer(licenceEntity));
            DERSequence mainDn = (DERSequence)asn.getObjectAt(0);
            // Index 7 holds the tagged extensions when the explicit version field is present and
            // no optional unique identifiers come before it, as in the usual X.509 layout.
            DERTaggedObject exts = (DERTaggedObject)mainDn.getObjectAt(7); // 证书扩展
            DERSequence extObj =  (DERSequence)exts.getObject();
            for(Enumeration enumes = extObj.getObjects();enumes.hasMoreElements();){//证书扩展值
                DERSequence exEntity  = (DERSequence)enumes.nextElement(); 
                DERObjectIdentifier oid = (DERObjectIdentifier)exEntity.getObjectAt(0);
                // Each extension is an OID followed by an octet string. An extension marked
                // critical puts a boolean at index 1, so the value is read from the last element.
                DEROctetString  oidValue = (DEROctetString)exEntity.getObjectAt(exEntity.size() - 1);//扩展字段值
                // Values are matched by OID text, so if OID .17 appears twice before .18 is found,
                // the later value replaces the earlier one.
                if("0.6.3.1040.17".equals(oid.toString())){ //企业(机构)名称
                    name = new String(oidValue.getOctets(),"utf-8");
                }else if("0.6.3.1040.18".equals(oid.toString())){ //注册号
                    no_number = new String(oidValue.getOctets(),"utf-8");
                }
                // Returns as soon as both values are seen, so later extensions are not read; the
                // .18 value goes to index 0 and the .17 value to index 1. If either OID is absent
                // or decoding throws IOException, the method returns null.
                if(name !=null && no_number!=null){
                    String[] ss= new String[2];
                    ss[0] = no_number;
                    ss[1] = name;
                    return ss;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
       
        return null;
	}
	
	/**
	 * 根据证书实体解析相关信息
	 */
	public Map<String,String> licenceResolution(String licenceEntity){
	    
        SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        BASE64Decoder jdk_dcoder64=new BASE64Decoder();
        
        Map<String,String> licence = new HashMap<String,String>();
        try {
            DERSequence asn= (DERSequence) DERObjectIdentifier.fromByteArray(jdk_dcoder64.decodeBuffer(licenceEntity));
           //tbsCertificate 
            DERSequence mainDn = (DERSequence)asn.getObjectAt(0);
            DERSequence objectAt = (DERSequence)mainDn.getObjectAt(3);
            // Index 4 is the validity sequence; both times must be UTC times, and they are
            // formatted as yyyy-MM-dd HH:mm:ss in the JVM default time zone.
            DERSequence time = (DERSequence)mainDn.getObjectAt(4);
            DERUTCTime begin;
            try {
                begin = (DERUTCTime)time.getObjectAt(0);//证书有效期开始时间
                DERUTCTime end = (DERUTCTime)time.getObjectAt(1);//证书有效期结束时间
                licence.put("有效起始日期",format.format(begin.getDate()));
                licence.put("失效截止日期", format.format(end.getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DERSequence objectAt1 = (DERSequence) mainDn.getObjectAt(5);
           
            DERTaggedObject exts = (DERTaggedObject)mainDn.getObjectAt(7); // 证书扩展
            DERSequence extObj =  (DERSequence)exts.getObject();
            for(Enumeration enumes = extObj.getObjects();enumes.hasMoreElements();){//证书扩展值
              DERSequence exEntity  = (DERSequence)enumes.nextElement(); 
              DERObjectIdentifier oid = (DERObjectIdentifier)exEntity.getObjectAt(0);
              DEROctetString  oidValue = (DEROctetString)exEntity.getObjectAt(exEntity.size() - 1);//扩展字段值
              // An OID missing from licenec_attribute gives a null label, and HashMap accepts a
              // null key, so all unknown extensions share that key and only the last one survives.
              String name = licenec_attribute.get(oid.toString());
              String s = new String(oidValue.getOctets(),"utf-8");
              licence.put(name, s);
            }
            
        
        } catch (IOException e) {
            // On IOException, the entries added before the failure are still returned, possibly
            // none, never null.
            e.printStackTrace();
        }
       
        return licence;
	}
	
	/**
	 * Decodes the Base64 text held in p10 and writes the raw bytes to a fixed local Windows path,
	 * replacing any file already there; an IOException, including one caused by a missing
	 * directory, is only printed.
	 */
	public static void main(String[] arg){
		
	    BASE64Decoder jdk_dcoder64=new BASE64Decoder();
	    String p10 = "MIIBujCCASMCAQAwejELMAkGA1UEBhMCQ04xDzANBgNVBAcMBumDkeW3njEPMA0GA1UECAwG5rKz5Y2XMRMwEQYDVQQKDArmnI3liqHlmagxMRswGQYDVQQLDBLkuK3ova/vvIjmtYvor5XvvIkxFzAVBgNVBAMTDjE0Ny4xNi4xMTguMTU1MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNJMQ42DR3pQTcTK6oOww4GL6IBtWzPl/42cJ3kbRc4aBlV8YJlbapZECLSrUwJOLnixc7R/amAPe5OjRIMIvyihz1klUhHjTYKZYDQSVrahWs1TI5kJCaj5lGUq3FSUH2Ig9x9Y/+R7jzC1AFmnmHfFJjJFHBSU75KLhCl2VilwIDAQABoAAwDQYJKoZIhvcNAQEEBQADgYEAZMsgeQImzbf5xJpJTQS3zp2qJITSe0OhemwGZVOf/X/muIWqiWLuueSYVT7kMGqbZAYNDTQpCxuSSgkukwx63UQfZ3RRYMauvBcNcelzP8lERWbZiW2ekGcUfyB8635dwAaVuQchAlogGKW8o1/Wqwx6AR8wOLNNaT950I7baL4=";
	    try {
	        byte[] p10Byte = jdk_dcoder64.decodeBuffer(p10);
	        FileCopyUtils.copy(p10Byte, new File("C:\\ca\\p10_error.bat"));
            
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	
	
	
}
