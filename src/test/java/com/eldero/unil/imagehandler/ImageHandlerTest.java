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

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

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

	private ImageHandler shrinkHandler(String name) throws Exception {
		return ImageHandlerFactory.getInstance("ImageShrinkFactoryImp").getImageHandler(name);
	}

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
		for (String type : new String[] { "jpg", "gif", "png", "bmp", "tif" }) {
			BufferedImage scaled = shrink(type, 0, 0);
			assertEquals(type, 100, scaled.getWidth());
			assertEquals(type, 50, scaled.getHeight());
		}
		for (String type : new String[] { "jpg", "gif", "png", "tif" }) {
			BufferedImage sized = shrink(type, 60, 45);
			assertEquals(type, 60, sized.getWidth());
			assertEquals(type, 45, sized.getHeight());
		}
	}

	@Test
	public void missingSourceGivesFalseAndUnknownNameGivesNull() throws Exception {
		for (String type : new String[] { "jpg", "png" }) {
			ImageHandlerEntity entity = new ImageHandlerEntity();
			entity.setSourceFilePath(new File(folder.getRoot(), "missing." + type).getPath());
			entity.setIns(0.5f);
			assertFalse(type, shrinkHandler(type).changeDimension(entity));
		}
		assertNull(shrinkHandler("jpeg"));
	}
}
