package com.welridor.order.out.service;

import com.welridor.order.out.domain.PrintPzBean;

/**
 * Service of document print styles.
 */
public interface IPrintPzService {

	PrintPzBean getPrflPz(PrintPzBean printPzBean);

}
