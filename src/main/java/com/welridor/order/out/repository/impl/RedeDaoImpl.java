/*
 * Keeps the per-order check lines in table rede. It creates them in batch, checks and adds scans,
 * resets fqty to 0 or forces it to qty, and deletes lines by biid. It also reports progress:
 * whether anything is still outstanding, looked up by biid or by the soco of the linked rema
 * record, scanned and remaining totals rounded to whole units, and the scanned lines themselves.
 * The obid column orders scans: getMaxObid reads the highest value, updateMaxBysku writes a value
 * onto all rows of an item, and the lists ordered by obid desc show that item first.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.impl.AbstractDorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.RedeDBean;
import com.welridor.order.out.repository.interfaces.RedeDao;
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
 * <dd>Description:出库复核明细</dd>
 * </dl>
 */
@Repository
@DataRoute(value = "wms02")
public class RedeDaoImpl extends AbstractDorderRepositoryImpl<RedeDBean> implements RedeDao {

    {
        // The first two queries list rows that have something scanned and show fqty. The packed
        // list instead takes its qty from olpd, matched on the rema soco and inco, and shows 0
        // when no olpd row matches.
        QueryDataMap.put("redeDetailQueryDataSql", "select a.inco,b.gna as inna,a.baco,a.fqty,a.bxfl from rede a left join inve b on a.inco = b.gco  where IFNULL(a.fqty,0)>0 ${whereSql}");
        //已复核出库明细
        QueryDataMap.put("hadOqcCSListSQL", "select b.tyco,a.inco,b.gna as inna,b.inst,b.colo,a.baco,IFNULL(a.fqty,0) as qty,a.bxfl from rede a left join rema r ON a.biid=r.biid left join inve b on a.inco = b.gco where IFNULL(a.fqty,0)>0 ${whereSql} order by obid desc");
        //已包裹
        QueryDataMap.put("pkOqcCSListSQL", "select b.tyco,a.inco,b.gna as inna,b.inst,b.colo,a.baco,IFNULL(f.qty,0) as qty,a.bxfl  from rede a  left join rema r ON a.biid=r.biid left join inve b on a.inco = b.gco left join olpd f on f.biid =r.soco and a.inco=f.inco where IFNULL(a.fqty,0)>0 ${whereSql} order by obid desc");
    }

