/*
 * Keeps one level as a 196 by 11 grid held in two parallel arrays: map holds a collision code per
 * cell, and tilemap holds the graphic drawn there. A level is filled by setData, or by setTile,
 * put and cut followed by generate, which picks a graphic for each solid cell from which of its
 * neighbours are solid. A zone method can then add decorations, which are written only to tilemap.
 * Each frame, update counts down the screen shake and sets shakeR, which paint adds to the camera
 * offsets when it draws the visible cells. reinit clears a map for reuse, and copyWorld copies the
 * grids and the player and door state from another map.
 */
package com.galsaria.gunslugs;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galsaria.utils.Rect;

public class TileMap {

	// tiles are 16x16 pixels
	public static final int MAPWIDTH = 196;
	public static final int MAPHEIGHT = 11;
	// one spare row plus a few cells, so the bounds checks that allow y == MAPHEIGHT stay inside the array
	int map[] = new int[2364];
	/**
	 * Holds the tileset index plus one for each cell, so 0 draws nothing; paint takes 1 to 16 from
	 * the tileset's first row and 17 upward from its second.
	 */
	int tilemap[] = new int[2364];
	
	int level;
	int world;
	
	int worldActiveChyms;
	int worldOffset;
	int worldOffsetY;
	/**
	 * Frames of shake left; update counts it down and derives shakeR from it.
	 */
	int worldShake;
	/**
	 * Reset by reinit and raised by one on each update call.
	 */
	int worldAge;
	int lockScreen;
	boolean lockVertical;
	boolean CameraTakeOver;
	boolean CameraIsView;
	int lockVerticalValue;
	int softLock;
	/**
	 * Jitter for the current frame, added to both draw offsets in paint.
	 */
	int shakeR;
	
	boolean autoScroll;
		
	boolean inTutorial;
	boolean isCOOP;
	
	int playersAliveCount;
	int lastPlayerAlive;
	boolean isInDoor;
	int doorX;
	int doorY;
	
	int oldPlayerX;
	int oldPlayerY;
	int oldPlayer2X;
	int oldPlayer2Y;
	
	public static final int pNOPARALLAX = 0;
	public static final int pSIMPLE = 1;
	public static final int pFULL = 2;
	
	int worldParallaxType;
	
	//Slow-motion / freezing frames 
	boolean SlowMotion;
	int slowMoFactor;
	int slowMoCountdown;
	
	
	
	/**
	 * Every code from cTILE up counts for isSolid; only cTILE stops bullets; isSolidBelow leaves
	 * out cDOWNTILE.
	 */
	public static final int cEMPTY = 0;
	public static final int cTILE = 1;
	
	public static final int cNOBULLETBLOCK = 2;
	
	public static final int cDOWNTILE = 3;
	
	
	int sourceX = 0;
	int sourceY = 0;
	boolean isPlatformer;
	
/**
 * Scratch rectangles reused for each tile, so paint creates none per cell.
 */
private Rect dest = new Rect();
	private Rect src = new Rect();
	
	
	
	/**
	 * Copies only the first MAPWIDTH*MAPHEIGHT cells of both grids, so the spare row is not
	 * copied. Level, world, shake, slow-motion and camera-lock fields keep this map's own values.
	 */
	public final void copyWorld(TileMap oldMap){
		int index = MAPWIDTH*MAPHEIGHT;		
		while(--index >= 0){
			map[index] = oldMap.map[index];
			tilemap[index] = oldMap.tilemap[index];
		}
		
		worldOffset = oldMap.worldOffset;
		worldOffsetY = oldMap.worldOffsetY;
		
		oldPlayerX = oldMap.oldPlayerX;
		oldPlayerY = oldMap.oldPlayerY;
		oldPlayer2X = oldMap.oldPlayer2X;
		oldPlayer2Y = oldMap.oldPlayer2Y;
		doorX = oldMap.doorX;
		doorY = oldMap.doorY;
		
		isCOOP = oldMap.isCOOP;
		inTutorial = oldMap.inTutorial;
		autoScroll = oldMap.autoScroll;
		isPlatformer = oldMap.isPlatformer;
		lockVertical = oldMap.lockVertical;
		worldParallaxType = oldMap.worldParallaxType;
		playersAliveCount = oldMap.playersAliveCount;		
		
		
	}
	

