// Stand-in for the framework's Dubbo result message (com.welridor.core): text and success flag.
package com.welridor.core.domain;

import java.io.Serializable;

public class DubboMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msg;
	private boolean status;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
