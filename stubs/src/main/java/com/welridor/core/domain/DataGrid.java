// Stand-in for the framework's page result (com.welridor.core): total row count and the rows of one page.
package com.welridor.core.domain;

import java.io.Serializable;
import java.util.List;

public class DataGrid implements Serializable {

	private static final long serialVersionUID = 1L;

	private long total;
	private List<?> rows;

	public DataGrid() {
	}

	public DataGrid(long total, List<?> rows) {
		this.total = total;
		this.rows = rows;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public List<?> getRows() {
		return rows;
	}

	public void setRows(List<?> rows) {
		this.rows = rows;
	}
}
