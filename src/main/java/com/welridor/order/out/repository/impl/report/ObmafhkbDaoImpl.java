/*
 * Counts orders and sums order value per warehouse code whco and shop code shco, split by status
 * category, and stores the results in table fhkb for a pivoted report. getobmafhkb runs one UNION
 * ALL query over obma and its joined tables and returns at most one row per whco, shco and
 * category label. addfhkb batch-inserts rows of that shape into fhkb, and emptyfhkb truncates the
 * table. The constructor registers a named query that reads fhkb and turns the label rows into one
 * row per whco and shco, with a count column and a price column per label. The type strings
 * written by getobmafhkb and the strings tested in that query must stay identical, or the pivot
 * silently yields zeros.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.ObmafhkbBean;
import com.welridor.order.out.repository.interfaces.report.IObmafhkbDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute(value = "wms02")
public class ObmafhkbDaoImpl extends AbstractMorderRepositoryImpl<ObmafhkbBean> implements IObmafhkbDao{
	
	/**
	 * The pivot SQL is registered when an instance is built, so the key obmafhkbQuery is present
	 * in QueryDataMap only once this repository has been created.
	 */
	public ObmafhkbDaoImpl(){
		// Each SUM(CASE ...) takes only the fhkb rows with one type label and adds their
		// ordercount, or IFNULL(pric,0) for the price columns, contributing 0 for every other
		// label. Example: rows (W1,S1,'allordercount',5,120.50) and (W1,S1,'stockoutcount',2,null)
		// become one row W1,S1 with allordercount 5, stockoutcount 2, allorderprice 120.50,
		// stockoutprice 0 and all other columns 0. The left join to shop only supplies the name
		// shna, which is null when no shop has gco equal to shco; where 1=1 keeps the clause valid
		// whatever ${whereSql} expands to.
		QueryDataMap.put("obmafhkbQuery", 
				"select a.whco,a.shco,b.gna as shna, sum(CASE WHEN a.type='allordercount' THEN a.ordercount else 0 END) as allordercount, sum(CASE WHEN a.type='cancleordercount' THEN a.ordercount else 0 END) as cancleordercount, sum(CASE WHEN a.type='stockoutcount' THEN a.ordercount else 0 END) as stockoutcount, sum(CASE WHEN a.type='nostockoutcount' THEN a.ordercount else 0 END) as nostockoutcount, sum(CASE WHEN a.type='formalordercount' THEN a.ordercount else 0 END) as formalordercount, sum(CASE WHEN a.type='unlockordercount' THEN a.ordercount else 0 END) as unlockordercount, sum(CASE WHEN a.type='taskordercount' THEN a.ordercount else 0 END) as taskordercount, sum(CASE WHEN a.type='pickdowncount' THEN a.ordercount else 0 END) as pickdowncount, sum(CASE WHEN a.type='allordercount' THEN IFNULL(a.pric,0) else 0 END) as allorderprice, sum(CASE WHEN a.type='cancleordercount' THEN IFNULL(a.pric,0) else 0 END) as cancleorderprice, sum(CASE WHEN a.type='stockoutcount' THEN IFNULL(a.pric,0) else 0 END) as stockoutprice, sum(CASE WHEN a.type='nostockoutcount' THEN IFNULL(a.pric,0) else 0 END) as nostockoutprice, sum(CASE WHEN a.type='formalordercount' THEN IFNULL(a.pric,0) else 0 END) as formalorderprice, sum(CASE WHEN a.type='unlockordercount' THEN IFNULL(a.pric,0) else 0 END) as unlockorderprice, sum(CASE WHEN a.type='taskordercount' THEN IFNULL(a.pric,0) else 0 END) as taskorderprice, sum(CASE WHEN a.type='pickdowncount' THEN IFNULL(a.pric,0) else 0 END) as pickdownprice from fhkb a left join shop b on b.gco=a.shco where 1=1 ${whereSql}  group by a.whco,a.shco"
				);
	}

	
	@Override
	public void addHead(ObmafhkbBean ohcb) {
		
	}

	@Override
	public void updateHead(ObmafhkbBean ohcb) {
		
	}

	/**
	 * Assembles eight UNION ALL branches into one SQL text and binds the filters positionally.
	 * Each filter applies only when it is neither null nor empty, and a skipped filter adds
	 * neither SQL nor a value. Every branch applies the active filters twice, inside its price
	 * subquery f and in its outer where, so k active filters leave 16*k values in psList. Example:
	 * shco and orty set gives 2 values per block and 32 in all. Within a block the order is shco,
	 * eddt, padt, orty, orid, then chdt, which differs from the parameter order, so each append
	 * must stay paired with its add.
	 */
	@Override
	public List<ObmafhkbBean> getobmafhkb(String shco,String eddt_start,String eddt_end,String padt_start,String padt_end,String out_start,String out_end,String orty,String orid) {
		// Holds the positional bind values; each add sits beside the append that writes its ?,
		// which keeps values and markers in step across all sixteen filter blocks.
		List<Object> psList = new ArrayList<>();
		StringBuilder sb=new StringBuilder();
		// BeanPropertyRowMapper fills ObmafhkbBean by matching the column labels whco, shco, type,
		// ordercount and pric to bean properties, so every branch must keep exactly these aliases.
		RowMapper<ObmafhkbBean> rowMapper = new BeanPropertyRowMapper<ObmafhkbBean>(ObmafhkbBean.class);
		//所有的订单
		sb.append("select a.whco,a.shco,'allordercount' as type, count(distinct a.biid) as ordercount,f.pric"
				+ " from obma a"
				+ " left join oude b on a.biid=b.biid "
				+ " left join olma d on d.soco=a.biid");
		sb.append(" left join (select aa.whco,aa.shco,truncate(sum(aa.pric),2) as pric from("
				+ " select a.whco,a.shco,b.biid,b.inco,sum(b.qty*b.appr) as pric from obma a"
				+ " left join oude b on a.biid=b.biid "
				+ " left join olma d on d.soco=a.biid");
		// The subquery repeats the outer filters so that the price total covers the same orders as
		// the count.
		sb.append(" where 1=1");
		
		// The literal-first equals returns false for null without throwing, and the null test
		// after && then fails, so both null and empty skip this condition.
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		// chdt comes from the left-joined olma; once a bound on it is set, orders with no olma row
		// drop out, because a comparison with NULL is never true.
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		
			// Closes the inner query and f and joins f on both whco and shco; a pair with no
			// priced oude lines gets a null pric, which the pivot query reads as 0 through IFNULL.
			sb.append(" GROUP BY a.whco,a.shco,b.biid,b.inco)aa GROUP BY aa.whco,aa.shco) f on f.whco=a.whco and f.shco=a.shco");
		
		// Outer filters for the count; each active filter adds its second bind value here, which
		// is why psList holds every value twice per branch.
		sb.append(" where 1=1 ");
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		
			// Yields one row per whco and shco carrying the label allordercount.
			sb.append(" group by a.whco,a.shco");
		
		//取消的订单--在obbm表中有记录的
		sb.append(" union all");
		// Cancelled branch: orders that have an obbm row. The outer query names obbm b and oude c,
		// while the price subquery names oude b and obbm c, so the same letter means a different
		// table on each side of f; the cancellation test is b.biid outside and c.biid inside.
		sb.append(" select a.whco,a.shco,'cancleordercount' as type, count(distinct a.biid) as ordercount,f.pric "
				+ " from obma a "
				+ " left join obbm b on a.biid=b.biid "
				+ " left join oude c on a.biid=c.biid "
				+ " left join olma d on d.soco=a.biid");
		sb.append(" left join (select aa.whco,aa.shco,truncate(sum(aa.pric),2) as pric from("
				+ " select a.whco,a.shco,b.biid,b.inco,sum(b.qty*b.appr) as pric from obma a"
				+ " left join oude b on a.biid=b.biid "
				+ " left join obbm c on c.biid=a.biid "
				+ " left join olma d on d.soco=a.biid");
		// c.biid is not null keeps only orders with an obbm row in the price total, mirroring the
		// outer b.biid test.
		sb.append(" where 1=1 and c.biid is not null");	
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" GROUP BY a.whco,a.shco,b.biid,b.inco)aa GROUP BY aa.whco,aa.shco) f on f.whco=a.whco and f.shco=a.shco");
		sb.append(" where b.biid is not null ");
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" group by a.whco,a.shco");
		
		
		//缺货的订单--在obma表中flag为31的
		sb.append(" union all");
		// Stock-out branch: flag '31' with no obbm row. This branch and every later one require
		// obbm to be absent, while the cancelled branch requires it present, so an order counted
		// as cancelled never appears in any flag-based category.
		sb.append(" select a.whco,a.shco,'stockoutcount' as type, count(distinct a.biid) as ordercount,f.pric"
				+ " from obma a "
				+ " left join obbm b on a.biid=b.biid "
				+ " left join oude c on a.biid=c.biid "
				+ " left join olma d on d.soco=a.biid");
		sb.append(" left join (select aa.whco,aa.shco,truncate(sum(aa.pric),2) as pric from("
				+ " select a.whco,a.shco,b.biid,b.inco,sum(b.qty*b.appr) as pric from obma a"
				+ " left join oude b on a.biid=b.biid "
				+ " left join obbm c on c.biid=a.biid "
				+ " left join olma d on d.soco=a.biid");
		sb.append(" where 1=1 and a.flag='31' and c.biid is null");
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" GROUP BY a.whco,a.shco,b.biid,b.inco)aa GROUP BY aa.whco,aa.shco) f on f.whco=a.whco and f.shco=a.shco");
		sb.append(" where a.flag='31' and b.biid is null ");
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" group by a.whco,a.shco");
		
		
		//不缺货的订单--在obma表中flag为11、13、16、17的
		sb.append(" union all");
		// In-stock branch: flags 11, 13, 16 and 17 with no obbm row. It overlaps the later
		// branches: flag 11 orders also fall into formalordercount or unlockordercount, 13 into
		// taskordercount, and 17 possibly into pickdowncount, so the category counts do not add up
		// to allordercount.
		sb.append(" select a.whco,a.shco,'nostockoutcount' as type, count(distinct a.biid) as ordercount,f.pric"
				+ " from obma a "
				+ " left join obbm b on a.biid=b.biid "
				+ " left join oude c on a.biid=c.biid "
				+ " left join olma d on d.soco=a.biid");
		sb.append(" left join (select aa.whco,aa.shco,truncate(sum(aa.pric),2) as pric from("
				+ " select a.whco,a.shco,b.biid,b.inco,sum(b.qty*b.appr) as pric from obma a"
				+ " left join oude b on a.biid=b.biid "
				+ " left join obbm c on c.biid=a.biid "
				+ " left join olma d on d.soco=a.biid");
		sb.append(" where 1=1 and a.flag in ('11','13','16','17') and c.biid is null");
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" GROUP BY a.whco,a.shco,b.biid,b.inco)aa GROUP BY aa.whco,aa.shco) f on f.whco=a.whco and f.shco=a.shco");
		sb.append(" where a.flag in ('11','13','16','17') and b.biid is null ");
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" group by a.whco,a.shco");
		
		//已出的订单--在obma表中flag为11的
		sb.append(" union all");
		// Shipped branch: flag 11 with a non-empty whfl. whfl is unqualified, so it resolves to
		// the only joined table carrying that column; joining another table with a whfl column
		// would make the reference ambiguous and the query would fail.
		sb.append(" select a.whco,a.shco,'formalordercount' as type, count(distinct a.biid) as ordercount,f.pric"
				+ " from obma a "
				+ " left join obbm b on a.biid=b.biid "
				+ " left join oude c on a.biid=c.biid "
				+ " left join olma d on d.soco=a.biid");
		sb.append(" left join (select aa.whco,aa.shco,truncate(sum(aa.pric),2) as pric from("
				+ " select a.whco,a.shco,b.biid,b.inco,sum(b.qty*b.appr) as pric from obma a"
				+ " left join oude b on a.biid=b.biid "
				+ " left join obbm c on c.biid=a.biid "
				+ " left join olma d on d.soco=a.biid");		
		// Together with the unlockordercount branch this splits flag 11 orders without obbm:
		// non-empty whfl here, empty or null whfl there, so each lands in exactly one of the two.
		sb.append(" where 1=1 and a.flag='11' and (whfl<>'' and whfl is not null) and c.biid is null");
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" GROUP BY a.whco,a.shco,b.biid,b.inco)aa GROUP BY aa.whco,aa.shco) f on f.whco=a.whco and f.shco=a.shco");
		sb.append(" where a.flag='11' and (whfl<>'' and whfl is not null) and b.biid is null");
		
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" group by a.whco,a.shco");
		
		//未出库的订单--在obma表中flag为11的
		sb.append(" union all");
		// Not-yet-shipped branch: flag 11 whose whfl is empty or null, again excluding orders with
		// an obbm row.
		sb.append(" select a.whco,a.shco,'unlockordercount' as type, count(distinct a.biid) as ordercount,f.pric "
				+ " from obma a "
				+ " left join obbm b on a.biid=b.biid "
				+ " left join oude c on a.biid=c.biid "
				+ " left join olma d on d.soco=a.biid");
		sb.append(" left join (select aa.whco,aa.shco,truncate(sum(aa.pric),2) as pric from("
				+ " select a.whco,a.shco,b.biid,b.inco,sum(b.qty*b.appr) as pric from obma a"
				+ " left join oude b on a.biid=b.biid "
				+ " left join obbm c on c.biid=a.biid "
				+ " left join olma d on d.soco=a.biid");	
		// The OR is parenthesised so it binds before the surrounding and conditions; without the
		// parentheses any row with a null whfl would pass regardless of flag.
		sb.append(" where 1=1 and a.flag='11' and (whfl='' or whfl is null) and c.biid is null");
		
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" GROUP BY a.whco,a.shco,b.biid,b.inco)aa GROUP BY aa.whco,aa.shco) f on f.whco=a.whco and f.shco=a.shco");
		sb.append(" where a.flag='11' and (whfl='' or whfl is null) and b.biid is null");
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
			sb.append(" group by a.whco,a.shco");
		
		//已转月结单的订单--在obma表中flag为13的
		sb.append(" union all");
		// Branch for flag '13' orders without an obbm row, labelled taskordercount.
		sb.append(" select a.whco,a.shco,'taskordercount' as type, count(distinct a.biid) as ordercount,f.pric "
				+ " from obma a "
				+ " left join obbm b on a.biid=b.biid "
				+ " left join oude c on a.biid=c.biid "
				+ " left join olma d on d.soco=a.biid");
		sb.append(" left join (select aa.whco,aa.shco,truncate(sum(aa.pric),2) as pric from("
				+ " select a.whco,a.shco,b.biid,b.inco,sum(b.qty*b.appr) as pric from obma a"
				+ " left join oude b on a.biid=b.biid "
				+ " left join obbm c on c.biid=a.biid "
				+ " left join olma d on d.soco=a.biid");	
		sb.append(" where 1=1 and a.flag='13' and c.biid is null");
		
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" GROUP BY a.whco,a.shco,b.biid,b.inco)aa GROUP BY aa.whco,aa.shco) f on f.whco=a.whco and f.shco=a.shco");
		sb.append(" where a.flag='13' and b.biid is null");
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" group by a.whco,a.shco");
		
		//发货中的订单--在obma表中flag为17的
		sb.append(" union all");
		// Branch for flag '17' orders that have neither an obbm row nor a rema row; rema is joined
		// on soco=a.biid and tested through e.biid, so only orders that rema does not reference by
		// soco are counted.
		sb.append(" select a.whco,a.shco,'pickdowncount' as type, count(distinct a.biid) as ordercount,f.pric "
				+ " from obma a "
				+ " left join obbm b on a.biid=b.biid "
				+ " left join oude c on a.biid=c.biid "
				+ " left join rema e on e.soco=a.biid "
				+ " left join olma d on d.soco=a.biid");
		// The price subquery joins rema as well, so the e.biid is null test can be applied inside
		// f exactly as outside.
		sb.append(" left join (select aa.whco,aa.shco,truncate(sum(aa.pric),2) as pric from("
				+ " select a.whco,a.shco,b.biid,b.inco,sum(b.qty*b.appr) as pric from obma a"
				+ " left join oude b on a.biid=b.biid "
				+ " left join obbm c on c.biid=a.biid "
				+ " left join olma d on d.soco=a.biid"
				+ " left join rema e on e.soco=a.biid");	
		sb.append(" where 1=1 and a.flag='17' and e.biid is null and c.biid is null");
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
		sb.append(" GROUP BY a.whco,a.shco,b.biid,b.inco)aa GROUP BY aa.whco,aa.shco) f on f.whco=a.whco and f.shco=a.shco");
		// Outer test uses e for rema and b for obbm, matching this branch's outer join aliases.
		sb.append(" where a.flag='17' and e.biid is null and b.biid is null");
		if(!"".equals(shco)&&shco!=null) {
			sb.append(" and a.shco=?");
			psList.add(shco);
		}
		if(!"".equals(eddt_start)&&eddt_start!=null) {
			sb.append(" and a.eddt>=?");
			psList.add(eddt_start);
		}
		if(!"".equals(eddt_end)&&eddt_end!=null) {
			sb.append(" and a.eddt<=?");
			psList.add(eddt_end);
		}
		if(!"".equals(padt_start)&&padt_start!=null) {
			sb.append(" and a.padt>=?");
			psList.add(padt_start);
		}
		if(!"".equals(padt_end)&&padt_end!=null) {
			sb.append(" and a.padt<=?");
			psList.add(padt_end);
		}
		if(!"".equals(orty)&&orty!=null) {
			sb.append(" and a.orty=?");
			psList.add(orty);
		}
		if(!"".equals(orid)&&orid!=null) {
			sb.append(" and a.orid=?");
			psList.add(orid);
		}
		if(!"".equals(out_start)&&out_start!=null) {
			sb.append(" and d.chdt>=?");
			psList.add(out_start);
		}
		if(!"".equals(out_end)&&out_end!=null) {
			sb.append(" and d.chdt<=?");
			psList.add(out_end);
		}
			// UNION ALL keeps every branch row; since each branch carries its own label in type,
			// rows from different branches never merge.
			sb.append(" group by a.whco,a.shco");
		
			
		// Runs the assembled SQL once with psList as positional arguments; the result holds at
		// most eight rows per whco and shco, one per label that matched at least one order, and is
		// empty when no order passes the filters.
		List<ObmafhkbBean> list = getDatabase().query(sb.toString() , rowMapper,psList.toArray());
		return list;
	}

	/**
	 * Inserts every bean of the list into fhkb in one JDBC batch; setValues is called once for
	 * each index from 0 to getBatchSize()-1. getobmafhkb does not select orid, so that column
	 * receives whatever the beans carry.
	 */
	@Override
	public void addfhkb(final List<ObmafhkbBean> list) {
		String sql = "INSERT INTO fhkb(orid,whco,shco,type,ordercount,pric) values(?,?,?,?,?,?)";
		getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				// Beans are read by batch index, so the list must keep its size between the
				// getBatchSize call and the setValues calls.
				ObmafhkbBean ob=list.get(i);
				ps.setString(1,ob.getOrid());
				ps.setString(2,ob.getWhco());
				ps.setString(3,ob.getShco());
				ps.setString(4,ob.getType());
				// ordercount is held and bound as a String, while pric is bound as BigDecimal,
				// keeping the two decimal digits of the truncated sum.
				ps.setString(5,ob.getOrdercount());
				ps.setBigDecimal(6,ob.getPric());
			}

			@Override
			public int getBatchSize() {
				// The batch size is the list size, so an empty list means setValues is never
				// called.
				return list.size();
			}
		});
		
	}

	/**
	 * Removes all rows of fhkb at once with TRUNCATE rather than a row-by-row delete; in MySQL
	 * this statement also commits implicitly and cannot be rolled back.
	 */
	@Override
	public void emptyfhkb() {
		int i = getDatabase().update("truncate table fhkb");
		// The exception is raised only for a negative count; zero or any positive count passes as
		// success.
		if(i<0) {
			throw new RuntimeException("清空发货看板失败!");
		}
	}
	
}
