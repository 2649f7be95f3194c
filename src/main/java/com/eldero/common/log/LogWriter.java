package com.eldero.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志输出类, logs through java.util.logging under the caller's class name.
 */
public class LogWriter {

	public static void error(String message, Class clazz) {
		Logger.getLogger(clazz.getName()).log(Level.SEVERE, message);
	}

	/**
	 * Logs under LogWriter's own class name, not the caller's.
	 */
	public static void error(String message) {
		error(message, LogWriter.class);
	}
}
