/*
 * Returns an image's raw bytes, found by id, type and sysCode.
 */
package com.business.remot.interior.service;

public abstract interface QueryImageService
{
  public abstract byte[] QueryImage(String imageId, String imageType, String sysCode);
}
