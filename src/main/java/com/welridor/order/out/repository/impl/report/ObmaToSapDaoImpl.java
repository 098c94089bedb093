package com.welridor.order.out.repository.impl.report;

import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleHead;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.report.ObmaToSapBean;
import com.welridor.order.out.domain.report.OudeToSapBean;
import com.welridor.order.out.domain.report.OudedetailToSapBean;
import com.welridor.order.out.repository.interfaces.report.IObmaToSapDao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * Spring bean for the SAP export tables; every statement runs through getDatabase() from
 * AbstractMorderRepositoryImpl, and bean-returning reads use BeanPropertyRowMapper, so select
 * aliases must match bean property names.
 */
@Repository
@DataRoute("wms02")
public class ObmaToSapDaoImpl extends AbstractMorderRepositoryImpl<ObmaToSapBean> implements IObmaToSapDao {
	
	/**
	 * The constructor only registers two SQL templates in the shared QueryDataMap, keyed by name,
	 * so code that looks them up by key must not run before this bean is created.
	 */
	public ObmaToSapDaoImpl() {
		super();
		// Head list template: it sums qty and supr from sap_so_detail for each head. Because the
		// detail join is a left join, a head with no lines still appears, with null sums. The
		// ${whereSql} marker follows "where 1=1", so any filter put in its place has to begin with
		// "and".
		QueryDataMap.put("obmatosapQuery", "select a.biid,a.moid,a.ppdt,"
				+ "a.iswy,a.rsap,a.rsdt,a.rema,a.chdt,a.crus,"
				+ "a.crdt,a.sapno, a.whco,b.gna as whna,a.fsid,"
				+ "c.gna as fsna,c.coid,sum(supr) as supr,sum(qty) as qty  "
				+ "from sap_so_head a "
				+ "left join whco b on b.gco=a.whco "
				+ "left join shop c on c.gco=a.fsid "
				+ "left join sap_so_detail s on s.biid=a.biid  "
				+ "where 1=1 ${whereSql}  "
				+ "group by a.biid,a.moid,a.ppdt,a.iswy,"
				+ "a.rsap,a.rsdt,a.rema,a.chdt,a.sapno,a.crus,"
				+ "a.crdt,a.whco,b.gna,a.fsid,c.gna,c.coid");
		
		// Detail list template: it returns every sap_so_detail column along with the item name,
		// asco, and the loid/soid/quid of the shop that the owning head points at through fsid.
		QueryDataMap.put("obmatosapDataSql","select a.*,i.gna as inna,"
				+ "i.asco,c.loid,c.soid,c.quid from sap_so_detail a left join sap_so_head b on b.biid=a.biid "
				+ "left join inve i on i.gco=a.inco "
				+ "left join shop c on c.gco=b.fsid where 1=1 ${whereSql} ");


	}
	
