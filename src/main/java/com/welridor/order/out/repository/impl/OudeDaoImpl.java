/*
 * Reads and updates rows of table oude, which are looked up by biid together with inco or roid,
 * and inserts oude and csde rows in JDBC batches. The constructor registers named SQL templates in
 * QueryDataMap, and every other method runs its own SQL through the inherited getDatabase, exists,
 * appendInSql and save helpers. Rows carry a qty plus three counters, gqty, tqty and fqty; the
 * increment methods add to one counter and throw a RuntimeException when no row is changed. The
 * check methods answer true when no row of the biid is still short of qty. Many reads join inve on
 * inco or baco against gco, and join obma on biid.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.CsdeDBean;
import com.welridor.api.order.out.domain.OudeDBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.impl.AbstractDorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.repository.interfaces.OudeDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * Database access and the exists, appendInSql and save helpers come from
 * AbstractDorderRepositoryImpl typed on OudeDBean.
 */
@Repository
@DataRoute("wms02")
public class OudeDaoImpl extends AbstractDorderRepositoryImpl<OudeDBean> implements OudeDao {


		
	/**
	 * Each construction stores five query templates under fixed keys in QueryDataMap, so callers
	 * that look them up by key depend on this constructor having run.
	 */
	public OudeDaoImpl() {
		QueryDataMap.put("oudeQueryDetailDataSql", "select a.*,b.gna,b.tyco from oude a left join inve b on a.inco=b.gco where 1=1 ${whereSql} ");
		// ispk is 0 when inpr is S, G or Y and 1 otherwise, the same inpr set that initIspk uses;
		// qty is always the literal 1.
		QueryDataMap.put("outOrderSerchInve", "select a.*,case when a.inpr in('S','G','Y') then 0 else 1 end as ispk,1 as qty from inve a where 1=1 ${whereSql} ");
		// weighs is qty times newe, with a missing newe counted as 0, cast to decimal(15,3); for
		// example qty 4 and newe 0.25 give 1.000.
		QueryDataMap.put("oudeWeighQueryDetail", "select a.inco,b.gna,a.qty,cast(a.qty*ifnull(b.newe,0) as decimal(15,3)) as weighs from oude a left join inve b on a.inco=b.gco where 1=1 ${whereSql} ");
		// Keeps only biids that have no obbm row and no rema row with flag 11 (matched on soco),
		// then sums qty per biid and inco.
		QueryDataMap.put("oudeOneOqcQueryDetail", "select a.biid,a.inco,m.gna as inna,sum(a.qty) qty from oude a left join inve m on a.inco = m.gco left join obma b on a.biid=b.biid left join obbm c on a.biid=c.biid left join rema d on a.biid=d.soco and d.flag=11 where c.biid is null and d.biid is null ${and exists (select 1 from pkln where biid='#[ptmabiid]#' and oubi=a.biid)} group by a.biid,a.inco");
	    QueryDataMap.put("owcoForOrderSQL", "select a.biid,a.inco,a.baco,b.tyco,b.colo,b.inst from oude a left join inve b on a.inco = b.gco where 1=1 ${whereSql} ");
	}
	@Override
	public boolean existOrderDetail(String biid) {
		boolean b=super.exists("select 1 from oude where biid=? limit 0,1 ",new Object[]{biid});
		return b;
	}

	@Override
	public boolean detailRowExists(OudeDBean dbean) {
		boolean b=super.exists("select 1 from oude where biid=? and inco=? limit 0,1",new Object[]{dbean.getBiid(),dbean.getInco()});
		return b;
	}

	@Override
	public void updateRowForInsert(OudeDBean dbean) {
		// The update must touch exactly one row; zero matches or several rows with the same biid
		// and inco both throw.
		int row=this.getDatabase().update("update oude set qty=qty+? where biid=? and inco=? ", new Object[]{dbean.getQty().doubleValue(),dbean.getBiid(),dbean.getInco()});
		if(row !=1 ){
			throw new RuntimeException("保存明细时修改行数据失败!");
		}
	}

