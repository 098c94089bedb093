// Stand-in for the framework's condition builder (com.welridor.core): "field op ?" conditions joined with " and ".
package com.welridor.core.repository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import com.welridor.core.domain.Operator;
import com.welridor.core.domain.SqlBuilder;

public class WhereBuilder implements SqlBuilder, Serializable {

	private static final long serialVersionUID = 1L;

	private final List<String> conditions = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	@Override
	public SqlBuilder add(String field, Operator op, Object... values) {
		List<Object> vs = new ArrayList<Object>();
		if (values != null) {
			for (Object value : values) {
				if (value instanceof Collection) {
					vs.addAll((Collection<?>) value);
				} else if (value instanceof Object[]) {
					vs.addAll(Arrays.asList((Object[]) value));
				} else {
					vs.add(value);
				}
			}
		}
		if (op == Operator.in) {
			if (vs.isEmpty()) {
				conditions.add("1=0");
				return this;
			}
			StringBuilder sb = new StringBuilder(field).append(" in (");
			for (int i = 0; i < vs.size(); i++) {
				sb.append(i == 0 ? "?" : ",?");
			}
			conditions.add(sb.append(")").toString());
			this.values.addAll(vs);
			return this;
		}
		conditions.add(field + " " + op.getSql() + " ?");
		this.values.add(vs.isEmpty() ? null : vs.get(0));
		return this;
	}

	@Override
	public String buildByName() {
		return String.join(" and ", conditions);
	}

	@Override
	public Object[] getValues() {
		return values.toArray();
	}
}
