// Stand-in for the framework's order operation-log service (com.welridor.core): writes the log rows to table orlo.
package com.welridor.core.service.impl;

import java.util.ArrayList;
import java.util.List;

import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.OrderLogEntity;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.service.OrderOperationLogService;
import com.welridor.core.utils.UserUtils;
import com.welridor.core.utils.UtilDateTime;

public class OrderOperationLogServiceImpl implements OrderOperationLogService {

	private static final String INSERT = "insert into orlo(biid,type,module,content,usid,usna,crdt) values(?,?,?,?,?,?,?)";

	private final GDatabase database;

	public OrderOperationLogServiceImpl(GDatabase database) {
		this.database = database;
	}

	/** Writes one entry with the current user and time, in the caller's transaction. */
	@Override
	public void add(OrderLogEntity log) {
		database.update(INSERT, row(log, UserUtils.getUser(), UtilDateTime.getNowStringDateTime()));
	}

	/** Writes the entries in list order, with the current user and time, in the caller's transaction. */
	@Override
	public void batchAdd(List<OrderLogEntity> logs) {
		if (logs == null || logs.isEmpty()) {
			return;
		}
		WelridorUser user = UserUtils.getUser();
		String now = UtilDateTime.getNowStringDateTime();
		List<Object[]> rows = new ArrayList<Object[]>(logs.size());
		for (OrderLogEntity log : logs) {
			rows.add(row(log, user, now));
		}
		database.batchUpdate(INSERT, rows);
	}

	private static Object[] row(OrderLogEntity log, WelridorUser user, String now) {
		return new Object[] { log.getBiid(), log.getType(), log.getModule(), log.getContent(),
				user == null ? null : user.getUsid(), user == null ? null : user.getUsna(), now };
	}
}
