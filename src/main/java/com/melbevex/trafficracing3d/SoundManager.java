/*
 * Holds game-wide static values shared with the renderer and car code, and plays sounds through
 * one MediaPlayer per sound slot. Each play method creates its player from Start.activeContext on
 * first use, keeps it, starts it only when it is not already playing, and swallows any exception.
 * The resource id matters only when the player is created; later calls with another id replay the
 * first clip until stopAll or a stop method releases and nulls that player. Several play methods
 * hand off to another slot when theirs is busy, so overlapping effects can sound together.
 */
package com.melbevex.trafficracing3d;

import android.media.MediaPlayer;
import android.util.Log;

import com.melbevex.hututu.trafficracing3d.R;

import java.util.Random;

public class SoundManager {

	/**
	 * Shadow scales per car model as {x, z}; resetCar picks row carIndex % 10.
	 */
	public static final float[][] carSizes = { {2.3f, 4.7f}, {2.2f, 3.5f},
			{2.2f, 3.5f}, {2.3f, 4.1f}, {3.2f, 7.4f}, {3.3f, 9.5f}, {2.6f, 5.8f}, {2.4f, 4.7f},
			{3.2f, 8.9f}, {2.4f, 4.7f} };

	public static String[] storePackages = {"com.example.helicoptercontrol3d", "com.example.helicoptercontrol3d" , "com.example.helicoptercontrol3d"};	
	
	public static final int[] achievementStrings = { R.string.achievement_super, R.string.achievement_driver,
		R.string.achievement_master, R.string.achievement_racer, R.string.achievement_king};

	/**
	 * Current forward speed shared by every moving object: CarController raises it while boosting
	 * (to 3.0, or to baseSpeed + 1 in endless mode), lowers it back to baseSpeed otherwise, and
	 * resetCar sets it to 0.9.
	 */
	public static float speed = 0.9f; 
	public static float tileScale = 0.05f;
	public static float tileLength = 600f; 

	// Objects move toward +z: past nearZ they are behind the view and free for reuse; a bullet
	// flies until farZ.
	public static byte farZ = -112;
	public static byte nearZ = 0;
	public static byte seedC = 47;

	/**
	 * Negative: CarController uses it as the left bound for the car's x and its negation, 4.7, as
	 * the right bound.
	 */
	public static float steerLimit = -4.7f;
	public static int gameState = 0;
	public static float screenWidth = 0.0f;
	public static float screenHeight = 0.0f;

	/**
	 * One shared generator; CarController draws the car's vertical jitter from it.
	 */
	public static Random random = new Random();

	/**
	 * Made anew on each playMusic call and released by stopMusic or stopAll.
	 */
	private static MediaPlayer musicPlayer = null;

	/**
	 * Gates every engine and effect sound; music is gated by musicEnabled instead.
	 */
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static boolean effectsEnabled = true;



	private static MediaPlayer engineOnPlayer = null;
	private static MediaPlayer engineIdlePlayer = null;
	private static MediaPlayer hornPlayer = null;
	private static MediaPlayer coinPlayer = null;
	private static MediaPlayer coinAltPlayer = null;
	private static MediaPlayer crashPlayer = null;
	private static MediaPlayer brakePlayer = null;
	private static MediaPlayer shiftPlayer = null;
	private static MediaPlayer lowFuelPlayer = null;
	private static MediaPlayer gameOverPlayer = null;
	private static MediaPlayer countdownPlayer = null;
	private static MediaPlayer startPlayer = null;
	private static MediaPlayer finishPlayer = null;
	private static MediaPlayer swerveCoinPlayer = null;
	private static MediaPlayer skidPlayer = null;
	private static MediaPlayer boostPlayer = null;
	private static MediaPlayer honkPlayer = null;
	private static MediaPlayer crowdPlayer = null;
	private static MediaPlayer beepPlayer = null;
	private static MediaPlayer alarmPlayer = null;


