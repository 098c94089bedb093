package com.welridor.order.out.service.report;

/**
 * Report service of the shipping board.
 */
public interface IObmafhkbService {

}
