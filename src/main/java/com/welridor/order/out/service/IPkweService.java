/*
 * Declares PkweBean operations: add, update, existence checks by lpid or biid, fetch by biid with
 * an int package number, a package list, a Long-bounded info query by whco and a status update.
 */
package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.PkweBean;
import java.util.List;
import java.util.Map;

/**
 * Service of package weights (pkwe).
 */
public interface IPkweService {

	void addWeig(PkweBean pkwe);

	void updateWeig(PkweBean pkwe);

	boolean existsByLpid(String lpid);

	boolean existsByBiid(String biid);

	PkweBean getPkweByBiidAndNumb(String biid, int i);

	PkweBean getPkweBybiid(String biid);

	List<PkweBean> getPakeges(String biid);

	List<Map<String, Object>> getPkweInfo(Long querySize, String whco);

	int updateStatus(String biid, boolean isOneClick);

}
