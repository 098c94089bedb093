/*
 * Keeps the sap_inveView table in step between two connections. cleanInveView empties the table
 * through the routed GDatabase. synOtoS runs the p_sap_getInveView stored procedure on the SQL
 * Server connection. selectSap reads that connection's sap_inveView one page at a time, and
 * insertSap batch-inserts such rows into the GDatabase table. The code itself does not enforce any
 * call order between these steps.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.common.wms.config.GDatabaseMssql;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.datasource.GDatabase;
import com.welridor.order.out.domain.report.SInveView;
import com.welridor.order.out.repository.interfaces.report.IInveViewDao;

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
public class InveViewDaoImpl implements IInveViewDao{

    /**
     * Routed connection under the wms01 data route, used for the truncate and the batch insert.
     */
    @Autowired
    private GDatabase database;

    /**
     * Second connection; its queries use SQL Server syntax (call escape, TOP, ROW_NUMBER).
     */
    @Autowired
    private GDatabaseMssql databasessl;

	@Override
    public void cleanInveView() {
        int row = database.update("truncate table sap_inveView");
        // Only a negative count is treated as failure, because a truncate normally reports 0 rows
        // even when it succeeds.
        if(row < 0){
            throw new RuntimeException("清空sap_inveView失败");
        }
    }

    @Override
    public void synOtoS() {
        String sql = "{call p_sap_getInveView()}";
        databasessl.getJdbcTemplate().execute(sql);
    }

    @Override
    public List<SInveView> selectSap(final int page,final int size) {
        // Paging with a zero-based page: the inner TOP takes the first (page+1)*size rows in key
        // order, ROW_NUMBER numbers them, and the outer filter keeps the numbers above page*size.
        // For page=2 and size=50 it takes the top 150 rows and returns rows 101 to 150.
        StringBuilder sqlBuilder = new StringBuilder(" select inco,asco,coid,isex from (select row_number()over(order by inco,asco,coid,isex)temprownumber,* from (select top ");
        sqlBuilder.append(size+page*size);
        sqlBuilder.append(" tempcolumn=0,* from sap_inveView order by inco,asco,coid,isex)t )tt where temprownumber>");
        sqlBuilder.append(page * size);
        RowMapper<SInveView> rowmapper = new BeanPropertyRowMapper<SInveView>(SInveView.class);
        List<SInveView> list = databasessl.query(sqlBuilder.toString(), rowmapper);
        return list;
    }

    @Override
    public void insertSap(final List<SInveView> list) {
       // All rows go in one batch of list.size() statements, and element i fills the four
       // placeholders of statement i.
       database.batchUpdate("insert into sap_inveView(inco,asco,coid,isex) values(?,?,?,?)", new BatchPreparedStatementSetter() {
           @Override
           public void setValues(PreparedStatement ps, int i) throws SQLException {
               SInveView soview = list.get(i);
               ps.setString(1,soview.getInco());
               ps.setString(2,soview.getAsco());
               ps.setString(3,soview.getCoid());
               ps.setString(4,soview.getIsex());
           }

           @Override
           public int getBatchSize() {
               return list.size();
           }
       });
	}
	
}