	/**
	 * Clears the grid cells and resets the camera, shake and slow-motion state. level, world,
	 * isCOOP, lockVertical and the parallax type are left as they were.
	 */
	public final void reinit(){
		int index = MAPWIDTH*MAPHEIGHT;
		while(--index >= 0){
			map[index] = cEMPTY;
			tilemap[index] = cEMPTY;
		}
		
		//booleans
		inTutorial = false;
		SlowMotion = false;
		
		//Integers
		slowMoFactor = 0;
		slowMoCountdown = 0;
		worldOffset = 0;
		worldOffsetY = 0;
		worldShake = 0;
		lockScreen = -1;
		softLock = -1;
		shakeR = 0;
		CameraTakeOver = false;
		CameraIsView = true;
		isPlatformer = false;
		autoScroll = false;
		worldAge = 0;
	}
	
	
	/**
	 * Has no bounds check, so an x at or past MAPWIDTH wraps into the next row: (196,0) writes
	 * cell (0,1). An index outside the array throws.
	 */
	public final void setEmpty(int x, int y){
		setTile(x,y,cEMPTY);
		tilemap[x+y*MAPWIDTH] = 0;		
	}
	
	/**
	 * A door is a plain cTILE cell drawn with graphic 21, which is the second tileset row, column
	 * 21-1-16 = 4.
	 */
	public final void setDoor(int x, int y){
		setTile(x,y,cTILE);
		tilemap[x+y*MAPWIDTH] = 21;
	}
	
	
	public final void setTile(int x, int y, int blockChar){
		map[x+y*MAPWIDTH] = blockChar;
	}
	
	public final int getTile(int x, int y){
		return map[x+y*MAPWIDTH];
	}
	
	/**
	 * Reads data in the same row-major order as the grids and needs at least MAPWIDTH*MAPHEIGHT
	 * numeric strings; parseInt throws on any other text. Only values 1 to 16 mark a cell cTILE,
	 * and other values leave map as it was, so decorations never block.
	 */
	public final void setData(String[] data){
		for(int tx = 0; tx < MAPWIDTH; tx++){
			for(int ty = 0; ty < MAPHEIGHT; ty++){
				tilemap[tx+ty*MAPWIDTH] = Integer.parseInt(data[tx+ty*MAPWIDTH]);
				if (tilemap[tx+ty*MAPWIDTH]>0 && tilemap[tx+ty*MAPWIDTH]<17) map[tx+ty*MAPWIDTH] = cTILE;
			}
		}		
	}
	
	/**
	 * The bounds tests are part of the loop condition, so a region that starts off the grid clears
	 * nothing at all: cut(-2,3,5,1) leaves columns 0 to 2 untouched. put behaves the same way.
	 */
	public final void cut(int x, int y, int w, int h){
		for(int tx = x; tx < x+w && tx>=0 && tx<MAPWIDTH; tx++){
			for(int ty = y; ty < y+h && ty>=0 && ty<MAPHEIGHT; ty++){
				map[tx+ty*MAPWIDTH] = cEMPTY;
			}
		}
	}

	public final void put(int x, int y, int w, int h, int t){
		for(int tx = x; tx < x+w && tx>=0 && tx<MAPWIDTH; tx++){
			for(int ty = y; ty < y+h && ty>=0 && ty<MAPHEIGHT; ty++){
				map[tx+ty*MAPWIDTH] = t;
			}
		}
	}
	
	
	/**
	 * Lets y equal MAPHEIGHT and so reads the spare row, which no grid-wide loop here fills or
	 * clears. Cells off every other edge count as open.
	 */
	public final boolean isSolid(int x, int y){
		if (x<0 || y<0 || x>=MAPWIDTH ||  y>MAPHEIGHT) return false;
		if (map[x+y*MAPWIDTH] >= cTILE) return true;
		return false;
	}
	