	/**
	 * Does nothing when no track exists; the field is nulled after release so the next playMusic
	 * builds a fresh player.
	 */
	public static void stopMusic(){
		try{
			Log.d("---------------------------------------------", "sound stop");
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}
		}
		catch(Exception e){
		}
	}

	
	public static void playMusic(int musicId){
		try{
			// stopMusic releases any current track first, so musicPlayer is always null here and a
			// new player is made for musicId.
			stopMusic();
			if(musicEnabled){
				if(musicPlayer == null){
					musicPlayer = MediaPlayer.create(Start.activeContext, musicId);
				}
				if(!musicPlayer.isPlaying()){
					if(musicId!=R.style.Theme_IAPTheme){
						musicPlayer.setLooping(true);
					}
					musicPlayer.start();
				}
			}
		}
		catch(Exception e){
		}
	}



	/**
	 * Swaps between two engine loops by race.player.boosting: the unused one is paused, not
	 * released, so it resumes where it stopped. render.player.carIndex must be 0 to 3 for the
	 * four-entry arrays.
	 */
	public static void updateEngineSound(RacingRenderer render)
	{
		final int[] engineDrawablesIdle = {R.drawable.car01, R.drawable.car02, R.drawable.car01, R.drawable.car02};
		final int[] engineDrawables = {R.drawable.car00, R.drawable.car22, R.drawable.car00, R.drawable.car22};

		if (render.player.boosting)
		{
			if(engineOnPlayer != null){		
				if(engineOnPlayer.isPlaying()){
					engineOnPlayer.pause();
				}
			}
			playEngineIdle(engineDrawablesIdle[render.player.carIndex]);
		}
		else
		{
			playEngine(engineDrawables[render.player.carIndex]);
			if(engineIdlePlayer != null){	
				if(engineIdlePlayer.isPlaying()){
					engineIdlePlayer.pause();
				}
			}
		}
	}	



	/**
	 * Releases every player and nulls its field, so each later play call recreates its player with
	 * the id it is then given.
	 */
	public static void stopAll(){
		try{
			Log.d("---------------------------------------------", "sound stop");
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}
			if (engineOnPlayer != null) {
				engineOnPlayer.stop();
				engineOnPlayer.release();
				engineOnPlayer = null;
			} 
			if (engineIdlePlayer != null) {
				engineIdlePlayer.stop();
				engineIdlePlayer.release();
				engineIdlePlayer = null;
			} 
			if (hornPlayer != null) {
				hornPlayer.stop();
				hornPlayer.release();
				hornPlayer = null;
			} 
			if (coinPlayer != null) {
				coinPlayer.stop();
				coinPlayer.release();
				coinPlayer = null;
			} 
			if (coinAltPlayer != null) {
				coinAltPlayer.stop();
				coinAltPlayer.release();
				coinAltPlayer = null;
			} 
			if (crashPlayer != null) {
				crashPlayer.stop();
				crashPlayer.release();
				crashPlayer = null;
			} 
			if (brakePlayer != null) {
				brakePlayer.stop();
				brakePlayer.release();
				brakePlayer = null;
			} 
			if (shiftPlayer != null) {
				shiftPlayer.stop();
				shiftPlayer.release();
				shiftPlayer = null;
			} 
			if (skidPlayer != null) {
				skidPlayer.stop();
				skidPlayer.release();
				skidPlayer = null;
			} 

			if (swerveCoinPlayer != null) {
				swerveCoinPlayer.stop();
				swerveCoinPlayer.release();
				swerveCoinPlayer = null;
			} 
			if (boostPlayer != null) {
				boostPlayer.stop();
				boostPlayer.release();
				boostPlayer = null;
			} 
			if (honkPlayer != null) {
				honkPlayer.stop();
				honkPlayer.release();
				honkPlayer = null;
			} 
			if (crowdPlayer != null) {
				crowdPlayer.stop();
				crowdPlayer.release();
				crowdPlayer = null;
			} 
			if (beepPlayer != null) {
				beepPlayer.stop();
				beepPlayer.release();
				beepPlayer = null;
			} 
			if (alarmPlayer != null) {
				alarmPlayer.stop();
				alarmPlayer.release();
				alarmPlayer = null;
			} 
			if (lowFuelPlayer != null) {
				lowFuelPlayer.stop();
				lowFuelPlayer.release();
				lowFuelPlayer = null;
			} 

			if (gameOverPlayer != null) {
				gameOverPlayer.stop();
				gameOverPlayer.release();
				gameOverPlayer = null;
			} 

			if (countdownPlayer != null) {
				countdownPlayer.stop();
				countdownPlayer.release();
				countdownPlayer = null;
			} 

			if (startPlayer != null) {
				startPlayer.stop();
				startPlayer.release();
				startPlayer = null;
			} 

			if (finishPlayer != null) {
				finishPlayer.stop();
				finishPlayer.release();
				finishPlayer = null;
			} 
		}
		catch(Exception e){
		}
	}

	/**
	 * Does nothing when soundEnabled is false, even if the player already exists.
	 */
	public static void playEngine(int engineId){
		try{
			if(soundEnabled){
				if(engineOnPlayer == null){
					engineOnPlayer = MediaPlayer.create(Start.activeContext, engineId);					
				}
				if(!engineOnPlayer.isPlaying()){
					engineOnPlayer.start();	
				}
			}
		}
		catch(Exception e){
		}
	}


	/**
	 * Unlike the pausing in updateEngineSound, this releases both engine players, so the next
	 * playEngine or playEngineIdle creates them again.
	 */
	public static void stopEngine(){		
		if(engineOnPlayer != null){
			if(engineOnPlayer.isPlaying()){
				engineOnPlayer.pause();
			}
			engineOnPlayer.stop();
			engineOnPlayer.release();
			engineOnPlayer = null;					
		}
		if(engineIdlePlayer != null){
			if(engineIdlePlayer.isPlaying()){
				engineIdlePlayer.pause();
			}
			engineIdlePlayer.stop();
			engineIdlePlayer.release();
			engineIdlePlayer = null;					
		}
	}

	public static void playEngineIdle(int engineIdleId){
		try{
			if(soundEnabled){
				if(engineIdlePlayer == null){
					engineIdlePlayer = MediaPlayer.create(Start.activeContext, engineIdleId);	
				}

				if(!engineIdlePlayer.isPlaying()){
					if(soundEnabled){
						engineIdlePlayer.start();	
					}
				}
			}
		}
		catch(Exception e){
		}
	}
	
	public static void playHorn(int hornId){
		try{
			if(soundEnabled){
				if(soundEnabled){
					if(hornPlayer == null){
						hornPlayer = MediaPlayer.create(Start.activeContext, hornId);							
					}
					if(!hornPlayer.isPlaying()){
						hornPlayer.start();								
					}
				}
			}
		}
		catch(Exception e){					
		}
	}
	
	// When this player is busy the coin sound falls through to the next free player.
	public static void playCoin(int coinId){
		try{
			if(soundEnabled){
				if(coinPlayer == null){
					coinPlayer = MediaPlayer.create(Start.activeContext, coinId);					
				}
				if(!coinPlayer.isPlaying() && soundEnabled){					
					coinPlayer.start();
				}
				else{
					// Fallback chain: coin, then coinAlt, then crash, then brake; each step passes
					// the coin_collect id, which takes effect only if that slot's player does not
					// exist yet.
					playCoinAlt(R.drawable.coin_collect);
				}
			}
		}
		catch(Exception e){

		}
	}
		
	public static void playCoinAlt(int coinAltId){
		try{
			if(soundEnabled){
				if(coinAltPlayer == null){
					coinAltPlayer = MediaPlayer.create(Start.activeContext, coinAltId);					
				}
				if(!coinAltPlayer.isPlaying() && soundEnabled){
					coinAltPlayer.start();						
				}
				else{
					playCrash(R.drawable.coin_collect);
				}
			}
		}
		catch(Exception e){
		}
	}
	
	public static void playCrash(int crashId){
		try{
			if(soundEnabled){
				if(crashPlayer == null){
					crashPlayer = MediaPlayer.create(Start.activeContext, crashId);					
				}
				if(!crashPlayer.isPlaying() && soundEnabled){
					crashPlayer.start();							
				}
				else{
					playBrake(R.drawable.coin_collect);
				}
			}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * Last slot of the coin chain: if it is busy as well, the sound is dropped.
	 */
	public static void playBrake(int brakeId){
		try{
			if(soundEnabled){
				if(brakePlayer == null){
					brakePlayer = MediaPlayer.create(Start.activeContext, brakeId);					
				}
				if(!brakePlayer.isPlaying() && soundEnabled){
					brakePlayer.start();							
				}
			}
		}
		catch(Exception e){
		}
	}	
	public static void playShift(int shiftId){
		try{
			if(soundEnabled){
				if(shiftPlayer == null){
					shiftPlayer = MediaPlayer.create(Start.activeContext, shiftId);					
				}
				if(!shiftPlayer.isPlaying() && soundEnabled){
					shiftPlayer.start();							
				}
			}
		}
		catch(Exception e){
		}
	}	
	// When this player is busy the sound falls through to the next free player.
	public static void playSkid(int swervecoinId){
		try{
			if(soundEnabled){
				if(skidPlayer == null){
					skidPlayer = MediaPlayer.create(Start.activeContext, swervecoinId);					
				}
				if(!skidPlayer.isPlaying() && soundEnabled){
					skidPlayer.start();							
				}
				else{
					// Skid chain: skid, then skidAlt, then boost, passing the same id on; the
					// sound is dropped when all three are busy.
					playSkidAlt(swervecoinId);
				}
			}
		}
		catch(Exception e){
		}
	}
	public static void playSkidAlt(int swervecoinId){
		try{
			if(soundEnabled){
				if(swerveCoinPlayer == null){
					swerveCoinPlayer = MediaPlayer.create(Start.activeContext, swervecoinId);					
				}
				if(!swerveCoinPlayer.isPlaying() && soundEnabled){
					swerveCoinPlayer.start();											
				}
				else{
					playBoost(swervecoinId);
				}
			}
		}
		catch(Exception e){
		}
	}
	/**
	 * Also the last slot of the skid chain, so while a boost clip plays, skid fallbacks reaching
	 * it are dropped.
	 */
	public static void playBoost(int boostId){
		try{
			if(soundEnabled){
				if(boostPlayer == null){
					boostPlayer = MediaPlayer.create(Start.activeContext, boostId);					
				}
				if(!boostPlayer.isPlaying() && soundEnabled){
					boostPlayer.start();							
				}
			}
		}
		catch(Exception e){
		}
	}

	
	public static void playHonk(int honkId){
		try{
			if(soundEnabled){
				if(honkPlayer == null){
					honkPlayer = MediaPlayer.create(Start.activeContext, honkId);					
				}
				if(!honkPlayer.isPlaying() && soundEnabled){
					honkPlayer.start();							
				}
			}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * CarController plays its gameover clip through this slot while coasting with no fuel; the
	 * isPlaying check keeps the repeated calls from restarting it.
	 */
	public static void playCrowd(int crowdId){
		try{
			if(soundEnabled){
				if(crowdPlayer == null){
					crowdPlayer = MediaPlayer.create(Start.activeContext, crowdId);					
				}
				if(!crowdPlayer.isPlaying() && soundEnabled){
					crowdPlayer.start();										
				}
			}
		}
		catch(Exception e){
		}
	}
	
	public static void playBeep(int beepId){
		try{
			if(soundEnabled){
				if(beepPlayer == null){
					beepPlayer = MediaPlayer.create(Start.activeContext, beepId);					
				}
				if(!beepPlayer.isPlaying() && soundEnabled){
					beepPlayer.start();										
				}
			}
		}
		catch(Exception e){
		}
	}
	
	public static void playAlarm(int alarmId){
		try{
			if(soundEnabled){
				if(alarmPlayer == null){
					alarmPlayer = MediaPlayer.create(Start.activeContext, alarmId);					
				}
				if(!alarmPlayer.isPlaying() && soundEnabled){
					alarmPlayer.start();										
				}
			}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * CarController calls this repeatedly while fuel is below 0.2; the isPlaying check keeps the
	 * clip from restarting mid-play.
	 */
	public static void playLowFuel(int fuelId){
		try{
			if(soundEnabled){
				if(lowFuelPlayer == null){
					lowFuelPlayer = MediaPlayer.create(Start.activeContext, fuelId);					
				}
				if(!lowFuelPlayer.isPlaying() && soundEnabled){
					lowFuelPlayer.start();										
				}
			}
		}
		catch(Exception e){
		}
	}
	
}
