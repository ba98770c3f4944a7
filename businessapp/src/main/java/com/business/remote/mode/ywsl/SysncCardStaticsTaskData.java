package com.business.remote.mode.ywsl;

import java.io.Serializable;

/**
 * One card-statistics row of SysncCardStaticsColler.
 */
public class SysncCardStaticsTaskData implements Serializable {

	private static final long serialVersionUID = 1L;
}
