/* Stand-in for Rajawali's alpha-mask texture, under the obfuscated name the game uses. */
package org.rajawali3d.f.d;

import android.graphics.Bitmap;

public class i extends o {
	public i(String name, Bitmap bitmap) { super(name, bitmap); }
}
