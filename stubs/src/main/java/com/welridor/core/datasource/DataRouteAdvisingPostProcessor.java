// Stand-in for the framework's data-route wiring (com.welridor.core): advises every @DataRoute bean with its route.
package com.welridor.core.datasource;

import org.springframework.aop.framework.autoproxy.AbstractBeanFactoryAwareAdvisingPostProcessor;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;

import com.welridor.core.annotation.DataRoute;

public class DataRouteAdvisingPostProcessor extends AbstractBeanFactoryAwareAdvisingPostProcessor {

	private static final long serialVersionUID = 1L;

	public DataRouteAdvisingPostProcessor() {
		this.advisor = new DefaultPointcutAdvisor(new AnnotationMatchingPointcut(DataRoute.class, true),
				new DataRouteInterceptor());
		setBeforeExistingAdvisors(true);
		setProxyTargetClass(true);
	}
}
