/*
 * Resizes a JPEG by loading it through the AWT toolkit, waiting for the pixels, drawing them at
 * the new size and writing a .jpg with Jimi. Failures are logged and reported as false.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiWriter;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * 功能:
 *    	 更改jpg图片的尺寸
 */
public class ImageShrinkJpgHandler extends ImageHandlerShrinkAbstacter {

	/**	 
	 * 更改jpg位图尺寸
	 * @return 操作成功返回true <br>
	 */
	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException,IOException{
		String source = imageHandlerEntity.getSourceFilePath();
		String desc = imageHandlerEntity.getDestinationFilePath();
		Image src = null;
		BufferedImage tag = null;
		try {
			if (desc == null || desc.trim().equals(""))
				desc = source;
			if (!desc.toLowerCase().trim().endsWith("jpg"))
				desc = desc.trim() + ".jpg";
			// Toolkit.createImage returns at once and loads lazily, so the size is not known until
			// the MediaTracker wait completes.
			src = Toolkit.getDefaultToolkit().createImage(source);
			//等待图片加载完成
			MediaTracker tracker = new MediaTracker( new Component() {
			});
			// The anonymous Component only fills MediaTracker's required argument. waitForID
			// blocks until loading ends with success or error, and an interrupt falls into the
			// catch.
			tracker.addImage(src, 0);
			tracker.waitForID(0);
			tracker.removeImage(src);
			// If loading failed, getWidth returns -1, the computed size turns negative and the
			// BufferedImage constructor throws, giving false.
			double wideth = src.getWidth( null);
			double height = src.getHeight( null);
			int iWideth=0;
			int iHeight=0;
			// Explicit size is used only when both sides are nonzero; otherwise ins scales, e.g.
			// 1024x768 at ins 0.25 gives 256x192.
			if(imageHandlerEntity.getWidth() !=0 && imageHandlerEntity.getHeight() !=0 ){
				iWideth = (int)imageHandlerEntity.getWidth();
				iHeight = (int)imageHandlerEntity.getHeight();
			}else{
				iWideth = (int)(wideth*imageHandlerEntity.getIns());
				iHeight = (int)(height*imageHandlerEntity.getIns());
			}

			tag = new BufferedImage(iWideth,iHeight,BufferedImage.TYPE_INT_RGB);
			Graphics2D g = tag.createGraphics();
			g.drawImage(src, 0, 0, iWideth, iHeight, null);
			g.dispose();
			// desc ends in jpg here, since the suffix was appended above when it was missing, so
			// the file is always written.
			if (desc.toLowerCase().trim().endsWith("jpg")) {
				JimiWriter writer = Jimi.createJimiWriter(desc);
				writer.setSource(tag);
				writer.putImage(desc);
			}    
		} catch (Exception ex) {
			LogWriter.error(new StringBuffer("changeDimension error!").append(ex.getMessage()).toString(), ImageShrinkJpgHandler.class);
			// All exceptions, including the declared ones, end as a logged false.
			return false;
		}finally{
		
			if(src !=null)
			src.flush();
			if(tag !=null)
			tag.flush();
		}
		return true;
	}

}
