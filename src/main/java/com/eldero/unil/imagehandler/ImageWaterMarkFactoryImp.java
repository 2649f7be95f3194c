/*
 * Reads handler names from registry.imagewatermarkhandlers in ImageResources and builds a
 * name-to-handler map once per instance.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class ImageWaterMarkFactoryImp extends ImageHandlerFactory {

	private transient Map warterMarkMap = new HashMap();

	public ImageWaterMarkFactoryImp(){
		try{
			ResourceBundle rb = ResourceBundle.getBundle("com.eldero.unil.imagehandler.ImageResources");
			String names = rb.getString("registry.imagewatermarkhandlers");
			StringTokenizer st = new StringTokenizer(names,",");
			// Names split on commas only, so surrounding spaces stay part of a name and lookups
			// must match them exactly.
			while(st.hasMoreTokens()){
				String name = st.nextToken();
				String className = rb.getString(new StringBuffer("registry.").append(name).append(".className").toString());
				Object o = Class.forName(className).newInstance();
				warterMarkMap.put(name, o);
			}
		}catch(Exception e){
			// A missing key or a class that fails to load stops registration at that point and is
			// only logged; earlier entries remain.
			LogWriter.error(new StringBuffer(" ImageWaterMarkFactoryImp error!").append(e.getMessage()).toString(), ImageWaterMarkFactoryImp.class);
			
		}
	}
	public ImageHandler getImageHandler(String handlername) throws Exception {
		// Unknown names give null, so callers must check the result before use.
		return (ImageHandler)warterMarkMap.get(handlername);
	}
}
