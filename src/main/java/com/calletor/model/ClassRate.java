/*
 * Read-only; its private fields get values only from a decoder that writes them directly.
 */
package com.calletor.model;

import java.io.Serializable;

/**
 * 出勤率批次：ID 与标题（字段名即服务器的键）
 */
public class ClassRate implements Serializable {

	private String ID;
	private String BT;

	public String getID() {
		return ID;
	}

	public String getBT() {
		return BT;
	}
}
