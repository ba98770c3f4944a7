/*
 * Serializable holder for one template's settings: identifiers, key parameters and two child lists
 * of subject and extension entries. Callers fill it through setters and read it back through
 * getters; it does nothing beyond storing values.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncTemplate implements Serializable{

	/**
	 * Fixed stream ID for Java serialization; changing it makes instances written before the
	 * change fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 242175272978600908L;
	private int 	templateID;
	private String 	templateName;	
	private String 	caOrgCode;		
	private String 	caCertCode;	
	private String 	keyAlgo;
	private int 	keyLength;		
	private int  	certClass;
	/**
	 * Both lists start empty rather than null, so a fresh template can be iterated or appended to
	 * at once; the getters return the live list, so additions made through them change this
	 * object.
	 */
	private List<SyncTemplateSubjects>  templateSubjects = new ArrayList<SyncTemplateSubjects>();;
	private List<SyncTemplateExtension> templateExtensions = new ArrayList<SyncTemplateExtension>();
	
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
	public List<SyncTemplateSubjects> getTemplateSubjects() {
		return templateSubjects;
	}
	/**
	 * Stores the given reference as is, so passing null makes getTemplateSubjects return null
	 * afterwards; setTemplateExtensions behaves the same.
	 */
	public void setTemplateSubjects(List<SyncTemplateSubjects> templateSubjects) {
		this.templateSubjects = templateSubjects;
	}
	public List<SyncTemplateExtension> getTemplateExtensions() {
		return templateExtensions;
	}
	public void setTemplateExtensions(List<SyncTemplateExtension> templateExtensions) {
		this.templateExtensions = templateExtensions;
	}
	

	
}
