// Stand-in for the framework's repository base (com.welridor.core): generic SQL on the table of the entity T.
package com.welridor.core.repository.impl;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ResolvableType;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.util.ClassUtils;

import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.Operator;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.repository.AbstractRepository;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.core.utils.UserUtils;

public abstract class AbstractRepositoryImpl<T> implements AbstractRepository<T> {

	private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*");

	protected Logger LOGGER = Logger.getLogger(getClass());

	@Autowired
	private GDatabase database;

	private final Class<T> entityClass;

	@SuppressWarnings("unchecked")
	public AbstractRepositoryImpl() {
		this.entityClass = (Class<T>) ResolvableType.forClass(ClassUtils.getUserClass(getClass()))
				.as(AbstractRepositoryImpl.class).getGeneric(0).resolve(Object.class);
	}

	/** The database of this repository; statements run on the data source of the class's @DataRoute. */
	protected GDatabase getDatabase() {
		return database;
	}

	protected WelridorUser getUser() {
		return UserUtils.getUser();
	}

	/** True when the query returns at least one row. */
	protected boolean exists(String sql, Object... args) {
		return Boolean.TRUE.equals(getDatabase().query(sql, (ResultSetExtractor<Boolean>) rs -> rs.next(), args));
	}

	/** Appends every value of vs to ps and returns one placeholder per value, e.g. "(?,?,?)"; "()" when vs is empty. */
	public String appendInSql(List<Object> ps, List<?> vs) {
		StringBuilder sb = new StringBuilder("(");
		for (Object value : vs) {
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append('?');
			ps.add(value);
		}
		return sb.append(')').toString();
	}

	/**
	 * Renders the template with the parameters and returns one page of its rows as maps. Conditions that a caller
	 * appended after the template's closing GROUP BY ("... group by x and a.y=1") are applied before the GROUP BY.
	 */
	protected DataGrid findPagesBySql(String sql, Map<String, Object> params, PageBean page) {
		return SqlTemplate.page(getDatabase(), SqlTemplate.render(SqlTemplate.conditionsBeforeGroupBy(sql), params), page,
				new ColumnMapRowMapper());
	}

	protected WhereBuilder where(T t) {
		WhereBuilder builder = new WhereBuilder();
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(t);
		Map<String, String> columns = columns();
		for (PropertyDescriptor pd : bean.getPropertyDescriptors()) {
			String column = columns.get(pd.getName().toLowerCase(Locale.ROOT));
			if (column != null && pd.getReadMethod() != null) {
				Object value = bean.getPropertyValue(pd.getName());
				if (value != null) {
					builder.add(column, Operator.eq, value);
				}
			}
		}
		return builder;
	}

	/** Inserts the non-null properties of the bean that are columns of its table; returns the row count. */
	@Override
	public Integer save(T t) {
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(t);
		Map<String, String> columns = columns();
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (PropertyDescriptor pd : bean.getPropertyDescriptors()) {
			String column = columns.get(pd.getName().toLowerCase(Locale.ROOT));
			if (column == null || pd.getReadMethod() == null) {
				continue;
			}
			Object value = bean.getPropertyValue(pd.getName());
			if (value == null) {
				continue;
			}
			names.append(names.length() == 0 ? "" : ",").append(column);
			marks.append(marks.length() == 0 ? "?" : ",?");
			args.add(value);
		}
		if (args.isEmpty()) {
			throw new RuntimeException("保存[" + getTableName() + "]失败: 没有可保存的数据!");
		}
		return getDatabase().update("insert into " + getTableName() + "(" + names + ") values(" + marks + ")", args.toArray());
	}

	@Override
	public T findOne(String field, Object value) {
		List<T> list = getDatabase().query("select * from " + getTableName() + " where " + identifier(field) + "=? limit 0,1",
				rowMapper(), value);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<T> findByWhere(SqlBuilder where) {
		String condition = where == null ? "" : where.buildByName();
		if (condition == null || condition.trim().isEmpty()) {
			return getDatabase().query("select * from " + getTableName(), rowMapper());
		}
		return getDatabase().query("select * from " + getTableName() + " where " + condition, rowMapper(), where.getValues());
	}

	/**
	 * With the parameter "key": the QueryDataMap template of that key, rows as maps. Otherwise the rows of the table
	 * (alias a) matching the condition parameters, as beans (as maps when the parameter "sql" is "MAP").
	 */
	@Override
	public DataGrid findPages(Map<String, Object> params, PageBean page) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		if (params != null) {
			values.putAll(params);
		}
		Object key = values.remove("key");
		Object mode = values.remove("sql");
		if (key != null && !key.toString().trim().isEmpty()) {
			return SqlTemplate.page(getDatabase(), SqlTemplate.render(QueryDataMap.getSQL(key.toString()), values), page,
					new ColumnMapRowMapper());
		}
		RowMapper<?> rowMapper = mode != null && "MAP".equalsIgnoreCase(mode.toString()) ? new ColumnMapRowMapper() : rowMapper();
		return SqlTemplate.page(getDatabase(),
				SqlTemplate.render("select a.* from " + getTableName() + " a where 1=1 ${whereSql}", values), page, rowMapper);
	}

	String getTableName() {
		return EntityTables.tableOf(entityClass);
	}

	Map<String, String> columns() {
		return EntityTables.columnsOf(getDatabase(), getTableName());
	}

	RowMapper<T> rowMapper() {
		return new BeanPropertyRowMapper<T>(entityClass);
	}

	Object property(Object bean, String name) {
		BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
		return wrapper.isReadableProperty(name) ? wrapper.getPropertyValue(name) : null;
	}

	private static String identifier(String field) {
		if (field == null || !IDENTIFIER.matcher(field).matches()) {
			throw new RuntimeException("字段名[" + field + "]不合法!");
		}
		return field;
	}
}
