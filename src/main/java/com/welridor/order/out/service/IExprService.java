/*
 * Declares ExprBean operations keyed by lpid: bulk add and delete by list, an lpid listing
 * filtered by owner and type, and a spreadsheet import.
 */
package com.welridor.order.out.service;

import com.welridor.order.out.domain.ExprBean;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * Service of express records (expr).
 */
public interface IExprService {

	void updateExprs(String biid, String lpid);

	List<Map<String, Object>> getLpidList(String owner, String type);

	void addExprs(List<ExprBean> exbeans);

	void deletExprs(List<String> lpids);

	boolean checkExists(String lpid);

	/**
	 * Exception is a checked exception, so every caller must catch it or declare it.
	 */
	Map<String, String> importExcels(Map<String, Object> ops, MultipartFile[] files) throws Exception;

	String queryLpinList();

}
