/*
 * Drives one player car inside a RacingRenderer scene. resetCar must run first: it places the car
 * model, its shadow, the gun and the bullet sprite, and loads fuel, boost time, bonus and lives
 * from carLevelData. Each later updateCar call moves the model and its attachments, raises or
 * lowers the shared SoundManager.speed according to boost and fuel, and outside endless mode
 * advances progress and burns fuel until the car stops and a game state is set. upgradeCost prices
 * upgrades for the selected car.
 */
package com.melbevex.trafficracing3d;

import android.graphics.Color;

import com.melbevex.hututu.trafficracing3d.R;

public class CarController{

	/**
	 * Course position in non-endless races: starts at 0, grows with speed, is held at 9.9 near the
	 * end and becomes 10.01 once the end sprite passes -45, which sends the car into the coasting
	 * branch.
	 */
	float progress;
	RacingRenderer race;

	/**
	 * Indexes race.cars and the rows of carLevelData; updateEngineSound also indexes four-entry
	 * arrays with it, so only 0 to 3 work in every place.
	 */
	int carIndex = 0;

	int level=0;
	int countdown = 0;
	int stepCounter = 0;
	/**
	 * Endless-mode gauge value: reset to 100, climbs to between 255 and 260 while boosting (at 260
	 * it drops 5, then climbs again) and eases back toward 200 otherwise.
	 */
	int needleAngle = 100;
	/**
	 * Tilt used in endless mode, moved one step per call toward -5 or 5 while steering.
	 */
	int steerTrim = 0;
	int bonus = 0;
	int lives = 0;
	/**
	 * Endless boost stage, 0 to 4; stages 1 to 3 each recolour fillBars[1], and the count stops at
	 * 4.
	 */
	int stage = 0;
	
	int[] levelReward = {0, 1000, 2000, 5000};
	/**
	 * One row per car; resetCar reads the columns as starting fuel, starting stageTime, bonus per
	 * level and lives.
	 */
	int[][] carLevelData = {{1, 1, 1, 2}, {1, 1, 1, 3}, {1, 1, 1, 4}, {1, 1, 1, 5}};
	

	float timer = 0;
	float steer = 0;
	float stageTime = 0;
	float fuel = 0;
	float baseSpeed;
	float reserved;
	
	boolean boosting = false;
	boolean endless = false;

	int selectedCar = 0;
	boolean challengeMode = false;
	int raceCoins = 0;

	// Kept only so that Start saves and loads them.
	boolean isActive, isUpgraded;
	int selectedColor, selectedTrack, selectedMode, health, nitro;
	float speed, maxSpeed, acceleration, handling, braking, steering;
	/**
	 * Per car: its price, 0 once it is owned.
	 */
	int[] carPrices = {0, 1000, 2000, 5000};
	/**
	 * Per car and kind (fuel, boost, bullet, damage): the upgrade level, starting at 1.
	 */
	int[][] upgradeLevels = {{1, 1, 1, 1}, {1, 1, 1, 1}, {1, 1, 1, 1}, {1, 1, 1, 1}};

	public CarController(RacingRenderer rc) {
		this.race = rc;
	}

	/**
	 * What the next level of upgrade kind k costs on the selected car: the cost that drawHud shows
	 * and the upgrades screen charges.
	 */
	int upgradeCost(int k) {
		// Example: selectedCar 2 at upgrade level 3 costs 3 * (3 * 53.0) = 477; the product is
		// truncated to int.
		return (int) (upgradeLevels[selectedCar][k] * ((selectedCar + 1) * 53.0f));
	}


