/*
 * Runs one traffic car and its shadow sprite by mode. spawn resets position, speed factor, mode,
 * steer and texture; onHit swaps in another bitmap and sets mode 4 or 5; update then moves the car
 * on each call by a step picked from mode, and mode 0 also eases steer toward zero.
 */
package com.melbevex.trafficracing3d;

import android.graphics.Bitmap;

import org.rajawali3d.e_2;

public class Car {
	
	public Car(org.rajawali3d.i.b spr){
		shadow=spr;
		shadow.b(0, 0, 90);
		shadow.b(false);
		shadow.a(-100,100, -100);
		
	}
	e_2 model;
	
	int mode=0;
	float speed=1f;
	Bitmap carBitmap;
	org.rajawali3d.f.d.o carTexture;
	org.rajawali3d.i.b shadow;
	float steer=0;

 int turnCounter=0;
	
	void update(){
		// Acts only while model.f() is at most SoundManager.nearZ; beyond that, car and shadow are
		// hidden.
		if(model.f()<=SoundManager.nearZ){
			
			model.e(true);
			shadow.e(true);
				
				// Modes 1 to 3 step by a fixed 0.5; the ifs have no braces, so the model.b line
				// below runs for all three modes.
				if(mode>0&mode<4){
					model.c(model.f()+0.5);
					
					if(mode==2)
					model.a(model.d()+0.1);
					if(mode==3)
						model.a(model.d()-0.1);
						model.b(model.e()+0.7);
					
					
					model.f(turnCounter-=5);shadow.e(false);}
			
			else		if(mode>3){
						model.c(model.f()+SoundManager.speed*speed);
						
						if(mode==4){
						model.a(model.d()+0.1);
						model.d(turnCounter-=10);
						}
						if(mode==5){
							model.a(model.d()-0.1);
							model.e(turnCounter+=10);
						}
							model.b(model.e()+0.7);
							
							
							shadow.e(false);}
				else{
					model.c(model.f()+SoundManager.speed*speed);
					shadow.c(model.f()+0.2);
					
					
				if(model.f()>-60){
				// Steer decays by 0.1 per call and clamps at zero: -0.25 goes to -0.15, then
				// -0.05, then 0.05, which is clamped to 0.
				if(steer!=0)	
				if(steer<0){
						if(model.d()<4.7){
					model.a(model.d()+0.1);
					shadow.a(model.d());
						}
					steer+=0.1f;
					if(steer>0)
					steer=0;
				}	
					if(steer>0){
						if(model.d()>-4.7){
						model.a(model.d()-0.1);
						shadow.a(model.d());
						}
						steer-=0.1f;
						if(steer<0)
						steer=0;
					}
				
				
				
				}}
			
			
			}
						
			else 		{
				model.e(false);
				shadow.e(false);
			}
						
		
		
		
	}
	
	
void spawn(RacingRenderer r1,double x, double y, int index){
		
		model.b(true);
		
		model.a(x, 0.1, y);
		this.shadow.a(model.c());
		
		shadow.b(0.2);
		
		// nextInt(5) gives 0 to 4, so speed ranges from 0.6 to 1.0; a draw of 3 gives 0.9.
		speed=0.6f+ SoundManager.random.nextInt(5)*0.1f;
		
		model.b(0, 0f, 90);
		model.g(0.12);
		
		shadow.d(SoundManager.carSizes[index%10][0],1, SoundManager.carSizes[index%10][1]);
		
		
		
		mode=0;
		turnCounter=0;
		
		carTexture.a(carBitmap);
		r1.f().c(carTexture);
		
			steer=0;
	   }
		
void onHit(RacingRenderer r1, Bitmap b){
	
		
		model.b(true);
		
		carTexture.a(b);
		r1.f().c(carTexture);
		
		// A value of exactly 0 selects mode 5.
		if(model.d()>0)
		     mode=4;
		else
			mode=5;

	   }
	}
