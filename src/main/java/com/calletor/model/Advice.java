/*
 * Serializable bean for one notice list entry. Every field is a String except CREATE_TIME, which
 * holds a CreateTime object, and each has a plain getter and setter with no checks or conversion.
 */
package com.calletor.model;

import java.io.Serializable;

public class Advice implements Serializable {
	private String USER_ID;
	/**
	 * Held as a CreateTime object, unlike the other fields, so Java serialization of an Advice
	 * succeeds only if CreateTime is itself serializable.
	 */
	private CreateTime CREATE_TIME;
	/**
	 * IS_ESS, IS_TOP, IS_CARED and IS_READ stay raw strings; nothing here turns them into
	 * booleans, so callers decide how to compare them.
	 */
	private String IS_ESS;
	private String IS_TOP;
	private String IS_CARED;
	private String RESOURCE_ID;
	private String BELONG_UNIT_NAME;
	private String IS_READ;
	private String BELONG_UNIT;
	private String TYPE_NAME;
	private String PIM_TITLE;
	private String PIM_CONTENT;
	private String CONTENT_SORT;
	private String USER_NAME;
	/**
	 * Kept as text, so callers parse it before any arithmetic; for example, "9" and "10" compared
	 * as strings put "10" first.
	 */
	private String VIEW_COUNT;
	/**
	 * Setters accept null and store values exactly as given, and getters return them unchanged.
	 */
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public CreateTime getCREATE_TIME() {
		return CREATE_TIME;
	}
	public void setCREATE_TIME(CreateTime cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}
	public String getIS_ESS() {
		return IS_ESS;
	}
	public void setIS_ESS(String iS_ESS) {
		IS_ESS = iS_ESS;
	}
	public String getIS_TOP() {
		return IS_TOP;
	}
	public void setIS_TOP(String iS_TOP) {
		IS_TOP = iS_TOP;
	}
	public String getIS_CARED() {
		return IS_CARED;
	}
	public void setIS_CARED(String iS_CARED) {
		IS_CARED = iS_CARED;
	}
	public String getRESOURCE_ID() {
		return RESOURCE_ID;
	}
	public void setRESOURCE_ID(String rESOURCE_ID) {
		RESOURCE_ID = rESOURCE_ID;
	}
	public String getBELONG_UNIT_NAME() {
		return BELONG_UNIT_NAME;
	}
	public void setBELONG_UNIT_NAME(String bELONG_UNIT_NAME) {
		BELONG_UNIT_NAME = bELONG_UNIT_NAME;
	}
	public String getIS_READ() {
		return IS_READ;
	}
	public void setIS_READ(String iS_READ) {
		IS_READ = iS_READ;
	}
	public String getBELONG_UNIT() {
		return BELONG_UNIT;
	}
	public void setBELONG_UNIT(String bELONG_UNIT) {
		BELONG_UNIT = bELONG_UNIT;
	}
	public String getTYPE_NAME() {
		return TYPE_NAME;
	}
	public void setTYPE_NAME(String tYPE_NAME) {
		TYPE_NAME = tYPE_NAME;
	}
	public String getPIM_TITLE() {
		return PIM_TITLE;
	}
	public void setPIM_TITLE(String pIM_TITLE) {
		PIM_TITLE = pIM_TITLE;
	}
	public String getPIM_CONTENT() {
		return PIM_CONTENT;
	}
	public void setPIM_CONTENT(String pIM_CONTENT) {
		PIM_CONTENT = pIM_CONTENT;
	}
	public String getCONTENT_SORT() {
		return CONTENT_SORT;
	}
	public void setCONTENT_SORT(String cONTENT_SORT) {
		CONTENT_SORT = cONTENT_SORT;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	public String getVIEW_COUNT() {
		return VIEW_COUNT;
	}
	public void setVIEW_COUNT(String vIEW_COUNT) {
		VIEW_COUNT = vIEW_COUNT;
	}
}
