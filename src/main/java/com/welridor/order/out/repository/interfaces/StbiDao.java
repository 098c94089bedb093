/*
 * Repository for StbiBean records keyed by biid, with an existence check, add and update, and
 * paged lists by moid that return either beans or only biids.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.StbiBean;

import java.util.List;

public interface StbiDao extends AbstractRepository<StbiBean>{
	boolean checkExistsByBiid(String biid);

	void addStbi(StbiBean stbi);

	List<StbiBean> getStbiList(int row, String moid);

	void updateStbi(StbiBean stbi);

	void updateRytiByBiid(String biid);
	
	List<String> getBiidStbiList(int row, String moid);

	void updateStbiIsjf(String biid);
}
