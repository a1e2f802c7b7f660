package com.privinor.managers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures stored in files into bitmaps, by full path.
 */
public class ImageManager {

	/**
	 * Returns the image in the file at the given path, or null if it cannot be decoded.
	 */
	public Bitmap getImage(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
