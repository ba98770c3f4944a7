/*
 * Carries the fields of a certificate to be issued: version, serial number, algorithms, issuer and
 * subject entries, validity strings and extensions. Most members are plain accessors that store
 * array references as given. The two-array setSubject builds the subject by filling a template's
 * attribute list with values from a request's attributes, matched by OID. The template objects
 * themselves receive the values, so the caller's template array is changed.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;
import com.framework.core.pki.ex.Exts;
import com.framework.core.pki.util.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CertInfoObject {
	private int version;
	private String certSn;
	private AsymmAlgo.asymmAlgo keyAlgo;
	private HashAlgo.hashAlgo hashAlgo;
	public Subject[] issueSubject;
	private String startTime;
	private String endTime;
	public Subject[] subject;
	private Exts[] exts;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getCertSn() {
		return certSn;
	}

	public void setCertSn(String certSn) {
		this.certSn = certSn;
	}

	public AsymmAlgo.asymmAlgo getKeyAlgo() {
		return keyAlgo;
	}

	public void setKeyAlgo(AsymmAlgo.asymmAlgo keyAlgo) {
		this.keyAlgo = keyAlgo;
	}

	public HashAlgo.hashAlgo getHashAlgo() {
		return hashAlgo;
	}

	public void setHashAlgo(HashAlgo.hashAlgo hashAlgo) {
		this.hashAlgo = hashAlgo;
	}

	public Subject[] getIssueSubject() {
		return issueSubject;
	}

	public void setIssueSubject(Subject[] issueSubject) {
		this.issueSubject = issueSubject;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Subject[] getSubject() {
		return subject;
	}

	public void setSubject(Subject[] subject) {
		this.subject = subject;
	}

	/**
	 * For each template entry in order, the first still unused request entry with the same OID
	 * supplies its value. That request entry is then removed, so a repeated OID consumes the
	 * request's values in turn. Template entries with no match are left out of the result.
	 * Unmatched request entries are ignored. A null array, or a template entry with a null OID,
	 * throws NullPointerException.
	 */
	public void setSubject(Subject[] p10Subject, Subject[] templateSubject) {
		List<Subject> p10Sub = new ArrayList<Subject>();
		for (Subject p10 : p10Subject) {
			p10Sub.add(p10);
		}
		List<Subject> templSub = new ArrayList<Subject>();
		for (int i = 0; i < templateSubject.length; i++) {
			Collection<Subject> remList = new ArrayList<Subject>();
			Subject sub = templateSubject[i];
			String oid = sub.getSubjectOid();
			for (Subject sub10 : p10Sub) {
				String oid10 = sub10.getSubjectOid();
				if (oid.equals(oid10)) {
					sub.setSubjectValue(sub10.getSubjectValue());
					templSub.add(sub);
					remList.add(sub10);
					break;
				}
			}
			// Removal happens after the inner loop finishes, outside the iteration over p10Sub.
			if (remList.size() > 0)
				p10Sub.removeAll(remList);
		}
		// The empty array only fixes the element type; no matches yields a zero-length subject
		// array.
		Subject[] t = {};
		subject = templSub.toArray(t);
	}

	public Exts[] getExts() {
		return exts;
	}

	public void setExts(Exts[] exts) {
		this.exts = exts;
	}

	/**
	 * Trace: the template OIDs are .1, .1, .2, .3, .4, .5. The first .1 takes "1.2.3.4.1__value"
	 * and the second takes "1.2.3.4.1__value_2". Entries .2 to .4 match, and .5 finds nothing and
	 * is dropped, so five lines print.
	 */
	public static void main(String[] arg) {
		CertInfoObject cerinfo = new CertInfoObject();
		Subject[] templateSubjects = new Subject[6];
		Subject sub1 = new Subject();
		sub1.setSubjectOid("1.2.3.4.1");
		templateSubjects[0] = sub1;
		Subject sub2 = new Subject();
		sub2.setSubjectOid("1.2.3.4.1");
		templateSubjects[1] = sub2;
		Subject sub3 = new Subject();
		sub3.setSubjectOid("1.2.3.4.2");
		templateSubjects[2] = sub3;
		Subject sub4 = new Subject();
		sub4.setSubjectOid("1.2.3.4.3");
		templateSubjects[3] = sub4;
		Subject sub5 = new Subject();
		sub5.setSubjectOid("1.2.3.4.4");
		templateSubjects[4] = sub5;
		Subject sub6 = new Subject();
		sub6.setSubjectOid("1.2.3.4.5");
		templateSubjects[5] = sub6;
		Subject[] p10subjects = new Subject[5];

		Subject sub10 = new Subject();
		sub10.setSubjectOid("1.2.3.4.1");
		sub10.setSubjectValue("1.2.3.4.1__value");
		p10subjects[0] = sub10;
		Subject sub20 = new Subject();
		sub20.setSubjectOid("1.2.3.4.2");
		sub20.setSubjectValue("1.2.3.4.2__value");
		p10subjects[1] = sub20;
		Subject sub30 = new Subject();
		sub30.setSubjectOid("1.2.3.4.3");
		sub30.setSubjectValue("1.2.3.4.3__value");
		p10subjects[2] = sub30;
		Subject sub40 = new Subject();
		sub40.setSubjectOid("1.2.3.4.4");
		sub40.setSubjectValue("1.2.3.4.4__value");
		p10subjects[3] = sub40;
		Subject sub50 = new Subject();
		sub50.setSubjectOid("1.2.3.4.1");
		sub50.setSubjectValue("1.2.3.4.1__value_2");
		p10subjects[4] = sub50;
		cerinfo.setSubject(p10subjects, templateSubjects);
		Subject[] subex=cerinfo.getSubject();
		for(Subject sube:subex) {
			System.out.println(sube.getSubjectOid()+":"+sube.getSubjectValue());
		}

	}
}
