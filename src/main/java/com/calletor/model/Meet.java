/*
 * Carries one meeting record as nine text fields with plain getters and setters. Values are stored
 * exactly as passed, including null, and every field takes part in serialization.
 */
package com.calletor.model;

import java.io.Serializable;

public class Meet implements Serializable {

	private String NAME;
	private String CONTENT;
	private String CJRYNAME;
	private String HOST;
	private String PLACE;
	private String ID;
	/**
	 * Times are raw text; nothing parses BGTIM or EDTIM or checks that one precedes the other.
	 * Callers that sort or compare must parse both themselves.
	 */
	private String BGTIM;// 开始时间
	private String EDTIM;// 结束时间
	/**
	 * TYPE is free text with no set of allowed values enforced.
	 */
	private String TYPE;// 参加人类型

	public String getCJRYNAME() {
		return CJRYNAME;
	}

	public void setCJRYNAME(String cJRYNAME) {
		CJRYNAME = cJRYNAME;
	}

	public String getHOST() {
		return HOST;
	}

	public void setHOST(String hOST) {
		HOST = hOST;
	}

	public String getPLACE() {
		return PLACE;
	}

	public void setPLACE(String pLACE) {
		PLACE = pLACE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getBGTIM() {
		return BGTIM;
	}

	public void setBGTIM(String bGTIM) {
		BGTIM = bGTIM;
	}

	public String getEDTIM() {
		return EDTIM;
	}

	public void setEDTIM(String eDTIM) {
		EDTIM = eDTIM;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

}
