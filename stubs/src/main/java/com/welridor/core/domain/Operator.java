// Stand-in for the framework's condition operators (com.welridor.core).
package com.welridor.core.domain;

public enum Operator {

	eq("="), ne("<>"), lt("<"), le("<="), gt(">"), ge(">="), like("like"), in("in");

	private final String sql;

	Operator(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}
}
