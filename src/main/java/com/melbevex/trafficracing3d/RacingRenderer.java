/*
 * Builds the game world on top of the Rajawali library and routes input into it. The constructor
 * binds the Start activity and creates the player CarController and the InputController. a() hooks
 * touch and accelerometer events and creates the logo and light, and each frame a(long, double)
 * calls the base class and then controller.update(). loadResources builds the road tiles, coins,
 * traffic cars, bullets and the wheel, gun and boost models, then calls loadUiSprites for the
 * icons, buttons and hud. setAllVisible and reset work on those arrays afterwards, tilt readings
 * set player.steer, and every touch goes to controller.handleTouch.
 */
package com.melbevex.trafficracing3d;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

import com.melbevex.hututu.trafficracing3d.R;

import org.rajawali3d.e_2;
import org.rajawali3d.f.b_2;

/**
 * Main renderer of game.
 * Loads objects and textures
 * Runs main loop (called every frame)
 */
@SuppressLint("ClickableViewAccessibility")
public class RacingRenderer extends org.rajawali3d.j.b implements SensorEventListener, View.OnTouchListener {

	/**
	 * Static, so it holds the Start activity of the most recently constructed renderer; a() reads
	 * surfaceView and the sensor service from it.
	 */
	static Start activity = null;			//Main activity
	
	/**
	 * Set in a(), where this renderer registers for accelerometer events at SENSOR_DELAY_FASTEST.
	 */
	private SensorManager sensorManager;	//Handles accellerometer

	/**
	 * Built in loadUiSprites from fireBitmaps[0], not from bulletBitmaps.
	 */
	org.rajawali3d.f.d.o bulletTexture;	   		//Texture to display bullet on screen

	boolean isGameOver = false;
	boolean recordsPushed=false;

	boolean[] achievementsUnlocked = new boolean[5];

	int boostLevel = 4;
	int wallet = 1;

	HudRenderer hud;

	/**
	 * The context must be a Start instance or the cast throws ClassCastException. player is
	 * created before controller, and both receive this renderer.
	 */
	public RacingRenderer(Context context) {//Constructor of class

		super(context);
		ao = context;
		activity = (Start) context;	//set main activity
		
		player = new CarController(this);		//Creating main player car and logic
		System.out.println("Init  "+player);
		controller=new InputController(this);

	}
	
	//Load bitmap from asset files
	static Bitmap loadBitmap(String path) {
		// Reads from the assets of Start.activeContext rather than from this renderer's context.
		// Any failure, including a null activeContext, is printed with the path and becomes a null
		// return; try-with-resources closes the stream either way.
		Bitmap bmp;
		try (InputStream in = Start.activeContext.getAssets().open(path)) {
			bmp = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			System.out.println("[" + path + "]  ~~~~~  " + e.getMessage());
			bmp = null;
		}
		return bmp;
	}
	
	//Create a sprite used for car shadows
	org.rajawali3d.i.b createSprite(Bitmap bmp) {

		// The quad is bitmap width/24 by height/24, so a 48 by 96 image gives 2 by 4. Every shadow
		// texture is named "shd". The sprite is not passed to p().a here; loadUiSprites does that
		// for the car shadows. Returns null if any step throws, for example on a null bitmap.
		org.rajawali3d.i.b tempData;
		try {
			b_2 mat=new b_2();
			mat.a(new org.rajawali3d.f.d.o("shd",bmp));
			mat.a(0f);
			tempData = new org.rajawali3d.i.b(
					bmp.getWidth() / 24f, bmp.getHeight()/ 24f,
					1, 1);
			tempData.a(mat);
			tempData.g(5.0);
			tempData.b(0f, 180f, 0f);
			tempData.c(true);
			tempData.b(true);

		} catch (Exception e) {
			tempData = null;
		}

		return tempData;
	}
	