	/**
	 * Only a plain cTILE cell stops a bullet; cNOBULLETBLOCK and cDOWNTILE cells do not.
	 */
	public final boolean isSolidBullet(int x, int y){
		if (x<0 || y<0 || x>=MAPWIDTH || y>MAPHEIGHT) return false;
		if (map[x+y*MAPWIDTH] == cTILE && map[x+y*MAPWIDTH] != cNOBULLETBLOCK) return true;
		return false;
	}
	
	/**
	 * Counts only codes 1 and 2, so a cDOWNTILE cell is not ground for this test.
	 */
	public final boolean isSolidBelow(int x, int y){
		if (x<0 || y<0 || x>=MAPWIDTH || y>MAPHEIGHT) return false;
		if (map[x+y*MAPWIDTH] >= cTILE && map[x+y*MAPWIDTH] < cDOWNTILE) return true;
		return false;
	}
	
	/**
	 * Unlike the other tests this one has no bounds check.
	 */
	public final boolean isSolidShown(int x, int y){
		if (map[x+y*MAPWIDTH] >0) return true;
		return false;
	}
	
	
	/**
	 * True only when cell y and the cell below it are both code 1 or 2. With y up to MAPHEIGHT-1,
	 * the cell below can be in the spare row.
	 */
	public final boolean isDoubleSolid(int x, int y){
		if (x<0 || y<0 || x>=MAPWIDTH || y>MAPHEIGHT-1) return false;
		if (map[x+y*MAPWIDTH] >= cTILE && map[x+y*MAPWIDTH] < cDOWNTILE && map[x+(y+1)*MAPWIDTH] >= cTILE && map[x+(y+1)*MAPWIDTH] < cDOWNTILE) return true;
		return false;
	}
	
