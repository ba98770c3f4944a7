/*
 * Stand-in for the Open Mobile API (SEEK) system library (see SEService): a channel to an applet
 * on a secure element, opened by a Session, of which this phone has none. Only the members the
 * app's libraries call are here.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public abstract class Channel {

	public abstract byte[] transmit(byte[] command) throws IOException;

	public abstract byte[] getSelectResponse();

	public abstract boolean isClosed();

	public abstract void close();
}
