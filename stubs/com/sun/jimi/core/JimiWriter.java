/*
 * Stand-in for the Jimi imaging library, which no package registry serves. It holds only the
 * members this project calls, and hands the encoding on to javax.imageio.
 */
package com.sun.jimi.core;

import java.awt.Image;
import java.awt.image.RenderedImage;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JimiWriter {

	private final ImageWriter encoder;
	private Image source;

	JimiWriter(ImageWriter encoder) {
		this.encoder = encoder;
	}

	public void setSource(Image source) {
		this.source = source;
	}

	/**
	 * Writes the source image, in the format chosen when the writer was made, to the path.
	 */
	public void putImage(String path) throws JimiException {
		try (FileOutputStream file = new FileOutputStream(path);
				ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
			encoder.setOutput(out);
			encoder.write((RenderedImage) source);
		} catch (IOException e) {
			throw new JimiException(e.getMessage());
		}
	}
}
