/*
 * Builds a name-to-handler map once, in the constructor, from the ImageResources bundle, then
 * serves getImageHandler lookups from that map.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class ImageShrinkFactoryImp extends ImageHandlerFactory {

	private transient Map imageHandlerMap = new HashMap();

	public ImageShrinkFactoryImp(){
		try{
			ResourceBundle rb = ResourceBundle.getBundle("com.eldero.unil.imagehandler.ImageResources");
			String names = rb.getString("registry.imageshrinkhandlers");
			// Names split on commas only, so spaces stay: "jpg, gif" registers " gif", and lookups
			// must match it exactly.
			StringTokenizer st = new StringTokenizer(names,",");
			while(st.hasMoreTokens()){
				String name = st.nextToken();
				String className = rb.getString(new StringBuffer("registry.").append(name).append(".className").toString());
				Object o = Class.forName(className).newInstance();
				imageHandlerMap.put(name,o);
			}
		}catch(Exception e){
			// A missing key or a class that fails to load stops the loop and is only logged;
			// earlier entries stay registered.
			LogWriter.error(new StringBuffer("ImageShrinkFactoryImps error!").append(e.getMessage()).toString(), ImageShrinkFactoryImp.class);
		}
	}
	public ImageHandler getImageHandler(String handlername) throws Exception {		
		// Returns null for an unknown name.
		return (ImageHandler)imageHandlerMap.get(handlername);
	}
	
}
