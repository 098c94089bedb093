// Stand-in for the framework's data-route advice (com.welridor.core): runs a DAO call on the route of its @DataRoute.
package com.welridor.core.datasource;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.support.AopUtils;
import org.springframework.core.annotation.AnnotationUtils;

import com.welridor.core.annotation.DataRoute;

class DataRouteInterceptor implements MethodInterceptor {

	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable {
		Object target = invocation.getThis();
		DataRoute route = target == null ? null
				: AnnotationUtils.findAnnotation(AopUtils.getTargetClass(target), DataRoute.class);
		if (route == null) {
			return invocation.proceed();
		}
		DataRouteHolder.push(route.value());
		try {
			return invocation.proceed();
		} finally {
			DataRouteHolder.pop();
		}
	}
}
