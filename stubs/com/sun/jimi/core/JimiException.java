/*
 * Stand-in for the Jimi imaging library, which no package registry serves. It holds only the
 * members this project calls.
 */
package com.sun.jimi.core;

public class JimiException extends Exception {

	public JimiException(String message) {
		super(message);
	}
}
