package com.framework.core.adaptor;

/**
 * 数字证书基础抽象接口
 * @class_name  Adaptor
 */
public interface Adaptor {
	/**
	 * 获取适配器描述
	 * @return
	 */
	public String getDescription();
	
	/**
	 * 获取适配器ID
	 * @return
	 */
	public String getID();
}
