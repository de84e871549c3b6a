/* Stand-in for Rajawali's directional light, under the obfuscated name the game uses. */
package org.rajawali3d.d;

import org.rajawali3d.g.a.a;

public class b {
	public final a direction;
	public final a color = new a(1, 1, 1);
	public float upgradeLevels = 1;

	public b(double x, double y, double z) { direction = new a(x, y, z); }

	public void a(float r, float g, float b) {
		color.x = r;
		color.y = g;
		color.z = b;
	}

	public void a(float upgradeLevels) { this.upgradeLevels = upgradeLevels; }
}
