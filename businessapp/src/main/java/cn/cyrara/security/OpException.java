package cn.cyrara.security;

/**
 * A failed security operation, told by its error code (see ErrorCode).
 */
public class OpException extends Exception {
  private static final long serialVersionUID = 1L;

  public OpException(int errorCode) {
    super(ErrorCode.getErrorMessage(errorCode));
  }

  public OpException(int errorCode, Throwable cause) {
    super(ErrorCode.getErrorMessage(errorCode), cause);
  }
}
