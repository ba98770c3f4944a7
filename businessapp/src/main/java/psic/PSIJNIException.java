package psic;

/**
 * A failed psijni device call: its return code and message.
 */
public class PSIJNIException extends Exception {
	private static final long serialVersionUID = 1L;

	public PSIJNIException(int errorCode, String message) {
		super(message + " (" + errorCode + ")");
	}
}
