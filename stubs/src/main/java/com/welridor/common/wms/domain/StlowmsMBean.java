// Stand-in for the warehouse common module's stock report row (com.welridor.common.wms).
package com.welridor.common.wms.domain;

import java.io.Serializable;

public class StlowmsMBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
