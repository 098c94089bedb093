// Stand-in for the framework's order-head repository base (com.welridor.core): numbering, approval and status of heads.
package com.welridor.core.repository.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.sql.DataSource;

import com.welridor.core.repository.AbstractMorderRepository;

public abstract class AbstractMorderRepositoryImpl<M> extends AbstractRepositoryImpl<M> implements AbstractMorderRepository<M> {

	/**
	 * The number of a head: the bean's own biid when it has one, otherwise a new number made of the table's prefix,
	 * the date (yyyyMMdd) and an 8-digit sequence of that prefix and day, e.g. OBMA2026121700000001.
	 */
	@Override
	public String getOrderCode(M mbean) {
		Object biid = property(mbean, "biid");
		if (biid != null && !biid.toString().trim().isEmpty()) {
			return biid.toString();
		}
		String prefix = getTableName().replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		while (true) {
			String code = prefix + day + String.format("%08d", nextSequence(prefix, day));
			if (!exists("select 1 from " + getTableName() + " where biid=? limit 0,1", code)) {
				return code;
			}
		}
	}

	/** Next value of the sequence (table orsq), on its own connection so that it is never rolled back or held. */
	private long nextSequence(String prefix, String day) {
		DataSource dataSource = getDatabase().getDataSource();
		try (Connection con = dataSource.getConnection()) {
			con.setAutoCommit(true);
			try (PreparedStatement ps = con.prepareStatement("insert into orsq(prefix,day,seq) values(?,?,last_insert_id(1))"
					+ " on duplicate key update seq=last_insert_id(seq+1)")) {
				ps.setString(1, prefix);
				ps.setString(2, day);
				ps.executeUpdate();
			}
			try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery("select last_insert_id()")) {
				rs.next();
				return rs.getLong(1);
			}
		} catch (SQLException e) {
			throw new RuntimeException("生成单号失败: " + e.getMessage(), e);
		}
	}

	@Override
	public boolean checkOrderCodeExist(String biid) {
		return exists("select 1 from " + getTableName() + " where biid=? limit 0,1", biid);
	}

	@Override
	public abstract void addHead(M mbean);

	@Override
	public abstract void updateHead(M mbean);

	/** The head of that number; null when there is none. */
	@Override
	public M getMbeanByBiid(String biid) {
		List<M> list = getDatabase().query("select * from " + getTableName() + " where biid=?", rowMapper(), biid);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Approves the head: flag (11 when the bean has none) and, where the table has them, chus/chna/chdt of the bean. */
	@Override
	public void setOrderAppStaus(M mbean) {
		Object flag = property(mbean, "flag");
		StringBuilder sql = new StringBuilder("update ").append(getTableName()).append(" set flag=?");
		List<Object> args = new ArrayList<Object>();
		args.add(flag == null ? 11 : flag);
		Map<String, String> columns = columns();
		for (String name : new String[] { "chus", "chna", "chdt" }) {
			if (columns.containsKey(name)) {
				sql.append(',').append(columns.get(name)).append("=?");
				args.add(property(mbean, name));
			}
		}
		Object biid = property(mbean, "biid");
		args.add(biid);
		int row = getDatabase().update(sql.append(" where biid=?").toString(), args.toArray());
		if (row <= 0) {
			throw new RuntimeException("单据[" + biid + "]审核失败,单据不存在!");
		}
	}

	@Override
	public void setOrderFlagStaus(String biid, int flag) {
		getDatabase().update("update " + getTableName() + " set flag=? where biid=?", flag, biid);
	}

	@Override
	public void deleteMbeanByBiid(String biid) {
		getDatabase().update("delete from " + getTableName() + " where biid=?", biid);
	}

	/** True when the head exists and is not yet approved (flag below 11). */
	@Override
	public boolean checkOrderFlagForEdit(String biid) {
		return exists("select 1 from " + getTableName() + " where biid=? and flag<11 limit 0,1", biid);
	}
}
