/*
 * Resizes an image read through ImageIO and writes it with Jimi under a path ending in png,
 * logging any failure and returning false; success returns true.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiWriter;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class ImageShrinkPngHandler extends ImageHandlerShrinkAbstacter {

	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException,IOException{
		String source = imageHandlerEntity.getSourceFilePath();
		String desc = imageHandlerEntity.getDestinationFilePath();
		Image src = null;
		BufferedImage tag = null;
		try {
			// A null or blank destination falls back to the source path, so a source that already
			// ends in png is overwritten.
			if (desc == null || desc.trim().equals(""))
				desc = source;
			// Without the png suffix on desc, ".png" is appended to desc.
			if (!desc.toLowerCase().trim().endsWith("png"))
				desc = desc.trim() + ".png";
			File file = new File(source);
			src = javax.imageio.ImageIO.read(file);
			double wideth = src.getWidth( null);
			double height = src.getHeight( null);
			int iWideth=0;
			int iHeight=0;
			// Explicit width and height apply only when both are nonzero; otherwise both source
			// sides are multiplied by ins and truncated, e.g. 300x200 at ins 1.5 gives 450x300.
			if(imageHandlerEntity.getWidth() !=0 && imageHandlerEntity.getHeight() !=0 ){
				iWideth = (int)imageHandlerEntity.getWidth();
				iHeight = (int)imageHandlerEntity.getHeight();
			}else{
				iWideth = (int)(wideth*imageHandlerEntity.getIns());
				iHeight = (int)(height*imageHandlerEntity.getIns());
			}

			// TYPE_INT_RGB has no alpha, so transparent source areas lose their transparency in
			// the written file.
			tag = new BufferedImage(iWideth,iHeight,BufferedImage.TYPE_INT_RGB);
			Graphics2D g = tag.createGraphics();
			g.drawImage(src, 0, 0, iWideth,iHeight,null);
			
			// desc ends in png here, as the suffix was appended above when it was missing.
			if (desc.toLowerCase().trim().endsWith("png")) {
				JimiWriter writer = Jimi.createJimiWriter(desc);				
				writer.setSource(tag);
				writer.putImage(desc);
			}
			g.dispose();
		} catch (Exception ex) {
			LogWriter.error(new StringBuffer(" changeDimension error!").append(ex.getMessage()).toString(), ImageShrinkPngHandler.class);
			// Any exception, including the declared ones, is logged and turned into false, so
			// nothing propagates to the caller.
			return false;
		}finally {
		
			if(src !=null)
			src.flush();
			if(tag !=null)
			tag.flush();
		}
		return true;
	}

}
