package com.welridor.order.out.service;

import java.util.List;
import java.util.Map;

/**
 * Service of express records (expr).
 */
public interface IExprService {

	void updateExprs(String biid, String lpid);

	List<Map<String, Object>> getLpidList(String owner, String type);

}
