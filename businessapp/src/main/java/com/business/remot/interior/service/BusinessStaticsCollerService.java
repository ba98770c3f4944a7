/*
 * Declares one int-returning call taking a SysncCardStaticsColler object and a sysCode.
 */
package com.business.remot.interior.service;

import com.business.remote.mode.ywsl.SysncCardStaticsColler;

public abstract interface BusinessStaticsCollerService
{
  public abstract int SysncCardStaticsColler(SysncCardStaticsColler statics, String sysCode);
}
