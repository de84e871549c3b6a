/*
 * Runs the racing game's activity: onCreate builds a RacingRenderer, attaches it to the Rajawali
 * surface view, stores the screen size in static SoundManager fields and makes the first refresh
 * call. Game progress is spread over static SoundManager fields and fields of the renderer and its
 * player. saveGameState writes it all to the private "X" preferences on every onPause, and
 * loadGameState reads it back on every onResume; most fields keep their current value when their
 * key is absent. The back key moves the game between states through the renderer's controller,
 * chosen by SoundManager.gameState. Scores and achievements are sent to Google Play Games only
 * while signed in, and unlocks tracked locally are replayed once after the first sign-in.
 */
package com.melbevex.trafficracing3d;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.adnetwork.sdk.core.AdConfiguration;
import com.adnetwork.sdk.core.AdConfigurationException;
import com.adnetwork.sdk.core.AdManager;
import com.google.android.gms.games.Games;
import com.melbevex.hututu.trafficracing3d.R;

import org.rajawali3d.surface.RajawaliSurfaceView;

public class Start extends BaseGameActivity 
{


	/**
	 * Static, set in onCreate, so it refers to the most recently created Start instance.
	 */
	public static Context activeContext;

	public RajawaliSurfaceView surfaceView;

	RacingRenderer gameRenderer;
	
