// Stand-in for the authorization service's print template service (com.welridor.authorize): table prcf.
package com.welridor.authorize.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.authorize.domain.Prcf;
import com.welridor.authorize.service.PrcfService;
import com.welridor.core.datasource.GDatabase;

@Service
public class PrcfServiceImpl implements PrcfService {

	@Autowired
	private GDatabase database;

	@Override
	public Prcf findMb(String code) {
		List<Prcf> list = database.query("select * from prcf where gco=? limit 1",
				new BeanPropertyRowMapper<Prcf>(Prcf.class), code);
		return list.isEmpty() ? null : list.get(0);
	}
}
