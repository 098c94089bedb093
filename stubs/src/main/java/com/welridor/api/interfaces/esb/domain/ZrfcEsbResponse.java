// Stand-in for the ESB interface's ZrfcEsbResponse (com.welridor.api.interfaces.esb): SAP answer with its document number.
package com.welridor.api.interfaces.esb.domain;

import java.io.Serializable;

public class ZrfcEsbResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean flag;
	private String sapno;
	private String message;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getSapno() {
		return sapno;
	}

	public void setSapno(String sapno) {
		this.sapno = sapno;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
