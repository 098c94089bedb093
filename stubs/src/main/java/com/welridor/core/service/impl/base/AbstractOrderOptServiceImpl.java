// Stand-in for the framework's barcode-order service base (com.welridor.core): order heads and barcode details.
package com.welridor.core.service.impl.base;

import java.util.List;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.core.domain.base.AbstractBarcoeDetail;
import com.welridor.stock.service.base.IBarcodeUtil;

public abstract class AbstractOrderOptServiceImpl<M, D> extends AbstractOrderServiceImpl<M, D> {

	@Autowired
	private ObjectProvider<IBarcodeUtil> barcodeUtilProvider;

	/**
	 * Adds a barcode detail line as addSkuDeatil adds a plan line. A line without item code takes the item of its
	 * barcode when the barcode holds one item.
	 */
	protected void addBarcodeDeatil(D dbean) {
		if (dbean instanceof AbstractBarcoeDetail) {
			AbstractBarcoeDetail line = (AbstractBarcoeDetail) dbean;
			IBarcodeUtil barcodeUtil = barcodeUtilProvider.getIfAvailable();
			if ((line.getInco() == null || line.getInco().trim().isEmpty()) && barcodeUtil != null) {
				List<String> incos = barcodeUtil.getBarcodeSkuString(line.getBarcode());
				if (incos.size() == 1) {
					line.setInco(incos.get(0));
				}
			}
		}
		addSkuDeatil(dbean);
	}
}
