/*
 * Serializable bean for one notice's detail view. Its scalar fields repeat some of those in
 * Advice, adding CONTENT_URL and affixList, which holds AdviceFile entries; the accessors pass
 * values through unchanged.
 */
package com.calletor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通知公告明细
 */
public class AdviceDetails implements Serializable {
	private CreateTime CREATE_TIME;
	private String BELONG_UNIT_NAME;
	/**
	 * Stored as plain text; nothing here checks that it is a well-formed URL.
	 */
	private String CONTENT_URL;
	private String TYPE_NAME;
	private String PIM_TITLE;
	private String USER_NAME;
	private String VIEW_COUNT;
	
	/**
	 * The setter stores the list reference itself, so later changes to that list show through
	 * getAffixList; the field is null until it is set.
	 */
	private List<AdviceFile> affixList;

	public CreateTime getCREATE_TIME() {
		return CREATE_TIME;
	}

	public void setCREATE_TIME(CreateTime cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}

	public String getBELONG_UNIT_NAME() {
		return BELONG_UNIT_NAME;
	}

	public void setBELONG_UNIT_NAME(String bELONG_UNIT_NAME) {
		BELONG_UNIT_NAME = bELONG_UNIT_NAME;
	}

	public String getCONTENT_URL() {
		return CONTENT_URL;
	}

	public void setCONTENT_URL(String cONTENT_URL) {
		CONTENT_URL = cONTENT_URL;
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

	public List<AdviceFile> getAffixList() {
		return affixList;
	}

	public void setAffixList(List<AdviceFile> affixList) {
		this.affixList = affixList;
	}
}
