/*
 * Builds one textured sprite from the renderer's first bullet bitmap and adds it to the scene,
 * then animates it. attachTo hands it a game object, and each update steps it by 1 and swaps the
 * texture bitmap on every fourth counter value.
 */
package com.melbevex.trafficracing3d;

import org.rajawali3d.f.b_2;

public class BulletSprite {
	org.rajawali3d.f.d.o bulletTexture;
	org.rajawali3d.i.b bulletSprite;
	public BulletSprite(RacingRenderer game) {
		try {
			b_2 bulletMaterial = new b_2();
			bulletTexture = new org.rajawali3d.f.d.o("bullet", game.bulletBitmaps[0]);
			bulletMaterial.a(bulletTexture);
			bulletMaterial.a(0.0f);
			
			// Sprite size is the bitmap's pixel size divided by 24, so a 48x24 bitmap gives 2 by
			// 1.
			bulletSprite = new org.rajawali3d.i.b(game.bulletBitmaps[0].getWidth()/24f, game.bulletBitmaps[0].getHeight()/24f, 1, 1);
			bulletSprite.a(bulletMaterial);
			bulletSprite.c(true);
			bulletSprite.b(0.0, 0.0, 90.0);
			game.p().a(bulletSprite);
		} catch(Exception ex) {}
	}
	
	void attachTo(org.rajawali3d.g.a.a gameObj) {
		bulletSprite.a(gameObj);
		bulletSprite.b(1.0);
	}
	
	/**
	 * Returns true while bulletSprite.f() lies strictly between SoundManager.farZ and nearZ,
	 * lowering it by 1 per call. Otherwise returns false with no change.
	 */
	boolean update(RacingRenderer game, int counter) {
		if(bulletSprite.f()<SoundManager.nearZ && bulletSprite.f()>SoundManager.farZ) {
			bulletSprite.c(bulletSprite.f()-1);
			bulletSprite.e(bulletSprite.f()<SoundManager.nearZ && bulletSprite.f()>SoundManager.farZ);
			
			// Picks frame (counter/4)%4, so counter 20 shows frame 1 and the four frames repeat
			// every 16 counts.
			if(counter%4==0) {
				bulletTexture.a(game.bulletBitmaps[(counter/4)%4]);
				game.f().c(bulletTexture);
			}
		} else return false;
		
		return true;
	}
}
