// Stand-in for the framework's terminal request (com.welridor.core): method name and '###'-separated payload.
package com.welridor.core.domain.terminal;

import java.io.Serializable;

public class DataMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String method;
	private String requestData;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getRequestData() {
		return requestData;
	}

	public void setRequestData(String requestData) {
		this.requestData = requestData;
	}
}
