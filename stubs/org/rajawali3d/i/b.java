/* Stand-in for Rajawali's sprite (a flat plane), under the obfuscated name the game uses. */
package org.rajawali3d.i;

public class b extends org.rajawali3d.e_2 {
	public final float width, height;

	public b(float width, float height, int segmentsW, int segmentsH) {
		// Segments are ignored and no mesh is built, unlike Rajawali's plane.
		this.width = width;
		this.height = height;
	}
}
