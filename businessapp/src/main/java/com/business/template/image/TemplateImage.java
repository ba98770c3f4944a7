/*
 * Template image contract: initialize from a string map, optionally titled, then read style, size
 * and image data.
 */
package com.business.template.image;

import java.util.Map;

public interface TemplateImage {

	public void init(Map<String,String> data);
	
	public void init(Map<String,String> data,String title);
	
	public String getStyle();
	
	public int getWidth();
	
	public int getHeight();
	
	public String getImageData();
}
