package com.galsaria.gunslugs;

/**
 * hitByBullet changes the monster's energy, state and motion according to myType. Most types
 * ignore bullets once aiState reaches 900, the value set when energy runs out.
 */
public class Monster {
	int	myType, myDirection, x, y, w, h, ySpeed, xSpeed, yIncrease, xOffset, yOffset, subType, aiState, aiCountDown, animIncrease, wasHit, energy, targetY;
	int[]	myParts;

	boolean died, doMoveSound, doExplodeSound;

	/**
	 * Applies a bullet hit to this monster, depending on the monster type.
	 * 
	 * @param myBullet
	 * @param myWorld
	 * @param myPlayer
	 * @return true when the bullet counts as a hit
	 */
    public final boolean hitByBullet(Bullets myBullet, TileMap myWorld, Player myPlayer) {
		// Bullet type 16 counts as a hit for every monster type and does nothing else.
		if (myBullet.myType == 16) {
			return true;
		}
		
		switch (myType) {
			case 2: {
				if (aiState < 900 && myBullet.myType != 6) {
					energy -= myBullet.energy;
					if (energy <= 0) {
						doExplodeSound = true;

						// Knockback follows the bullet's direction. The sprite offset depends on
						// both the bullet's direction and the monster's facing.
						if (myBullet.xSpeed < 0) {
							if (myDirection < 0) {
								xOffset = 72;
							}
							else {
								xOffset = 60;
							}
							
							xSpeed = -32;
							
							for (int i=4;--i>=0;) {
								myCanvas.fxAdd(x + 16, myBullet.y, 6, 1);
							}
						}
						else {
							if (myDirection < 0) {
								xOffset = 60;
							}
							else {
								xOffset = 72;
							}
							
							xSpeed = 32;
							
							for (int i=4;--i>=0;) {
								myCanvas.fxAdd(x, myBullet.y, 6, -1);
							}
						}
						
						myCanvas.fxAdd(x, y, 3, 0);
						
						myCanvas.fxAdd(x - 8, y - 16, 11, 1);
						myCanvas.monsterAdd(6, x, y, 3, 0);
						
						ySpeed = -32;
						
						yIncrease = -24;
						
						// The move sound plays only when the kill happens from state 0.
						if (aiState == 0) {
							doMoveSound = true;
						}
						
						aiState = 900;
						// Score is given only for bullets owned by 0 or 1.
						if ((myBullet.bOwner == 0) || (myBullet.bOwner == 1)) {
							myPlayer.addScore(5);
						}
					}
					
					return true;
				}
				return false;
			}
			
			case 7: {
				if (aiState < 900 && myBullet.myType != 6) {
					// The lower-left area blocks every bullet except type 4.
					if (myBullet.x < x + w - 32 && myBullet.y > y + 24 && myBullet.myType != 4) {
						return false;
					}
					
					energy -= myBullet.energy;
					wasHit = 0x4;
					
					if (energy <= 0) {
						doExplodeSound = true;
						aiCountDown = 3;
						
						for (int i=5;--i>=0;) {
							myCanvas.monsterAdd(6, x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 3, 0);
						}
						ySpeed = -32;
						aiState = 900;
						
						myPlayer.addScore(25);
						myCanvas.fxAdd(x + (w >> 1) - 11, y + h, 21, 25);
						if (myBullet.myType == 4) {
							myPlayer.addChain();
						}
						return true;
					}
					return true;
				}
				return false;
			}
			
			case 10: {
				if (aiState >= 1 && aiState <= 9) {
					energy -= myBullet.energy;
					if (energy <= 0) {
						doExplodeSound = true;
						
						aiState = 900;
						aiCountDown = 48;
						ySpeed = 0;
						
						myPlayer.addScore(55);
						myCanvas.fxAdd(x + (w >> 1) - 11, y + h, 21, 55);
						
						if (myBullet.myType == 4) {
							myPlayer.addChain();
						}
					}
					return true;
				}
				return false;
			}
			
			case 11: {
				if (myBullet.myType == 6) {
					return false;
				}
				
				// Every hit costs exactly 1 energy, whatever the bullet's energy.
				if (myBullet.bOwner == 0 || myBullet.bOwner == 1 || myBullet.bOwner == 3) {
					energy -= 1;
					myCanvas.fxAdd(x + myCanvas.getRandom(8), y + myCanvas.getRandom(8), 17, 0);
					myCanvas.fxAdd(x + myCanvas.getRandom(8), y + myCanvas.getRandom(8), 17, 0);
					myCanvas.fxAdd(x + myCanvas.getRandom(8), y + myCanvas.getRandom(8), 3, 0);
					
					if (energy <= 0) {
						aiState = 900;
						
						myPlayer.addScore(5);
					}
					return true;
				}
				return false;
			}
			
			case 12: {
				//bullet hits turret, make them shoot at you
				if (myBullet.myType != 4) {
					return false;
				}
				
				energy-=myBullet.energy;
				
				if (energy <= 0) {
					energy = 0;
					aiState = 2;//flipped
					aiCountDown = 128;
					doMoveSound = true;
					if (myBullet.myType == 4) {
						myPlayer.addChain();
					}
				}
				return true;
			}
			
			case 13: {
				// Bullets are ignored in state 0 and from state 900 on.
				if (aiState == 0 || aiState >= 900 || myBullet.myType == 6) {
					return false;
				}
				
				energy -= myBullet.energy;
				if (energy <= 0) {
					doExplodeSound = true;

					if (myBullet.xSpeed < 0) {
						if (myDirection < 0) {
							xOffset = 36;
						}
						else {
							xOffset = 24;
						}
						
						xSpeed = -32;
						
						for (int i=4;--i>=0;) {
							myCanvas.fxAdd(x + 16, myBullet.y, 6, 1);
						}
					}
					else {
						if (myDirection < 0) {
							xOffset = 24;
						}
						else {
							xOffset = 36;
						}
						
						xSpeed = 32;
						
						for (int i=4;--i>=0;) {
							myCanvas.fxAdd(x, myBullet.y, 6, -1);
						}
					}
					
					myCanvas.fxAdd(x, y, 3, 0);
					myCanvas.monsterAdd(6, x, y, 3, 0);
					myCanvas.monsterAdd(6, x, y, 3, 0);
					
					myCanvas.fxAdd(x - 8, y - 16, 11, 1);
					
					ySpeed = -32;
					
					yIncrease = -24;
					
					aiState = 900;
				}
				return true;
			}
			
			case 9: {
				if (aiState >= 900 || myBullet.myType == 6) {
					return false;
				}
				
				energy -= myBullet.energy;
				if (energy <= 0) {
					doExplodeSound = true;
					
					if (myBullet.xSpeed < 0) {
						if (myDirection < 0) {
							xOffset = 45;
						}
						else {
							xOffset = 30;
						}
						
						xSpeed = -32;
						
						for (int i=4;--i>=0;) {
							myCanvas.fxAdd(x + 16, myBullet.y, 6, 1);
						}
					}
					else {
						if (myDirection < 0) {
							xOffset = 30;
						}
						else {
							xOffset = 45;
						}
						
						xSpeed = 32;
						
						for (int i=4;--i>=0;) {
							myCanvas.fxAdd(x, myBullet.y, 6, -1);
						}
					}
					
					myCanvas.fxAdd(x, y, 3, 0);
					
					myCanvas.monsterAdd(6, x, y, 3, 0);
					myCanvas.monsterAdd(6, x, y, 3, 0);
					
					ySpeed = -32;
					
					yIncrease = -24;
					
					aiState = 900;
					
					myPlayer.addScore(10);
					myCanvas.fxAdd(x + (w >> 1) - 5, y + h, 21, 10);
				}
				return true;
			}
			
			case 14: {
				if (myBullet.myType == 6) {
					return false;
				}
				
				// player shots near the top pass over while the player is in cover
				if (myBullet.y < y + 6 && myPlayer.inCover && (myBullet.bOwner == 0 || myBullet.bOwner == 1)) {
					return false;
				}
				
				// A subType of -99 or below soaks up every bullet without losing energy.
				if (subType <= -99) {
					return true;
				}
				
				if (subType < 0) {
					// Only bullets owned by 0 or 1 do damage. Other owners are absorbed.
					if (myBullet.bOwner != 0 && myBullet.bOwner != 1) {
						return true;
					}
					
					energy--;
					myCanvas.fxAdd(x + myCanvas.getRandom(8), y + myCanvas.getRandom(8), 17, 0);
					myCanvas.fxAdd(x + myCanvas.getRandom(8), y + myCanvas.getRandom(8), 17, 0);
					
					if (energy <= 0) {
						aiState = 900;
					}
				}
				else {
					if (myBullet.bOwner != 0 && myBullet.bOwner != 1) {
						return true;
					}
					
					// A non-negative subType counts down player hits instead. Each hit past zero
					// moves xOffset on by 16, and it is done once xOffset passes 64.
					aiCountDown--;
					if (aiCountDown <= 0) {
						xOffset += 16;
						aiCountDown = 0;
						myCanvas.fxAdd(x + myCanvas.getRandom(8), y + myCanvas.getRandom(8), 17, 0);
						myCanvas.fxAdd(x + myCanvas.getRandom(8), y + myCanvas.getRandom(8), 17, 0);
						
						if (xOffset > 64) {
							aiState = 900;
						}
					}
				}
				return true;
			}
			
			case 15: {
				if (subType != 0) {
					return false;
				}
				if ((aiState <= 800) && (myBullet.myType == 17)) {
					aiState = 900;
					return true;
				}
				
				return false;
			}
			
			// With no guard, every bullet type counts. Each hit pushes the monster away from the
			// bullet and resets aiState to 1 unless energy runs out.
			case 17: {
				energy -= myBullet.energy;
				
				if (myBullet.xSpeed < 0) {
					xSpeed = 32;
				}
				else {
					xSpeed = -32;
				}
				
				aiState = 1;
				
				if (energy <= 0) {
					energy = 0;
					aiCountDown = 8;
					aiState = 2;
					
					myCanvas.fxAdd(x, y, 3, 0);
					if (myBullet.myType == 4) {
						myPlayer.addChain();
					}
				}

				return true;
			}
			
			case 16: {
				if (aiCountDown <= 0 && myBullet.myType == 6) {
					// Flips aiState between 0 and 1. The countdown of 8 blocks another flip until
					// aiCountDown is back at 0 or below. The method still returns false, so the
					// bullet does not count as a hit.
					aiState = 1 - aiState;
					aiCountDown = 8;
				}
				else {
					return false;
				}
				break;
			}
			
			case 18: {
				if (aiState >= 10) {
					return false;
				}
				energy -= myBullet.energy;
				
				if (energy <= 0) {
					energy = 0;
					aiCountDown = 8;
					
					if (aiState < 10) {
						aiState = 900;
						myPlayer.addScore(50);
						myCanvas.fxAdd(x + (w >> 1) - 5, y + h, 21, 15);
					}
					
					myCanvas.fxAdd(x, y, 3, 0);
					if (myBullet.myType == 4) {
						myPlayer.addChain();
					}
				}
				return true;
			}
			
			case 19: {
				if (myBullet.myType == 6 || aiState > 0) {
					return false;
				}
				// Bullets above y + 2 pass over the monster unless they are type 4.
				if (myBullet.y < y + 2 && myBullet.myType != 4) {
					return false;
				}
				
				energy -= 1;
				if (energy <= 0) {
					// Shifting by 4 turns pixel coordinates into 16-pixel tiles. For example, x =
					// 40 gives tile column 2.
					myWorld.setTile(x >> 4, y >> 4, 0);
					aiState = 1;
					doMoveSound = true;
					doExplodeSound = true;
					
					// Shifting by 5 multiplies by 32. A random 0 gives -32, 1 gives 0 and 2 gives
					// 32.
					xSpeed = (myCanvas.getRandom(3) - 1) << 5;
					ySpeed = -(32 * 5);
					myCanvas.fxAdd(x - 8, y + myCanvas.getRandom(h), 14, 0);
					if (myBullet.myType == 4)
					{
						myPlayer.addChain();
					}
				}
				return true;
			}
			
			case 20: {
				//bullet has hit, lets see if its really in the area
				if (myBullet.bOwner > 1) {
					return false;
				}
				
				// The hit box runs 128 pixels down from y rather than using h. Only bullets owned
				// by 0 or 1 count, and each does a fixed 8 damage.
				if ((myBullet.x > x + w || myBullet.x + myBullet.w < x) || (myBullet.y > y + 128 || myBullet.y + myBullet.h < y)) {
					return false;
				}
				
				if (myBullet.myType != 6 && aiState < 900) {
					myBullet.died = true;
					energy -= 8;
					
					if (energy <= 0) {
						aiState = 900;
						aiCountDown = 64;
						
						doExplodeSound = true;
						myCanvas.fxAdd(x - 8, y + myCanvas.getRandom(h), 14, 0);
						
						myPlayer.addScore(200);
						
						if (myBullet.myType == 4) {
							myPlayer.addChain();
						}
					}
					
					
					return true;
				}
				return false;
			}
			
			case 21: {
				if (myBullet.myType == 6) {
					return false;
				}
				
				energy -= myBullet.energy;
				
				if (energy <= 0) {
					doExplodeSound = true;
					
					myCanvas.fxAdd(x, y, 3, 0);
					myCanvas.monsterAdd(6, x, y, 3, 0);
					
					// Marks the monster died straight away, unlike the types that only move to
					// state 900.
					died = true;
					aiState = 999;
					
					myPlayer.addScore(10);
					myCanvas.fxAdd(x + (w >> 1) - 5, y + h, 21, 10);
				}
				return true;
			}
			
			case 25: {
				// The first test checks a 128-pixel band. A bullet that passes it but misses the w
				// by h box breaks out to the final return false.
				if (myBullet.y <= y + 128 && myBullet.y + myBullet.h >= y) {
					if ((myBullet.x > x + w || myBullet.x + myBullet.w < x) || (myBullet.y > y + h || myBullet.y + myBullet.h < y)) {
						break;
					}
					
					if (myBullet.myType == 6 || aiState >= 900) {
						return false;
					}

					energy--;

					myCanvas.fxAdd(x + myCanvas.getRandom(12) - 2, y + myCanvas.getRandom(12) - 4, 17, 0x05);
					// The first hit from state 0 makes the monster hop and move away from the side
					// the bullet came from.
					if (aiState == 0) {
						aiState = 2;
						aiCountDown = 48 + myCanvas.getRandom(64);
						ySpeed = -48;
						if (myBullet.x < x) {
							myDirection = 1;
							xSpeed = 32;
							yOffset = 165;
						}
						else {
							myDirection = -1;
							xSpeed = -32;
							yOffset = 175;
						}
					}
					if (energy <= 0) {
						died = true;
						aiState = 900;
						
						for (int i=4;--i>=0;) {
							myCanvas.fxAdd(x + myCanvas.getRandom(12) - 2, y + myCanvas.getRandom(12) - 4, 17, 0x05);
						}
					}
					return true;
				}
				return false;
			}
			
			case 26: {
				if (aiState >= 900 || myBullet.myType == 6) {
					return false;
				}
				
				
				energy -= myBullet.energy;
				
				if (energy <= 0) {
					doExplodeSound = true;
					
					for (int i=5;--i>=0;) {
						myCanvas.monsterAdd(6, x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 3, 0);
					}
					ySpeed = -32;
					aiState = 900;
					aiCountDown = 3;
					myPlayer.addScore(100);
					myCanvas.fxAdd(x + (w >> 1) - 16, y + h, 21, 100);
					
					return true;
				}
				return true;
			}
			
			case 27: {
				if (aiState < 900 && myBullet.myType != 6) {
					if (myBullet.y < y + 92 || myBullet.x > x + 30) {
						energy -= myBullet.energy;
						
						// Energy is not clamped here. One extra point is lost whenever worldAge is
						// a multiple of 5.
						if (myWorld.worldAge % 5 == 0) {
							energy--;
						}
						wasHit = 1;
						
						if (energy <= 0) {
							energy = 0;
							
							doExplodeSound = true;
							for (int i=5;--i>=0;) {
								myCanvas.monsterAdd(6, x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 3, 0);
							}
							myCanvas.fxAdd(x + 72, y + 33, 17, 2);
							aiState = 900;
							aiCountDown = 3;
							myPlayer.addScore(200);
							myCanvas.fxAdd(x + (w >> 1) - 16, y + h, 21, 200);
							return true;
						}
						return true;
					}
				}
				return false;
			}
			
			case 28: {
				if (aiState < 900 && myBullet.myType != 6) {
					// Only the top-right area can be hit, and only while targetY is at most 16.
					if (myBullet.y > y + 26 || myBullet.x < x + 44 || targetY > 0x10) {
						return false;
					}
					
					int preenergy = energy;
					
					wasHit = 1;
					energy -= myBullet.energy;
					
					// Below 64 energy, an extra point is lost whenever worldAge is a multiple of
					// 5.
					if ((energy < 64) && (myWorld.worldAge % 5 == 0)) {
						energy--;
					}
					
					myCanvas.fxAdd(x + 44, y, 3, 0);
					// The effect fires once, as energy drops below 64. For example, 70 minus a
					// bullet of 8 gives 62.
					if ((preenergy >= 64) && (energy < 64)) {
						myCanvas.fxAdd(x + 43, y, 17, 3);
						myCanvas.fxAdd(x + 43 + myCanvas.getRandom(16), y, 14, 0);
						
						doExplodeSound = true;
						
					}
					
					if (energy <= 0) {
						energy = 0;
						doExplodeSound = true;
						
						
						for (int i=5;--i>=0;) {
							myCanvas.monsterAdd(6, x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 3, 0);
						}
						aiState = 900;
						aiCountDown = 3;
						myPlayer.addScore(200);
						myCanvas.fxAdd(x + (w >> 1) - 16, y + h, 21, 200);
						return true;
					}
					return true;
				}
				
				return false;
			}
			
			case 29: {
				if (aiState < 900 && myBullet.myType != 6) {
					// A type 4 bullet is used up here. It shakes the world and puts the monster
					// back into state 7 with a countdown of 256.
					if (myBullet.y <= y + 44) {
						energy -= myBullet.energy;
						
						if (myBullet.myType == 4) {
							myCanvas.fxAdd(x + myCanvas.getRandom(w) - 16, y + 32, 14, 0);
							myBullet.died = true;
							myWorld.worldShake = 16;
							doExplodeSound = true;
							wasHit = myBullet.energy;
							
							for (int i=12;--i>=0;) {
								myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 17, 0);
							}
							aiCountDown = 0x100;
							aiState = 7;					
						}
						else {
							myCanvas.fxAdd(x + myCanvas.getRandom(w), y + 32, 3, 0);
						}
						
						if (energy <= 0) {
							energy = 0;							
	
							for (int i=5;--i>=0;) {
								myCanvas.monsterAdd(6, x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 3, 0);
							}

							aiState = 900;
							
							myPlayer.addScore(200);
							myCanvas.fxAdd(x + (w >> 1) - 16, y + h, 21, 200);
							return true;
						}
						return true;
					}
				}
				return false;
			}
			
			case 30: {
				// Damage is taken only in state 4, in the band from y + 55 to y + 102, at or right
				// of x + 18.
				if (aiState == 4 && myBullet.y >= y + 55 && !(myBullet.y > y + 102 | myBullet.x < x + 18)) {
					energy -= myBullet.energy;
					
					myCanvas.fxAdd(x + myCanvas.getRandom(w), y + 55 + myCanvas.getRandom(32), 3, 0);
					wasHit = 1;
					
					if (energy <= 0) {
						energy = 0;
						for (int i=5;--i>=0;) {
							myCanvas.monsterAdd(6, x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 3, 0);
						}
						
						aiState = 900;
						
						myPlayer.addScore(200);
						myCanvas.fxAdd(x + (w >> 1) - 16, y + h, 21, 200);						
						return true;
					}
					return true;
				}
				
				return false;
			}
			
			case 31: {
				// Bullets above y 80 are ignored. Two windows 64 pixels wide, at x - 64 and x +
				// 80, each hold three parts with right edges at 13, 26 and 39 pixels. A part takes
				// hits only while its value is 2 to 7, rising by one per hit until it reaches 8.
				// The first part still in range whose edge lies right of the bullet takes the hit.
				// With x = 200 the left window is 136..199, so a bullet at 145 is left of 149 and
				// hits part 0, or part 1 once part 0 is out of range.
				if (myBullet.y < 0x50) {
					return false;
				}
				int	locationHit = x - 64;
				
				if (myBullet.x >= locationHit && myBullet.x < locationHit + 64) {
					if ((myBullet.x <= locationHit+0xD && (myParts[0] > 0x01 && myParts[0] < 8))) {
						myParts[0] ++;
						wasHit = 1;
						return true;
					}
					
					if ((myBullet.x <= locationHit+0x1A && (myParts[1] > 0x01 && myParts[1] < 8))) {
						myParts[1] ++;
						wasHit = 1;
						return true;
					}
					
					if ((myBullet.x <= locationHit+0x27 && (myParts[2] > 0x01 && myParts[2] < 8))) {
						myParts[2] ++;
						wasHit = 1;
						return true;
					}
				}
				
				locationHit = x + (64 + 16);
				if (myBullet.x >= locationHit && myBullet.x < locationHit + 64) {					
					if ((myBullet.x <= locationHit+0xD && (myParts[3] > 0x01 && myParts[3] < 8))) {
						myParts[3] ++;
						
						wasHit = 1;
						return true;
					}
					
					if ((myBullet.x <= locationHit+0x1A && (myParts[4] > 0x01 && myParts[4] < 8))) {
						myParts[4] ++;
						wasHit = 1;
						return true;
					}
					
					if ((myBullet.x <= locationHit+0x27 && (myParts[5] > 0x01 && myParts[5] < 8))) {
						myParts[5] ++;
						wasHit = 1;
						return true;
					}
				}
				
				break;
			}
			
			case 32: {
				if (aiState < 6) {
					//TOP CORE
					if ((myBullet.y > y + 72 && myBullet.y < y + 98) && myParts[0] > 0) {
						int preenergy = energy;
						wasHit = 2;
						animIncrease = 0;
						energy -= myBullet.energy;
						myCanvas.fxAdd(x + myCanvas.getRandom(16), y + 82, 3, 0);
						myParts[0] -= myBullet.energy;

						// aiState moves to 6 only after both cores have been knocked out.
						if (myParts[0] <= 0) {
							myCanvas.fxAdd(x, y + 82, 17, 6);
							myCanvas.fxAdd(x + myCanvas.getRandom(16), y + 82, 14, 0);							
							doExplodeSound = true;
							aiCountDown = 24;
							if (myParts[1] == 0) {
								aiState = 6;
							}
						}
						return true;
					}
					
					//RIGHT CORE
					if ((myBullet.y > y + 51 && myBullet.y < y + 62) && (myBullet.x > x + 29) && myParts[1] > 0) {
						int preenergy = energy;
						wasHit = 2;
						animIncrease = 1;
						energy -= myBullet.energy;
						myParts[1] -= myBullet.energy;
						myCanvas.fxAdd(x + 26 + myCanvas.getRandom(16), y + 51, 3, 0);
						if (myParts[1] <= 0) {
							myCanvas.fxAdd(x + 26, y + 51, 17, 6);
							myCanvas.fxAdd(x + 26 + myCanvas.getRandom(16), y + 51, 14, 0);
							doExplodeSound = true;
							aiCountDown = 24;
							if (myParts[0] == 0) {
								aiState = 6;
							}
						}
						return true;
					}
				}
				else if (aiState < 7) {
					//HEAD
					if (!(myBullet.y < y + 23 || myBullet.y > y + 64)) {
						if (myBullet.x >= x + 64) {
							int preenergy = energy;
							wasHit = 2;
							energy -= myBullet.energy;
							myCanvas.fxAdd(x + 64 + myCanvas.getRandom(40), y + 23 + myCanvas.getRandom(40), 3, 0);
							// The head only moves the boss to state 7 when energy drops below 8.
							// Until then, hits wear energy down without changing state.
							if (preenergy >= 8 && energy < 8) {
								for (int i=4;--i>=0;) {
									myCanvas.fxAdd(x + 64, y + 23, 17, 7);
								}
								myCanvas.fxAdd(x + 70 + myCanvas.getRandom(16), y + 32, 14, 0);
								doExplodeSound = true;
								aiState = 7;
								aiCountDown = 24;
							}
							return true;
						}
						return false;
					}
				}
				else if (aiState > 6) {
					//BOSS IS SENSITIVE
					energy -= myBullet.energy;
					myCanvas.fxAdd(x + 64 + myCanvas.getRandom(40), y + 23 + myCanvas.getRandom(40), 3, 0);
					if (energy <= 0) {
						myCanvas.fxAdd(x + 70 + myCanvas.getRandom(16), y + 32, 14, 0);
						doExplodeSound = true;
						aiState = 900;
						aiCountDown = 24;
					}
					
					return true;
				}
				break;
			}
			
			default:
				break;
		}
		
		return false;
	}
}
