/*
 * Loads every HUD image and the font once in the constructor, then creates three drawing slots,
 * each a bitmap with a canvas, texture and sprite, and adds the sprites to the renderer's scene.
 * drawHud redraws one slot from the game and player fields, and drawBlast reuses slot 2 for
 * explosion frames. Both clear the slot and then pass the bitmap to its texture and to game.f().c,
 * so each call replaces the slot's whole image. The single Paint is shared by every branch, so
 * text size and alignment set in one call carry into the next unless reset.
 */
package com.melbevex.trafficracing3d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff.Mode;
import android.graphics.Typeface;

import org.rajawali3d.f.b_2;

/**
 * Draws the HUD into three off-screen bitmaps, one per sprite, and hands each bitmap back to its
 * texture after drawing. SoundManager.gameState picks which screen is drawn.
 */
public class HudRenderer {
	
	/**
	 * Source of the bitmaps, scene, wallet, distances and player state read while drawing.
	 */
	RacingRenderer game;
	
	Typeface typeface;
	/**
	 * Each branch that changes the colour ends by setting it back to white, which is also its
	 * starting colour.
	 */
	Paint paint;
	
	//SPRITES
	Bitmap[] bitmaps;
    Canvas[] canvases;
    /**
     * Slot sizes are 512x512 on a 4x4 sprite, 256x128 on 2x1 and 128x128 on 1x1, so every slot
     * maps 128 pixels to one unit.
     */
    final int count = 3;
    /**
     * Sixteen explosion frames cut from one sheet, indexed 0 to 15.
     */
    Bitmap[] blastFrames;

    Bitmap bestBanner;
    Bitmap congratBanner;
    Bitmap newBanner;
    Bitmap backdrop;
    Bitmap overBanner;

    Bitmap coinIcon;
    Bitmap boostBar;
    Bitmap bulletBar;
    Bitmap damageBar;
    Bitmap fuelBar;
    Bitmap fillIcon;
    Bitmap upgradeIcon;
    Bitmap rateBox;
    Bitmap mapDot;
    Bitmap mapDotAlt;
    /**
     * Green used for the offset shadow text; other branches build the same rgb(0,150,0) inline.
     */
    int greenColor;
    Bitmap lifeIcon;

    /**
     * Incremented on every map draw; the current level's dot shows only on even ticks, so it
     * blinks at half the draw rate.
     */
    int blinkTick = 0;

    // map dot positions, scaled by 10 when drawn
    byte[][] dotPositions = {{9, 33}, {19, 45}, {35, 23}, {27, 2}};
	
	/**
	 * Index-aligned with bitmaps, canvases and sprites: textures[i] always wraps bitmaps[i].
	 */
	org.rajawali3d.f.d.o[] textures;
	org.rajawali3d.i.b[] sprites;
	
	public HudRenderer(RacingRenderer game) {
		this.game = game;
		loadAssets();
	}
	
