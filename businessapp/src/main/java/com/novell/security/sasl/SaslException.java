package com.novell.security.sasl;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;

/**
 *
 * SaslException，提供了在尝试使用SASL时有关失败的有限信息。
 * 
 */
public class SaslException extends IOException {
	
	// 封装了最初导致身份验证失败的异常
	private Throwable exception;

	/** Constructs a new SaslException. */
	public SaslException() {
		super();
	}

	/** Constructs a new SaslException with the specified String. */
	public SaslException(String text) {
		super(text);
	}

	/**
	 * Constructs a new SaslException with the specified String and initial
	 * exception.
	 */
	public SaslException(String detail, Throwable ex) {
		super(detail);
		// The cause is kept in this field rather than passed to super, so getCause and the
		// printing below read it from here.
		exception = ex;
	}

	/**
	 * Retrieves the exception that caused the intended operation to fail, or
	 * null if there is no such exception.
	 */
	public Throwable getCause() {
		return exception;
	}

	/** Prints this exception, its backtrace, and the cause's backtrace */
	public void printStackTrace() {
		printStackTrace(System.err);
	}

	/**
	 * Prints this exception, its backtrace, and the cause's backtrace to the
	 * specified print stream.
	 */
	public void printStackTrace(PrintStream s) {
		if (exception != null) {
			// Locking the stream keeps this trace, the label and the cause's trace together
			// against other writers that lock the same stream.
			synchronized (s) {
				s.println(this);
				for (StackTraceElement e : getStackTrace())
					s.println("\tat " + e);
				s.print("Exception caused by:");
				exception.printStackTrace(s);
			}
		} else {
			super.printStackTrace(s);
		}
	}

	/**
	 * Prints this exception, its backtrace, and the cause's backtrace to the
	 * specified print writer.
	 */
	public void printStackTrace(PrintWriter w) {
		if (exception != null) {
			synchronized (w) {
				w.println(this);
				for (StackTraceElement e : getStackTrace())
					w.println("\tat " + e);
				w.print("Exception caused by:");
				exception.printStackTrace(w);
			}
		} else {
			super.printStackTrace(w);
		}
	}

	/** Returns this exception in String form */
	public String toString() {
		String str = super.toString();
		// Skipping a cause that is this exception itself avoids endless recursion through
		// toString.
		if (exception != null && exception != this)
			str += " [Exception caused by : " + exception.toString() + "]";
		return str;
	}
}
