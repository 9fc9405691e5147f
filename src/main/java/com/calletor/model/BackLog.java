/*
 * Read-only: there are no setters, so the private fields get values only from a decoder that
 * writes them directly, and Serializable lets an item travel in an Intent.
 */
package com.calletor.model;

import java.io.Serializable;

/**
 * 待办待阅：名称、时间与地址（字段名即服务器的键）
 */
public class BackLog implements Serializable {

	private String NAME;
	private String TIME;
	private String PATH;

	public String getNAME() {
		return NAME;
	}

	public String getTIME() {
		return TIME;
	}

	public String getPATH() {
		return PATH;
	}
}
