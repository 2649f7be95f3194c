/*
 * Resizes an image read via ImageIO and writes it to a .tif path through a Jimi writer created for
 * a .jpg name. Any failure is logged and returns false.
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

public class ImageShrinkTifHandler extends ImageHandlerShrinkAbstacter {

	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException,IOException{
		String source = imageHandlerEntity.getSourceFilePath();
		String desc = imageHandlerEntity.getDestinationFilePath();
		Image src = null;
		BufferedImage tag = null;
		try {
			// Unlike the other handlers, this needs desc to be non-null, or a NullPointerException
			// below returns false.
			File file = new File(source);
			 // ImageIO.read returns null when no installed reader handles the format, and getWidth
			 // then throws.
			 src=javax.imageio.ImageIO.read(file);
			double wideth = src.getWidth( null);
			double height = src.getHeight( null);

			int iWideth=0;
			int iHeight=0;
			// Both explicit sides must be nonzero; otherwise ins scales, e.g. 800x600 at ins 0.5
			// gives 400x300.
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
			// A desc with neither suffix gets ".tif" appended. A name ending in .tiff gets ".tif"
			// appended too, for example a.tiff becomes a.tiff.tif.
			if (!desc.toLowerCase().trim().endsWith("tif") && !desc.toLowerCase().trim().endsWith("tiff"))
				desc = desc.trim() + ".tif";
			// Always true after the previous step, since desc now ends in tif or tiff.
			if (desc.toLowerCase().trim().endsWith("tif")||desc.toLowerCase().trim().endsWith("tiff")) {
				if (!desc.toLowerCase().trim().endsWith("tif")) {
					desc += ".tif";
					// This notice goes to standard output, not to LogWriter.
					System.out.println("Overriding to TIF, output file: " + desc);
				}
				//按jpg格式创建writer，再写入.tif文件
				desc = desc.substring(0, desc.lastIndexOf(".")) + ".jpg";

				JimiWriter writer = Jimi.createJimiWriter(desc);
				writer.setSource(tag);

				desc = desc.substring(0, desc.lastIndexOf(".")) + ".tif";
				writer.putImage(desc);
			}
		} catch (Exception ex) {
			LogWriter.error(new StringBuffer(" changeDimension error!").append(ex.getMessage()).toString(), ImageShrinkTifHandler.class);
			// Declared exceptions never reach the caller; each is logged and turned into false.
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
