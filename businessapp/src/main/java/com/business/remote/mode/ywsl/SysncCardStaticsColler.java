/*
 * Serializable wrapper carrying a list of SysncCardStaticsTaskData items; the list starts empty,
 * so the getter returns a non-null list until a setter replaces it.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SysncCardStaticsColler implements Serializable {
	
	private static final long serialVersionUID = 1199108206197386913L;
	private List<SysncCardStaticsTaskData>  CardStaticslist = new ArrayList<SysncCardStaticsTaskData>();

	public List<SysncCardStaticsTaskData> getCardStaticslist() {
		return CardStaticslist;
	}

	public void setCardStaticslist(List<SysncCardStaticsTaskData> cardStaticslist) {
		CardStaticslist = cardStaticslist;
	}
	
	
	

}
