package com.welridor.order.out.terminal;

import java.util.function.Function;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.order.out.ProgramTest;

/** The handheld's data (terminal.sql) and its way of calling: a method name and '###'-separated parts. */
abstract class TerminalFixture extends ProgramTest {

	@BeforeEach
	void handheldData() {
		new ResourceDatabasePopulator(new ClassPathResource("com/welridor/order/out/terminal/terminal.sql"))
				.execute(db.getDataSource());
		login("u1", "张三", "301", "0101");
	}

	/** Sends the parts p[0], p[1], … as the handheld does and answers the reply's text. */
	static String send(Function<DataMessage, ResponseData> service, String method, String... parts) {
		DataMessage message = new DataMessage();
		message.setMethod(method);
		message.setRequestData(String.join("###", parts) + "###");
		return service.apply(message).getData();
	}

	/** Rows of a query as "a:b,c:d" (columns joined by ':', rows by ','). */
	String rows(String sql, Object... args) {
		return String.join(",", db.query(sql, (rs, i) -> {
			StringBuilder row = new StringBuilder();
			for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
				row.append(c > 1 ? ":" : "").append(rs.getString(c));
			}
			return row.toString();
		}, args));
	}
}
