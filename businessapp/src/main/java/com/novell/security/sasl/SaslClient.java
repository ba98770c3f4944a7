package com.novell.security.sasl;

/**
 * 
 * SaslClient 接口提供了方法来创建和应用SASL交换，在SASL交换中，它充当客户端。
 * 
 */
public abstract interface SaslClient {

	/**
	 * 客户端使用SASL认证，处理服务端发来的质询并返回响应
	 * @throws SaslException
	 */
	public abstract byte[] evaluateChallenge(byte[] challenge) throws SaslException;

	/**
	 * 通过调用dispose()方法，SaslClient的所有者可以请求该实例释放任何系统资源，并擦除任何对敏感内部状态的引用，如密钥。
	 * @throws SaslException
	 */
	public abstract void dispose() throws SaslException;
	/**
	 * 如果SASL认证完成，返回true，否则返回false
	 */
	public abstract boolean isComplete();
	/**
	 * 用SaslClient来协商查询 SASL交换的协商属性。
	 * @param propName
	 * @throws SaslException
	 */
	public abstract Object getNegotiatedProperty(String propName) throws SaslException;
	/**
	 * 获取SASL认证机制的名字
	 */
	public abstract String getMechanismName();
	/**
	 * 解包接收到的数据
	 * @param incoming
	 * @param offset
	 * @param len
	 * @throws SaslException
	 */
	public abstract byte[] unwrap(byte[] incoming, int offset, int len) throws SaslException;
	/**
	 * 包装要发送的数据
	 * @param outgoing
	 * @param offset
	 * @param len
	 * @throws SaslException
	 */
	public abstract byte[] wrap(byte[] outgoing, int offset, int len) throws SaslException;
	/**
	 * 返回是否有初始响应
	 */
	public abstract boolean hasInitialResponse();
}
