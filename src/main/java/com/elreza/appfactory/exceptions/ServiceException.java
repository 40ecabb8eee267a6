/*
 * Checked exception for service failures; the tests match its message text exactly.
 */
package com.elreza.appfactory.exceptions;

public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
