package net.belrerix.pki;

import java.util.Date;

// 证书吊销信息
public class RevokeInfo {
	/**
	 * 无特殊说明
	 */
	public static final int UNSPECIFIED = 0;
	/**
	 * 密钥损坏
	 */
	public static final int KEYCOMPROMISE = 1;
	/**
	 * CA密钥损坏
	 */
	public static final int CACOMPROMISE = 2;
	/**
	 * 从属关系改变
	 */
	public static final int AFFILIATION_CHANGED = 3;
	/**
	 * 被取代
	 */
	public static final int SUPERSEDED = 4;
	/**
	 * 操作停止
	 */
	public static final int CESSATION_OF_OPERATION = 5;
	/**
	 * 证书暂时被冻结
	 */
	public static final int CERTIFATE_HOLD = 6;
	
	
	/**
	 * 构造方法
	 * @param time 吊销时间
	 * @param reason 吊销原因
	 * <ul>
	 * <li>{@link RevokeInfo#UNSPECIFIED}</li>
	 * <li>{@link RevokeInfo#KEYCOMPROMISE}</li>
	 * <li>{@link RevokeInfo#CACOMPROMISE}</li>
	 * <li>{@link RevokeInfo#AFFILIATION_CHANGED}</li>
	 * <li>{@link RevokeInfo#SUPERSEDED}</li>
	 * <li>{@link RevokeInfo#CESSATION_OF_OPERATION}</li>
	 * <li>{@link RevokeInfo#CERTIFATE_HOLD}</li>
	 * </ul>
	 */
	RevokeInfo(Date time, int reason) {
		// The Date is stored as given, not copied. getTime() returns the same object, so changes
		// to it are shared with the caller.
		this.time = time;
		// The reason is not checked against the listed constants; any int is kept.
		this.reason = reason;
	}
	


	/**
	 * 获得证书吊销时间
	 * @return 证书吊销时间
	 */
	public Date getTime() {
		return time;
	}
	
	/**
	 * 获得证书吊销原因
	 * @return 证书被吊销的原因
	 * <ul>
	 * <li>{@link RevokeInfo#UNSPECIFIED}</li>
	 * <li>{@link RevokeInfo#KEYCOMPROMISE}</li>
	 * <li>{@link RevokeInfo#CACOMPROMISE}</li>
	 * <li>{@link RevokeInfo#AFFILIATION_CHANGED}</li>
	 * <li>{@link RevokeInfo#SUPERSEDED}</li>
	 * <li>{@link RevokeInfo#CESSATION_OF_OPERATION}</li>
	 * <li>{@link RevokeInfo#CERTIFATE_HOLD}</li>
	 * </ul>
	 */
	public int getReason() {
		return reason;
	}

	private Date time;
	private int reason;
}
