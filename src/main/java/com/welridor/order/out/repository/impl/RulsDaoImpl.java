/*
 * Reads and writes order-merge strategy rows in the ruls table and turns a strategy into batches
 * of order ids (biid) for task creation. getOrderListByRuls builds three queries from one
 * strategy: one each for S-type and M-type groups, each with a minimum size, and one that lists
 * biids. The first two share a single bind list with the biid query. Each group found is then
 * expanded into its biids and cut into fixed-size batches. getOrderListByInty does the same
 * cutting for a caller-supplied biid query, split by type. The other methods are plain
 * single-statement CRUD and existence checks.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.JacksonUtils;
import com.welridor.order.out.domain.RulsBean;
import com.welridor.order.out.repository.interfaces.RulsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class RulsDaoImpl extends AbstractRepositoryImpl<RulsBean> implements RulsDao {

	@Override
	public void addRuls(RulsBean ruls) {
		save(ruls);
	}


	@Override
	public void updateRuls(RulsBean ruls) {
		// update returns the affected row count, so zero means no row had this id, and that is
		// reported as an exception.
		int i = getDatabase().update(
				"update ruls set isbi=?,tale=?,lico=?,inty=?,prov=?,coid=?,invo=?,obmaLpid=?,cuid=?,whfl=?,trace=?,isinvo=?,iscompy=?,vaty=?,pkva=?,cuin=?,lpin=?, warea=?,billinty=?,billtale=?,ornu=?,sonu=?,gonu=?,biidnu=?,taskNU=?, whco=?,pret=?,isstrf=?,platlist=?,owidlist=?,skus=?,skue=?,incoNUs=?, incoNUe=?,edna=?,edus=?,eddt=?,lpin=?,isJh=? where id=?",
				ruls.getIsbi(),ruls.getTale(),ruls.getLico(),ruls.getInty(),ruls.getProv(),ruls.getCoid(),ruls.getInvo(),ruls.getObmaLpid(),ruls.getCuid(),ruls.getWhfl(),ruls.getTrace(),ruls.getIsinvo(),ruls.getIscompy(),ruls.getVaty(),ruls.getPkva(),ruls.getCuin(),ruls.getLpin(),ruls.getWarea(),ruls.getBillinty(),ruls.getBilltale(),ruls.getOrnu(),ruls.getSonu(),ruls.getGonu(),ruls.getBiidnu(),ruls.getTaskNU(),ruls.getWhco(),ruls.getPret(),ruls.getIsstrf(),ruls.getPlatlist(),ruls.getOwidlist(),ruls.getSkus(),ruls.getSkue(),ruls.getIncoNUs(),ruls.getIncoNUe(),ruls.getEdna(),ruls.getEdus(),ruls.getEddt(),ruls.getLpin(),ruls.getIsJh(),ruls.getId());
		if(i<=0){
			throw new RuntimeException("修改订单合并策略失败!");
		}
	}

	@Override
	public void deleteRuls(String runa) {
		// Deletes by strategy name, not id, so every row sharing the name goes; zero rows removed
		// throws.
		int i = getDatabase().update("delete from ruls where runa=?",runa);
		if(i<=0){
			throw new RuntimeException("删除订单合并策略失败!");
		}
	}

	@Override
	public String queryRulsList() {
		// Prefix match on the current user's orid: an orid of "A1" also matches rows with "A12",
		// shaped as code/text pairs and serialised to JSON.
		List<Map<String, Object>> resultMap = getDatabase().queryForList(
				"SELECT id AS code,runa AS text FROM ruls  where orid like ?",getUser().getOrid()+"%");
		String json=JacksonUtils.toJson(resultMap);
		return json;
	}

	@Override
	public RulsBean getRuls(String id) {
		RowMapper<RulsBean> rowMapper = new BeanPropertyRowMapper<RulsBean>(RulsBean.class);
		// No matching row gives null; more than one makes queryForObject throw.
		RulsBean ruen = getDatabase().queryForObject("select * from ruls where id=?", rowMapper, id);
		return ruen;
	}

	@Override
	public void checkExists(RulsBean ruls) {
		// Rejects a strategy whose name already exists; callers run it before addRuls to keep
		// names unique.
		boolean b = super.exists("select 1 from ruls where runa=? limit 0,1",ruls.getRuna());
		if (b) {
			throw new RuntimeException("订单合并策略配置名[" + ruls.getRuna() + "]已经存在!");
		}
	}

	// Adds one bind value per comma-separated item and returns the matching placeholders
	private static String inPlaceholders(String csv, List<Object> params) {
		// split with limit -1 keeps trailing empty items, so "a,b," gives "?,?,?" and binds "a",
		// "b" and "". The values are appended to params at the moment of the call, so this must
		// run exactly where its clause is appended, or bind order drifts.
		StringBuilder placeholders = new StringBuilder();
		for (String value : csv.split(",", -1)) {
			if (placeholders.length() > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
			params.add(value);
		}
		return placeholders.toString();
	}

	@Override
	public List<Map<String, List<String>>> getOrderListByRuls(RulsBean ruls) {
		// Returns one single-entry map per batch, keyed by a running batch number, at most taskNU
		// maps, and throws when no S-type group reaches ornu orders.
		List<Map<String, List<String>>> maps = new ArrayList<Map<String, List<String>>>();
		//获取所有单据的sql
		StringBuilder sb =new StringBuilder();
		//定义查询执行一个sql sqlc>=sqls
		StringBuilder sb1 =new StringBuilder();
		//sb与sb1共用同一组条件参数
		List<Object> params = new ArrayList<Object>();
		// Aliases cuid→cuin and lpco→lpin so BeanPropertyRowMapper fills those bean fields. Both
		// builders start from identical base filters so one params list fits both.
		sb1.append("select a.cuid as cuin,a.lpco as lpin,a.whco,a.whfl,a.inty,a.tale,a.lico,a.invo,a.shco,s.coid  from obma a left join shop s on a.shco=s.gco left join noin n on a.biid=n.biid where a.flag=11 and a.isck=1 and a.bity='EBUS'  and not exists (select 1 from obbm where biid=a.biid)");
		sb.append("select a.biid from obma a left join shop s on a.shco=s.gco left join noin n on a.biid=n.biid where a.flag=11 and a.isck=1 and a.bity='EBUS'  and not exists (select 1 from obbm where biid=a.biid)");
		//设置条件
		//单据是否存在运算单
		if(ruls.getIsinvo()!=null){
			sb1.append(" and a.invo =?");//a.invo
			sb.append(" and a.invo =?");
			params.add(String.valueOf(ruls.getIsinvo()));
		}
		//单据处理方式0常规1紧急
		if(ruls.getIsbi()!=null&&ruls.getIsbi().length()>0){
			sb1.append(" and a.isbi =?");//a.isbi
			sb.append(" and a.isbi =?");
			params.add(ruls.getIsbi());
		}
		//计划提货时间的连续
		if(ruls.getPadtStart() != null && ruls.getPadtStart().length() > 0){
			sb1.append(" and a.padt>=?");//a.padt
			sb.append(" and a.padt>=?");
			params.add(ruls.getPadtStart());
		}
		if(ruls.getPadtEnd() != null && ruls.getPadtEnd().length() > 0){
			sb1.append(" and a.padt<=?");
			sb.append(" and a.padt<=?");
			params.add(ruls.getPadtEnd());
		}
		//专线(指定值多个)
		if (ruls.getLico() != null && ruls.getLico().length() > 0){
			// The placeholders go into both builders, but the values are added once, because both
			// queries bind the same params list.
			String placeholders = inPlaceholders(ruls.getLico(), params);
			sb1.append(" and a.lico in ("+placeholders+")");//a.lico
			sb.append(" and a.lico in ("+placeholders+")");
		}
		//货主(指定值多个)
		if (ruls.getShco() != null && ruls.getShco().length() > 0){
			String placeholders = inPlaceholders(ruls.getShco(), params);
			sb1.append(" and a.shco in ("+placeholders+")");//a.shco
			sb.append(" and a.shco in ("+placeholders+")");
		}
		//省
		if (ruls.getProv() != null && ruls.getProv().length() > 0){
			sb1.append(" and n.prov =?");//n.prov
			sb.append(" and n.prov =?");
			params.add(ruls.getProv());
		}
		//公司id
		if (ruls.getCoid() != null && ruls.getCoid().length() > 0){
			String placeholders = inPlaceholders(ruls.getCoid(), params);
			sb1.append(" and s.coid in ("+placeholders+")");//s.coid
			sb.append(" and s.coid in ("+placeholders+")");
		}
		//仓库分区(指定值多个)
		if (ruls.getWhfl() != null && ruls.getWhfl().length() > 0){
			String placeholders = inPlaceholders(ruls.getWhfl(), params);
			sb1.append(" and a.whfl in ("+placeholders+")");//a.whfl
			sb.append(" and a.whfl in ("+placeholders+")");
		}
		//货品编号起始
		if(ruls.getSkus()!=null){
			sb1.append(" and a.skun>=?");//a.skun
			sb.append(" and a.skun>=?");
			params.add(String.valueOf(ruls.getSkus()));
		}
		//货品编号结束
		if(ruls.getSkue()!=null){
			sb1.append(" and a.skun<=?");
			sb.append(" and a.skun<=?");
			params.add(String.valueOf(ruls.getSkue()));
		}
		//T标号起始
		if (ruls.getIncoNUs() != null){
			sb1.append(" and a.tanu>=?");//单据a.tanu
			sb.append(" and a.tanu>=?");
			params.add(String.valueOf(ruls.getIncoNUs()));
		}
		//T标号结束
		if (ruls.getIncoNUe() != null){
			sb1.append(" and a.tanu<=?");
			sb.append(" and a.tanu<=?");
			params.add(String.valueOf(ruls.getIncoNUe()));
		}
		//是否装箱0是1否
		if (ruls.getObmaLpid() != null){
			
			// An obmaLpid of 1 keeps orders with no bilp row; any other non-null value requires
			// one.
			if(ruls.getObmaLpid() == 1){
				sb1.append(" and not exists (select 1 from bilp where biid=a.biid)");
				sb.append(" and not exists (select 1 from bilp where biid=a.biid)");
			}else{
				sb1.append(" and  exists (select 1 from bilp where biid=a.biid)");
				sb.append(" and  exists (select 1 from bilp where biid=a.biid)");
			}
		}
		//箱码(指定值多个)
		if (ruls.getLpin() != null && ruls.getLpin().length() > 0){
			String placeholders = inPlaceholders(ruls.getLpin(), params);
			sb1.append(" and a.lpco in ("+placeholders+")");//a.lpco
			sb.append(" and a.lpco in ("+placeholders+")");
		}
		
		// The copy is taken before the type filter, so the S (sb1) and M (sb2) queries share every
		// condition built so far.
		StringBuilder sb2 =new StringBuilder();//所有M
		sb2.append(sb1);
		sb1.append(" and a.inty ='S'");
		sb2.append(" and a.inty ='M'");
		
		//组装分组
		sb1.append(" group by a.inty,a.whco,a.lpco,a.invo");
		sb2.append(" group by a.inty,a.whco,a.lpco,a.invo");
		//客户
		if (ruls.getCuid() != null&&ruls.getCuid() == 1){
			sb1.append(",a.cuid");
			sb2.append(",a.cuid");
		}
		//仓库分区
		if (ruls.getWarea() != null&&ruls.getWarea() == 1){
			sb1.append(",a.whfl");
			sb2.append(",a.whfl");
		}
		//区
		if (ruls.getBilltale() != null&&ruls.getBilltale() == 1){
			sb1.append(",a.tale");
			sb2.append(",a.tale");
		}
		//专线
		if (ruls.getTrace() != null&&ruls.getTrace() == 1){
			sb1.append(",a.lico");
			sb2.append(",a.lico");
		}
		//货主
		if (ruls.getPkva() != null&&ruls.getPkva() == 1){
			sb1.append(",a.shco");
			sb2.append(",a.shco");
		}
		//公司
		if (ruls.getIscompy() != null&&ruls.getIscompy() == 1){
			sb1.append(",s.coid");
			sb2.append(",s.coid");
		}
		
		// The HAVING threshold is the last bind value, so it goes onto copies of params, never
		// onto params itself.
		sb1.append(" having count(1) >= ?");
		sb2.append(" having count(1) >= ?");
		
		RowMapper<RulsBean> rowMapper = new BeanPropertyRowMapper<RulsBean>(RulsBean.class);
		
		List<RulsBean> rlbns=new ArrayList<RulsBean>();
		// ornu is the minimum S group size. The shared params list stays untouched for reuse in
		// the biid queries.
		List<Object> sParams = new ArrayList<Object>(params);
		sParams.add(ruls.getOrnu());
		List<RulsBean> rbens = getDatabase().query(sb1.toString(),rowMapper, sParams.toArray());
		if(rbens!=null&&rbens.size()>0){
			rlbns.addAll(rbens);
		}else{
			// Thrown when no S group qualifies, even if M groups would have.
			throw new RuntimeException("该条件下没有足够符合要求的订单,不能生成任务！");
		}
		List<Object> mParams = new ArrayList<Object>(params);
		mParams.add(ruls.getSonu());
		// M groups need at least sonu orders; finding none is not an error.
		List<RulsBean> rben1= getDatabase().query(sb2.toString(),rowMapper, mParams.toArray());
		if(rben1!=null&&rben1.size()>0){
			rlbns.addAll(rben1);
		}
		
		if(rlbns!=null&&rlbns.size()>0){
			int sonu=ruls.getSonu();
			int nonu=ruls.getOrnu();
			int taskNU=ruls.getTaskNU();
			
			int row=1;
			// Each group yields one biid query: the base filters plus null-safe <=> matches on the
			// group's key values, so a group whose key is NULL still matches its NULL rows.
			for(RulsBean ruen:rlbns){
				StringBuffer sbb =new StringBuffer();
				List<Object> biidParams = new ArrayList<Object>(params);
				sbb.append(sb);
				sbb.append(" and a.whco<=>?");
				biidParams.add(ruen.getWhco());
				sbb.append(" and a.inty<=>?");
				biidParams.add(ruen.getInty());
				sbb.append(" and a.lpco<=>?");
				// getLpin holds the group's lpco and getCuin its cuid, through the aliases in sb1.
				biidParams.add(ruen.getLpin());
				sbb.append(" and a.invo<=>?");
				biidParams.add(ruen.getInvo());
				//客户
				if (ruls.getCuid() != null&&ruls.getCuid() == 1){
					sbb.append(" and a.cuid<=>?");
					biidParams.add(ruen.getCuin());
				}
				//仓库分区
				if (ruls.getWarea() != null&&ruls.getWarea() == 1){
					sbb.append(" and a.whfl<=>?");
					biidParams.add(ruen.getWhfl());
				}
				//区
				if (ruls.getBilltale() != null&&ruls.getBilltale() == 1){
					sbb.append(" and a.tale<=>?");
					biidParams.add(ruen.getTale());
				}
				//专线
				if (ruls.getTrace() != null&&ruls.getTrace() == 1){
					sbb.append(" and a.lico<=>?");
					biidParams.add(ruen.getLico());
				}
				//货主
				if (ruls.getPkva() != null&&ruls.getPkva() == 1){
					sbb.append(" and a.shco<=>?");
					biidParams.add(ruen.getShco());
				}
				//公司
				if (ruls.getIscompy() != null&&ruls.getIscompy() == 1){
					sbb.append(" and s.coid<=>?");
					biidParams.add(ruen.getCoid());
				}
				// Only whole batches of sonu (M) or ornu (S) are emitted; leftover biids are
				// dropped.
				List<String> biids = getDatabase().queryForList(sbb.toString(), String.class, biidParams.toArray());
				if("M".equals(ruen.getInty())){
					if( ruls.getSonu()<=biids.size()){
						
						// Example: sonu=3 and 7 biids give a=2 batches, [biids 2,1,0] and [5,4,3]
						// by index; index 6 is left out. A sonu of 0 makes this division throw
						// ArithmeticException.
						int a =biids.size()/ruls.getSonu();
						if(a>0){
							for(int i=0;i<a;i++){
								List<String> list = new ArrayList<String>();
								// j counts down from sonu*(i+1) to sonu*i+1, so each batch lists
								// its slice in reverse order.
								for(int j=sonu*(i+1);j>sonu*i;j--){
									list.add(biids.get(j-1));
								}
								if(list!=null&&list.size()>0){
									Map<String, List<String>> map = new HashMap<String, List<String>>();
									// row keeps counting across all groups and types, so keys are
									// unique within the returned list.
									map.put(String.valueOf(row), list);
									row++;
									maps.add(map);
									// Returns as soon as taskNU batches exist; a taskNU of zero or
									// less stops after the first batch.
									if(maps.size() >= taskNU){
										return maps;
									}
								}
							}
						}
					}
				}else if("S".equals(ruen.getInty())){
					// Same slicing as the M branch, using nonu (ornu) as batch size.
					if( nonu<=biids.size()){
						int a =biids.size()/nonu;
						if(a>0){
							for(int i=0;i<a;i++){
								List<String> list = new ArrayList<String>();
								for(int j=nonu*(i+1);j>nonu*i;j--){
									list.add(biids.get(j-1));
								}
								if(list!=null&&list.size()>0){
									Map<String, List<String>> map = new HashMap<String, List<String>>();
									map.put(String.valueOf(row), list);
									row++;
									maps.add(map);
									if(maps.size() >= taskNU){
										return maps;
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when fewer than taskNU batches were formed; empty if no group had a full batch.
		return maps;
	}
	
	/**
	 * sql must be a biid query ending in a WHERE clause, since an unqualified "and inty=..." is
	 * appended to it. pslist is bound unchanged for both types. Unlike getOrderListByRuls there is
	 * no taskNU cap.
	 */
	public List<Map<String, List<String>>> getOrderListByInty(StringBuilder sql,List<Object> pslist,RulsBean ruls) {
		List<Map<String, List<String>>> maps = new ArrayList<Map<String, List<String>>>();
		int sonu=ruls.getSonu();
		int nonu=ruls.getOrnu();
		
		String sqlinty = sql.toString();
		//按出库方式重新分配
		//M S两条线
		if(ruls.getBillinty() ==1){
			List<String> billintys =new ArrayList<String>();
			billintys.add("S");
			billintys.add("M");
			int row=1;
			// S is processed before M, so S batches take the lower row numbers.
			for(String inty:billintys){
				if("M".equals(inty)){
					StringBuilder intyMsql = new StringBuilder();
					intyMsql.append(sqlinty);
					intyMsql.append(" and inty='M'");
					
					List<String> biids = getDatabase().queryForList(intyMsql.toString(),String.class,pslist.toArray());
					if( ruls.getSonu()<=biids.size()){
						int a =biids.size()/ruls.getSonu();
						if(a>0){
							for(int i=0;i<a;i++){
								List<String> list = new ArrayList<String>();
								// Same reverse slicing by sonu: 5 biids with sonu=2 give [1,0] and
								// [3,2], leaving index 4 out.
								for(int j=sonu*(i+1);j>sonu*i;j--){
									list.add(biids.get(j-1));
								}
								if(list!=null&&list.size()>0){
									Map<String, List<String>> map = new HashMap<String, List<String>>();
									map.put(String.valueOf(row), list);
									row++;
									maps.add(map);
								}
							}
						}
					}
				}else if("S".equals(inty)){
					StringBuilder intySsql = new StringBuilder();
					intySsql.append(sqlinty);
					intySsql.append(" and inty='S'");
					
					List<String> biids = getDatabase().queryForList(intySsql.toString(),String.class,pslist.toArray());
					if( nonu<=biids.size()){
						int a =biids.size()/nonu;
						if(a>0){
							for(int i=0;i<a;i++){
								List<String> list = new ArrayList<String>();
								// S batches are cut by nonu (ornu), as in getOrderListByRuls.
								for(int j=nonu*(i+1);j>nonu*i;j--){
									list.add(biids.get(j-1));
								}
								if(list!=null&&list.size()>0){
									Map<String, List<String>> map = new HashMap<String, List<String>>();
									map.put(String.valueOf(row), list);
									row++;
									maps.add(map);
								}
							}
						}
					}
				}
			}
		}
		
		// Holds every full S batch followed by every full M batch.
		return maps;
	}
	
	
}
