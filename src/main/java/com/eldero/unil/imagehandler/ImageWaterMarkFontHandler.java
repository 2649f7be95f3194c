/*
 * Draws a line of text onto a raster image as a semi-transparent watermark and writes the result
 * back over the source file. It takes the text, font, colour, opacity and top-left position from
 * an ImageHandlerEntity, normally filled from ImageWaterMarkPosition. A position of -1000 on
 * either axis means the text is larger than the image, and the method returns false without
 * drawing. The source is painted into an RGB buffer, the text is drawn over it with an alpha
 * composite, and an encoder is chosen from the file ending. Any exception is logged and turns into
 * a false result.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;
import com.eldero.unil.imagehandler.bmp.BmpReader;
import com.eldero.unil.imagehandler.gif.AnimatedGifEncoder;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiWriter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.ImageIcon;

/**
 * 字体水印图片处理实现类
 */
public class ImageWaterMarkFontHandler extends ImageHandlerWaterMarkAbstacter {

    public boolean waterMark(ImageHandlerEntity imageHandlerEntity)
            throws IOException {

        // -1000 is the value ImageWaterMarkPosition.setXY stores when the mark is wider or taller
        // than the source plus padding, so it is checked before any file is opened.
        if (imageHandlerEntity.getX() == -1000.0f || imageHandlerEntity.getY() == -1000.0f) {
            LogWriter
                    .error("The size of this watermark is bigger than the source image", getClass());
            return false;
        }
        Image theImg = null;
        BufferedImage bimage = null;
        try {
            String sourceFilePath = imageHandlerEntity.getSourceFilePath();

            // BMP sources are loaded and then refused with false, so none of the drawing or
            // writing below ever runs for them.
            if (sourceFilePath.toLowerCase().trim().endsWith("bmp")) {
                theImg = BmpReader.LoadBitmap(sourceFilePath);
                /* 暂时不支持bmp格式的水印 */
                return false;
            } else {
                // If the file cannot be loaded, the icon reports width and height as -1. The
                // BufferedImage constructor then throws, and the catch block turns that into
                // false.
                ImageIcon imgIconOthers = new ImageIcon(sourceFilePath);
                theImg = imgIconOthers.getImage();
                /* 获得源图片宽度 */
                int width = theImg.getWidth(null);
                /* 获得源图片高度 */
                int height = theImg.getHeight(null);
                bimage = new BufferedImage(width, height,
                        BufferedImage.TYPE_INT_RGB);
                Graphics2D g = bimage.createGraphics();
                /* 设置水印文字颜色 */
                g.setColor(imageHandlerEntity.getMarkContentColor());
                /* 设置背景色为白色 */
                g.setBackground(Color.white);
                // The source is drawn before the composite is changed, so it is copied opaque and
                // only the text is blended.
                g.drawImage(theImg, 0, 0, null);
                /* 水印文字 */
                AttributedString ats = new AttributedString(imageHandlerEntity
                        .getMarkContent());
                /* 设置字体以及大小 */
                Font f = new Font(imageHandlerEntity.getFontType(), Font.BOLD,
                        imageHandlerEntity.getFontsize());
                // The metrics come from the same font that is set on the text, so the baseline
                // offset below matches the glyphs that are drawn.
                FontMetrics fm = g.getFontMetrics(f);
                /* 水印的透明度 */
                AlphaComposite comp = AlphaComposite
                        .getInstance(AlphaComposite.SRC_ATOP,
                                imageHandlerEntity.getTansparants());
                // SRC_ATOP with alpha getTansparants() blends the text over the existing pixels.
                // At 1.0 the text is opaque.
                g.setComposite(comp);
                ats.addAttribute(TextAttribute.FONT, f, 0, imageHandlerEntity
                        .getMarkContent().length());
                AttributedCharacterIterator iter = ats.getIterator();
                // The entity's Y is treated as the top of the text, while drawString needs a
                // baseline. For example, with Y=10, ascent 18 and descent 4, the baseline is
                // 10+18-8=20.
                g.drawString(iter, imageHandlerEntity.getX(), imageHandlerEntity
                        .getY()
                        + fm.getAscent() - 2 * fm.getDescent());

                if (sourceFilePath.toLowerCase().trim().endsWith("bmp")
                        || sourceFilePath.toLowerCase().trim().endsWith("jpg")
                        || sourceFilePath.toLowerCase().trim().endsWith("png")) {
                    // The output overwrites the source file. Jimi picks the encoder from the
                    // path's extension.
                    JimiWriter writer = Jimi.createJimiWriter(sourceFilePath);
                    writer.setSource(bimage);
                    writer.putImage(sourceFilePath);
                }

                if (sourceFilePath.toLowerCase().trim().endsWith("gif")) {
                    AnimatedGifEncoder e = new AnimatedGifEncoder();
                    e.start(sourceFilePath);
                    e.addFrame(bimage);
                    e.finish();
                }

                if (sourceFilePath.toLowerCase().trim().endsWith("tif")
                        || sourceFilePath.toLowerCase().trim().endsWith("tiff")) {
                    // Jimi has no TIFF writer here, so the writer is created from a ".jpg" name
                    // and then given a ".tif" name. For example, "a/b.tiff" gives a writer for
                    // "a/b.jpg" that writes "a/b.tif".
                    sourceFilePath = new StringBuffer(sourceFilePath.substring(
                            0, sourceFilePath.lastIndexOf("."))).append(".jpg")
                            .toString();
                    JimiWriter writer = Jimi.createJimiWriter(sourceFilePath);
                    writer.setSource(bimage);
                    sourceFilePath = new StringBuffer(sourceFilePath.substring(
                            0, sourceFilePath.lastIndexOf("."))).append(".tif")
                            .toString();
                    writer.putImage(sourceFilePath);
                }
                // The graphics context is only disposed on the success path. The finally block
                // flushes only the image data.
                g.dispose();
            }

        } catch (Exception e) {
            LogWriter.error(new StringBuffer(" waterMarkFont error!").append(
                    e.getMessage()).toString(),
                    ImageWaterMarkFontHandler.class);
            return false;
        } finally {
            if (theImg != null) {
                theImg.flush();
            }
            if (bimage != null) {
                bimage.flush();
            }
        }
        return true;
    }

}