	//Return sprite made from given texture file
			org.rajawali3d.i.b addSprite(String path) {

				// The texture name drops every ".", "/", "png" and "jpg" anywhere in the path:
				// "ui/comman_bg.jpg" becomes "uicomman_bg". Sizing matches createSprite, but this
				// sprite is passed to p().a. A failure returns null, and callers such as a() chain
				// calls on the result without a check.
				org.rajawali3d.i.b tempData;
				try {
					Bitmap bmp =loadBitmap(path);

					
					b_2 mat=new b_2();
					String sss=path.replace(".","");
					sss=sss.replace("/","");
					 sss=sss.replace("png","");
					 sss=sss.replace("jpg","");

					mat.a(new org.rajawali3d.f.d.o(sss,bmp));
					mat.a(0f);
					tempData = new org.rajawali3d.i.b (
							bmp.getWidth() / 24f, bmp.getHeight()/ 24f,
							1, 1);
					tempData.a(mat);
					tempData.g(0.56);
					tempData.b(0f, 180f, 0f);
					tempData.c(true);
					tempData.b(true);

					p().a(tempData);
				} catch (Exception e) {
					tempData = null;
				}

				return tempData;
			}
	
	@Override
	protected void a() {//Called at start, prepares scene

		// activity.surfaceView must exist before this runs, since its touch events are routed to
		// onTouch from here.
		activity.surfaceView.setOnTouchListener(this);
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_FASTEST);

		logo=addSprite("melbevex.png");
		logo.a(0, 0, 0);

		o().j(1000.0);

		light = new org.rajawali3d.d.b( 0, -16, -5);
		light.a(1f, 1f, 1f);
		light.a(1f);
		p().a(light);

		p().a(0xffffffff);

