package com.framework.core.remot.app;

import java.io.Serializable;

/**
 * Adds no fields, so its serialized form carries only the AbstractMode fields.
 */
public class OrgMode extends AbstractMode implements Serializable {
	private static final long serialVersionUID = 1034533880666851460L;
}