	void updateCar(int pos) { 
		// Mode above 0 plays a lift-off: each call the car rises 0.7, moves 0.5 toward +z,
		// turnCounter drops by 5 and becomes the rotation angle, and the car slides toward x = 4.7
		// (mode 2) or -4.7 (mode 3), with the shadow hidden.
		if (race.cars[carIndex].mode > 0) {
			race.cars[carIndex].model.setZ(race.cars[carIndex].model.getZ() + 0.5);
			if (race.cars[carIndex].mode == 2 && race.cars[carIndex].model.getX() < 4.7) 
				race.cars[carIndex].model.setX(race.cars[carIndex].model.getX() + 0.1);
			if (race.cars[carIndex].mode == 3 && race.cars[carIndex].model.getX() > -4.7) 
				race.cars[carIndex].model.setX(race.cars[carIndex].model.getX() - 0.1);
			race.cars[carIndex].model.setY(race.cars[carIndex].model.getY() + 0.7); 
			race.cars[carIndex].model.setRotationAngle(race.cars[carIndex].turnCounter -= 5);
			race.cars[carIndex].shadow.setVisible(false);
		} 
		else {
			if (race.player.countdown > 0) {
				// Blinks the car while race.player.countdown runs: visible for 3 calls, hidden for
				// 3, since countdown % 6 < 3.
				race.cars[carIndex].model.setVisible(race.player.countdown % 6 < 3);
				race.player.countdown--;
			}
			else {
				race.cars[carIndex].model.setVisible(true);
			}
			// Vertical jitter of 0, 0.01, 0.02, 0.03 or 0.04 each call.
			race.cars[carIndex].model.setY(SoundManager.random.nextInt(5) * 0.01f); 
			// Steering has a dead zone of ±0.1. steerLimit is -4.7, so the car moves left only
			// while x is above -4.7 and is clamped there, and right only while x is below 4.7.
			if (steer < -0.1) {
				if (race.cars[carIndex].model.getX() > SoundManager.steerLimit) {
					race.cars[carIndex].model.setX(race.cars[carIndex].model.getX() + steer);
					if (race.cars[carIndex].model.getX() < SoundManager.steerLimit) {
						race.cars[carIndex].model.setX(SoundManager.steerLimit);
					}
				}
				if (endless) {
					if (steerTrim > -5) {
						steerTrim--;
					}
					race.cars[carIndex].model.setRotation(steerTrim, 0, 90);		
				}
			}
			if (steer > 0.1) {
				if (race.cars[carIndex].model.getX() < -SoundManager.steerLimit) {
					race.cars[carIndex].model.setX(race.cars[carIndex].model.getX() + steer);
					if (race.cars[carIndex].model.getX() > -SoundManager.steerLimit) {
						race.cars[carIndex].model.setX(-SoundManager.steerLimit);
					}
				}
				if (endless) {
					if (steerTrim < 5) {
						steerTrim++;
					}
					race.cars[carIndex].model.setRotation(steerTrim, 0, 90);
				}
			} 
			// Inside the dead zone the model is levelled, but steerTrim keeps its value, so the
			// next tilt starts from where it was.
			if (endless && steer < 0.1 && steer > -0.1) {
				race.cars[carIndex].model.setRotation(0, 0, 90);	
			}
			if (race.player.boosting) {
				if (endless) {
					if (baseSpeed < 1.5f) {
						baseSpeed += 0.0001f;
					}
					if (needleAngle < 260) {
						needleAngle++;
					}
					else{
						needleAngle-=5;
					}
					// Each stage needs stageTime above 6.1, but the step 0.2 / (stage * 3 + 1)
					// shrinks: about 31 calls for stage 0, 123 for stage 1, 214 for stage 2 and
					// 306 for stage 3.
					if (stage < 4) {
						if (SoundManager.speed < baseSpeed + 1.0f) {
							SoundManager.speed += 0.05f;
						}
						stageTime += 0.2 / (stage * 3 + 1);
						if (stageTime > 6.1) {
							stage++;
							if (stage == 1)
								race.fillBars[1].setColor(Color.BLUE);
							if (stage == 2)
								race.fillBars[1].setColor(Color.GREEN);
							if (stage == 3) 
								race.fillBars[1].setColor(Color.YELLOW);
							// At stage 4 stageTime is left above 6.1 and the stage < 4 check above
							// stops any further change.
							if (stage < 4) {
								stageTime = 0;
							}
						}
					}
				}
				else {
					if (SoundManager.speed < 3.0f) {
						SoundManager.speed += 0.03f;
					}
					// Outside endless mode boost burns stageTime in proportion to speed: at 3.0 it
					// drops 0.012 per call, so a stageTime of 1 lasts about 84 calls at full
					// speed.
					stageTime -= SoundManager.speed * 0.004;
					race.player.boosting = (race.player.stageTime > 0);
				}
			}
			else {
				// While fuel remains and the end is not reached, speed falls by 0.03 per call back
				// to baseSpeed, and baseSpeed creeps up 0.0001 per call, taking 6000 calls to go
				// from 0.9 to 1.5.
				if (fuel > 0 && progress < 10) {if (SoundManager.speed > baseSpeed) {
						SoundManager.speed -= 0.03f;
					}
					else {
						SoundManager.speed = baseSpeed;
					}	
					if (endless) {
						if (baseSpeed < 1.5f) {
							baseSpeed += 0.0001f;
						}
					}
					else {
						if (baseSpeed < 1.5f) {
							baseSpeed += 0.0001f;
							if (fuel < 0.2) SoundManager.playLowFuel(R.drawable.low_fule);
						}
					}
				}
				else if (SoundManager.speed > 0) {
					// Out of fuel or past the end: the car coasts down 0.01 per call, so from 1.5
					// it takes 150 calls to stop.
					SoundManager.speed -= 0.01f;
					if (fuel <= 0) SoundManager.playCrowd(R.drawable.gameover);
				}
				else {				
					// Reached once speed is 0 or below: engine and music stop, the state is set,
					// and the distance totals are updated before achievements are checked.
					SoundManager.stopEngine();
					SoundManager.stopMusic();	
					// Fuel left means the end was reached: state 8, with level capped at 3. No
					// fuel means state 3.
					if (fuel > 0 ) {
						race.controller.setGameState(8);
						timer = 0;
						if (level < 3) level++;
					}
					else {
						race.controller.setGameState(3);
						race.activity.scheduleRefresh();		
					}
					if (race.bestDistance < race.distance) {
						race.bestDistance = (int) race.distance;
					}
					race.totalDistance += race.distance;
					race.activity.checkAchievementProgress();
				}

				if (endless) {
					// Outside boost the endless gauge moves one step per call toward 200.
					if (needleAngle < 200) needleAngle ++;
					if (needleAngle > 200) needleAngle --;
				}
			}	
			// Shadow and gun follow the car's x after each move; the gun sits 0.1 to the right and
			// is hidden in endless mode.
			race.cars[carIndex].shadow.setVisible(true);
			race.cars[carIndex].shadow.setX(race.cars[carIndex].model.getX());
			race.gunObject.setX(race.cars[carIndex].model.getX() + 0.1);
			race.gunObject.setVisible(!endless);
			if (!endless) {
				// Higher levels slow the growth of progress. Example: at level 0 and speed 0.9,
				// fuel 1 drains in about 5556 frames.
				switch (level) {
				// Every level burns fuel at half the rate progress grows, so each unit of fuel
				// buys 2 units of progress whatever the level.
				case 0:
					progress += SoundManager.speed * 0.0004;
					if (fuel > 0)
						fuel -= SoundManager.speed * 0.0002;
					break;
				case 1:
					progress += SoundManager.speed * 0.0003;
					if (fuel > 0)
						fuel -= SoundManager.speed * 0.00015;
					break;
				case 2:
					progress += SoundManager.speed * 0.0002;
					if (fuel > 0)
						fuel -= SoundManager.speed * 0.0001;
					break;
				case 3:
					progress += SoundManager.speed * 0.0001;
					if (fuel > 0)
						fuel -= SoundManager.speed * 0.00005;
					break;
				}
				// progress is held at 9.9 while the end sprite approaches. It moves from -2000 to
				// -170 on the first pass; past -45, the value 10.01 leaves the driving branch
				// above.
				if (progress > 9.9) {
					if (race.endSprite.getZ() < -1000) {
						race.endSprite.setZ(-170);
					}
					race.endSprite.setZ(race.endSprite.getZ() + SoundManager.speed);
					if(race.endSprite.getZ() > -45){
						progress = 10.01f;
					}
					else{
						progress = 9.9f;
					}					
				}
			}
		}		
	}

