// Stand-in for the framework's database handle (com.welridor.core): a JdbcTemplate over the routed data source.
package com.welridor.core.datasource;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class GDatabase extends JdbcTemplate {

	public GDatabase() {
	}

	public GDatabase(DataSource dataSource) {
		super(dataSource);
	}
}