	/**
	 * Writes a single head row, taking every column from the bean, rsap, rsdt and stat included.
	 * Nothing here fills in defaults, so any null in the bean is stored as NULL.
	 */
	@Override
	public void addhead(ObmaToSapBean bean){
		String sql = "INSERT into sap_so_head(biid,orid,whco,crdt,crus,chdt,fsid,moid,rsap,rsdt,rema,ryti,iswy,ppdt,sapno,stat) "+
	                 "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		 getDatabase().update(sql, bean.getBiid(),bean.getOrid(),bean.getWhco(),bean.getCrdt(),bean.getCrus(),
				             bean.getChdt(),bean.getFsid(),bean.getMoid(),bean.getRsap(),bean.getRsdt(),bean.getRema(),
				             bean.getRyti(),bean.getIswy(),bean.getPpdt(),bean.getSapno(),bean.getStat());

	}
	
	/**
	 * Writes one detail row under a roid that the caller supplies, for example one built from
	 * getbymaxroid. No duplicate check is made; checkExist is the method that tells whether the
	 * inventory code is already on the bill.
	 */
	@Override
	public void adddetail(OudeToSapBean bean){
		String sql = "insert into sap_so_detail(biid,roid,inco,pric,qty,supr,bath,orty)"+
                 "values(?,?,?,?,?,?,?,?)";
          getDatabase().update(sql, bean.getBiid(),bean.getRoid(),bean.getInco(),bean.getPric(),bean.getQty(),
                                    bean.getSupr(),bean.getBath(),bean.getOrty());

	}
	
	/**
	 * Throws unless exactly one head row was removed, so both a missing biid and a biid held by
	 * more than one row fail.
	 */
	@Override
	public void deleteMbeanByBiid(String biid){
		String sql = "delete from sap_so_head where biid=?";
		int row=getDatabase().update(sql,biid);
		if (row != 1) {
			throw new RuntimeException("删除单头["+biid+"]失败!");
		}
	}
	
	/**
	 * Deletes every line of the bill and skips the row-count check, so a bill that has no lines
	 * goes through without error.
	 */
	@Override
	public void deleteDbeanBybiid(String biid){
		String sql = "delete from sap_so_detail where biid=?";
		getDatabase().update(sql,biid);
	}
	
	/**
	 * Deletes the given line numbers of a single bill and throws when nothing was deleted. When
	 * only part of the roid list matches, it still succeeds.
	 */
	@Override
	public void delbybiid_roid(String biid, List<String> roid){		
		List<Object> pslist = new ArrayList<Object>();	
		StringBuilder sb = new StringBuilder();	
		// appendInSql gets this same list, and its IN values end up after biid in the parameter
		// array, so biid has to be added first to stay bound to the first placeholder.
		pslist.add(biid);	
		sb.append("delete from sap_so_detail where biid=? and roid in"+ super.appendInSql(pslist, roid));
		int row = getDatabase().update(sb.toString(), pslist.toArray());
		if (row<=0) {
			throw new RuntimeException("删除明细失败!");
		}
	}
	
	/**
	 * Reports whether the bill already has a line for this inventory code.
	 */
	@Override
	public boolean checkExist(String biid, String inco){		
		return super.exists("select 1 from sap_so_detail where biid=? and inco=?", new Object[]{biid,inco});
	}
	
	/**
	 * Answers false when any of the listed heads already has rsap='1', and true when none has.
	 */
	@Override
	public boolean check_rsap(List<String> biid){
		StringBuilder sb = new StringBuilder();
		List<Object> pslist = new ArrayList<Object>();
		sb.append("select biid from sap_so_head where rsap='1' and biid in"+ super.appendInSql(pslist, biid));
		List<String> list = getDatabase().queryForList(sb.toString(), String.class, pslist.toArray());
		// Any row returned means at least one listed bill has been sent already.
		if (list.size() >= 1) {
			return false;
		}else {
			return true;
		}
		
	}
	
	/**
	 * Answers true when the listed heads carry at most one distinct moid. COUNT(DISTINCT) leaves
	 * NULL moids out, so bills whose moid is NULL do not make the set count as mixed.
	 */
	@Override
	public boolean check_moid(List<String> biid){
		StringBuilder sb = new StringBuilder();
		List<Object> pslist = new ArrayList<Object>();
		sb.append("select count(distinct moid) from sap_so_head where biid in"+ super.appendInSql(pslist, biid));
		String row = getDatabase().queryForObject(sb.toString(),String.class,pslist.toArray());
		// The count is read as a string and parsed; a count of 0 also counts as "not mixed".
		int count = Integer.parseInt(row);
		if (count > 1) {
			return false;
		}else {
			return true;
		}
		
	}
	  
	/**
	 * Returns the highest roid on the bill as a string, or "0" when the bill has no lines. MAX
	 * works on the column's own type, so the result depends on how roid is stored.
	 */
	@Override
	public String getbymaxroid(String biid){
		String sql = "select IFNULL(MAX(roid),0) from sap_so_detail where biid=?";
		String roid = super.getDatabase().queryForObject(sql, String.class, biid);
		return roid;
	}
	/**
	 * Gives distinct (whco, orid) pairs for orders that have at least one issap='1' item with bgsm
	 * 'W' and an olma row dated yesterday. Because issap sits in WHERE, the left joins to oude and
	 * inve behave like inner joins.
	 */
	@Override
	public List<ObmaToSapBean> getzcWhcoiswy(){
		RowMapper<ObmaToSapBean> rowMapper = new BeanPropertyRowMapper<ObmaToSapBean>(ObmaToSapBean.class);
		// This returns distinct (whco, orid) pairs for the previous day, from
		// 00:00:00 to 23:59:59. The test orty != 'Invoice' also drops rows whose orty is NULL.
		String sql = "select distinct a.whco,a.orid from obma a  left join oude b on b.biid=a.biid "
				+ "left join inve c on c.gco=b.inco  "
				+ "join olma f on f.soco=a.biid "
				+ "where c.issap='1' and f.chdt>=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 00:00:00')  "
				+ "and f.chdt<=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 23:59:59') and c.bgsm = 'W' and a.orty !='Invoice' ";
		List<ObmaToSapBean> beans = getDatabase().query(sql, rowMapper, new Object[0]);
		return beans;
		
	}
	
	/**
	 * Works like the no-argument version, except the warehouse is bound and the olma window runs
	 * from starttime to endtime, with both ends included.
	 */
	@Override
	public List<ObmaToSapBean> getzcWhcoiswy(String whco,String starttime,String endtime){
		RowMapper<ObmaToSapBean> rowMapper = new BeanPropertyRowMapper<ObmaToSapBean>(ObmaToSapBean.class);
		String sql = "select distinct a.whco,a.orid from obma a  left join oude b on b.biid=a.biid "
				+ "left join inve c on c.gco=b.inco  "
				+ "join olma f on f.soco=a.biid "
				+ "where c.issap='1' and a.whco=? and f.chdt>=? and f.chdt<=?  "
				+ "and c.bgsm = 'W' and a.orty !='Invoice' ";
		List<ObmaToSapBean> beans = getDatabase().query(sql, rowMapper,whco,starttime,endtime);
		return beans;
		
	}
	/**
	 * Mirror of getzcWhcoiswy for bgsm other than 'W'. Under SQL comparison rules an item whose
	 * bgsm is NULL matches neither version.
	 */
	@Override
	public List<ObmaToSapBean> getzcWhcoNoiswy(){
		 RowMapper<ObmaToSapBean> rowMapper = new BeanPropertyRowMapper<ObmaToSapBean>(ObmaToSapBean.class);
			String sql = "select distinct a.whco,a.orid from obma a  left join oude b on b.biid=a.biid "
					+ "left join inve c on c.gco=b.inco  "
					+ "join olma f on f.soco=a.biid "
					+ "where c.issap='1' and f.chdt>=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 00:00:00')  "
					+ "and f.chdt<=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 23:59:59') and c.bgsm != 'W' and a.orty !='Invoice'";
			 List<ObmaToSapBean> beans = getDatabase().query(sql, rowMapper, new Object[0]);
			return beans;
		
	}
	
	/**
	 * Caller-window form of getzcWhcoNoiswy; whco, starttime and endtime bind in that order, and
	 * both time bounds are inclusive.
	 */
	@Override
	public List<ObmaToSapBean> getzcWhcoNoiswy(String whco,String starttime,String endtime){
		 RowMapper<ObmaToSapBean> rowMapper = new BeanPropertyRowMapper<ObmaToSapBean>(ObmaToSapBean.class);
			String sql = "select distinct a.whco,a.orid from obma a  left join oude b on b.biid=a.biid "
					+ "left join inve c on c.gco=b.inco  "
					+ "join olma f on f.soco=a.biid "
					+ "where c.issap='1' and a.whco=? and f.chdt>=? and f.chdt<=? and c.bgsm != 'W' and a.orty !='Invoice'";
			 List<ObmaToSapBean> beans = getDatabase().query(sql, rowMapper,whco,starttime,endtime);
			return beans;
		
	}
	
	/**
	 * For warehouse JS1 alone, returns distinct shop, warehouse and order rows for yesterday's
	 * olma rows, with the shop name from the shop table; shco comes back under the alias fsid.
	 */
	@Override
	public List<ObmaToSapBean> getzkJsWhcoFsid(){
		 RowMapper<ObmaToSapBean> rowMapper = new BeanPropertyRowMapper<ObmaToSapBean>(ObmaToSapBean.class);
			String sql = "select distinct a.shco as fsid,a.whco,a.orid,f.gna as fsna from obma a left join oude b on b.biid=a.biid "
					+ "join olma c on c.soco=a.biid left join inve e on e.gco=b.inco left join shop f on f.gco=a.shco "
					+ "where e.issap='1' and c.chdt>=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 00:00:00')  and c.chdt<=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 23:59:59') and a.whco='JS1' and a.orty !='Invoice' ";
			List<ObmaToSapBean> beans = getDatabase().query(sql, rowMapper, new Object[0]);
			return beans;
		
	}
	/**
	 * Binds only fsid, starttime and endtime, since the warehouse is fixed to 'JS1' in the SQL.
	 * The end bound is exclusive here (c.chdt < endtime), not inclusive as in the other windowed
	 * readers.
	 */
	@Override
	public List<ObmaToSapBean> getzkJsWhcoFsid(String whco,String fsid,String starttime,String endtime){
		RowMapper<ObmaToSapBean> rowMapper = new BeanPropertyRowMapper<ObmaToSapBean>(ObmaToSapBean.class);
		String sql = "select distinct a.shco as fsid,a.whco,a.orid,f.gna as fsna from obma a left join oude b on b.biid=a.biid "
				+ "join olma c on c.soco=a.biid left join inve e on e.gco=b.inco left join shop f on f.gco=a.shco "
				+ "where e.issap='1' and a.whco='JS1' and a.shco=? and c.chdt>=? and c.chdt<? and a.orty !='Invoice'";
		List<ObmaToSapBean> beans = getDatabase().query(sql, rowMapper,fsid,starttime,endtime);
		return beans;
		
	}
	
	
	/**
	 * Gives yesterday's shop/warehouse/order groups without a warehouse filter, leaving out one
	 * fixed shop code and the Consignsale and Invoice order types.
	 */
	@Override
	public List<ObmaToSapBean> getzknoJsWhcoFsid(){
		 RowMapper<ObmaToSapBean> rowMapper = new BeanPropertyRowMapper<ObmaToSapBean>(ObmaToSapBean.class);
			// moid comes from the order type: 'Reissue' yields 'LOR1', and every other type that
			// passes the filter yields 'ZDS1'. A NULL orty has already been removed by the NOT IN
			// test.
			String sql = "select distinct a.shco as fsid,a.whco, "
					+ "case when a.orty != 'Reissue' "
					+ "then 'ZDS1' "
					+ "else 'LOR1' "
					+ "END AS moid,a.orid,f.gna as fsna "
					+ " from obma a left join oude b on b.biid=a.biid "
					+ "join olma c on c.soco=a.biid left join inve e on e.gco=b.inco "
					+ "left join shop f on f.gco=a.shco "
					+"where e.issap='1' "
					+ " and a.shco not in( '10009698')"
					+ " and c.chdt>=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 00:00:00') "
					+ " and c.chdt<=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 23:59:59') "
					+ "and  a.orty not in('Consignsale','Invoice') ";
			List<ObmaToSapBean> beans = getDatabase().query(sql, rowMapper, new Object[0]);
			return beans;
		
	}
	/**
	 * Caller-window form; whco, fsid, starttime and endtime bind in that order. Unlike the
	 * no-argument version, it applies no fixed shop exclusion.
	 */
	@Override
	public List<ObmaToSapBean> getzknoJsWhcoFsid(String whco,String fsid,String starttime,String endtime){
		RowMapper<ObmaToSapBean> rowMapper = new BeanPropertyRowMapper<ObmaToSapBean>(ObmaToSapBean.class);
		String sql = "select distinct a.shco as fsid,a.whco, "
				+ "case when a.orty != 'Reissue' "
				+ "then 'ZDS1' "
				+ "else 'LOR1' "
				+ "END AS moid,a.orid,f.gna as fsna "
				+ " from obma a left join oude b on b.biid=a.biid "
				+ "join olma c on c.soco=a.biid left join inve e on e.gco=b.inco "
				+ "left join shop f on f.gco=a.shco "
				+"where e.issap='1' and a.whco=? and a.shco=? "
				+ " and c.chdt>=? "
				+ " and c.chdt<=? "
				+ "and  a.orty not in('Consignsale','Invoice') ";
		List<ObmaToSapBean> beans = getDatabase().query(sql, rowMapper,whco,fsid,starttime,endtime);
		return beans;
		
	}
	
	
	/**
	 * Merges the lines of every flag='31', non-Consignsale order from yesterday in warehouse whco
	 * into one row per inventory code, limited to issap='1' items with bgsm 'W', and stamps the
	 * caller's biid on each row.
	 */
	@Override
	public List<OudedetailToSapBean> getzcdetailiswy(String biid,String whco){
		RowMapper<OudedetailToSapBean> rowMapper = new BeanPropertyRowMapper<OudedetailToSapBean>(OudedetailToSapBean.class);
		// pric is a qty-weighted average of appr: lines (2 × 5) and (3 × 10) give 40/5 = 8, and
		// supr = ROUND(5 × 8, 2) = 40.00. A line whose appr is NULL passes the ifnull filter and
		// adds its qty while adding nothing to the sum, which pulls the average down.
		String sql = "select biid,inco,sum(qty) as qty,"
				+ "sum(pric)/sum(qty) as pric,"
				+ "ROUND(sum(qty)*(sum(pric)/sum(qty)),2) as supr from( "
				+ "select ? as biid,inco,qty,qty*appr as pric "
				+ "from oude aa "
				+ "left join inve e on e.gco=aa.inco  "
				+ "where aa.biid in( "
				+ " select a.biid from obma a join olma b on b.soco=a.biid "
				+ "where a.whco=? and b.chdt>=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 00:00:00') "
				+ " and b.chdt<=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 23:59:59') "
                + "and a.flag='31' and a.orty not in('Consignsale')) "
				+ "and e.issap='1' and ifnull(e.bgsm,0)='W' and ifnull(aa.appr,0)>=0) c "
				+"GROUP BY c.inco";
		List<OudedetailToSapBean> oudeToSapBeans = getDatabase().query(sql, rowMapper,biid,whco);
		return oudeToSapBeans;
	}
	
	/**
	 * Same grouping as the two-argument version, with the olma window taken from starttime and
	 * endtime, both ends included.
	 */
	@Override
	public List<OudedetailToSapBean> getzcdetailiswy(String biid,String whco,String starttime,String endtime){
		RowMapper<OudedetailToSapBean> rowMapper = new BeanPropertyRowMapper<OudedetailToSapBean>(OudedetailToSapBean.class);
		String sql = "select biid,inco,sum(qty) as qty,"
				+ "sum(pric)/sum(qty) as pric,"
				+ "ROUND(sum(qty)*(sum(pric)/sum(qty)),2) as supr from( "
				+ "select ? as biid,inco,qty,qty*appr as pric "
				+ "from oude aa "
				+ "left join inve e on e.gco=aa.inco  "
				+ "where aa.biid in("
				+ "select a.biid from obma a join olma b on b.soco=a.biid "
				+ "where a.whco=? and b.chdt>=? and b.chdt<=? "
                + "and a.flag='31' and a.orty not in('Consignsale')) "
				+ "and e.issap='1' and ifnull(e.bgsm,0)='W' and ifnull(aa.appr,0)>=0) c "
				+"GROUP BY c.inco";
		List<OudedetailToSapBean> oudeToSapBeans = getDatabase().query(sql, rowMapper,biid,whco,starttime,endtime);
		return oudeToSapBeans;
	}
	/**
	 * Same grouping as getzcdetailiswy for items whose bgsm is not 'W'. ifnull maps a NULL bgsm to
	 * 0, so such items land in this method and not in the 'W' one.
	 */
	@Override
	public List<OudedetailToSapBean> getzcdetailnoiswy(String biid,String whco){
		RowMapper<OudedetailToSapBean> rowMapper = new BeanPropertyRowMapper<OudedetailToSapBean>(OudedetailToSapBean.class);
		String sql = "select biid,inco,sum(qty) as qty,"
				+ "sum(pric)/sum(qty) as pric,"
				+ "ROUND(sum(qty)*(sum(pric)/sum(qty)),2) as supr from( "
				+ "select ? as biid,inco,qty,qty*appr as pric "
				+ " from oude aa "
				+ "left join inve e on e.gco=aa.inco  "
				+ "where aa.biid in( "
                + " select a.biid from obma a join olma b on b.soco=a.biid "
				+ "where a.whco=? and b.chdt>=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 00:00:00') "
				+ " and b.chdt<=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 23:59:59') "
                + "and a.flag='31' and a.orty not in('Consignsale')) "
				+ "and e.issap='1' and ifnull(e.bgsm,0)!='W' and ifnull(aa.appr,0)>=0) c "
				+"GROUP BY c.inco";
		List<OudedetailToSapBean> oudeToSapBeans = getDatabase().query(sql, rowMapper,biid,whco);
		return oudeToSapBeans;
	}
	/**
	 * Caller-window form of getzcdetailnoiswy; biid, whco, starttime and endtime bind in that
	 * order.
	 */
	@Override
	public List<OudedetailToSapBean> getzcdetailnoiswy(String biid,String whco,String starttime,String endtime){
		RowMapper<OudedetailToSapBean> rowMapper = new BeanPropertyRowMapper<OudedetailToSapBean>(OudedetailToSapBean.class);
		String sql = "select biid,inco,sum(qty) as qty,"
				+ "sum(pric)/sum(qty) as pric,"
				+ "ROUND(sum(qty)*(sum(pric)/sum(qty)),2) as supr from( "
				+ "select ? as biid,inco,qty,qty*appr as pric "
				+ " from oude aa "
				+ "left join inve e on e.gco=aa.inco  "
				+ "where aa.biid in("
				+ "select a.biid from obma a join olma b on b.soco=a.biid "
				+ "where a.whco=? and b.chdt>=? and b.chdt<=? "
                + "and a.flag='31' and a.orty not in('Consignsale')) "
				+ "and e.issap='1' and ifnull(e.bgsm,0) !='W' and ifnull(aa.appr,0)>=0) c "
				+"GROUP BY c.inco";
		List<OudedetailToSapBean> oudeToSapBeans = getDatabase().query(sql, rowMapper,biid,whco,starttime,endtime);
		return oudeToSapBeans;
	}
	/**
	 * Groups yesterday's flag='31' lines for one shop in warehouse JS1 by inventory code. It
	 * applies no bgsm or order-type filter beyond issap='1' and a non-negative appr.
	 */
	@Override
	public List<OudedetailToSapBean> getzkJsdetail(String biid,String shco){
		RowMapper<OudedetailToSapBean> rowMapper = new BeanPropertyRowMapper<OudedetailToSapBean>(OudedetailToSapBean.class);
		String sql = "select biid,inco,sum(qty) as qty,"
				+ "sum(pric)/sum(qty) as pric,"
				+ "ROUND(sum(qty)*(sum(pric)/sum(qty)),2) as supr from( "
				+ "select ? as biid,inco,qty,qty*appr as pric "
				+ " from oude aa "
				+ "left join inve e on e.gco=aa.inco  "
				+ "where aa.biid in(select a.biid from obma a join olma b on b.soco=a.biid "
				+ "where a.shco=? and a.whco='JS1' and b.chdt>=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 00:00:00') "
				+ " and b.chdt<=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 23:59:59') "
                + "and a.flag='31') "
				+ "and e.issap='1' and ifnull(aa.appr,0)>=0) c "
				+"GROUP BY c.inco";
		List<OudedetailToSapBean> oudeToSapBeans = getDatabase().query(sql, rowMapper,biid,shco);
		return oudeToSapBeans;
	}
	/**
	 * Binds biid, shco, starttime and endtime; the window end is exclusive.
	 */
	@Override
	public List<OudedetailToSapBean> getzkJsdetail(String biid,String shco,String whco,String starttime,String endtime){
		RowMapper<OudedetailToSapBean> rowMapper = new BeanPropertyRowMapper<OudedetailToSapBean>(OudedetailToSapBean.class);
		// the warehouse is fixed to JS1, so whco is not bound
		String sql = "select biid,inco,sum(qty) as qty,sum(pric)/sum(qty) as pric,"
				+ "ROUND(sum(qty)*(sum(pric)/sum(qty)),2) as supr from( "
				+ "select ? as biid,inco,qty,qty*appr as pric "
				+ " from oude aa left join inve e on e.gco=aa.inco  "
				+ "where aa.biid in(select a.biid from obma a join olma b on b.soco=a.biid "
				+ " where a.shco=? and a.whco='JS1' and b.chdt>=? and b.chdt<? "
               + "and a.flag='31') "
				+ "and e.issap='1' and ifnull(aa.appr,0)>=0) c "
				+"GROUP BY c.inco";
		List<OudedetailToSapBean> oudeToSapBeans = getDatabase().query(sql, rowMapper,biid,shco,starttime,endtime);
		return oudeToSapBeans;
	}
	
	
	/**
	 * Groups yesterday's flag='31' lines for one shop and warehouse, leaving out Reissue and
	 * Consignsale orders, using the same weighted-average pricing as the other grouped readers.
	 */
	@Override
	public List<OudedetailToSapBean> getzknoJsdetail(String biid,String shco,String whco){
		RowMapper<OudedetailToSapBean> rowMapper = new BeanPropertyRowMapper<OudedetailToSapBean>(OudedetailToSapBean.class);
		String sql = "select biid,inco,sum(qty) as qty,"
				+ "sum(pric)/sum(qty) as pric,"
				+ "ROUND(sum(qty)*(sum(pric)/sum(qty)),2) as supr from( "
				+ "select ? as biid,inco,qty,qty*appr as pric "
				+ "from oude aa "
				+ "left join inve e on e.gco=aa.inco  "
				+ "where aa.biid in( "
                + " select a.biid from obma a join olma b on b.soco=a.biid "
				+ "where a.shco=? and a.whco=? and a.flag='31' and b.chdt>=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 00:00:00') "
				+ " and b.chdt<=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 23:59:59') "
                + " and a.flag='31' and a.orty not in('Reissue','Consignsale')) "
				+ " and e.issap='1' and ifnull(aa.appr,0)>=0) c "
				+"GROUP BY c.inco";
		List<OudedetailToSapBean> oudeToSapBeans = getDatabase().query(sql, rowMapper,biid,shco,whco);
		return oudeToSapBeans;
	}
	/**
	 * Caller-window form of getzknoJsdetail; biid, shco, whco, starttime and endtime bind in that
	 * order, and both bounds are inclusive.
	 */
	@Override
	public List<OudedetailToSapBean> getzknoJsdetail(String biid,String shco,String whco,String starttime,String endtime){
		RowMapper<OudedetailToSapBean> rowMapper = new BeanPropertyRowMapper<OudedetailToSapBean>(OudedetailToSapBean.class);
		String sql = "select biid,inco,sum(qty) as qty,"
				+ "sum(pric)/sum(qty) as pric,"
				+ "ROUND(sum(qty)*(sum(pric)/sum(qty)),2) as supr from( "
				+ "select ? as biid,inco,qty,qty*appr as pric "
				+ "from oude aa "
				+ "left join inve e on e.gco=aa.inco  "
				+ "where aa.biid in( "
				+ "select a.biid from obma a join olma b on b.soco=a.biid "
				+ "where a.shco=? and a.whco=? and a.flag='31' and b.chdt>=? and b.chdt<=? "
				+ "and a.flag='31' and a.orty not in('Reissue','Consignsale')) "
				+ "and e.issap='1' and ifnull(aa.appr,0)>=0) c "
				+"GROUP BY c.inco";
		List<OudedetailToSapBean> oudeToSapBeans = getDatabase().query(sql, rowMapper,biid,shco,whco,starttime,endtime);
		return oudeToSapBeans;
	}
	
	
	/**
	 * Groups yesterday's Reissue lines for one shop and warehouse where appr equals dipr (NULLs
	 * read as 0). Here pric is sum(appr)/sum(qty), cut to six decimals, not a qty-weighted
	 * product: appr 3 and 5 over qty 2 and 2 gives 8/4 = 2.000000 and supr 4 × 2 = 8.
	 */
	@Override
	public List<OudedetailToSapBean> getlydetail(String biid,String shco,String whco){
		RowMapper<OudedetailToSapBean> rowMapper = new BeanPropertyRowMapper<OudedetailToSapBean>(OudedetailToSapBean.class);
		 String sql = "select ? as biid,b.inco,truncate((sum(appr))/sum(qty),6)"
		 		+ " as pric,sum(qty) as qty,sum(qty)*truncate((sum(appr))/sum(qty),6)"
		 		+ " as supr,'' as Package "
		 		+ "from obma a left join oude b on b.biid=a.biid "
		 		+ "join olma c on c.soco=a.biid "
		 		+ "left join inve e on e.gco=b.inco "
		 		+ "where e.issap='1' and a.shco=? and a.whco=? and ifnull(b.appr,0)-ifnull(dipr,0)=0 "
		 		+ "and c.chdt>=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 00:00:00') "
		 		+ "and c.chdt<=CONCAT(DATE_FORMAT(CURDATE() -INTERVAL 1 DAY,'%Y-%m-%d'),' 23:59:59') "
		 		+ "and a.orty = 'Reissue' and a.orty != 'Consignsale' "
		 		+ "and a.flag='31' group by b.inco";
		List<OudedetailToSapBean> oudeToSapBeans = getDatabase().query(sql, rowMapper,biid,shco,whco);
		return oudeToSapBeans;
	}
	/**
	 * Windowed Reissue grouping that keeps only lines whose appr is 0 or NULL, so pric and supr
	 * come out 0 for each group.
	 */
	@Override
	public List<OudedetailToSapBean> getlydetail(String biid,String shco,String whco,String starttime,String endtime){
		RowMapper<OudedetailToSapBean> rowMapper = new BeanPropertyRowMapper<OudedetailToSapBean>(OudedetailToSapBean.class);
		String sql = "select ? as biid,b.inco,truncate((sum(appr))/sum(qty),6)"
		 		+ " as pric,sum(qty) as qty,sum(qty)*truncate((sum(appr))/sum(qty),6)"
		 		+ " as supr,'' as Package "
		 		+ "from obma a left join oude b on b.biid=a.biid "
		 		+ "join olma c on c.soco=a.biid "
		 		+ "left join inve e on e.gco=b.inco "
		 		+ "where e.issap='1' and a.shco=? and a.whco=? and ifnull(b.appr,0)=0 "
		 		+ "and c.chdt>=? "
		 		+ "and c.chdt<=?  "
		 		+ "and a.orty = 'Reissue' and a.orty != 'Consignsale' "
		 		+ "and a.flag='31' group by b.inco";
		List<OudedetailToSapBean> oudeToSapBeans = getDatabase().query(sql, rowMapper,biid,shco,whco,starttime,endtime);
		return oudeToSapBeans;
	}
	/**
	 * Inserts every head in a single JDBC batch, with batch size equal to the list length. An
	 * empty list sends an empty batch.
	 */
	@Override
	public void addSap_hard(final List<ObmaToSapBean> list){
		String sql = "insert into sap_so_head(biid,whco,orid,crdt,chdt,crus,fsid,moid,rsap,rema,ryti,iswy,ppdt,outchdtstart,outchdtend)"+
                " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			
			@Override
			public void setValues(PreparedStatement ps, int index) throws SQLException {
				ObmaToSapBean bean = list.get(index);
				ps.setString(1,bean.getBiid());
				ps.setString(2,bean.getWhco());
		        ps.setString(3,bean.getOrid());
		        // crdt and chdt are both read from the clock for each row, so rows in one batch
		        // can differ by the time that elapses between setValues calls.
		        ps.setString(4,UtilDateTime.getNowStringDateTime());
		        ps.setString(5,UtilDateTime.getNowStringDateTime());
		        ps.setString(6,bean.getCrus());
		        ps.setString(7,bean.getFsid());
		        ps.setString(8,bean.getMoid());
		        // New heads always begin with rsap '0' and ryti '0'.
		        ps.setString(9,"0");
		        ps.setString(10,bean.getRema());
		        ps.setString(11,"0");
		        ps.setString(12,bean.getIswy());
		        ps.setString(13,bean.getPpdt());
		        ps.setString(14,bean.getOutchdtstart());
		        ps.setString(15,bean.getOutchdtend());
			}
			
			@Override
			public int getBatchSize() {
				return list.size();
			}
		});
	}
	/**
	 * Fills the sap_detail staging table from grouped lines. Line numbers come from the position
	 * in the list, not from the bean, and the id column restarts at 1 on each call, so separate
	 * calls create rows with the same ids unless emptydetail_new runs between them.
	 */
	@Override
	public void adddetail_new(final List<OudedetailToSapBean> list){
		String sql = "insert into sap_detail(biid,roid,inco,pric,qty,supr,bath,id)"+
                " values(?,?,?,?,?,?,?,?)";
		getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			
			@Override
			public void setValues(PreparedStatement ps, int index) throws SQLException {
				OudedetailToSapBean bean = list.get(index);
			        // The number is padded to five digits by prefixing zeros and keeping the last
			        // five characters: index 0 gives "000001" → "00001", and index 11 gives
			        // "0000012" → "00012". Starting at 100000 only the low five digits remain, so
			        // 100000 becomes "00000".
			        String roid="00000"+String.valueOf(index+1);
			        roid=roid.substring(roid.length() - 5);
				ps.setString(1,bean.getBiid());
				ps.setString(2,roid);
				ps.setString(3,bean.getInco());
				ps.setBigDecimal(4,bean.getPric());
				ps.setBigDecimal(5,bean.getQty());
				ps.setBigDecimal(6,bean.getSupr());
				// Every staged line receives the fixed bath value "2009".
				ps.setString(7,"2009");
				// The id is the 1-based position, which finddetail_new uses to read the table back
				// in slices.
				ps.setInt(8, index+1);
			}
			
			@Override
			public int getBatchSize() {
				return list.size();
			}
		});
	}
	
	/**
	 * Returns staged rows whose id lies strictly above minid and at most maxid, so (0, 500) covers
	 * ids 1 through 500 and back-to-back slices never overlap.
	 */
	@Override
	public List<OudeToSapBean> finddetail_new(int minid,int maxid){
		RowMapper<OudeToSapBean> rowMapper = new BeanPropertyRowMapper<OudeToSapBean>(OudeToSapBean.class);
		String sql = "select * from sap_detail where ?<id and id <=?";
		List<OudeToSapBean> oudeToSapBeans = getDatabase().query(sql, rowMapper,minid,maxid);
		return oudeToSapBeans;
	}
	
	/**
	 * Copies lines into sap_so_detail in one batch, renumbering roid from the list position with
	 * the same five-digit padding as adddetail_new. The bean's own roid is not used, but bath is
	 * taken from the bean.
	 */
	@Override
	public void addSap_detail(final List<OudeToSapBean> list){
		String sql = "insert into sap_so_detail(biid,roid,inco,pric,qty,supr,bath)"+
                " values(?,?,?,?,?,?,?)";
		getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			
			@Override
			public void setValues(PreparedStatement ps, int index) throws SQLException {
				OudeToSapBean bean = list.get(index);
			        // With lines from several bills in one list, numbering keeps going across the
			        // whole list rather than starting again for each biid.
			        String roid="00000"+String.valueOf(index+1);
			        roid=roid.substring(roid.length() - 5);
				ps.setString(1,bean.getBiid());
				ps.setString(2,roid);
				ps.setString(3,bean.getInco());
				ps.setBigDecimal(4,bean.getPric());
				ps.setBigDecimal(5,bean.getQty());
				ps.setBigDecimal(6,bean.getSupr());
				ps.setString(7,bean.getBath());
			}
			
			@Override
			public int getBatchSize() {
				return list.size();
			}
		});
	}
	
	/**
	 * Clears the staging table. A truncate reports zero affected rows, so only a negative count
	 * raises the error.
	 */
	@Override
	public void emptydetail_new(){
		int count=getDatabase().update("truncate table sap_detail", new Object[0]);
		if(count < 0) {
			throw new RuntimeException("清空临时表失败!");
		}
	}
	@Override
	public void addHead(ObmaToSapBean mbean) {
	}
	/**
	 * Changes only the remark, and throws when no head row has this biid.
	 */
	@Override
	public void updateHead(ObmaToSapBean mbean) {
		String sql = "update sap_so_head set rema=? where biid=? ";
		int row =  getDatabase().update(sql,mbean.getRema(),mbean.getBiid());
		if (row < 1) {
			throw new RuntimeException("修改备注失败！");
		}
		
	}
	/**
	 * Reports whether the head has been sent already (rsap='1').
	 */
	@Override
	public boolean findrsap(String biid){
		String sql = "select 1 from sap_so_head where biid=? and rsap='1'";
		boolean found = super.exists(sql, new Object[]{biid});
		return found;
	}
	/**
	 * Runs the same rsap='1' check as findrsap.
	 */
	@Override
	public boolean findrsap_ly(String biid){
		String sql = "select 1 from sap_so_head where biid=? and rsap='1'";
		boolean found = super.exists(sql, new Object[]{biid});
		return found;
	}
	/**
	 * Reports whether the head's stat is '10'.
	 */
	@Override
	public boolean findbiid(String biid){
		String sql = "select 1 from sap_so_head where biid=? and stat='10'";
		boolean found = super.exists(sql, new Object[]{biid});
		return found;
	}
	/**
	 * Sets the head's stat to the given value, and throws when no head row has this biid.
	 */
	@Override
	public void updatestat(String biid,String stat){
		
		String sql = "update sap_so_head set stat=? where biid=? ";
		int row =  getDatabase().update(sql,stat,biid);
		if (row < 1) {
			throw new RuntimeException("修改状态失败！");
		}
		
	}
	
	/**
	 * Reads the head with its shop name and coid for one bill; the shop join is a left join, so
	 * fsna and coid are null when the shop code has no match.
	 */
	@Override
	public ObmaToSapBean getMbeanByBiid(String biid) {
		RowMapper<ObmaToSapBean> rowMapper = new BeanPropertyRowMapper<ObmaToSapBean>(ObmaToSapBean.class);
		String sql = "select a.biid,a.whco,a.moid,a.fsid,b.gna as fsna,b.coid,a.sapno,a.rema "
				+ "from sap_so_head a "
				+ " left join shop b on b.gco=a.fsid where biid=?";
		// queryForObject answers null when the bill has no head row and throws when the query
		// yields more than one row.
		ObmaToSapBean mbean = getDatabase().queryForObject(sql, rowMapper, biid);
		return mbean;
	}
	
	/**
	 * Maps the head into ZrfcSoCreateHead by aliasing columns to the bean's upper-case property
	 * names. IFNULL turns absent shoptosto values into empty strings, while VKORG, VTWEG and COID
	 * stay null when the shop is missing.
	 */
	@Override
	public ZrfcSoCreateHead getObmaToSap_hx_zk(String biid) {
		RowMapper<ZrfcSoCreateHead> rowMapper = new BeanPropertyRowMapper<ZrfcSoCreateHead>(ZrfcSoCreateHead.class);
		String sql = "select a.biid as BSTKD,a.moid as HEAD_TYPE,b.coid as COID,"
				+ "b.soid as VKORG,a.fsid as KUNNR, a.fsid as KUNNR1,b.quid as VTWEG,"
				+ "IFNULL(c.sapstona,'') as EXT08,IFNULL(c.shipcon,'') as EXT09,"
				+ " IFNULL(c.sendcon,'') as EXT10,IFNULL(c.sendstoc,'') as EXT11,"
				+ "IFNULL(c.progroup,'') as SPART, "
				+ "a.rema as ADR,'' as AUGRU,"
				+ "IFNULL(c.shipaddr,'') as SHIP_COND "
				+ "from sap_so_head a "
				+ "left join shop b on b.gco=a.fsid "
				+ "left join shoptosto c on c.sapsto=a.whco and a.fsid=c.gco where a.biid=?";
		// The shoptosto join matches on both warehouse and shop. More than one matching row makes
		// queryForObject throw; no head row gives null.
		ZrfcSoCreateHead mbean = getDatabase().queryForObject(sql, rowMapper, biid);
		return mbean;
	}
	
	/**
	 * Builds sales-order lines for one bill and company code, turning each row into a
	 * ZrfcSoCreateDetail in the callback.
	 */
	@Override
	public List<ZrfcSoCreateDetail> getOudeToSap_hx_zk_fsid(String biid,String coid) {
		// POSNR is roid × 10, left-padded to six characters: roid "00003" → 30 → "000030". Putting
		// s.coid in WHERE removes lines whose material has no price row for this company, so the
		// left joins act as inner joins.
		String sql = "select LPAD(b.roid*10,6,'0') as POSNR,a.biid as BSTKD,e.asco as MATNR,"
				+ "b.qty as KWMENG,b.supr as KBETR1, "
				+ "DATE_FORMAT(NOW(),'%Y%m%d')as ETDAT, "
				+ "s.coid,a.whco,b.pric,s.prival as sappric "
				+ "from sap_so_head a "
				+ "left join sap_so_detail b on b.biid=a.biid "
				+ "left join sap_waho c on c.waid=a.whco "
				+ "left join inve e on e.gco=b.inco "
				+ "left join sap_dspriceview s on e.asco = s.asco "
				+ "where a.biid =? and s.coid=?";
		// The callback fills this list in row order, and the list is returned after query() has
		// finished.
		List<ZrfcSoCreateDetail> list = new ArrayList<ZrfcSoCreateDetail>();
		RowCallbackHandler rch = new RowCallbackHandler() {
		    @Override
		    public void processRow(ResultSet rs) throws SQLException {
				ZrfcSoCreateDetail detail = new ZrfcSoCreateDetail();
				detail.setPOSNR(rs.getString("POSNR"));
				detail.setBSTKD(rs.getString("BSTKD"));
				detail.setMATNR(rs.getString("MATNR"));
				detail.setKWMENG(rs.getString("KWMENG"));
				detail.setETDAT(rs.getString("ETDAT"));
				String coid=rs.getString("coid");
				// Plant comes from the company code: "6000" → "6004", "8000" → "8004", and any
				// other value, "6900" included, is passed through unchanged.
				if("6900".equals(coid)) {
					detail.setWERKS("6900");
				}else if("6000".equals(coid)) {
					detail.setWERKS("6004");
				}else if("8000".equals(coid)) {
					detail.setWERKS("8004");
				}else {
					detail.setWERKS(rs.getString("coid"));
				}
				
				// Storage location is set only for warehouses WJ1 and GD1, picked by whether the
				// company is "6900"; for any other warehouse LGORT stays unset.
				String whco=rs.getString("whco");
				if("WJ1".equals(whco)) {
					if("6900".equals(coid)) {
						detail.setLGORT("8018");
					}else {
						detail.setLGORT("8031");
					}
				}else if("GD1".equals(whco)) {
					if("6900".equals(coid)) {
						detail.setLGORT("3011");
					}else {
						detail.setLGORT("8031");
					}
				}
				
				
				
				// A positive detail price is sent as KBETR with category REN. Zero or negative
				// falls back to the price view's prival with ZRE2. A NULL pric makes
				// Double.parseDouble throw, which aborts the whole query.
				String pric=rs.getString("pric");
				double price=Double.parseDouble(pric);
				if(price>0.00) {
					detail.setKBETR(rs.getString("pric"));
					detail.setITEM_CATEG("REN");
				}else {
					detail.setKBETR(rs.getString("sappric"));
					detail.setITEM_CATEG("ZRE2");
				}
				list.add(detail);
		    }
		};
		getDatabase().query(sql, rch,biid,coid);
		return list;
	}
	
	/**
	 * Sales-order lines for bills whose shop has no separate price path; the price choice is made
	 * partly in SQL and finished in the callback.
	 */
	@Override
	public List<ZrfcSoCreateDetail> getOudeToSap_hx_zk_nofsid(String biid,String coid) {
		// With b.pric > 0, KBETR1 = supr and the category is ZTN1; otherwise KBETR1 is NULL, KBETR
		// = ROUND(prival, 2) and the category is ZZPI. For example pric 12.5 with supr 25.00 sends
		// "25.00", and pric 0 with prival 7.456 sends "7.46". The coid here comes from the shop,
		// not from the price view.
		String sql = "select LPAD(b.roid*10,6,'0') as POSNR,a.biid as BSTKD,e.asco as MATNR, "
				+ "b.qty as KWMENG,DATE_FORMAT(NOW(),'%Y%m%d')as ETDAT, "
				+ "d.coid,a.whco, "
				+ "CASE WHEN b.pric>'0' THEN b.supr END as KBETR1, "
				+ "CASE WHEN b.pric>'0' THEN 'ZTN1' else 'ZZPI' END as ITEM_CATEG, "
				+ "CASE WHEN b.pric<='0' THEN ROUND(s.prival,2)  END as KBETR "
				+ "from sap_so_head a "
				+ "left join sap_so_detail b on b.biid=a.biid "
				+ "left join inve e on e.gco=b.inco "
				+ "left join sap_dspriceview s on e.asco = s.asco "
				+ "left join shop d on d.gco=a.fsid "
				+ "where a.biid =? and s.coid=?";
		List<ZrfcSoCreateDetail> list = new ArrayList<ZrfcSoCreateDetail>();
		RowCallbackHandler rch = new RowCallbackHandler() {
		    @Override
		    public void processRow(ResultSet rs) throws SQLException {
		    	ZrfcSoCreateDetail detail = new ZrfcSoCreateDetail();
		    	detail.setPOSNR(rs.getString("POSNR"));
		    	detail.setBSTKD(rs.getString("BSTKD"));
		    	detail.setMATNR(rs.getString("MATNR"));
		    	detail.setKWMENG(rs.getString("KWMENG"));
		    	detail.setETDAT(rs.getString("ETDAT"));
				// fall back to the list price when the line carries no amount
				if((!"".equals(rs.getString("KBETR1"))) && rs.getString("KBETR1") != null && !"0".equals(rs.getString("KBETR1"))) {
					detail.setKBETR1(rs.getString("KBETR1"));
					detail.setITEM_CATEG(rs.getString("ITEM_CATEG"));
				}else{
		            detail.setKBETR1((rs.getString("KBETR")));
		            detail.setITEM_CATEG(rs.getString("ITEM_CATEG"));
				}
						
				// The same company-to-plant mapping as in getOudeToSap_hx_zk_fsid.
				String coid=rs.getString("coid");
				if("6900".equals(coid)) {
					detail.setWERKS("6900");
				}else if("6000".equals(coid)) {
					detail.setWERKS("6004");
				}else if("8000".equals(coid)) {
					detail.setWERKS("8004");
				}else {
					detail.setWERKS(rs.getString("coid"));
				}
				
				// The same WJ1/GD1 storage-location rule; other warehouses leave LGORT unset.
				String whco=rs.getString("whco");
				if("WJ1".equals(whco)) {
					if("6900".equals(coid)) {
						detail.setLGORT("8018");
					}else {
						detail.setLGORT("8031");
					}
				}else if("GD1".equals(whco)) {
					if("6900".equals(coid)) {
						detail.setLGORT("3011");
					}else {
						detail.setLGORT("8031");
					}
				}
				
				list.add(detail);
		    }
		};
		getDatabase().query(sql, rch,biid,coid);
		return list;
	}
	
	/**
	 * Builds the goods-movement head for the company-coded path from constants and today's date in
	 * yyyyMMdd form. Missing shoptosto fields become empty strings.
	 */
	@Override
	public ZrfcWmsGoodsmvtCreateSaleHead getObmaToSap_hx_ly_coid(String biid) {
		RowMapper<ZrfcWmsGoodsmvtCreateSaleHead> rowMapper = new BeanPropertyRowMapper<ZrfcWmsGoodsmvtCreateSaleHead>(ZrfcWmsGoodsmvtCreateSaleHead.class);
		String sql = "select '03' as GM_CODE,DATE_FORMAT(NOW(),'%Y%m%d') as DOC_DATE,"
				+ "DATE_FORMAT(NOW(),'%Y%m%d') as PSTNG_DATE, "
				+ "a.biid as LFSNR,a.rema as HEADER_TXT, "
				+ "'DSWMS' as PR_UNAME,"
				+ "IFNULL(c.sapstona,'') as EXT08,"
				+ "IFNULL(c.shipcon,'') as EXT09, "
				+ "IFNULL(c.sendcon,'') as EXT10,"
				+ "IFNULL(c.sendstoc,'') as EXT11 "
				+ "from sap_so_head a "
				+ " left join shoptosto c on c.sapsto=a.whco and a.fsid=c.gco "
				+ "where a.biid=?";
		ZrfcWmsGoodsmvtCreateSaleHead mbean = getDatabase().queryForObject(sql, rowMapper, biid);
		return mbean;
	}
	
	/**
	 * Goods-movement lines for one bill, one per detail row joined with its shop and item.
	 */
	@Override
	public List<ZrfcWmsGoodsmvtCreateSaleDetail> getOudeToSap_hx_ly_coid(String biid) {
		// unit is 'M' for items with bgsm 'T' whose rema contains the given text, and empty for
		// every other item. dpmc keeps the first 10 characters of the shop name.
		String sql = "select e.asco,d.coid,b.qty,a.whco, "
				+ "case when e.bgsm='T' and e.rema like '%灯带%' then 'M' "
				+ "else '' end as unit,"
				+ "d.moty,a.biid,LEFT(d.gna,10) as dpmc,d.loid "
				+ "from sap_so_head a  "
				+ "left join sap_so_detail b on a.biid=b.biid "
				+ "left join shop d on d.gco=a.fsid "
				+ "left join inve e on e.gco=b.inco "
				+ "where a.biid=?";
		List<ZrfcWmsGoodsmvtCreateSaleDetail> list = new ArrayList<ZrfcWmsGoodsmvtCreateSaleDetail>();
		RowCallbackHandler rch = new RowCallbackHandler() {
		    @Override
		    public void processRow(ResultSet rs) throws SQLException {
		    	ZrfcWmsGoodsmvtCreateSaleDetail detail = new ZrfcWmsGoodsmvtCreateSaleDetail();
				String coid=rs.getString("coid");
				detail.setMATERIAL(rs.getString("asco"));
				// Plant mapping: "6000" → "6004", "8000" → "8004", and any other company code is
				// passed through.
				if("6000".equals(coid)) {
					detail.setPLANT("6004");
				}else if("8000".equals(coid)) {
					detail.setPLANT("8004");
				}else {
					detail.setPLANT(rs.getString("coid"));
				}
				// Warehouse WJ1 uses location "8031", and every other warehouse, a NULL one
				// included, uses "3011".
				if("WJ1".equals(rs.getString("whco"))) {
					detail.setSTGE_LOC("8031");
				}else {
					detail.setSTGE_LOC("3011");
				}
				detail.setENTRY_UOM(rs.getString("unit"));
				detail.setMOVE_TYPE(rs.getString("moty"));
				detail.setENTRY_QNT(rs.getString("qty"));
				detail.setLFSNR(rs.getString("biid"));
				detail.setBATCH("2009");
				detail.setCOSTCENTER(rs.getString("loid"));
				detail.setGR_RCPT(rs.getString("dpmc"));
				list.add(detail);
		    }
		};
		getDatabase().query(sql, rch,biid);
		return list;
	}
	
	
	/**
	 * Builds the purchase-order head for the path without a company code, with fixed DOC_TYPE,
	 * VENDOR and PUR_GROUP. CHARG and LGPBE have no IFNULL and are null when no shoptosto row
	 * matches.
	 */
	@Override
	public ZrfcWmsEbelnSaleHead getObmaToSap_hx_ly_nocoid(String biid) {
		RowMapper<ZrfcWmsEbelnSaleHead> rowMapper = new BeanPropertyRowMapper<ZrfcWmsEbelnSaleHead>(ZrfcWmsEbelnSaleHead.class);
		String sql = "select a.biid as BILLNO,b.coid as COMP_CODE,'NB' as DOC_TYPE,"
				+ "'6900'as VENDOR,b.poid as PURCH_ORG, '204' as PUR_GROUP,a.rema as HEADR_TEXT,"
				+ "c.disorg as CHARG,c.discan as LGPBE "
				+ "from sap_so_head a "
				+ "left join shop b on b.gco=a.fsid "
				+ "left join shoptosto c on c.sapsto=a.whco and a.fsid=c.gco where a.biid=?";
		ZrfcWmsEbelnSaleHead head = getDatabase().queryForObject(sql, rowMapper, biid);
		return head;
	}
	
	/**
	 * Purchase-order lines for one bill; each detail row becomes one ZrfcWmsEbelnSaleDetail.
	 */
	@Override
	public List<ZrfcWmsEbelnSaleDetail> getOudeToSap_hx_ly_nocoid(String biid) {
		// For items with bgsm 'T' whose rema contains the given text, qty is divided by the item's
		// oupa: qty 50 with oupa 5 is sent as 10. Other items send qty unchanged.
		String sql = "select a.whco,a.biid,LPAD(b.roid*10,6,'0') as PO_ITEM,"
				+ "a.fsid,e.asco,d.coid, "
				+ "case when e.bgsm='T' and e.rema like '%灯带%' then b.qty/e.oupa else b.qty end as qty, "
				+ "d.moty,a.biid,d.gna,d.loid,f.sapstona "
				+ " from sap_so_head a "
				+ "left join sap_so_detail b on a.biid=b.biid "
				+ "left join shop d on d.gco=a.fsid "
				+ "left join inve e on e.gco=b.inco "
				+ "left join shoptosto f on f.sapsto=a.whco and a.fsid=f.gco "
				+ " where a.biid=?";
		List<ZrfcWmsEbelnSaleDetail> list = new ArrayList<ZrfcWmsEbelnSaleDetail>();
		RowCallbackHandler rch = new RowCallbackHandler() {
		    @Override
		    public void processRow(ResultSet rs) throws SQLException {
		    	ZrfcWmsEbelnSaleDetail detail = new ZrfcWmsEbelnSaleDetail();
		    	detail.setBILLNO(rs.getString("biid"));
		    	detail.setPO_ITEM(rs.getString("PO_ITEM"));
		    	detail.setMATERIAL(rs.getString("asco"));
		    	String coid=rs.getString("coid");
		    	detail.setMATERIAL(rs.getString("asco"));
				if("6000".equals(coid)) {
					detail.setPLANT("6004");
				}else if("8000".equals(coid)) {
					detail.setPLANT("8004");
				}else {
				detail.setPLANT(rs.getString("coid"));
				}
				// The storage location is the same for every line of this path, and PLANT2 is
				// fixed as well.
				detail.setSTGE_LOC("8031");
		    	detail.setPREQ_NAME(rs.getString("fsid"));
		    	detail.setQUANTITY(rs.getString("qty"));
				detail.setPLANT2("6900");
				detail.setITEM_TEXT(rs.getString("sapstona"));
				// Only warehouse GD1 gets LGPBE2 "3011"; every other warehouse gets "8018".
				if("GD1".equals(rs.getString("whco"))) {
					detail.setLGPBE2("3011");
				}else {
					detail.setLGPBE2("8018");
				}
				list.add(detail);
		    }
		};
		getDatabase().query(sql, rch,biid);
		return list;
	}
	
	
	/**
	 * Goods-movement head for the ly path: DOC_DATE is the head's creation date, not today, and
	 * HEADER_TXT is limited to the first 22 characters of the remark.
	 */
	@Override
	public ZrfcWmsGoodsmvtCreateSaleHead getObmaToSap_ly(String biid) {
		RowMapper<ZrfcWmsGoodsmvtCreateSaleHead> rowMapper = new BeanPropertyRowMapper<ZrfcWmsGoodsmvtCreateSaleHead>(ZrfcWmsGoodsmvtCreateSaleHead.class);
		String sql = "select a.biid as LFSNR,DATE_FORMAT(a.crdt,'%Y%m%d') as DOC_DATE, "
				+ "DATE_FORMAT(NOW(),'%Y%m%d') as PSTNG_DATE,LEFT(a.rema,22) as HEADER_TXT,"
				+ "'DSWMS' as PR_UNAME,"
				+ "'03' as GM_CODE,"
				+ "IFNULL(c.sapstona,'') as EXT08,"
				+ "IFNULL(c.shipcon,'') as EXT09,"
				+ "IFNULL(c.sendcon,'') as EXT10,"
				+ "IFNULL(c.sendstoc,'') as EXT11 "
				+ "from sap_so_head a "
				+ "left join shoptosto c on c.sapsto=a.whco and a.fsid=c.gco "
				+ "where a.biid =?";
		ZrfcWmsGoodsmvtCreateSaleHead bean = getDatabase().queryForObject(sql, rowMapper, biid);
		return bean;
	}
	
	/**
	 * Goods-movement lines for the ly path, with empty BATCH and a storage location chosen from
	 * both warehouse and company.
	 */
	@Override
	public List<ZrfcWmsGoodsmvtCreateSaleDetail> getOudeToSap_ly(String biid) {
		String sql = "select e.asco as MATERIAL,d.coid,b.qty, "
				+ "case when e.bgsm='T' and e.rema like '%灯带%' then 'M' "
				+ "else '' end as unit, "
				+ "d.moty,a.biid,LEFT(d.gna,10) as dpmc,d.loid,f.stocaddr,a.whco,f.batchs "
				+ "from sap_so_head a  "
				+ "left join sap_so_detail b on a.biid=b.biid "
				+ "left join shop d on d.gco=a.fsid "
				+ "left join inve e on e.gco=b.inco "
				+ "left join shoptosto f on f.sapsto=a.whco and a.fsid=f.gco "
				+ "where a.biid=?";
		List<ZrfcWmsGoodsmvtCreateSaleDetail> list = new ArrayList<ZrfcWmsGoodsmvtCreateSaleDetail>();
		RowCallbackHandler rch = new RowCallbackHandler() {
		    @Override
		    public void processRow(ResultSet rs) throws SQLException {
		    	ZrfcWmsGoodsmvtCreateSaleDetail detail = new ZrfcWmsGoodsmvtCreateSaleDetail();
		    	detail.setMATERIAL(rs.getString("MATERIAL"));
		    	
		    	String coid=rs.getString("coid");
				if("6000".equals(coid)) {
					detail.setPLANT("6004");
				}else if("8000".equals(coid)) {
					detail.setPLANT("8004");
				}else {
				detail.setPLANT(rs.getString("coid"));
				}
		    	// Company "6900" gets "8018" in WJ1 and "3011" elsewhere; any other company gets
		    	// "8031" whatever the warehouse.
		    	if("WJ1".equals(rs.getString("whco"))) {
					if("6900".equals(rs.getString("coid"))) {
						detail.setSTGE_LOC("8018");
					}else {
						detail.setSTGE_LOC("8031");
					}
			    }else {
			    	if("6900".equals(rs.getString("coid"))) {
						detail.setSTGE_LOC("3011");
					}else {
						detail.setSTGE_LOC("8031");
					}
			    }
		    	
		    	detail.setENTRY_UOM(rs.getString("unit"));
		    	detail.setMOVE_TYPE(rs.getString("moty"));
		    	detail.setENTRY_QNT(rs.getString("qty"));
		    	detail.setLFSNR(rs.getString("biid"));
		    	detail.setBATCH("");
		    	detail.setCOSTCENTER(rs.getString("loid"));
		    	detail.setGR_RCPT(rs.getString("dpmc"));
				list.add(detail);
		    }
		};
		getDatabase().query(sql, rch,biid);
		return list;
	}
	
	/**
	 * Lists the asco of bill lines whose material has no positive price for the company in
	 * sap_dspriceview, so an empty list means every line has a price.
	 */
	@Override
	public List<String> findnosappric(String biid,String coid){
		String sql = "select e.asco from sap_so_detail a "
				+ "join inve e on e.gco=a.inco "
				+ "where a.biid=? and e.asco not in(select asco from sap_dspriceview where coid=? and pric>0)";
		List<String> asco=getDatabase().queryForList(sql,String.class,biid,coid);
		return asco;
	}
	
	
	/**
	 * Marks the head as sent: it sets rsap '1', replaces sapno and stamps rsdt with the database
	 * clock, throwing when no head row has this biid.
	 */
	@Override
	public void updatestat_sapno(String biid,String sapno){
		String sql = "update sap_so_head set rsap='1',sapno=?,rsdt=NOW() where biid=? ";
		int row =  getDatabase().update(sql,sapno,biid);
		if (row < 1) {
			throw new RuntimeException("修改状态失败！");
		}
		
	}
	
	/**
	 * Marks the head as sent and appends the given number to the existing sapno after a fixed
	 * label, so earlier sapno text is kept.
	 */
	@Override
	public void update_ly_sapno(String biid,String sapno){
		String sql = "update sap_so_head set rsap='1',sapno=concat(sapno,'领用凭证号',?),rsdt=NOW() where biid=? ";
		int row =  getDatabase().update(sql,sapno,biid);
		if (row < 1) {
			throw new RuntimeException("修改状态失败！");
		}
		
	}
	
	/**
	 * Replaces sapno and rsdt but leaves rsap untouched, so the head's sent status does not
	 * change.
	 */
	@Override
	public void update_sapno(String biid,String sapno){
		String sql = "update sap_so_head set sapno=?,rsdt=NOW() where biid=? ";
		int row =  getDatabase().update(sql,sapno,biid);
		if (row < 1) {
			throw new RuntimeException("修改状态失败！");
		}
		
	}
			
	/**
	 * Builds the purchase-order head for the zc path from the row by hand, because VENDOR and
	 * PURCH_ORG depend on iswy and not on the constants in the select.
	 */
	@Override
	public ZrfcWmsEbelnSaleHead getObmaToSap_zc(String biid) {
		String sql = "select a.biid as BILLNO,b.coid as COMP_CODE,'NB' as DOC_TYPE,"
				+ "'6900'as VENDOR,b.poid as PURCH_ORG, "
				+ "'204' as PUR_GROUP,a.rema as HEADR_TEXT,"
				+ "c.disorg as CHARG,c.discan as LGPBE,a.iswy "
				+ "from sap_so_head a "
				+ "left join shop b on b.gco=a.fsid "
				+ "left join shoptosto c on c.sapsto=a.whco and a.fsid=c.gco "
				+ "where a.biid=?";
		// The head is created before the query, so a biid with no head row returns an empty bean
		// with null fields rather than null; with several rows, the last one processed wins.
		ZrfcWmsEbelnSaleHead head = new ZrfcWmsEbelnSaleHead();
		RowCallbackHandler rch = new RowCallbackHandler() {
		    @Override
		    public void processRow(ResultSet rs) throws SQLException {
		    	head.setBILLNO(rs.getString("BILLNO"));
		    	head.setCOMP_CODE(rs.getString("COMP_CODE"));
		    	head.setDOC_TYPE("NB");
		    	String iswy=rs.getString("iswy");
		    	// iswy "0" selects vendor 6000 and purchasing organisation 1015; any other value,
		    	// null included, selects 1174 and 1039.
		    	if("0".equals(iswy)) {
		    		head.setVENDOR("6000");
		    		head.setPURCH_ORG("1015");
		    	}else {
		    		head.setVENDOR("1174");
		    		head.setPURCH_ORG("1039");
		    	}
		    	
				head.setPUR_GROUP("204");
				head.setHEADR_TEXT(rs.getString("HEADR_TEXT"));
				head.setCHARG(rs.getString("CHARG"));
				head.setLGPBE(rs.getString("LGPBE"));
		    }
		};
		// query() with a RowCallbackHandler returns nothing; the result is the head filled by the
		// callback.
		getDatabase().query(sql, rch,biid);
		return head;
	}
		
	/**
	 * Purchase-order lines for the zc path. PLANT is fixed and PLANT2, LGPBE2 and STGE_LOC come
	 * from iswy and warehouse; the head remark is copied into each line's ITEM_TEXT.
	 */
	@Override
	public List<ZrfcWmsEbelnSaleDetail> getOudeToSap_zc(String biid) {
		// The detail join is a left join, so a head without lines gives a single row with null
		// PO_ITEM, qty and asco, and the callback still adds it as a line. ifnull keeps a NULL
		// bgsm away from the oupa division.
		String sql = "select a.biid as BILLNO,LPAD(d.roid*10,6,'0') as PO_ITEM,"
				+ "b.coid as COMP_CODE,'NB' as DOC_TYPE,"
				+ "'6900'as VENDOR,b.poid as PURCH_ORG,"
				+ " case when ifnull(i.bgsm,0)='T' and i.rema like '%灯带%' then d.qty/i.oupa else d.qty end as qty,"
				+ "a.fsid,'204' as PUR_GROUP,a.rema as HEADR_TEXT,"
				+ "c.disorg as CHARG,c.discan as LGPBE,a.iswy,a.whco,i.asco "
				+ "from sap_so_head a "
				+ "left join shop b on b.gco=a.fsid "
				+ "left join shoptosto c on c.sapsto=a.whco and a.fsid=c.gco "
				+ "left join sap_so_detail d on d.biid=a.biid "
				+ "left join inve i on i.gco=d.inco "
				+ "where a.biid=?";
		List<ZrfcWmsEbelnSaleDetail> list = new ArrayList<ZrfcWmsEbelnSaleDetail>();
		RowCallbackHandler rch = new RowCallbackHandler() {
		    @Override
		    public void processRow(ResultSet rs) throws SQLException {
		    	ZrfcWmsEbelnSaleDetail detail = new ZrfcWmsEbelnSaleDetail();
		    	detail.setBILLNO(rs.getString("BILLNO"));
		    	detail.setPO_ITEM(rs.getString("PO_ITEM"));
		    	detail.setMATERIAL(rs.getString("asco"));
				detail.setPLANT("6900");
		    	detail.setPREQ_NAME(rs.getString("fsid"));
		    	detail.setQUANTITY(rs.getString("qty"));
				String iswy=rs.getString("iswy");
		    	// iswy "0": PLANT2 6000 with LGPBE2 and STGE_LOC both 8018 for WJ1, or both 3011
		    	// otherwise. Any other iswy: PLANT2 1174 with LGPBE2 1200 and STGE_LOC 8018 for
		    	// WJ1, or LGPBE2 1100 and STGE_LOC 3011 otherwise.
		    	if("0".equals(iswy)) {
		    		if("WJ1".equals(rs.getString("whco"))) {
		    			detail.setPLANT2("6000");
		    			detail.setLGPBE2("8018");
		    			detail.setSTGE_LOC("8018");
		    		}else {
		    			detail.setPLANT2("6000");
		    			detail.setLGPBE2("3011");
		    			detail.setSTGE_LOC("3011");
		    		}
		    		
		    	}else {
		    		if("WJ1".equals(rs.getString("whco"))) {
		    			detail.setPLANT2("1174");
		    			detail.setLGPBE2("1200");
		    			detail.setSTGE_LOC("8018");
		    		}else {
		    			detail.setPLANT2("1174");
		    			detail.setLGPBE2("1100");
		    			detail.setSTGE_LOC("3011");
		    		}
		    	}

				detail.setITEM_TEXT(rs.getString("HEADR_TEXT"));
				list.add(detail);
		    }
		};
		getDatabase().query(sql, rch,biid);
		return list;
	}
	

	

}
