/*
 * Declares ten operations, each taking raw request bytes, returning response bytes and able to
 * throw OperException. ScepServiceImpl answers each of them with a DER-encoded ASN.1 ContentInfo
 * response.
 */
package com.zenvero.service;

import com.zenvero.exception.OperException;

public abstract interface ScepService {
	public abstract byte[] certSearch(byte[] requestByte) throws OperException;

	public abstract byte[] CRLSearch(byte[] requestByte) throws OperException;

	public abstract byte[] revokeds(byte[] requestByte) throws OperException;

	public abstract byte[] admins(byte[] requestByte) throws OperException;

	public abstract byte[] caCertSearch(byte[] requestByte)
			throws OperException;

	public abstract byte[] caOrgSearch(byte[] requestByte) throws OperException;

	/**
	 * Of these operations, register is the only one whose request bytes the implementation parses.
	 */
	public abstract byte[] register(byte[] requestByte) throws OperException;

	public abstract byte[] update(byte[] requestByte) throws OperException;

	public abstract byte[] revocerKey(byte[] requestByte) throws OperException;

	public abstract byte[] templateSearch(byte[] requestByte)
			throws OperException;
}
