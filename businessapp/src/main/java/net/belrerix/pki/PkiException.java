package net.belrerix.pki;

/**
 * A failed PKI operation of this SDK, with its message.
 */
public class PkiException extends Exception {
	private static final long serialVersionUID = 1L;

	public PkiException(String message) {
		super(message);
	}
}
