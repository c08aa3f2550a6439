package com.galsaria.gunslugs;

public class Monster {
	int floatX;
	int floatY;
	int w;
	int h;
	int x;
	int y;

	boolean onGround;
	boolean hitWall;
	boolean atEdge;
	
	int ySpeed;
	int xSpeed;
	int maxSpeed;
	
	int energy;
	
	boolean died;
	boolean doLandSound;

	public void checkOffWorld(TileMap myWorld, int ww) {
		if (x<(myWorld.worldOffset-64) || x>(myWorld.worldOffset+ww+64)) {
			died=true;
		}
	}
	public void doGravity(TileMap myWorld) {
		onGround=false;

		// Positions carry 4 fraction bits, so floatY 1000 gives y 62. Speeds are shifted by
		// slowMoFactor, so factor 1 halves movement.
		floatY+=(ySpeed>>myWorld.slowMoFactor);
		// Gravity adds 8 per tick only below 240, capping fall speed.
		if (ySpeed<240) ySpeed+=(8>>myWorld.slowMoFactor);
		y=floatY>>4;

		if (y+h<0) return;
		if (y>160) {
			y=176;
			floatY=(int)(y<<4);
			died=true;
		}

		if (ySpeed<0) {
			// Tiles are 16 pixels (>>4); the column sits at the horizontal centre.
			int cx=((int)(x+(w>>1)))>>4;
			 int cy=y>>4;

			 if (myWorld.isSolidBelow(cx, cy)) {
			 	y=(cy<<4)+16;
			 	floatY=(int)(y<<4);
			}
			
		} else {
			int cx=((int)(x+(w>>1)))>>4;
			int cy=(y+h)>>4;

			if (myWorld.isSolid(cx, cy)) {
				// Rebuild floatY with y, or the next tick would undo the snap.
				y=(cy<<4)-h;
				floatY=(int)(y<<4);

				// SOUND
				if (ySpeed>64) {
					myCanvas.fxAdd(x+4, y+4, 2, 0);
				} else if (ySpeed>8) {
					doLandSound=true;					
				}
				ySpeed=0;
				onGround=true;
			}
		}
	}
	public final void doHorizontal(TileMap maki, Player player) {
		hitWall=false;
		atEdge=false;

		floatX+=(xSpeed>>maki.slowMoFactor);
		x=floatX>>4;

		if (xSpeed<0) {
			int cx=x>>4;
			int cy1=(y+2)>>4;
			int cy2=((y+h)-2)>>4;

			if (onGround) {
				if (!maki.isSolid(cx, cy1)) {
					if (!maki.isSolid(cx-1,cy1+1)) {
						atEdge=true;
					}
				}
			}

			// Column 0 counts as a wall.
			if (cx==0 || maki.isSolidBelow(cx, cy1) || maki.isSolidBelow(cx, cy2)) {
				x=(cx<<4)+16;
				floatX=(int)(x<<4);
				hitWall=true;
			} 

			// look for a ground below
			if (onGround) {
				boolean ground=false;
				// Scans column cx down to row 11; with no ground, a living monster leaps after a
				// nearby grounded player or stops at the edge.
				while(cx>0 && cy1<11 && !ground) {
					if (maki.isSolid(cx, cy1)) {
						ground=true;
					}
					cy1++;
				}

				if (!ground && energy>0) {
					if (onGround && player.x>x-48 && player.onGround && player.y>=y && h<18){
							myCanvas.fxAdd(x+4, y+4, 2, 0);
							ySpeed=-64;
							xSpeed=-maxSpeed;
							onGround=false;
						} else {
						x=(cx<<4)+16;
						floatX=(int)(x<<4);
						hitWall=true;
						atEdge=true;
					}
				}
			}
		} else {
			int cx1=(x+w-2)>>4;
			int cx2=(x+16)>>4;
			int cy1=(y+2)>>4;
			int cy2=((y+h)-2)>>4;

			// trying to find the edge
			if (onGround) {
				if (!maki.isSolid(cx1, cy1)) {										// is solid on the next geometry ?			
					if (!maki.isSolid(cx1+1,cy1+1)) {								// is there something below the next geometry tile ?
						atEdge=true;
					}
				}
			}

			// Column 195 is the right-hand limit.
			if (cx2==195 || maki.isSolidBelow(cx2, cy1) || maki.isSolidBelow(cx2, cy2) || maki.isSolidBelow(cx1, cy1) || maki.isSolidBelow(cx1, cy2)) {
				x=(cx2<<4)-16;
				floatX=(int)(x<<4);
				hitWall=true;
			}

			// look for a ground below
			if (onGround) {
				boolean ground=false;
				while(cx2<195 && cy1<11 && !ground) {
					if (maki.isSolid(cx2, cy1)) {
						ground=true;
					}
					cy1++;
				}

				if (!ground && energy>0) {
					if (onGround && player.x<x+64 && player.onGround && player.y>=y && h<18){
							myCanvas.fxAdd(x+4, y+4, 2, 0);
							ySpeed=-64;
							xSpeed=maxSpeed;
							onGround=false;
						} else {
						x=(cx2<<4)-16;
						floatX=(int)(x<<4);
						hitWall=true;
						atEdge=true;
					}
				}
			} 

		}
	}
	public boolean checkHitPlayer(int _x, int _y) {
		if ((_x+12>=x) && (_x<=x+w)) {
			if ((_y+12>=y) && (_y<=y+h)) {
				return true;
			}
		}

		return false;
	}
}
