/*
 * Accumulates certificate policy entries, each a policy OID with optional CPS and user-notice
 * qualifiers. Every add call appends one PolicyInformation, with no de-duplication. getDERObject
 * wraps all entries, in call order, into a single SEQUENCE. The static makeUserNotice helpers
 * build the notice objects that the qualifier overloads expect.
 */
package com.melvinix.phpkijni;

import com.melvinix.asn1.ASN1EncodableVector;
import com.melvinix.asn1.ASN1Sequence;
import com.melvinix.asn1.DERBMPString;
import com.melvinix.asn1.DEREncodable;
import com.melvinix.asn1.DERIA5String;
import com.melvinix.asn1.DERInteger;
import com.melvinix.asn1.DERObject;
import com.melvinix.asn1.DERObjectIdentifier;
import com.melvinix.asn1.DERSequence;
import com.melvinix.asn1.DERVisibleString;
import com.melvinix.asn1.x509.DisplayText;
import com.melvinix.asn1.x509.NoticeReference;
import com.melvinix.asn1.x509.PolicyInformation;
import com.melvinix.asn1.x509.PolicyQualifierId;
import com.melvinix.asn1.x509.PolicyQualifierInfo;
import com.melvinix.asn1.x509.UserNotice;
import com.framework.core.pki.ex.PolicyInfo;

import java.util.Vector;

/**
 * 支持证书策略的附加信息<br>
 * 一个证书策略信息,一个或者多个 UserNotices String类型，必须是utf-8编码. displayText显示编码
 * DisplayText.CONTENT_TYPE_BMPSTRING DisplayText.CONTENT_TYPE_UTF8STRING
 * DisplayText.CONTENT_TYPE_VISIBLESTRING DisplayText.CONTENT_TYPE_IA5STRING
 */
public class CertificatePoliciesInfo implements DEREncodable {

	/**
	 * Shared by every add overload and read by getDERObject; entries are only ever appended.
	 */
	private ASN1EncodableVector certPolicies = new ASN1EncodableVector();

	public void add(String policy) {
		certPolicies.add(new PolicyInformation(new DERObjectIdentifier(policy)));
	}

	/**
	 * Adds exactly one CPS qualifier. This overload takes the qualifier through getDERObject,
	 * while the others use toASN1Object.
	 */
	public void add(String policy, String cps) {
		ASN1EncodableVector policyQualifierInfo = new ASN1EncodableVector();
		PolicyQualifierInfo pqi = new PolicyQualifierInfo(cps);
		policyQualifierInfo.add(pqi.getDERObject());
		certPolicies.add(new PolicyInformation(new DERObjectIdentifier(policy), new DERSequence(policyQualifierInfo)));
	}

	/**
	 * 
	 * @param policy
	 *            支持的证书策略标识符
	 * @param cpss
	 *            证书策略描述的CPS
	 * @param userNotices
	 *            信任方在使用该证书之前要通知的证书策略注意事项
	 */
	public void add(String policy, Vector<String> cpss, Vector<UserNotice> userNotices) {
		// CPS qualifiers are placed before user-notice qualifiers. Either vector being null throws
		// NullPointerException.
		ASN1EncodableVector policyQualifierInfo = new ASN1EncodableVector();
		for (int i = 0; i < cpss.size(); i++) {
			String cps = cpss.elementAt(i);
			PolicyQualifierInfo pqi = new PolicyQualifierInfo(cps);
			policyQualifierInfo.add(pqi.toASN1Object());
		}
		for (int i = 0; i < userNotices.size(); i++) {
			UserNotice userNotice = userNotices.elementAt(i);
			PolicyQualifierInfo pqi = new PolicyQualifierInfo(PolicyQualifierId.id_qt_unotice, userNotice.toASN1Object());
			policyQualifierInfo.add(pqi.toASN1Object());
		}
		// With no qualifiers, the entry carries the policy OID alone, so no empty qualifier
		// sequence is encoded.
		if (policyQualifierInfo.size() == 0) {
			certPolicies.add(new PolicyInformation(new DERObjectIdentifier(policy)));
		} else {
			certPolicies.add(new PolicyInformation(new DERObjectIdentifier(policy), new DERSequence(policyQualifierInfo)));
		}

	}

