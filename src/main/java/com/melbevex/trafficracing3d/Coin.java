/*
 * Holds one coin sprite and a returning flag: reset puts the sprite at (x, 1.5, z) and clears the
 * flag, and race calls advance every frame, which adds SoundManager.speed to f() while f() is
 * below 0.
 */
package com.melbevex.trafficracing3d;

import org.rajawali3d.e_2;

public class Coin {
	e_2 sprite;
	boolean returning;
	
	void reset(float x, float z) {
		sprite.a(x, 1.5, z);
		returning = false;
	}
	
	/**
	 * Returns true only while f() is below 0 and the coin is not returning. While returning, d()
	 * moves 0.2 further from zero per call.
	 */
	boolean advance(int i) {
		if(sprite.f()<0) {
			sprite.c(sprite.f() + SoundManager.speed );
			
			sprite.b(90.0, i, i*5);
			
			sprite.e(sprite.f()<0);
			
			if(returning) {
				if(sprite.d()>0) sprite.a(sprite.d()+0.2); // x moving speed
				else sprite.a(sprite.d()-0.2);
				sprite.b(sprite.e()+1);
				return false;
			} else {
				return true;
			}
		} else return false;
	}
}
