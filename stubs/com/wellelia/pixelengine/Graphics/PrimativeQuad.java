/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a quad with the
 * drawable resource of that name as its texture; with no name, a plain 16 x 16 quad. */
package com.wellelia.pixelengine.Graphics;

public class PrimativeQuad {
	public final String name;
	public float width = 16f;
	public float height = 16f;

	public PrimativeQuad(String name) {
		this.name = name;
	}
}