	/**
	 * The image files load first because the blast slicing and the slots below need nothing else,
	 * and the font loads before the Paint that uses it.
	 */
	void loadAssets() {
		try {
			bestBanner = RacingRenderer.loadBitmap("ui/best.png");
			congratBanner = RacingRenderer.loadBitmap("ui/congrat.png");
			newBanner = RacingRenderer.loadBitmap("ui/new.png");
			backdrop = RacingRenderer.loadBitmap("ui/obg.png");
			overBanner = RacingRenderer.loadBitmap("ui/over.png");

			coinIcon = RacingRenderer.loadBitmap("ui/coins.png");
            boostBar = RacingRenderer.loadBitmap("ui/boostbar.png");
            bulletBar = RacingRenderer.loadBitmap("ui/bulletbar.png");
            damageBar = RacingRenderer.loadBitmap("ui/damagebar.png");
            fuelBar = RacingRenderer.loadBitmap("ui/fuelbar.png");
            fillIcon = RacingRenderer.loadBitmap("ui/fill0.png");
            rateBox = RacingRenderer.loadBitmap("ui/ratebox.png");
            upgradeIcon = RacingRenderer.loadBitmap("ui/upgrade2.png");
            mapDotAlt = RacingRenderer.loadBitmap("map_dot2.png");
            mapDot = RacingRenderer.loadBitmap("map_dot.png");
            lifeIcon = RacingRenderer.loadBitmap("life.png");
			
			Bitmap blast = RacingRenderer.loadBitmap("blast.png");
			// blast.png is cut into a 4x4 grid, frame i taking column i%4 and row i/4. With sheet
			// width w and height h, frame 6 starts at (2*w/4, 1*h/4).
			blastFrames = new Bitmap[16];
			// Integer division drops leftover pixels: a 514-pixel-wide sheet gives 128-pixel
			// frames and leaves the last 2 columns unused.
			for(int i=0; i<blastFrames.length; i++) {
				blastFrames[i] = Bitmap.createBitmap(blast, blast.getWidth()/4*(i%4), blast.getHeight()/4*(i/4),
						blast.getWidth()/4, blast.getHeight()/4);
			}
			
			greenColor = Color.rgb(0,150,0);
			
	        typeface = Typeface.createFromAsset(
	        		game.e().getAssets(), "andyb.ttf");	
	        paint = new Paint (Paint.ANTI_ALIAS_FLAG);
	        paint.setTypeface(typeface);
	        paint.setColor(Color.WHITE);
	        
	        paint.setTextAlign(Paint.Align.CENTER);
	        paint.setTextSize(32);
			
			sprites = new org.rajawali3d.i.b[count];
			textures = new org.rajawali3d.f.d.o[count];
			bitmaps = new Bitmap[count];
			canvases = new Canvas[count];
			// Only indexes 0, 1 and 2 have a branch; any other index would reach the shared setup
			// below with a null sprite, so count must stay at 3 unless a branch is added.
			for(int i=0; i<sprites.length; i++) {
				if(i==0) {
					bitmaps[i] = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
					canvases[i] = new Canvas(bitmaps[i]);
					
					b_2 texAtlasMaterial = new b_2();
					textures[i] = new org.rajawali3d.f.d.o("tex"+i, bitmaps[i]);
					texAtlasMaterial.a(textures[i]);
					texAtlasMaterial.a(1.0f);
					
					sprites[i] = new org.rajawali3d.i.b(4.0f, 4.0f, 1, 1);
					sprites[i].a(texAtlasMaterial);
				}
				if(i==1) {
					bitmaps[i] = Bitmap.createBitmap(256, 128, Bitmap.Config.ARGB_8888);
					canvases[i] = new Canvas(bitmaps[i]);
					
					b_2 texAtlasMaterial = new b_2();
					textures[i] = new org.rajawali3d.f.d.o("tex"+i, bitmaps[i]);
					texAtlasMaterial.a(textures[i]);
					texAtlasMaterial.a(1.0f);
					
					sprites[i] = new org.rajawali3d.i.b(2.0f, 1.0f, 1, 1);
					sprites[i].a(texAtlasMaterial);
				}
				if(i==2) {
					bitmaps[i] = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
					canvases[i] = new Canvas(bitmaps[i]);
					
					b_2 texAtlasMaterial = new b_2();
					textures[i] = new org.rajawali3d.f.d.o("tex"+i, bitmaps[i]);
					texAtlasMaterial.a(textures[i]);
					texAtlasMaterial.a(1.0f);
					
					sprites[i] = new org.rajawali3d.i.b(1.0f, 1.0f, 1, 1);
					sprites[i].a(texAtlasMaterial);
				}
				// The settings from here to the end of the loop apply to all three slots once the
				// slot-specific block has built the sprite.
				sprites[i].c(true);
				sprites[i].b(true);
				sprites[i].c(0);
				
				sprites[i].g(3.5);
				sprites[i].b(0.0, 180.0, 0.0);
				sprites[i].a(0.0, 0.0, 0.0);
				
				game.p().a(sprites[i]);
			}
		} catch(Exception ex) {
			
		}
	}
	
