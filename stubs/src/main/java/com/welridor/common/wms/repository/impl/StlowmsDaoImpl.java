// Stand-in for the warehouse common module's stock report repository (com.welridor.common.wms): table stlowms.
package com.welridor.common.wms.repository.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import com.welridor.common.wms.repository.interfaces.IstlowmsDao;
import com.welridor.core.datasource.GDatabase;

@Repository
public class StlowmsDaoImpl implements IstlowmsDao {

	@Autowired
	private GDatabase database;

	/** Marks the rows as handled (stat 1) and returns how many changed. */
	@Override
	public int updateStatById(List<String> ids) {
		if (ids == null || ids.isEmpty()) {
			return 0;
		}
		List<Object> args = new ArrayList<Object>();
		StringBuilder in = new StringBuilder("(");
		for (String id : ids) {
			in.append(in.length() > 1 ? ",?" : "?");
			args.add(id);
		}
		return database.update("update stlowms set stat=1 where id in " + in + ")", args.toArray());
	}
}
