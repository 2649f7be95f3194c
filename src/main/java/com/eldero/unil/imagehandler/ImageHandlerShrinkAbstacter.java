/*
 * Base for resize handlers: waterMark always returns false, so subclasses implement only
 * changeDimension.
 */
package com.eldero.unil.imagehandler;

import java.io.IOException;

public abstract class ImageHandlerShrinkAbstacter implements ImageHandler {

	public boolean waterMark(ImageHandlerEntity imageHandlerEntity) throws IOException{
		return false;
	}

}
