package com.galsaria.utils;

/**
 * A rectangle in screen or sprite-sheet pixels, set by its edges and read by its corner and size.
 */
public class Rect {

	public int left;
	public int top;
	public int width;
	public int height;

	public final void set(int aLeft, int aTop, int aRight, int aBottom) {
		left = aLeft;
		top = aTop;
		width = aRight - aLeft;
		height = aBottom - aTop;
	}
}
