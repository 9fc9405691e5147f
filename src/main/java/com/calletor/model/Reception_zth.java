/*
 * Serializable row of six string values, collected in Reception's zth list; fields start as empty
 * strings, and each has a plain getter and a setter that stores its argument unchanged, null
 * included, so an unset row reads as all empty strings.
 */
package com.calletor.model;

import java.io.Serializable;

public class Reception_zth implements Serializable{
	private String JDID="";
	private String SJ="";
	private String ID="";
	private String DD="";
	private String CJRY="";
	private String ZCR="";
	
	public String getJDID() {
		return JDID;
	}
	public void setJDID(String jDID) {
		JDID = jDID;
	}
	public String getSJ() {
		return SJ;
	}
	public void setSJ(String sJ) {
		SJ = sJ;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getDD() {
		return DD;
	}
	public void setDD(String dD) {
		DD = dD;
	}
	public String getCJRY() {
		return CJRY;
	}
	public void setCJRY(String cJRY) {
		CJRY = cJRY;
	}
	public String getZCR() {
		return ZCR;
	}
	public void setZCR(String zCR) {
		ZCR = zCR;
	}
}
