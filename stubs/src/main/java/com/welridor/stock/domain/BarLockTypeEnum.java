// Stand-in for the stock service's barcode lock types (com.welridor.stock).
package com.welridor.stock.domain;

public enum BarLockTypeEnum {
	stockLock, pickDownLock, pickSkipLock
}
