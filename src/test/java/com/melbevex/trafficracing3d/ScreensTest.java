/*
 * Each test starts at the menu, taps button centres through Launch.tap and checks gameState,
 * visible sprites, wallet and player fields. Coin dialogs are read through ShadowAlertDialog and
 * dismissed so that the next check sees only its own.
 */
package com.melbevex.trafficracing3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The menu, garage, upgrades, map, result and exit screens and their touches.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Start activity = Launch.atMenu();
	RacingRenderer game = activity.gameRenderer;
	CarController player = game.player;

	void assertDialogShown(boolean shown) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(shown, dialog != null && dialog.isShowing());
		// Dismissed, so a later check does not see a dialog that is still showing.
		if (shown) dialog.dismiss();
	}

	@Test
	public void careerAndEndlessOpenTheGarage() {
		Launch.tap(activity, InputController.ENDLESS);
		assertEquals(4, SoundManager.gameState);
		assertTrue(player.challengeMode);
		// Endless has no upgrades, so the button stays hidden.
		assertFalse(game.upgradeButton.visible);
		Launch.tap(activity, InputController.BACK);
		Launch.tap(activity, InputController.CAREER);
		assertEquals(4, SoundManager.gameState);
		assertFalse(player.challengeMode);
		assertTrue(game.playButton.visible && game.upgradeButton.visible && game.cars[0].model.visible);
	}

	@Test
	public void garageArrowsStepOverTheFourCarsAndBuyPaysOnlyWithEnoughCoins() {
		Launch.tap(activity, InputController.CAREER);
		// Left on car 0 does nothing.
		Launch.tap(activity, InputController.LEFT);
		assertEquals(0, player.selectedCar);
		// Four taps to the right stop at car 3, the last of four.
		for (int i = 0; i < 4; i++) Launch.tap(activity, InputController.RIGHT);
		assertEquals(3, player.selectedCar);
		Launch.tap(activity, InputController.LEFT);
		Launch.tap(activity, InputController.LEFT);
		assertEquals(1, player.selectedCar);
		assertTrue(game.buyButton.visible && !game.playButton.visible);

		// 999 is one short of 1000, so a dialog shows and nothing changes.
		game.wallet = 999;
		Launch.tap(activity, InputController.PLAY);
		assertDialogShown(true);
		assertEquals(999, game.wallet);
		assertEquals(1000, player.carPrices[1]);

		// 1200 - 1000 leaves 200, and the car is now owned.
		game.wallet = 1200;
		Launch.tap(activity, InputController.PLAY);
		assertDialogShown(false);
		assertEquals(200, game.wallet);
		assertEquals(0, player.carPrices[1]);
		assertTrue(game.playButton.visible && !game.buyButton.visible);
	}

	@Test
	public void upgradesCostWhatTheHudShowsAndStopAtFull() {
		Launch.tap(activity, InputController.CAREER);
		Launch.tap(activity, InputController.RIGHT);
		player.carPrices[1] = 0;
		// Leaving and coming back rebuilds the garage, so car 1 now shows play and upgrade.
		Launch.tap(activity, InputController.LEFT);
		Launch.tap(activity, InputController.RIGHT);
		Launch.tap(activity, InputController.UPGRADE);
		assertEquals(6, SoundManager.gameState);
		// Row 1, which is row 0's rect moved 0.2 down.
		float[] boostRow = InputController.UPGRADE_ROW.clone();
		boostRow[1] += 0.2f;
		boostRow[3] += 0.2f;

		// The next level costs 106, so 105 is refused. Then 106 + 212 buys two levels and leaves
		// 0.
		game.wallet = 105;
		Launch.tap(activity, boostRow);
		assertDialogShown(true);
		assertEquals(1, player.upgradeLevels[1][1]);
		game.wallet = 106 + 212;
		Launch.tap(activity, boostRow);
		Launch.tap(activity, boostRow);
		assertEquals(3, player.upgradeLevels[1][1]);
		assertEquals(0, game.wallet);

		// Above 5 the row takes no taps and charges nothing.
		player.upgradeLevels[1][1] = 6;
		game.wallet = 100000;
		Launch.tap(activity, boostRow);
		assertEquals(6, player.upgradeLevels[1][1]);
		assertEquals(100000, game.wallet);
		Launch.tap(activity, InputController.BACK);
		assertEquals(4, SoundManager.gameState);
	}

	@Test
	public void mapStartsTheLevelAndResultScreensLeadOn() {
		player.level = 2;
		Launch.tap(activity, InputController.CAREER);
		Launch.tap(activity, InputController.PLAY);
		assertEquals(7, SoundManager.gameState);
		Launch.tap(activity, InputController.MAP);
		assertEquals(2, SoundManager.gameState);
		assertEquals(2, game.zoneIndex);
		assertTrue(game.roadTiles[2][0].visible && !game.roadTiles[0][0].visible);

		int coins = game.wallet;
		// With speed 0 nothing moves. updateCar finishes the level and has already raised level to
		// 3 when race pays levelReward[player.level].
		player.progress = 10;
		player.fuel = 1;
		SoundManager.speed = 0;
		Launch.frames(3);
		assertEquals(8, SoundManager.gameState);
		assertEquals(coins + player.levelReward[3], game.wallet);
		Launch.tap(activity, InputController.CONTINUE);
		assertEquals(7, SoundManager.gameState);

		// State 3 is set directly; its continue leads to the garage and its back to the menu.
		game.controller.setGameState(3);
		Launch.tap(activity, InputController.CONTINUE);
		assertEquals(4, SoundManager.gameState);
		game.controller.setGameState(3);
		Launch.tap(activity, InputController.BACK);
		assertEquals(1, SoundManager.gameState);
	}

	@Test
	public void backKeyOpensExitWhoseButtonsLeaveStayOrOpenTheStore() {
		// Tile 4 opens storePackages[1].
		SoundManager.storePackages[1] = "com.example.second";
		Launch.back(activity);
		assertEquals(5, SoundManager.gameState);
		assertTrue(game.exitSprites[1].visible && game.exitSprites[5].visible);
		Launch.tap(activity, InputController.EXIT[4]);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.second", store.getDataString());
		Launch.tap(activity, InputController.EXIT[2]);
		assertEquals(1, SoundManager.gameState);
		Launch.back(activity);
		Launch.tap(activity, InputController.EXIT[1]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyLeavesOtherScreensForTheMenuAndGameOverAfterASecondPress() {
		Launch.tap(activity, InputController.CAREER);
		Launch.back(activity);
		assertEquals(1, SoundManager.gameState);

		// In state 3 the first back only pauses the game, and the second goes to the menu without
		// starting any activity.
		game.paused = false;
		game.controller.setGameState(3);
		Launch.back(activity);
		assertEquals(3, SoundManager.gameState);
		assertTrue(game.paused);
		Launch.back(activity);
		assertEquals(1, SoundManager.gameState);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
