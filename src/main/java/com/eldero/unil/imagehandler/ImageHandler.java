package com.eldero.unil.imagehandler;

import com.sun.jimi.core.JimiException;

import java.io.IOException;

/**
 * Resizing and watermarking are both on one interface. Each abstract base stubs the operation it
 * does not do as returning false.
 */
public interface ImageHandler {
	
	/**
	 * 改变图片的大小
	 * @param imageHandlerEntity
	 * @return
	 * @throws java.io.IOException
	 * @throws com.sun.jimi.core.JimiException
	 */
	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException,IOException ;
	
	/**
	 * 加水印
	 * @param imageEntity
	 * @return
	 * @throws java.io.IOException
	 */
	public boolean waterMark(ImageHandlerEntity imageEntity) throws IOException ;

}
