// Stand-in for the SAP side's SQL Server middle database (com.welridor.common.wms.config): H2 in MSSQLServer mode.
package com.welridor.common.wms.config;

import java.util.List;
import java.util.regex.Pattern;

import org.h2.jdbcx.JdbcConnectionPool;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The SAP middle database: an H2 database in MSSQLServer mode (url from mssql.url) whose tables come from
 * classpath:mssql-schema.sql.
 */
public class GDatabaseMssql extends JdbcTemplate implements DisposableBean {

	/** The procedures of the SAP side that the DAOs call. */
	private static final String[] PROCEDURES = { "p_sap_getdspriceview", "p_sap_getInveView", "p_sap_getsoview",
			"p_sap_gettranpriceview" };

	/** T-SQL select item "tempcolumn=0", which H2 does not accept. */
	private static final Pattern ALIAS_ASSIGNMENT = Pattern.compile("(?i)\\btempcolumn\\s*=\\s*0\\s*,");

	private final JdbcConnectionPool pool;

	public GDatabaseMssql(String url) {
		this.pool = JdbcConnectionPool.create(url, "sa", "");
		setDataSource(pool);
		afterPropertiesSet();
		ClassPathResource schema = new ClassPathResource("mssql-schema.sql");
		if (schema.exists()) {
			ResourceDatabasePopulator populator = new ResourceDatabasePopulator(schema);
			populator.setContinueOnError(true);
			populator.execute(pool);
		}
		for (String procedure : PROCEDURES) {
			super.execute("CREATE ALIAS IF NOT EXISTS " + procedure + " FOR '" + GDatabaseMssql.class.getName() + ".sapProcedure'");
		}
	}

	/** Body of the SAP side's procedures; they have no effect on this side. */
	public static void sapProcedure() {
	}

	public JdbcTemplate getJdbcTemplate() {
		return this;
	}

	@Override
	public <T> List<T> query(String sql, RowMapper<T> rowMapper) {
		return super.query(toH2(sql), rowMapper);
	}

	@Override
	public <T> List<T> queryForList(String sql, Class<T> elementType, Object... args) {
		return super.queryForList(toH2(sql), elementType, args);
	}

	@Override
	public int[] batchUpdate(String sql, BatchPreparedStatementSetter pss) {
		return super.batchUpdate(toH2(sql), pss);
	}

	@Override
	public int update(String sql) {
		return super.update(toH2(sql));
	}

	@Override
	public int update(String sql, Object... args) {
		return super.update(toH2(sql), args);
	}

	@Override
	public void destroy() {
		pool.dispose();
	}

	/** The statement in a form H2 runs: "tempcolumn=0," becomes "0 as tempcolumn,". */
	private static String toH2(String sql) {
		return ALIAS_ASSIGNMENT.matcher(sql).replaceAll("0 as tempcolumn,");
	}
}
