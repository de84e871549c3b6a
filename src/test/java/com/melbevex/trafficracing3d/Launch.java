/*
 * Plays a scripted session and is also a toolbox for RaceTest and ScreensTest, which use atMenu,
 * tap, frames, tilt, back and sounds. start hooks Robolectric's MediaPlayer shadow so that every
 * player is recorded in players, and it builds a fresh Start. frames advances the main looper 16
 * ms at a time, which is how the game is stepped. describe reports state and sounds after each
 * step, while dialogs, started intents and sign-in records appear only when they are new.
 */
package com.melbevex.trafficracing3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the game under Robolectric as a device would and plays the script given as
 * -Dplay="STEP ...": wait:N (N frames), tap:X,Y (a touch at fractions of the screen), tilt:X (an
 * accelerometer reading), back, pause, resume, restart (a new Start, its preferences kept). After
 * each step it prints what the screen would show and the sounds playing.
 * Run: mvn -q test -Dtest=Launch -Dplay="wait:120 tap:0.27,0.42 wait:10"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/**
	 * frames(n) advances the main looper by n of these.
	 */
	static final Duration FRAME = Duration.ofMillis(16);
	/** Every MediaPlayer that the game made since the last start. */
	static final List<MediaPlayer> players = new ArrayList<>();
	/** The Start that start() made last, for a test's own pause. */
	static ActivityController<Start> started;

	ActivityController<Start> controller;
	AlertDialog lastDialog;
	String lastRecords = "";

	@Test
	public void play() {
		controller = start();
		// With no -Dplay, the script waits 120 frames.
		for (String step : System.getProperty("play", "wait:120").trim().split("\\s+")) {
			// For example, "tap:0.27,0.42" splits into tap, 0.27 and 0.42.
			String[] arg = step.split("[:,]");
			switch (arg[0]) {
			case "wait": frames(Integer.parseInt(arg[1])); break;
			case "tap": tap(controller.get(), Float.parseFloat(arg[1]), Float.parseFloat(arg[2])); break;
			case "tilt": tilt(controller.get(), Float.parseFloat(arg[1])); break;
			case "back": back(controller.get()); break;
			case "pause": controller.pause(); break;
			case "resume": controller.resume(); frames(1); break;
			// The old activity is fully torn down before the new one starts.
			case "restart": controller.pause().stop().destroy(); controller = start(); break;
			default: throw new IllegalArgumentException("unknown step " + step);
			}
			System.out.println(step + " -> " + describe(controller.get()));
		}
	}

	static ActivityController<Start> start() {
		// The host's part: a device decodes the game's sounds, so each gets Robolectric's media info.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Records every player the game creates, so sounds can check their states.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// A start finds no player left playing, as in a new process.
		SoundManager.stopAll();
		players.clear();
		// Kept static so a test can pause the activity that atMenu made.
		return started = Robolectric.buildActivity(Start.class).setup();
	}

	/** The resource names of the sounds playing. */
	static List<String> sounds(Start activity) {
		List<String> names = new ArrayList<>();
		for (MediaPlayer player : players) {
			// Only players in STARTED count, so paused or stopped sounds are left out.
			if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED)
				names.add(activity.getResources().getResourceEntryName(shadowOf(player).getSourceResId()));
		}
		return names;
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(FRAME);
	}

	static void tap(Start activity, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Uses the same screen size that handleTouch divides by, so the touch lands at the given
		// fraction.
		float px = x * SoundManager.screenWidth, py = y * SoundManager.screenHeight;
		activity.surfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		activity.surfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
		// The down has no effect; the game acts on the up, and one frame lets it render.
		frames(1);
	}

	/** A touch at the centre of one of InputController's buttons, and the game at the menu. */
	static void tap(Start activity, float[] button) {
		// For example, CAREER gives (0.275, 0.425).
		tap(activity, (button[0] + button[2]) / 2, (button[1] + button[3]) / 2);
	}

	static Start atMenu() {
		Start activity = start().get();
		// Exactly LOGO_FRAMES frames, so the game stands at the menu. The static score and
		// achievement stores are emptied so no earlier test's records remain.
		frames(InputController.LOGO_FRAMES);
		Games.Leaderboards.bestScores.clear();
		Games.Achievements.unlocked.clear();
		return activity;
	}

	static void tilt(Start activity, float x) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {x, 0, 9.8f}).build());
		frames(1);
	}

	static void back(Start activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	String describe(Start activity) {
		RacingRenderer game = activity.gameRenderer;
		CarController player = game.player;
		StringBuilder line = new StringBuilder(String.format("state=%d coins=%d fuel=%.2f lives=%d distance=%.0f level=%d",
				SoundManager.gameState, game.wallet, player.fuel, player.lives, game.distance, player.level));
		if (SoundManager.gameState == 2) {
			line.append(String.format(" x=%.1f speed=%.2f raceCoins=%d", game.cars[player.carIndex].model.d(), SoundManager.speed, player.raceCoins));
			if (player.challengeMode) line.append(' ').append(1 + player.stage).append('x');
		}
		if (SoundManager.gameState == 4 || SoundManager.gameState == 6)
			line.append(String.format(" car=%d price=%d upgrades=%s", player.selectedCar, player.carPrices[player.selectedCar],
					Arrays.toString(player.upgradeLevels[player.selectedCar])));
		line.append(" sounds=").append(sounds(activity));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog is reported once, when it is new and still showing.
		if (dialog != null && dialog != lastDialog && dialog.isShowing())
			line.append(" dialog=\"").append(shadowOf(dialog).getTitle()).append('"');
		lastDialog = dialog;
		// Drains every started intent. A share chooser shows its text; anything else shows its
		// URI.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			line.append(" started=").append(shared == null ? intent.toUri(0) : shared.getStringExtra(Intent.EXTRA_TEXT));
		}
		if (activity.isFinishing()) line.append(" finished");
		String records = "signedIn=" + activity.isSignedIn() + " scores=" + Games.Leaderboards.bestScores
				+ " achievements=" + Games.Achievements.unlocked;
		// Records are printed only when they change.
		if (!records.equals(lastRecords)) line.append(' ').append(records);
		lastRecords = records;
		return line.toString();
	}
}
