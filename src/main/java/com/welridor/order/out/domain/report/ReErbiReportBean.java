/*
 * Serializable class without fields, so every instance is identical in state.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;

public class ReErbiReportBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
