/*
 * Bean describing one certificate extension: its OID, name, description, criticality, string
 * encoding and type, plus the value in three forms (text, raw bytes and ASN bytes). Subclasses add
 * structured values and may override getExtOid. Callers should therefore read the OID through that
 * getter rather than rely on the stored field.
 */
package com.framework.core.pki.ex;

import com.framework.core.pki.util.ExtentionObject;

import java.io.Serializable;

public class Exts implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the field layout remains compatible;
	 * change it only when that compatibility is meant to end.
	 */
	private static final long serialVersionUID = -9005559241425815996L;

	private String extOid;
	private String extName;
	private String extValue;
	/**
	 * Exposed as the bean property "custom" through isCustom and setCustom.
	 */
	private boolean isCustom;
	private ExtentionObject.critical critical;
	private String extDescribe;
	private ExtentionObject.stringcode subjectCoding;
	private ExtentionObject.extType extType;
	/**
	 * This array and asnValue are stored and returned by reference, so a caller that changes the
	 * array also changes this object.
	 */
	private byte[] extByteValue;
	private ExtentionObject.generalNameType gerenalNameType;
	/**
	 * Wrapper Longs, so an unset value reads as null rather than 0.
	 */
	private Long sequenceNumber;
	private Long dataprocess;
	/**
	 * Defaults to 0, and nothing in this class interprets it.
	 */
	private int valueType = 0;
	//ASN值
	private byte[] asnValue;


	public byte[] getAsnValue() {
		return asnValue;
	}

	public void setAsnValue(byte[] asnValue) {
		this.asnValue = asnValue;
	}

	public int getValueType() {
		return valueType;
	}

	public void setValueType(int valueType) {
		this.valueType = valueType;
	}

	public String getExtOid() {
		return extOid;
	}

	public void setExtOid(String extOid) {
		this.extOid = extOid;
	}

	public String getExtName() {
		return extName;
	}

	public void setExtName(String extName) {
		this.extName = extName;
	}

	public String getExtValue() {
		return extValue;
	}

	public void setExtValue(String extValue) {
		this.extValue = extValue;
	}

	public boolean isCustom() {
		return isCustom;
	}

	public void setCustom(boolean custom) {
		isCustom = custom;
	}

	public ExtentionObject.critical getCritical() {
		return critical;
	}

	public void setCritical(ExtentionObject.critical critical) {
		this.critical = critical;
	}

	public String getExtDescribe() {
		return extDescribe;
	}

	public void setExtDescribe(String extDescribe) {
		this.extDescribe = extDescribe;
	}

	public ExtentionObject.stringcode getSubjectCoding() {
		return subjectCoding;
	}

	public void setSubjectCoding(ExtentionObject.stringcode subjectCoding) {
		this.subjectCoding = subjectCoding;
	}

	public ExtentionObject.extType getExtType() {
		return extType;
	}

	public void setExtType(ExtentionObject.extType extType) {
		this.extType = extType;
	}

	public byte[] getExtByteValue() {
		return extByteValue;
	}

	public void setExtByteValue(byte[] extByteValue) {
		this.extByteValue = extByteValue;
	}

	public ExtentionObject.generalNameType getGerenalNameType() {
		return gerenalNameType;
	}

	public void setGerenalNameType(ExtentionObject.generalNameType gerenalNameType) {
		this.gerenalNameType = gerenalNameType;
	}

	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public Long getDataprocess() {
		return dataprocess;
	}

	public void setDataprocess(Long dataprocess) {
		this.dataprocess = dataprocess;
	}

}
