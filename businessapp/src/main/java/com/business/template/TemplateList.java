package com.business.template;

/**
 * All template elements (要素) of one locode, as TemplateCollection holds them.
 */
public class TemplateList {
}
