/*
 * Serializable bean for one notice category, with String fields and pass-through accessors.
 */
package com.calletor.model;

import java.io.Serializable;

/**
 * 通知公告类型 
 */
public class AdviceType implements Serializable {
	private String TYPE_NAME;//类型名称
	/**
	 * A String, so sorting on it directly compares text: "10" sorts before "9" unless callers
	 * parse it.
	 */
	private String ORDER_ID;//排序
	/**
	 * IS_DEFAULT and IS_SHOW stay raw strings; no flag conversion happens here.
	 */
	private String IS_DEFAULT;
	private String IS_SHOW;
	private String RESOURCE_ID;
	
	public String getTYPE_NAME() {
		return TYPE_NAME;
	}
	public void setTYPE_NAME(String tYPE_NAME) {
		TYPE_NAME = tYPE_NAME;
	}
	public String getORDER_ID() {
		return ORDER_ID;
	}
	public void setORDER_ID(String oRDER_ID) {
		ORDER_ID = oRDER_ID;
	}
	public String getIS_DEFAULT() {
		return IS_DEFAULT;
	}
	public void setIS_DEFAULT(String iS_DEFAULT) {
		IS_DEFAULT = iS_DEFAULT;
	}
	public String getIS_SHOW() {
		return IS_SHOW;
	}
	public void setIS_SHOW(String iS_SHOW) {
		IS_SHOW = iS_SHOW;
	}
	public String getRESOURCE_ID() {
		return RESOURCE_ID;
	}
	public void setRESOURCE_ID(String rESOURCE_ID) {
		RESOURCE_ID = rESOURCE_ID;
	}
	
}
