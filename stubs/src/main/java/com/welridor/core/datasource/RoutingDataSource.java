// Stand-in for the framework's routed data source (com.welridor.core): picks the data source of the current @DataRoute.
package com.welridor.core.datasource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class RoutingDataSource extends AbstractRoutingDataSource {

	@Override
	protected Object determineCurrentLookupKey() {
		return DataRouteHolder.current();
	}
}
