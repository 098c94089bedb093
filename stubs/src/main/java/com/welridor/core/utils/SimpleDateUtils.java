// Stand-in for the framework's date formatting helpers (com.welridor.core).
package com.welridor.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SimpleDateUtils {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE = "yyyy-MM-dd";

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTimeToStirng() {
		return toDateTime(new Date());
	}

	/** A date as "yyyy-MM-dd HH:mm:ss". */
	public static String toDateTime(Date date) {
		return date == null ? null : new SimpleDateFormat(DATE_TIME).format(date);
	}

	/** A date or date-time text as "yyyy-MM-dd". */
	public static String convertDateToStirng(String date) {
		if (date == null || date.trim().isEmpty()) {
			return date;
		}
		try {
			return new SimpleDateFormat(DATE).format(new SimpleDateFormat(DATE).parse(date.trim()));
		} catch (ParseException e) {
			throw new RuntimeException("日期[" + date + "]格式错误!", e);
		}
	}

	/** The last second of the given day: "yyyy-MM-dd" becomes "yyyy-MM-dd 23:59:59". */
	public static String endTimeOfTheDay(String date) {
		return convertDateToStirng(date) + " 23:59:59";
	}
}
