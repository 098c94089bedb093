// Stand-in for the web front end and the handheld gateway: calls one method of a service of the running order-out
// through the Dubbo registry, with a user attached the way the framework's filter carries it, and prints the answer
// as JSON (or the error the service threw).
// Usage: DubboCaller <interface> <group> <method> <JSON array of the arguments> [usid,usna,cid,orid]
// The registry is dubbo.registry.address/dubbo.registry.group of order-out.properties (or -D…).
package com.welridor.caller;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UserUtils;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DubboCaller {

	public static void main(String[] args) throws Exception {
		if (args.length < 4) {
			System.err.println("usage: DubboCaller <interface> <group> <method> <JSON array of arguments> [usid,usna,cid,orid]");
			System.exit(2);
		}
		Properties props = new Properties();
		try (InputStream in = DubboCaller.class.getResourceAsStream("/order-out.properties")) {
			props.load(in);
		}
		Gson gson = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
		Class<?> type = Class.forName(args[0]);
		JsonArray json = JsonParser.parseString(args[3]).getAsJsonArray();
		Method method = null;
		for (Method m : type.getMethods()) {
			if (m.getName().equals(args[2]) && m.getParameterCount() == json.size()) {
				method = m;
			}
		}
		if (method == null) {
			System.err.println(args[0] + " has no method " + args[2] + " taking " + json.size() + " arguments");
			System.exit(2);
		}
		Object[] values = new Object[json.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = gson.fromJson(json.get(i), method.getGenericParameterTypes()[i]);
		}
		if (args.length > 4) {
			String[] u = args[4].split(",", -1);
			WelridorUser user = new WelridorUser();
			user.setUsid(u[0]);
			user.setUsna(u.length > 1 ? u[1] : null);
			user.setCid(u.length > 2 ? u[2] : null);
			user.setOrid(u.length > 3 ? u[3] : null);
			UserUtils.setUser(user);
		}

		Logger.getRootLogger().setLevel(Level.WARN);
		ApplicationConfig application = new ApplicationConfig("order-out-caller");
		application.setQosEnable(false);
		RegistryConfig registry = new RegistryConfig(System.getProperty("dubbo.registry.address", props.getProperty("dubbo.registry.address")));
		registry.setGroup(System.getProperty("dubbo.registry.group", props.getProperty("dubbo.registry.group")));
		registry.setClient("zkclient");
		ReferenceConfig<Object> reference = new ReferenceConfig<Object>();
		reference.setApplication(application);
		reference.setRegistry(registry);
		reference.setInterface(type);
		reference.setGroup(args[1]);
		reference.setVersion("3.0.0");
		reference.setTimeout(600000);
		reference.setRetries(0);
		int status = 0;
		try {
			Object result = method.invoke(reference.get(), values);
			System.out.println(gson.toJson(result));
		} catch (InvocationTargetException e) {
			System.out.println("error: " + e.getCause());
			status = 1;
		} finally {
			reference.destroy();
		}
		System.exit(status);
	}
}
