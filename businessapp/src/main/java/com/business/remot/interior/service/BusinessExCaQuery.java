/*
 * Declares two string-returning queries: one on raw data, one by uniCode.
 */
package com.business.remot.interior.service;

public abstract interface BusinessExCaQuery
{
  public abstract String queryBusinessEx(String data);
  
  public String queryBusinessExByUniCode(String uniCode, String sysCode);
}
