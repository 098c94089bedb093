// Stand-in for the framework's paging request (com.welridor.core): 1-based page number and rows per page.
package com.welridor.core.domain;

import java.io.Serializable;

public class PageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int page = 1;
	private int rows = 10;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
}
