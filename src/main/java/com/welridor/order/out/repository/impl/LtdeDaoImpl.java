/*
 * Maintains ltde rows, which tie a plan biid to its source orders (oubi), and supports sorting
 * carts, printing and batch weighing for them. The batch inserts number rows in list order and
 * look up each source order's soid in the supplied oubiSoid map, and updateLtdeFinshedFqty later
 * adds picked quantities from pkde. ydcMatchBill binds sorting carts through cbms and
 * getOubiByCars resolves them back. updatePrflByOubi raises the print counters in prfl and
 * checkIsPrint checks them.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.impl.AbstractDorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.CbmsBean;
import com.welridor.order.out.domain.LtdeDBean;
import com.welridor.order.out.repository.interfaces.LtdeDao;
import com.welridor.stock.domain.SlstBean;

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
 * 备货计划实现类
 */
@Repository
@DataRoute("wms02")
public class LtdeDaoImpl extends AbstractDorderRepositoryImpl<LtdeDBean> implements LtdeDao {
	
	public LtdeDaoImpl(){
		
		QueryDataMap.put("ltdeQueryDetailDataSql", "select a.*,b.gna as inna from ltde a left join inve b on a.inco = b.gco "
				                                 + "where 1=1 ${whereSql} ");
		//查询批量称重时的订单
		QueryDataMap.put("ltdeOqcbatchQueryDetailDataSql", "select b.biid,b.inty,b.whco,b.skun,b.tanu,w.gna as whna,case when c.biid is not null then '已取消' else '' end as iscancel from ltde a left join obma b on a.oubi = b.biid left join whco w on w.gco = b.whco left join obbm c on c.biid = a.oubi where 1=1 ${whereSql}  GROUP BY b.biid,b.inty,b.whco,b.skun,b.tanu,w.gna");

		QueryDataMap.put("CloseltdeSCanDetailDataSql","select b.soid,a.biid,a.lpid  from bilp  a  join  pkln b on b.oubi = a.biid where  b.stat='1'  ${whereSql} group by b.oubi");
		
		QueryDataMap.put("ltdeOqcSCanDetailDataSql","SELECT a.biid,a.lpid from obma a  LEFT JOIN ltde b on a.biid=b.oubi  LEFT JOIN fsde d on a.biid=d.oubi  where 1=1 and a.flag<'100' and a.flag>'1'  ${whereSql}");
		
		//查询称重窗口备货计划信息
		QueryDataMap.put("getOutOrderDataSql","SELECT c.biid,IFNULL(c.tale,0) AS tale,c.lpco,b.lpid,c.skun,c.tanu,d.buyerrema, s.gna AS fsna,(select distinct invoiceno from tb_invoice where orderbiid=a.oubi ORDER BY invoiceno desc LIMIT 1) as invoiceno, c.invo,d.rena,d.reca,d.rsad,'填充' AS action,a.soid,ifnull(d.prfl,0) prfl FROM ltde a left JOIN obma c ON a.oubi=c.biid LEFT JOIN bilp b ON c.biid=b.biid and b.numb=1 LEFT JOIN noin d ON c.biid=d.biid LEFT JOIN shop s ON c.shco=s.gco WHERE 1=1 ${whereSql} group by c.biid,c.tale,c.lpco,b.lpid,c.skun,c.tanu,d.buyerrema,s.gna, c.invo,d.rena,d.reca,d.rsad,a.soid,d.prfl");
		
		//称重明细,排除已取消订单
		QueryDataMap.put("weighLtdeCS","select a.inco,b.gna,a.qty,cast(a.qty*ifnull(b.newe,0) as decimal(15,3)) as weighs,a.oubi from ltde a left join inve b on a.inco=b.gco left join obbm c on a.oubi=c.biid where c.biid is null ${whereSql} ");
	}

