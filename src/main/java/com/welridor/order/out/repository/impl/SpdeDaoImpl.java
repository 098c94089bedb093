/*
 * Stores and updates the per-item rows of a secondary sort in the spde table, keyed by the sort's
 * biid. getInsertSpdeList builds the rows from picked pkln quantities for a sort header, and
 * insertIntoSpdeByList writes them with numbered roid values. Scanning then raises fqty toward
 * qty: one unit at a time (secSortInco), for a whole item (secSortByInco) or for the whole sort
 * (secSortAll). resetSecSort sets every row back to zero. The read methods report per-row
 * progress, sums, and whether any row still has qty above fqty.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.impl.AbstractDorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.SpdeDBean;
import com.welridor.order.out.domain.SpmaMBean;
import com.welridor.order.out.repository.interfaces.SpdeDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * @ClassName: SpdeDaoImpl
 * @Description: 二次分拣详情表
 */
@Repository
@DataRoute("wms02")
public class SpdeDaoImpl extends AbstractDorderRepositoryImpl<SpdeDBean> implements SpdeDao
{

    /**
     * Registers a query template for the detail grid under a shared key. It joins inve for colour,
     * size and name, and ends in WHERE 1=1 ${whereSql} so further AND conditions can follow. Its
     * flag column is a text label chosen by whether qty-fqty is at most 0, unlike the numeric flag
     * stored in spde.
     */
    public SpdeDaoImpl()
    {

        // 查询二次分拣从表 数据
        QueryDataMap.put("SecSortDetailQueryDataSql",
                "SELECT a.oubi,a.soid,a.inco,a.qty,a.fqty, b.colo,b.szin,b.gna AS inna, CASE WHEN a.qty-a.fqty<=0 THEN '已分拣完成' ELSE '未分拣完成' END AS flag FROM spde a LEFT JOIN inve b ON a.inco=b.gco WHERE 1=1 ${whereSql}");
    }

    @Override
    public List<SpdeDBean> getInsertSpdeList(SpmaMBean spmabean)
    {
        // 根据销售订单号从备货计划和拣货信息表中获取对应的二次分拣数据
        RowMapper<SpdeDBean> rowMapper = new BeanPropertyRowMapper<>(SpdeDBean.class);

        List<SpdeDBean> spdelist = null;
        // The first ? is the sort order's biid, returned as a constant column. The second ?
        // matches ltde.biid against soco. Each oubi+inco pair gives one row whose qty is the
        // picked quantity, with fqty and flag starting at 0; orders with nothing picked give none.
        spdelist = getDatabase().query("SELECT ? AS biid,b.bxfl,b.baco,b.inco,b.btno,"
                + " b.soid,b.oubi,'OUTORDER' AS obty,SUM(b.fqty) AS qty,0 AS fqty,b.whid,0 AS flag"
                + " FROM pkln b WHERE b.fqty<>0 AND b.oubi IN (SELECT oubi FROM ltde WHERE biid=?) group by b.oubi,b.inco", rowMapper, spmabean.getBiid(), spmabean.getSoco());// 获取销售订单下单证的商品数量

        // An empty result becomes an exception, so a caller that gets a list back has at least one
        // row to insert.
        if (null != spdelist && spdelist.size() > 0)
        {
            return spdelist;
        }
        else
        {
            // 如果销售订单下没有单证明细，抛出异常
            throw new RuntimeException("订单对应的备货计划[" + spmabean.getSoco() + "]无拣货下架信息,无法进行二次分拣,请核实!");
        }
    }

