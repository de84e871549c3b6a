/*
 * Drives every screen from one integer, SoundManager.gameState, which the other classes share.
 * setGameState switches screens: it stores the state, zeroes frame and hudSprites, calls
 * game.setAllVisible(false) and then shows only the new screen's sprites, placed by show from the
 * fractional button rects. update runs once a frame: it counts frames, moves the logo on to the
 * menu, plays the race in state 2 and turns the garage car. handleTouch turns a lifted touch into
 * screen fractions and tests them against the same rects. race reads and writes RacingRenderer and
 * CarController fields every frame, and its updateCar call may change the state partway through a
 * frame.
 */
package com.melbevex.trafficracing3d;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.melbevex.hututu.trafficracing3d.R;

import org.rajawali3d.e_2;

/**
 * Runs the screen that SoundManager.gameState names: shows and places its sprites, answers its
 * touches and, in state 2, plays the race frame by frame.
 */
public class InputController {

	// Buttons as {left, top, right, bottom} in fractions of the screen.
	static final float[] CAREER = {0.1f, 0.3f, 0.45f, 0.55f};
	static final float[] ENDLESS = {0.55f, 0.3f, 0.9f, 0.55f};
	static final float[] BACK = {0.02f, 0.82f, 0.22f, 0.98f};	// also the menu button
	static final float[] LEADER = {0.28f, 0.82f, 0.48f, 0.98f};
	static final float[] ACHIEVEMENTS = {0.52f, 0.82f, 0.72f, 0.98f};
	static final float[] SHARE = {0.78f, 0.82f, 0.98f, 0.98f};
	static final float[] LEFT = {0f, 0.3f, 0.15f, 0.55f};
	static final float[] RIGHT = {0.85f, 0.3f, 1f, 0.55f};
	static final float[] PLAY = {0.35f, 0.62f, 0.65f, 0.78f};	// also the buy button
	static final float[] UPGRADE = {0.7f, 0.62f, 0.95f, 0.78f};
	static final float[] UPGRADE_ROW = {0.1f, 0.15f, 0.9f, 0.33f};	// row k lies 0.2 * k lower
	static final float[] MAP = {0.1f, 0.05f, 0.9f, 0.75f};
	static final float[] CONTINUE = {0.3f, 0.6f, 0.7f, 0.76f};
	static final float[] FIRE = {0.75f, 0.6f, 1f, 1f};
	static final float[] BOOST = {0f, 0.6f, 0.25f, 1f};
	// exitSprites 0..5: the panel, yes, no and the three store tiles.
	static final float[][] EXIT = {{0.1f, 0.1f, 0.9f, 0.95f}, {0.2f, 0.3f, 0.45f, 0.48f}, {0.55f, 0.3f, 0.8f, 0.48f},
			{0.12f, 0.6f, 0.36f, 0.9f}, {0.38f, 0.6f, 0.62f, 0.9f}, {0.64f, 0.6f, 0.88f, 0.9f}};

	/**
	 * World units that the screen's height spans on the plane where the screens are placed.
	 */
	static final float SPAN = 20f;
	/**
	 * update counts this many frames in state 0, then calls game.loadResources and opens the menu.
	 */
	static final int LOGO_FRAMES = 60;
	/**
	 * The five values that race passes to spawn for traffic and to reset for coins.
	 */
	static final float[] LANES = {-4f, -2f, 0f, 2f, 4f};

	RacingRenderer game;
	/**
	 * Zeroed by setGameState and raised at the start of update, so the first frame of a state sees
	 * 1.
	 */
	int frame = 0;
	/**
	 * How many HUD sprites (hud.sprites 0 and 1) the screen shows; each frame redraws them.
	 */
	int hudSprites = 0;
	/**
	 * Blast frame playing in HUD sprite 2; 16 when none plays.
	 */
	int blastFrame = 16;

	public InputController(RacingRenderer game) {
		this.game = game;
	}

