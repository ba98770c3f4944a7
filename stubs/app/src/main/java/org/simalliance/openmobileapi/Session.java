/*
 * Stand-in for the Open Mobile API (SEEK) system library (see SEService): a session with a secure
 * element, opened by a Reader, of which this phone has none. Only the members the app's libraries
 * call are here.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public abstract class Session {

	public abstract Channel openLogicalChannel(byte[] aid) throws IOException;

	public abstract boolean isClosed();

	public abstract void close();
}
