/*
 * Reads and writes rows of the pkde table on the "wms02" data route, keyed by biid, with pbid
 * linking each row to another document number. The constructor registers a named query template in
 * QueryDataMap, and each method then runs one SQL statement through getDatabase() or the inherited
 * exists and save helpers. Write methods check the affected row count and throw a RuntimeException
 * when it is not what they expect, so a failed write reaches callers as an exception rather than a
 * return value. Most readers group rows and sum qty, returning totals rather than individual
 * detail lines.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.domain.base.StockBarcode;
import com.welridor.core.repository.impl.AbstractDorderOptRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.PkdeDBean;
import com.welridor.order.out.repository.interfaces.PkdeDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute(value = "wms02")
public class PkdeDaoImpl extends AbstractDorderOptRepositoryImpl<PkdeDBean> implements PkdeDao {

    /**
     * The template ends in "where 1=1 ${whereSql}", so conditions substituted later can each begin
     * with "and"; it is registered under the same key every time an instance is constructed.
     */
    public  PkdeDaoImpl(){
        QueryDataMap.put("pkdeQueryDetailDataSql",
                "select a.*,c.gna as whna,b.gna as inna from pkde a left join inve b on a.inco = b.gco  " +
                        "left join whid c on a.whid = c.gco where 1=1 ${whereSql} ");
    }

    /**
     * 根据订单判断是否存在明细
     */
    public boolean existOrderDetail(String biid) {
        boolean b = super.exists("select 1 from pkde where biid=? limit 0,1 ",new Object[] { biid });
        return b;
    }
    @Override
    public boolean detailRowExists(PkdeDBean dbean){

        // Matches on the five columns biid, baco, bxfl, whid and pbid, the same key that
        // updateRowForInsert updates, so a caller can test for an existing row here before adding
        // to it instead of inserting another one.
        boolean b =  super.exists("select 1 from pkde where biid=? and baco=? and bxfl=? and whid=? and pbid=?  limit 0,1  ",
                new Object[]{dbean.getBiid(),dbean.getBaco(),dbean.getBxfl(),dbean.getWhid(),dbean.getPbid()});
        return b ;
    }
    @Override
    public void updateRowForInsert(PkdeDBean dbean){
        // Adds the bean's qty to the stored value instead of replacing it: a stored 5 plus a bean
        // qty of 3 becomes 8. Zero matching rows and more than one both throw.
        int row = getDatabase().update("update pkde set qty=qty+? where biid=? and baco=? and bxfl=? and whid=? and pbid=? ",
                new Object[]{dbean.getQty(),dbean.getBiid(),dbean.getBaco(),dbean.getBxfl(),dbean.getWhid(),dbean.getPbid()});
        if(row!=1){
            throw new RuntimeException("保存明细时修改行数据失败!");
        }
    }
    public void deleteByOrderRoid(String biid,String roid){

        // Deletes by biid plus roid; any count other than one, including zero when the row is
        // already gone, raises the exception.
        int cnrw = getDatabase().update("delete from pkde where biid=? and roid=? ",new Object[]{biid,roid });
        if(cnrw!=1){
            throw new RuntimeException("删除单据:"+biid+"roid:"+roid+"失败!");
        }
    }
    /**
     * 修改明细
     */
    @Override
    public void updateDetail(PkdeDBean dbean) {

        // Unlike updateRowForInsert, this overwrites qty with the bean's value and finds the row
        // by biid and roid rather than by the five-column key.
        int row = getDatabase().update("update pkde set qty=? where biid=? and roid=? ",
                new Object[]{dbean.getQty(),dbean.getBiid(),dbean.getRoid()});
        if(row!=1){
            throw new RuntimeException("修改明细:"+dbean.getBiid()+"roid:"+dbean.getRoid()+"失败!");
        }
    }

    /**
     * 获取明细中的拣货任务
     */
    @Override
    public List<String> getPkdeList(String biid) {
        // Grouping by pbid returns each pbid found under this biid once.
        List<String> list = getDatabase().queryForList("select pbid from pkde where biid=? group by pbid",String.class,new Object[]{biid});
        return list;
    }

    /**
     * list导出组装
     * @param socos
     * @return
     */
    @Override
    public List<Map<String, Object>> getTruckDetailList(List<String> socos) {
        StringBuilder sb = new StringBuilder();
        List<Object> pslist = new ArrayList<Object>();
        // The aliases swap roles: pbid comes back under the name biid, and qty is summed over all
        // rows that share pbid, inco, baco, whid, bxfl and btno.
        sb.append("select a.pbid as biid,a.inco,a.baco,SUM(a.qty) as qty,a.whid,a.bxfl,a.btno from pkde a ");
        // pslist starts empty, is handed to appendInSql, and later supplies every bind value, so
        // the placeholders in the returned "in" clause line up with what appendInSql put into
        // pslist.
        sb.append("where a.pbid in" + super.appendInSql(pslist, socos));
        sb.append(" group by a.pbid,a.inco,a.baco,a.whid,a.bxfl,a.btno");
        List<Map<String, Object>> maps = getDatabase().queryForList(sb.toString(),pslist.toArray());
        return maps;
    }

    /**
     * 是否有明细
     */
    @Override
    public boolean checkIsDetails(String biid) {
        return super.exists("select 1 from pkde where biid=? limit 0,1",new Object[]{biid});
    }

    /**
     * 根据订单获取商品列表
     * @param soco
     * @return
     */
    @Override
    public List<Map<String, Object>> getOrderSkus(String soco,String soty,String moid) {
        // With moid "oqc", rows are chosen directly by pbty and pbid. Any other moid, including
        // null, takes the join to pkma instead.
        if("oqc".equals(moid)){
            List<Map<String, Object>> maps = getDatabase().queryForList("select baco,inco,bxfl,sum(qty) qty,btno from pkde where pbty=? and pbid=? group by baco,inco,bxfl,btno",
                    new Object[]{soty,soco});
            return maps;
        }else{
            // Only pkma heads with flag 11 count, and any biid listed as a pkid in obox rows whose
            // biid equals soco is excluded; soco is bound twice, once for a.pbid and once for that
            // subquery, and pbid and biid swap names in the output.
            List<Map<String, Object>> maps = getDatabase().queryForList("select a.baco,a.inco,a.bxfl,sum(a.qty) qty,a.biid as pbid,a.btno,a.pbid as biid from pkde a left join pkma b on a.biid=b.biid  where a.pbid=? and a.biid NOT IN " +
                            "(SELECT pkid FROM obox WHERE biid = ?) and b.flag=11 group by a.baco,a.inco,a.bxfl,a.btno,a.pbid,a.biid",
                    new Object[]{soco,soco});
            return maps;
        }


    }

    /**
     * 根据来源单号汇总商品
     * @param soco
     * @return
     */
    @Override
    public List<Map<String, Object>> getOrderSkusBysoco(String soco) {
        List<Map<String, Object>> maps = getDatabase().queryForList("select baco,inco,bxfl,sum(qty) qty,btno,whid,pbid from pkde where pbid=? group by baco,inco,bxfl,btno,whid,pbid",
                new Object[]{soco});
        return maps;
    }
    @Override
    public List<Map<String, Object>> getOrderSkusByBiid(String biid) {
        // Totals qty per inco and pbid within one biid.
        List<Map<String, Object>> maps = getDatabase().queryForList("select inco,sum(qty) qty,pbid from pkde where biid=? group by inco,pbid",
                new Object[]{biid});
        return maps;
    }
    @Override
    public void addDeatil(PkdeDBean dbean) {
        // The value from save is treated as a row count, and anything below 1 throws.
        int row = save(dbean);
        if(row<1){
            throw new RuntimeException("保存明细失败!");
        }
    }

    @Override
    public List<StockBarcode> getStockBarcodes(String biid) {

        // BeanPropertyRowMapper fills StockBarcode properties by column name, so crdt, crus and
        // crna come from now() and from the current user's id and name, which are bound before
        // biid to match the order of the placeholders.
        RowMapper<StockBarcode> rowMapper = new BeanPropertyRowMapper<StockBarcode>(StockBarcode.class);

        List<StockBarcode> list= getDatabase().query("select a.inco,a.baco,a.whid,a.bxfl,a.btno,a.qty,b.whco,b.cotl,b.owco,b.biid,b.rema " +
                ",now() as crdt,? as crus,? as crna from pkde a left join pkma b on a.biid=b.biid where a.biid=?", rowMapper,
                new Object[]{getUser().getUsid(),getUser().getUsna(),biid});
        return list;
    }

    @Override
    public List<OrderSkuBean> getOrderSkuSum(String buty,String soco,List<String> incos) {

        StringBuilder sb= new StringBuilder();
        // soco is added first because its placeholder, compared with a.biid, comes before any that
        // appendInSql adds for incos.
        List<Object> pslist = new ArrayList<Object>();
        pslist.add(soco);
        RowMapper<OrderSkuBean> rowMapper = new BeanPropertyRowMapper<OrderSkuBean>(OrderSkuBean.class);
        sb.append("select b.biid,b.buty,a.inco,sum(a.qty) as qty from pkde a left join pkma b on a.biid=b.biid where a.biid=?");
        // A null incos drops the inco filter and sums every inco of the biid.
        if(incos!=null){
            sb.append(" and a.inco in"+super.appendInSql(pslist,incos));
        }
        sb.append(" group by a.inco,b.biid,b.buty ");

        List<OrderSkuBean> dbeans= getDatabase().query(sb.toString(),rowMapper,pslist.toArray());
        return dbeans;
    }

    public void updateOrderFinshedQty(String biid,OrderSkuBean bean) {
    }

    @Override
    public double getCheckSumQtyData(String biid) {
        // IFNULL inside the sum counts rows with a null qty as 0.
        Double qty = getDatabase().queryForObject("select sum(IFNULL(qty,0)) from pkde where biid=?",Double.class,new Object[]{biid});

        // 无明细时 sum 结果为 null，按 0 处理
        return qty == null ? 0 : qty;
    }

    /**
     * 去重pbid
     * @param biid
     * @return
     */
    @Override
    public List<String> getPbidByBiid(String biid) {
        // DISTINCT returns each pbid of the biid once.
        String sql = "SELECT DISTINCT pbid from pkde where biid=?";
        List<String> list = getDatabase().queryForList(sql,String.class,new Object[]{biid});
        return list;
    }
}
