/*
 * Builds sample certificate-service requests and returns them as DER-encoded ASN.1 ContentInfo
 * bytes: one for registration and one for update. Each method fills a list of RelatedInfos keyed
 * by RelateUtils type constants, a list of CertExts, a UserInfo valid from now for 90 days, and an
 * OperatorInfo. It then wraps these in a RegisterReq or UpdateReq and encodes it. The two methods
 * share no state and build everything afresh from the current clock.
 */
package com.zenvero.client.vo.test;

import com.zenvero.client.req.RegisterReq;
import com.zenvero.client.req.UpdateReq;
import com.zenvero.client.vo.CertExts;
import com.zenvero.client.vo.OperatorInfo;
import com.zenvero.client.vo.RelatedInfos;
import com.zenvero.client.vo.UserInfo;
import com.zenvero.service.utils.RelateUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TestUserASNObject {
	/**
	 * Assembles a registration request from eight related-info entries, three certificate
	 * extensions, the user info and the operator info, then sets fixed symmetric-algorithm and
	 * template codes. The transaction ID it sets comes from the clock, and the result is the
	 * request's DER encoding.
	 */
	public byte[] createUserInfo_register(String subjectName, String transactionID) {
		// Entries are appended in the order shown, and DATA_IDENTIFIED_CODE is used as the type of
		// both ext2 and ext4.
		List<RelatedInfos> relateds = new ArrayList<RelatedInfos>();
		RelatedInfos ext1 = new RelatedInfos();
		ext1.setType(RelateUtils.DATA_AREA_CODE);
		ext1.setContent("");
		relateds.add(ext1);
		RelatedInfos ext2 = new RelatedInfos();
		ext2.setType(RelateUtils.DATA_IDENTIFIED_CODE);
		ext2.setContent("");
		relateds.add(ext2);
		RelatedInfos ext3 = new RelatedInfos();
		ext3.setType(RelateUtils.DATA_SEX);
		ext3.setContent("");
		relateds.add(ext3);
		RelatedInfos ext4 = new RelatedInfos();
		ext4.setType(RelateUtils.DATA_IDENTIFIED_CODE);
		ext4.setContent("");
		relateds.add(ext4);
		RelatedInfos ext5 = new RelatedInfos();
		ext5.setType(RelateUtils.DATA_KEY_INDEX);
		ext5.setContent("");
		relateds.add(ext5);
		RelatedInfos ext6 = new RelatedInfos();
		ext6.setType(RelateUtils.DATA_TEL);
		ext6.setContent("");
		relateds.add(ext6);
		RelatedInfos ext7 = new RelatedInfos();
		ext7.setType(RelateUtils.DATA_ADDR);
		ext7.setContent("");
		relateds.add(ext7);
		RelatedInfos ext8 = new RelatedInfos();
		ext8.setType(RelateUtils.DATA_UNIT);
		ext8.setContent("");
		relateds.add(ext8);
		
		// Each extension pairs an integer ext ID with a value string and an OID string.
		List<CertExts> exts = new ArrayList<CertExts>();
		CertExts ext11 = new CertExts();
		ext11.setExtOid("");
		ext11.setExtValue("999999999999999");
		ext11.setExtID(654);
		exts.add(ext11);
		CertExts ext12 = new CertExts();
		ext12.setExtOid("");
		ext12.setExtValue("11111111111111111");
		ext12.setExtID(3311);
		exts.add(ext12);
		CertExts ext13 = new CertExts();
		ext13.setExtOid("");
		ext13.setExtValue("eeeeeeeeeeeeee");
		ext13.setExtID(4656);
		exts.add(ext13);
		
		UserInfo user = new UserInfo();
		user.setSubjectOid("");
		user.setSubjectDN("");
		user.setBeginDate(new Date());
		// valid for 90 days
		Date cr = new Date(System.currentTimeMillis() + 90 * 24 * 60 * 60
				* 1000L);
		// The offset is 90*24*60*60 = 7,776,000 seconds, computed in int, and then multiplied by
		// 1000L. That makes the 7,776,000,000 ms product a long, which would overflow if the last
		// step were done in int.
		user.setEndDate(cr);
		String p10 = "";
		user.setPkcs10(p10.getBytes());
		user.setRelatedInfos(relateds);
		user.setExts(exts);

		OperatorInfo oper = new OperatorInfo("", "".getBytes());

		RegisterReq register = new RegisterReq();
		register.setOperatorInfo(oper);
		register.setSymmAlgo(0x6603);
		register.setTemplateID(0x0BAF);
		long startMili = System.currentTimeMillis();
		// The Random is seeded with the same millisecond value, so nextLong depends only on
		// startMili. The long sum can wrap and turn negative before it is turned into decimal
		// text.
		Random random = new Random(startMili);
		register.setTransactionID(startMili + random.nextLong() + "");
		register.setUserInfo(user);
		register.setSystemCode("");
		byte[] registerBytes = register.toASN1ContentInfoDEREncoded();
		return registerBytes;
	}

	/**
	 * 更新
	 */
	public byte[] updateUserInfo(String subjectName, String transactionID) {
		// Builds an update request in the same way as registration, but with one certificate
		// extension, a certificate serial parsed from a string, update type 3, and its own
		// algorithm and template codes.
		List<RelatedInfos> relateds = new ArrayList<RelatedInfos>();
		RelatedInfos ext1 = new RelatedInfos();
		ext1.setType(RelateUtils.DATA_AREA_CODE);
		ext1.setContent("");
		relateds.add(ext1);
		RelatedInfos ext2 = new RelatedInfos();
		ext2.setType(RelateUtils.DATA_IDENTIFIED_CODE);
		ext2.setContent("");
		RelatedInfos ext3 = new RelatedInfos();
		ext3.setType(RelateUtils.DATA_SEX);
		ext3.setContent("");
		relateds.add(ext3);
		RelatedInfos ext4 = new RelatedInfos();
		ext4.setType(RelateUtils.DATA_IDENTIFIED_CODE);
		ext4.setContent("");
		relateds.add(ext4);
		RelatedInfos ext5 = new RelatedInfos();
		ext5.setType(RelateUtils.DATA_KEY_INDEX);
		ext5.setContent("");
		relateds.add(ext5);
		RelatedInfos ext6 = new RelatedInfos();
		ext6.setType(RelateUtils.DATA_TEL);
		ext6.setContent("");
		relateds.add(ext6);
		RelatedInfos ext7 = new RelatedInfos();
		ext7.setType(RelateUtils.DATA_ADDR);
		ext7.setContent("");
		relateds.add(ext7);
		RelatedInfos ext8 = new RelatedInfos();
		ext8.setType(RelateUtils.DATA_UNIT);
		ext8.setContent("");
		relateds.add(ext8);
		
		List<CertExts> exts = new ArrayList<CertExts>();
		CertExts ext13 = new CertExts();
		ext13.setExtOid("");
		ext13.setExtValue("");
		ext13.setExtID(2720);
		exts.add(ext13);
		UserInfo user = new UserInfo();
		user.setSubjectOid("");
		user.setSubjectDN("");
		user.setBeginDate(new Date());
		// valid for 90 days
		Date cr = new Date(System.currentTimeMillis() + 90 * 24 * 60 * 60
				* 1000L);
		user.setEndDate(cr);
		String p10 = "";
		user.setPkcs10(p10.getBytes());
		user.setRelatedInfos(relateds);
		user.setExts(exts);

		OperatorInfo oper = new OperatorInfo("", "".getBytes());

		UpdateReq update = new UpdateReq();
		update.setOperatorInfo(oper);
		BigInteger bigCertSn = new BigInteger("");
		update.setCertSN(bigCertSn);
		update.setUpdateType(3);
		update.setSymmAlgo(0x6614);
		update.setTemplateID(0x20D);
		long startMili = System.currentTimeMillis();
		Random random = new Random(startMili);
		// Same clock-seeded transaction ID scheme as in registration.
		update.setTransactionID(startMili + random.nextLong() + "");
		update.setUserInfo(user);
		update.setSystemCode("");
		byte[] updateBytes = update.toASN1ContentInfoDEREncoded();
		return updateBytes;
	}
}
