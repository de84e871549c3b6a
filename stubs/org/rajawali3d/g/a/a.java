/* Stand-in for Rajawali's vector (x, y, z), under the obfuscated name the game uses. */
package org.rajawali3d.g.a;

public class a {
	public double x, y, z;

	public a() {}

	public a(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
