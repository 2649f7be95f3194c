/*
 * Overlays one image on another as a semi-transparent watermark and overwrites the source file
 * with the result. The source comes from getSourceFilePath, and the mark image is read from
 * getDestinationFilePath. The mark is placed at the entity's X/Y, or pinned to the bottom-right
 * corner if it would not fit there. Output encoding follows the source file ending, as in the text
 * handler. Exceptions are logged and reported as false. The main method is a sample that runs the
 * text handler obtained from the factory.
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;
import com.eldero.unil.imagehandler.gif.AnimatedGifEncoder;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiWriter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 图片水印图片处理实现类
 */
public class ImageWaterMarkImageHandler extends ImageHandlerWaterMarkAbstacter {

    public boolean waterMark(ImageHandlerEntity imageHandlerEntity)
            throws IOException {
        String sourceFilePath = "";
        String destinationFilePath = "";
        sourceFilePath = imageHandlerEntity.getSourceFilePath();
        destinationFilePath = imageHandlerEntity.getDestinationFilePath();
        Image src = null;
        BufferedImage image = null;
        FileOutputStream out = null;
        try {
            // Toolkit loads images asynchronously. The MediaTracker wait below blocks until
            // loading ends, so getWidth and getHeight return real sizes instead of -1.
            src = Toolkit.getDefaultToolkit().createImage(sourceFilePath);
            // MediaTracker needs a Component, and Component is abstract, so an empty anonymous
            // subclass is used.
            MediaTracker tracker = new MediaTracker(new Component() {
            });
            tracker.addImage(src, 0);
            tracker.waitForID(0);
            // Removing the image after the wait stops the tracker from holding a reference to it.
            tracker.removeImage(src);
            // 获取宽高
            int wideth = src.getWidth(null);
            int height = src.getHeight(null);

            image = new BufferedImage(wideth, height,
                    BufferedImage.TYPE_INT_RGB);

            Graphics2D g = image.createGraphics();
            // The source is scaled to its own size, which copies it unchanged into the RGB buffer.
            g.drawImage(src, 0, 0, wideth, height, null);

            File _filebiao = new File(destinationFilePath);
            // ImageIO.read returns null when no reader handles the file. The getWidth call then
            // throws, and the catch block returns false.
            Image src_biao = ImageIO.read(_filebiao);
            int wideth_biao = src_biao.getWidth(null);
            int height_biao = src_biao.getHeight(null);
            // 图片的透明度
            AlphaComposite comp = AlphaComposite
                    .getInstance(AlphaComposite.SRC_ATOP,
                            imageHandlerEntity.getTansparants());
            // The composite is set after the source is drawn, so only the mark is blended, using
            // alpha getTansparants().
            g.setComposite(comp);
            // 水印位置
            if ((wideth - imageHandlerEntity.getX() < wideth_biao)
                    || (height - imageHandlerEntity.getY() < height_biao)) {
                // 超出原图的水印处理
                g.drawImage(src_biao, wideth - wideth_biao, height
                        - height_biao, wideth_biao, height_biao, null);
            } else {
                // The float coordinates are truncated to int pixels.
                g.drawImage(src_biao, (int) imageHandlerEntity.getX(),
                        (int) imageHandlerEntity.getY(), wideth_biao,
                        height_biao, null);
            }

            if (sourceFilePath.toLowerCase().trim().endsWith("bmp")
                    || sourceFilePath.toLowerCase().trim().endsWith("jpg")
                    || sourceFilePath.toLowerCase().trim().endsWith("png")) {
                // This overwrites the source file, and Jimi picks the encoder from the extension.
                JimiWriter writer = Jimi.createJimiWriter(sourceFilePath);
                writer.setSource(image);
                writer.putImage(sourceFilePath);
            }

            if (sourceFilePath.toLowerCase().trim().endsWith("gif")) {
                AnimatedGifEncoder e = new AnimatedGifEncoder();
                e.start(sourceFilePath);
                e.addFrame(image);
                e.finish();
            }

            if (sourceFilePath.toLowerCase().trim().endsWith("tif")
                    || sourceFilePath.toLowerCase().trim().endsWith("tiff")) {
                // The writer is built from a ".jpg" name so Jimi has a format it can encode, then
                // output goes to the ".tif" name. For example, "x.tiff" ends up written as
                // "x.tif".
                sourceFilePath = new StringBuffer(sourceFilePath.substring(0,
                        sourceFilePath.lastIndexOf("."))).append(".jpg")
                        .toString();
                JimiWriter writer = Jimi.createJimiWriter(sourceFilePath);
                writer.setSource(image);
                sourceFilePath = new StringBuffer(sourceFilePath.substring(0,
                        sourceFilePath.lastIndexOf("."))).append(".tif")
                        .toString();
                writer.putImage(sourceFilePath);
            }
            g.dispose();

        } catch (Exception e) {
            LogWriter.error(new StringBuffer(" waterMark error!").append(
                    e.getMessage()).toString(),
                    ImageWaterMarkImageHandler.class);
            return false;
        } finally {
            if (src != null) {
                src.flush();
            }
            if (image != null) {
                image.flush();
            }
            if (out != null) {
                out.close();
            }
        }
        return true;
    }

    /**
     * Sample run: places a text mark at "bl" with a padding of 5 on d:/1.jpg through the factory's
     * "font" handler.
     */
    public static void main(String[] args) {
        ImageWaterMarkPosition positionVal = new ImageWaterMarkPosition();
        ImageHandlerEntity imageHandleEntity = new ImageHandlerEntity();
        ImageHandlerFactory imageHandlerFactory = null;
        ImageHandlerWaterMarkAbstacter waterMark = null;
        String strSource1 = "d:/1.jpg";
        imageHandleEntity.setSourceFilePath(strSource1);
        imageHandleEntity.setMarkContentColor(Color.BLACK); // 水印颜色
        imageHandleEntity.setMarkContent("我是水印啊");
        imageHandleEntity.setQualNum(100.0f);
        imageHandleEntity.setFontType("");
        imageHandleEntity.setFontsize(20);
        imageHandleEntity.setTansparants(1.0f);
        positionVal.setPadding(5); // 设置留边
        positionVal.setPosition("bl"); // 设置位置
        // 设置源文件尺寸
        positionVal.setSourceWH(imageHandleEntity.getSourceFilePath());
        positionVal
                .setFontWH("", 20, "我是水印啊"); // 设置水印文字尺寸 暂仅设置属性
        // setXY must follow both size setters. Otherwise it computes with zeros or stale sizes.
        positionVal.setXY(); // 计算水印放置的坐标
        imageHandleEntity.setX(positionVal.getPosX());
        imageHandleEntity.setY(positionVal.getPosY());

        try {
            imageHandlerFactory = ImageHandlerFactory
                    .getInstance("ImageWaterMarkFactoryImp");
            waterMark = (ImageHandlerWaterMarkAbstacter) imageHandlerFactory
                    .getImageHandler("font");

            // The boolean result is ignored. Failures inside waterMark are logged there and come
            // back as false, not as exceptions.
            waterMark.waterMark(imageHandleEntity);

        } catch (Exception e) {
            // This catch only sees exceptions from the factory lookup, the cast, or IOException
            // from waterMark.
            LogWriter.error(new StringBuffer("生成文字水印出错!").append(e.getMessage())
                    .toString());
        }
    }
}
