package com.welridor.order.out.service;

/**
 * Service of the consumable configuration per owner.
 */
public interface IOwcoConsService {

	boolean checkExists(String bity, String owco, String inpr);

}
