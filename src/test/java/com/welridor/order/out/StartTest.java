/*
 * Each test checks the running program from outside the Spring context. The first builds its own
 * Dubbo reference, so the call crosses the registry and the network. The second compares the
 * annotated Spring beans with the job executor's registry. The third asks the RabbitMQ broker for
 * consumer counts on the queues.
 */
package com.welridor.order.out;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.listener.RabbitListenerEndpointRegistry;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.executor.XxlJobExecutor;
import com.xxl.job.core.handler.annotation.JobHander;

/** The program is up: Dubbo answers through the registry, every job handler is registered, the listeners consume. */
class StartTest extends ProgramTest {

	@Autowired
	private ApplicationContext context;
	@Autowired
	private RabbitAdmin rabbitAdmin;
	@Autowired
	private RabbitListenerEndpointRegistry listeners;
	@Value("${dubbo.registry.address}")
	private String registryAddress;
	@Value("${dubbo.registry.group}")
	private String registryGroup;

	@Test
	void dubboServiceAnswersThroughTheRegistry() {
		// The address and group come from the same properties the program registers with, so the
		// lookup searches where the provider was published.
		RegistryConfig registry = new RegistryConfig(registryAddress);
		registry.setGroup(registryGroup);
		registry.setClient("zkclient");
		ReferenceConfig<IOutOrderService> reference = new ReferenceConfig<IOutOrderService>();
		reference.setApplication(new ApplicationConfig("start-test"));
		reference.setRegistry(registry);
		reference.setInterface(IOutOrderService.class);
		// Dubbo matches providers by group and version, so both must equal the provider's export
		// or no provider is found.
		reference.setGroup("order-out");
		reference.setVersion("3.0.0");
		// With injvm off, Dubbo cannot resolve to the in-process bean of this same context, so the
		// call really travels through the registry.
		reference.setInjvm(false);
		try {
			// An unknown biid must come back as null; getting null also shows the remote call and
			// its serialization completed.
			assertNull(reference.get().getMbeanByBiid("NO-SUCH-ORDER"));
		} finally {
			// Placing destroy in finally releases the reference even when the assertion fails.
			reference.destroy();
		}
	}

	@Test
	void everyJobHandlerIsRegistered() {
		Map<String, Object> handlers = context.getBeansWithAnnotation(JobHander.class);
		// The count is fixed at 33, so adding or removing a handler class means changing this
		// number.
		assertEquals(33, handlers.size());
		for (Object handler : handlers.values()) {
			String key = handler.getClass().getAnnotation(JobHander.class).value();
			// assertSame rather than assertEquals: the executor must hold the very Spring bean
			// under the key from its annotation, and the key doubles as the failure message.
			assertSame(handler, XxlJobExecutor.loadJobHandler(key), key);
		}
	}

	@Test
	void theThreeListenersConsume() {
		assertEquals(3, listeners.getListenerContainers().size());
		for (String queue : new String[] { "deliveryorder.autoOutOrder", "deliveryorder.WayBill", "deliveryorder.lockStock" }) {
			// A consumer count above zero means the broker sees a live consumer on that queue.
			assertTrue(((Integer) rabbitAdmin.getQueueProperties(queue).get(RabbitAdmin.QUEUE_CONSUMER_COUNT)) > 0, queue);
		}
	}
}
