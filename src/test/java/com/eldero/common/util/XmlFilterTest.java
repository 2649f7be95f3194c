package com.eldero.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XmlFilterTest {

	private final XmlFilter xmlFilter = new XmlFilter();

	@Test
	public void replacesEachIllegalCharacterWithOneSpace() {
		assertEquals("a b\tc 中", xmlFilter.filterIllegalCharacter("a\u0001b\tc\uFFFF中", false));
		assertEquals("a\uD83D\uDE00 b", xmlFilter.filterIllegalCharacter("a\uD83D\uDE00\uD800b", false));
		assertEquals("", xmlFilter.filterIllegalCharacter(null, false));
		assertEquals("", xmlFilter.filterIllegalCharacter(" \n ", false));
	}

	@Test
	public void onlyWordFiltersOnlyWordMarkup() {
		assertEquals("<p>a\u0001b</p>", xmlFilter.filterIllegalCharacter("<p>a\u0001b</p>", true));
		assertEquals("<p class=\"MsoNormal\">a b</p>",
				xmlFilter.filterIllegalCharacter("<p class=\"MsoNormal\">a\u0001b</p>", true));
		assertEquals("<span style=\"mso-list: Ignore\"> </span>",
				xmlFilter.filterIllegalCharacter("<span style=\"mso-list: Ignore\">\u0001</span>", true));
	}
}
