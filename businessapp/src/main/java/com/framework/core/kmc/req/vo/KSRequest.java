/*
 * Builds the DER form of a key-service request. The setters fill the seven schema fields, then
 * toASN1DERObject encodes them in schema order as one SEQUENCE, with the request body, optional
 * proof and sequence number nested inside. The body comes from any Request implementation, so the
 * same envelope carries different request kinds.
 */
package com.framework.core.kmc.req.vo;

import com.framework.core.kmc.EntName;
import com.framework.core.kmc.Request;

import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * KSRequest ::= SEQUENCE {
 *  version				INTEGER,			--版本
 *  caName            	EntName,			--CA系统名称(KMC向KS申请时才有的对象)
 *   reqType				MsgType,			--请求包的类型
 *   requestList			RequestList,		--请求包内容(KMC发来的请求)
 *   requestTime			GeneralizedTime,	--请求时间
 *  requestProof		[0]RequestProof,	--请求包证明信息(KMC向KS申请时才有的对象)
 *   taskNO				[1]INTEGER			--序号，发现丢包后使用
 *}
 *
 */
public class KSRequest {
	/**
	 * Defaults to 0, so the version integer is encoded even when setVersion is never called;
	 * setting it to null makes encoding throw NullPointerException on intValue().
	 */
	private Integer version = 0;
	private EntName caName;
	private Integer reqType;
	private Request requests;
	private Date requestTime;
	private RequestProof requestProof;
	private Integer taskNO;
	
	
	/**
	 * 返回请求包的DER编码
	 * 
	 * @return KSRequest的DER编码
	 */
	public DERObject toASN1DERObject() {
		// caName, reqType, requests, requestTime and taskNO must all be set before this call,
		// since each is dereferenced without a null check. The body's own encoding is wrapped in
		// one more SEQUENCE to form RequestList.
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(new DERInteger(version.intValue()));
		vector.add(caName.toASN1DERObject());
		vector.add(new DERInteger(reqType.intValue()));
		vector.add(new DERSequence(requests.toASN1DERObject()));
		vector.add(new DERGeneralizedTime(requestTime));
		// requestProof is the one optional field: when it is null the [0] element is left out and
		// taskNO directly follows requestTime.
		if (requestProof != null) {
			DERTaggedObject requestProofDer = new DERTaggedObject(0, requestProof.toASN1DERObject());
			vector.add(requestProofDer);
		}
		// taskNO is always written, as an explicitly tagged [1] INTEGER.
		DERTaggedObject taskNODer = new DERTaggedObject(1,new DERInteger(taskNO.intValue()));
		vector.add(taskNODer);
		return new DERSequence(vector);
	}
	

	public Integer getVersion() {
		return version;
	}


	public void setVersion(Integer version) {
		this.version = version;
	}


	public EntName getCaName() {
		return caName;
	}


	public void setCaName(EntName caName) {
		this.caName = caName;
	}


	public Integer getReqType() {
		return reqType;
	}


	public void setReqType(Integer reqType) {
		this.reqType = reqType;
	}


	public Request getRequests() {
		return requests;
	}


	public void setRequests(Request requests) {
		this.requests = requests;
	}


	public Date getRequestTime() {
		return requestTime;
	}


	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}


	public RequestProof getRequestProof() {
		return requestProof;
	}


	public void setRequestProof(RequestProof requestProof) {
		this.requestProof = requestProof;
	}


	public Integer getTaskNO() {
		return taskNO;
	}


	public void setTaskNO(Integer taskNO) {
		this.taskNO = taskNO;
	}
	
	
}
