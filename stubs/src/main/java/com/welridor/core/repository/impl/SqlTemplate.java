// Stand-in for the framework's SQL template engine (com.welridor.core): renders QueryDataMap templates and pages them.
package com.welridor.core.repository.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.Operator;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UserUtils;

/**
 * Template syntax:
 * <ul>
 * <li>{@code ${whereSql}}: the conditions of the parameters named {@code <op>_<alias>_<column>} (or {@code <op>_<column>}),
 * each as {@code " and alias.column op ?"}; appended at the end when the template has no such placeholder;</li>
 * <li>{@code ${ ... #[name]# ... }}: kept with the values filled in when every name in it has a non-empty value, dropped otherwise;
 * {@code #[in-name]#} renders a list (Collection or comma-separated text) as {@code v1','v2}.</li>
 * </ul>
 * {@code userOrid} and {@code userId} default to the organisation and id of the current user.
 */
final class SqlTemplate {

	private static final Pattern BLOCK = Pattern.compile("\\$\\{(.*?)\\}", Pattern.DOTALL);
	private static final Pattern PARAM = Pattern.compile("#\\[(.+?)\\]#");
	private static final Pattern CONDITION = Pattern.compile("(eq|ne|lt|le|gt|ge|like|in)_([A-Za-z0-9]+)(?:_([A-Za-z0-9_]+))?");

	final String sql;
	final Object[] args;

	private SqlTemplate(String sql, Object[] args) {
		this.sql = sql;
		this.args = args;
	}

	static SqlTemplate render(String template, Map<String, Object> params) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		if (params != null) {
			values.putAll(params);
		}
		WelridorUser user = UserUtils.getUser();
		if (user != null) {
			if (values.get("userOrid") == null) {
				values.put("userOrid", user.getOrid());
			}
			if (values.get("userId") == null) {
				values.put("userId", user.getUsid());
			}
		}

