/*
 * Computes the top-left pixel where a watermark should go on a source image, from both sizes, a
 * padding and a two-letter position code. The sizes come from image files (constructor,
 * setSourceWH, setWaterMarkWH), from text metrics (setFontWH), or from the plain setters. setXY
 * must run after the sizes are set, and its result is read through getPosX and getPosY. When the
 * mark is too large, both coordinates become -1000, which the handlers treat as "do not draw".
 */
package com.eldero.unil.imagehandler;

import com.eldero.common.log.LogWriter;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * 计算水印在源图片上的放置坐标
 */
public class ImageWaterMarkPosition {

    /**
     * These stay 0 if reading the image fails, because each reader logs the error and leaves the
     * fields as they were.
     */
    private int sourcePicWidth = 0; // 提供两个变量存放处理过的图片的宽高
    private int sourcePicHeight = 0;

    private int waterMarkWidth = 0;
    private int waterMarkHeight = 0;

    private int posX = 0;
    private int posY = 0;

    /**
     * Padding is applied only on edges the position touches. Centred axes ignore it.
     */
    private int padding = 5; // 留边，图片和源文件的边距
    /**
     * The first letter picks the row (t, m, b) and the second the column (l, m, r).
     */
    private String position = "br"; // 水印位置 默认在右下角 左上为tl 中上为tm 右上为tr 中左为ml 中中为mm
                                    // 中右为mr 左下为bl 中下为bm 右下为br

    public ImageWaterMarkPosition() {

    }

    /**
     * If the first file fails, the exception skips the second read, so both mark sizes stay 0.
     */
    public ImageWaterMarkPosition(String sourcePicPath, String waterMarkPath) {
        try {
            File file = new File(sourcePicPath);
            Image src = ImageIO.read(file);
            sourcePicWidth = src.getWidth(null);
            sourcePicHeight = src.getHeight(null);

            file = new File(waterMarkPath);
            src = ImageIO.read(file);
            waterMarkWidth = src.getWidth(null);
            waterMarkHeight = src.getHeight(null);
        } catch (Exception e) {
            LogWriter.error(e.toString(), ImageWaterMarkPosition.class);
        }
    }

    public void setFontWH(String fontFamily, int fontSize, String fontContent) {
        // A 1x1 scratch image exists only to get a Graphics2D for font metrics.
        BufferedImage bimage = new BufferedImage(1, 1,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bimage.createGraphics();
        // The font is bold to match the one ImageWaterMarkFontHandler draws with, so the measured
        // size fits the drawn text.
        Font f = new Font(fontFamily, Font.BOLD, fontSize);
        FontMetrics fm = g.getFontMetrics(f);
        waterMarkWidth = fm.stringWidth(fontContent);
        // The height is the ascent only. Descent is not counted, so the measured box is shorter
        // than the full glyph extent.
        waterMarkHeight = fm.getAscent();
        g.dispose();

    }

    public void setSourceWH(String sourcePicPath) {
        try {
            File file = new File(sourcePicPath);
            // ImageIO.read returns null for unreadable formats. The NullPointerException that
            // follows is logged, and the old sizes are kept.
            Image src = ImageIO.read(file);
            sourcePicWidth = src.getWidth(null);
            sourcePicHeight = src.getHeight(null);
        } catch (Exception e) {
            LogWriter.error(e.toString(), ImageWaterMarkPosition.class);
        }
    }

    public void setWaterMarkWH(String waterMarkPath) {
        try {
            File file = new File(waterMarkPath);
            Image src = ImageIO.read(file);
            waterMarkWidth = src.getWidth(null);
            waterMarkHeight = src.getHeight(null);
        } catch (Exception e) {
            LogWriter.error(e.toString(), ImageWaterMarkPosition.class);
        }
    }

    public void setXY() {
        // The mark may exceed the source by up to the padding before it is rejected. For example,
        // a mark 403 wide passes on a 400-wide source with padding 5.
        if (waterMarkWidth > sourcePicWidth + padding
                || waterMarkHeight > sourcePicHeight + padding) // 水印文字大小不能大于源文件
            {
                posX = -1000;
                posY = -1000;
            }
        else {
            // For example, take a 400x300 source, a 100x20 mark and padding 5. "br" gives (295,
            // 275), and "mm" gives (150, 140), using integer division.
            if (position.equals("tl")) { // 左上
                posX = 0 + padding;
                posY = 0 + padding;
            } else if (position.equals("tm")) { // 中上
                posX = sourcePicWidth / 2 - waterMarkWidth / 2;
                posY = 0 + padding;
            } else if (position.equals("tr")) { // 右上
                posX = sourcePicWidth - padding - waterMarkWidth;
                posY = 0 + padding;
            } else if (position.equals("ml")) { // 中左
                posX = 0 + padding;
                posY = sourcePicHeight / 2 - waterMarkHeight / 2;
            } else if (position.equals("mm")) { // 中中
                posX = sourcePicWidth / 2 - waterMarkWidth / 2;
                posY = sourcePicHeight / 2 - waterMarkHeight / 2;
            } else if (position.equals("mr")) { // 中右
                posX = sourcePicWidth - padding - waterMarkWidth;
                posY = sourcePicHeight / 2 - waterMarkHeight / 2;
            } else if (position.equals("bl")) { // 下左
                posX = 0 + padding;
                posY = sourcePicHeight - padding - waterMarkHeight;
            } else if (position.equals("bm")) { // 下中
                posX = sourcePicWidth / 2 - waterMarkWidth / 2;
                posY = sourcePicHeight - padding - waterMarkHeight;
            } else if (position.equals("br")) { // 下右
                posX = sourcePicWidth - padding - waterMarkWidth;
                // An unrecognised code matches no branch, so posX and posY keep their previous
                // values, which start at 0.
                posY = sourcePicHeight - padding - waterMarkHeight;
            }
        }
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getSourcePicHeight() {
        return sourcePicHeight;
    }

    public void setSourcePicHeight(int sourcePicHeight) {
        this.sourcePicHeight = sourcePicHeight;
    }

    public int getSourcePicWidth() {
        return sourcePicWidth;
    }

    public void setSourcePicWidth(int sourcePicWidth) {
        this.sourcePicWidth = sourcePicWidth;
    }

    public int getWaterMarkHeight() {
        return waterMarkHeight;
    }

    public void setWaterMarkHeight(int waterMarkHeight) {
        this.waterMarkHeight = waterMarkHeight;
    }

    public int getWaterMarkWidth() {
        return waterMarkWidth;
    }

    public void setWaterMarkWidth(int waterMarkWidth) {
        this.waterMarkWidth = waterMarkWidth;
    }

}
