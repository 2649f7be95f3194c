/*
 * Resizes an image read from sourceFilePath and writes it as a GIF to the destination, logging and
 * returning false when anything fails. The size comes from the entity's explicit width and height,
 * or else from scaling both source sides by ins.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;
import com.eldero.unil.imagehandler.gif.AnimatedGifEncoder;
import com.sun.jimi.core.JimiException;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * @description gif位图缩小类<br>可以更改图片尺寸
 */
public class ImageShrinkGifHandler extends ImageHandlerShrinkAbstacter {

	/**	 
	 * 更改gif位图尺寸
	 * @return 操作成功返回true <br>
	 */
	public boolean changeDimension(ImageHandlerEntity imageHandlerEntity) throws JimiException,IOException{
		String source = imageHandlerEntity.getSourceFilePath();
		String desc = imageHandlerEntity.getDestinationFilePath();
		Image src = null;
		BufferedImage tag = null;
		try {
			// A null or blank destination reuses the source path. A name ending in "gif" without a
			// dot, such as "mygif", passes the suffix check unchanged.
			if (desc == null || desc.trim().equals(""))
				desc = source;
			if (!desc.toLowerCase().trim().endsWith("gif"))
				desc = desc.trim() + ".gif";
			File file = new File(source);
			// ImageIO.read returns null when no reader handles the file, so getWidth throws and
			// the method returns false.
			src = javax.imageio.ImageIO.read(file);
			double wideth = src.getWidth(null);
			double height = src.getHeight(null);
			int iWideth = 0;
			int iHeight = 0;
			// Explicit size wins only when both sides are nonzero; otherwise ins scales both, e.g.
			// 400x300 at ins 0.5 gives 200x150, with fractions truncated.
			if(imageHandlerEntity.getWidth() !=0 && imageHandlerEntity.getHeight() !=0 ){
				iWideth = (int)imageHandlerEntity.getWidth();
				iHeight = (int)imageHandlerEntity.getHeight();
			}else{
				iWideth = (int)(wideth*imageHandlerEntity.getIns());
				iHeight = (int)(height*imageHandlerEntity.getIns());
			}
			// A zero or negative size, such as from ins 0, makes this constructor throw, and the
			// method returns false.
			tag = new BufferedImage(iWideth,iHeight,BufferedImage.TYPE_INT_RGB);
			Graphics2D g = tag.createGraphics();
			g.drawImage(src, 0, 0, iWideth,iHeight,null);			
			// The output is written as a single-frame GIF, so the frames of an animated source are
			// lost. desc ends in gif here, as the suffix was appended above when it was missing.
			if (desc.toLowerCase().trim().endsWith("gif")) {
				AnimatedGifEncoder e = new AnimatedGifEncoder();
				e.start(desc);
				e.addFrame(tag);
				e.finish();
			}
			g.dispose();
		} catch (Exception ex) {
			LogWriter.error(new StringBuffer("changeDimension error!").append(ex.getMessage()).toString(), ImageShrinkGifHandler.class);
			// Every exception, including the declared JimiException and IOException, ends here, so
			// callers see false rather than a throw.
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
