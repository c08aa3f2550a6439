package com.galsaria.gunslugs;

// This file is an excerpt of the Monster class. It holds the init routine, which resets the
// monster's state and sets its size, offsets, speed, energy and AI state for each type.
// Members used here but declared elsewhere in the class:
//   myCanvas (random number source, used through getRandom)
public class Monster {
	int x, y;
	int floatX, floatY;
	int w, h;
	int xOffset, yOffset;
	int xSpeed, ySpeed;
	int yIncrease;
	int rotation;
	int animSpeed, animDelay, animIncrease;
	int myType;
	int subType;
	int SpriteSet;
	int aiState, aiCountDown;
	int energy, maxEnergy;
	int myDirection;
	int maxSpeed;
	int fireDelay;
	int wasHit;
	boolean visible;
	int alpha;
	boolean hasPlayer;
	boolean atEdge;
	boolean died;
	int gotPlayerId;
	boolean deleted = true;

	int renderPass;
	int[] myParts;
	boolean doMoveSound, doHitSound, doShoot, doExplodeSound, doFallSound, doLandSound;

	int startX, startY;
	int targetX, targetY;

	int[] chatOrder = new int[20];

	
	/**
	 * Resets every per-spawn field and then applies per-type size, sprite offset, speed, energy
	 * and AI state. By default aX and aY are scaled by 16 (x>>4 is later used as a map tile
	 * index), but several types take them as raw pixels instead.
	 */
	public void init(int mType, int aX, int aY, int mSpriteSet, int mSubType, TileMap myWorld) {
		// A recycled slot may still hold values from its previous use, so everything read later is
		// reset here. Fields a type does not set, such as chatOrder entries, keep older values.
		deleted = false;
		gotPlayerId = -1;
		renderPass = 2;
		myType = mType;
		subType = mSubType;
		x = aX<<4; y = aY<<4;		
		
		startX = x; startY = y;
		targetX = x; targetY = y;

		rotation = 0;
		xSpeed = 0;
		ySpeed = 0;
		
		SpriteSet = mSpriteSet;
		visible = true;
		alpha = 255;
		aiState = 0;
		wasHit = 0;
		
		died = false;
		hasPlayer = false;
		
		doHitSound = false;
		doShoot = false;
		doMoveSound = false;
		doExplodeSound = false;
		doFallSound = false;
		doLandSound = false;
		
		energy = 0;
		maxEnergy = 0;
		
		fireDelay = 0;

		switch(myType) {
			case 0:
				x = aX;
				y = aY;
				// Default countdown for sub-types without an override. Sub-types 0 and 1 replace
				// it with 96.
				aiCountDown = 256;
				switch(subType) {
					case 0:
						w = 12; h = 9;
						xOffset = 0; yOffset = 12;
						aiCountDown = 96;
						break;
					case 1:
						w = 13; h = 12;
						xOffset = 0; yOffset = 0;
						aiCountDown = 96;
						break;
					case 2:
						w = 12; h = 7;
						xOffset = 0; yOffset = 24;					
						break;
					case 3:
						w = 11; h = 6;
						xOffset = 24; yOffset = 24;
						break;
					case 4:
						w = 10; h = 7;
						xOffset = 46; yOffset = 24;
						break;
					case 5:
						w = 7; h = 5;
						xOffset = 44; yOffset = 16;
						break;
					case 6:
						w = 10; h = 4;
						xOffset = 0; yOffset = 31;
						break;
					case 7:
						w = 11; h = 3;
						xOffset = 20; yOffset = 31;
						break;
					case 8:
						w = 11; h = 6;
						xOffset = 43; yOffset = 31;
						break;
				}
				ySpeed = -16;
				break;
			case 2:
				w = 12; h = 12;
				xOffset = 0; yOffset = 0;
				aiState = 0;
				
				ySpeed = 32;
				energy = 1+myCanvas.getRandom(2);
				maxSpeed = 32;
				
				// The column within a 16-step cycle staggers the first shot, e.g. aX=37 gives
				// 5<<4=80.
				fireDelay = (aX % 16) << 4;
				// A negative aX marks raw, unscaled coordinates. The delay is recomputed from -aX
				// because Java's % keeps the sign, e.g. -37 % 16 is -5.
				if (aX < 0) {
					x = -aX; y = -aY;
					fireDelay= (-aX % 16) << 4;
				}
				aiState = 700;
				
				switch(subType) {
					case 2:
						maxSpeed = 24;
						energy = 4;
						aiState = 700;
						break;
					case 3:
						energy = 4;
						aiState = 701;
						visible = false;
						maxSpeed = 16;
						break;
					case 4:
						energy = 3;
						maxSpeed = 40;
						break;
				}
				break;
			case 3:
				w = 12; h = 12;
				xOffset = 0; yOffset = 0;
				aiState = 0;
				
				ySpeed = 32;
				energy = 1 + myCanvas.getRandom(2);
				maxSpeed = 32;
				// By default the sub-type doubles as yIncrease. The cases below override it.
				yIncrease = subType;				
				aiState = 700;
				
				switch(subType) {
					case 10:
						yIncrease = 0;
						aiCountDown = 0;
						// Each chat list ends at its first negative entry. Readers must stop there
						// because entries past it may be left over from an earlier init.
						chatOrder[0] = 10; chatOrder[1] = 11; chatOrder[2] = 12; 
						chatOrder[3] = -2;
						break;
					case 11:
						yIncrease = 1;
						aiCountDown = 0;
						chatOrder[0] = 15; chatOrder[1] = 16; chatOrder[2] = 17; 
						chatOrder[3] = -3;
						break;
					case 12:
						aiCountDown = 0;
						yIncrease = 2;
						chatOrder[0] = 18; chatOrder[1] = 19; chatOrder[2] = 20; chatOrder[3] = 21; chatOrder[4] = -1; 
						break;
					case 13:
						aiCountDown = 0;
						yIncrease = 3;
						chatOrder[0] = 22; chatOrder[1] = -1;
						break;
					case 14:
						aiCountDown = 0;
						yIncrease = -1;
						chatOrder[0] = 23; chatOrder[1] = 24; chatOrder[2] = 25; chatOrder[3] = 24; chatOrder[4] = 26; chatOrder[5] = 24; chatOrder[6] = -1; 
						visible=false;
						aiState = 1;						
						break;
					case 15:
						aiCountDown = 0;
						yIncrease = 4;
						chatOrder[0] = 27; chatOrder[1] = 28; chatOrder[2] = -1; 
						break;
					case 16:
						yIncrease = 5;
						aiCountDown = 0;
						chatOrder[0] = 29; chatOrder[1] = -1; 
						break;
					case 17:
						yIncrease = 6;
						aiCountDown = 0;
						chatOrder[0] = 31; chatOrder[1] = 32; chatOrder[2] = 33; chatOrder[3] = -1; 
						break;
					case 18:
						yIncrease = 7;
						aiCountDown = 0;
						chatOrder[0] = 34; chatOrder[1] = -1; 
						break;
					case 999:
						aiState = 3;
						aiCountDown = 45;
						visible = false;
						break;
				}
				
				if (subType >= 100 && subType <= 107) {
					// Sprite columns are 11 wide, e.g. sub-type 103 gives xOffset 193.
					xOffset = 160+(subType-100)*11;
					yOffset = 11;
					w=11; h=12;
					aiCountDown = 64;
					if (subType == 106) aiCountDown = 2;
					aiState = 800;
					x = aX;
					y = aY;
				}
				
				// A negative aX keeps the raw negative coordinates rather than the scaled ones.
				if (aX < 0) {
					x = aX;
					y = aY;
				}
				break;
			case 4:			
				w = 12; h = 16;
				xOffset=25; yOffset=0;				
				aiCountDown = 24;
				energy = 0;
				if (subType == 999) {				
					visible=false;
					aiState = 999;
				}
				break;
			case 5:
				w = 48; h = 16;
				xOffset=208; yOffset=0;
				break;
			case 6:
				x = aX;
				y = aY;
				w=8; h=8;
				xOffset=12; yOffset=16;
				animSpeed=2;
				ySpeed = -(24+myCanvas.getRandom(24));
				// Subtracting 4 before the shift lets the horizontal speed be negative.
				xSpeed = (myCanvas.getRandom(8) - 4) << 4;
				aiCountDown = 96;
				aiState = 0;
				
				if (subType == 1) {
					ySpeed = 0;
					aiState = 1;
					y = aY << 4;
					x = aX << 4;
				}
				
				break;
			case 7:
				w = 80; h=120;
				y -= 120;
				xOffset=0; yOffset=0;
				energy = 12;
				break;
			case 8:
				w = 34; h=64;
				x += 46;
				y -= 64;
				xOffset=46; yOffset=56;
				renderPass=3;
				break;
			case 9:
				w = 15; h=12;
				xOffset=0; yOffset=0;
				
				yIncrease = -8;
				energy = 2;
				maxSpeed = 40;
			
				break;

			case 10:
				animDelay = 0;
				switch(subType) {
					case 0:
						xSpeed = 128;
						ySpeed = 32;
						w=64; h=32;
						xOffset=0; yOffset=0;
						aiState = 0;
				
						visible=false;
						x = aX;
						y = aY;
						energy = 16;
					
						break;
					case 1:
						xSpeed = 0;
						ySpeed = 0;
						// Rounds y down to a multiple of 16 and adds 4, e.g. 37 becomes 36. It is
						// taken before y is raised by 48, so the target stays at the spawn row.
						targetY = (y>>4<<4)+4;
						targetX = x;
						w=64; h=32;
						
						xOffset=0; yOffset=54;
						
						aiState = 10;
						y -= 48;
						visible = false;
						aiCountDown = 64;
						energy = 999;
						break;
					case 2:
						xSpeed = 128;
						ySpeed = 32;
						w=64; h=32;
						xOffset=96; yOffset=149;
						aiState = 0;
				
						visible=false;
						x = aX;
						y = aY;
						energy = 16;
						break;
				}
				break;
			case 11:
				w=16; h=16;
				xOffset=160; yOffset=149;
				myDirection=1;
				aiState=0;
				// The resting height is saved before the 13-pixel drop.
				targetY = y;
				y += 13;
				visible=false;
				
				energy = 4;
				fireDelay=subType<<6;
				
				break;
			case 12:
				w=16; h=7;
				y += 9;
				xOffset=64; yOffset=0;
				aiState=0;
				animSpeed=32;
				break;
			case 13:
				if (subType == 0) {
					w=32; h=22;
					xOffset=0; yOffset=32;
					y-=6;
				} else {
					w=12; h=12;
					xOffset=0; yOffset=24;
					x += 14;
					y -= 4;
					aiState=1;
					energy = 8;
				}
				break;
			case 14:
				w=16; h=16;
				xOffset=32; yOffset=38;
				aiState=0;
				aiCountDown = 1;
				atEdge = false;
				
				if (subType == -99) {
					xOffset=225; yOffset=118;
					aiState=20;
					energy=999;
				} else
				if (subType < 0) {
					w=22; h=16;
					xOffset=64; yOffset=71;
					aiState=10;
					energy=16;
				}
				break;
			case 15:
				renderPass = 0;
				startX = aX; startY = aY;
				switch (subType) {
					case 0:
						w=80; h=69;
						// Lifts the sprite so its bottom sits 17 pixels below the spawn point,
						// e.g. h=69 moves y up by 52.
						y -= h-17;
						xOffset=0; yOffset=0;
						aiState = 0;
						fireDelay = 0;
						break;
					case 1:
						w=160; h=54;
						y -= h-17;
						xOffset=80; yOffset=0;
						aiState = 0;
						fireDelay = 0;						
						break;
					case 2:
						w=23; h=21;
						x -= 4;
						y -= h-16;
						xOffset=80; yOffset=55;
						aiState = 0;
						fireDelay = 0;						
						aiCountDown=32;						
						break;
					case 3:
						w=80; h=50;
						y -= h-17;
						xOffset=0; yOffset=20;
						aiState = 0;
						fireDelay = 0;
						aiCountDown = 1;
						targetX = 103;
						targetY = 55;
						break;
					case 4:
						w=80; h=50;
						y -= h-17;
						xOffset=0; yOffset=20;
						aiState = 0;
						fireDelay = 0;
						aiCountDown = 2;
						// After its own countdown and target are set, sub-type 4 is rewritten to
						// 3, so later code handles it as 3.
						subType = 3;
						targetX = 167;
						targetY = 55;
						break;
					case 5:
						w=80; h=50;
						y -= h-17;
						xOffset=0; yOffset=20;
						aiState = 0;
						fireDelay = 0;
						aiCountDown = 1;
						targetX = 168;
						targetY = 55;
						break;
				}
				break;

			case 16:
				if (subType == 0 || subType == 1) {
					w=16; h=16;
					xOffset = 32; yOffset = 48;					
					// startX and startY hold tile coordinates here, so targetX and targetY end up
					// in tiles, not pixels.
					startY = y>>4;
					startX = x>>4;
					// scan down to the first solid tile
					while(!myWorld.isSolid(startX, startY) && startY<11) {
						startY++;
					}
					targetY = startY-1;
					// startY is restored to the spawn row because the scan moved it.
					startY = y>>4;
					
					if (subType == 1) {
						aiState = 1;
					} else aiState = 0;

				} else {
					h=16; w=16;
					xOffset = 32; yOffset = 64;
					startY = y>>4;
					startX = x>>4;
					// scan right to the first solid tile
					while(!myWorld.isSolid(startX, startY) && startX<196) {
						startX++;
					}
					targetX = startX-1;
					startX = x>>4;
					
					if (subType == 3) {
						aiState = 1;
					} else aiState = 0;
				}
				aiCountDown = 0;
				visible=false;
				break;
				
			case 17:
				w=12; h=12;
				xOffset=80; yOffset=0;
				xSpeed=0;
				energy = 4;
				
				aiState=0;
				if (subType == 999) {
					x = aX;
					y = aY;
				}
				break;
				
			case 18:
				w=32; h=32;
				xOffset=0; yOffset=86;
				// For this type startX and startY hold a sprite-sheet origin, not a position.
				startX = 0; startY = 86;
				
				switch(subType) {
					case 0:
						energy = 16;
						aiState = 0;
						myDirection=-1;
						fireDelay=384;
						break;
					case 1:
						energy = 64;
						aiState = 10;
						myDirection = 1;
						x = aX;
						y = aY;
						break;
					case 2:
						startX = 96; startY = 118;
						xOffset=96; yOffset=118;
						energy = 16;
						aiState = 0;
						myDirection=-1;
						fireDelay=384;
						break;
				}
				aiCountDown=0;
				break;
				
			case 19:
				w=14; h=16;
				xOffset=65; yOffset=54;
				aiState=0;
				energy=2;
				
				if (subType==999) {
					x = aX;
					y = aY;
				}
				break;

			case 20:				
				w=47; h=16;
				// Frames are 48 apart but only 47 wide, e.g. sub-type 2 starts at 96.
				xOffset = subType*48; yOffset = 118;
				y += 16;
				aiState=0;
				energy = 48;
				targetY = y;
				renderPass = 1;
				visible = false;
				break;
				
			case 21:
				w=16; h=16;
				xOffset=128; yOffset=102;
				aiState=0;
				energy=4;
				
				xSpeed = -(1+myCanvas.getRandom(4)) << 4;
				ySpeed = -(8+myCanvas.getRandom(6)) << 4;
				
				if (subType == 1) {
					xSpeed = -48; ySpeed = -48;
				}
				break;
			case 22:
				// Each sub-type starts 16 pixels further right, e.g. 3 gives 48. Most of the cases
				// below replace this.
				yOffset=166; xOffset = subType<<4;
				w=16; h=26;
				y -= 10;
				targetX = -1;
				aiState = 0;
				wasHit = 0;
				switch(subType) {
					case 1: aiState=2; break;					
					case 4: aiState=99; break;
					case 5: aiState=10; break;
					case 6: w=20; h=31; y-=5; xOffset=0; yOffset=192; aiState=11; break;
					case 7: w=64; h=32; xOffset=0; yOffset=224; aiState=12; y-=6; break;
					case 8: w=15; h=14; xOffset=39; yOffset=192; aiState=13; y-=4; break;
					case 9: w=16; h=19; y-=5; xOffset=54; yOffset=192; aiState=14; break;
					case 10: w=20; h=31; xOffset=90; yOffset=192; aiState=15; y-=5; break;
					case 11: w=20; h=31; xOffset=110; yOffset=192; y-=5; aiState=16; break;
					case 12: w=20; h=31; xOffset=130; yOffset=192; y-=5; aiState=0; break;
					case 13: w=19; h=31; xOffset=150; yOffset=192; y-=5; aiState=17; break;
					case 14: w=19; h=31; xOffset=169; yOffset=192; y-=5; aiState=0; break;
					case 15: w=19; h=32; xOffset=188; yOffset=192; y-=5; aiState=18; break;
					case 16: w=19; h=32; xOffset=62; yOffset=224; y-=5; aiState=19; break;
					case 17: w=20; h=31; xOffset=82; yOffset=224; y-=5; aiState=0; break;
				}
				break;
			case 23:
				visible=false;
				aiState=0;
				aiCountDown=0;
				break;
			case 24:
				aiState=0;
				aiCountDown=0;
				xOffset = 80; yOffset = 38;
				w=9; h=3;
				break;
			case 25:
				w=10; h=10;
				y += 6;
				
				xOffset = 160 + (myCanvas.getRandom(2)*10); 
				yOffset = 165 + (myCanvas.getRandom(1)*10);
				
				aiState=0;
				aiCountDown=0;
				energy = 8;
				break;
			case 26:
				w=64; h=48;
				xOffset = 92; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=64;
				renderPass=0;
				targetY = y;
				y += 23;
				break;
			case 27:
				w=166; h=108;
				xOffset = 0; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=128;
				y -= 92;
				renderPass=2;
				break;
			case 28:
				w=128; h=80;
				xOffset = 0; yOffset=48;
				aiState=0;
				aiCountDown=0;
				energy=128;
				targetY = 39;
				y -= 64;
				renderPass=2;
				break;
			case 29:
				w=128; h=64;
				xOffset = 0; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=128;
				
				animDelay = 64;
				targetY = y + 16;
				// targetY is taken from the spawn height first. The sprite then starts at y=-128.
				y = -128;
				renderPass=2;
				break;
			case 30:
				w=128; h=112;
				xOffset = 0; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=128;
				y -= 96;
				renderPass=2;
				break;
			case 31:
				w=93; h=86;
				xOffset = 0; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=128;
				myDirection = -1;
				int i=6;
				// Clears parts 5 down to 0, so myParts must already hold at least 6 entries.
				while (--i >= 0) {
					myParts[i] = 0;
				}
				y=160;
				break;
			case 32:
				w=166; h=109;
				xOffset = 0; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=128;
				myDirection = -1;
				myParts[0] = 40;
				myParts[1] = 40;
				animIncrease = -1;
				// Taken from the spawn y before y is forced to 160, e.g. y=160 gives 67.
				targetY = y + 16 - 109;
				y = 160;
				break;
		}
		
		// Runs after the switch so every per-type position adjustment is included. The shift gives
		// 4 fractional bits, e.g. x=32 becomes floatX=512.
		floatX = x << 4;
		floatY = y << 4;
		// animDelay always ends equal to animSpeed. This replaces any value a case assigned, and
		// animSpeed itself is only set by some types.
		animDelay = animSpeed;
	}

}
