/*
 * Data access for the pkma table on the "wms02" route, with lookups into ptma, pkln and bilp to
 * resolve source documents. The constructor registers a listing template whose optional ${...}
 * segments carry #[name]# tokens; pkmaMainQuery fetches a template through the map's "key" entry,
 * can append a pbid filter, and passes the rest of the map to paging. checkInfo validates a
 * pickTask source against ptma and copies its warehouse, owner and cotl onto the bean, and addHead
 * or insertHead then stores a head. Write methods throw a RuntimeException on an unexpected row
 * count, except closeBysoco, which does not check it.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.PkmaMBean;
import com.welridor.order.out.repository.interfaces.PkmaDao;

import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class PkmaDaoImpl extends AbstractMorderRepositoryImpl<PkmaMBean> implements PkmaDao {

    public PkmaDaoImpl() {
        // lqty is the summed ptde qty for soco, minus the summed fqty, minus cs.cqty, where cqty
        // is qty minus fqty over pkln rows whose oubi has an obbm entry; 10 ordered, 4 finished
        // and 2 in cs give 4. sumqty falls back to 0 when the head has no pkde rows.
        QueryDataMap.put("pkmaQueryMainDataSql",
                 "select a.id,a.biid,a.buty,a.soty,a.soco,a.flag, a.crus,a.crna,a.crdt,"
                        + "a.edus,a.edna,a.eddt,a.chus, a.chna,a.chdt,a.whco,b.gna as whna,a.orid,a.rema,a.dety,"
                        + "c.gna as orna ,ifnull(x.sumqty,0) as sumqty,((SELECT ifnull (SUM(qty),0) FROM ptde pt WHERE pt.biid = a.soco) -  "
                        + "(SELECT ifnull(SUM(fqty),0) FROM ptde WHERE biid = a.soco) - ifnull(cs.cqty,0) ) AS lqty "
                        + "From pkma a  left join whco b on a.whco = b.gco left join orga c on c.gco=a.orid "
                        + "left join(select biid,sum(qty) sumqty from pkde group by biid) x "
                        + "on a.biid=x.biid LEFT JOIN (SELECT a.biid,SUM(qty)-SUM(fqty) AS cqty "
                        + "FROM   pkln a WHERE  EXISTS ( SELECT 1 FROM   obbm b WHERE  b.biid=a.oubi) "
                        + "GROUP BY a.biid) cs ON cs.biid=a.soco where 1=1 ${ and a.orid like '#[userOrid]#%'} "
                        + "${ and exists (select 1 from pkde where biid=a.biid and inco in('#[in-inco]#'))} ${ and exists (select 1 from pkde where pbid like '#[pkdePbid]#' and biid=a.biid)} "
                        + " ${whereSql}");
    }


    /**
     * 根据订单获取主表数据
     * @param biid
     * @return
     */
    @Override
    public PkmaMBean getMbeanByBiid(String biid) {
        RowMapper<PkmaMBean> rowMapper = new BeanPropertyRowMapper<PkmaMBean>(PkmaMBean.class);
        // Joins whco only to supply whna alongside every pkma column.
        PkmaMBean mbean = getDatabase().queryForObject("select a.*,w.gna as whna from pkma a left join whco w on a.whco=w.gco where a.biid=?",rowMapper,
                new Object[] { biid });

        if (mbean == null) {
            throw new RuntimeException("订单" + biid + "不存在!");
        }

        return  mbean;
    }

    /**
     * 更新主表
     */
    @Override
    public void updateHead(PkmaMBean mbean) {
        // Only rema changes, and exactly one row with this biid must be affected.
        int i = getDatabase().update("update pkma set rema=? where biid=?"
                ,new Object[]{mbean.getRema(),mbean.getBiid()});
        if(i!=1){
            throw new RuntimeException("更新失败!");
        }
    }

    /**
     * 校验来源任务单并补全主表信息
     */
    @Override
    public PkmaMBean checkInfo(PkmaMBean mbean) {

        // Only the soty "pickTask" is accepted; any other value, null included, goes to the
        // exception in the else branch.
        if("pickTask".equals(mbean.getSoty())){
            RowMapper<PkmaMBean> rowMapper = new BeanPropertyRowMapper<PkmaMBean>(PkmaMBean.class);
            //检查拣货任务是否已经被领取：有，则检查是否为当前用户，无则指派
            PkmaMBean ptma = getDatabase().queryForObject(
                    "select sius,sina,whco,owco,cotl from ptma  where biid=?", rowMapper
                    , new Object[]{mbean.getSoco()});

            // A null or empty sius means the task is unassigned, so the creator's crus and crna
            // are put on the bean as the assignee; a sius equal to crus passes, and any other sius
            // throws. Nothing is written to ptma here.
            if (ptma.getSius() == null || ptma.getSius().length() <= 0) {
                mbean.setSina(mbean.getCrna());
                mbean.setSius(mbean.getCrus());
            } else if (!ptma.getSius().equals(mbean.getCrus())) {
                throw new RuntimeException("来源任务单[" + mbean.getSoco() + "]已经指派给了[" + ptma.getSius() + "]用户,无法操作!");
            }

            // These are copied in every accepted case, so the head later saved carries the task's
            // whco, owco and cotl.
            mbean.setWhco(ptma.getWhco());
            mbean.setOwco(ptma.getOwco());
            mbean.setCotl(ptma.getCotl());

            return mbean;
        }else{
            throw new RuntimeException("来源任务单["+mbean.getSoco()+"]类型无法操作!");

        }
    }

    @Override
    public DataGrid pkmaMainQuery(Map<String, Object> map, PageBean pageBean) {
        // The map must hold "key", or toString throws a NullPointerException; the entry is removed
        // before the map is passed to findPagesBySql.
        String sql = QueryDataMap.getSQL(map.get("key").toString());
        map.remove("key");
        StringBuffer sb = new StringBuffer();
        sb.append(sql);
        // This filter is built here and removed from the map; the value stays a LIKE pattern, so
        // any % or _ it holds act as wildcards.
        if(map.containsKey("like_pkde_pbid")){
            String oubi =map.get("like_pkde_pbid").toString();
            map.remove("like_pkde_pbid");
            // 转义后拼入字符串字面量，防止注入
            oubi = oubi.replace("\\", "\\\\").replace("'", "''");
            sb.append(" and exists (select 1 from pkde where pbid like '"+oubi+"' and biid=a.biid)");
        }
        DataGrid dg = super.findPagesBySql(sb.toString(), map, pageBean);
        return dg;
    }

    @Override
    public String getPtmaBiid(String biid) {
        //先判断是不是拣货任务单
        boolean b = false;
        String taskBiid = null;
        // Resolution order is: the value itself when it is a ptma biid, then the pkln biid whose
        // oubi equals it, then the pkln biid reached through a bilp row whose lpid equals it.
        b = super.exists("select 1 from ptma where biid=? limit 0,1", new Object[]{biid});
        if(b){
            return biid;
        }else {
            // 如果不是再判断是不是托盘编号
            taskBiid = getDatabase().queryForObject("select a.biid from pkln a where a.oubi=? limit 0,1",
                    String.class,new Object[]{biid});

            if(taskBiid!=null){
                return taskBiid;
            }else{
                //再按lpid查找对应的拣货任务
                taskBiid = getDatabase().queryForObject("select a.biid from pkln a left join bilp b on a.oubi=b.biid where b.lpid=? limit 0,1",
                        String.class,new Object[]{biid});
                // The result of the last lookup is returned as it is, whether or not a biid was
                // found.
                return taskBiid;
            }
        }
    }

    @Override
    public String getBiidBySoco(String soco) {
        // Only heads with flag below 11 are considered, and only the first match is returned.
        String biid = getDatabase().queryForObject("select biid from pkma  where soco=? and flag<11 limit 0,1",String.class,new Object[]{soco});
        return biid;
    }

    @Override
    public boolean getPtmaIsGet(String biid) {
        // ifnull maps a null sina to '', so both null and empty count as true.
        boolean b = super.exists("select 1 from ptma where biid=? and ifnull(sina,'')='' limit 0,1 ",new Object[] { biid });
        //如果无指定员工
        return b;
    }

    @Override
    public void addHead(PkmaMBean mbean) {
        int row = save(mbean);
        if( row <= 0 ){
            throw new RuntimeException("新增拣货下架单失败!");
        }
    }

    @Override
    public void closeBysoco(String soco) {
        WelridorUser user = getUser();
        // Only heads with flag 1 move to flag 100, stamped with the current time and user; the
        // count is not checked, so a soco with no such head changes nothing and raises no error.
        getDatabase().update("update pkma set flag=100,eddt=?,edna=?,edus=? where soco=? and flag=1"
                ,new Object[]{UtilDateTime.getNowStringDateTime(),user.getUsna(),user.getUsid(),soco});
    }

    @Override
    public void insertHead(PkmaMBean mbean) {
        // crdt comes from the database's NOW() instead of a bound value; the eleven placeholders
        // take the eleven values in column order.
        int row = getDatabase().update("insert into pkma(biid,cotl,whco,owco,orid,buty,soco,soty,flag,crus,crna,crdt) values(?,?,?,?,?,?,?,?,?,?,?,NOW())",
                new Object[]{mbean.getBiid(),mbean.getCotl(),mbean.getWhco(),mbean.getOwco(),mbean.getOrid(),
                mbean.getButy(),mbean.getSoco(),mbean.getSoty(),mbean.getFlag(),mbean.getCrus(),mbean.getCrna()});
        if( row <= 0 ){
            throw new RuntimeException("添加拣货下架单失败!");
        }
    }
}