		o().a(0, 0, 24f);

	}

	/***********
	 * Main Loop (generic update)
	 **/

	@Override
	public void a(long aTime, double aDeltaTime) {//Main loop of game called every frame 

		super.a(aTime, aDeltaTime);

		controller.update();   		//Update user inputs

	}

	org.rajawali3d.e.e modelLoader;  	

	org.rajawali3d.d.b light;

	org.rajawali3d.i.b menuButton, shareButton, shopButton, leaderButton,meterSprite,needleSprite;

	org.rajawali3d.i.b careerSprite, endlessSprite,endSprite;

	//Recyling and reseting to beginning for next play round
	int roundIndex=0;
	
	/**
	 * Returns the shared arrays to their start state between rounds; every array used here is null
	 * until loadResources has filled it.
	 */
	void reset(boolean endless){//Recycles all road tiles and models on screen to start over 
		
		//Move all coins back on screen 
		for (int i = 0; i < coins.length; i++) {
			// Parks coins and traffic cars at (0, 0, SoundManager.nearZ) and gives the cars their
			// 90-degree rotation back. Needs loadResources to have filled these arrays.
			coins[i].sprite.a(0, 0, SoundManager.nearZ);
		}
		for (int i = 0; i < cars.length; i++) {
			cars[i].model.a(0, 0, SoundManager.nearZ);
			cars[i].model.b(0, 0, 90f);
		}
		
		//Reset all lane timers
		for (int i = 0; i < laneTimers.length; i++) {
			laneTimers[i] = 0 ;
		}
		
		
		//calling subroutine from main player class to reset position 
		player.resetCar(endless);
		
		//Clear all scrolling
		distance = 0;
		// With the 5 by 5 roadTiles built by loadResources, laneCount becomes 5.
		laneCount = roadTiles[0].length;
		
		//for next round
		roundIndex++;
	}
	
	
	//Sprite creation from file
		org.rajawali3d.i.b addScreenSprite(String path) {

			// Same as addSprite except that the material skips the mat.a(0f) call; only
			// fillBars[1] is built this way.
			org.rajawali3d.i.b tempData;
			try {
				Bitmap bmp =loadBitmap(path);

				b_2 mat=new b_2();
				String sss=path.replace(".","");
				sss=sss.replace("/","");
				 sss=sss.replace("png","");
				 sss=sss.replace("jpg","");

				mat.a(new org.rajawali3d.f.d.o(sss,bmp));
				tempData = new org.rajawali3d.i.b (
						bmp.getWidth() / 24f, bmp.getHeight()/ 24f,
						1, 1);
				tempData.a(mat);
				tempData.g(0.56);
				tempData.b(0f, 180f, 0f);
				tempData.c(true);
				tempData.b(true);

				p().a(tempData);
			} catch (Exception e) {
				tempData = null;
			}

			return tempData;

		}

		
	//Loading main graphics 
	//it includes bitmaps for sprites ,road tiles models initializations , sprite models intializations for rajawali
	Bitmap[] bulletBitmaps;
	/**
	 * The whole body sits in one try with an empty catch. If an asset is missing, the null bitmap
	 * throws, loading stops there without a message, and every field assigned later stays null.
	 */
	void loadResources() {

		try {

			bulletBitmaps = new Bitmap[4];
			Bitmap bb = loadBitmap("bullet.png");

			// bullet.png is cut into four equal frames side by side; a 256-pixel-wide image gives
			// 64-pixel frames starting at x = 0, 64, 128 and 192. i * width is computed before the
			// division by 4.
			for (int i = 0; i < bulletBitmaps.length; i++) {
				bulletBitmaps[i] = Bitmap.createBitmap(bb, i * bb.getWidth()
						/ 4, 0, bb.getWidth() / 4, bb.getHeight());
			}
			bb.recycle();

			// Create fire effect bitmaps array
			fireBitmaps = new Bitmap[4];
			// fire.png is cut the same way; frame 0 is reused for bulletTexture and bulletSprite
			// in loadUiSprites.
			Bitmap sm = loadBitmap("fire.png");
			for (int i = 0; i < fireBitmaps.length; i++) {
				fireBitmaps[i] = Bitmap.createBitmap(sm, i * sm.getWidth() / 4,
						0, sm.getWidth() / 4, sm.getHeight());
			}

			blackBitmap = loadBitmap("black.png");

			//Creating road/track tiles from imported models
			roadTiles = new e_2[5][];

			// Five rows of five tiles. Only tile 0 of each row loads a model and material; tiles 1
			// to 4 come from roadTiles[i][0].d(true).
			for (int i = 0; i < roadTiles.length; i++) {

				roadTiles[i] = new e_2[5];
				for (int j = 0; j < roadTiles[i].length; j++) {

					if (j == 0) {

						b_2 mate = new b_2(); 	
						mate.a(1f);

						//Create texture from bitmap
						org.rajawali3d.f.d.o texture = new org.rajawali3d.f.d.o(
								"ring" + i, loadBitmap("bg" + i + ".png"));
						
						mate.a(texture);

						//set alpha texture for different environment 
						switch (i) {
						// Each case pairs row i's bg texture with an alpha image and a model: 0 is
						// beach with bgal4, 1 city with bgal1, 2 bridge with bgal2, 3 tunnel with
						// no alpha image, and 4 through default forest with bgal0.
						case 0:
							 mate.a(new org.rajawali3d.f.d.i(
								"alpha"+i,loadBitmap("bgal4.png")));

							modelLoader = new org.rajawali3d.e.e(
									this, R.raw.beach);
							

							break;
						case 1:
							 mate.a(new org.rajawali3d.f.d.i(
								"alpha"+i,loadBitmap("bgal1.png")));

							modelLoader = new org.rajawali3d.e.e(
									this, R.raw.city);
							

							break;
						case 2:
							 mate.a(new org.rajawali3d.f.d.i(
						"alpha"+i,loadBitmap("bgal2.png")));
							
							modelLoader = new org.rajawali3d.e.e(
									this, R.raw.bridge);
							

							break;
						case 3:
							
							modelLoader = new org.rajawali3d.e.e(
									this, R.raw.tunnel);
							

							break;
						default:

							 mate.a(new org.rajawali3d.f.d.i(
				"alpha"+i,loadBitmap("bgal0.png")));
							
							modelLoader = new org.rajawali3d.e.e(
									this,R.raw.forest);
							

							break;

						}
						// Every loader in this method is used in the same order: b(), then c() to
						// fetch the object, then e() once the object is set up.
						modelLoader.b();
						roadTiles[i][j] = modelLoader.c();
						roadTiles[i][j]
								.a(mate);
						roadTiles[i][j].c(0);
						roadTiles[i][j].g(SoundManager.tileScale);
						roadTiles[i][j].b(0f, 0f, 90f);
						modelLoader.e();

					} else {
						roadTiles[i][j] = roadTiles[i][0].d(true);
					}

					// Tiles are laid end to end along the negative third axis, spaced tileScale *
					// tileLength apart. With a spacing of 20 the row sits at 0, -20, -40, -60,
					// -80.
					roadTiles[i][j].a(0f, 0f, -SoundManager.tileScale * SoundManager.tileLength * j);

					p().a(roadTiles[i][j]);

				}

			}

			// One timer per tile in a row, so 5 entries; reset zeroes them.
			laneTimers = new int[roadTiles[0].length];

			//Creating coins for collection
			coins = new Coin[10];
			// Ten coins; only coins[0] loads the coin model, and the rest come from
			// coins[0].sprite.d(true). The first argument of sprite.a is (i * 5) - 10, running
			// from -10 for coin 0 to 35 for coin 9.
			for (int i = 0; i < coins.length; i++) {
				coins[i] = new Coin();

				if (i == 0) {

					b_2 mate = new b_2();
					 
					 mate.a(new org.rajawali3d.f.d.o("abc"+i,loadBitmap("coin.png")));
					 
					 
					modelLoader = new org.rajawali3d.e.e(
							this, R.raw.coin);
					modelLoader.b();
					coins[i].sprite = modelLoader.c();
					coins[i].sprite.a(
							mate);
					modelLoader.e();

				} else {
					coins[i].sprite = coins[0].sprite.d(true);
				}
				coins[i].sprite.c(0);

				coins[i].sprite.g(0.035);

				coins[i].sprite.a(
						(i * 5) - 10, 11, 2.2);
				p().a(coins[i].sprite);

			}

			// One shadow bitmap serves all twenty cars through createSprite.
			Bitmap bmp = loadBitmap("shadow.png");

			//Load independent traffic car objects with their shadows
			cars = new Car[20];
			// Twenty cars but only ten designs: i % 10 picks car_0N.png and R.raw.car_0N, so cars
			// 3 and 13 share both files. Each car still decodes its own bitmap and gets its own
			// texture named "car" + i, which spawn and onHit refill.
			for (int i = 0; i < cars.length; i++) {
				cars[i] = new Car(createSprite(bmp));
				cars[i].carBitmap = loadBitmap("car_0"
						+ (i % 10) + ".png");

				cars[i].carTexture = new org.rajawali3d.f.d.o(
						"car" + i, cars[i].carBitmap);

				
				b_2 mate = new b_2();
				mate.a(cars[i].carTexture);
				
				switch (i % 10) {
				case 0:

					modelLoader = new org.rajawali3d.e.e(
							this, R.raw.car_00);
					break;
				case 1:

					modelLoader = new org.rajawali3d.e.e(
							this, R.raw.car_01);

					break;
				case 2:

					modelLoader = new org.rajawali3d.e.e(
							this, R.raw.car_02);
					break;
				case 3:

					modelLoader = new org.rajawali3d.e.e(
							this, R.raw.car_03);
					break;
				case 4:

					modelLoader = new org.rajawali3d.e.e(
							this, R.raw.car_04);
					break;
				case 5:

					modelLoader = new org.rajawali3d.e.e(
							this, R.raw.car_05);
					break;
				case 6:

					modelLoader = new org.rajawali3d.e.e(
							this, R.raw.car_06);
					break;
				case 7:

					modelLoader = new org.rajawali3d.e.e(
							this, R.raw.car_07);
					break;
				case 8:

					modelLoader = new org.rajawali3d.e.e(
							this, R.raw.car_08);
					break;
				case 9:

					modelLoader = new org.rajawali3d.e.e(
							this, R.raw.car_09);
					break;

				}
				modelLoader.b();
				cars[i].model = modelLoader.c();
				cars[i].model.a(
						mate);
				cars[i].model.c(0);

				cars[i].model.g(0.12);
				cars[i].model.b(0, 0f, 90f);
				modelLoader.e();

				p().a(cars[i].model);
				// Cars are parked with the same calls reset uses: position (0, 0,
				// SoundManager.nearZ) and b(0, 0, 90).
				cars[i].model.a(0, 0, SoundManager.nearZ);
				cars[i].model.b(0, 0f, 90f);

			}

			bullets = new BulletSprite[5];
			for (int j = 0; j < bullets.length; j++) {
				bullets[j] = new BulletSprite(this);
			}

			 // The wheel material gets a colour texture plus shopwheemask.png through the second
			 // kind of texture, as the road tiles do.
			 b_2 mate = new b_2();
					 
				 mate.a(1f);
					 
				 mate.a(new org.rajawali3d.f.d.o("Wheel",loadBitmap("shopwheel.png")));
				 
				 mate.a(new org.rajawali3d.f.d.i(
							"Wheelalpha",loadBitmap("shopwheemask.png")));
			 

			
			modelLoader = new org.rajawali3d.e.e(this, R.raw.shopwheel);

			modelLoader.b();
			wheelObject = modelLoader.c();
			wheelObject.a(mate);
			wheelObject.c(0);
			wheelObject.b(true);
			modelLoader.e();

			p().a(wheelObject);
			
			//Initializing gun object 
			b_2 mate1 = new b_2();
			mate1.a(1f);
			mate1.a(new org.rajawali3d.f.d.o("gun",loadBitmap("gun.png")));

			modelLoader = new org.rajawali3d.e.e(this, R.raw.gun);

			modelLoader.b();
			gunObject = modelLoader.c();
			gunObject.a(mate1);
			gunObject.c(0);
			gunObject.b(true);
			modelLoader.e();

			p().a(gunObject);
			
			
			//Load boost effect
			boostEffects = new e_2[1];
			for (int i = 0; i < boostEffects.length; i++) {
				b_2 mate3 = new b_2();
				mate3.a(1f);
				mate3.a(new org.rajawali3d.f.d.o("boost_effect"+i,loadBitmap("boost_effect"+i+".png")));

				modelLoader = new org.rajawali3d.e.e(this, R.raw.boost_effect);

				modelLoader.b();
				boostEffects[i] = modelLoader.c();
				boostEffects[i].a(mate3);
				boostEffects[i].c(Color.argb(0, 255, 255, 0));
				boostEffects[i].c(true);
				boostEffects[i].g(0.12);
				boostEffects[i].b(0, 0f, 90f);
				modelLoader.e();

				p().a(boostEffects[i]);
			
				
			}
			// Runs last because loadUiSprites reads fireBitmaps[0] and cars, both filled above.
			loadUiSprites();
			

		}catch(Exception e){}
	}


	/**
	 * Shows or hides every scene object in one pass; needs loadResources, loadUiSprites and
	 * hud all built. commonBackground is also moved to the origin and rescaled whatever b is.
	 */
	void setAllVisible(boolean b){
		
		for (int i = 0; i < boostEffects.length; i++) {

			boostEffects[i].e(b);

		}
		logo.e(b);
		
		boostIcon.e(b);
		for (int i = 0; i < fillBars.length; i++) {
			fillBars[i].e(b);

		}
		
		bulletIcon.e(b);
		coinIcon.e(b);

		scoreIcon.e(b);
		fuelIcon.e(b);
		commonBackground.e(b);
		textSprite.e(b);
		playButton.e(b);

		highscoreSprite.e(b);
		upgradeButton.e(b);
		buyButton.e(b);

		backButton.e(b);

		continueButton.e(b);

		wheelObject.e(b);
		for (int i = 0; i < coins.length; i++) {
			coins[i].sprite.e(b);
		}
		for (int i = 0; i < bullets.length; i++) {
			bullets[i].bulletSprite.e(b);
		}
		// hud is created in loadUiSprites, so this loop needs that method to have reached its
		// HudRenderer line.
		for (int i = 0; i < hud.sprites.length; i++) {
			hud.sprites[i].e(b);
		}
		for (int i = 0; i < cars.length; i++) {
			cars[i].shadow.e(b);
			cars[i].model.e(b);
		}
		for (int i = 0; i < roadTiles.length; i++) {

			for (int j = 0; j < roadTiles[i].length; j++) {
				roadTiles[i][j].e(b);
			}

		}
		for (int i = 0; i < exitSprites.length; i++) {
			exitSprites[i].e(b);
		}
		for (int i = 0; i < boostSprites.length; i++) {
			boostSprites[i].e(b);
		}

		commonBackground.a(0, 0, 0);
		commonBackground.f(0);
		commonBackground.g(0.56);

		gunObject.e(b);
		
		
		mapImage.e(b);
		
		distanceBar.e(b);
		
		distanceArrow.e(b);
		
		bulletSprite.e(b);
		careerSprite.e(b);

		endlessSprite.e(b);
		
		leaderButton.e(b);
		
		menuButton.e(b);
		
		shareButton.e(b);
		
		shopButton.e(b);
		
		meterSprite.e(b);
		needleSprite.e(b);
		
		// arrowSprites holds exactly two entries, so they are indexed directly.
		arrowSprites[0].e(b);
		arrowSprites[1].e(b);
		endSprite.e(b);
	}
	org.rajawali3d.i.b mapImage,distanceBar,distanceArrow;
	org.rajawali3d.i.b bulletSprite;
	/**
	 * Order matters inside this try: a failure at any step leaves every later sprite null, and
	 * setAllVisible dereferences all of them.
	 */
	void loadUiSprites()
	{
		try{
			
			// bulletSprite is built by hand rather than through addSprite, from frame 0 of
			// fire.png, with the texture name "bullet" and the same width/24 sizing.
			b_2 mate= new b_2();
			
			 bulletTexture = new org.rajawali3d.f.d.o("bullet", fireBitmaps[0]); 
			 mate.a(bulletTexture);
			 mate.a(0f);
			bulletSprite = new org.rajawali3d.i.b(
					fireBitmaps[0].getWidth() / 24f, fireBitmaps[0].getHeight()/ 24f,
					1, 1);
			bulletSprite.a(mate);
			bulletSprite.c(true);
			bulletSprite.b(0, 0, 90f);
			p().a(bulletSprite);
			
			commonBackground=addSprite("ui/comman_bg.jpg");
			mapImage=addSprite("map.jpg");
			
			// Car shadows from createSprite are passed to p().a here, not in loadResources.
			for (int i = 0; i < cars.length; i++) {
				p().a(cars[i].shadow);
			}
			
			// fillBars[0] goes through addSprite and fillBars[1] through addScreenSprite, so only
			// the material of fillBars[0] gets mat.a(0f).
			fillBars=new org.rajawali3d.i.b[2];
			fillBars[0]=addSprite("ui/fill.png");
			fillBars[1]=addScreenSprite("ui/fill1.png");
			fillBars[1].a(-1.39,17,-5.36);
			fillBars[1].g(0.18f);
			
			
			fillBars[1].b(0,180f,25f);
			fillBars[0].b(0,180f,25f);
			fillBars[0].g(0.48);
			
			bulletIcon=addSprite("ui/bullet.png");
			bulletIcon.a(1.5,17,-5.6);
			bulletIcon.b(0,180f,25f);
			
			boostIcon=addSprite("ui/boost.png");
			boostIcon.a(-1.2,17,-5.5);
			boostIcon.b(0,180f,25f);
			
			coinIcon=addSprite("ui/coin.png");
			coinIcon.g(0.6);
			coinIcon.b(0,180f,25f);
			scoreIcon=addSprite("ui/score.png");
			scoreIcon.g(0.6);
			scoreIcon.b(0,180f,25f);
			fuelIcon=addSprite("ui/fuel.png");
			fuelIcon.g(0.5);
			fuelIcon.b(0,180f,25f);
			
			textSprite=addSprite("ui/text.png");

			highscoreSprite=addSprite("ui/highscore.png");

			upgradeButton=addSprite("ui/upgrade.png");

			buyButton=addSprite("ui/buy.png");

			backButton=addSprite("ui/back.png");

			continueButton=addSprite("ui/continue.png");
			
			distanceBar=addSprite("ui/distancebar.png");
			
			distanceBar.g(0.38);
			distanceBar.b(2.5,180f,25f);
			
			distanceArrow=addSprite("ui/distance_arrow.png");
			
			distanceArrow.g(0.4);
			distanceArrow.b(2.5,180f,25f);
			
			// Both arrows load ui/a1.png, so both textures get the same name: removing "." gives
			// "ui/a1png", removing "/" gives "uia1png", and removing "png" gives "uia1".
			arrowSprites=new org.rajawali3d.i.b[2];
			arrowSprites[0]=addSprite("ui/a1.png");
			arrowSprites[1]=addSprite("ui/a1.png");
			
			boostSprites=new org.rajawali3d.i.b[3];
			for (int i = 0; i < boostSprites.length; i++) {
				boostSprites[i]=addSprite("boost"+i+".png");

				boostSprites[i].b(0.8f);
				
			}
			
			careerSprite=addSprite("ui/carrier.png");
			endlessSprite=addSprite("ui/endless.png");
			
			meterSprite=addSprite("ui/meter.png");
			meterSprite.b(0,180f,25f);
			
			needleSprite=addSprite("ui/kata.png");
			
			needleSprite.b(0,180f,25f);
			needleSprite.g(0.4);
			
			endSprite=addSprite("ui/end.png");
			
			endSprite.a(0,0.1,20);
			endSprite.b(0,0,90f);
			endSprite.g(1.3);
			// Six exit images, where i above 3 switches the extension: exit/0.png to exit/3.png,
			// then exit/4.jpg and exit/5.jpg, whose texture names become "exit4" and "exit5".
			exitSprites=new org.rajawali3d.i.b[6];
			for (int i = 0; i < exitSprites.length; i++) {
				exitSprites[i]=addSprite("exit/"+i+(i>3?".jpg":".png"));
				
			}
			
			// hud is built here, after the exit sprites and before the play, leader, menu, share
			// and shop buttons.
			hud=new HudRenderer(this);
			
			playButton=addSprite("ui/play.png");
			
			leaderButton=addSprite("ui/leader.png");
			
			menuButton=addSprite("ui/menu.png");
			
			shareButton=addSprite("ui/share.png");
			
			shopButton=addSprite("ui/shop.png");
			
			
			
			
		}catch(Exception e){}
	}
	org.rajawali3d.i.b logo;
	org.rajawali3d.i.b[] fillBars;
	org.rajawali3d.i.b textSprite, scoreIcon, fuelIcon,bulletIcon,coinIcon,commonBackground,boostIcon;
	org.rajawali3d.i.b highscoreSprite,upgradeButton,buyButton,backButton,continueButton;
	org.rajawali3d.i.b playButton;

	 org.rajawali3d.i.b[] boostSprites;

	 org.rajawali3d.i.b[] arrowSprites;

	 org.rajawali3d.i.b[] exitSprites;
	 
	 @Override
		public void onAccuracyChanged(Sensor arg0, int arg1) {
			
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Tilt steers only while SoundManager.gameState is 2. With player.stepCounter
			// nonzero steer is zeroed; otherwise it is left as is. The x reading is negated
			// and scaled by 0.2, so -5 m/s² gives 1.0.
			if(SoundManager.gameState==2){
				if(player.stepCounter==0&&player!=null)
			   player.steer=-event.values[0]*0.2f;	
				else
					player.steer=0f;
				}
		}

	 
		/**
		 * Every event goes to controller.handleTouch. Returning true marks it as consumed, so the
		 * view does no further handling of it.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			
			controller.handleTouch(event);
			return true;
		}
		
	
	/**
	 * Four frames cut from fire.png in loadResources.
	 */
	Bitmap[] fireBitmaps;


	CarController player;

	Car[] cars;
	BulletSprite[] bullets;
	 InputController controller;
	e_2 gunObject;
	e_2[] boostEffects;


	
	int selectedLevel;

	Coin[] coins;

	boolean paused;

	int[] laneTimers;

	float distance;
	/**
	 * Indexed [row][tile]: the row picks one of the five model and texture sets, and the tile is
	 * its place in that row.
	 */
	e_2[][] roadTiles;

		 /**
		  * Set by reset to the tile count of roadTiles[0].
		  */
		 int laneCount;
		
		Bitmap blackBitmap;

		
		int bestDistance;

		int totalDistance;		// distance added up over all races, for achievements

		int coinBalance;
		
		int zoneIndex;
		

		int bestEndlessDistance;

		org.rajawali3d.e_2 wheelObject;

}
