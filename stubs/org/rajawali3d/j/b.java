/*
 * Stand-in for Rajawali's renderer, under the obfuscated names the game uses. It draws nothing: it
 * holds the scene, the camera and the texture manager, and RajawaliSurfaceView drives it through
 * onRenderFrame: a() once on the first frame, then a(long, double) on every frame.
 */
package org.rajawali3d.j;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.rajawali3d.e_2;

public class b {
	protected Context ao;
	private final Scene scene = new Scene();
	private final Camera camera = new Camera();
	private final TextureManager textureManager = new TextureManager();
	private boolean sceneInitialized;

	public b(Context context) { ao = context; }

	protected void a() {}

	public void a(long time, double deltaTime) {}

	public void onRenderFrame(long time, double deltaTime) {
		if (!sceneInitialized) {
			sceneInitialized = true;
			a();
		}
		a(time, deltaTime);
	}

	public Scene p() { return scene; }

	public Camera o() { return camera; }

	public TextureManager f() { return textureManager; }

	public Context e() { return ao; }

	public static class Scene {
		public final List<e_2> children = new ArrayList<>();
		public final List<org.rajawali3d.d.b> lights = new ArrayList<>();
		public int backgroundColor;

		public void a(e_2 child) { children.add(child); }

		public void a(org.rajawali3d.d.b light) { lights.add(light); }

		public void a(int color) { backgroundColor = color; }
	}

	public static class Camera extends e_2 {
		public double farPlane;

		public void j(double farPlane) { this.farPlane = farPlane; }
	}

	public static class TextureManager {
		/**
		 * Only counts the call; Rajawali's texture manager uploads the texture to OpenGL.
		 */
		public void c(org.rajawali3d.f.d.o texture) { texture.version++; }
	}
}
