// Stand-in for the ESB interface (com.welridor.api.interfaces.esb): posts documents to SAP.
package com.welridor.api.interfaces.esb.service;

import com.welridor.api.interfaces.esb.domain.ZrfcEsbResponse;
import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsAgeHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleHead;

public interface IZrfcEsbService {

	ZrfcEsbResponse getZrfcSoCreate(ZrfcSoCreateHead head);

	ZrfcEsbResponse getZrfcWmsGoodsmvtCreateSale(ZrfcWmsGoodsmvtCreateSaleHead head);

	ZrfcEsbResponse getZrfcWmsEbelnSale(ZrfcWmsEbelnSaleHead head);

	ZrfcEsbResponse getZrfcWmsAge(ZrfcWmsAgeHead head);
}
