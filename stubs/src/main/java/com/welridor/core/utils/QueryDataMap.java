// Stand-in for the framework's SQL template registry (com.welridor.core).
package com.welridor.core.utils;

import java.util.concurrent.ConcurrentHashMap;

public class QueryDataMap {

	private static final ConcurrentHashMap<String, String> SQLS = new ConcurrentHashMap<String, String>();

	public static void put(String key, String sql) {
		SQLS.put(key, sql);
	}

	public static String getSQL(String key) {
		String sql = SQLS.get(key);
		if (sql == null) {
			throw new RuntimeException("查询模板[" + key + "]不存在!");
		}
		return sql;
	}
}
