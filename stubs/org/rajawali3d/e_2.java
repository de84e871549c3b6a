/*
 * Stand-in for the Rajawali renderer's 3D object, under the obfuscated name the game uses. It
 * draws nothing; it keeps the object's state (position, rotation, scale, visibility, colour,
 * material and its two flags) so that the game's rules can read it back. Where the game calls one
 * member under two names, one body serves both.
 */
package org.rajawali3d;

import org.rajawali3d.f.b_2;
import org.rajawali3d.g.a.a;

public class e_2 {
	public final a position = new a();
	public final a rotation = new a();
	public final a scale = new a(1, 1, 1);
	public double rotationAngle;
	public boolean visible = true;
	public int color;
	public b_2 material;
	public boolean flagB, flagC;

	public void a(double x, double y, double z) {
		position.x = x;
		position.y = y;
		position.z = z;
	}

	public void setPosition(double x, double y, double z) { a(x, y, z); }

	public void a(a v) { a(v.x, v.y, v.z); }

	public a c() { return position; }

	public void a(double x) { position.x = x; }

	public void setX(double x) { a(x); }

	public double d() { return position.x; }

	public double getX() { return d(); }

	public double getCenterX() { return d(); }

	public void b(double y) { position.y = y; }

	public void setY(double y) { b(y); }

	public double e() { return position.y; }

	public double getY() { return e(); }

	public void c(double z) { position.z = z; }

	public void setZ(double z) { c(z); }

	public double f() { return position.z; }

	public double getZ() { return f(); }

	public void b(double x, double y, double z) {
		rotation.x = x;
		rotation.y = y;
		rotation.z = z;
	}

	public void setRotation(double x, double y, double z) { b(x, y, z); }

	public void d(double x) { rotation.x = x; }

	public void e(double y) { rotation.y = y; }

	public void f(double angle) { rotationAngle = angle; }

	public void setRotationAngle(double angle) { f(angle); }

	public void d(double x, double y, double z) {
		scale.x = x;
		scale.y = y;
		scale.z = z;
	}

	public void setScale(double x, double y, double z) { d(x, y, z); }

	public void g(double s) { d(s, s, s); }

	public void setUniformScale(double s) { g(s); }

	public void e(boolean visible) { this.visible = visible; }

	public void setVisible(boolean visible) { e(visible); }

	public void c(int color) { this.color = color; }

	public void setColor(int color) { c(color); }

	public void a(b_2 material) { this.material = material; }

	public void b(boolean flag) { flagB = flag; }

	public void c(boolean flag) { flagC = flag; }

	/** A copy that shares the material. */
	public e_2 d(boolean copyMaterial) {
		// copyMaterial is ignored, so the copy always shares the material; Rajawali's clone sets
		// the material only when that flag is true.
		e_2 copy = new e_2();
		copy.a(position);
		copy.b(rotation.x, rotation.y, rotation.z);
		copy.d(scale.x, scale.y, scale.z);
		copy.rotationAngle = rotationAngle;
		copy.visible = visible;
		copy.color = color;
		copy.material = material;
		copy.flagB = flagB;
		copy.flagC = flagC;
		return copy;
	}
}
