/*
 * Syncs price-view data and inventory flags between the "base" GDatabase and a separate
 * GDatabaseMssql connection. Price data moves into the local sap_dspriceview table in steps.
 * cleanDspriceView empties it, synOtoS runs the p_sap_getdspriceview procedure on the Mssql side,
 * selectSap pages through that side's sap_dspriceview, and insertSap writes each page into the
 * local table. Inventory moves the other way. getinve reads local inve rows with issap='1',
 * cleansqlserverinve empties the Mssql inve table, and insertsqlserverinve batch-inserts them
 * there. Emptying a table before inserting leaves it holding only the current batch.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.base.domain.Inve;
import com.welridor.common.wms.config.GDatabaseMssql;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.datasource.GDatabase;
import com.welridor.order.out.domain.report.DsPriceView;
import com.welridor.order.out.repository.interfaces.report.IDspriceViewDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("base")
public class DspriceViewDaoImpl implements IDspriceViewDao {
    @Autowired
    private GDatabase database;
    @Autowired
    private GDatabaseMssql databasessl;

    @Override
    public void cleanDspriceView() {
        int row=this.database.update("truncate table sap_dspriceview");
        // TRUNCATE does not report deleted rows as a count, so only a negative result is treated
        // as failure.
        if(row<0){
            throw new RuntimeException("清空sap_dspriceview失败");
        }
    }

    @Override
    public void synOtoS() {
        // Uses the JDBC call escape syntax, so the driver runs it as a stored procedure call.
        String sql="{call p_sap_getdspriceview()}";
        this.databasessl.getJdbcTemplate().execute(sql);
    }

    @Override
    public List<DsPriceView> selectSap(int page, int size) {
        // Paging uses ROW_NUMBER with a zero-based page. The inner TOP takes (page+1)*size rows in
        // key order, and the outer filter drops the first page*size. For example, page 2 with size
        // 100 takes the top 300 rows and keeps rows 201 to 300. Both orderings use the same four
        // columns, so the row numbers follow the TOP order.
        StringBuilder sqlBuilder=new StringBuilder(" select asco,coid,pric,prival from (select row_number()over(order by asco,coid,pric,prival)temprownumber,* from (select top ");
        sqlBuilder.append(size+(page*size));
        sqlBuilder.append(" tempcolumn=0,* from sap_dspriceview order by asco,coid,pric,prival)t )tt where temprownumber>");
        sqlBuilder.append(page*size);
        RowMapper<DsPriceView> rowmapper = new BeanPropertyRowMapper<>(DsPriceView.class);
        List<DsPriceView> list=this.databasessl.query(sqlBuilder.toString(),rowmapper);
        return list;
    }

    @Override
    public void insertSap(final  List<DsPriceView> list) {
        database.batchUpdate("insert into sap_dspriceview(asco,coid,pric,prival) values(?,?,?,?)", new BatchPreparedStatementSetter(){
            public void setValues(PreparedStatement ps,int i)throws SQLException{
                DsPriceView dsview = list.get(i);
                ps.setString(1, dsview.getAsco());
                ps.setString(2, dsview.getCoid());
                // Integer.valueOf turns pric into the int value bound to the third column.
                ps.setInt(3, Integer.valueOf(dsview.getPric()));
                ps.setString(4, dsview.getPrival());
            }
            // Spring calls setValues once for each index from 0 to size-1, so each list element
            // becomes exactly one insert.
            public int getBatchSize(){
                return list.size();
            }
        });
    }

    @Override
    public List<Inve> getinve() {
        RowMapper<Inve> rowmapper = new BeanPropertyRowMapper<>(Inve.class);
        String sql="select gco,asco,issap from inve where issap='1'";
        List<Inve> list=this.database.query(sql,rowmapper);
        return list;
    }

    @Override
    public void insertsqlserverinve(final  List<Inve> list) {
        databasessl.batchUpdate("insert into inve(inco,asco,issap) values(?,?,?)", new BatchPreparedStatementSetter(){
            public void setValues(PreparedStatement ps,int i)throws SQLException{
                Inve inve = list.get(i);
                // The local gco value goes into the inco column on the Mssql side.
                ps.setString(1, inve.getGco());
                ps.setString(2, inve.getAsco());
                ps.setInt(3, inve.getIssap());
            }
            public int getBatchSize(){
                return list.size();
            }
        });
    }

    @Override
    public void cleansqlserverinve() {
        databasessl.update("truncate table inve");
    }

}
