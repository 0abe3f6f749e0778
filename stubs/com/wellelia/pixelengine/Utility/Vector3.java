/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a 3D vector. */
package com.wellelia.pixelengine.Utility;

public class Vector3 {
	public float X;
	public float Y;
	public float Z;

	public void setVector(float x, float y, float z) {
		X = x;
		Y = y;
		Z = z;
	}

	public void setVector(Vector3 v) {
		setVector(v.X, v.Y, v.Z);
	}

	public void add(float x, float y, float z) {
		setVector(X + x, Y + y, Z + z);
	}

	public void reset() {
		setVector(0, 0, 0);
	}
}
