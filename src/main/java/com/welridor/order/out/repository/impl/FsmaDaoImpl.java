/*
 * Stores and reads outbound plan heads in the fsma table and gathers the data used to print
 * outbound orders. Reads map result columns onto beans by name. Writes that affect no row throw a
 * RuntimeException, so an empty update is reported as a failure instead of passing silently.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.FsmaMBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;
import com.welridor.order.out.repository.interfaces.FsmaDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 出库计划dao实现类
 */
@Repository
@DataRoute("wms02")
public class FsmaDaoImpl extends AbstractMorderRepositoryImpl<FsmaMBean> implements FsmaDao{

	/**
	 * The template joins the warehouse, owner and organisation tables to add their gna names as
	 * whna, owna and orna; where 1=1 lets each condition placed at ${whereSql} begin with and.
	 */
	public FsmaDaoImpl() {
		//出库计划主单查询配置
		QueryDataMap.put("fsmaQueryDataSql", new StringBuilder("select a.*,w.gna as whna,o.gna as owna,c.gna as orna from fsma a left join whco w on w.gco=a.whco left join owin o on o.gco=a.owco left join orga c on c.gco=a.orid where 1=1 ${whereSql} ").toString());
	}
	
	/**
	 * 添加出库计划
	 */
	@Override
	public void addHead(FsmaMBean mbean) {
		int row = this.save(mbean);
		// A count of zero or less from save is treated as a failed insert.
		if(row <= 0 ){
			throw new RuntimeException("生成出库计划失败");
		}
	}
	/**
	 * 修改出库计划主单
	 */
	@Override
	public void updateHead(FsmaMBean mbean) {

	}

	/**
	 * 判断出库计划是否存在且未完成
	 * @param biid 出库计划单号
	 */
	@Override
	public void checkIsFastOqc(String biid) {
		// A plan counts as open only while flag is below 31, so a finished plan fails here in the
		// same way as a missing one.
		boolean b = super.exists("select 1 from fsma where biid=? and flag<31", new Object[]{biid});
		if(!b){
			throw new RuntimeException("出库计划不存在，或者已经完成");
		}
	}
	
	/**
	 * 查询出库打印主表信息
	 */
	@Override
	public List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> list) {
		RowMapper<ExportOrderPrintBean> rowMapper = new BeanPropertyRowMapper<>(ExportOrderPrintBean.class);
		List<Object> pslist = new ArrayList<>();
		StringBuilder sb=new StringBuilder();
		// appendInSql adds one placeholder per order number while pslist is handed to it, and the
		// query call binds pslist only after this text is built. FORMAT(o.tanu,0) rounds the total
		// to a whole number with thousands separators (1234.5 gives 1,235), and only the bilp row
		// with numb 1 is joined.
		sb.append("SELECT o.biid AS orderBiid,o.lpco,b.lpid,FORMAT(o.tanu,0) AS goodsTotal, n.rena AS toName,IFNULL(n.reca,n.reph) AS toMobile,CONCAT(IFNULL(n.prov,''),IFNULL(n.area,''), IFNULL(n.rsad,'')) AS toAddress,n.city AS toCity, fs.biid AS taskBiid,IFNULL(n.buyerrema,'') buyerrema,IFNULL(n.sellerrema,'') sellerrema,IFNULL(n.shortAddress,'') shortAddress, IFNULL(n.packageCenterName,'') packageCenterName,IFNULL(n.packageCenterCode,'') packageCenterCode, IFNULL(ba.contact,'') as fromName,IFNULL(ba.tel,mobile) as fromMobile,IFNULL(ba.city,'') as fromCity, ba.address as fromAddress,ba.custid,fs.soid as num,now() as ptdt FROM obma o LEFT JOIN noin n ON n.biid=o.biid LEFT JOIN baep ba ON o.whco=ba.whco and ba.expressCompany=o.lpco and ba.expresstype=n.expresstype LEFT JOIN bilp b ON o.biid=b.biid and b.numb=1 LEFT JOIN fsde fs ON fs.oubi=o.biid WHERE o.biid in "+super.appendInSql(pslist,list));
		// Grouping on every selected source column collapses duplicate rows that the left joins
		// can produce, and ordering by fs.soid sets the print sequence.
		sb.append(" group by o.biid,o.lpco,b.lpid,o.tanu, n.rena,n.reca,n.reph,n.prov,n.area, n.rsad,n.city, fs.biid,n.buyerrema,n.sellerrema,n.shortAddress, n.packageCenterName,n.packageCenterCode, ba.contact,ba.tel,ba.mobile,ba.city, ba.address,ba.custid,fs.soid order by fs.soid asc");
		List<ExportOrderPrintBean> mains = getDatabase().query(sb.toString(), rowMapper, pslist.toArray());
		return mains;
	}

	@Override
	public void updateStatByBiid(String biid, int stat) {
		int row = this.getDatabase().update("update fsma set stat=? where biid=?", stat,biid);
		// An order number with no fsma row updates nothing and so throws.
		if(row <= 0){
			throw new RuntimeException("修改订单["+biid+"]打印状态失败");
		}
	}

	@Override
	public FsmaMBean getMbeanByBiid(String biid) {
		// Columns, including the whna, owna and orna aliases, are copied onto FsmaMBean properties
		// with matching names.
		RowMapper<FsmaMBean> rowMapper = new BeanPropertyRowMapper<>(FsmaMBean.class);
		// No matching row gives null; more than one makes queryForObject throw.
		FsmaMBean mbean = this.getDatabase().queryForObject("select  a.*,w.gna as whna,o.gna as owna,b.gna as orna from fsma a left join whco w on a.whco=w.gco left join orga b on a.orid=b.gco left join lpin l on l.gco=a.lpco left join owin o on a.owco=o.gco where a.biid=?", rowMapper,biid);
		return mbean;
	}



}
