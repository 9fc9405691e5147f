/*
 * Serializable bean for one comparison row: five String fields, each with a plain getter and
 * setter.
 */
package com.calletor.model;

import java.io.Serializable;

public class ClassRagePK implements Serializable {
	/**
	 * CPL, YCPRS, YPZTS and SCPRS are stored as text; nothing here checks that they are numeric or
	 * derives one from another.
	 */
	private String CPL;
	private String YCPRS;
	private String YPZTS;
	private String BCMC; //班次名称
	private String SCPRS;
	public String getYCPRS() {
		return YCPRS;
	}
	public void setYCPRS(String yCPRS) {
		YCPRS = yCPRS;
	}
	public String getCPL() {
		return CPL;
	}
	public void setCPL(String cPL) {
		CPL = cPL;
	}
	public String getYPZTS() {
		return YPZTS;
	}
	public void setYPZTS(String yPZTS) {
		YPZTS = yPZTS;
	}
	public String getBCMC() {
		return BCMC;
	}
	public void setBCMC(String bCMC) {
		BCMC = bCMC;
	}
	public String getSCPRS() {
		return SCPRS;
	}
	public void setSCPRS(String sCPRS) {
		SCPRS = sCPRS;
	}
}
