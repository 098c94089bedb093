// Stand-in for the framework's terminal response (com.welridor.core): the text sent back to the handheld.
package com.welridor.core.domain.terminal;

import java.io.Serializable;

public class ResponseData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String data;

	public ResponseData() {
	}

	public ResponseData(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
