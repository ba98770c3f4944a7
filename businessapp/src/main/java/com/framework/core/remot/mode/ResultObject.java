package com.framework.core.remot.mode;

import java.io.Serializable;

/**
 * Type handed through the remote service contracts; it carries no data of its own here.
 */
public class ResultObject implements Serializable {
	private static final long serialVersionUID = 1L;
}
