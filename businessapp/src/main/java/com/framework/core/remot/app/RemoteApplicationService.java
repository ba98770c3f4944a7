/*
 * Declares a single operation taking an entity identifier and a CertEntityVO.
 */
package com.framework.core.remot.app;

public interface RemoteApplicationService {
	void sendCert(String entityId,CertEntityVO cert);
}
