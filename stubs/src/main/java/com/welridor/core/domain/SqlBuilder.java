// Stand-in for the framework's condition builder contract (com.welridor.core).
package com.welridor.core.domain;

public interface SqlBuilder {

	SqlBuilder add(String field, Operator op, Object... values);

	String buildByName();

	Object[] getValues();
}
