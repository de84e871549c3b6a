/*
 * Stand-in for Rajawali's OBJ model loader, under the obfuscated name the game uses. b() reads the
 * raw resource through the renderer's context and makes one object of it; c() hands it over; e()
 * lets the loader go of it.
 */
package org.rajawali3d.e;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.rajawali3d.e_2;

public class e {
	private final org.rajawali3d.j.b renderer;
	private final int resource;
	private e_2 object;

	public e(org.rajawali3d.j.b renderer, int resource) {
		this.renderer = renderer;
		this.resource = resource;
	}

	public void b() throws IOException {
		int vertices = 0;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				renderer.e().getResources().openRawResource(resource)))) {
			for (String line; (line = in.readLine()) != null;) {
				// Only counts vertex lines; the object gets no mesh, whereas Rajawali's OBJ loader
				// builds it.
				if (line.startsWith("v ")) vertices++;
			}
		}
		if (vertices == 0) throw new IOException("no vertices in model " + resource);
		object = new e_2();
	}

	public e_2 c() { return object; }

	public void e() { object = null; }
}