		StringBuilder where = new StringBuilder();
		List<Object> whereArgs = new ArrayList<Object>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Matcher m = CONDITION.matcher(entry.getKey());
			if (!m.matches() || isEmpty(entry.getValue())) {
				continue;
			}
			Operator op = Operator.valueOf(m.group(1));
			String column = m.group(3) == null ? m.group(2) : m.group(2) + "." + m.group(3);
			if (op == Operator.in) {
				List<Object> list = toList(entry.getValue());
				if (list.isEmpty()) {
					continue;
				}
				StringBuilder marks = new StringBuilder();
				for (Object value : list) {
					marks.append(marks.length() == 0 ? "?" : ",?");
					whereArgs.add(value);
				}
				where.append(" and ").append(column).append(" in (").append(marks).append(")");
			} else {
				where.append(" and ").append(column).append(' ').append(op.getSql()).append(" ?");
				whereArgs.add(entry.getValue());
			}
		}

		StringBuilder sql = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		boolean whereDone = false;
		Matcher m = BLOCK.matcher(template);
		int last = 0;
		while (m.find()) {
			sql.append(template, last, m.start());
			String body = m.group(1);
			if ("whereSql".equals(body.trim())) {
				sql.append(where);
				args.addAll(whereArgs);
				whereDone = true;
			} else {
				String kept = block(body, values);
				if (kept != null) {
					sql.append(kept);
				}
			}
			last = m.end();
		}
		sql.append(template.substring(last));
		if (!whereDone && where.length() > 0) {
			sql.append(where);
			args.addAll(whereArgs);
		}
		return new SqlTemplate(sql.toString(), args.toArray());
	}

	/**
	 * Moves the conditions that follow the last top-level GROUP BY ("group by x and a.y=1 and ...") in front of
	 * it ("and a.y=1 and ... group by x"); any other text is returned unchanged.
	 */
	static String conditionsBeforeGroupBy(String sql) {
		String lower = sql.toLowerCase(Locale.ROOT);
		int depth = 0;
		boolean quoted = false;
		int groupBy = -1;
		int and = -1;
		for (int i = 0; i < lower.length(); i++) {
			char c = lower.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && c == '(') {
				depth++;
			} else if (!quoted && c == ')') {
				depth--;
			} else if (!quoted && depth == 0 && wordAt(lower, i, "group by")) {
				groupBy = i;
				and = -1;
			} else if (!quoted && depth == 0 && groupBy >= 0 && and < 0 && wordAt(lower, i, "and")) {
				and = i;
			}
		}
		if (groupBy < 0 || and < 0) {
			return sql;
		}
		return sql.substring(0, groupBy) + " " + sql.substring(and) + " " + sql.substring(groupBy, and);
	}

	private static boolean wordAt(String text, int i, String word) {
		return text.startsWith(word, i) && (i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1)))
				&& (i + word.length() == text.length() || !Character.isLetterOrDigit(text.charAt(i + word.length())));
	}

	/** One page of the rendered query with the total row count; all rows when no page is given. */
	static DataGrid page(JdbcTemplate database, SqlTemplate query, PageBean page, RowMapper<?> rowMapper) {
		if (page == null || page.getRows() <= 0) {
			List<?> rows = database.query(query.sql, rowMapper, query.args);
			return new DataGrid(rows.size(), rows);
		}
		Long total = database.queryForObject("select count(1) from (" + query.sql + ") t", Long.class, query.args);
		int offset = (Math.max(page.getPage(), 1) - 1) * page.getRows();
		Object[] args = Arrays.copyOf(query.args, query.args.length + 2);
		args[query.args.length] = offset;
		args[query.args.length + 1] = page.getRows();
		List<?> rows = database.query(query.sql + " limit ?,?", rowMapper, args);
		return new DataGrid(total == null ? 0 : total, rows);
	}

	private static String block(String body, Map<String, Object> values) {
		StringBuilder out = new StringBuilder();
		Matcher m = PARAM.matcher(body);
		int last = 0;
		while (m.find()) {
			String name = m.group(1);
			Object value = values.get(name);
			boolean list = false;
			if (isEmpty(value)) {
				int dash = name.indexOf('-');
				if (dash > 0 && isOperator(name.substring(0, dash))) {
					list = name.startsWith("in-");
					value = values.get(name.substring(dash + 1));
				}
			} else {
				list = name.startsWith("in-");
			}
			if (isEmpty(value)) {
				return null;
			}
			out.append(body, last, m.start());
			boolean quoted = count(body, '\'', m.start()) % 2 == 1;
			if (list) {
				StringBuilder items = new StringBuilder();
				for (Object item : toList(value)) {
					if (items.length() > 0) {
						items.append("','");
					}
					items.append(quoted ? escape(String.valueOf(item)) : String.valueOf(item));
				}
				out.append(items);
			} else {
				out.append(quoted ? escape(String.valueOf(value)) : String.valueOf(value));
			}
			last = m.end();
		}
		out.append(body.substring(last));
		return out.toString();
	}

	private static boolean isOperator(String name) {
		for (Operator op : Operator.values()) {
			if (op.name().equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static int count(String text, char c, int end) {
		int n = 0;
		for (int i = 0; i < end; i++) {
			if (text.charAt(i) == c) {
				n++;
			}
		}
		return n;
	}

	private static String escape(String value) {
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	private static List<Object> toList(Object value) {
		List<Object> list = new ArrayList<Object>();
		if (value instanceof Collection) {
			list.addAll((Collection<?>) value);
		} else if (value instanceof Object[]) {
			list.addAll(Arrays.asList((Object[]) value));
		} else {
			for (String item : String.valueOf(value).split(",")) {
				if (!item.trim().isEmpty()) {
					list.add(item.trim());
				}
			}
		}
		return list;
	}

	private static boolean isEmpty(Object value) {
		if (value == null) {
			return true;
		}
		if (value instanceof Collection) {
			return ((Collection<?>) value).isEmpty();
		}
		if (value instanceof Object[]) {
			return ((Object[]) value).length == 0;
		}
		return String.valueOf(value).trim().isEmpty();
	}
}
