/*
 * Read-only record whose four string fields have no setters and are set only when a decoder writes
 * them directly.
 */
package com.calletor.model;

import java.io.Serializable;

/**
 * 班级：班次名称、开始和结束时间、班级ID（字段名即服务器的键）
 */
public class MyClass implements Serializable {

	private String BCMC;
	private String KSSJ;
	private String JSSJ;
	private String BJID;

	public String getBCMC() {
		return BCMC;
	}

	public String getKSSJ() {
		return KSSJ;
	}

	public String getJSSJ() {
		return JSSJ;
	}

	public String getBJID() {
		return BJID;
	}
}
