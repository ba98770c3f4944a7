/*
 * Field-free serializable message type for sending mail to the contact address.
 */
package com.business.remote.mode.yw;

import java.io.Serializable;

/**
 * <b>功能说明：</b>发送邮件至联系邮箱<br/>
 */
public class YW07 implements Serializable{

	private static final long serialVersionUID = 1231231231241L;

}
