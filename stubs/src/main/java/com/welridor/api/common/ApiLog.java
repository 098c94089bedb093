// Stand-in support for the outside servers behind com.welridor.api: keeps each request sent to them in table apilog.
package com.welridor.api.common;

import java.sql.PreparedStatement;
import java.sql.Statement;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import com.google.gson.Gson;

public final class ApiLog {

	private static final Gson GSON = new Gson();

	private ApiLog() {
	}

	/**
	 * Writes one row (service group, method, bill id, request as JSON) and returns its id, which
	 * also serves as the sequence for numbers the outside server would hand out.
	 */
	public static long record(JdbcTemplate database, String svc, String method, String biid, Object body) {
		final String json = GSON.toJson(body);
		KeyHolder key = new GeneratedKeyHolder();
		database.update(con -> {
			PreparedStatement ps = con.prepareStatement(
					"insert into apilog(svc,method,biid,body,crdt) values(?,?,?,?,NOW())",
					Statement.RETURN_GENERATED_KEYS);
			ps.setString(1, svc);
			ps.setString(2, method);
			ps.setString(3, biid);
			ps.setString(4, json);
			return ps;
		}, key);
		return key.getKey().longValue();
	}
}
