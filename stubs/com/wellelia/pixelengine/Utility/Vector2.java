/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a 2D vector. */
package com.wellelia.pixelengine.Utility;

public class Vector2 {
	public float X;
	public float Y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		setVector(x, y);
	}

	public void setVector(float x, float y) {
		X = x;
		Y = y;
	}

	public void setVector(Vector2 v) {
		setVector(v.X, v.Y);
	}

	public boolean isEqual(Vector2 v) {
		return X == v.X && Y == v.Y;
	}
}
