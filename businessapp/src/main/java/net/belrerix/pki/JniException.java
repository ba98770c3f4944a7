package net.belrerix.pki;

/**
 * A native call of this SDK that gave no object.
 */
public class JniException extends PkiException {
	private static final long serialVersionUID = 1L;

	public JniException(String message) {
		super(message);
	}
}
