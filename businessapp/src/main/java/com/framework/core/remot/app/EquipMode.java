package com.framework.core.remot.app;

import java.io.Serializable;

/**
 * Has a fixed serialVersionUID. equipIP, equipMAC and equipPOST are serialized together with the
 * AbstractMode fields.
 */
public class EquipMode extends AbstractMode implements Serializable {
	private static final long serialVersionUID = -8997557206738184830L;

	private String equipIP;
	private String equipMAC;
	private String equipPOST;

	public String getEquipIP() {
		return equipIP;
	}

	public void setEquipIP(String equipIP) {
		this.equipIP = equipIP;
	}

	public String getEquipMAC() {
		return equipMAC;
	}

	public void setEquipMAC(String equipMAC) {
		this.equipMAC = equipMAC;
	}

	public String getEquipPOST() {
		return equipPOST;
	}

	public void setEquipPOST(String equipPOST) {
		this.equipPOST = equipPOST;
	}
}
