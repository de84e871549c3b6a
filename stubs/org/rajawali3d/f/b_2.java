/* Stand-in for Rajawali's material (its textures and colour influence), under the obfuscated name the game uses. */
package org.rajawali3d.f;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
	public final List<org.rajawali3d.f.d.o> textures = new ArrayList<>();
	public float colorInfluence;

	public void a(org.rajawali3d.f.d.o texture) { textures.add(texture); }

	public void a(float influence) { colorInfluence = influence; }
}
