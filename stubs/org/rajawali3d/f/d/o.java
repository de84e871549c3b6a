/*
 * Stand-in for Rajawali's texture made from a Bitmap, under the obfuscated name the game uses.
 * a(Bitmap) swaps the bitmap; the renderer's texture manager counts each upload in version.
 */
package org.rajawali3d.f.d;

import android.graphics.Bitmap;

public class o {
	public final String name;
	public Bitmap bitmap;
	public int version;

	public o(String name, Bitmap bitmap) {
		this.name = name;
		this.bitmap = bitmap;
	}

	public void a(Bitmap bitmap) { this.bitmap = bitmap; }
}