	//创建备货计划明细
	@Override
	public void createLtdeTask(LtdeDBean dbean,Map<String,Integer> oubiSoid,
			List<Map<String, Object>> orderOSkus) {
		
	    String sql = "insert into ltde(biid,roid,inco,baco,qty,orid,soid,tqty,oubi,prfl) "
              + "values(?,?,?,?,?,?,?,?,?,?)";
       this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
          @Override
          public void setValues(PreparedStatement ps, int i) throws SQLException{
             Map<String, Object> orderSku = orderOSkus.get(i);

             String oubi=orderSku.get("biid").toString();
             
             // Every source order in the list needs an entry in oubiSoid; otherwise toString on
             // the null entry throws.
             String soid=oubiSoid.get(oubi).toString();
             
             // Uses the same five-digit numbering as the other inserts: row i gets i+1 padded,
             // e.g. i=0 gives 00001.
             String roid = "00000" + String.valueOf(i+1);
             roid = roid.substring(roid.length() - 5); 
             ps.setString(1, dbean.getBiid());
             ps.setString(2, roid);
             ps.setString(3, orderSku.get("inco").toString());
             ps.setString(4, orderSku.get("baco").toString());
             ps.setString(5, orderSku.get("qty").toString());
             ps.setString(6, dbean.getOrid());
             ps.setString(7, soid);
             // tqty and the print count both start at 0.
             ps.setString(8, "0");
             ps.setString(9,oubi); //原订单订单号
             ps.setString(10,"0");//打印次数
          }
       
          @Override
          public int getBatchSize() {
            return orderOSkus.size();
          }
       });
	}
	@Override
	public void updateLtdeFinshedFqty(LtdeDBean dbean) {
		
		// Sums the picked quantities in pkde for the pick document held in soco, per source order
		// and item, and adds them to fqty of each plan row. Rows with nothing picked get 0 added
		// through IFNULL.
		int i = super.getDatabase().update("update ltde a left join (select pbty,pbid,inco,SUM(qty) AS qty FROM pkde WHERE biid = ? GROUP BY pbty,pbid,inco) b on a.oubi=b.pbid and a.inco=b.inco set a.fqty=a.fqty+IFNULL(b.qty,0) where a.biid=?", 
				new Object[]{dbean.getSoco(),dbean.getBiid()});
		if(i<=0) throw new RuntimeException("更新备货计划已分拣数量失败!");
	}
	
	@Override
	public void createLtdeTaskBySlsts(LtdeDBean dbean,
			List<SlstBean> slsts,Map<String,Integer> oubiSoid) {
		
	    String sql = "insert into ltde(biid,roid,inco,baco,qty,orid,soid,tqty,oubi,prfl) "
              + "values(?,?,?,?,?,?,?,?,?,?)";
       this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
          @Override
          public void setValues(PreparedStatement ps, int i) throws SQLException{
             SlstBean orderSku = slsts.get(i);

             String roid = "00000" + String.valueOf(i+1);
             roid = roid.substring(roid.length() - 5); 
             ps.setString(1, dbean.getBiid());
             ps.setString(2, roid);
             ps.setString(3, orderSku.getInco());
             // The item code is also written to baco, and the slst's own biid serves as the source
             // order.
             ps.setString(4, orderSku.getInco());
             ps.setString(5, orderSku.getQty());
             ps.setString(6, dbean.getOrid());
             ps.setString(7, oubiSoid.get(orderSku.getBiid()).toString());
             ps.setString(8, "0");
             ps.setString(9,orderSku.getBiid());
             ps.setString(10,"0");
          }
       
          @Override
          public int getBatchSize() {
            return slsts.size();
          }
       });
	}

	@Override
	public String getOubiByCars(String carid) {

		RowMapper< CbmsBean> rowMapper = new BeanPropertyRowMapper<CbmsBean>(CbmsBean.class);
		CbmsBean cbms = super.getDatabase().queryForObject("select l.biid,l.oubi from ltde l left join cbms c on l.biid=c.biid where carid=? LIMIT 0,1", rowMapper, new Object[]{carid});
		
		if(cbms==null){
			return null; 
		}else{
			// The result joins the plan biid and the source order with ###, e.g. L1###O1.
			return cbms.getBiid()+"###"+cbms.getOubi();
		}
	}   
              
                
	@Override
	public List<String> getOubiByBiid(String biid) {
		
		List<String>  oubis = new ArrayList<String>();
		// Lists the distinct source orders in pkln for this biid whose stat is '0'.
		oubis = super.getDatabase().queryForList("select oubi  from pkln where biid = ? and stat ='0' group by oubi  " , String.class, new Object[]{biid});
		
		return oubis;
	}
	@Override
	public String ydcMatchBill(String crus, String biid, String carid) {

		//判断移动车是否已经占用
		String sql="select 1 from cbms where carid=? ";
		// A cart can be bound only once: any existing cbms row for it makes this method return a
		// message instead of inserting.
		boolean bool=super.exists(sql, new Object[]{carid});
		if(bool) return "移动车["+carid+"]已被占用!";
		
		//分拣车绑定备货计划单
		int i = super.getDatabase().update("insert into cbms(biid,carid,crus,crdt) values(?,?,?,NOW())", new Object[]{biid,carid,crus});
		
		if(i<=0) return "分拣车绑定备货计划单失败!";
		
		// null signals success; failures are returned as message text rather than thrown.
		return null;
	}


	@Override
	public void updatePrflByOubi(String biid) {
		
		// Raises the print count on every plan row of the source order, treating null as 0.
		int i = super.getDatabase().update("update ltde set prfl=IFNULL(prfl,0)+1 where oubi=?", 
				new Object[]{biid});
		if(i<=0) throw new RuntimeException("修改备货计划明细["+biid+"]打印次数失败!");
		
	}


	@Override
	public boolean checkIsPrint(String biid) {
		// Looks for a row that has never been printed. The method returns true only when no such
		// row exists, which includes a plan with no rows.
		boolean b=super.exists("select 1 from ltde where biid=? and IFNULL(prfl,0)<=0 limit 0,1", new Object[]{biid});
		return !b;
	}


	@Override
	public String getLtamBiidByLpid(String lpid) {
		
		//根据lpid查询备货计划单号
		String biid = super.getDatabase().queryForObject("select a.biid from ltde a left join bilp b on a.oubi=b.biid where b.lpid=? order by a.biid asc limit 0,1", String.class, new Object[]{lpid});
		
		return biid;
	}


	@Override
	public void addDeatil(LtdeDBean dbean) {
		
		int row = super.save(dbean);
		if(row<=0) throw new RuntimeException("新增备货计划明细["+dbean.getBiid()+"]失败!");
		
	}


	@Override
	public void updateDetail(LtdeDBean dbean) {
	}


	@Override
	public boolean detailRowExists(LtdeDBean dbean) {
		return false;
	}


	@Override
	public void updateRowForInsert(LtdeDBean dbean) {
	}


	public List<OrderSkuBean> getOrderSkuSum(String buty, String soco,
			List<String> incos) {
		return null;
	}


	@Override
	public void updateOrderFinshedQty(String biid, OrderSkuBean bean) {
	}


	@Override
	public void checkisBatchWeigh(String biid) {
		
		// Throws when the plan has an uncancelled source order whose stat is below 20.
		boolean b = super.exists("select 1 from ltde a left join obma b on a.oubi=b.biid left join obbm c on a.oubi=c.biid "+ 
				" where a.biid=? and  c.biid is null and b.stat<20 limit 0,1" , new Object[]{biid});
		
		if(b) throw new RuntimeException("备货计划["+biid+"]存在未完成复核的订单，不允许批量称重，请核实!");
		
	}


	@Override
	public List<LtdeDBean> getDbeanltde(String oubi) {

		RowMapper< LtdeDBean> rowMapper = new BeanPropertyRowMapper<LtdeDBean>(LtdeDBean.class);
		
		List<LtdeDBean> dbeans =  super.getDatabase().query("select * from ltde where oubi=? ", rowMapper, new Object[]{oubi});
		
		return dbeans;
	}

 
	@Override
	public String getSotyByaico(String biid) {
		
		// The argument is matched against ltma.aico rather than biid, and the first soty found is
		// returned.
		String soty = super.getDatabase().queryForObject("select soty from ltma where aico=? limit 0,1", String.class, new Object[]{biid});
		return soty;
	}

}
