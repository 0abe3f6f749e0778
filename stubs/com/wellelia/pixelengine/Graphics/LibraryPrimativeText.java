/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: lays texts out as
 * the stand-in renderer would, from textSize alone: 0.6 x textSize a character of the longest
 * line, textSize a line. */
package com.wellelia.pixelengine.Graphics;

public class LibraryPrimativeText {
	public PrimativeText allocateText(PrimativeText text) {
		String[] lines = text.getText().split("\n", -1);
		int longest = 0;
		for (String line : lines) {
			longest = Math.max(longest, line.length());
		}
		text.width = 0.6f * text.textSize * longest;
		text.height = text.textSize * lines.length;
		return text;
	}
}
