// Stand-in for the framework's Excel row (com.welridor.core): the cells of one row and its row number.
package com.welridor.core.domain.excel;

import java.io.Serializable;

public class ReadExcelBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String[] data;
	private int rowNumber;

	public String[] getData() {
		return data;
	}

	public void setData(String[] data) {
		this.data = data;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}
}