    @Override
    public void updateDetail(OudeDBean dbean) {
        // Sets qty absolutely rather than adding to it; one or more matched rows count as success.
        int row=this.getDatabase().update("update oude set qty=? where biid=? and roid=? ", new Object[]{dbean.getQty().doubleValue(),dbean.getBiid(),dbean.getRoid()});
        if(row <=0 ){
            throw new RuntimeException("保存明细时修改行数据失败!");
        }
    }

    @Override
	public void updateOudeFinshedFqty(OudeDBean dbean) {
		// Sums the pkde rows of biid soco per pbid, inco and pbty, and adds each sum to the gqty
		// of the oude row whose biid equals pbid, keeping only groups whose pbty equals soty.
		int i=this.getDatabase().update(
		  "update oude a  join (select pbid,inco,SUM(qty) AS qty,pbty FROM pkde WHERE biid = ? GROUP BY pbid,inco,pbty) b on a.biid=b.pbid and a.inco=b.inco set a.gqty=IFNULL(a.gqty,0)+b.qty where b.pbty=?"
			,new Object[]{dbean.getSoco(),dbean.getSoty()});
		if(i <= 0){
			throw new RuntimeException("更新销售订单已分拣数量失败!");
		}
	}

	@Override
	public boolean checkOrderGqtyisFinish(String biid) {
	  // Looks for any row whose gqty, with null counted as 0, differs from qty; a biid with no
	  // rows therefore counts as finished.
	  boolean existsFlag= super.exists("select  1 from oude where biid=? and  ifnull(gqty,0)<>qty LIMIT 0,1 ", new Object[]{biid});
	  if(existsFlag){
		  return false; //存在返回false;
		}
		return true;
	}

	@Override
	public void updateOudeTqty(String biid, Double qty,String inco) {
		// Adds qty to tqty and throws, naming biid and inco, when no row matches.
		int row=this.getDatabase().update("update oude set tqty=tqty+? where biid=? and inco=?", new Object[]{qty,biid,inco});
		if(row <=0 ){
			throw new RuntimeException("更新销售订单["+biid+"]物料["+inco+"]已锁库数量失败!");
		}
		
	}

	@Override
	public void importOudeDatas(final List<OudeDBean> list,final Map<String, String> map) {
		// The inserted biid is not the bean's own but the value that map holds for it, so the map
		// needs an entry for every source biid in the list.
		String sql="insert into oude(biid,roid,inco,baco,bxfl,qty,fqty,gqty,tqty,ispk) values(?,?,?,?,?,?,?,?,?,?)";
		this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				OudeDBean oude=list.get(i);
				// roid is the batch index padded to five digits, starting from 0: index 0 gives
				// 00000 and index 12 gives 00012. Past 99999 only the last five digits are kept.
				String roid="00000"+Integer.toString(i);
				ps.setString(1, map.get(oude.getBiid()));
				ps.setString(2, roid.substring(roid.length()-5));
				ps.setString(3, oude.getInco());
				ps.setString(4, oude.getBaco());
				ps.setString(5, "04");//设置箱规类型
				// qty is bound as text, while fqty, gqty and tqty all start at the text 0.00.
				ps.setString(6, Double.toString(oude.getQty()));
				ps.setString(7, "0.00");
				ps.setString(8, "0.00");
				ps.setString(9, "0.00");
				ps.setString(10, Integer.toString(oude.getIspk()));
			}
			
