/*
 * Stores and reads weighing records in pkwe on the "wms02" route, joining obma for package data
 * and olma and obbm for checks. Records are added through the inherited save, updated by lpid, and
 * read back by biid, lpid, or biid with numb. getPkweInfo lists only SF rows whose status is 0,
 * and updateStatus sets a biid's rows to 1 or 2, which takes them out of that list.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.repository.interfaces.PkweDao;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute(value = "wms02")
public class PkweDaoImpl extends AbstractRepositoryImpl<PkweBean>  implements PkweDao {

    public  PkweDaoImpl(){
        QueryDataMap.put("weighQueryDataSql","select a.* from pkwe a where 1=1 ${whereSql} ");
    }

    /**
     * 保存称重信息
     */
    @Override
    public void addWeig(PkweBean pkwe) {

        int i = save(pkwe);
        if(i<=0){
            throw new RuntimeException("保存称重信息失败");
        }

    }

    /**
     * 修改称重信息
     */
    @Override
    public void updateWeig(PkweBean pkwe) {

        // Updates by lpid alone, so every pkwe row with that lpid is overwritten; zero rows
        // throws, and any positive count is accepted.
        int i = getDatabase().update("update pkwe set weig=?,usid=?,usna=?,crdt=? where lpid=?",new Object[]{
                pkwe.getWeig(),pkwe.getUsid(),pkwe.getUsna(),pkwe.getCrdt(),pkwe.getLpid()
        });
        if(i<=0){
            throw new RuntimeException("修改称重信息失败");
        }
    }

    /**
     * 根据LPID判断是否存在重量
     * @param lpid
     * @return
     */
    @Override
    public boolean existsByLpid(String lpid) {
        return super.exists("select 1 from pkwe where lpid=? limit 0,1",new Object[]{lpid});
    }

    /**
     * 获取包裹信息，称重单id，lpid(箱号)，重量
     */
    @Override
    public List<PkweBean> getPakeges(String biid) {

        RowMapper<PkweBean> rowMapper = new BeanPropertyRowMapper<PkweBean>(PkweBean.class);
        // Starts from obma, so an obma row with no pkwe match still comes back with weig and num
        // as 0; soco is returned under the name biid and numb under num.
        List<PkweBean> pkwes = getDatabase().query("select IFNULL(b.weig,0) weig,IFNULL(b.numb,0) num, a.soco as biid,a.lpid,a.lpco from obma a left join pkwe b on a.biid=b.biid where a.biid=?",rowMapper,
                new Object[] { biid });
        return pkwes;
    }

    /**
     * 判断单据是否已有称重记录
     */
    @Override
    public boolean existsByBiid(String biid) {
        return super.exists("select 1 from pkwe where biid=? limit 0,1",new Object[]{biid});
    }

    /**
     * 根据单据号查找称重重量
     * */
    @Override
    public PkweBean getPkweByBiidAndNumb(String biid,int numb) {
        RowMapper<PkweBean> rowMapper = new BeanPropertyRowMapper<PkweBean>(PkweBean.class);
        // Both biid and numb must match.
        PkweBean pkwe = getDatabase().queryForObject("select * from pkwe where biid=? and numb=?",rowMapper,new Object[]{biid,numb});
        return pkwe;
    }

    /**
     * 根据lpid和拣货任务单id判断称重单是否被取消
     * */
    @Override
    public boolean checkIscancelByBidd(String lpid, String biid) {
        // True when an obma row with this lpid and biid has an obbm row with the same biid.
        return super.exists("SELECT 1 FROM obma a JOIN obbm b ON a.biid = b.biid WHERE  a.lpid = ? and a.biid = ? limit 0,1",
                new Object[]{lpid,biid});
    }

    /**
     * 根据biid以及lpid获取包裹信息
     * @param lpid
     * @param biid
     * @return
     */
    @Override
    public PkweBean getPkweBeanByBiidAndLpid(String lpid, String biid) {
        RowMapper<PkweBean> rowMapper = new BeanPropertyRowMapper<PkweBean>(PkweBean.class);
        // The binding order, lpid and then biid, follows the order of the parameters.
        PkweBean pkwe = getDatabase().queryForObject("select * from pkwe where  lpid=? and biid=? limit 0,1",rowMapper,new Object[]{lpid,biid});
        return pkwe;
    }
    @Override
    public PkweBean getPkweBybiid(String biid) {
        RowMapper<PkweBean> rowMapper = new BeanPropertyRowMapper<PkweBean>(PkweBean.class);
        PkweBean pkwe = getDatabase().queryForObject("select * from pkwe where biid=? limit 0,1",rowMapper,new Object[]{biid});
        return pkwe;
    }

    /**
     * 获取顺丰包裹的pkwe称重信息
     */
    @Override
    public List<Map<String, Object>> getPkweInfo(Long querySize, String whco) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" select a.biid as biid,b.lpco as lpco,a.weig as weig,a.lpid as lpid,a.status as status from pkwe a ");
        // The inner joins drop any pkwe row that lacks a matching obma or olma row.
        stringBuilder.append(" inner join obma b on a.biid = b.biid ");
        stringBuilder.append(" inner join olma c on a.biid = c.soco ");

        Object[] params;
        // When whco is present, it is bound as the only value inside "in(?)", so only one
        // warehouse code is matched; a null whco removes the filter.
        if(whco!=null){
            stringBuilder.append(" where b.lpco='SF' and a.status=0 and b.whco in(?) order by a.crdt desc limit 0,");
            params = new Object[]{whco};
        }else{
            stringBuilder.append(" where b.lpco='SF' and a.status=0 order by a.crdt desc limit 0,");
            params = new Object[0];
        }
        // querySize is added to the text after "limit 0,", so it caps the number of rows, which
        // come newest crdt first.
        List<Map<String , Object>> pkList = getDatabase().queryForList(stringBuilder.toString()+querySize,params);
        return pkList;
    }

    /**
     * 通过单据号修改状态
     */
    @Override
    public int updateStatus(String biid,boolean flag) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" update pkwe set status=? where  biid =? ");
        int row = 0;
        // true sets status 1 and false sets 2; the row count is returned, 0 when no row has this
        // biid, and no exception is thrown.
        if(flag){
             row = getDatabase().update(stringBuilder.toString(),new Object[]{1,biid});
        }else {
             row = getDatabase().update(stringBuilder.toString(),new Object[]{2,biid});
        }
        return  row;
    }

}
