/*
 * Serializable row of seven string values, held in Reception's zdc list. Each field defaults to an
 * empty string, and each setter overwrites it as given, null included, with no cross-field rules.
 */
package com.calletor.model;

import java.io.Serializable;

public class Reception_zdc implements Serializable{
	/**
	 * ID and JDID are plain strings, so nothing here checks that they match any other object's
	 * values.
	 */
	private String ID="";
	private String JDID="";
	private String SJ="";
	private String DD="";
	private String ZPLD="";
	private String PTRY="";
	private String BZ="";
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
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
	public String getDD() {
		return DD;
	}
	public void setDD(String dD) {
		DD = dD;
	}
	public String getZPLD() {
		return ZPLD;
	}
	public void setZPLD(String zPLD) {
		ZPLD = zPLD;
	}
	public String getPTRY() {
		return PTRY;
	}
	public void setPTRY(String pTRY) {
		PTRY = pTRY;
	}
	public String getBZ() {
		return BZ;
	}
	public void setBZ(String bZ) {
		BZ = bZ;
	}
}
