// Stand-in for the authorization service's user service (com.welridor.authorize).
package com.welridor.authorize.service;

import com.welridor.authorize.domain.Usin;

public interface UsinService {

	Usin findOne(String field, Object value);
}
