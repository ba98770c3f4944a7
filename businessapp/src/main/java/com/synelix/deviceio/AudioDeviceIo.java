package com.synelix.deviceio;

/**
 * Base of the key readers: a reader is opened by name, takes command APDUs as hex text and is
 * closed again. SIMDeviceIo is the reader over the SIM's secure element.
 */
public abstract class AudioDeviceIo {

	public abstract int connect(String DevicName);

	public abstract int disconnect();

	public abstract Response sendCommand(String apduStr);
}
