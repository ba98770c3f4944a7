/*
 * Groups TemplateList objects: a String-keyed map created empty for each instance, plus one
 * separate TemplateList that stays null until setGjzjTemplateList is called.
 */
package com.business.template;

import java.util.HashMap;
import java.util.Map;

public class TemplateCollection {
	//key表示locode,value代表该locode对应的全部要素
    private Map<String, TemplateList> templates = new HashMap<String, TemplateList>();
    //该templateList用于组织局册章程要素信息
    private TemplateList gjzjTemplateList;
    
    /**
     * Returns the live map, so callers can add entries without going through setTemplates.
     */
    public Map<String, TemplateList> getTemplates() {
		return templates;
	}

	public void setTemplates(Map<String, TemplateList> templates) {
		this.templates = templates;
	}

	public TemplateList getGjzjTemplateList() {
		return gjzjTemplateList;
	}

	public void setGjzjTemplateList(TemplateList gjzjTemplateList) {
		this.gjzjTemplateList = gjzjTemplateList;
	}
}
