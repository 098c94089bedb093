/*
 * A serializable class with no fields or methods beyond its serialVersionUID.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class FrozBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
