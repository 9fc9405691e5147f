/*
 * Serializable bean of eleven string values, each with a getter and setter that store and return
 * the value unchanged. No field has an initialiser, so anything not set reads as null. Fields and
 * accessors are interleaved, and some fields are declared below the methods that use them.
 */
package com.calletor.model;

import java.io.Serializable;

public class User implements Serializable{
	private String JGBM;
	public String getJGBM() {
		return JGBM;
	}
	public void setJGBM(String jGBM) {
		JGBM = jGBM;
	}
	public String getZJ() {
		return ZJ;
	}
	public void setZJ(String zJ) {
		ZJ = zJ;
	}
	/**
	 * Declared after getZJ and setZJ; Java resolves field names inside method bodies regardless of
	 * declaration order, so this placement has no effect.
	 */
	private String ZJ;
	private String USER_ID;
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	private String ID_NUMBER;
	public String getID_NUMBER() {
		return ID_NUMBER;
	}
	public void setID_NUMBER(String iD_NUMBER) {
		ID_NUMBER = iD_NUMBER;
	}
	private String STAFFID;
	public String getSTAFFID() {
		return STAFFID;
	}
	public void setSTAFFID(String sTAFFID) {
		STAFFID = sTAFFID;
	}
	private String EMPID;
	public String getEMPID() {
		return EMPID;
	}
	public void setEMPID(String eMPID) {
		EMPID = eMPID;
	}
	private String MOBILE;
	public String getMOBILE() {
		return MOBILE;
	}
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}
	private String USER_NAME;
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}


	private String SEX;
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
	}

	
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	/**
	 * Same situation as above: EMAIL is used by the accessors just before it.
	 */
	private String EMAIL;
	private String ORGNAME;

	public String getORGNAME() {
		return ORGNAME;
	}
	public void setORGNAME(String oRGNAME) {
		ORGNAME = oRGNAME;
	}

}
