package com.business.remote.mode;

import java.io.Serializable;

/**
 * The state of one sub-certificate (子证书状态), as EntityState, FB03 and FB04 carry them.
 */
public class State implements Serializable {

	private static final long serialVersionUID = 1L;
}
