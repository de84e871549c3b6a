/*
 * Each test gets a fresh activity at the menu, taps through to a race as a player would, then sets
 * player or game fields and steps frames to check the outcome. Traffic is held back by filling
 * laneTimers where it would get in the way.
 */
package com.melbevex.trafficracing3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.rajawali3d.e_2;

import java.util.Arrays;
import java.util.List;

/**
 * The race, started through the menu as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
	/**
	 * JUnit makes a new instance for each test, so each gets its own activity from atMenu.
	 */
	Start activity = Launch.atMenu();
	RacingRenderer game = activity.gameRenderer;
	CarController player = game.player;
	e_2 car;

	void race(boolean endless) {
		// Career goes through the map; endless starts from the play tap.
		Launch.tap(activity, endless ? InputController.ENDLESS : InputController.CAREER);
		Launch.tap(activity, InputController.PLAY);
		if (!endless) Launch.tap(activity, InputController.MAP);
		assertEquals(2, SoundManager.gameState);
		car = game.cars[player.carIndex].model;
	}

	/** A traffic car right where the player's car is. */
	void crash() {
		// Spawned at the player's own position, so near reports a hit on the next frame.
		game.cars[4].spawn(game, car.d(), car.f(), 4);
		Launch.frames(1);
	}

	@Test
	public void tiltSteersWithinTheRoad() {
		race(false);
		// tilt itself runs one frame, so the loop makes six steps in all, never past 4.7.
		Launch.tilt(activity, -25);
		for (int i = 0; i < 5; i++) {
			Launch.frames(1);
			assertTrue(car.d() <= 4.7);
		}
		assertEquals(4.7, car.d(), 1e-6);
		Launch.tilt(activity, 2);
		Launch.frames(5);
		// One tilt frame plus five more make six steps of 0.4 away from the edge.
		assertEquals(4.7 - 6 * 0.4, car.d(), 1e-4);
		Launch.tilt(activity, 25);
		Launch.frames(5);
		assertEquals(-4.7, car.d(), 1e-6);
	}

	@Test
	public void coinTakenPaysTimesTheStageRefillsFuelAndFliesOff() {
		race(false);
		// At stage 2 each coin pays bonus times 3, here 3, and fuel goes from 0.5 to 0.7.
		player.stage = 2;
		player.fuel = 0.5f;
		int coins = game.wallet;
		Coin coin = game.coins[0];
		// Placed at the car's d() and 2 short of its f().
		coin.reset((float) car.d(), (float) car.f() - 2);
		Launch.frames(1);
		assertEquals(coins + 3, game.wallet);
		assertEquals(3, player.raceCoins);
		assertEquals(0.7f, player.fuel, 0.001);
		assertTrue(coin.returning);
		Launch.frames(10);
		// A returning coin moves 0.2 further from zero in d() each frame, so after ten frames it
		// is well clear of the car.
		assertTrue(Math.abs(coin.sprite.d() - car.d()) > 1.5);

		player.fuel = 0.9f;
		game.coins[1].reset((float) car.d(), (float) car.f() - 2);
		Launch.frames(1);
		// 0.9 + 0.2 stops at the car's maximum fuel, here 1.
		assertEquals(1, player.fuel, 0.001);
	}

	@Test
	public void crashCostsALifeAndBlinksThenTheLastEndsTheRace() {
		// Signs in, so the score reaches the leaderboard when the race ends.
		activity.connect();
		race(false);
		crash();
		// The race starts with carLevelData[0][3] lives.
		assertEquals(player.carLevelData[0][3] - 1, player.lives);
		assertTrue(game.cars[4].mode >= 1 && game.cars[4].mode <= 3);
		boolean blinked = false;
		for (int i = 0; i < 6; i++) {
			Launch.frames(1);
			blinked |= !car.visible;
		}
		assertTrue(blinked);

		// No lives and no grace left, so the next hit empties the tank.
		player.lives = 0;
		player.countdown = 0;
		crash();
		assertEquals(0, player.fuel, 0);
		// A coin met while winding down is taken but gives no fuel.
		int coins = game.wallet;
		game.coins[0].reset((float) car.d(), (float) car.f() - 2);
		Launch.frames(1);
		assertTrue(game.wallet > coins);
		assertEquals(0, player.fuel, 0);
		// Enough frames for the race to wind down to state 3; the truncated distance becomes the
		// best and is sent to the leaderboard.
		Launch.frames(150);
		assertEquals(3, SoundManager.gameState);
		assertEquals((int) game.distance, game.bestDistance);
		assertEquals(game.bestDistance, (long) Games.Leaderboards.bestScores.get("leaderboard_carrier_score"));
	}

	@Test
	public void bulletTurnsTrafficBlackSendsItSlidingAndPlaysTheBlast() {
		race(false);
		Car traffic = game.cars[5], behind = game.cars[6];
		// Two cars ahead of the player at the same d(), one 20 ahead and one 40 ahead.
		traffic.spawn(game, car.d(), car.f() - 20, 5);
		behind.spawn(game, car.d(), car.f() - 40, 6);
		Launch.tap(activity, InputController.FIRE);
		for (int i = 0; i < 15 && traffic.mode == 0; i++) Launch.frames(1);
		assertSame(game.blackBitmap, traffic.carTexture.bitmap);
		assertTrue(traffic.mode == 4 || traffic.mode == 5);
		assertTrue(game.hud.sprites[2].visible);
		// Slot 2 gets one blast frame a game frame, and nothing once the blast is over.
		int uploads = game.hud.textures[2].version;
		Launch.frames(15);
		assertEquals(uploads + 15, game.hud.textures[2].version);
		Launch.frames(2);
		assertFalse(game.hud.sprites[2].visible);
		assertEquals(uploads + 15, game.hud.textures[2].version);
		// The bullet stays parked and hidden, so the car behind is not hit.
		assertEquals(SoundManager.nearZ, game.bullets[0].bulletSprite.f(), 0);
		assertFalse(game.bullets[0].bulletSprite.visible);
		assertEquals(0, behind.mode);
	}

	@Test
	public void boostSpeedsUpUntilStageTimeRunsOut() {
		race(false);
		// Timers this large stop traffic from spawning.
		Arrays.fill(game.laneTimers, 10000);
		Launch.tap(activity, InputController.BOOST);
		assertTrue(player.boosting);
		Launch.frames(30);
		assertTrue(SoundManager.speed > player.baseSpeed + 0.5f);
		assertTrue(game.boostEffects[0].visible);
		assertEquals(1, Arrays.stream(game.boostSprites).filter(flame -> flame.visible).count());
		Launch.frames(150);
		assertFalse(player.boosting);
		assertFalse(game.boostEffects[0].visible);
		assertTrue(Arrays.stream(game.boostSprites).noneMatch(flame -> flame.visible));
		// With stageTime spent, the boost tap is refused.
		Launch.tap(activity, InputController.BOOST);
		assertFalse(player.boosting);
	}

	@Test
	public void careerRaceReachingTheEndWithFuelIsLevelDone() {
		race(false);
		Arrays.fill(game.laneTimers, 10000);
		// Progress this close to 10 ends the level within one frame.
		player.progress = 9.95f;
		Launch.frames(1);
		assertEquals(-170, game.endSprite.f(), 1);
		Launch.frames(300);
		assertEquals(8, SoundManager.gameState);
		assertEquals(1, player.level);
		assertTrue(game.endSprite.f() > -45);
		assertFalse(Launch.sounds(activity).contains("gameover"));
	}

	@Test
	public void soundsFollowTheRaceAndAPauseStopsThem() {
		race(false);
		Arrays.fill(game.laneTimers, 10000);
		assertEquals(List.of("car00"), Launch.sounds(activity));
		player.fuel = 0.1f;
		Launch.frames(1);
		assertTrue(Launch.sounds(activity).contains("low_fule"));
		game.coins[0].reset((float) car.d(), (float) car.f() - 2);
		Launch.frames(1);
		assertTrue(Launch.sounds(activity).contains("coin_collect"));
		Launch.tap(activity, InputController.BOOST);
		assertTrue(Launch.sounds(activity).contains("car01"));
		assertFalse(Launch.sounds(activity).contains("car00"));

		player.lives = 0;
		crash();
		Launch.frames(1);
		assertTrue(Launch.sounds(activity).contains("gameover"));
		// Steps until the race leaves state 2, up to 300 frames.
		for (int i = 0; i < 300 && SoundManager.gameState == 2; i++) Launch.frames(1);
		assertEquals(3, SoundManager.gameState);
		assertFalse(Launch.sounds(activity).contains("car00") || Launch.sounds(activity).contains("car01"));
		assertTrue(Launch.sounds(activity).contains("gameover"));
		// The pause leaves no sound playing.
		Launch.started.pause();
		assertEquals(List.of(), Launch.sounds(activity));
	}

	@Test
	public void endlessStepsTheMultiplierDrainsNoFuelAndACrashEndsIt() {
		race(true);
		// After 35 frames endless has moved to stage 1, its bar is blue, fuel has not drained and
		// no gun is shown.
		Launch.frames(35);
		assertEquals(1, player.stage);
		assertEquals(Color.BLUE, game.fillBars[1].color);
		assertEquals(1, player.fuel, 0);
		assertFalse(game.gunObject.visible);

		// Endless starts with no lives, so one crash ends it.
		assertEquals(0, player.lives);
		crash();
		Launch.frames(200);
		assertEquals(3, SoundManager.gameState);
		assertEquals((int) game.distance, game.bestEndlessDistance);
		assertTrue(game.bestEndlessDistance > 0);
	}
}
