/*
 * Decodes the signed body of a key-service reply by walking its SEQUENCE by position: version, CA
 * name, reply type, reply body, time, proof and sequence number. The reply type read at position 2
 * decides which Respond parser decodes the body at position 3, so the body's class depends on that
 * integer. Each field is read only when the sequence is long enough and its element has the
 * expected type; otherwise the field stays null.
 */
package com.framework.core.kmc.resp.vo;

import com.framework.core.kmc.EntName;
import com.framework.core.kmc.Respond;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Date;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

/**
 * TBSRespond ::= SEQUENCE {
 * 		version		INTEGER,	--版本
 * 		caName    	 EntName,	--CA系统名称(KMC收到后返给KS的对象)
 * 		respondType	 MsgType,	--响应包入口参数信息类型
 * 		respondList	 RespondList,--响应包包含的内容
 * 		respondTime	 GeneralizedTime,--应答消息生成时间
 * 		respondProof [0]RespondProof,--响应包证明信息(KMC收到后返给KS的对象)
 * 		taskNO		 [1]INTEGER--序号，发现丢包后使用
 * }
 * 
 */
public class TBSRespond {

	private Integer version;

	private EntName entName;

	private Integer respondType;

	/**
	 * Holds a RetKeyRespond, RevokeKeyRespond or ErrorPkgRespond, chosen by respondType, or null
	 * for any other type.
	 */
	private Respond respondList;

	private Date respondTime;

	/**
	 * getInstance never fills this field; only setRespondProof sets it.
	 */
	private RespondProof respondProof;

	/**
	 * Kept as the decimal text of the INTEGER, unlike the Integer fields.
	 */
	private String taskNO;

	public static TBSRespond getInstance(byte[] derBytes) throws IOException {
		TBSRespond req = new TBSRespond();
		InputStream in = new ByteArrayInputStream(derBytes);
		// Input that is not a SEQUENCE throws ClassCastException; an empty one yields an object
		// with every field null.
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in)
				.readObject();

		int seqSize = all.size();
		if (seqSize >= 1) {
			DEREncodable versionObj = all.getObjectAt(0);
			if (versionObj instanceof DERInteger) {
				DERInteger vers = (DERInteger) versionObj;
				req.setVersion(vers.getValue().intValue());
			}
		}
		if (seqSize >= 2) {
			DEREncodable versionObj = all.getObjectAt(1);
			if (versionObj instanceof DERSequence) {
				DERSequence oct = (DERSequence) versionObj;
				// The CA name sequence is re-encoded and decoded on its own by EntName.
				EntName entName = EntName.getInstance(oct.getEncoded());
				req.setEntName(entName);
			}
		}

		if (seqSize >= 3) {
			DEREncodable versionObj = all.getObjectAt(2);
			if (versionObj instanceof DERInteger) {
				DERInteger oct = (DERInteger) versionObj;
				req.setRespondType(oct.getValue().intValue());
			}
		}

		// Relies on respondType having been set above: if position 2 was not an INTEGER, type is
		// null and respondList stays null. The element is cast to DERSequence unconditionally, so
		// any other type here throws ClassCastException.
		if (seqSize >= 4) {
			DEREncodable versionObj = all.getObjectAt(3);
			DERSequence bit = (DERSequence) versionObj;
			Integer type = req.getRespondType();
			Respond respond = null;
			// Types 12 and 22 both map to the key reply, 32 to the revoke reply and 42 to the
			// error package. For example, type 32 passes this sequence's encoding to
			// RevokeKeyRespond.getInstance.
			if (type != null && (type.intValue() == 12||type.intValue() == 22)) {
				respond = RetKeyRespond.getInstance(bit
						.getEncoded());
			}
			if (type != null && type.intValue() == 32) {
				respond = RevokeKeyRespond.getInstance(bit
						.getEncoded());
			}
			if (type != null && type.intValue() == 42) {
				respond = ErrorPkgRespond.getInstance(bit
						.getEncoded());
			}
			req.setRespondList(respond);
		}

		if (seqSize >= 5) {
			DEREncodable versionObj = all.getObjectAt(4);
			if (versionObj instanceof DERGeneralizedTime) {
				DERGeneralizedTime der = (DERGeneralizedTime) versionObj;
				try {
					req.setRespondTime(der.getDate());
				} catch (ParseException e) {
					// An unparseable time is printed and skipped, leaving respondTime null while
					// decoding goes on.
					e.printStackTrace();
				}
			}
		}

		if (seqSize >= 6) {
			// respondProof 读取但不解析
			all.getObjectAt(5);
		}

		// taskNO is read only from position 6. A reply without respondProof would have taskNO at
		// position 5, so taskNO stays null.
		if (seqSize >= 7) {
			DEREncodable versionObj = all.getObjectAt(6);
			if (versionObj instanceof DERInteger) {
				DERInteger der = (DERInteger) versionObj;
				req.setTaskNO(der.toString());
			} else if (versionObj instanceof ASN1TaggedObject) {
				ASN1TaggedObject tagged = (ASN1TaggedObject) versionObj;
				// For the [1]-tagged form, the tag's explicit flag is passed through so the
				// INTEGER is unwrapped in either tagging style.
				DERInteger der = DERInteger.getInstance(tagged, tagged.isExplicit());
				req.setTaskNO(der.toString());
			}
		}

		return req;
	}

	/**
	 * 尚未实现，始终返回 null
	 * 
	 * @return null
	 */
	public DERObject toASN1DERObject() {
		return null;
	}

	/**
	 * @return the version
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * @return the entName
	 */
	public EntName getEntName() {
		return entName;
	}

	/**
	 * @param entName
	 *            the entName to set
	 */
	public void setEntName(EntName entName) {
		this.entName = entName;
	}

	/**
	 * @return the respondType
	 */
	public Integer getRespondType() {
		return respondType;
	}

	/**
	 * @param respondType
	 *            the respondType to set
	 */
	public void setRespondType(Integer respondType) {
		this.respondType = respondType;
	}

	/**
	 * @return the respondList
	 */
	public Respond getRespondList() {
		return respondList;
	}

	/**
	 * @param respondList
	 *            the respondList to set
	 */
	public void setRespondList(Respond respondList) {
		this.respondList = respondList;
	}

	/**
	 * @return the respondTime
	 */
	public Date getRespondTime() {
		return respondTime;
	}

	/**
	 * @param respondTime
	 *            the respondTime to set
	 */
	public void setRespondTime(Date respondTime) {
		this.respondTime = respondTime;
	}

	/**
	 * @return the respondProof
	 */
	public RespondProof getRespondProof() {
		return respondProof;
	}

	/**
	 * @param respondProof
	 *            the respondProof to set
	 */
	public void setRespondProof(RespondProof respondProof) {
		this.respondProof = respondProof;
	}

	/**
	 * @return the taskNO
	 */
	public String getTaskNO() {
		return taskNO;
	}

	/**
	 * @param taskNO
	 *            the taskNO to set
	 */
	public void setTaskNO(String taskNO) {
		this.taskNO = taskNO;
	}
}