			@Override
			public int getBatchSize() {
				return list.size();
			}
		});
	}

	@Override
	public boolean checkOrderTqtyisFinish(String biid) {
		// Returns true when no row of the biid has qty above tqty (null as 0), and also when the
		// biid has no rows.
		boolean b=super.exists("select 1 from oude where qty>IFNULL(tqty,0) and biid=? limit 0,1",new Object[]{biid});
		return !b;
	}

	@Override
	public List<Map<String, Object>> getOrderSkus(List<String> biids) {
		List<Object> pslist=new ArrayList<>();
		// appendInSql is given the empty pslist while it builds the in-list, and pslist then
		// serves as the argument array. The result sums qty per inco and baco across all listed
		// biids and returns that sum as both qty and fqty.
		List<Map<String, Object>> maps=this.getDatabase().queryForList("select a.inco,a.baco,sum(a.qty) as qty,sum(a.qty) as fqty from oude a where a.biid in"+super.appendInSql(pslist, biids)+" group by a.inco,a.baco", pslist.toArray());
		return maps;
	}

	@Override
	public List<Map<String, Object>> getOrderSkusByBiid(List<String> biids) {
		List<Object> pslist=new ArrayList<>();
		// Same totals as getOrderSkus but kept per biid as well, sorted by biid, and without the
		// fqty column.
		List<Map<String, Object>> maps=this.getDatabase().queryForList("select a.biid,a.inco,a.baco,sum(a.qty) as qty from oude a where a.biid in"+super.appendInSql(pslist, biids)+"  group by a.inco,a.baco,a.biid order by a.biid", pslist.toArray());
		return maps;
	}

	@Override
	public String getSumQtyByBiid(String biid, String ispk) {
		StringBuilder sb=new StringBuilder();
		List<Object> pslist=new ArrayList<>();
		pslist.add(biid);
		sb.append("select sum(qty) qty from oude where biid=?");
		// With a null ispk all rows of the biid are summed. When nothing matches, sum yields NULL,
		// so the method returns null rather than 0.
		if(ispk != null){
		    sb.append(" and ispk=?");
		    pslist.add(ispk);
		}
		return this.getDatabase().queryForObject(sb.toString(), String.class, pslist.toArray());
	}

	@Override
	public List<OudeDBean> getOudesByBiid(String biid) {
        RowMapper<OudeDBean> rowMapper=new BeanPropertyRowMapper<>(OudeDBean.class);
		// The biid property of each returned bean holds obma.soco, not oude.biid; it is null when
		// the row has no obma match.
		List<OudeDBean> dbeans=this.getDatabase().query("select  a.inco,a.qty,a.gqty,a.fqty,b.soco as biid,a.bxfl,a.baco  from oude a left join obma b on a.biid=b.biid where a.biid=? ", rowMapper,new Object[]{biid});
		return dbeans;
	}

	@Override
	public List<OudeDBean> getListByBiid(String biid) {
        RowMapper<OudeDBean> rowMapper=new BeanPropertyRowMapper<>(OudeDBean.class);
        // inna is taken from the inve row whose gco equals baco, not inco.
        List<OudeDBean> dbeans=this.getDatabase().query("select  a.*,b.gna as inna from oude a left join inve b on a.baco=b.gco where  a.biid=? ", rowMapper,new Object[]{biid});
        return dbeans;
	}

    @Override
    public void addOudeByList(final List<OudeDBean> list) {
        String sql="insert into oude(biid,inco,qty,rema,roid,tqty,fqty,gqty,ispk,baco,dipr,appr) values(?,?,?,?,?,?,?,?,?,?,?,?)";
        this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {

            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                 OudeDBean oude=list.get(i);
                 String roid="00000"+String.valueOf(i+1);
                 roid=roid.substring(roid.length()-5);
                 ps.setString(1,oude.getBiid());
                 ps.setString(2,oude.getInco());
                 ps.setString(3,String.valueOf(oude.getQty()));
                 ps.setString(4,oude.getRema());
                 ps.setString(5,roid);
                 ps.setString(6,"0.00");
                 ps.setString(7,"0.00");
                 ps.setDouble(8,oude.getGqty().doubleValue());
                 ps.setInt(9,oude.getIspk());
                 ps.setString(10,oude.getBaco());
                 ps.setBigDecimal(11,oude.getDipr());
                 ps.setBigDecimal(12,oude.getAppr());
            }

            @Override
            public int getBatchSize() {
                return list.size();
            }
        });
    }

    @Override
    public String getDetailInfoByBiid(String biid) {
        // inna defaults to an empty string, and qty is cast to a whole number.
        List<Map<String, Object>> maps=this.getDatabase().queryForList("select  a.inco,IFNULL(b.gna,'') as inna,cast(a.qty as DECIMAL(15,0)) qty from oude a left join inve b on a.inco=b.gco where a.biid=? ", new Object[]{biid});
        StringBuilder sb=new StringBuilder();
        if(maps.size() > 0 ){
            // Entries are joined with no separator between rows, so rows (A, 2) and (B, 3) give A
            // 2B 3; an empty result gives an empty string.
            for(Map<String, Object> map:maps){
                sb.append(map.get("inna").toString()+" ");
                sb.append(map.get("qty").toString());
            }
        }
        return sb.toString();
    }

    @Override
    public List<String> checkIsPickFinishByBiids(List<String> list) {
        List<Object> pslist=new ArrayList<>();
        // Returns the biids that are NOT fully picked, those with some row whose qty differs from
        // gqty, each listed once.
        List<String> biids=this.getDatabase().queryForList("select biid from oude where qty<>IFNULL(gqty,0) and biid in"+this.appendInSql(pslist, list)+" group by biid",String.class,pslist.toArray());
        return biids;
    }

    @Override
    public void updateGqtyByMaps(final List<Map<String, Object>> maps) {
        // The trailing guard applies the increment only if gqty plus the amount stays at or below
        // qty. With qty 10 and gqty 8, adding 2 succeeds but adding 3 leaves the row unchanged.
        String sql="update oude set gqty=IFNULL(gqty,0)+? where biid=? and inco=? and qty>=IFNULL(gqty,0)+?";

        this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {

            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                Map<String, Object> dbean=maps.get(i);
                ps.setString(1,dbean.get("qty").toString());
                ps.setString(2,dbean.get("pbid").toString());
                ps.setString(3,dbean.get("inco").toString());
                ps.setString(4,dbean.get("qty").toString());
            }

            @Override
            public int getBatchSize() {
                return maps.size();
            }
        });

    }

    @Override
    public void resetOudeTqty(List<String> biids) {
        List<Object> pslist=new ArrayList<>();
        // Zeroes tqty for every row of the listed biids and throws when none matched.
        int i= this.getDatabase().update("update oude set tqty=0 where  biid in "+ appendInSql(pslist, biids), pslist.toArray());
        if(i <=0){
            throw new RuntimeException("解锁重置销售订单锁定数量!");
        }
    }

    @Override
    public void addDeatil(OudeDBean dbean) {
        // Delegates to the inherited save for a single bean.
        this.save(dbean);
    }

	@Override
	public boolean checkOrderIsFinishByBiid(String biid) {
		// Returns true when no row of the biid has qty above fqty (null as 0).
		boolean b=super.exists("select 1 from oude where qty>IFNULL(fqty,0) and biid=? limit 0,1", new Object[]{biid});
		return !b;
	}
	@Override
	public void updateOudeFqty(OrderSkuBean orderSkuBean) {
		// The guard lets fqty rise only up to qty. With qty 10 and fqty 7, adding 3 succeeds,
		// while adding 4 updates nothing and throws, naming biid and inco.
		int row=this.getDatabase().update("update oude set fqty=IFNULL(fqty,0)+? where qty-IFNULL(fqty,0)>=? and biid=? and inco=?"
				, new Object[]{orderSkuBean.getQty(),orderSkuBean.getQty(),orderSkuBean.getBiid(),orderSkuBean.getInco()});
		if(row<=0){
			throw new RuntimeException("修改销售订单["+orderSkuBean.getBiid()+"]物料["+orderSkuBean.getInco()+"]完成数量失败!");
		}
	}

	public List<OrderSkuBean> getOrderSkuSum(String buty,String soco, List<String> incos) {
			return null;
	}
	@Override
	public void updateOrderFinshedQty(String biid, OrderSkuBean orderSkuBean) {
		  // Same guarded fqty increment as updateOudeFqty, but the biid comes from the argument
		  // instead of the bean.
		  int row=this.getDatabase().update("update oude set fqty=IFNULL(fqty,0)+? where qty-IFNULL(fqty,0)>=? and biid=? and inco=?"
				  , new Object[]{orderSkuBean.getQty(),orderSkuBean.getQty(),biid,orderSkuBean.getInco()});
		  if(row<=0){
			  throw new RuntimeException("修改销售订单["+biid+"]物料["+orderSkuBean.getInco()+"]完成数量失败!");
		  }
		
	}
	
	@Override
	public List<OrderSkuBean> getDLockListByBiid(String biid) {
		RowMapper<OrderSkuBean> rowMapper=new BeanPropertyRowMapper<>(OrderSkuBean.class);
		// Returns, per row, qty minus tqty (null as 0), and only rows where that remainder is
		// positive.
		List<OrderSkuBean> dbeans=this.getDatabase().query(
			 "select  inco,qty-IFNULL(tqty,0) as qty from oude   where  biid=?  and qty-IFNULL(tqty,0)>0", rowMapper,new Object[]{biid});
		return dbeans;
	}
	@Override
	public List<OrderSkuBean> getDBHListByMap(Map<String, Object> map) {
		List<String> ps=new ArrayList<>();
		StringBuffer sqlbf=new StringBuffer();
		// The WHERE conditions on b drop rows without an obma match, so the left join behaves as
		// an inner join. The obbm side must be absent.
		sqlbf.append("select a.inco,sum(a.qty-IFNULL(a.tqty,0)) as qty from oude a left join obma b on a.biid=b.biid left join obbm c on b.biid=c.biid where b.flag<31 and b.allk=1 and b.isck=0 and a.qty-ifnull(a.tqty,0)>0 and c.biid is null");
		// Optional filters are appended in a fixed order (whco, biid, owco, bity, inty), and each
		// adds its parameter in the same order so placeholders and arguments stay aligned.
		if(map.containsKey("whco")){
			sqlbf.append(" and b.whco=?");
			ps.add(map.get("whco").toString());
		}
		if(map.containsKey("biid")){
			sqlbf.append(" and b.biid=?");
			ps.add(map.get("biid").toString());
		}
		if(map.containsKey("owco")){
			sqlbf.append(" and b.owco=?");
			ps.add(map.get("owco").toString());
		}
		if(map.containsKey("bity")){
			sqlbf.append(" and b.bity=?");
			ps.add(map.get("bity").toString());
		}
		if(map.containsKey("inty")){
			sqlbf.append(" and b.inty=?");
			ps.add(map.get("inty").toString());
		}
		// Sums the remaining unlocked quantity per inco across all matching biids.
		sqlbf.append(" group by a.inco");
		RowMapper<OrderSkuBean> rowMapper=new BeanPropertyRowMapper<>(OrderSkuBean.class);
		List<OrderSkuBean> list=this.getDatabase().query(sqlbf.toString(), rowMapper, ps.toArray());
		
		return list;
	}
	
	@Override
	public List<OrderSkuBean> getStockOutPlanDetails(String qtst,String skus, String whco,String owco, int count,String lpco) {
		// Argument order must match the placeholders: skus, whco, owco and lpco first, then qtst
		// when present, and count last for the limit.
		List<Object> ps=new ArrayList<>();
		ps.add(skus);
		ps.add(whco);
		ps.add(owco);
		ps.add(lpco);
		StringBuffer sqlbf=new StringBuffer();
		// Candidate biids have flag 11 and fastStat 0. They have no obbm row and no fsde row for
		// that biid, and their shco has no shop row with alpk 1 and stat 1.
		sqlbf.append("select o.biid from obma o LEFT JOIN obbm d ON d.biid = o.biid where not exists (select 1 from shop where gco=o.shco and alpk=1 and stat=1) and not exists (select 1 from fsde where oubi=o.biid) and o.flag=11 and o.fastStat=0 and d.biid is null and o.skus=? and o.whco=? and o.owco=? and o.lpco=?");
		if(qtst != null && qtst.length() >0){
			sqlbf.append(" and o.qtst=?");
			ps.add(qtst);
		}
		ps.add(count);
		sqlbf.append(" limit 0,?");
		List<String> biids=this.getDatabase().queryForList(sqlbf.toString(),String.class, ps.toArray());
		// The method needs exactly count biids; asking for 5 when only 3 qualify throws before any
		// detail is read.
		if(biids.size()<count){
			throw new RuntimeException("没有满足条件足够的订单!");
		}
		StringBuffer listSql=new StringBuffer();
		List<Object> listps=new ArrayList<>();
		// Detail totals per biid and inco cover only rows whose inco maps to an inve row with inpr
		// P or G.
		listSql.append("select a.biid,a.inco,sum(qty) as qty FROM oude a LEFT JOIN inve b ON a.inco = b.gco WHERE b.inpr IN ('P','G') and a.biid in"+this.appendInSql(listps, biids));
	
		listSql.append(" group by a.biid,a.inco");
		RowMapper<OrderSkuBean> rowMapper=new BeanPropertyRowMapper<>(OrderSkuBean.class);
        List<OrderSkuBean> dbeans=this.getDatabase().query(listSql.toString(), rowMapper,listps.toArray());
		return dbeans;
	}
	@Override
	public List<OrderSkuBean> getOrderSkuListByBiid(String biid) {
		 RowMapper<OrderSkuBean> rowMapper=new BeanPropertyRowMapper<>(OrderSkuBean.class);
		 // All oude columns are selected; BeanPropertyRowMapper fills only the columns that match
		 // an OrderSkuBean property.
		 List<OrderSkuBean> dbeans=this.getDatabase().query("select * from oude where biid=?", rowMapper,new Object[]{biid});
		 return dbeans;
	}
	
	@Override
	public List<OrderSkuBean> getOrderListByBiids(List<String> biids) {
		 List<Object> ps=new ArrayList<>();
		StringBuffer sqlbf=new StringBuffer();
		// Sums qty per inco across all listed biids, dropping the per-order split.
		sqlbf.append("select inco,sum(qty) qty from oude where biid in"+appendInSql(ps, biids));
		sqlbf.append(" group by inco");
		RowMapper<OrderSkuBean> rowMapper=new BeanPropertyRowMapper<>(OrderSkuBean.class);
		List<OrderSkuBean> dbeans=this.getDatabase().query(sqlbf.toString(), rowMapper,ps.toArray());
		return dbeans;
	}
	
	@Override
	public List<OrderSkuBean> getFastNotFinish(String whco, String owco) {
		List<Object> ps=new ArrayList<>();
		ps.add(whco);
		ps.add(owco);
		StringBuffer sqlbf=new StringBuffer();
		// Per inco, sums qty minus tqty over orders of the given whco and owco with fastStat above
		// 0 and flag 11.
		sqlbf.append("select a.inco,sum(a.qty-IFNULL(a.tqty,0)) qty from oude a left join obma b on a.biid=b.biid  where b.whco=? and b.owco=? and b.fastStat>0 and b.flag=11");
		sqlbf.append(" group by a.inco");
		RowMapper<OrderSkuBean> rowMapper=new BeanPropertyRowMapper<>(OrderSkuBean.class);
		List<OrderSkuBean> dbeans=this.getDatabase().query(sqlbf.toString(), rowMapper,ps.toArray());
		return dbeans;
	}
	@Override
	public List<OudeDBean> getListOudeDBean(List<String> biids) {
		List<Object> ps=new ArrayList<>();
		StringBuffer bf=new StringBuffer();
		bf.append(" SELECT d.biid,d.inco,SUM(d.qty) xqty  ");
		bf.append(" FROM oude d JOIN obma a ON a.biid = d.biid");
		// The inner join with obma drops biids that have no obma row. Summed qty comes back as
		// xqty and is mapped onto the bean property of that name.
		bf.append(" where 1=1 and d.biid in "+appendInSql(ps, biids));
		bf.append(" GROUP BY d.biid,d.inco");
		RowMapper<OudeDBean> rowMapper=new BeanPropertyRowMapper<>(OudeDBean.class);
		List<OudeDBean> dbeans=this.getDatabase().query(bf.toString(), rowMapper,ps.toArray());
		return dbeans;
	}
	
	@Override
	public void addCsdeByList(final List<CsdeDBean> list) {
		String sql="insert into csde(biid,inse,qty,amount,inco) values(?,?,?,?,?)";
		this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				CsdeDBean csde=list.get(i);
				ps.setString(1,csde.getBiid());
				ps.setString(2,csde.getInse());
				// qty is bound as text through String.valueOf, so a null qty becomes the string
				// null.
				ps.setString(3,String.valueOf(csde.getQty()));
				ps.setString(4,csde.getAmount());
				ps.setString(5, csde.getInco());
			}
			
			@Override
			public int getBatchSize() {
				return list.size();
			}
		});
	}
	@Override
	public List<OudeDBean> getListByBiid(List<String> biid) {
		RowMapper<OudeDBean> rowMapper=new BeanPropertyRowMapper<>(OudeDBean.class);
        List<Object> ps=new ArrayList<>();
        StringBuffer sb=new StringBuffer();
		// List form of getListByBiid, with inna likewise taken from the inve row matching baco.
		sb.append("select  a.*,b.gna as inna from oude a left join inve b on a.baco=b.gco where a.biid in "+this.appendInSql(ps, biid));
		List<OudeDBean> dbeans=this.getDatabase().query(sb.toString(), rowMapper,ps.toArray());
		return dbeans;
	}
	@Override
	public void batchADDByList(final List<OudeDBean> dbeans) {
		String sql="insert into oude(biid,inco,qty,rema,roid,tqty,fqty,gqty,ispk,baco,dipr,appr) values(?,?,?,?,?,?,?,?,?,?,?,?)";
        this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {

            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                 OudeDBean  oude=dbeans.get(i);
                 ps.setString(1,oude.getBiid());
                 ps.setString(2,oude.getInco());
                 ps.setString(3,String.valueOf(oude.getQty()));
                 ps.setString(4,oude.getRema());
                 ps.setString(5,oude.getRoid());
                 ps.setString(6,"0.00");
                 ps.setString(7,"0.00");
                 // A null gqty is stored as 0. roid comes from the bean rather than the batch
                 // index, and ispk is always 1.
                 ps.setDouble(8,oude.getGqty()==null ? 0:oude.getGqty().doubleValue());
                 ps.setInt(9,1);
                 ps.setString(10,oude.getBaco());
                 ps.setBigDecimal(11,oude.getDipr());
                 ps.setBigDecimal(12,oude.getAppr());
            }

            @Override
            public int getBatchSize() {
                return dbeans.size();
            }
        });
		
	}
	@Override
	public OrderSkuBean checkDetailsByBiids(List<String> biids) {
		RowMapper<OrderSkuBean> rowMapper=new BeanPropertyRowMapper<>(OrderSkuBean.class);
        List<Object> ps=new ArrayList<>();
        StringBuffer sb=new StringBuffer();
		// Finds one detail whose baco has no inve row. When every baco matches, Spring's
		// queryForObject throws EmptyResultDataAccessException instead of returning null.
		sb.append("select  a.biid,a.inco from oude a left join inve b on a.baco=b.gco where b.gco is null and  a.biid in "+this.appendInSql(ps, biids)+" limit 0,1");
		OrderSkuBean dbean=this.getDatabase().queryForObject(sb.toString(), rowMapper,ps.toArray());
		return dbean;
	}
	@Override
	public void initIspk(List<String> biids) {
		List<Object> ps=new ArrayList<>();
		StringBuffer sb=new StringBuffer();
		// For rows whose inco maps to inpr Y, G or S, sets ispk to 0 and resets gqty to 0. The
		// condition on b excludes unmatched rows, and the update count is not checked.
		sb.append("update oude a left join inve b on a.inco=b.gco set a.ispk=0,a.gqty=0.0 where b.inpr in('Y','G','S') and a.biid in"+this.appendInSql(ps, biids));
		this.getDatabase().update(sb.toString(),ps.toArray());
	}
	@Override
	public List<OudeDBean> getByBiid(String biid) {
		RowMapper<OudeDBean> rowMapper=new BeanPropertyRowMapper<>(OudeDBean.class);
        StringBuffer sb=new StringBuffer();
		// Same query as getListByBiid for a single biid.
		sb.append("select  a.*,b.gna as inna from oude a left join inve b on a.baco=b.gco where a.biid = ?");
		List<OudeDBean> dbeans=this.getDatabase().query(sb.toString(), rowMapper,new Object[]{biid});
		return dbeans;
	}
}