	/**
	 * Sets tilemap from the solid pattern around each cell. The branches are tried in order and
	 * the first match wins; off-grid neighbours count as open, except that the top-edge test
	 * treats the side borders as solid.
	 */
	public final void generate(){
		
		for(int x = 0; x < MAPWIDTH; x++){
			for(int y = 0; y < MAPHEIGHT; y++){
				
				// Checks from here run from the interior case to outer corners, then sides, then
				// the top and bottom edges, with 5 as the fallback.
				if (map[x+y*MAPWIDTH] == cEMPTY) tilemap[x+y*MAPWIDTH] = 0;
				else if (isSolid(x-1,y)==true && isSolid(x,y-1)==true && isSolid(x+1,y)==true && isSolid(x,y+1)==true){
					// Cells solid on all four sides get 5, or a corner variant from 10 to 13 for
					// the first open diagonal.
					tilemap[x+y*MAPWIDTH] = 5;
					
					if (isSolid(x-1,y-1)==false) tilemap[x+y*MAPWIDTH] = 10;
					else if (isSolid(x+1,y-1)==false) tilemap[x+y*MAPWIDTH] = 11;
					else if (isSolid(x-1,y+1)== false) tilemap[x+y*MAPWIDTH] = 12;
					else if (x < MAPWIDTH-1 && isSolid(x+1,y+1)==false) tilemap[x+y*MAPWIDTH] = 13;
				}
				else if (isSolid(x,y-1)== false && isSolid(x,y+1)==false){
					// A cell open above and below becomes cDOWNTILE, which isSolid still treats as
					// solid, so later cells see it as a neighbour. A three-wide strip gets 14, 15
					// and 16 from left to right.
					map[x+y*MAPWIDTH] = cDOWNTILE;
					if (isSolid(x-1,y)== false) tilemap[x+y*MAPWIDTH] = 14;
					else if (isSolid(x-1,y)== true && isSolid(x+1,y)== true ) tilemap[x+y*MAPWIDTH] = 15;
					else tilemap[x+y*MAPWIDTH] = 16;
				}
				else if (x>0 && isSolid(x,y-1)== false && isSolid(x-1,y)== false && isSolid(x+1,y)==true && isSolid(x,y+1)==true) tilemap[x+y*MAPWIDTH] = 1;				
				else if (x<MAPWIDTH-1 && isSolid(x,y-1)==false && isSolid(x+1,y)== false && isSolid(x-1,y)== true && isSolid(x,y+1)==true && isSolid(x-1,y+1)==true) tilemap[x+y*MAPWIDTH] = 3;				
				else if (x<MAPWIDTH-1 && isSolid(x-1,y)==false && isSolid(x,y+1)==false && isSolid(x,y-1)== true && isSolid(x+1,y)==true && isSolid(x+1,y-1)==true) tilemap[x+y*MAPWIDTH] = 7;
				
				
				else if (isSolid(x+1,y)==false && isSolid(x,y+1)==false && isSolid(x,y-1)==true && isSolid(x-1,y)==true) tilemap[x+y*MAPWIDTH] = 9;
				else if (x>0 && isSolid(x-1, y)==false && isSolid(x+1, y)==true && isSolid(x,y-1)== true && isSolid(x,y+1)==true) tilemap[x+y*MAPWIDTH] = 4;
				else if (x<MAPWIDTH-1 && isSolid(x-1, y)==true && isSolid(x+1, y)==false && isSolid(x,y-1)== true && isSolid(x,y+1)== true) tilemap[x+y*MAPWIDTH] = 6;
				
				
				else if ((x == 0 || isSolid(x-1,y)==true) && (x == MAPWIDTH-1 || isSolid(x+1,y)==true) && y > 0 && isSolid(x,y-1) == false) tilemap[x+y*MAPWIDTH] = 2;
				
				else if (y<MAPHEIGHT-1 && isSolid(x-1,y)==true && isSolid(x+1,y)== true && isSolid(x,y+1)==false) tilemap[x+y*MAPWIDTH] = 8;
				
				
				
				
				else tilemap[x+y*MAPWIDTH] = 5;
				
			}
		}
	}
	
