package com.framework.core.pki.ex;

import com.melvinix.asn1.x509.GeneralName;

/**
 * A name-constraints subtree: base name and the minimum and maximum distance below it.
 */
public class Subtree {
	private GeneralName generalName;
	private long minimum;
	private long maximum;

	public GeneralName getGeneralName() {
		return generalName;
	}

	public long getMinimum() {
		return minimum;
	}

	public long getMaximum() {
		return maximum;
	}
}
