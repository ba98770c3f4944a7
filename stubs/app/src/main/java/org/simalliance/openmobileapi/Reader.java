/*
 * Stand-in for the Open Mobile API (SEEK) system library (see SEService): a secure-element reader.
 * This phone has none, so nothing creates one. Only the members the app's libraries call are here.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public abstract class Reader {

	public abstract String getName();

	public abstract boolean isSecureElementPresent();

	public abstract Session openSession() throws IOException;

	public abstract void closeSessions();
}
