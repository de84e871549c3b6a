/*
 * Robolectric tests that drive the Start activity through the Launch helpers (start, frames,
 * atMenu, tap) and then read back the RacingRenderer's fields, the static state in SoundManager
 * and the records that the Play Games classes kept. Each test starts from a fresh launch, but
 * SoundManager.gameState, SoundManager.storePackages and Games.Achievements.unlocked are static,
 * so tests clear them before they check them. The config test points the game's HTTP traffic at a
 * local ConfigServer through the JVM proxy properties and polls frames until the download lands.
 */
package com.melbevex.trafficracing3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * The start, sign-in and scores, achievements, saving and the config download.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsLogoThenLoadsSceneAndMenu() {
		Start activity = Launch.start().get();
		// Two frames in, the logo phase is still running (gameState 0), so the HUD has not been
		// built yet.
		Launch.frames(2);
		RacingRenderer game = activity.gameRenderer;
		assertEquals(0, SoundManager.gameState);
		assertTrue(game.logo.visible);
		assertNull(game.hud);
		// After 120 more frames the scene is loaded and the game is in state 1, with the HUD, its
		// 16 blast frames and the menu sprites ready.
		Launch.frames(120);
		assertEquals(1, SoundManager.gameState);
		assertNotNull(game.hud.paint);
		assertEquals(16, game.hud.blastFrames.length);
		assertNotNull(game.exitSprites[5].material.textures.get(0).bitmap);
		assertTrue(game.careerSprite.visible && game.endlessSprite.visible && !game.logo.visible);
	}

	@Test
	public void firstSignInReplaysRecordsOnceThenTapOpensScreen() {
		Start activity = Launch.atMenu();
		RacingRenderer game = activity.gameRenderer;
		game.achievementsUnlocked[1] = true;
		game.bestDistance = 700;
		game.bestEndlessDistance = 300;
		// The player is signed out, so a tap on LEADER signs in. The first sign-in replays the
		// stored records: achievement slot 1 and both best distances. That tap opens no screen.
		Launch.tap(activity, InputController.LEADER);
		assertTrue(activity.isSignedIn());
		assertTrue(game.recordsPushed);
		assertEquals(List.of("achievement_driver"), List.copyOf(Games.Achievements.unlocked));
		assertEquals(700L, (long) Games.Leaderboards.bestScores.get("leaderboard_carrier_score"));
		assertEquals(300L, (long) Games.Leaderboards.bestScores.get("leaderboard_endless_score"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A second onSignInSucceeded pushes nothing, because recordsPushed is already set.
		Games.Achievements.unlocked.clear();
		activity.onSignInSucceeded();
		assertTrue(Games.Achievements.unlocked.isEmpty());
		// Once signed in, a tap opens the achievements screen.
		Launch.tap(activity, InputController.ACHIEVEMENTS);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
				shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void achievementsUnlockOncePastStrictThresholdsAndScoresGoUp() {
		Start activity = Launch.atMenu();
		RacingRenderer game = activity.gameRenderer;
		// Connect first, so that the Games client accepts the unlocks and scores.
		activity.connect();
		Games.Achievements.unlocked.clear();
		// Values exactly at 10000 and 200000 unlock nothing, so the thresholds are strict (greater
		// than). The best distance is still submitted.
		game.distance = 10000;
		game.totalDistance = 200000;
		game.bestDistance = 10000;
		activity.checkAchievementProgress();
		assertTrue(Games.Achievements.unlocked.isEmpty());
		assertEquals(10000L, (long) Games.Leaderboards.bestScores.get("leaderboard_carrier_score"));

		// One past each threshold unlocks five achievements. The check that follows unlocks none,
		// so each is sent only once.
		game.distance = 50001;
		game.totalDistance = 1000001;
		activity.checkAchievementProgress();
		assertEquals(5, Games.Achievements.unlocked.size());
		Games.Achievements.unlocked.clear();
		activity.checkAchievementProgress();
		assertTrue(Games.Achievements.unlocked.isEmpty());
	}

	@Test
	public void pauseResumeAndRestartKeepProgressAndRaceComesBackAtMenu() {
		ActivityController<Start> controller = Launch.start();
		// After LOGO_FRAMES frames the game is at the menu.
		Launch.frames(InputController.LOGO_FRAMES);
		CarController player = controller.get().gameRenderer.player;
		controller.get().gameRenderer.wallet = 4321;
		player.carPrices[2] = 0;
		player.upgradeLevels[2][1] = 4;
		player.level = 3;
		controller.get().gameRenderer.bestDistance = 900;
		controller.get().gameRenderer.bestEndlessDistance = 800;
		controller.get().gameRenderer.achievementsUnlocked[3] = true;
		controller.get().gameRenderer.controller.startRace();
		player.fuel = 0.75f;
		// A pause and resume during a race comes back in state 1, the menu.
		controller.pause().resume();
		assertEquals(1, SoundManager.gameState);

		// Destroying the activity and launching a new one only passes the saved progress across,
		// including the mid-race fuel of 0.75.
		controller.pause().stop().destroy();
		RacingRenderer game = Launch.start().get().gameRenderer;
		assertEquals(4321, game.wallet);
		assertEquals(0, game.player.carPrices[2]);
		assertEquals(4, game.player.upgradeLevels[2][1]);
		assertEquals(3, game.player.level);
		assertEquals(0.75f, game.player.fuel, 0);
		assertEquals(900, game.bestDistance);
		assertEquals(800, game.bestEndlessDistance);
		assertTrue(game.achievementsUnlocked[3]);
	}

	@Test
	public void configDownloadFillsStoreSlots() throws Exception {
		assertEquals(Arrays.asList("a", "b", "c"), download("a", "b", "c"));
		// A single name is repeated into all three store slots.
		assertEquals(Arrays.asList("solo", "solo", "solo"), download("solo"));
	}

	List<String> download(String... packages) throws Exception {
		// Port 0 lets the system choose a free port. The game's request goes through the proxy
		// properties, so it reaches this server whatever host it names.
		HttpServer server = ConfigServer.start(0, packages);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			// Clearing the slots lets the loop tell when the download has written slot 0. It waits
			// at most 100 × 50 ms = 5 s and runs a frame each time so that work on the main thread
			// can run.
			Arrays.fill(SoundManager.storePackages, "");
			Launch.start();
			for (int i = 0; i < 100 && SoundManager.storePackages[0].isEmpty(); i++) {
				Thread.sleep(50);
				Launch.frames(1);
			}
			return Arrays.asList(SoundManager.storePackages);
		} finally {
			// Clear the proxy and stop the server even on failure, so that later tests do not send
			// HTTP through a dead port.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}
	}

	@Test
	public void resetCarFollowsTheNewMode() {
		RacingRenderer game = Launch.atMenu().gameRenderer;
		// Start with reset(false), so that each call after it switches mode. reset(true) leaves no
		// lives and hides the gun; reset(false) restores lives from carLevelData[0][3].
		game.reset(false);
		game.reset(true);
		assertEquals(0, game.player.lives);
		assertFalse(game.gunObject.visible);
		game.reset(false);
		assertEquals(game.player.carLevelData[0][3], game.player.lives);
		assertTrue(game.gunObject.visible);
	}

	@Test
	public void fourLevelsDrainFuelAtHalfTheProgressRateAndCapAtThree() {
		RacingRenderer game = Launch.atMenu().gameRenderer;
		CarController player = game.player;
		for (int level = 0; level < 4; level++) {
			player.level = level;
			game.reset(false);
			// For each level from 0 to 3, a reset and a zero-time update leave fuel spent at half
			// of progress. For example, progress 0.4 leaves fuel 0.8.
			player.updateCar(0);
			// Fuel 1 lasts a fifth of the way (progress 10).
			assertEquals(player.progress / 2, 1 - player.fuel, 1e-7);
		}
		for (int level : new int[] {2, 3}) {
			player.level = level;
			// Progress 10 is the end of the track. With speed 0, the update moves to state 8;
			// level 2 goes up to 3, and level 3 stays at 3.
			player.progress = 10;
			SoundManager.speed = 0;
			player.updateCar(0);
			assertEquals(8, SoundManager.gameState);
			assertEquals(3, player.level);
		}
	}
}
