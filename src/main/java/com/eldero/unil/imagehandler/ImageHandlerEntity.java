/*
 * Holds the settings for one image operation: the source and destination paths, scale and target
 * size, and the watermark text, font, colour, transparency and position. It has no logic of its
 * own. The tests fill it through setters, copying the watermark position from
 * ImageWaterMarkPosition, and then pass it to a handler's changeDimension or waterMark.
 */
package com.eldero.unil.imagehandler;

import java.awt.Color;

/**
 * 图片处理参数实体
 */
public class ImageHandlerEntity {

	private String sourceFilePath;
	/**
	 * For shrinking, this is the output path, and a path with no suffix gets ".<type>" appended.
	 * The image watermark test puts the mark image's path here instead.
	 */
	private String destinationFilePath;
	private String markContent;
	private String fontType;
	/**
	 * With width and height left at 0, the tests expect an ins of 0.5 to turn a 200 by 100 source
	 * into 100 by 50.
	 */
	private float ins;
	/**
	 * When width and height are nonzero, the tests expect exactly this size, for example 60 by 45
	 * from 200 by 100, whatever ins is.
	 */
	private float width;
	private float height;
	/**
	 * x and y are the watermark's top-left corner. The tests copy them from
	 * ImageWaterMarkPosition.getPosX and getPosY.
	 */
	private float x;
	private float y;
	private float tansparants;
	private int fontsize;
	private Color markContentColor;
	private float qualNum;

	public String getSourceFilePath() {
		return sourceFilePath;
	}

	public void setSourceFilePath(String sourceFilePath) {
		this.sourceFilePath = sourceFilePath;
	}

	public String getDestinationFilePath() {
		return destinationFilePath;
	}

	public void setDestinationFilePath(String destinationFilePath) {
		this.destinationFilePath = destinationFilePath;
	}

	public String getMarkContent() {
		return markContent;
	}

	public void setMarkContent(String markContent) {
		this.markContent = markContent;
	}

	public String getFontType() {
		return fontType;
	}

	public void setFontType(String fontType) {
		this.fontType = fontType;
	}

	public float getIns() {
		return ins;
	}

	public void setIns(float ins) {
		this.ins = ins;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getTansparants() {
		return tansparants;
	}

	public void setTansparants(float tansparants) {
		this.tansparants = tansparants;
	}

	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	public Color getMarkContentColor() {
		return markContentColor;
	}

	public void setMarkContentColor(Color markContentColor) {
		this.markContentColor = markContentColor;
	}

	public void setQualNum(float qualNum) {
		this.qualNum = qualNum;
	}
}