	/**
	 * Must run before a race. Order matters: the gun is placed from the car's new position and the
	 * bullet sprite from the gun's, while the shadow takes its x from the model centre and its
	 * size from carSizes[carIndex % 10].
	 */
	void resetCar(boolean endless) {			
		this.endless = endless;		
		// -2000 is below -1000, so the first updateCar pass after progress exceeds 9.9 jumps the
		// end sprite to -170.
		race.endSprite.setZ(-2000);
		race.cars[carIndex].model.setPosition(0, 0.2, -22);
		race.cars[carIndex].model.setUniformScale(0.12);
		race.gunObject.setUniformScale(0.05);
		race.gunObject.setVisible(!this.endless);
		race.gunObject.setRotation(-90, -90, 0);
		race.gunObject.setPosition(race.cars[carIndex].model.getX() + 0.1, race.cars[carIndex].model.getY() + 2.2,
				race.cars[carIndex].model.getZ());
		race.cars[carIndex].shadow.setRotation(0, 0, 90);
		race.cars[carIndex].shadow.setScale(SoundManager.carSizes[carIndex % 10][0], 1, SoundManager.carSizes[carIndex % 10][1]);
		race.cars[carIndex].shadow.setX(race.cars[carIndex].model.getCenterX());
		race.bulletSprite.setPosition(race.gunObject.getX(), 0.33 + race.gunObject.getY(), race.gunObject.getZ() - 2.67);
		boosting = false;
		SoundManager.speed = 0.9f;
		baseSpeed = 0.9f;
		progress = 0;
		// Example for carIndex 3 at level 2: fuel 1, stageTime 1, bonus 1 * 3 = 3, lives 5;
		// endless mode then zeroes lives and stageTime.
		fuel = carLevelData[carIndex][0];
		stageTime = carLevelData[carIndex][1];
		bonus = carLevelData[carIndex][2] * (level+1);
		lives = carLevelData[carIndex][3];
		if(this.endless)lives = 0;
		countdown = 0;
		stage = 0;
		stepCounter = 0;
		race.cars[carIndex].mode = 0;
		needleAngle = 100;	
		if (this.endless) {
			stageTime = 0;
		}
	}
}
