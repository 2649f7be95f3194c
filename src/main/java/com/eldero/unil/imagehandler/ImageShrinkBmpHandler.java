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

public class ImageShrinkBmpHandler extends ImageHandlerShrinkAbstacter {

	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException,IOException{
		String source = imageHandlerEntity .getSourceFilePath();
		String desc = imageHandlerEntity .getDestinationFilePath();
		Image src = null;
		BufferedImage tag = null;
		try {
			File file = null;
			if (desc == null || desc.trim().equals(""))
				desc = source;
			// A destination without the bmp suffix gets ".bmp" appended. With no destination,
			// desc equals source, so the output is written over the source, or beside it as
			// source + ".bmp" when the source lacks the suffix.
			if (!desc.toLowerCase().trim().endsWith("bmp"))
				desc = desc.trim() + ".bmp";
			file = new File(source);
			src = javax.imageio.ImageIO.read(file);
			double wideth = src.getWidth(null);
			double height = src.getHeight(null);

			// Scales both sides by the same factor. For example, 800x600 with ins 0.5 gives
			// 400x300. The cast truncates, so a factor that gives below 1 pixel makes
			// BufferedImage throw, and that returns false.
			int iWideth = (int)(wideth*imageHandlerEntity.getIns());
			int iHeight = (int)(height*imageHandlerEntity.getIns());

			tag = new BufferedImage(iWideth,iHeight,BufferedImage.TYPE_INT_RGB);
			Graphics2D g = tag.createGraphics();
			g.drawImage(src, 0, 0, iWideth,iHeight,null);
			// desc ends in bmp here, since the suffix was appended above when it was missing.
			if (desc.toLowerCase().trim().endsWith("bmp")) {
				JimiWriter writer = Jimi.createJimiWriter(desc);
				writer.setSource(tag);
				writer.putImage(desc);
			}
			g.dispose();
		} catch (Exception ex) {
			LogWriter.error(new StringBuffer("changeDimension error!").append(ex.getMessage()).toString(), ImageShrinkBmpHandler.class);
			return false;
		} finally {			

			// Flushing in finally frees image data on both the success and the failure path.
			if(src != null)
			src.flush();
			if(tag != null)
			tag.flush();			
		}
		return true;
	}
	
}
