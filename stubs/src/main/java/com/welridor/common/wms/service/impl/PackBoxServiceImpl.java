// Stand-in for the warehouse common module's pack-box review service (com.welridor.common.wms): tables pvma, pvde and pain.
package com.welridor.common.wms.service.impl;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.common.wms.domain.PvdeDBean;
import com.welridor.common.wms.domain.PvmaMBean;
import com.welridor.common.wms.service.IPackBoxService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.utils.UserUtils;
import com.welridor.core.utils.UtilDateTime;

@Service
public class PackBoxServiceImpl implements IPackBoxService {

	private static long lastStamp;

	@Autowired
	private GDatabase database;

	@Override
	public PvmaMBean getMbeanByBiid(String biid) {
		return head("select * from pvma where biid=?", biid);
	}

	/** Numbers the head (and gives it a box code when it has none) and stores it. */
	@Override
	public PvmaMBean addHead(PvmaMBean mbean) {
		mbean.setBiid("PV" + stamp());
		if (mbean.getBoco() == null || mbean.getBoco().isEmpty()) {
			setBoco(mbean);
		}
		database.update("insert into pvma(biid,soco,soty,dety,boco,whco,whid,owco,cotl,orid,prum,opt,flag,rema,crus,"
				+ "crna,crdt) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", mbean.getBiid(), mbean.getSoco(), mbean.getSoty(),
				mbean.getDety(), mbean.getBoco(), mbean.getWhco(), mbean.getWhid(), mbean.getOwco(), mbean.getCotl(),
				mbean.getOrid(), mbean.getPrum(), mbean.getOpt(), mbean.getFlag() == null ? 1 : mbean.getFlag(), mbean.getRema(),
				mbean.getCrus(), mbean.getCrna(), mbean.getCrdt());
		return mbean;
	}

	@Override
	public PvmaMBean findOne(SqlBuilder where) {
		String cond = where.buildByName();
		return head("select * from pvma" + (cond == null || cond.trim().isEmpty() ? "" : " where " + cond)
				+ " order by biid limit 1", where.getValues());
	}

	/** The user's open head for the order; null when there is none. */
	@Override
	public PvmaMBean getPvmaBysocoAndCrus(String soco, String usid) {
		return head("select * from pvma where soco=? and crus=? and flag<11 order by biid desc limit 1", soco, usid);
	}

	/** Approves the head: flag 11 with the approver of the bean, or the current user. */
	@Override
	public void appOrder(PvmaMBean mbean) {
		WelridorUser user = UserUtils.getUser();
		String chus = mbean.getChus() != null || user == null ? mbean.getChus() : user.getUsid();
		String chna = mbean.getChna() != null || user == null ? mbean.getChna() : user.getUsna();
		String chdt = mbean.getChdt() != null ? mbean.getChdt() : UtilDateTime.getNowStringDateTime();
		database.update("update pvma set flag=11,chus=?,chna=?,chdt=?,opt=ifnull(?,opt) where biid=?", chus, chna, chdt,
				mbean.getOpt(), mbean.getBiid());
	}

	/** Gives the bean a new box code. */
	@Override
	public void setBoco(PvmaMBean mbean) {
		mbean.setBoco("XH" + stamp());
	}

	@Override
	public void addDetailForOqc(PvdeDBean dbean) {
		database.update("insert into pvde(biid,baco,inco,bxfl,frombaco,fromchfl,qty,crus,crdt) values(?,?,?,?,?,?,?,?,?)",
				dbean.getBiid(), dbean.getBaco(), dbean.getInco(), dbean.getBxfl(), dbean.getFromBaco(),
				dbean.getFromChfl(), dbean.getQty(), dbean.getCrus(), dbean.getCrdt());
	}

	@Override
	public void delDetailForPackOqc(PvdeDBean dbean) {
		database.update("delete from pvde where biid=? and frombaco=? and fromchfl=?", dbean.getBiid(),
				dbean.getFromBaco(), dbean.getFromChfl());
	}

	@Override
	public void delDetails(String biid) {
		database.update("delete from pvde where biid=?", biid);
	}

	/** Adds one item-code line per item. */
	@Override
	public void batchAddDetails(String biid, List<OrderSkuBean> list) {
		WelridorUser user = UserUtils.getUser();
		for (OrderSkuBean sku : list) {
			PvdeDBean dbean = new PvdeDBean();
			dbean.setBiid(biid);
			dbean.setBaco(sku.getInco());
			dbean.setInco(sku.getInco());
			dbean.setBxfl("04");
			dbean.setFromBaco(sku.getInco());
			dbean.setFromChfl("04");
			dbean.setQty(BigDecimal.valueOf(sku.getDouQty()));
			dbean.setCrus(user == null ? null : user.getUsid());
			dbean.setCrdt(UtilDateTime.getNowStringDateTime());
			addDetailForOqc(dbean);
		}
	}

	@Override
	public List<PvdeDBean> getDeatilList(String biid) {
		return lines("select * from pvde where biid=? order by id", biid);
	}

	@Override
	public List<PvdeDBean> getDbeanByBiid(String biid) {
		return getDeatilList(biid);
	}

	@Override
	public List<PvdeDBean> getPvdeListBySoco(String soco) {
		return lines("select d.* from pvde d join pvma m on d.biid=m.biid where m.soco=? order by d.id", soco);
	}

	/** The number of boxes made for the order so far. */
	@Override
	public int getprumBysoco(String soco) {
		return database.queryForObject("select count(*) from pvma where soco=?", Integer.class, soco);
	}

	@Override
	public double getSumQtyBySocoAndFlag(String soco, String flag) {
		return database.queryForObject("select ifnull(sum(d.qty),0) from pvde d join pvma m on d.biid=m.biid"
				+ " where m.soco=? and m.flag=?", BigDecimal.class, soco, flag).doubleValue();
	}

	/** The packed quantity of the box, as plain text. */
	@Override
	public String getPvdeQty(String boco) {
		return database.queryForObject("select ifnull(sum(d.qty),0) from pvde d join pvma m on d.biid=m.biid"
				+ " where m.boco=?", BigDecimal.class, boco).stripTrailingZeros().toPlainString();
	}

	/** The quantity inside a box code. */
	@Override
	public double getPainSumQty(String baco) {
		return database.queryForObject("select ifnull(sum(qty),0) from pain where boco=?", BigDecimal.class, baco)
				.doubleValue();
	}

	/** True when the head holds lines that did not come from a whole box. */
	@Override
	public boolean checkNotBoco(String biid) {
		return !database.queryForList("select 1 from pvde where biid=? and ifnull(fromchfl,'')<>'02' limit 1", biid)
				.isEmpty();
	}

	@Override
	public boolean checkExistsBysoco(String soco) {
		return !database.queryForList("select 1 from pvma where soco=? limit 1", soco).isEmpty();
	}

	/** The user's heads not yet approved. */
	@Override
	public List<String> getPackOqcBoxByCrus(String usid) {
		return database.queryForList("select biid from pvma where crus=? and flag<11 order by biid", String.class, usid);
	}

	private PvmaMBean head(String sql, Object... args) {
		List<PvmaMBean> list = database.query(sql, new BeanPropertyRowMapper<PvmaMBean>(PvmaMBean.class), args);
		return list.isEmpty() ? null : list.get(0);
	}

	private List<PvdeDBean> lines(String sql, Object... args) {
		return database.query(sql, new BeanPropertyRowMapper<PvdeDBean>(PvdeDBean.class), args);
	}

	/** A time stamp to the millisecond, unique within this process. */
	private static synchronized String stamp() {
		lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
		return new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date(lastStamp));
	}
}
