// Stand-in for the framework's date helpers (com.welridor.core): the current date and time as text.
package com.welridor.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilDateTime {

	public static String getNowStringDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getNowStringDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
