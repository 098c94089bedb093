package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.OlpdBean;

import java.util.List;

/**
 * Service of express package details (olpd).
 */
public interface IOlpdService {

	void addOlpd(OlpdBean olpd);

	void updateOlpd(OlpdBean olpd);

	void deleteOlpdByBiid(String biid);

	boolean existsByOlpd(OlpdBean olpd);

	String getwetyByBiidAndNumb(String biid, int numb);

	void batchSaveOlpd(List<OlpdBean> listOlpd);

	List<OlpdBean> getOlpdList(String biid, int numb);

	String getWetyByBiidAndLpid(String biid, String lpid, String numb);

}
