/*
 * Keeps the per-order list of items waiting for the outbound check in table rebd. Rows are created
 * in batch from stock lines or order SKUs, each scan adds to a row's fqty, and the amount left to
 * check is qty minus fqty. Scans go through checkFqty, which rejects unknown barcodes and
 * over-scans, and then updateFqty, which applies the increment with no limit of its own. resetRebd
 * sets fqty back to 0, quickOqcCheck sets it to qty, and orderIsFinshed refuses an order whose
 * rows still differ.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.RebdDBean;
import com.welridor.order.out.repository.interfaces.RebdDao;
import com.welridor.stock.domain.SlstBean;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * <dl>
 * <dt>com.welridor.order.out.repository.impl</dt>
 * <dd>Description:出库待复核明细</dd>
 * </dl>
 */
@Repository
@DataRoute(value = "wms02")
public class RebdDaoImpl extends AbstractRepositoryImpl<RebdDBean> implements RebdDao {
    {
        // Both queries list only rows with quantity left, where remaining is qty minus fqty and a
        // null fqty counts as 0, so qty 10 with fqty 4 shows 6. The ${whereSql} text stays in the
        // string for whatever reads the map to fill.
        QueryDataMap.put("rebdDetailQueryDataSql", "select a.inco,b.gna as inna,a.baco,a.qty-IFNULL(a.fqty,0) as qty,a.bxfl from rede a left join inve b on a.inco = b.gco  where a.qty-IFNULL(a.fqty,0)>0 ${whereSql}");
        QueryDataMap.put("waitOqcCSListSQL", "select b.tyco,a.inco,b.gna as inna,b.inst,b.colo,a.baco,a.qty-IFNULL(a.fqty,0) as qty,a.bxfl from rebd a left JOIN rema r ON a.biid=r.biid left join inve b on a.inco = b.gco where a.qty-IFNULL(a.fqty,0)>0 ${whereSql}");

    }

    @Override
    public boolean orderIsFinshed(String biid) {
        // Any row whose qty and fqty differ counts as unfinished, so the method throws instead of
        // returning true, and it returns false only when no row differs.
        boolean bool = super.exists("select 1 from rebd where biid=? and qty<>fqty limit 0,1",biid);
        if (bool) {
            throw new RuntimeException("订单存在未复核扫描的拣货下架条码,无法审核!");
        }
        return bool;
    }

    @Override
    public void createRebdTask(final RebdDBean dbean, final List<SlstBean> list) {
        String sql = "INSERT INTO rebd(biid,roid,inco,qty,fqty,baco,bxfl) values(?,?,?,?,?,?,?)";
        getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                SlstBean slst = list.get(i);
                // The stock quantity arrives as text, and parseDouble throws on text that is not a
                // number. A negative amount is stored as its absolute value, so -3 becomes 3.
                Double qty = Double.parseDouble(slst.getQty());
                // The line number is the 1-based list position cut to its last five characters, so
                // index 0 gives 00001 and index 11 gives 00012.
                String roid = "00000" + String.valueOf(i + 1);
                roid = roid.substring(roid.length() - 5);
                ps.setString(1, dbean.getBiid());
                ps.setString(2, roid);
                ps.setString(3, slst.getInco());
                ps.setDouble(4, qty < 0 ? -qty : qty);
                ps.setString(5, "0.00");
                ps.setString(6, slst.getBaco());
                ps.setString(7, slst.getBxfl());
            }

            @Override
            public int getBatchSize() {
                return list.size();
            }
        });
    }

    @Override
    public void delAllRebdDetails(String biid) {
        int cnrw = getDatabase().update("delete from rebd where biid=?", biid);
        if (cnrw <= 0) {
            throw new RuntimeException("删除待复核明细失败!");
        }
    }

    @Override
    public void resetRebd(String biid) {
        int cnrw = getDatabase().update("update rebd set fqty=0 where biid=?", biid);
        if (cnrw <= 0) {
            throw new RuntimeException("重置待复核明细失败!");
        }
    }

    @Override
    public void checkFqty(RebdDBean dbean) {
        // A scan must match at least one row of the order on both barcode and bxfl before any
        // quantity is compared. When no quantity is given, only this check runs.
        boolean b = super.exists("select 1 from rebd where biid=? and baco=? and bxfl=? limit 0,1",dbean.getBiid(),dbean.getBaco(),dbean.getBxfl());
        if(!b){
            throw new RuntimeException("扫描的商品编码["+dbean.getBaco()+"]不属于当前订单待复核明细!");
        }
        if(dbean.getQty() != null) {
            RowMapper<RebdDBean> rowMapper = new BeanPropertyRowMapper<RebdDBean>(RebdDBean.class);
            // Remaining is summed over all rows that share biid, baco and bxfl. Rows with qty 5,
            // fqty 2 and qty 3, fqty 0 leave 6, so a scan of 6 passes and a scan of 7 throws.
            RebdDBean rebd = getDatabase().queryForObject("select sum(qty-IFNULL(fqty,0)) as qty from rebd where biid=? and baco=? and bxfl=?" ,rowMapper,dbean.getBiid(),dbean.getBaco(),dbean.getBxfl());
            if(rebd.getQty().doubleValue() < dbean.getQty().doubleValue()) {
                throw new RuntimeException("物料["+dbean.getBaco()+"]的已扫数量超出订单数量,请核实!");
            }
        }
    }

    @Override
    public void updateFqty(RebdDBean dbean) {
        // Adds to every line of the order with this barcode and bxfl. If none match, it throws.
        int row = getDatabase().update("update rebd set fqty=IFNULL(fqty,0)+? where biid=? and baco=? and bxfl=?", dbean.getQty(), dbean.getBiid(), dbean.getBaco(), dbean.getBxfl());
        if (row <= 0) {
            throw new RuntimeException("更新待复核明细失败");
        }
    }

    @Override
    public void quickOqcCheck(String biid) {
        // Marks every row of the order as fully scanned in one statement and skips the per-barcode
        // checks. It throws when the order has no rows.
        int i = getDatabase().update("update rebd set fqty=qty where biid=?",biid);
        if (i <= 0) {
            throw new RuntimeException("快捷复核失败!");
        }
    }

    @Override
    public void addFastOqcList(final List<OrderSkuBean> list) {
        String sql = "INSERT INTO rebd(biid,roid,inco,qty,fqty,baco,bxfl) values(?,?,?,?,?,?,?)";
        getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                OrderSkuBean dbean = list.get(i);
                String roid = "00000" + String.valueOf(i + 1);
                roid = roid.substring(roid.length() - 5);
                ps.setString(1, dbean.getBiid());
                ps.setString(2, roid);
                ps.setString(3, dbean.getInco());
                // Unlike createRebdTask, each row takes biid from its own list item, qty from
                // getDouQty and fqty from getQty, and bxfl is fixed at 04. Line numbers follow
                // position across the whole list.
                ps.setDouble(4, dbean.getDouQty());
                ps.setString(5, dbean.getQty());
                ps.setString(6, dbean.getInco());
                ps.setString(7, "04");
            }

            @Override
            public int getBatchSize() {
                return list.size();
            }
        });
    }
}
