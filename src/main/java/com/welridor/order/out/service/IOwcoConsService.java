/*
 * Declares OwcoConsBean operations keyed by bity, owco and inpr: existence check, single fetch,
 * add, update, delete and an add pre-check, plus a list fetch by bity and owco alone.
 */
package com.welridor.order.out.service;

import com.welridor.order.out.domain.OwcoConsBean;
import java.util.List;

/**
 * Service of the consumable configuration per owner.
 */
public interface IOwcoConsService {

	boolean checkExists(String bity, String owco, String inpr);

	void addOwcoCons(OwcoConsBean owcoConsBean);

	void updateOwcoCons(OwcoConsBean owcoConsBean);

	void checkForAdd(OwcoConsBean owcoConsBean);

	void deleteOwcoCons(OwcoConsBean owcoConsBean);

	OwcoConsBean getOwcoConsBean(String bity, String owco, String inpr);

	List<OwcoConsBean> getOwcoConsBeanList(String bity, String owco);

}
