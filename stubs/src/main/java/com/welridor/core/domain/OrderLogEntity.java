// Stand-in for the framework's order operation-log entry (com.welridor.core).
package com.welridor.core.domain;

import java.io.Serializable;

public class OrderLogEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String type;
	private String module;
	private String content;

	public OrderLogEntity() {
	}

	public OrderLogEntity(String biid, String type, String module, String content) {
		this.biid = biid;
		this.type = type;
		this.module = module;
		this.content = content;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
