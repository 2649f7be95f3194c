/*
 * Base for watermark handlers: changeDimension always returns false without touching the entity,
 * leaving waterMark to subclasses.
 */
package com.eldero.unil.imagehandler;

import com.sun.jimi.core.JimiException;

import java.io.IOException;

public abstract class ImageHandlerWaterMarkAbstacter implements ImageHandler {

	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException,IOException {
		return false;
	}

}