	/**
	 * Same ordering and empty case as the vector overload, but null CPS or notice lists are
	 * skipped rather than failing. Each notice goes through makeUserNotice.
	 */
	public void add(PolicyInfo policyInfo) {
		ASN1EncodableVector policyQualifierInfo = new ASN1EncodableVector();
		if (policyInfo.getCps() != null) {
			for (int i = 0; i < policyInfo.getCps().size(); i++) {
				String cps = policyInfo.getCps().get(i);
				PolicyQualifierInfo pqi = new PolicyQualifierInfo(cps);
				policyQualifierInfo.add(pqi.toASN1Object());
			}
		}
		if (policyInfo.getUserNotice() != null) {
			for (int i = 0; i < policyInfo.getUserNotice().size(); i++) {
				UserNotice userNotice = makeUserNotice(
						policyInfo.getUserNotice().get(i).getOrg(),
						policyInfo.getUserNotice().get(i).getNums(),
						policyInfo.getUserNotice().get(i).getDisplayText());
				PolicyQualifierInfo pqi = new PolicyQualifierInfo(PolicyQualifierId.id_qt_unotice, userNotice.toASN1Object());
				policyQualifierInfo.add(pqi.toASN1Object());
			}
		}
		if (policyQualifierInfo.size() == 0) {
			certPolicies.add(new PolicyInformation(new DERObjectIdentifier(policyInfo.getPolicyId())));
		} else {
			certPolicies.add(new PolicyInformation(new DERObjectIdentifier(policyInfo.getPolicyId()), new DERSequence(policyQualifierInfo)));
		}
	}

	/**
	 * The given qualifier sequence is stored as is, without checking its contents.
	 */
	public void add(String policy, ASN1Sequence qualifierInfo) {
		certPolicies.add(new PolicyInformation(new DERObjectIdentifier(policy), qualifierInfo));
	}

	public DERObject getDERObject() {
		return new DERSequence(certPolicies);
	}

	/**
	 * A notice reference is built only when org is non-null and nums is non-empty. For example,
	 * org "X" with nums [1, 2] gives a reference to "X" with the integer sequence {1, 2}. When
	 * displayText is present, the org string is encoded in the same string type as the display
	 * text, with UTF8 as the fallback. Otherwise the reference uses NoticeReference's own default.
	 * With no reference, the notice holds only the display text, which may itself be null.
	 */
	public static UserNotice makeUserNotice(String org, Vector<Integer> nums, DisplayText displayText) {
		NoticeReference tempNoticeReference = null;
		if (org != null && nums != null && nums.size() > 0) {
			ASN1EncodableVector asn1encodablevector = new ASN1EncodableVector();
			for (Integer integer : nums) {
				DERInteger derinteger = new DERInteger(integer.intValue());
				asn1encodablevector.add(derinteger);
			}
			if (displayText == null) {
				tempNoticeReference = new NoticeReference(org, new DERSequence(asn1encodablevector));
			} else {
				DERObject text = displayText.toASN1Object();
				int contentType = text instanceof DERIA5String ? DisplayText.CONTENT_TYPE_IA5STRING
						: text instanceof DERBMPString ? DisplayText.CONTENT_TYPE_BMPSTRING
						: text instanceof DERVisibleString ? DisplayText.CONTENT_TYPE_VISIBLESTRING
						: DisplayText.CONTENT_TYPE_UTF8STRING;
				tempNoticeReference = new NoticeReference(contentType, org, new DERSequence(asn1encodablevector));
			}
		}
		UserNotice un = new UserNotice(tempNoticeReference, displayText);
		return un;
	}

	/**
	 * Builds a notice with explicit text only and no notice reference.
	 */
	public static UserNotice makeUserNotice(String displayText) {
		UserNotice un = new UserNotice(null, displayText);
		return un;
	}

}
