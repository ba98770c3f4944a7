package com.framework.core.adaptor;

import com.framework.core.exception.ScheduleException;

/**
 * schedule任务接口<br>
 * 
 * 任务初始化未完成时将调用init，初始化完成且任务服务并未启动则调用startup方法，停止任务服务则调用stop方法，isStop表明当前任务是等待状态还是调度状态
 * @class_name  Schedule
 */
public interface Schedule {
	
	/**
	 * 是否是停止状态
	 * @return true: 是(停止状态) false: 否(非停止状态)
	 */
	public boolean isStop();
	
	/**
	 * 启动任务
	 */
	public void startup() throws ScheduleException;
	
	/**
	 * 停止任务
	 */
	public void stop()throws ScheduleException;
	
	
	/**
	 * This is called while initialization is unfinished, and startup is expected only after init
	 * has completed.
	 */
	public void init();
	
}