	/**
	 * Uses tile codes from generate, so it must run after generate.
	 */
	public final void generateZoneOne(){
		int y;
		int x;
		
		// put pillars below platform edges
		for(x = 0; x<MAPWIDTH; x++){
			// Each column handles only its first platform end, 14 or 16, found in rows 0 to 8.
			boolean placedTile = false;
			for(y=0; y<9 && placedTile == false; y++){
				
				if (tilemap[x+y*MAPWIDTH] == 14 ||
						tilemap[x+y*MAPWIDTH] == 16){
					
					// check below
					boolean hasFloor = false;
					// A pillar is drawn only if something solid lies below the end; otherwise it
					// would hang down to the bottom of the map.
					int check = y+1;
					while(check < MAPHEIGHT && hasFloor == false){
						if (isSolid(x,check)==true) hasFloor = true;
						check++;
					}
					if (hasFloor==true){
						y = y+1;
						while(isSolid(x,y)==false && y < MAPHEIGHT){
							tilemap[x+y*MAPWIDTH] = 17;//pillarbottom
							y++;		
						}
					}
					placedTile = true;
				}
			}			
		}
		
		
		// put free-standing pillars
		
		x = 0 + myCanvas.getRandom(24);
		// Free-standing pillars at random steps from myCanvas.getRandom.
		while(x<MAPWIDTH){
			
			// determine if there's not other elements in the way
			boolean okToPlace = false;
			y = 0;
			while(y<9 && okToPlace == false){
				// Any code above 13 in rows 0 to 8, such as a thin platform or a pillar already
				// placed, rules out the column.
				if (tilemap[x+y*MAPWIDTH] > 13) okToPlace = true;
				y++;
			}
			if (okToPlace == false){
				// The cap 18 goes on a random upper row, and 17 fills the cells below it down to
				// the first solid cell.
				y = 1+myCanvas.getRandom(4);
				if (isSolid(x,y)==false){
					tilemap[x+y*MAPWIDTH] = 18;
				}
				y++;
				while(y<MAPHEIGHT && okToPlace==false){
					while(isSolid(x,y)==false && y < MAPHEIGHT){
						tilemap[x+y*MAPWIDTH] = 17;//pillarbottom
						y++;		
					}
					okToPlace = true;
				}
			}
			x+=2+myCanvas.getRandom(56);
		}
		
		
		
		
		
		
		// put fences down
		if (level != 3){
			// Fences are skipped when level is 3.
			x = 0 + myCanvas.getRandom(24);
			while(x<MAPWIDTH){
				
				// find the first open tile from the bottom
				boolean okToPlace = false;
				// Moves up from row 10 past solid cells, so y ends on the lowest open cell, or on
				// 0.
				y = 10;
				while(y>0 && okToPlace == false){
					if (isSolid(x,y)==true) y--;
					else okToPlace = true;
				}
				int width = 3+myCanvas.getRandom(3);
				int height = 2+myCanvas.getRandom(2);				
				setFence(x, y, width, height);
 
				x+=width+myCanvas.getRandom(56);
			}
		}
	}
	
	
	/**
	 * Hangs pillars under each 15, the middle of a thin platform, then adds free-standing ones.
	 */
	public final void generateZoneTwo(){
		// put pillars at middle-back
		int y;
		int x;
		
		for(x = 0; x<MAPWIDTH; x++){
			boolean placedTile = false;
			for(y=0; y<9 && placedTile == false; y++){
				
				if (tilemap[x+y*MAPWIDTH] == 15){

					y = y+1;
					// Stops only at two solid cells one above the other, so it passes through a
					// one-cell-thick solid and writes 17 over its graphic.
					while(y < MAPHEIGHT && !(isSolid(x,y)==true && isSolid(x,y+1)==true)){
						tilemap[x+y*MAPWIDTH] = 17;//pillarbottom
						y++;		
					}
					placedTile = true;
				}
			}			
		}
		
		// put pillars at middle-front
		x = 0 + myCanvas.getRandom(24);
		// Same placement as in zone one, but tests y before reading isSolid.
		while(x<MAPWIDTH){
			
			// determine if there's not other elements in the way
			boolean okToPlace = false;
			y = 0;
			while(y<9 && okToPlace == false){
				if (tilemap[x+y*MAPWIDTH] > 13) okToPlace = true;
				y++;
			}
			if (okToPlace == false){
				y = 1+myCanvas.getRandom(4);
				if (isSolid(x,y)==false){
					tilemap[x+y*MAPWIDTH] = 18;
				}
				y++;
				while(y<MAPHEIGHT && okToPlace==false){
					while(y<MAPHEIGHT && isSolid(x,y)==false){
						tilemap[x+y*MAPWIDTH] = 17;//pillarbottom
						y++;		
					}
					okToPlace = true;
				}
			}
			x+=2+myCanvas.getRandom(56);
		}
		
		
	}
		

	
	