    @Override
    public void insertIntoSpdeByList(List<SpdeDBean> spdes)
    {
        // All rows are sent as one JDBC batch sized by the list, and each row is bound by its list
        // index.
        String sql = "INSERT INTO spde (biid,inco,soid,obty,oubi,qty,fqty,flag,bxfl,baco,btno,roid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

        List<SpdeDBean> list = spdes;

        getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter()
        {

            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException
            {
                SpdeDBean spde = list.get(i);
                // roid is the 1-based list position padded to five digits. Index 0 gives 00001 and
                // index 11 gives 00012; from position 100000 on, only the last five digits remain.
                String roid = "00000" + String.valueOf(i + 1);
                roid = roid.substring(roid.length() - 5);

                ps.setString(1, spde.getBiid());
                ps.setString(2, spde.getInco());
                ps.setInt(3, spde.getSoid());
                ps.setString(4, spde.getObty());
                ps.setString(5, spde.getOubi());
                // qty and fqty are bound in their string form rather than as numbers.
                ps.setString(6, String.valueOf(spde.getQty()));
                ps.setString(7, String.valueOf(spde.getFqty()));
                ps.setInt(8, spde.getFlag());
                ps.setString(9, spde.getBxfl());
                ps.setString(10, spde.getBaco());
                ps.setString(11, spde.getBtno());
                ps.setString(12, roid);
            }

            @Override
            public int getBatchSize()
            {
                return list.size();
            }
        });
    }

    @Override
    public String getSSbiid(String biid)
    {
        // The argument is matched against oubi, not biid, and the first matching row's sort biid
        // is returned.
        String ssbiid = getDatabase().queryForObject("SELECT biid FROM spde WHERE oubi=? LIMIT 0,1", String.class, biid);
        return ssbiid;
    }

    @Override
    public String secSortInco(String ssbiid, String bxfl, String inco)
    {

        RowMapper<SpdeDBean> rowMapper = new BeanPropertyRowMapper<>(SpdeDBean.class);

        // The inco argument is compared with the baco column. Among unfinished rows (qty>fqty),
        // the one with the lowest soid is taken, so repeated scans of one item fill its rows in
        // soid order.
        SpdeDBean spde = getDatabase().queryForObject("select * from spde where biid=? and baco=? and bxfl=? and qty>fqty order by soid limit 0,1", rowMapper, ssbiid, inco, bxfl);

        if (null == spde)
        {
            throw new RuntimeException("商品[" + inco + "]不属于该订单或已分拣完成,请核实!");
        }

        // For bxfl 02 no count is changed; only the matched row's soid is returned.
        if (!"02".equals(bxfl))// 02表示是内销
        {

            // 已分拣数量自增1，并判断已分拣数量是否等于需分拣数量
            int n = getDatabase().update("update spde set fqty=fqty+1 where id=? and qty>fqty", spde.getId());
            // n is 0 when the row filled up after it was read, because the update repeats the
            // qty>fqty guard.
            if (n <= 0)
            {
                throw new RuntimeException("商品[" + inco + "]不属于该订单或已分拣完成,请核实!");
            }

            // The completion check must follow the increment. With qty 3 and fqty 2 before the
            // scan, fqty becomes 3 and flag is then set to 1.
            boolean b = super.exists("select 1 from spde where id=? and qty=fqty", spde.getId());
            if (b)
            {// 如果分拣完成，把分拣完成标志位置为1
                getDatabase().update("update spde set flag='1' where id=?", spde.getId());
            }
        }
        // The matched row's soid is returned as text.
        return spde.getSoid() + "";
    }

    @Override
    public void resetSecSort(String ssbiid)
    {
        // Every row of the sort goes back to fqty 0 and flag 0; a sort with no rows throws.
        int i = getDatabase().update("UPDATE spde SET fqty=0,flag='0' WHERE biid=?", ssbiid);

        if (i <= 0)
        {
            throw new RuntimeException("更新二次分拣已分拣数量失败！");
        }
    }

    @Override
    public List<SpdeDBean> getIncosPickInfo(String biid, String baco, String bxfl)
    {
        // baco为品号 bxfl是报关性质：02是内销 01 是外销 oubi 是拣货单号
        if (null == biid || "".equals(biid))
        {
            return null;
        }
        String sql = null;

        List<SpdeDBean> spdelist = null;
        RowMapper<SpdeDBean> rowMapper = new BeanPropertyRowMapper<>(SpdeDBean.class);
        // The filter on baco and bxfl applies only when both are non-empty; otherwise every row of
        // the sort is returned. qty and fqty are rounded to whole numbers in both queries.
        if (null != baco && !"".equals(baco) && bxfl != null && !"".equals(bxfl))
        {
            // bxfl=02表示内销
            sql = "select soid,oubi,baco,ROUND(qty,0) AS qty,ROUND(fqty,0) AS fqty from spde where biid=? and baco=? and bxfl=?";
            spdelist = getDatabase().query(sql, rowMapper, biid, baco, bxfl);
        }
        else
        {
            sql = "select soid,oubi,baco,ROUND(qty,0) AS qty,ROUND(fqty,0) AS fqty from spde where biid=?";
            spdelist = getDatabase().query(sql, rowMapper, biid);
        }
        if (null == spdelist)
        {
            return null;
        }
        return spdelist;

    }

    @Override
    public String getSpdeInfoBySSbiid(String biid)
    {
        RowMapper<SpdeDBean> rowMapper = new BeanPropertyRowMapper<>(SpdeDBean.class);
        // Per-row values are rounded before summing. When no rows match, the sums are null and the
        // method returns null.
        SpdeDBean spde = getDatabase().queryForObject("SELECT SUM(ROUND(qty,0)) AS qty,SUM(ROUND(fqty,0)) AS fqty FROM spde WHERE biid=?", rowMapper, biid);
        if (null == spde || null == spde.getQty())
        {
            return null;
        }
        // For sums of 10 and 4, waitNum is 6.0, and the result is the total, then ###, then 6.0.
        double waitNum = spde.getQty().doubleValue() - spde.getFqty().doubleValue();
        return spde.getQty() + "###" + waitNum;
    }

    @Override
    public void secSortAll(String biid)
    {
        // Only fqty is set here; flag is left as it was, unlike in secSortByInco.
        int j = getDatabase().update("UPDATE spde SET fqty=qty WHERE biid=?", biid);// 将分拣数量更新为需拣货数量

        if (j <= 0)
        {
            // 如果没更新到数据，抛出异常
            throw new RuntimeException("分拣失败！");
        }
    }

    @Override
    public void secSortByInco(String biid, String baco, String bxfl)
    {
        // The exists check runs first, so an item with no row, or whose rows are all done, gets
        // its own message instead of an update count of zero.
        boolean bool = super.exists("SELECT 1 FROM spde WHERE fqty<>qty AND biid=? AND baco=? and bxfl=? LIMIT 0,1", biid, baco, bxfl);
        if (!bool)
        {
            throw new RuntimeException("该商品不属于当前订单或已经分拣完成!");
        }

        // Every row of that item and customs type is completed at once and flagged 1.
        int j = getDatabase().update("UPDATE spde SET fqty=qty,flag=1 WHERE biid=? AND baco=? and bxfl=?", biid, baco, bxfl);// 将分拣数量更新为需拣货数量

        if (j <= 0)
        {
            // 如果没更新到数据，抛出异常
            throw new RuntimeException("分拣失败!");
        }
    }

    @Override
    public List<SpdeDBean> getHadSecSortDetail(String biid)
    {
        if (null == biid || "".equals(biid))
        {
            throw new RuntimeException("未接收到二次分拣单!");
        }

        RowMapper<SpdeDBean> rowMapper = new BeanPropertyRowMapper<>(SpdeDBean.class);

        // Here the qty column carries the remaining quantity (rounded qty minus rounded fqty), not
        // the required quantity.
        String sql = "select soid,(ROUND(qty,0)-ROUND(fqty,0)) as qty,ROUND(fqty,0) as fqty,inco,bxfl from spde where biid=?";
        List<SpdeDBean> spdelist = getDatabase().query(sql, rowMapper, biid);
        if (null == spdelist)
        {
            return null;
        }
        return spdelist;

    }

    @Override
    public int getSumHadSecSortDetail(String biid)
    {
        if (null == biid || "".equals(biid))
        {
            throw new RuntimeException("未接收到二次分拣单!");
        }

        RowMapper<SpdeDBean> rowMapper = new BeanPropertyRowMapper<>(SpdeDBean.class);
        String sql = "SELECT SUM(ROUND(fqty,0)) AS fqty FROM spde WHERE biid=?";
        SpdeDBean spde = getDatabase().queryForObject(sql, rowMapper, biid);
        if (null == spde || null == spde.getFqty())
        {
            // -1 means no row was mapped or there is no sum. Otherwise the sum is truncated to int.
            return -1;
        }
        return (int) spde.getFqty().doubleValue();
    }

    @Override
    public void addDeatil(SpdeDBean dbean)
    {

    }

    @Override
    public void updateDetail(SpdeDBean dbean)
    {

    }

    @Override
    public boolean checkIsFinish(String biid)
    {
        // A sort is finished when no row has qty above fqty, with a null fqty counted as 0. A biid
        // with no rows therefore also counts as finished.
        boolean b = super.exists("select 1 from spde where qty>IFNULL(fqty,0) and biid=? limit 0,1", biid);
        return !b;
    }

    @Override
    public boolean detailRowExists(SpdeDBean dbean)
    {
        return false;
    }

    @Override
    public void updateOrderFinshedQty(String biid, OrderSkuBean bean)
    {

    }

    @Override
    public void updateRowForInsert(SpdeDBean dbean)
    {

    }

    public List<OrderSkuBean> getOrderSkuSum(String buty,String soco,List<String> incos)
    {
        return null;
    }

    @Override
    public void setOrderDetailFlag(String biid)
    {
        // Same update as secSortAll, but with no check on the number of rows changed.
        getDatabase().update("update spde set fqty=qty where biid=?", biid);
    }

}
