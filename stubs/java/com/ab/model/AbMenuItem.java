/*
 * Stand-in for the andbase library's AbMenuItem: a menu entry's text and its mark.
 */
package com.ab.model;

public class AbMenuItem {

	private String text;
	private String mark;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}
}
