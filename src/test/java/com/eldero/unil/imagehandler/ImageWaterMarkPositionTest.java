/*
 * Checks that setXY places a 30 by 20 mark on a 200 by 100 source with padding 4. For example,
 * "mm" gives (200 - 30) / 2 = 85 and (100 - 20) / 2 = 40, and "br" gives 200 - 30 - 4 = 166 and
 * 100 - 20 - 4 = 76.
 */
package com.eldero.unil.imagehandler;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImageWaterMarkPositionTest {

	private ImageWaterMarkPosition place(String code) {
		ImageWaterMarkPosition position = new ImageWaterMarkPosition();
		position.setSourcePicWidth(200);
		position.setSourcePicHeight(100);
		position.setWaterMarkWidth(30);
		position.setWaterMarkHeight(20);
		position.setPadding(4);
		// These preset values stay in place when the position code is not recognised, as "xx"
		// shows below.
		position.setPosX(7);
		position.setPosY(9);
		position.setPosition(code);
		position.setXY();
		return position;
	}

	@Test
	public void setXYPlacesByPositionCode() {
		// "tl" uses the padding alone, 4 on each axis.
		assertEquals(4, place("tl").getPosX());
		assertEquals(4, place("tl").getPosY());
		assertEquals(85, place("mm").getPosX());
		assertEquals(40, place("mm").getPosY());
		assertEquals(166, place("br").getPosX());
		assertEquals(76, place("br").getPosY());
		assertEquals(7, place("xx").getPosX());
		assertEquals(9, place("xx").getPosY());
	}
}
