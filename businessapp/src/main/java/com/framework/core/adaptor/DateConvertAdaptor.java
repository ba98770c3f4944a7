package com.framework.core.adaptor;

import com.framework.core.mode.BusDate;

import java.io.Serializable;

/**
 * 将业务时间转换为发布容器参数时间，举例：(String)2001-11-11 -> (Date)自定义业务时间
 * @class_name  DateConvertAdaptor
 */
public interface DateConvertAdaptor extends Adaptor {
	
	/**
	 * 将发布容器中时间转换为业务CA中定义的时间属性,举例：(String)2001-11-11 -> (Date)自定义业务时间
	 * @param value
	 * @return
	 */
	public BusDate convertToBus(Serializable value);
	
	/**
	 * 将业务时间转换为发布容器参数时间，举例：(String)2001-11-11
	 * @param busDate
	 * @return
	 */
	public Serializable contraryToBus(BusDate busDate);
}
