package com.welridor.order.out;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UserUtils;

/**
 * Base of the tests: the program's own Spring context, built from the configuration Main starts, against the
 * servers of .ci/run. Each test puts its own rows into the tables it uses and removes them first.
 */
@SpringJUnitConfig(locations = "classpath:applicationContext.xml")
public abstract class ProgramTest {

	private static boolean seeded;

	@Autowired
	protected GDatabase db;

	/** Loads the master data of seed.sql once. */
	@BeforeEach
	void seed() {
		if (!seeded) {
			new ResourceDatabasePopulator(new ClassPathResource("seed.sql")).execute(db.getDataSource());
			seeded = true;
		}
	}

	/** Makes the given user the current one, as the framework does for each call. */
	protected static WelridorUser login(String usid, String usna, String cid, String orid) {
		WelridorUser user = new WelridorUser();
		user.setUsid(usid);
		user.setUsna(usna);
		user.setCid(cid);
		user.setOrid(orid);
		UserUtils.setUser(user);
		return user;
	}

	/** Empties the tables a test writes. */
	protected void clean(String... tables) {
		for (String table : tables) {
			db.update("delete from " + table);
		}
	}
}
