/*
 * Serializable bean holding a single attachment name, with a plain getter and setter.
 */
package com.calletor.model;

import java.io.Serializable;

/**
 * 通知公告附件
 */
public class AdviceFile implements Serializable {
	private String AFFIX_NAME;

	public String getAFFIX_NAME() {
		return AFFIX_NAME;
	}

	public void setAFFIX_NAME(String aFFIX_NAME) {
		AFFIX_NAME = aFFIX_NAME;
	}
}
