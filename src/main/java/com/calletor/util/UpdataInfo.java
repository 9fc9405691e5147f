/*
 * Plain mutable holder that Contents.getUpdataInfo fills; a field whose tag is absent from the XML
 * stays null.
 */
package com.calletor.util;

/**
 * 服务器上的最新版本：版本号与安装包地址。
 */
public class UpdataInfo {

	private String version;
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