    @Override
    public void createRedeTask(final RedeDBean dbean, final List<SlstBean> list) {
        String sql = "INSERT INTO rede(biid,roid,inco,qty,fqty,baco,bxfl) values(?,?,?,?,?,?,?)";
        getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                SlstBean slst = list.get(i);
                Double qty = Double.parseDouble(slst.getQty());
                // The line number is the 1-based position kept to its last five digits, so index 0
                // gives 00001. The parsed stock quantity is stored as its absolute value, so -3
                // becomes 3, and fqty starts at 0.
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
    public void delAllRedeDetails(String biid) {
        int cnrw = getDatabase().update("delete from rede where biid=?", biid);
        // Deletion, and reset below, throw when no row has this biid, so both fail on an order
        // that has no check lines.
        if (cnrw <= 0) {
            throw new RuntimeException("删除复核明细失败!");
        }
    }

    @Override
    public void resetRede(String biid) {
        int cnrw = getDatabase().update("update rede set fqty=0 where biid=?", biid);
        if (cnrw <= 0) {
            throw new RuntimeException("重置复核明细失败!");
        }
    }

    @Override
    public void checkFqty(RedeDBean dbean) {
        boolean b = super.exists("select 1 from rede where biid=? and baco=? and bxfl=? limit 0,1", dbean.getBiid(), dbean.getBaco(), dbean.getBxfl());
        if (!b) {
            throw new RuntimeException("扫描的商品编码[" + dbean.getBaco() + "]不属于当前订单!");
        }
        // Remaining is qty minus fqty summed over every row that shares biid, baco and bxfl. Rows
        // with qty 5, fqty 2 and qty 3, fqty 0 leave 6, so a scan of 7 throws. Unlike the
        // pending-list version, this quantity is compared on every call.
        Double qty = getDatabase().queryForObject("select sum(qty-IFNULL(fqty,0)) as qty from rede where biid=? and baco=? and bxfl=?", Double.class, dbean.getBiid(), dbean.getBaco(), dbean.getBxfl());
        if (qty < dbean.getQty().doubleValue()) {
            throw new RuntimeException("物料[" + dbean.getBaco() + "]的已扫数量超出订单数量,请核实!");
        }
    }

    @Override
    public void updateFqty(RedeDBean dbean) {
        // Adds to every line of the order with this barcode and bxfl. If none match, it throws.
        int row = getDatabase().update("update rede set fqty=IFNULL(fqty,0)+? where biid=? and baco=? and bxfl=?", dbean.getQty(), dbean.getBiid(), dbean.getBaco(), dbean.getBxfl());
        if (row <= 0) {
            throw new RuntimeException("添加复核明细失败");
        }
    }

    @Override
    public boolean getOqcDetailInfo(String soco) {
        // Returns true while any line of an order whose rema record has this soco still has qty
        // above fqty, with a null fqty counted as 0.
        return super.exists("SELECT 1 FROM rede a LEFT JOIN rema r ON a.biid=r.biid WHERE qty>IFNULL(fqty,0) AND r.soco=? LIMIT 0,1",soco);
    }

    @Override
    public boolean existOrderDetail(String biid) {
        return false;
    }

    @Override
    public String getOutCheckAndUnCheckQty(String biid) {
        if (biid == null || "".equals(biid)) {
            return null;
        }
        RowMapper<RedeDBean> rowMapper = new BeanPropertyRowMapper<RedeDBean>(RedeDBean.class);
        // Each value is rounded to whole units before summing.
        RedeDBean rede = getDatabase().queryForObject("SELECT SUM(ROUND(qty,0)-ROUND(fqty,0)) AS qty, SUM(ROUND(fqty,0)) AS fqty FROM rede WHERE biid=?", rowMapper, biid);
        // SUM over no rows gives null, so an order with no lines throws here. Otherwise the result
        // is the scanned total, then ###, then the remaining total. For example, lines qty 5.4
        // fqty 2 and qty 3 fqty 3 give scanned 5 and remaining (5-2)+(3-3) = 3.
        if (rede == null || rede.getQty() == null) {
            throw new RuntimeException("复核单[" + biid + "]没有符合明细,请核实!");
        }
        return rede.getFqty() + "###" + rede.getQty();
    }

    @Override
    public List<RedeDBean> getgetHadOqcDetail(String biid) {
        if (biid == null || "".equals(biid)) {
            throw new RuntimeException("未接收到出库复核单!");
        }
        RowMapper<RedeDBean> rowMapper = new BeanPropertyRowMapper<RedeDBean>(RedeDBean.class);
        // Only lines with something scanned are returned, each with fqty rounded to whole units.
        List<RedeDBean> redeList = getDatabase().query("select inco,ROUND(fqty,0) AS fqty,bxfl from rede where fqty>0 and biid=?", rowMapper, biid);
        return redeList;
    }

    @Override
    public String getSumHadOqcDetail(String biid) {
        if (biid == null || "".equals(biid)) {
            throw new RuntimeException("未接收到出库复核单!");
        }
        String sql = "SELECT SUM(ROUND(fqty,0)) AS fqty FROM rede WHERE biid=?";
        String qty = getDatabase().queryForObject(sql, String.class, biid);
        // SUM gives null when the order has no lines, and that case is reported as the text -1.
        if (qty == null) {
            return "-1";
        }
        return qty;
    }

    @Override
    public void quickOqcCheck(String biid) {
        // Sets fqty to qty on every line of the order at once, so checkIsFinish returns true
        // afterwards. It throws when the order has no lines.
        int j = getDatabase().update("update rede set fqty=qty where biid=?", biid);
        if (j <= 0) {
            throw new RuntimeException("快捷复核失败!");
        }
    }

    @Override
    public boolean checkIsFinish(String biid) {
        // An order is finished when no line still has qty above fqty, so an order with no lines
        // also counts as finished.
        boolean b = super.exists("select 1 from rede where biid=? and qty>IFNULL(fqty,0) limit 0,1", biid);
        return !b;
    }


    @Override
    public void addDeatil(RedeDBean dbean) {

    }

    @Override
    public void updateDetail(RedeDBean dbean) {

    }

    public List<OrderSkuBean> getOrderSkuSum(String buty, String soco, List<String> incos) {
        return null;
    }

    @Override
    public void updateOrderFinshedQty(String biid, OrderSkuBean bean) {

    }

    @Override
    public boolean detailRowExists(RedeDBean t) {
        return false;
    }

    @Override
    public void updateRowForInsert(RedeDBean t) {

    }

    @Override
    public void addFastOqcList(final List<OrderSkuBean> list) {
        String sql = "INSERT INTO rede(biid,roid,inco,qty,fqty,baco,bxfl) values(?,?,?,?,?,?,?)";
        getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                OrderSkuBean dbean = list.get(i);
                String roid = "00000" + String.valueOf(i + 1);
                roid = roid.substring(roid.length() - 5);
                ps.setString(1, dbean.getBiid());
                ps.setString(2, roid);
                ps.setString(3, dbean.getInco());
                // Each row takes biid from its own list item, qty from getDouQty and fqty from
                // getQty, with bxfl fixed at 04.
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
    @Override
    public int getMaxObid(String biid){
        int a =getDatabase().queryForObject("select  max(obid) from rede where biid =?",Integer.class,biid);
        return  a;
    }

    @Override
    public  void updateMaxBysku(String biid,String inco,int a){
        // Writes the same obid onto every line of this item in the order, and throws when the
        // order has no line for that inco.
        int row = getDatabase().update("update rede set  obid=? where biid=? and inco=?",a,biid,inco);
        if (row <= 0) {
            throw new RuntimeException("修改扫描标识失败!");
        }
    }
}