	/**
	 * Free pillars come first and are blocked only by codes above 15. Pillars under platform
	 * middles and two-tile objects follow.
	 */
	public final void generateZoneThree(){
		
		int y;
		int x;
			
		// put pillars at middle-front
		x = 0 + myCanvas.getRandom(24);
		while(x<MAPWIDTH){
			
			// determine if there's not other elements in the way
			boolean okToPlace = false;
			y = 0;
			while(y<9 && okToPlace == false){
				if (tilemap[x+y*MAPWIDTH] > 15) okToPlace = true;
				y++;
			}
			if (okToPlace == false){
				y = 1+myCanvas.getRandom(4);
				if (isSolid(x,y)==false){
					tilemap[x+y*MAPWIDTH] = 18;
				}
				y++;
				while(y<MAPHEIGHT && okToPlace ==false){
					while(!(isSolid(x,y)==true) && y < MAPHEIGHT){
						tilemap[x+y*MAPWIDTH] = 17;//pillarbottom
						y++;		
					}
					okToPlace = true;
				}
			}
			x+=2+myCanvas.getRandom(24);
		}
		
		
		for(x = 0; x<MAPWIDTH; x++){
			boolean okToPlace = false;
			for(y=0; y<9 && okToPlace == false; y++){
				
				if (tilemap[x+y*MAPWIDTH] == 15){

					y = y+1;
					while(y < MAPHEIGHT && !(isSolid(x,y))){
						tilemap[x+y*MAPWIDTH] = 17;//pillarbottom
						y++;		
					}
					okToPlace = true;

				}
			}			
		}
		
		// place two-tile objects on top of solid ground
		for(x = 0 + myCanvas.getRandom(24); x<MAPWIDTH-2; x+=2 + myCanvas.getRandom(56)){
			boolean okToPlace = false;
			// The loop raises y once more after a match, so y ends one row past the ground row.
			for(y=0; y<9 && okToPlace == false; y++){
				if (isSolid(x,y)==true && isSolid(x+1,y)==true){
					okToPlace = true;
				}
			}
			if (okToPlace == true){
				// Ground found at row 7 leaves y at 8, and 8-2 = 6 is the row just above the
				// ground. Ground at row 0 gives -1, which the check below skips.
				y=y-2;
				if (y>=0 && y< MAPHEIGHT){
					// Columns with an even x get the pair 19/20, and odd ones get 21/22.
					if (x % 2 == 0){
						tilemap[x+y*MAPWIDTH] = 19;
						tilemap[x+1+y*MAPWIDTH] = 20;					
					}else{
						tilemap[x+y*MAPWIDTH] = 21;
						tilemap[x+1+y*MAPWIDTH] = 22;										
					}
				}
			}
		}
	}
	
	
	/**
	 * Free pillars as in zone three, then pillars only under platform middles that touch a
	 * platform end.
	 */
	public final void generateZoneKong(){
		
		int x;

		// put pillars at middle-front
		x = 0 + myCanvas.getRandom(24);
		while(x<MAPWIDTH){
			
			// determine if there's not other elements in the way
			boolean okToPlace = false;
			int y = 0;
			while(y<9 && okToPlace == false){
				if (tilemap[x+y*MAPWIDTH] > 15) okToPlace = true;
				y++;
			}
			if (okToPlace == false){
				y = 1+myCanvas.getRandom(4);
				if (isSolid(x,y)==false){
					tilemap[x+y*MAPWIDTH] = 18;
				}
				y++;
				while(y<MAPHEIGHT && okToPlace ==false){
					while(!(isSolid(x,y)==true) && y < MAPHEIGHT){
						tilemap[x+y*MAPWIDTH] = 17;//pillarbottom
						y++;		
					}
					okToPlace = true;
				}
			}
			x+=2+myCanvas.getRandom(24);
		}
		
		// skip the first and last column of the map
		for(x = 1; x<MAPWIDTH-1; x++){
			boolean okToPlace = false;
			for(int y=0; y<9 && okToPlace == false; y++){
				if (tilemap[x+y*MAPWIDTH] == 15){
					// A 15 must have a 14 on its left or a 16 on its right. Columns 0 and
					// MAPWIDTH-1 are skipped so that x-1 and x+1 stay in the same row.
					if (tilemap[x-1+y*MAPWIDTH] == 14 || tilemap[x+1+y*MAPWIDTH] == 16){

						y = y+1;
						while(y < MAPHEIGHT && !(isSolid(x,y))){
							tilemap[x+y*MAPWIDTH] = 17;//pillarbottom
							y++;		
						}
						okToPlace = true;
					}
				}
			}
		}
		
	}