	/**
	 * i selects the slot. Clearing it first keeps anything from the previous draw from showing
	 * through. A gameState with no case, such as 0, 1 or 5, leaves the slot transparent but still
	 * uploads it.
	 */
	public void drawHud(int i, int offset, int mode) {
		canvases[i].drawColor(Color.TRANSPARENT, Mode.CLEAR);

        // Alignment and size are reset because earlier calls may have left them at 28, 50, LEFT or
        // RIGHT.
        paint.setTextAlign(Align.CENTER);

        paint.setTextSize(32);

        switch (SoundManager.gameState) {
            case 7:
                blinkTick++;
                // Dot j is compared with the player's level. At level 2, dots 0 and 1 draw solid,
                // dot 2 blinks and dot 3 uses the alternate bitmap. The map draws on whichever
                // slot is passed.
                for (int j = 0; j < 4; j++) {
                    if (game.player.level < j)
                        canvases[i].drawBitmap(mapDotAlt, dotPositions[j][0] * 10, dotPositions[j][1] * 10, null);
                    else if (game.player.level == j) {
                        if (blinkTick% 2 == 0) {
                            canvases[i].drawBitmap(mapDot, dotPositions[j][0] * 10, dotPositions[j][1] * 10, null);
                        }
                    }
                    else canvases[i].drawBitmap(mapDot, dotPositions[j][0] * 10, dotPositions[j][1] * 10, null);
                }
                break;
            case 6:
                // Upgrade screen, on slot 0 only. Rows k = 0..2 sit 120 pixels apart, so row 1
                // puts the rate box at y 191, the upgrade icon at 274 and the fill icons at y 241,
                // starting at x 206 and stepping 34.
                if (i == 0) {
                    paint.setTextAlign(Align.CENTER);

                    canvases[i].drawBitmap(coinIcon, 0, 30, paint);

                    paint.setColor(greenColor);
                    // Each number is drawn twice: green one pixel right and down, then white on
                    // top, which gives a shadowed look used throughout.
                    canvases[i].drawText("" + game.wallet, 300, 78, paint);
                    paint.setColor(Color.WHITE);
                    canvases[i].drawText("" + game.wallet, 299, 77, paint);
                    canvases[i].drawBitmap(fuelBar, 0, 100, paint);
                    canvases[i].drawBitmap(boostBar, 0, 220, paint);
                    canvases[i].drawBitmap(bulletBar, 0, 340, paint);

                    paint.setTextSize(28);
                    for (int k = 0; k < 3; k++) {
                        canvases[i].drawBitmap(rateBox, 330, k * 120 + 71, paint);
                        canvases[i].drawBitmap(upgradeIcon, 315, k * 120 + 154, paint);

                        for (int j = 0; j < game.player.upgradeLevels[game.player.selectedCar][k]; j++)
                            canvases[i].drawBitmap(fillIcon, j * 34 + 206, k * 120 + 121, null);

                        int cost = game.player.upgradeCost(k);
                        // Only a level above 5 shows "Full": level 6 shows it, while level 5 still
                        // shows the cost computed above.
                        if (game.player.upgradeLevels[game.player.selectedCar][k] > 5) {
                            paint.setColor(Color.rgb(0, 150, 0));
                            canvases[i].drawText("Full", 396, k * 120 + 113, paint);
                            paint.setColor(Color.WHITE);
                            canvases[i].drawText("Full", 395, k * 120 + 112, paint);
                        } else {
                            {
                                paint.setColor(Color.rgb(0, 150, 0));
                                canvases[i].drawText("" + cost, 396, k * 120 + 113, paint);
                                paint.setColor(Color.WHITE);
                                canvases[i].drawText("" + cost, 395, k * 120 + 112, paint);
                            }
                        }
                    }
                }
                break;
            case 4:
                // Car screen, on slot 0 only. Four bars, including damage, sit 65 pixels apart,
                // and they and their fill icons are hidden in challenge mode.
                if (i == 0) {
                    paint.setTextAlign(Align.CENTER);

                    canvases[i].drawBitmap(coinIcon, 0, 35, paint);
                    if (!game.player.challengeMode) {
                        canvases[i].drawBitmap(fuelBar, 0, 100, paint);
                        canvases[i].drawBitmap(boostBar, 0, 165, paint);
                        canvases[i].drawBitmap(bulletBar, 0, 230, paint);
                        canvases[i].drawBitmap(damageBar, 0, 295, paint);

                        for (int k = 0; k < 4; k++) {
                            for (int j = 0; j < game.player.upgradeLevels[game.player.selectedCar][k]; j++)
                                canvases[i].drawBitmap(fillIcon, j * 34 + 215, k * 65 + 121, null);
                        }
                    }
                    // A price of 0 or less draws nothing, so an owned or free car shows no number.
                    if (game.player.carPrices[game.player.selectedCar] > 0) {
                        paint.setColor(Color.rgb(0, 150, 0));
                        canvases[i].drawText("" + game.player.carPrices[game.player.selectedCar], 251, 421, paint);
                        paint.setColor(Color.WHITE);
                        canvases[i].drawText("" + game.player.carPrices[game.player.selectedCar], 250, 420, paint);
                    }
                    paint.setColor(Color.rgb(0, 150, 0));
                    canvases[i].drawText("" + game.wallet, 300, 82, paint);
                    paint.setColor(Color.WHITE);
                    canvases[i].drawText("" + game.wallet, 299, 81, paint);
                }
                break;
            // This empty block falls through to case 8, so the game-over and finish screens share
            // one layout and differ only in the banner chosen below.
            case 3: {
            }
            case 8:
                canvases[i].drawBitmap(backdrop, 0, 0, paint);
                if (SoundManager.gameState == 8) canvases[i].drawBitmap(congratBanner, 0, 40, paint);
                else canvases[i].drawBitmap(overBanner, 0, 40, paint);

                canvases[i].drawBitmap(newBanner, 0, 150, paint);
                canvases[i].drawBitmap(bestBanner, 0, 230, paint);
                canvases[i].drawBitmap(coinIcon, 35, 310, paint);

                paint.setColor(Color.rgb(0, 150, 0));
                // The cast truncates, so a distance of 123.9 shows as 123.
                canvases[i].drawText("" + (int) game.distance, 331, 196, paint);
                // In challenge mode this row shows bestEndlessDistance instead of bestDistance.
                canvases[i].drawText("" + (game.player.challengeMode ? game.bestEndlessDistance : game.bestDistance), 331, 276, paint);
                canvases[i].drawText("" + game.wallet, 331, 356, paint);
                paint.setColor(Color.WHITE);
                canvases[i].drawText("" + (int) game.distance, 330, 195, paint);
                canvases[i].drawText("" + (game.player.challengeMode ? game.bestEndlessDistance : game.bestDistance), 330, 275, paint);
                canvases[i].drawText("" + game.wallet, 330, 355, paint);
                break;
            case 2:
                if (i == 0) {
                    // Race HUD. With fuel left it shows distance, lives and either the wallet or
                    // the multiplier. With no fuel it shows only the message, centred at x 256 of
                    // the 512-pixel slot because alignment is still CENTER from the reset at the
                    // top.
                    if (game.player.fuel > 0) {
                        paint.setTextAlign(Align.RIGHT);

                        paint.setColor(Color.rgb(0, 150, 0));
                        canvases[i].drawText("" + (int) game.distance, 510, 133, paint);
                        paint.setColor(Color.WHITE);
                        canvases[i].drawText("" + (int) game.distance, 511, 132, paint);

                        // Life icons step leftwards from x 495, so three lives draw at 495, 477
                        // and 459.
                        for (int j = 0; j < game.player.lives; j++)
                            canvases[i].drawBitmap(lifeIcon, 495 - j * 18, 150, null);


                        if (!game.player.challengeMode) {
                            paint.setTextAlign(Align.LEFT);

                            paint.setColor(Color.rgb(0, 150, 0));
                            canvases[i].drawText("" + game.wallet, 1, 133, paint);
                            paint.setColor(Color.WHITE);
                            canvases[i].drawText("" + game.wallet, 2, 132, paint);
                        }

                        else {
                            // Size 50 stays in effect until the next drawHud resets it. A
                            // stage of 2 shows "3x".
                            paint.setTextSize(50);
                            paint.setTextAlign(Align.LEFT);

                            paint.setColor(Color.rgb(0, 150, 0));
                            canvases[i].drawText((1 + game.player.stage) + "x", 226, 122, paint);
                            paint.setColor(Color.WHITE);
                            canvases[i].drawText((1 + game.player.stage) + "x", 225, 120, paint);
                        }
                    } else {

                        paint.setColor(Color.BLACK);
                        canvases[i].drawText("Fuel Empty", 257, 481, paint);
                        paint.setColor(Color.WHITE);
                        canvases[i].drawText("Fuel Empty", 256, 480, paint);
                    }
                }
                // Slot 1 shows only the coins collected in the race, centred at x 128, the middle
                // of its 256-pixel width.
                if (i == 1) {
                    paint.setTextAlign(Align.CENTER);

                    paint.setColor(Color.rgb(0, 150, 0));
                    canvases[i].drawText("" + game.player.raceCoins, 128, 33, paint);
                    paint.setColor(Color.WHITE);
                    canvases[i].drawText("" + game.player.raceCoins, 127, 31, paint);
                }
                break;
        }

        // Runs for every state, so the sprite always shows what was just drawn, or nothing.
        textures[i].a(bitmaps[i]);
        game.f().c(textures[i]);
	}
	
	/**
	 * Always draws on slot 2. i picks the frame modulo 16, so i = 18 shows frame 2. The frame is
	 * drawn unscaled at the origin, so a 512-pixel sheet gives 128-pixel frames that exactly fill
	 * the 128x128 slot.
	 */
	public void drawBlast(int i, int offset, int mode) {
		canvases[2].drawColor(Color.TRANSPARENT, Mode.CLEAR);
		paint.setTextAlign(Align.CENTER);
		canvases[2].drawBitmap(blastFrames[i%16], 0, 0, paint);
		textures[2].a(bitmaps[2]);
		game.f().c(textures[2]);
	}
}
