/*
 * Keeps ptde rows, the lines of a task under a biid, each with an ordered qty and a finished fqty.
 * Two batch inserts create the lines and number them with roid. getOrderSkuInfo and
 * updatePtdeFinshedFqty spread a finished quantity over the lines of one barcode. Other queries
 * report on a biid: an open-line check, the summed quantity, the line count and quantities divided
 * by a pack size.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.impl.AbstractDorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.PtdeDBean;
import com.welridor.order.out.repository.interfaces.PtdeDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class PtdeDaoImpl extends AbstractDorderRepositoryImpl<PtdeDBean> implements PtdeDao {
    public PtdeDaoImpl() {
        super();
        QueryDataMap.put("ptdeQueryDetailDataSql", "select a.*,b.gna as inna,b.tyco,b.inst from ptde a left join inve b on a.inco = b.gco  where 1=1 ${whereSql} ");
    }

    @Override
    public boolean orderIsFinshed(String biid) {
        //判断是否还存在未完成的明细
        boolean b = super.exists("select 1 from ptde where biid=? and qty<>fqty  limit 0,1  ", new Object[]{biid});
        return b;
    }

    @Override
    public void createPtdeTask(PtdeDBean dbean, List<Map<String, Object>> orderSkus) {
        String sql = "insert into ptde(biid,roid,inco,baco,qty,orid,fqty) values(?,?,?,?,?,?,?)";
        this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
            public int getBatchSize() {
                return orderSkus.size();
            }

            public void setValues(PreparedStatement ps, int i) throws SQLException {
                Map<String, Object> orderSku = orderSkus.get(i);
                // Left-pads i+1 to five digits: i=0 gives "000001", cut to "00001"; i=11 gives
                // "00012". From 100000 on, only the last five digits stay, so 100000 gives
                // "00000".
                String roid = "00000" + String.valueOf(i + 1);
                roid = roid.substring(roid.length() - 5);
                ps.setString(1, dbean.getBiid());
                ps.setString(2, roid);
                // Each map must hold inco, baco and qty; a missing key throws NullPointerException
                // at toString.
                ps.setString(3, orderSku.get("inco").toString());
                ps.setString(4, orderSku.get("baco").toString());
                ps.setString(5, orderSku.get("qty").toString());
                ps.setString(6, dbean.getOrid());
                // New lines start with nothing finished.
                ps.setString(7, "0.00");
            }
        });
    }

    @Override
    public void checkOrderSkuPtdePlan(PtdeDBean dbean) {
        // Tasks of type pickTask are checked against ptde, case-sensitively; shelftask is matched
        // in any case and checked against stde. Any other soty passes with no check, and a null
        // soty throws.
        if (dbean.getSoty().equals("pickTask")) {
            boolean b = super.exists("select 1 from ptde where biid=? and baco=?  limit 0,1  ", new Object[]{dbean.getBiid(), dbean.getBaco()});
            if (!b)
                throw new RuntimeException("该物料[" + dbean.getBaco() + "]不属于[" + dbean.getBiid() + "]备货任务!");
        } else if (dbean.getSoty().equalsIgnoreCase("shelftask")) {
            boolean b = super.exists("select 1 from stde where biid=? and baco=?  limit 0,1  ", new Object[]{dbean.getBiid(), dbean.getBaco()});
            if (!b)
                throw new RuntimeException("该物料[" + dbean.getBaco() + "]不属于[" + dbean.getBiid() + "]补货任务!");
        }
    }

    /**
     * 根据单号及条码获取任务明细，无未完成明细时抛出异常
     */
    public List<PtdeDBean> getOrderSkuInfo(PtdeDBean ptde) {

        // Needs at least one open line for the barcode (null fqty counts as 0), but the query
        // below returns every line of it, finished ones included.
        boolean b = super.exists("select 1 from ptde where biid=? and baco=? and qty>IFNULL(fqty,0) limit 0,1", new Object[]{ptde.getBiid(), ptde.getBaco()});
        if (!b) {
            throw new RuntimeException("条码[" + ptde.getBaco() + "]不属于来源订单或者已经完成!");
        }
        StringBuilder sb = new StringBuilder();
        RowMapper<PtdeDBean> rowMapper = new BeanPropertyRowMapper<>(PtdeDBean.class);
        // IFNULL keeps fqty non-null, so the subtraction in updatePtdeFinshedFqty cannot hit a
        // null.
        sb.append("select a.roid,a.inco,a.qty,IFNULL(a.fqty,0) as fqty,a.biid from ptde a  where a.biid=? and a.baco=?");
        List<PtdeDBean> dbeans = this.getDatabase().query(sb.toString(), rowMapper, new Object[]{ptde.getBiid(), ptde.getBaco()});
        return dbeans;
    }

    @Override
    public void updatePtdeFinshedFqty(List<OrderSkuBean> dbeans, String biid) {
        for (OrderSkuBean dbean : dbeans) {
            Double qty = Double.parseDouble(dbean.getQty());
            PtdeDBean ptde = new PtdeDBean();
            ptde.setBiid(biid);
            // The incoming item's inco is used as the barcode to look up.
            ptde.setBaco(dbean.getInco());
            // Throws when the item has no open line; updates already issued for earlier items are
            // not undone here.
            List<PtdeDBean> ptdes = getOrderSkuInfo(ptde);

            for (PtdeDBean ptdei : ptdes) {
                // Example: remaining amounts 3 and 5 with qty 6. The first line has 3 < 6, so fqty
                // becomes qty and 3 is left. The second has 5 ≥ 3, so 3 is added and the loop
                // ends. Finished lines give 0 and are set to full again. Quantity beyond the total
                // remaining is not stored anywhere.
                Double dqty = ptdei.getQty().doubleValue() - ptdei.getFqty().doubleValue();

                if (dqty >= qty) {
                    // The increment is done in SQL, so a null fqty counts as 0.
                    this.getDatabase().update("update ptde set fqty=IFNULL(fqty,0)+? where roid=? and biid=?", new Object[]{qty, ptdei.getRoid(), ptdei.getBiid()});
                    qty = 0.00;
                    break;
                }
                if (dqty < qty) {
                    // Copies the stored qty into fqty, so the line is marked fully done.
                    this.getDatabase().update("update ptde set fqty=qty where roid=? and biid=?", new Object[]{ptdei.getRoid(), ptdei.getBiid()});
                    qty = qty - dqty;
                }
            }
        }
    }

    @Override
    public String getSumQty(String biid) {
        // With no rows, SUM yields NULL, so the string may be null.
        String sqty = this.getDatabase().queryForObject("select sum(qty) as qty from ptde   where biid = ? ", String.class, new Object[]{biid});
        return sqty;
    }

    @Override
    public void addDeatil(PtdeDBean dbean) {

    }

    @Override
    public void updateDetail(PtdeDBean dbean) {

    }

    @Override
    public boolean detailRowExists(PtdeDBean dbean) {
        return false;
    }

    @Override
    public void updateRowForInsert(PtdeDBean dbean) {

    }

    public List<OrderSkuBean> getOrderSkuSum(String buty, String soco, List<String> incos) {
        return null;
    }

    @Override
    public void updateOrderFinshedQty(String biid, OrderSkuBean bean) {
        return;
    }

    @Override
    public void createPtdeTaskByList(List<PtdeDBean> list) {
        String sql = "insert into ptde(biid,roid,inco,baco,qty,crus,crdt,crna,fqty) values(?,?,?,?,?,?,?,?,?)";
        this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
            public int getBatchSize() {
                return list.size();
            }

            public void setValues(PreparedStatement ps, int i) throws SQLException {
                PtdeDBean pkde = list.get(i);
                String roid = "00000" + String.valueOf(i + 1);
                roid = roid.substring(roid.length() - 5);
                ps.setString(1, pkde.getBiid());
                ps.setString(2, roid);
                ps.setString(3, pkde.getInco());
                // inco is written into both the inco and baco columns.
                ps.setString(4, pkde.getInco());
                // A null qty throws here, and the whole batch fails.
                ps.setDouble(5, pkde.getQty().doubleValue());
                ps.setString(6, pkde.getCrus());
                ps.setString(7, pkde.getCrdt());
                ps.setString(8, pkde.getCrna());
                ps.setString(9, "0.00");
            }
        });
    }

    @Override
    public String skuTypenum(String biid) {
        // Counts lines with a non-null inco, not distinct items.
        String sql = this.getDatabase().queryForObject("select count(inco) from ptde where biid=?", String.class, new Object[]{biid});
        return sql;
    }

    @Override
    public String sumSkuQty(String biid, int qty) {
        // Each line is rounded up on its own, then summed: qty 10 with divisor 4 gives ceil(2.5) =
        // 3.
        String sql = this.getDatabase().queryForObject("select sum(ceil(qty/?)) as qty from ptde where biid=?", String.class, new Object[]{qty, biid});
        return sql;
    }

    @Override
    public List<PtdeDBean> skuQty(String biid, int qty) {
        RowMapper<PtdeDBean> rowMapper = new BeanPropertyRowMapper<>(PtdeDBean.class);
        String sql = "select biid,inco,baco,ceil(qty/?) as qty,orid from ptde where biid=?";
        List<PtdeDBean> list = new ArrayList<>();
        list = this.getDatabase().query(sql, rowMapper, new Object[]{qty, biid});
        // An empty result for the biid is an error, not an empty list.
        if (list.size() > 0) {
            return list;
        } else {
            throw new RuntimeException("无数据！");
        }
    }

    @Override
    public PtdeDBean getPtdeQty(String biid, String inco) {
        RowMapper<PtdeDBean> rowMapper = new BeanPropertyRowMapper<>(PtdeDBean.class);
        // No row for biid and inco gives null; more than one makes queryForObject throw. Only qty
        // is filled in the result.
        PtdeDBean dBean = this.getDatabase().queryForObject("select qty from ptde where biid=? and inco=?", rowMapper, new Object[]{biid, inco});
        return dBean;
    }


}
