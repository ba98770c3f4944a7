package com.framework.core.kmc.resp.vo;

/**
 * RespondProof ::= SEQUENCE {
 * 	 signatureAlgorithm AlgorithmIdentifier,--签名方指定的算法
 * 	 resProofValue      OCTET STRING--签名信息，是TBSRespond的Hash值的签名
 * }
 *
 */
public class RespondProof {

	private String signatureAlgorithm;
	
	private String resProofValue;

	/**
	 * @return the signatureAlgorithm
	 */
	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	/**
	 * @param signatureAlgorithm the signatureAlgorithm to set
	 */
	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	/**
	 * @return the resProofValue
	 */
	public String getResProofValue() {
		return resProofValue;
	}

	/**
	 * @param resProofValue the resProofValue to set
	 */
	public void setResProofValue(String resProofValue) {
		this.resProofValue = resProofValue;
	}
	
	
}
