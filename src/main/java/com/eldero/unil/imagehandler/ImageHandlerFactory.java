/*
 * Static lookup casts Registry's entry for a name; subclasses return ImageHandler objects by
 * handler name.
 */
package com.eldero.unil.imagehandler;

public abstract class ImageHandlerFactory {
	public static ImageHandlerFactory getInstance(String handleFactoryName) throws Exception{
	
		return (ImageHandlerFactory)Registry.get(handleFactoryName);
	}
	public abstract ImageHandler getImageHandler(String handlerName) throws Exception;
}