	AdManager adHelper;
	AdConfiguration adConfig;
	
	
	/**
	 * If AdConfigurationException is thrown, the trace is printed and adHelper exists but has no
	 * configuration applied.
	 */
	final void initAdSdk(){
		
		adHelper = new AdManager(this);
		try {
			adConfig = AdConfiguration.forAppId("YOUR_AD_APP_ID");
			adHelper.setConfiguration(adConfig);
		} catch (AdConfigurationException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Counts scheduleRefresh calls; its parity decides whether a message is posted.
	 */
	int refreshCalls = 0;
	/**
	 * Created during construction with this activity, so it exists before onCreate runs.
	 */
	Handler handler = new StartHandler(this);
	/**
	 * Used for both the leaderboard and the achievement screens.
	 */
	int requestCode = 5001;
	
	/**
	 * Resolves the leaderboard id from a string resource; when signed out the score is dropped,
	 * not queued.
	 */
	public void submitScore(int stringResource, long score)
	{
		if (isSignedIn()) 
		{
			Games.Leaderboards.submitScore(
					getGoogleApiClient(),getString(stringResource),score);
		}
	}
	public void unlockAchievement(int id)
	{
		// Any exception from resolving the id or unlocking is swallowed, so a failed unlock leaves
		// no trace.
		try{
			if (isSignedIn()) 
				Games.Achievements.unlock(
							getGoogleApiClient(), getString(id));
		}catch(Exception e){}
	}
	public void scheduleRefresh()
	{
		// only every second call posts a message to the handler
		if(refreshCalls%2==0)
		try
		{
			// Example: calls 0, 2 and 4 post message 0, calls 1 and 3 do not; the counter still
			// advances if sending throws.
			handler.sendEmptyMessage(0);
		}
		catch(Exception ex){}
		refreshCalls++;
	}
	void showNotEnoughCoinsDialog()
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(this).setIcon(R.drawable.icon);
		adb.setTitle("you Don't have enough coin?");
		adb.setNeutralButton("Ok", new DialogDismissListener(this));
		adb.show();
	}
	/**
	 * In state 2 the controller is first asked to switch to state 1; sounds are stopped both
	 * before and after writing.
	 */
	void saveGameState()
	{
		if(2==SoundManager.gameState)
		{
			gameRenderer.controller.setGameState(1);
		}
		SoundManager.stopAll();
		// loadGameState must read each key with the same type, because SharedPreferences throws
		// ClassCastException when a key holds a different type.
		SharedPreferences pref =
				this.getSharedPreferences("X", MODE_PRIVATE);

		SharedPreferences.Editor edt = pref.edit();
		edt.putInt("a", SoundManager.gameState);
		edt.putBoolean("b", SoundManager.soundEnabled);
		edt.putBoolean("c", SoundManager.musicEnabled);

		// With no player, the player keys are not rewritten, so values from an earlier save stay
		// in the file.
		if(null!=gameRenderer.player)
		{
			edt.putBoolean("d", gameRenderer.player.isActive);
			edt.putBoolean("e", gameRenderer.player.isUpgraded);
			edt.putInt("f", gameRenderer.player.selectedCar);
			edt.putInt("g", gameRenderer.player.selectedColor);
			edt.putInt("h", gameRenderer.player.selectedTrack);
			edt.putInt("i", gameRenderer.player.selectedMode);
			edt.putInt("j", gameRenderer.player.level);
			for(int i = 0; i<gameRenderer.player.carPrices.length;i++)
			{
				edt.putInt("k" + i, gameRenderer.player.carPrices[i]);
			}
			for(int i = 0; i<gameRenderer.player.upgradeLevels.length;i++)
			{
				for(int j = 0; j < gameRenderer.player.upgradeLevels[i].length; j++)
				{
					// Keys join row and column around "l", so upgradeLevels[1][2] is stored as "1l2";
					// loadGameState must build the same key.
					edt.putInt(i+"l" + j, gameRenderer.player.upgradeLevels[i][j]);
					System.out.println("mGR.mPlayer.upgradeLevels["+i+"]["+j+"] = " + gameRenderer.player.upgradeLevels[i][j]);
				}
			}
			edt.putFloat("m", gameRenderer.player.fuel);
			edt.putInt("n", gameRenderer.player.health);
			edt.putInt("o", gameRenderer.player.nitro);
			edt.putFloat("p", gameRenderer.player.speed);
			edt.putFloat("q", gameRenderer.player.maxSpeed);
			edt.putFloat("r", gameRenderer.player.acceleration);
			edt.putFloat("s", gameRenderer.player.handling);
			edt.putFloat("t", gameRenderer.player.braking);
			edt.putFloat("u", gameRenderer.player.steering);

		}
		// These renderer fields are written whether or not a player exists, so gameRenderer itself
		// must not be null here.
		edt.putInt("w", gameRenderer.coinBalance);
		edt.putInt("x", gameRenderer.zoneIndex);
		edt.putInt("z", gameRenderer.laneCount);
		edt.putInt("aa", gameRenderer.wallet);
		edt.putInt("ab", gameRenderer.totalDistance);
		edt.putInt("ac", gameRenderer.bestDistance);
		edt.putInt("ad", gameRenderer.bestEndlessDistance);
		edt.putFloat("ae", gameRenderer.distance);

		edt.putBoolean("ba",gameRenderer.isGameOver);
		edt.putBoolean("bb",gameRenderer.recordsPushed);
		
		// Stored per index as "bc0", "bc1", and so on, matching the loop in loadGameState.
		for(int i = 0; i < gameRenderer.achievementsUnlocked.length;i++)
		{
			edt.putBoolean("bc"+i, gameRenderer.achievementsUnlocked[i]);
		}
		// commit writes synchronously, so the save is finished before onPause returns.
		edt.commit();
		SoundManager.stopAll();
	}
	/**
	 * Each read falls back to the field's current value, so on a first launch with no saved data
	 * the initial values are kept.
	 */
	void loadGameState()
	{
		SharedPreferences pref = this.getSharedPreferences("X", MODE_PRIVATE);
		// Unlike the other keys this one falls back to 0, and the stored int is narrowed to byte,
		// so 300 would become 44.
		SoundManager.gameState = (byte)pref.getInt("a", 0);
		SoundManager.soundEnabled = pref.getBoolean("b", SoundManager.soundEnabled);
		SoundManager.musicEnabled = pref.getBoolean("c", SoundManager.musicEnabled);
		System.out.println("Resume " +gameRenderer.player);
		// When the player does not exist yet, all player keys are skipped and read again on a
		// later resume.
		if(null!=gameRenderer.player)
		{
			gameRenderer.player.isActive =
					pref.getBoolean("d", gameRenderer.player.isActive);
			gameRenderer.player.isUpgraded =
					pref.getBoolean("e", gameRenderer.player.isUpgraded);
			gameRenderer.player.selectedCar =
					pref.getInt("f", gameRenderer.player.selectedCar);
			gameRenderer.player.selectedColor =
					pref.getInt("g", gameRenderer.player.selectedColor);
			gameRenderer.player.selectedTrack =
					pref.getInt("h", gameRenderer.player.selectedTrack);
			gameRenderer.player.selectedMode =
					pref.getInt("i", gameRenderer.player.selectedMode);
			gameRenderer.player.level =
					pref.getInt("j", gameRenderer.player.level);
			for(int i = 0; i<gameRenderer.player.carPrices.length;i++)
			{
				gameRenderer.player.carPrices[i] =
						pref.getInt("k" + i, gameRenderer.player.carPrices[i]);
			}
			for(int i = 0; i<gameRenderer.player.upgradeLevels.length;i++)
			{
				for(int j = 0; j < gameRenderer.player.upgradeLevels[i].length; j++)
				{
					gameRenderer.player.upgradeLevels[i][j] =
							pref.getInt(i + "l" + j, gameRenderer.player.upgradeLevels[i][j]);
					System.out.println("Res  mGR.mPlayer.upgradeLevels["+i+"]["+j+"] = " + gameRenderer.player.upgradeLevels[i][j]);
				}
			}
			gameRenderer.player.fuel = pref.getFloat("m",
					gameRenderer.player.fuel);
			gameRenderer.player.health = pref.getInt("n",
					gameRenderer.player.health);
			gameRenderer.player.nitro = pref.getInt("o",
					gameRenderer.player.nitro);
			gameRenderer.player.speed = pref.getFloat("p",
					gameRenderer.player.speed);
			gameRenderer.player.maxSpeed = pref.getFloat("q",
					gameRenderer.player.maxSpeed);
			gameRenderer.player.acceleration = pref.getFloat("r",
					gameRenderer.player.acceleration);
			gameRenderer.player.handling = pref.getFloat("s",
					gameRenderer.player.handling);
			gameRenderer.player.braking = pref.getFloat("t",
					gameRenderer.player.braking);
			gameRenderer.player.steering = pref.getFloat("u",
					gameRenderer.player.steering);

		}
		gameRenderer.coinBalance
		= pref.getInt("w",
				gameRenderer.coinBalance);
		gameRenderer.zoneIndex
		= pref.getInt("x",
				gameRenderer.zoneIndex);
		gameRenderer.laneCount
		= pref.getInt("z",
				gameRenderer.laneCount);

		gameRenderer.wallet
		= pref.getInt("aa",
				gameRenderer.wallet);
		gameRenderer.totalDistance
		= pref.getInt("ab",
				gameRenderer.totalDistance);
		gameRenderer.bestDistance
		= pref.getInt("ac",
				gameRenderer.bestDistance);
		gameRenderer.bestEndlessDistance
		= pref.getInt("ad",
				gameRenderer.bestEndlessDistance);
		gameRenderer.distance
		= pref.getFloat("ae",
				gameRenderer.distance);

		gameRenderer.isGameOver = pref.getBoolean("ba",gameRenderer.isGameOver);
		gameRenderer.recordsPushed = pref.getBoolean("bb",gameRenderer.recordsPushed);

		for(int i = 0; i < gameRenderer.achievementsUnlocked.length;i++)
		{
			gameRenderer.achievementsUnlocked[i] = pref.getBoolean("bc"+i, gameRenderer.achievementsUnlocked[i]);
		}
		// Without a hud the restored state is dropped and set to 0; with one it goes to the
		// controller and the game resumes paused.
		if(null==gameRenderer.hud)
		{

			SoundManager.gameState = 0;
		}
		else
		{

			gameRenderer.controller.setGameState(SoundManager.gameState);
			gameRenderer.paused = true;
		}
	}
	/**
	 * When signed out, connect() is started instead and the leaderboard screen is not opened on
	 * this call.
	 */
	public void showLeaderboards()
	{
		if (isSignedIn()) 
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getGoogleApiClient()), requestCode);
		else
			connect();			
	}
	/**
	 * Same as showLeaderboards, but any exception from building or starting the intent is ignored.
	 */
	public void showAchievements()
	{
		try
		{
			if (isSignedIn()) 
				startActivityForResult(Games.Achievements.getAchievementsIntent(getGoogleApiClient()), requestCode);
			else
				connect();			
		}
		catch(Exception ex){}
	}
	/**
	 * The renderer must exist before setSurfaceRenderer; exceptions from starting the download
	 * task are ignored.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game);

		gameRenderer = new RacingRenderer(this);
		surfaceView = findViewById(R.id.rajawali_surface);
		surfaceView.setSurfaceRenderer(gameRenderer);
		activeContext = this;
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		SoundManager.screenWidth = wm.getDefaultDisplay().getWidth();
		SoundManager.screenHeight = wm.getDefaultDisplay().getHeight();
		try{
			new ConfigDownloadTask().execute("http://www.racinggames.example/resources/9games.jpg");
		}
		catch(Exception e){};
		// refreshCalls is 0 here, so this first call posts a message.
		scheduleRefresh();
	}
	/**
	 * With a hud: state 1 goes to state 5 with music stopped; state 3 pauses if running; every
	 * other state stops engine and music and returns to state 1. Without a hud the back key does
	 * nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if (null!=gameRenderer.hud) 
			{
				switch(SoundManager.gameState)
				{
				case 1:
					gameRenderer.controller.setGameState(5);
					SoundManager.stopMusic();
					break;
				// An already paused game skips the break and falls through to default, so a second
				// back press in state 3 leaves to state 1.
				case 3:
					if(!gameRenderer.paused)
					{
						gameRenderer.paused = true;
						gameRenderer.exitSprites[4].e(!gameRenderer.paused);
						break;
					}
				default:
					SoundManager.stopEngine();
					SoundManager.stopMusic();
					gameRenderer.controller.setGameState(1);
					gameRenderer.o().a(0, 25.0, 0);
					gameRenderer.o().b(-37.0, -23.0, 35.0);
					break;
				}
			} 
			// the back key is never passed on to the default handling
			return false;
		}
		else 
		{
			// Keys other than back go to the base class.
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * The surface is paused before saving; saveGameState dereferences gameRenderer, which onCreate
	 * sets.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (surfaceView != null) {
			surfaceView.onPause();
		}
		saveGameState();
	}
	/**
	 * Also runs right after onCreate, so saved progress is restored at every launch, not only
	 * after a pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (surfaceView != null) {
			surfaceView.onResume();
		}
		loadGameState();
	}
	/**
	 * Example: distance 25000 unlocks indices 0 and 1; totalDistance 300000 unlocks index 3. Both
	 * leaderboard scores are submitted on every call.
	 */
	void checkAchievementProgress()
	{
		// The comparisons are strict, so an offset of exactly 10000 unlocks nothing.
		// achievementsUnlocked[0..4] are saved under "bc"+i, so each achievement unlocks at most
		// once.
		if(gameRenderer.distance>(10000)&&(!gameRenderer.achievementsUnlocked[0]))
		{
			// The flag is set even when signed out, so the unlock is kept locally and replayed by
			// onSignInSucceeded.
			gameRenderer.achievementsUnlocked[0]=true;
			unlockAchievement(SoundManager.achievementStrings[0]);
		}
		if(gameRenderer.distance>(20000)&&(!gameRenderer.achievementsUnlocked[1]))
		{
			gameRenderer.achievementsUnlocked[1]=true;
			unlockAchievement(SoundManager.achievementStrings[1]);
		}
		if(gameRenderer.distance>(50000)&&(!gameRenderer.achievementsUnlocked[2]))
		{
			gameRenderer.achievementsUnlocked[2]=true;
			unlockAchievement(SoundManager.achievementStrings[2]);
		}
		if(gameRenderer.totalDistance>(200000)&&(!gameRenderer.achievementsUnlocked[3]))
		{
			gameRenderer.achievementsUnlocked[3]=true;
			unlockAchievement(SoundManager.achievementStrings[3]);
		}
		if(gameRenderer.totalDistance>(1000000)&&(!gameRenderer.achievementsUnlocked[4]))
		{
			gameRenderer.achievementsUnlocked[4]=true;
			unlockAchievement(SoundManager.achievementStrings[4]);
		}
		submitScore(R.string.leaderboard_carrier_score,gameRenderer.bestDistance);
		submitScore(R.string.leaderboard_endless_score,gameRenderer.bestEndlessDistance);
	}

	/**
	 * A failed sign-in changes nothing, so recordsPushed stays false and the replay waits for a
	 * later successful sign-in.
	 */
	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {
		// pushes locally earned achievements and scores once after the first sign-in
		if(!gameRenderer.recordsPushed)
		{
			// achievementsUnlocked must be at least as long as achievementStrings, or this loop throws.
			for(int i=0;i<SoundManager.achievementStrings.length;i++)
			{
				// Only achievements flagged locally are sent; unflagged ones are left untouched on
				// the service.
				if(gameRenderer.achievementsUnlocked[i])
				{
					unlockAchievement(SoundManager.achievementStrings[i]);
				}
			}
			submitScore(R.string.leaderboard_carrier_score,gameRenderer.bestDistance);
			submitScore(R.string.leaderboard_endless_score,gameRenderer.bestEndlessDistance);
			// recordsPushed is saved under "bb", so this replay also stays done across restarts.
			gameRenderer.recordsPushed = true;
		}
	}
}
