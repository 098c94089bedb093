// Stand-in for the framework's current-user holder (com.welridor.core): one user per thread.
package com.welridor.core.utils;

import com.welridor.core.domain.WelridorUser;

public class UserUtils {

	private static final ThreadLocal<WelridorUser> USER = new ThreadLocal<WelridorUser>();

	public static WelridorUser getUser() {
		return USER.get();
	}

	public static void setUser(WelridorUser user) {
		if (user == null) {
			USER.remove();
		} else {
			USER.set(user);
		}
	}
}
