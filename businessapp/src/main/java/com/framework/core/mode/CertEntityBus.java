package com.framework.core.mode;

import java.io.Serializable;

/**
 * Field type of the request and session beans; it carries no data of its own here.
 */
public class CertEntityBus implements Serializable {
	private static final long serialVersionUID = 1L;
}