	/**
	 * Every call starts from setAllVisible(false), so each case must show its whole screen.
	 * Calling it with the current state, as the garage arrows and the buy path do, rebuilds that
	 * screen, for example to swap buy for play.
	 */
	void setGameState(int state) {
		SoundManager.gameState = state;
		frame = 0;
		hudSprites = 0;
		game.setAllVisible(false);
		CarController player = game.player;
		switch (state) {
		case 0:
			game.logo.e(true);
			break;
		case 1:
			game.commonBackground.e(true);
			show(game.careerSprite, CAREER);
			show(game.endlessSprite, ENDLESS);
			show(game.leaderButton, LEADER);
			show(game.highscoreSprite, ACHIEVEMENTS);
			show(game.shareButton, SHARE);
			break;
		case 4:
			hudSprites = 1;
			game.wheelObject.e(true);
			game.wheelObject.a(0, 0, 0);
			// The garage shows selectedCar, which is only the browsed car; carIndex changes only
			// when an owned car is played.
			game.cars[player.selectedCar].model.e(true);
			game.cars[player.selectedCar].model.a(0, 0.5, 0);
			show(game.arrowSprites[0], LEFT);
			show(game.arrowSprites[1], RIGHT);
			// A price above 0 means the car is not owned yet, so the play slot shows buy. An owned
			// car gets play, plus upgrade in career mode only.
			if (player.carPrices[player.selectedCar] > 0) {
				show(game.buyButton, PLAY);
			} else {
				show(game.playButton, PLAY);
				if (!player.challengeMode) show(game.upgradeButton, UPGRADE);
			}
			show(game.backButton, BACK);
			break;
		case 6:
			hudSprites = 1;
			show(game.backButton, BACK);
			break;
		case 7:
			hudSprites = 1;
			show(game.mapImage, MAP);
			show(game.backButton, BACK);
			break;
		case 2:
			hudSprites = 2;
			// Only the tiles of the current zone are shown; startRace sets zoneIndex before it
			// switches to state 2.
			for (e_2 tile : game.roadTiles[game.zoneIndex]) tile.e(true);
			game.cars[player.carIndex].model.e(true);
			game.cars[player.carIndex].shadow.e(true);
			game.gunObject.e(!player.challengeMode);
			// Endless (challengeMode) shows the meter and needle; career shows fuel, boost, bullet
			// and distance.
			if (player.challengeMode) {
				game.fillBars[1].e(true);
				game.meterSprite.e(true);
				game.needleSprite.e(true);
				game.meterSprite.a(0.3, 17, -5.5);
				game.needleSprite.a(0.3, 17, -5.5);
			} else {
				game.boostIcon.e(true);
				game.bulletIcon.e(true);
				game.fuelIcon.e(true);
				game.fillBars[0].e(true);
				game.distanceBar.e(true);
				game.distanceArrow.e(true);
				game.fuelIcon.a(-0.4, 17, -5.5);
				game.fillBars[0].a(0.2, 17, -5.5);
				game.distanceBar.a(0, 17.6, -5.6);
			}
			game.endSprite.e(true);
			break;
		case 3:
			// The best endless distance; updateCar keeps the best of every race in bestDistance.
			if (player.challengeMode && game.bestEndlessDistance < game.distance) game.bestEndlessDistance = (int) game.distance;
		// Case 3 has no break, so after the endless record it shows the same buttons as state 8.
		case 8:
			hudSprites = 1;
			show(game.continueButton, CONTINUE);
			show(game.menuButton, BACK);
			show(game.leaderButton, LEADER);
			show(game.shareButton, SHARE);
			break;
		case 5:
			for (int i = 0; i < game.exitSprites.length; i++) show(game.exitSprites[i], EXIT[i]);
			break;
		}
		// Runs after the switch so that the count each case chose takes effect.
		for (int i = 0; i < hudSprites; i++) game.hud.sprites[i].e(true);
	}

	/**
	 * Shows the sprite at its button's place on the screen plane.
	 */
	void show(org.rajawali3d.i.b sprite, float[] rect) {
		// Centre of the rect, from screen fractions to the plane: with a 1920 by 1080 screen the
		// aspect is about 1.78, and CAREER's centre (0.275, 0.425) maps to x = -0.225 * 20 * 1.78
		// ≈ -8.0 and y = (0.5 - 0.425) * 20 = 1.5. Screen y grows downward, hence 0.5 minus the
		// centre.
		float aspect = SoundManager.screenWidth / SoundManager.screenHeight;
		sprite.a(((rect[0] + rect[2]) / 2 - 0.5f) * SPAN * aspect, (0.5f - (rect[1] + rect[3]) / 2) * SPAN, 0);
		sprite.e(true);
	}

