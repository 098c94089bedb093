// Stand-in for the framework's queue message (com.welridor.core): JSON body exchanged over RabbitMQ.
package com.welridor.core.domain;

import java.io.Serializable;

public class QueueMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cid;
	private String username;
	private String format;
	private String message;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
