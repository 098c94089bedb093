package com.welridor.order.out.service;

/**
 * Service of rules (ruls).
 */
public interface IRulsService {

}
