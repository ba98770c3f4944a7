/*
 * Represents one template extension whose six attributes are each optional and carried as
 * explicitly tagged elements of a DER SEQUENCE: tag 0 name, 1 OID, 2 value, 3 code, 4 value type,
 * 5 ID. toASN1DERObject emits a tag only for a non-null field and getInstance sets a field only
 * when its tag appears, so null on the Java side and absence in the encoding mean the same thing.
 * Template builds its extension list from this class in both directions.
 */
package com.zenvero.service.vo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;

public class TemplateExtension {
	private String extName;
	private String extOid;
	/**
	 * Held as text but encoded as an OCTET STRING; the conversion in both directions uses the
	 * platform default charset through String.getBytes() and new String(byte[]).
	 */
	private String extValue;
	/**
	 * Integer wrappers rather than int, here and for valueType and extID, so that null can stand
	 * for an absent tag.
	 */
	private Integer extCode;
	private Integer valueType;

	private List<TemplateExtension> extensions = new ArrayList<TemplateExtension>();
	private Integer extID;

	/**
	 * Elements that are not tagged objects are skipped and tag numbers above 5 are ignored, yet a
	 * known tag holding the wrong inner type throws ClassCastException. If a tag repeats, the
	 * later value wins; empty input yields an instance with every field null.
	 */
	public static TemplateExtension getInstance(byte[] derBytes) throws IOException {
		TemplateExtension req = new TemplateExtension();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		if (all != null) {
			Enumeration elements = all.getObjects();
			while (elements.hasMoreElements()) {
				Object derTags = elements.nextElement();
				if (derTags instanceof DERTaggedObject) {
					DERTaggedObject dertagValue = (DERTaggedObject) derTags;
					int tagNo = dertagValue.getTagNo();
					DERObject tabObj = dertagValue.getObject();
					if (tagNo == 0) {
						DERUTF8String extName = (DERUTF8String) tabObj;
						req.setExtName(extName.getString());
					}
					if (tagNo == 1) {
						DERPrintableString subjectOid = (DERPrintableString) tabObj;
						req.setExtOid(subjectOid.getString());
					}
					if (tagNo == 2) {
						DEROctetString extValue = (DEROctetString) tabObj;
						req.setExtValue(new String(extValue.getOctets()));
					}
					if (tagNo == 3) {
						DERInteger extCode = (DERInteger) tabObj;
						// BigInteger.intValue keeps only the low 32 bits, so a code beyond int
						// range comes back as a different number.
						req.setExtCode(extCode.getValue().intValue());
					}
					if (tagNo == 4) {
						DERInteger valueType = (DERInteger) tabObj;
						req.setValueType(valueType.getValue().intValue());
					}
					if (tagNo == 5) {
						DERInteger extID = (DERInteger) tabObj;
						req.setExtID(extID.getValue().intValue());
					}
				}
			}
		}
		return req;
	}


	/**
	 * Tags are added in ascending order 0 to 5 regardless of how the fields were set, so two
	 * instances with equal fields encode to the same bytes.
	 */
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		if (extName != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(0, new DERUTF8String(extName));
			vector.add(areaIDObject);
		}
		if (extOid != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(1, new DERPrintableString(extOid));
			vector.add(areaIDObject);
		}
		if (extValue != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(2, new DEROctetString(extValue.getBytes()));
			vector.add(areaIDObject);
		}
		if (extCode != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(3, new DERInteger(extCode.intValue()));
			vector.add(areaIDObject);
		}
		if (valueType != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(4, new DERInteger(valueType.intValue()));
			vector.add(areaIDObject);
		}
		if (extID != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(5, new DERInteger(extID.intValue()));
			vector.add(areaIDObject);
		}
		return new DERSequence(vector);
	}


	public String getExtName() {
		return extName;
	}


	public void setExtName(String extName) {
		this.extName = extName;
	}


	public String getExtOid() {
		return extOid;
	}


	public void setExtOid(String extOid) {
		this.extOid = extOid;
	}


	public String getExtValue() {
		return extValue;
	}


	public void setExtValue(String extValue) {
		this.extValue = extValue;
	}


	public Integer getExtCode() {
		return extCode;
	}


	public void setExtCode(Integer extCode) {
		this.extCode = extCode;
	}


	public Integer getValueType() {
		return valueType;
	}


	public void setValueType(Integer valueType) {
		this.valueType = valueType;
	}


	public List<TemplateExtension> getExtensions() {
		return extensions;
	}


	public void setExtensions(List<TemplateExtension> extensions) {
		this.extensions = extensions;
	}


	public Integer getExtID() {
		return extID;
	}


	public void setExtID(Integer extID) {
		this.extID = extID;
	}



}
