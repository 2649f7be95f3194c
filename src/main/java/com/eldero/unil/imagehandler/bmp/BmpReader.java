/*
 * Loads the image at a path through ImageIO.read, which returns null when no installed reader
 * recognises the file.
 */
package com.eldero.unil.imagehandler.bmp;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 读取bmp位图
 */
public class BmpReader {

	public static Image LoadBitmap(String path) throws IOException {
		return ImageIO.read(new File(path));
	}
}
