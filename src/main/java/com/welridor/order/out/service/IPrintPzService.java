/*
 * Declares PrintPzBean lookups from a PrintPzBean argument or by id, plus add, update, an add
 * pre-check and bulk delete by an id list.
 */
package com.welridor.order.out.service;

import com.welridor.order.out.domain.PrintPzBean;
import java.util.List;

/**
 * Service of document print styles.
 */
public interface IPrintPzService {

	PrintPzBean getPrflPz(PrintPzBean printPzBean);

	void addPrflPz(PrintPzBean pz);

	void updatePrflPz(PrintPzBean pz);

	void deletePrflPz(List<String> ids);

	void checkForAdd(PrintPzBean pz);

	PrintPzBean getPrflPzById(String id);

}
