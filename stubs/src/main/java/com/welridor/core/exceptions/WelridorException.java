// Stand-in for the framework's business exception (com.welridor.core).
package com.welridor.core.exceptions;

public class WelridorException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WelridorException(String message) {
		super(message);
	}
}
