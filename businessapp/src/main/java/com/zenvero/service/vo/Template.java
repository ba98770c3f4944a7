/*
 * Maps a certificate template, the nine-field structure described in the class comment, to and
 * from DER. toASN1DERObject writes the seven scalar fields in order and then two nested SEQUENCEs
 * built by TemplateSubjects.toASN1DERObject and TemplateExtension.toASN1DERObject; getInstance
 * reads the same positions back and hands each nested element to TemplateSubjects.getInstance or
 * TemplateExtension.getInstance. Positions 0 to 8 are shared by both methods, so a field added or
 * moved in one must be matched in the other, along with the size check of 9.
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
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

/** 
 * 
 * Template ::= SEQUENCE {
 *    templateID       INTEGER,
 *    templateName     UTF8String,
 *    caOrgCode        PrintableString,
 *    caCertCode       PrintableString,
 *    keyAlgo          PrintableString,
 *    keyLength        INTEGER,
 *    certClass        INTEGER,
 *    certSubjects     SEQUENCE OF SEQUENCE {
 *       name       ::=  UTF8String,
 *       subjectOid ::=  UTF8String, 
 *       code  INTEGER
 *       },
 *    certExtensions SEQUENCE OF SEQUENCE {
 *       extName [0] UTF8String OPTIONAL,
 *       extOid [1] PrintableString OPTIONAL, 
 *       extValue [2] OCTET STRING OPTIONAL,
 *       extCode [3] INTEGER OPTIONAL,
 *       valueType [4] INTEGER OPTIONAL,
 *       extID [5] INTEGER OPTIONAL
 *   }
 *  }
 */
public class Template {
	private int templateID;
	private String templateName;
	private String caOrgCode;
	private String caCertCode;
	private String keyAlgo;
	private int keyLength;
	private int certClass;
	/**
	 * Both lists start empty, so a template with no subjects or extensions still encodes empty
	 * SEQUENCEs at positions 7 and 8 and keeps the element count at nine.
	 */
	private List<TemplateSubjects> templateSubjects = new ArrayList<TemplateSubjects>();
	private List<TemplateExtension> templateExtensions = new ArrayList<TemplateExtension>();

	/**
	 * templateName is written as UTF8String while caOrgCode, caCertCode and keyAlgo are written as
	 * PrintableString; getInstance casts to exactly these types, so changing one type here needs
	 * the same change there.
	 */
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(new DERInteger(templateID));
		vector.add(new DERUTF8String(templateName));
		vector.add(new DERPrintableString(caOrgCode));
		vector.add(new DERPrintableString(caCertCode));
		vector.add(new DERPrintableString(keyAlgo));
		vector.add(new DERInteger(keyLength));
		vector.add(new DERInteger(certClass));
		// Each subject's own SEQUENCE becomes one element of the nested list, in list order.
		ASN1EncodableVector subjectsVector = new ASN1EncodableVector();
		for (TemplateSubjects temSubject : templateSubjects) {
			subjectsVector.add(temSubject.toASN1DERObject());
		}
		vector.add(new DERSequence(subjectsVector));
		ASN1EncodableVector extensionsVector = new ASN1EncodableVector();
		for (TemplateExtension ext : templateExtensions) {
			extensionsVector.add(ext.toASN1DERObject());
		}
		vector.add(new DERSequence(extensionsVector));
		return new DERSequence(vector);
	}


	/**
	 * Decoding is all-or-nothing on shape: if the top-level sequence is missing or does not hold
	 * exactly nine elements, the returned template keeps its defaults (ID, key length and class 0,
	 * strings null, lists empty). With nine elements, a wrong type at any position throws
	 * ClassCastException.
	 */
	public static Template getInstance(byte[] derBytes) throws IOException {
		Template templ = new Template();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		if (all != null && all.size()== 9) {
			templ.setTemplateID(((DERInteger) all.getObjectAt(0)).getValue().intValue());
			templ.setTemplateName(((DERUTF8String) all.getObjectAt(1)).getString());
			templ.setCaOrgCode(((DERPrintableString) all.getObjectAt(2)).getString());
			templ.setCaCertCode(((DERPrintableString) all.getObjectAt(3)).getString());
			templ.setKeyAlgo(((DERPrintableString) all.getObjectAt(4)).getString());
			templ.setKeyLength(((DERInteger) all.getObjectAt(5)).getValue().intValue());
			templ.setCertClass(((DERInteger) all.getObjectAt(6)).getValue().intValue());
			// Each nested element is re-encoded with getEncoded and parsed again by the child
			// class, so the child's getInstance stays the single place that knows its layout;
			// elements that are not sequences are skipped rather than rejected.
			ASN1Sequence templateSubjects = (ASN1Sequence) all.getObjectAt(7);
			List<TemplateSubjects> tSubjects = new ArrayList<TemplateSubjects>();
			Enumeration enumerat = templateSubjects.getObjects();
			while (enumerat.hasMoreElements()) {
				Object obj = enumerat.nextElement();
				if (obj instanceof ASN1Sequence) {
					TemplateSubjects subject = TemplateSubjects.getInstance(((ASN1Sequence) obj).getEncoded());
					tSubjects.add(subject);
				}
			}
			templ.setTemplateSubjects(tSubjects);
			
			ASN1Sequence tExtensions = (ASN1Sequence) all.getObjectAt(8);
			List<TemplateExtension> templateExtensions = new ArrayList<TemplateExtension>();
			Enumeration enumeratExt = tExtensions.getObjects();
			while (enumeratExt.hasMoreElements()) {
				Object obj = enumeratExt.nextElement();
				if (obj instanceof ASN1Sequence) {
					TemplateExtension extObject = TemplateExtension.getInstance(((ASN1Sequence) obj).getEncoded());
					templateExtensions.add(extObject);
				}
			}
			templ.setTemplateExtensions(templateExtensions);
		}
		return templ;
	}

	public int getTemplateID() {
		return templateID;
	}
	public void setTemplateID(int templateID) {
		this.templateID = templateID;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getCaOrgCode() {
		return caOrgCode;
	}
	public void setCaOrgCode(String caOrgCode) {
		this.caOrgCode = caOrgCode;
	}
	public String getCaCertCode() {
		return caCertCode;
	}
	public void setCaCertCode(String caCertCode) {
		this.caCertCode = caCertCode;
	}
	public String getKeyAlgo() {
		return keyAlgo;
	}
	public void setKeyAlgo(String keyAlgo) {
		this.keyAlgo = keyAlgo;
	}
	public int getKeyLength() {
		return keyLength;
	}
	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}
	public int getCertClass() {
		return certClass;
	}
	public void setCertClass(int certClass) {
		this.certClass = certClass;
	}
	public List<TemplateSubjects> getTemplateSubjects() {
		return templateSubjects;
	}
	/**
	 * The list is stored as given, not copied, so later changes through the caller's reference
	 * show up in the next encoding.
	 */
	public void setTemplateSubjects(List<TemplateSubjects> templateSubjects) {
		this.templateSubjects = templateSubjects;
	}
	public List<TemplateExtension> getTemplateExtensions() {
		return templateExtensions;
	}
	public void setTemplateExtensions(List<TemplateExtension> templateExtensions) {
		this.templateExtensions = templateExtensions;
	}

}
