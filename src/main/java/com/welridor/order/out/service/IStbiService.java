package com.welridor.order.out.service;

import com.welridor.order.out.domain.StbiBean;

import java.util.List;

/**
 * Service of stbi records that drive automatic stock-out and billing feedback.
 */
public interface IStbiService {

	boolean checkExistsByBiid(String biid);

	void addStbi(StbiBean stbi);

	List<StbiBean> getStbiList(int row, String moid);

	void updateStbi(StbiBean stbi);

	void updateRytiByBiid(String biid);

	List<String> getBiidStbiList(int row, String moid);

	void updateStbiIsjf(String biid);

	StbiBean findOne(String field, Object value);

}
