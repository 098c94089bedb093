// Stand-in for the framework's data-route context (com.welridor.core): the route of the DAO call running on this thread.
package com.welridor.core.datasource;

import java.util.ArrayDeque;
import java.util.Deque;

final class DataRouteHolder {

	private static final ThreadLocal<Deque<String>> ROUTES = new ThreadLocal<Deque<String>>() {
		@Override
		protected Deque<String> initialValue() {
			return new ArrayDeque<String>();
		}
	};

	private DataRouteHolder() {
	}

	static void push(String route) {
		ROUTES.get().push(route);
	}

	static void pop() {
		Deque<String> routes = ROUTES.get();
		routes.pop();
		if (routes.isEmpty()) {
			ROUTES.remove();
		}
	}

	static String current() {
		return ROUTES.get().peek();
	}
}
