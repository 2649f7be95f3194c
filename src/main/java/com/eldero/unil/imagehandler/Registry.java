/*
 * Builds a process-wide table of named singleton objects when the class is first loaded. The names
 * and class names come from the ImageResources resource bundle. get looks objects up, and set adds
 * or replaces them at runtime.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * 注册类
 */
public class Registry 
{
	/**
	 * Wrapped as synchronized because set can be called from any thread after static setup.
	 */
	private static Map map = null;
    
    /**
     * registry.names holds a comma-separated list. Each name n is looked up as
     * registry.n.className and instantiated through its no-argument constructor.
     */
    static
    {
        map = Collections.synchronizedMap(new HashMap());
     
        try
        {
            //Get resource file
            ResourceBundle rb = ResourceBundle.getBundle("com.eldero.unil.imagehandler.ImageResources");
            
            //Get class business names
            String names = rb.getString("registry.names");
            
            //Split
            StringTokenizer st = new StringTokenizer(names, ",");
            
            //put
            while( st.hasMoreTokens() )
            {
                String name   = st.nextToken();
                String className = rb.getString(new StringBuffer(
						"registry.").append(name).append(".className")
						.toString());
                
                //get object
                Object o = Class.forName(className).newInstance();
                
                //put
                map.put(name, o);
            }
        }
        catch ( Exception e)
        {
            // One failing name stops the loop. Entries added before it stay, and later ones are
            // never loaded.
            LogWriter.error(e.getMessage(), Registry.class);
        }
    }
    
    public static Object get(String name)
    {
        // This returns null for a name that was never registered or failed to load.
        return map.get(name);
    }
    
    public static void set(String name, Object obj)
    {
        // This replaces any object already stored under the same name.
        map.put(name, obj);
    }
}
