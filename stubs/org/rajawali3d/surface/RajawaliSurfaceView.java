/*
 * Stand-in for Rajawali's surface view. A plain View made from the layout; while resumed it runs
 * its renderer on the main thread's Handler about 60 times a second, and onPause stops it.
 */
package org.rajawali3d.surface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class RajawaliSurfaceView extends View implements Runnable {
	private static final long FRAME_MILLIS = 16;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private org.rajawali3d.j.b renderer;
	private boolean running;
	private long lastFrame;

	public RajawaliSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }

	public void setSurfaceRenderer(org.rajawali3d.j.b renderer) { this.renderer = renderer; }

	public void onResume() {
		if (running) return;
		running = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(this, FRAME_MILLIS);
	}

	public void onPause() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		renderer.onRenderFrame(now, (now - lastFrame) / 1000.0);
		lastFrame = now;
		if (running) handler.postDelayed(this, FRAME_MILLIS);
	}
}
