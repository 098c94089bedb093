// Stand-in for the base-data service's message-queue error log record (com.welridor.base).
package com.welridor.base.domain;

import java.io.Serializable;

public class MqerloBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String crdt;
	private String method;
	private int format;
	private String content;
	private String erro;

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int getFormat() {
		return format;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getErro() {
		return erro;
	}

	public void setErro(String erro) {
		this.erro = erro;
	}
}
