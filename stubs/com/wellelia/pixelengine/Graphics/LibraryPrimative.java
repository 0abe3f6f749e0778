/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: the textures,
 * one per drawable resource name, sized as the PNG unless a size is given. */
package com.wellelia.pixelengine.Graphics;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Utility;

import java.util.HashMap;

public class LibraryPrimative {
	private final HashMap<String, PrimativeQuad> textures = new HashMap<String, PrimativeQuad>();

	public PrimativeQuad allocateTexture(String name) {
		PrimativeQuad texture = textures.get(name);
		if (texture == null) {
			int id = Utility.getResId(name, "drawable");
			if (id == 0) {
				throw new Resources.NotFoundException("drawable " + name);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inScaled = false;
			BitmapFactory.decodeResource(ObjectRegistry.contextParameters.context.getResources(), id, options);
			texture = allocateTexture(name, options.outWidth, options.outHeight);
		}
		return texture;
	}

	public PrimativeQuad allocateTexture(String name, int width, int height) {
		PrimativeQuad texture = new PrimativeQuad(name);
		texture.width = width;
		texture.height = height;
		textures.put(name, texture);
		return texture;
	}

	/** The size is an integer-array resource: width, height. */
	public PrimativeQuad allocateTexture(String name, int sizeArrayRes) {
		int[] size = ObjectRegistry.contextParameters.context.getResources().getIntArray(sizeArrayRes);
		return allocateTexture(name, size[0], size[1]);
	}
}
