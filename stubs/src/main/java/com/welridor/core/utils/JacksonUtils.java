// Stand-in for the framework's JSON helper (com.welridor.core): compact JSON with null members kept.
package com.welridor.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JacksonUtils {

	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	public static String toJson(Object value) {
		return GSON.toJson(value);
	}
}
