/*
 * Moves transfer-price rows between two connections: the MSSQL connection through GDatabaseMssql
 * and the routed GDatabase. The MSSQL side can be refreshed by a stored procedure and read one
 * page at a time, while the routed side can be truncated and batch-filled. The methods share no
 * state beyond the two injected connections. Any order, such as clearing before inserting, is left
 * to the caller.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.common.wms.config.GDatabaseMssql;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.datasource.GDatabase;
import com.welridor.order.out.domain.report.TranpriceView;
import com.welridor.order.out.repository.interfaces.report.ITranpriceViewDao;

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
public class TranpriceViewDaoImpl implements ITranpriceViewDao{

	@Autowired
	private GDatabase database;
	@Autowired()
	private GDatabaseMssql databasessl;

	@Override
	public void cleanTranpriceView() {
		 int row=database.update("truncate table sap_tranpriceview");
		// A count of 0 passes, so only a negative result raises the RuntimeException.
		if(row<0){
			throw new RuntimeException("清空sap_tranpriceview失败");
		}
	}

	@Override
	public void synOtoS() {
		// This uses JDBC call-escape syntax with no parameters. It runs on the MSSQL JdbcTemplate,
		// and any result the procedure returns is discarded.
		String sql="{call p_sap_gettranpriceview()}";
		databasessl.getJdbcTemplate().execute(sql);
	}

	/**
	 * page is zero-based. For page 2 and size 50, the inner select takes the top 150 rows,
	 * row_number ranks them, and rows numbered above 100 are kept, which gives rows 101 to 150.
	 * Page 0 returns the first size rows. Columns are mapped onto TranpriceView by name.
	 */
	@Override
	public List<TranpriceView> selectSap(int page, int size) {
		StringBuilder sqlBuilder=new StringBuilder();
		// The row_number ORDER BY repeats the ORDER BY of the top clause, so rows are numbered in
		// the same order the top clause cut at.
		sqlBuilder.append(" select inco,asco,fromcoid,tocoid,soid,pric,crdt from (select row_number()over(order by inco,asco,fromcoid,tocoid,soid,pric,crdt)temprownumber,* from (select top ");
		// This is int arithmetic, so a page and size whose product passes Integer.MAX_VALUE wrap
		// around.
		sqlBuilder.append(size+page*size);
		sqlBuilder.append(" tempcolumn=0,* from sap_tranpriceview order by inco,asco,fromcoid,tocoid,soid,pric,crdt)t )tt where temprownumber>");
		sqlBuilder.append(page*size);
		RowMapper<TranpriceView> rowmapper =new BeanPropertyRowMapper<TranpriceView>(TranpriceView.class);
		List<TranpriceView> list=databasessl.query(sqlBuilder.toString(), rowmapper);
		return list;
	}
	@Override
	public void insertSap(final List<TranpriceView> list) {
		// The batch size is list.size(), so setValues runs once for each index from 0 to size
		// minus 1, and every element goes into a single batch.
		database.batchUpdate("insert into sap_tranpriceview(inco,asco,fromcoid,tocoid,soid,pric,crdt) values(?,?,?,?,?,?,?)", new BatchPreparedStatementSetter() {
    		
    		@Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                TranpriceView tranview = list.get(i);
                ps.setString(1, tranview.getInco());
                ps.setString(2, tranview.getAsco());
                ps.setString(3, tranview.getFromcoid());
                ps.setString(4, tranview.getTocoid());
                ps.setString(5, tranview.getSoid());
                // pric is bound as a BigDecimal; every other column is bound as a string, crdt
                // included.
                ps.setBigDecimal(6, tranview.getPric());
                ps.setString(7, tranview.getCrdt());
            }
            @Override
            public int getBatchSize() {
                return list.size();
            }
    	});
	}
	
	
	
}