	/**
	 * Scans w columns rightward from x and h rows upward from y: (10,8,2,3) checks columns 10 and
	 * 11 across rows 6 to 8. A zero w or h returns true.
	 */
	public final boolean isAreaEmpty( int x, int y, int w, int h){
		boolean empty = true;
		int dx = w;
		int dy;
		while(--dx>=0){
			dy = h;
			while(--dy >= 0){
				if (isSolid(x+dx, y-dy)){
					empty = false;
				}
			}
		}
		return empty;
	}
	
	
	/**
	 * Each column from x+w-1 down to x gets 19 at row y-h and 20 on every open cell below it down
	 * to row 9. With y=8, h=2 and row 9 solid, row 6 gets 19 and rows 7 and 8 get 20. A column
	 * whose top row is above 0, or that reaches MAPWIDTH-1, gets nothing.
	 */
	public final void setFence(int x, int y, int w, int h){
		int dx = w;
		int ty;
		while(--dx>=0){
			ty = y-h;
			while(x+dx < MAPWIDTH-1 && ty >= 0 && ty < 10){
				if (isSolid(x+dx,ty)==false){
					if (ty == y-h){
						tilemap[x+dx+ty*MAPWIDTH] = 19;
					}else{
						tilemap[x+dx+ty*MAPWIDTH] = 20;
					}
				}
				ty++;
			}
		}
		
	}
	
	public final void preRender(){
	}

	/**
	 * worldShake is lowered before it is tested, so a shake of 1 gives no jitter. The larger
	 * argument to getRandom is used while more than 6 frames remain.
	 */
	public final void update(){
		worldAge++;
		if (worldShake > 0) worldShake--;

		shakeR = 0;
		if (worldShake>0){
			if (worldShake > 12){
				shakeR = myCanvas.getRandom(4)-2;
			}else if (worldShake > 6){
				shakeR = myCanvas.getRandom(4)-2;
			}else{
				shakeR = myCanvas.getRandom(2)-1;
			}
		}
		
		
	}
	
	public final void paintPre(){
		int sx = 0;
		int sy = 0;
		sy-=worldOffsetY;
		worldOffset -= shakeR;
		worldOffsetY -= shakeR;
		worldOffset += shakeR;
		worldOffsetY += shakeR;
	}
	
	public final void paint(Texture tileset, SpriteBatch renderer, int WIDTH, int HEIGHT){
		renderer.begin();
		renderer.setColor(1,1,1,1);
		int x;
		int y;
		int tile;
		
		
		// Screen x of column tx is tx*16 - worldOffset + shakeR.
		x =-worldOffset + shakeR;
		for(int tx = 0; tx< MAPWIDTH; tx++){
			
			// Columns and rows wholly outside (-16, WIDTH) or (-16, HEIGHT) are skipped.
			if (x > -16 && x < WIDTH){
				y = -worldOffsetY + shakeR;
				for(int ty = 0; ty< MAPHEIGHT; ty++){
					
					if (y > -16 && y < HEIGHT){
						// Empty cells give -1 and are not drawn.
						tile = tilemap[tx+ty*MAPWIDTH]-1;
						
						
						if (tile>15){
							// second row of the tileset
							tile-=16;
							// tile<<4 is tile*16. Code 18 becomes 17-16 = 1, so the source is x 16
							// to 32 on the second row.
							dest.set(x,y,x+16,y+16);
							src.set(tile<<4,16,(tile<<4)+16,32);
							renderer.draw(tileset, dest.left, dest.top, dest.width,  dest.height, src.left, src.top, src.width, src.height, false, true);
						}else{
							if (tile>=0){
								
								dest.set(x,y,x+16,y+16);
								src.set(tile<<4,0,(tile<<4)+16,16);
								renderer.draw(tileset, dest.left, dest.top, dest.width,  dest.height, src.left, src.top, src.width, src.height, false, true);
							}
						}
					}
					y+=16;
				}				
			}
			x+=16;
		}
		
		renderer.end();
	}
}