	/**
	 * True when a and b lie closer than dx across and dz along the road.
	 */
	static boolean near(e_2 a, e_2 b, double dx, double dz) {
		// Strict comparisons: race uses 2 by 4 for crashes and 1.5 by 2 for coins and bullets, so
		// a gap exactly at the limit does not count.
		return Math.abs(a.d() - b.d()) < dx && Math.abs(a.f() - b.f()) < dz;
	}

	static boolean inside(float[] rect, float x, float y) {
		// Edges count as inside; x and y are fractions of the screen, as handleTouch passes them.
		return x >= rect[0] && x <= rect[2] && y >= rect[1] && y <= rect[3];
	}

	void update() {
		frame++;
		switch (SoundManager.gameState) {
		case 0:
			// Compared with ==, so it fires once; setGameState(1) then leaves state 0.
			if (frame == LOGO_FRAMES) {
				game.loadResources();
				setGameState(1);
			}
			break;
		case 2:
			race();
			break;
		case 4:
			// The garage wheel and car turn by the frame count.
			game.wheelObject.f(frame);
			game.cars[game.player.selectedCar].model.f(frame);
			break;
		}
		// HUD sprites 0 and 1 are redrawn every frame, up to the count the current screen set.
		for (int i = 0; i < hudSprites; i++) game.hud.drawHud(i, 0, 0);
	}

