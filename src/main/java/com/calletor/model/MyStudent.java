/*
 * Carries one person record as nine text fields with plain getters and setters. Values are stored
 * unchanged and every field is serialized.
 */
package com.calletor.model;

import java.io.Serializable;

public class MyStudent implements Serializable {

	private String ID;
	/**
	 * XH and ID are separate strings; nothing here requires either to be unique or non-null.
	 */
	private String XH;// 学号
	private String NAME;// 姓名
	private String SEX;// 性别
	private String ZW;// 职务
	/**
	 * DH is text, so leading zeros and separators survive exactly as given.
	 */
	private String DH;// 电话
	private String FZMC;// 辅助职务名称
	private String XYGZDW;// 学院和工作单位
	/**
	 * ZZ has no label; like the rest, it is stored and returned without checks.
	 */
	private String ZZ;

	public String getZZ() {
		return ZZ;
	}

	public void setZZ(String zZ) {
		ZZ = zZ;
	}

	public String getFZMC() {
		return FZMC;
	}

	public void setFZMC(String fZMC) {
		FZMC = fZMC;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String sEX) {
		SEX = sEX;
	}

	public String getZW() {
		return ZW;
	}

	public void setZW(String zW) {
		ZW = zW;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getXH() {
		return XH;
	}

	public void setXH(String xH) {
		XH = xH;
	}

	public String getDH() {
		return DH;
	}

	public void setDH(String dH) {
		DH = dH;
	}

	public String getXYGZDW() {
		return XYGZDW;
	}

	public void setXYGZDW(String xYGZDW) {
		XYGZDW = xYGZDW;
	}

}
