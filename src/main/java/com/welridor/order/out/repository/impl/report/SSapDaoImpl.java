/*
 * Keeps two order-view staging tables, sap_soview and wms_soview, using two connections. database
 * truncates the tables and batch-inserts rows into them. databasessl runs the p_sap_getsoview
 * procedure and reads the tables back in pages ordered by asco, soid, quid. Each read returns only
 * asco, soid and quid, mapped onto Soview.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.common.wms.config.GDatabaseMssql;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.datasource.GDatabase;
import com.welridor.order.out.domain.report.Soview;
import com.welridor.order.out.repository.interfaces.report.ISSapDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms01")
public class SSapDaoImpl implements ISSapDao {

	/**
	 * Connection used for the truncates and batch inserts.
	 */
	@Autowired
	private GDatabase database;

	/**
	 * Connection used for the stored-procedure call and the paged reads.
	 */
	@Autowired
	private GDatabaseMssql databasessl;

	@Override
	public void cleanSap() {
		final String sql = "truncate table sap_soview";
		// Only a negative return count is treated as failure; a truncate that reports 0 passes.
		int row = database.update(sql);
		if (row < 0)
			throw new RuntimeException("清空sap_soview失败");
	}

	@Override
	public void cleanWms() {
		final String sql = "truncate table wms_soview";
		int row = database.update(sql);
		if (row < 0)
			throw new RuntimeException("清空wms_soview失败");
	}

	@Override
	public void synOtoS() {
		// JDBC escape syntax for calling a stored procedure that takes no arguments.
		String sql = "{call p_sap_getsoview()}";
		databasessl.getJdbcTemplate().execute(sql);
	}

	@Override
	public List<Soview> selectSap(int page, int size) {
		// page is zero-based. With page = 2 and size = 50, the inner query takes the top 150 rows,
		// numbers them in the same order, and keeps numbers above 100, which gives rows 101 to
		// 150.
		StringBuilder sqlBuilder = new StringBuilder(" select asco,soid,quid from (select row_number()over(order by asco,soid,quid)temprownumber,* from (select top ");
		sqlBuilder.append(size + (page * size));
		sqlBuilder.append(" tempcolumn=0,* from sap_soview order by asco,soid,quid)t )tt where temprownumber>");
		sqlBuilder.append(page * size);
		// Copies the asco, soid and quid columns into the Soview properties of the same names.
		RowMapper<Soview> rowmapper = new BeanPropertyRowMapper<Soview>(Soview.class);
		List<Soview> list = databasessl.query(sqlBuilder.toString(), rowmapper);
		return list;
	}

	@Override
	public List<Soview> selectwms(int page, int size) {
		// The same paging as selectSap, applied to wms_soview.
		StringBuilder sqlBuilder = new StringBuilder(" select asco,soid,quid from (select row_number()over(order by asco,soid,quid)temprownumber,* from (select top ");
		sqlBuilder.append(size + (page * size));
		sqlBuilder.append(" tempcolumn=0,* from wms_soview order by asco,soid,quid)t )tt where temprownumber>");
		sqlBuilder.append(page * size);
		RowMapper<Soview> rowmapper = new BeanPropertyRowMapper<Soview>(Soview.class);
		List<Soview> list = databasessl.query(sqlBuilder.toString(), rowmapper);
		return list;
	}

	@Override
	public void insertSap(final List<Soview> list) {
		// Sends one batch with one statement per list element, bound in list order; an empty list
		// gives a batch of size zero.
		this.database.batchUpdate("insert into sap_soview(asco,soid,quid) values(?,?,?)", new BatchPreparedStatementSetter() {

			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Soview soview = list.get(i);
				ps.setString(1, soview.getAsco());
				ps.setString(2, soview.getSoid());
				ps.setString(3, soview.getQuid());
			}

			public int getBatchSize() {
				return list.size();
			}
		});
	}

	@Override
	public void insertWms(final List<Soview> list) {
		// The same batch insert as insertSap, targeting wms_soview.
		this.database.batchUpdate("insert into wms_soview(asco,soid,quid) values(?,?,?)", new BatchPreparedStatementSetter() {

			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Soview soview = list.get(i);
				ps.setString(1, soview.getAsco());
				ps.setString(2, soview.getSoid());
				ps.setString(3, soview.getQuid());
			}

			public int getBatchSize() {
				return list.size();
			}
		});

	}

}