	void handleTouch(MotionEvent event) {
		// Only the lift counts, so a tap acts once, at the place where the finger leaves.
		if (event.getAction() != MotionEvent.ACTION_UP) return;
		// Fractions, so the same rects work on any screen size.
		float x = event.getX() / SoundManager.screenWidth;
		float y = event.getY() / SoundManager.screenHeight;
		CarController player = game.player;
		Start activity = RacingRenderer.activity;
		switch (SoundManager.gameState) {
		case 1:
			if (inside(CAREER, x, y) || inside(ENDLESS, x, y)) {
				// Both buttons open the garage; the endless button sets challengeMode.
				player.challengeMode = inside(ENDLESS, x, y);
				setGameState(4);
			} else if (inside(LEADER, x, y)) activity.showLeaderboards();
			else if (inside(ACHIEVEMENTS, x, y)) activity.showAchievements();
			else if (inside(SHARE, x, y)) share();
			break;
		case 4:
			// selectedCar stays within 0 to carPrices.length - 1, so taps past either end do
			// nothing.
			if (inside(LEFT, x, y) && player.selectedCar > 0) {
				player.selectedCar--;
				setGameState(4);
			} else if (inside(RIGHT, x, y) && player.selectedCar < player.carPrices.length - 1) {
				player.selectedCar++;
				setGameState(4);
			} else if (inside(PLAY, x, y)) {
				int price = player.carPrices[player.selectedCar];
				// A price of 0 means owned. Endless starts at once, while career goes to the map
				// first.
				if (price == 0) {
					player.carIndex = player.selectedCar;
					if (player.challengeMode) startRace();
					else setGameState(7);
				} else if (price <= game.wallet) {
					game.wallet -= price;
					player.carPrices[player.selectedCar] = 0;
					setGameState(4);
				} else activity.showNotEnoughCoinsDialog();
			} else if (inside(UPGRADE, x, y) && game.upgradeButton.visible) setGameState(6);
			else if (inside(BACK, x, y)) setGameState(1);
			break;
		case 6:
			// levels is the selected car's own array, so buying changes it in place.
			int[] levels = player.upgradeLevels[player.selectedCar];
			for (int k = 0; k < 3; k++) {
				// Row k is tested by shifting y up by 0.2 * k: a tap at y = 0.44 misses row 0
				// (0.15 to 0.33) but 0.24 hits it for row 1. The rows do not overlap, so one tap
				// reaches one row at most. A level above 5 takes no taps and costs nothing.
				if (!inside(UPGRADE_ROW, x, y - 0.2f * k) || levels[k] > 5) continue;
				int cost = player.upgradeCost(k);
				if (game.wallet >= cost) {
					game.wallet -= cost;
					levels[k]++;
				} else activity.showNotEnoughCoinsDialog();
			}
			if (inside(BACK, x, y)) setGameState(4);
			break;
		case 7:
			if (inside(MAP, x, y)) startRace();
			else if (inside(BACK, x, y)) setGameState(4);
			break;
		case 2:
			// Fire and boost work only in career mode. Boost starts only if it is not already
			// running and stageTime is left.
			if (!player.challengeMode && inside(FIRE, x, y)) fire();
			if (!player.challengeMode && inside(BOOST, x, y) && !player.boosting && player.stageTime > 0)
				player.boosting = true;
			break;
		case 3:
		case 8:
			// From state 8 continue goes to the map (7); from state 3 it goes to the garage (4).
			if (inside(CONTINUE, x, y)) setGameState(SoundManager.gameState == 8 ? 7 : 4);
			else if (inside(BACK, x, y)) setGameState(1);
			else if (inside(LEADER, x, y)) activity.showLeaderboards();
			else if (inside(SHARE, x, y)) share();
			break;
		case 5:
			if (inside(EXIT[1], x, y)) activity.finish();
			else if (inside(EXIT[2], x, y)) setGameState(1);
			// Tiles 3 to 5 open the store pages of storePackages 0 to 2; the rects do not overlap
			// yes or no.
			for (int i = 3; i < EXIT.length; i++) {
				if (inside(EXIT[i], x, y)) activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + SoundManager.storePackages[i - 3])));
			}
			break;
		}
	}

	void share() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// Shares bestDistance, which is the career best; the endless best is kept in
		// bestEndlessDistance.
		send.putExtra(Intent.EXTRA_TEXT, "My best distance in Traffic Racing 3D: " + game.bestDistance);
		RacingRenderer.activity.startActivity(Intent.createChooser(send, "Share"));
	}

	void startRace() {
		CarController player = game.player;
		// Endless always uses zone 4; career uses the level as the zone.
		game.zoneIndex = player.challengeMode ? 4 : player.level;
		// reset runs before setGameState(2), so the screen shown is built from the reset race, and
		// setGameState also zeroes frame.
		game.reset(player.challengeMode);
		player.raceCoins = 0;
		if (player.challengeMode) player.boosting = true;
		setGameState(2);
	}

	/**
	 * Takes the first bullet whose f() is at or beyond nearZ or farZ, that is, not in flight, and
	 * launches it from the gun. A tap launches at most one bullet, and none while all are in
	 * flight.
	 */
	void fire() {
		for (BulletSprite bullet : game.bullets) {
			if (bullet.bulletSprite.f() >= SoundManager.nearZ || bullet.bulletSprite.f() <= SoundManager.farZ) {
				bullet.attachTo(game.gunObject.c());
				bullet.bulletSprite.e(true);
				return;
			}
		}
	}

	/**
	 * One frame of the race.
	 */
	void race() {
		CarController player = game.player;
		// updateCar may change the state. The reward is paid once, because update calls race only
		// in state 2, so the frame that sets state 8 is the last to get here, and the return below
		// stops the rest of that frame.
		player.updateCar(frame);
		if (SoundManager.gameState == 8) game.wallet += player.levelReward[player.level];
		if (SoundManager.gameState != 2) return;
		SoundManager.updateEngineSound(game);

		// Each tile moves by speed. A tile past one spacing jumps back five spacings: with a
		// spacing of 40, a tile at 41 goes to -159, which keeps a loop five tiles long.
		float spacing = SoundManager.tileScale * SoundManager.tileLength;
		for (e_2 tile : game.roadTiles[game.zoneIndex]) {
			tile.c(tile.f() + SoundManager.speed);
			if (tile.f() > spacing) tile.c(tile.f() - 5 * spacing);
		}
		game.distance += SoundManager.speed;

		e_2 car = game.cars[player.carIndex].model;
		// Each lane counts down. At zero it takes the first traffic car (index 4 and up) whose f()
		// is at or past nearZ and spawns it at -200 in that lane, then waits 60 to 179 frames. If
		// no car is free, the timer stays at 0 and it tries again next frame.
		for (int lane = 0; lane < game.laneTimers.length; lane++) {
			if (game.laneTimers[lane] > 0) game.laneTimers[lane]--;
			else for (int i = 4; i < game.cars.length; i++) {
				if (game.cars[i].model.f() >= SoundManager.nearZ) {
					game.cars[i].spawn(game, LANES[lane], -200, i);
					game.laneTimers[lane] = 60 + SoundManager.random.nextInt(120);
					break;
				}
			}
		}
		for (int i = 4; i < game.cars.length; i++) {
			Car traffic = game.cars[i];
			traffic.update();
			// A cruising car (mode 0) that is not steering and is further than 60 ahead has a 1 in
			// 200 chance each frame to start a lane change.
			if (traffic.mode == 0 && traffic.steer == 0 && traffic.model.f() < -60 && SoundManager.random.nextInt(200) == 0)
				traffic.steer = SoundManager.random.nextBoolean() ? 1 : -1;
			// Only cruising traffic can hit, and only while countdown is 0, which gives 60 frames
			// of grace after each hit. With no lives left, fuel drops to 0 and boost stops; the
			// tests show the race then ending through updateCar.
			if (traffic.mode == 0 && player.countdown == 0 && near(traffic.model, car, 2, 4)) {
				traffic.mode = 1 + SoundManager.random.nextInt(3);
				if (player.lives > 0) {
					player.lives--;
					player.countdown = 60;
				} else {
					player.fuel = 0;
					player.boosting = false;
				}
			}
		}

		// Every 30 frames one coin whose f() is at or past 0 goes back to -200 in a random lane;
		// at most one coin per 30 frames.
		if (frame % 30 == 0) {
			for (Coin coin : game.coins) {
				if (coin.sprite.f() >= 0) {
					coin.reset(LANES[SoundManager.random.nextInt(LANES.length)], -200);
					break;
				}
			}
		}
		for (Coin coin : game.coins) {
			// advance runs first, so every coin moves each frame. Because advance is false for
			// returning coins, a coin pays only once.
			if (coin.advance(frame) && near(coin.sprite, car, 1.5, 2)) {
				coin.returning = true;
				// For example, bonus 1 at stage 2 gives 3.
				int gain = player.bonus * (1 + player.stage);
				game.wallet += gain;
				player.raceCoins += gain;
				// Fuel rises by 0.2, up to carLevelData[carIndex][0], but not in endless and not
				// once fuel is 0, so a crash's empty tank stays empty.
				if (!player.challengeMode && player.fuel > 0)
					player.fuel = Math.min(player.fuel + 0.2f, player.carLevelData[player.carIndex][0]);
				SoundManager.playCoin(R.drawable.coin_collect);
			}
		}

		for (BulletSprite bullet : game.bullets) {
			// Only bullets for which update returns true are tested against traffic.
			if (!bullet.update(game, frame)) continue;
			for (int i = 4; i < game.cars.length; i++) {
				Car traffic = game.cars[i];
				if (traffic.mode == 0 && near(traffic.model, bullet.bulletSprite, 1.5, 2)) {
					// A hit parks the bullet at nearZ and hides it, which fire treats as free, so
					// it cannot hit another car. The blast goes where the car is, and the break
					// stops one bullet from hitting two cars.
					traffic.onHit(game, game.blackBitmap);
					bullet.bulletSprite.c((double) SoundManager.nearZ);
					bullet.bulletSprite.e(false);
					game.hud.sprites[2].a(traffic.model.c());
					game.hud.sprites[2].e(true);
					blastFrame = 0;
					break;
				}
			}
		}
		// Blast frames 0 to 15 play one per game frame; 16 means no blast plays and the sprite is
		// hidden.
		if (blastFrame < 16) game.hud.drawBlast(blastFrame++, 0, 0);
		else game.hud.sprites[2].e(false);

		// The boost: its effect at the car and, behind it, one flame at a time in turn.
		game.boostEffects[0].a(car.c());
		game.boostEffects[0].e(player.boosting);
		// With n flames, only the one at index frame % n shows: with 3, frame 7 shows flame 1.
		// Each flame sits 2 behind the car's f().
		for (int i = 0; i < game.boostSprites.length; i++) {
			game.boostSprites[i].a(car.d());
			game.boostSprites[i].c(car.f() + 2);
			game.boostSprites[i].e(player.boosting && frame % game.boostSprites.length == i);
		}

		// The bar's scale follows fuel, with negatives clamped to 0: fuel 0.5 gives 0.24.
		game.fillBars[0].d(0.48 * Math.max(player.fuel, 0), 0.48, 0.48);
		// The arrow goes from -1.2 to 1.2 as progress goes from 0 to 10, capped there: progress 5
		// puts it at 0.
		game.distanceArrow.a(-1.2 + 2.4 * Math.min(player.progress / 10, 1), 17.6, -5.6);
		game.needleSprite.f(player.needleAngle);
	}
}
