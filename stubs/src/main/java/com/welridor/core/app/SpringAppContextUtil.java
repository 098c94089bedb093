// Stand-in for the framework's application starter (com.welridor.core): starts the Spring context of the program.
package com.welridor.core.app;

import java.util.concurrent.CountDownLatch;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringAppContextUtil {

	/**
	 * Starts classpath:applicationContext.xml and returns once it is up. The context is closed on shutdown of the JVM,
	 * and the process keeps running until then.
	 */
	public static void start() {
		final CountDownLatch closed = new CountDownLatch(1);
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(
				new String[] { "classpath:applicationContext.xml" }, false);
		context.addApplicationListener((ApplicationListener<ContextClosedEvent>) event -> closed.countDown());
		context.registerShutdownHook();
		context.refresh();
		Thread keeper = new Thread(() -> {
			try {
				closed.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}, "spring-context-keeper");
		keeper.setDaemon(false);
		keeper.start();
	}
}
