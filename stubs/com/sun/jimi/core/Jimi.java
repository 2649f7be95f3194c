/*
 * Stand-in for the Jimi imaging library, which no package registry serves. It holds only the
 * members this project calls, and hands the encoding on to javax.imageio.
 */
package com.sun.jimi.core;

import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

public class Jimi {

	/**
	 * Picks the encoder from the suffix of the path, so the image that the writer puts is in that
	 * format whatever path it is put to.
	 */
	public static JimiWriter createJimiWriter(String path) throws JimiException {
		String suffix = path.substring(path.lastIndexOf('.') + 1).trim().toLowerCase();
		Iterator<ImageWriter> writers = ImageIO.getImageWritersBySuffix(suffix);
		if (!writers.hasNext())
			throw new JimiException("No encoder for " + path);
		return new JimiWriter(writers.next());
	}
}
