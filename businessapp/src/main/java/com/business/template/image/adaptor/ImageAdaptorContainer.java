/*
 * Holds every TemplateImage bean from the Spring context in a static map. Spring fills the map by
 * calling setApplicationContext, and getTemplateImage looks beans up in it by bean name, returning
 * null for an unknown key. Because the map is static, all instances share it, and the setter
 * replaces it wholesale.
 */
package com.business.template.image.adaptor;

import com.business.template.image.TemplateImage;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ImageAdaptorContainer  implements ApplicationContextAware {
	private static Log logger = LogFactory.getLog(ImageAdaptorContainer.class);
	private static Map<String, TemplateImage> templateImageAdaptorMap = new HashMap<String, TemplateImage>();

	public TemplateImage getTemplateImage(String key){
		return templateImageAdaptorMap.get(key);
	}

	public static Map<String, TemplateImage> getTemplateImageAdaptorMap() {
		return templateImageAdaptorMap;
	}

	public  static void setTemplateImageAdaptorMap(
			Map<String, TemplateImage> templateImageAdaptorMap) {
		ImageAdaptorContainer.templateImageAdaptorMap = templateImageAdaptorMap;
	}

	@Override
	public void setApplicationContext(ApplicationContext app)
			throws BeansException {
		// getBeansOfType keys the map by bean name, and this replaces any map set earlier.
		templateImageAdaptorMap = app.getBeansOfType(TemplateImage.class);
	}
}
