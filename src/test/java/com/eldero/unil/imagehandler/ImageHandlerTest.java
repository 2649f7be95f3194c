/*
 * Tests the handlers that ImageHandlerFactory returns: per-format shrink handlers, and the "font"
 * and "image" watermark handlers. Each test writes solid-colour images into a temporary folder,
 * runs a handler on an ImageHandlerEntity, and reads the files back with ImageIO to check sizes or
 * pixel colours. For text marks, ImageWaterMarkPosition must be given the source size, then the
 * text size, and then setXY, before its position is copied into the entity.
 */
package com.eldero.unil.imagehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageHandlerTest {

	/**
	 * Gives each test a fresh directory that is removed afterwards, so files written by one test
	 * never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The ImageIO format comes from the text after the last dot in the name. ImageIO.write returns
	 * false when it has no writer for that format, and the assertion turns that into a failure.
	 */
	private String image(String name, int width, int height, Color color) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		File file = new File(folder.getRoot(), name);
		assertTrue(ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file));
		return file.getPath();
	}

	/**
	 * The factory is chosen by name, then the handler by format name. For an unregistered name the
	 * result is null, as checked below.
	 */
	private ImageHandler shrinkHandler(String name) throws Exception {
		return ImageHandlerFactory.getInstance("ImageShrinkFactoryImp").getImageHandler(name);
	}

	/**
	 * Always starts from a blue 200 by 100 source with ins 0.5 and returns the image written at
	 * out.<type>.
	 */
	private BufferedImage shrink(String type, float width, float height) throws Exception {
		ImageHandlerEntity entity = new ImageHandlerEntity();
		entity.setSourceFilePath(image("source." + type, 200, 100, Color.BLUE));
		String destination = new File(folder.getRoot(), "out." + type).getPath();
		entity.setDestinationFilePath(destination);
		entity.setIns(0.5f);
		entity.setWidth(width);
		entity.setHeight(height);
		assertTrue(type, shrinkHandler(type).changeDimension(entity));
		return ImageIO.read(new File(destination));
	}

	@Test
	public void resizesEachFormatThroughTheFactory() throws Exception {
		// With width and height at 0, ins alone applies: 200 × 0.5 = 100 wide and 100 × 0.5 = 50
		// high, for every format including bmp.
		for (String type : new String[] { "jpg", "gif", "png", "bmp", "tif" }) {
			BufferedImage scaled = shrink(type, 0, 0);
			assertEquals(type, 100, scaled.getWidth());
			assertEquals(type, 50, scaled.getHeight());
		}
		// A nonzero width and height give exactly 60 by 45, even though that does not keep the
		// source's 2:1 ratio.
		for (String type : new String[] { "jpg", "gif", "png", "tif" }) {
			BufferedImage sized = shrink(type, 60, 45);
			assertEquals(type, 60, sized.getWidth());
			assertEquals(type, 45, sized.getHeight());
		}
	}

	@Test
	public void destinationWithoutTheSuffixGetsItAndTheSourceIsRead() throws Exception {
		for (String type : new String[] { "jpg", "gif", "png", "bmp", "tif" }) {
			ImageHandlerEntity entity = new ImageHandlerEntity();
			entity.setSourceFilePath(image("source." + type, 200, 100, Color.BLUE));
			// The destination "small" has no suffix, so the handler is expected to write
			// small.<type>. The suffix differs on each pass, so the files never collide.
			String destination = new File(folder.getRoot(), "small").getPath();
			entity.setDestinationFilePath(destination);
			entity.setIns(0.5f);
			assertTrue(type, shrinkHandler(type).changeDimension(entity));
			assertEquals(type, 100, ImageIO.read(new File(destination + "." + type)).getWidth());
		}
	}

	@Test
	public void missingSourceGivesFalseAndUnknownNameGivesNull() throws Exception {
		for (String type : new String[] { "jpg", "png" }) {
			ImageHandlerEntity entity = new ImageHandlerEntity();
			entity.setSourceFilePath(new File(folder.getRoot(), "missing." + type).getPath());
			entity.setIns(0.5f);
			// A missing source makes changeDimension return false rather than throw.
			assertFalse(type, shrinkHandler(type).changeDimension(entity));
		}
		// Only "jpg" is registered, so "jpeg" yields null.
		assertNull(shrinkHandler("jpeg"));
	}

	private ImageHandler waterMarkHandler(String name) throws Exception {
		return ImageHandlerFactory.getInstance("ImageWaterMarkFactoryImp").getImageHandler(name);
	}

	/**
	 * The text is measured with the same empty font name, size 20 and text that the entity later
	 * draws with, so the box setXY places matches what the handler renders.
	 */
	private ImageHandlerEntity textMark(String source, String text, ImageWaterMarkPosition position) {
		position.setSourceWH(source);
		position.setFontWH("", 20, text);
		position.setXY();
		ImageHandlerEntity entity = new ImageHandlerEntity();
		entity.setSourceFilePath(source);
		entity.setMarkContent(text);
		entity.setMarkContentColor(Color.BLACK);
		entity.setFontType("");
		entity.setFontsize(20);
		entity.setTansparants(1.0f);
		entity.setX(position.getPosX());
		entity.setY(position.getPosY());
		return entity;
	}

	@Test
	public void textWaterMarkIsDrawnInsideTheComputedBox() throws Exception {
		String source = image("source.png", 200, 100, Color.WHITE);
		ImageWaterMarkPosition position = new ImageWaterMarkPosition();
		position.setPosition("tl");
		// No destination is set, and the marked result is read back from the source path.
		assertTrue(waterMarkHandler("font").waterMark(textMark(source, "Mark", position)));

		BufferedImage marked = ImageIO.read(new File(source));
		int changed = 0;
		// Scans only the computed box, ignoring the alpha byte, and counts any pixel that is no
		// longer white.
		for (int x = position.getPosX(); x < position.getPosX() + position.getWaterMarkWidth(); x++)
			for (int y = position.getPosY(); y < position.getPosY() + position.getWaterMarkHeight(); y++)
				if ((marked.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF)
					changed++;
		assertTrue(changed > 0);
	}

	@Test
	public void textWaterMarkRefusesATextBiggerThanTheSourceAndABmp() throws Exception {
		// A 20 by 10 image cannot hold this text, so setXY puts the position at (-1000, -1000).
		// The handler must then return false and leave the file's bytes unchanged.
		String source = image("small.png", 20, 10, Color.WHITE);
		byte[] before = Files.readAllBytes(new File(source).toPath());
		ImageWaterMarkPosition position = new ImageWaterMarkPosition();
		ImageHandlerEntity entity = textMark(source, "Too long a mark", position);
		assertEquals(-1000, position.getPosX());
		assertEquals(-1000, position.getPosY());
		assertFalse(waterMarkHandler("font").waterMark(entity));
		assertTrue(Arrays.equals(before, Files.readAllBytes(new File(source).toPath())));

		String bmp = image("source.bmp", 200, 100, Color.WHITE);
		// A bmp source is refused even when the text fits.
		assertFalse(waterMarkHandler("font").waterMark(textMark(bmp, "Mark", new ImageWaterMarkPosition())));
	}

	/**
	 * The thresholds allow for the colour shift that lossy JPEG encoding gives the red mark drawn
	 * onto the jpg source.
	 */
	private static boolean isRed(int rgb) {
		Color color = new Color(rgb);
		return color.getRed() > 200 && color.getGreen() < 60 && color.getBlue() < 60;
	}

	@Test
	public void imageWaterMarkIsDrawnAtXYOrAtTheBottomRightCorner() throws Exception {
		String source = image("source.jpg", 200, 100, Color.WHITE);
		String mark = image("mark.png", 20, 10, Color.RED);
		// This constructor reads both images' sizes, so setXY can place the 20 by 10 mark at the
		// top left.
		ImageWaterMarkPosition position = new ImageWaterMarkPosition(source, mark);
		position.setPosition("tl");
		position.setXY();
		ImageHandlerEntity entity = new ImageHandlerEntity();
		entity.setSourceFilePath(source);
		// For the "image" handler, the mark's path goes in destinationFilePath.
		entity.setDestinationFilePath(mark);
		entity.setTansparants(1.0f);
		entity.setX(position.getPosX());
		entity.setY(position.getPosY());
		assertTrue(waterMarkHandler("image").waterMark(entity));
		// Checks the centre of the mark, at half its 20 by 10 size from the corner.
		assertTrue(isRed(ImageIO.read(new File(source)).getRGB(position.getPosX() + 10, position.getPosY() + 5)));

		// 200 - 190 leaves 10 pixels for a mark 20 wide, so it goes to (180,90).
		entity.setX(190);
		// Y = 40 would fit, but the mark still lands at y 90, so both coordinates move together.
		entity.setY(40);
		assertTrue(waterMarkHandler("image").waterMark(entity));
		BufferedImage marked = ImageIO.read(new File(source));
		// (190, 95) lies inside the mark's area, x 180 to 200 and y 90 to 100.
		assertTrue(isRed(marked.getRGB(190, 95)));
		// (195, 45) would be red only if the mark had been drawn at the requested (190, 40).
		assertFalse(isRed(marked.getRGB(195, 45)));
	}
}
