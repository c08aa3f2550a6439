package com.galsaria.gunslugs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {
	
	String assetsRoot = "data/";

	static Texture[] sprites;
	static Monster monsterList[] = new Monster[256];
	static Monster copyMonsterList[] = new Monster[256];

	static int cloudY[] = new int[6];

	static int nextCloud = 0;

	static Player myPlayer = new Player(1);
	static Player myPlayer2 = new Player(2);
	
	static TileMap myWorld = new TileMap();
	TileMap copyWorld = new TileMap();
	
	boolean gaveContinueOption;
	int world, level;
	int SecretWorldLoad;
	int[] worldOrder =  new int[16];


	int statusBarY, statusBarTarget;
	int generalAlpha, generalAlphaTarget;

	static int tx,ty;

	public final void loadWorld() {
		freeWorld();
	
		// Entering a door room keeps the outdoor tile set and reads the room graphics, so this
		// test must run before the doorLoadRoom flags are cleared below.
		if ((myWorld.isInDoor == false) && ((myPlayer.doorLoadRoom)||(myPlayer2.doorLoadRoom))) {
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p02.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t02.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p01b.png")); 
		}
		else {
			gaveContinueOption = false;
			switch (worldOrder[world]) {
			case 1:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p01.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t01.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p01b.png")); 
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss1.png")); 
				break;

			case 2:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p04.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t04.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p04b.png")); 	
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss2.png")); 		
				break;


			case 3:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p05.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t05.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p05b.png")); 	
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss3.png")); 		
				break;

			case 4:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p06.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t06.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p06b.png")); 				
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss4.png")); 		
				break;



			case 5:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p07.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t07.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p07b.png")); 	
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss5.png")); 		

				ty = 0;
				// i runs from 5 down to 0, so cloudY[5..0] becomes 0, 32, 64, 96, 0, 32; rows
				// above 96 wrap back to 0.
				for (int i=6;i-->0;) {
					cloudY[i] = ty;
					ty += 32;
					if (ty > 96) ty = 0;
				}
				nextCloud = 0;
				break;

			case 6:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot  + "p10.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot  + "t10.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot  + "p10b.png")); 	
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot  + "boss6.png")); 		
				break;


			case 7:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot  + "p03.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot  + "t01.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot  + "p01b.png")); 	
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot  + "boss1.png")); 		
				break;

		
			}
		}
		
		// This is the same test as above. The current map, both player positions and every monster
		// are saved into the copies so the return trip can restore them.
		if ((myWorld.isInDoor == false) && ((myPlayer.doorLoadRoom)||(myPlayer2.doorLoadRoom))) {
			copyWorld.copyWorld(myWorld);
			if (myPlayer.doorLoadRoom) {
				copyWorld.doorX = myPlayer.x;
				copyWorld.doorY = myPlayer.y;
			}
			else {
				copyWorld.doorX = myPlayer2.x;
				copyWorld.doorY = myPlayer2.y;
			}

			copyWorld.oldPlayerX = myPlayer.x;
			copyWorld.oldPlayerY = myPlayer.y;
			copyWorld.oldPlayer2X = myPlayer2.x;
			copyWorld.oldPlayer2Y = myPlayer2.y;
			for (int i=0;i<monsterList.length-1;i++) {
				copyMonsterList[i].copy(monsterList[i]);
			}		
			
			if (myPlayer.doorTargetID == 5) {
				loadShopRoom();
			}
			else {
				loadZoneRoom(-1);
			}
			myPlayer.doorLoadRoom = false;
			myPlayer2.doorLoadRoom = false;
		}
		else
		if (myWorld.isInDoor) {
			// Coming back out of a door: the saved outdoor map and monsters are restored in place
			// of the room.
			myWorld.copyWorld(copyWorld);
			
			if (myPlayer.Died) {
				// A dead player is put back at their own saved spot, not at the door. Died and the
				// die frame are set again after init.
				myPlayer.init(myWorld.oldPlayerX >> 4, myWorld.oldPlayerY >> 4);
				myPlayer.Died = true;
				myPlayer.setDieFrame();
			}
			else {
				myPlayer.init(myWorld.doorX >> 4, myWorld.doorY >> 4);
			}

			if (myWorld.isCOOP) {
				if (myPlayer2.Died) {
					myPlayer2.init(myWorld.oldPlayer2X >> 4, myWorld.oldPlayer2Y >> 4);
					myPlayer2.Died = true;
					myPlayer2.setDieFrame();
				}
				else {
					myPlayer2.init(myWorld.doorX >> 4, myWorld.doorY >> 4);
				}
			}
			else {
				// In single player the view is placed 128 to the left of the player, e.g. x 300
				// gives an offset of 172.
				myWorld.worldOffset = myPlayer.x - 128;
			}
				
			myWorld.isInDoor = false;
			myPlayer.doorLoadRoom = false;
			myPlayer2.doorLoadRoom = false;

			for (int i=0;i<monsterList.length-1;i++) {
				monsterList[i].copy(copyMonsterList[i]);
			}				
		}
		else {

			// end world
			if (level == 3) {
				getMusic(false);

				destroyMap();
				//generate conveyer belt
				int mx = 0;
				int my = 6;
				int mw = 196;

				myWorld.reinit();

				myWorld.isInDoor = false;
				if (worldOrder[world] != 3) {
					myWorld.lockVertical = true;
					myWorld.lockVerticalValue = -32;
				}


				myWorld.worldParallaxType = 2;

				if (worldOrder[world] == 5) {
					myWorld.put(mx,my,mw,1,1);					
				}
				else {
					// The fourth argument is 11-my, 5 while my is 6; world 5 gets a single row
					// instead.
					myWorld.put(mx,my,mw,11-my,1);
				}

				// init player too
				myPlayer.init(3, -3);
				myPlayer2.init(2, -4);
				
				switch (worldOrder[world]) {
				case 1:
					monsterAdd(27, 32,my-1,15, 0);
					break;

				case 2:
					myWorld.put(27, my-2, 3, 1, 1);
					myWorld.put(30, my-4, 1, 1, 1);
					monsterAdd(28, 32,my-1,15, 0);					
					break;

				case 3:
					monsterAdd(29, 24,my-1,15, 0);
					break;

				case 4:
					myWorld.put(27, my-2, 3, 1, 1);
					myWorld.put(24, my-4, 3, 1, 1);
					monsterAdd(30, 32,my-1,15, 0);					
					break;

				case 5:
					tx = 24;

					myWorld.put(tx-7, my-4, 3, 1, 1);
					myWorld.put(tx-6, my-2, 3, 1, 1);

					myWorld.put(tx+4, my-2, 3, 1, 1);
					myWorld.put(tx+5, my-4, 3, 1, 1);

					myWorld.put(tx-1, my, 2, 1, 0);

					monsterAdd(31, tx-3,0,15, 0);		
					break;

				case 6:
					myWorld.put(17, my-2, 3, 1, 1);
					monsterAdd(32, 22,my-1,15, 0);					
					break;
				}
				

				// generate level content
				myWorld.generate();

				if (worldOrder[world] == 4) {
					myWorld.generateZoneTwo();
				}
				else
				if (worldOrder[world] == 5) {
					myWorld.generateZoneThree();
				}
				else {
					myWorld.generateZoneOne();
				}
				
				// generate monsters along the route
				tx = 4 + getRandom(16);
				while (tx < 26) {
					// search for floor
					ty = 10;
					while (ty > 0) {
						if (myWorld.isSolid(tx, ty) == false) {
							break;
						}
						else {
							ty--;
						}
					}
				
					if (ty > 0) {
						monsterAdd(2, tx, ty, 5, getRandom(2));
					}

					tx += (1 + getRandom(8));
				}
				
				// place monsters on top of the floor
				tx = 1 + getRandom(16);
				while (tx < 20) {
					ty = 0;
					while (ty < 10) {
						if (myWorld.isSolid(tx, ty)) {
							break;
						}
						else {
							ty++;
						}
					}
					ty--;


					if (((tx < 30) || (tx > 36)) && (isMonsterFree(tx, ty))) {
						monsterAdd(14, tx, ty, 12, 2);
						myWorld.setTile(tx, ty, 1);
	
						if (getRandom(80) < 16) {
							monsterAdd(14, tx, ty-1, 12, 1);
							myWorld.setTile(tx, ty-1, 1);
						}
					}

					tx += (1 + getRandom(12));
				}
				
				
				
				
				// find the floor near the end of the map
				my = 0;
				mx = 42;

				// Walks down column 42 from row 0 until a solid cell or row 11.
				while (myWorld.isSolid(mx, my) == false) {
					if (my < 11) {
						my++;
					}
					else {
						break;
					}
				}
				
				my--;
				if (myWorld.isSolid(mx + 1, my + 1) == false) {
					monsterAdd(10, mx-1,my-1,12, 1);
				}
				else {
					monsterAdd(10, mx-1,my-1,12, 1);					
				}
				
				monsterAdd(4, 47,5,3, 999);
	
				// Only living players start on the chute.
				if (myPlayer.Died == false) {
					myPlayer.onChute = true;
				}
				if (myPlayer2.Died == false) {
					myPlayer2.onChute = true;
				}
			}
			else {
				// world
				getMusic(false);

				if (myPlayer.Died == false) {
					myPlayer.onChute = true;
				}
				if (myPlayer2.Died == false) {
					myPlayer2.onChute = true;
				}

				if ((worldOrder[world] >= 1) && (worldOrder[world] <= 4)) {
					loadZone();
				}
				
				if (worldOrder[world] == 5) {
					loadZoneHell();
				}
				
				if (worldOrder[world] == 6) {
					loadZoneMarine();
				}

			}
		}
		// Done last, after all branches, so the map's world id always matches worldOrder[world].
		myWorld.world = worldOrder[world];
	}

	
	public final void loadSecretWorld(int nWorld) {
		freeWorld();
		// Set to -1 before loading.
		SecretWorldLoad = -1;
		
		switch (nWorld) {
		case 1: //kongregate
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p100.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t100.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p01b.png")); 	
			sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss1.png")); 		
			loadZoneKong();
			break;

		case 2: //platformer
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p101.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t101.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p101b.png")); 	
			sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss1.png")); 		
			loadZonePlatform();
			break;

		case 3: //train
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p102.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t102.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p102b.png")); 	
			sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss1.png")); 		
			loadZoneTrain();
			unlockAchievement(59);
			break;

		case 4: //gunboy
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p08.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t08.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p01b.png")); 	
			sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss1.png")); 		
			loadZoneGB();
			break;
			
		case 5: // level warp
			int oldWorld = world;
			// Warp moves forward 1 or more worlds and wraps into 1..6. If the result is the old
			// world it moves one further, e.g. world 4 plus 6 is 10, wraps to 4, then becomes 5.
			// The second wrap turns 7 back into 1.
			world += 1 + getRandom(6);
			while (world > 6) {
				world -= 6;
			}

			if (world == oldWorld) {
				world++;
			}
			while (world > 6) {
				world -= 6;
			}

			level = 1;

			
			myPlayer.gameReset();
			myPlayer2.gameReset();
			myWorld.isInDoor = false;
			
			GameState = 59;
			statusBarY = -200;
			statusBarTarget = 4;
			
			generalAlpha = 0;
			generalAlphaTarget = 255;
			sprites[26] =  new Texture(Gdx.files.internal(assetsRoot + "anim99.png")); 	

			// Returns early: the warp skips the chute setup and the 100+ world id below.
			return;					

		case 6: //sketch in notebook
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot  + "p103.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot  + "t103.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot  + "p01b.png")); 	
			sprites[15] = new Texture(Gdx.files.internal(assetsRoot  + "boss1.png")); 	
			
			loadZoneSketch();
			unlockAchievement(62);
			break;
		}

		if (myPlayer.Died == false) {
			myPlayer.onChute = true;
		}
		if (myPlayer2.Died == false) {
			myPlayer2.onChute = true;
		}


		// Secret worlds are tagged 101 and up; endSecretWorld switches on this value.
		myWorld.world = 100 + nWorld;
	}

	public final void endSecretWorld() {
		// Counts as failed only when player 1 died and, in co-op, player 2 died too.
		boolean completed = true;
		
		if (myPlayer.Died) {
			completed = false;
		}

		if ((myWorld.isCOOP) && (myPlayer2.Died == false)) {
			completed = true;
		}

		// Old textures are freed before the outdoor tile set is read again.
		freeWorld();
		sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p02.png")); 
		sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t02.png")); 
		sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p01b.png")); 	

		myPlayer.Died = false;
		myPlayer.gameReset();
		// Players keep their column and drop in from row -3.
		myPlayer.init(myPlayer.x >> 4, -3);
		myPlayer.onChute = false;

		if (myWorld.isCOOP) {
			myPlayer2.gameReset();
			myPlayer2.init(myPlayer2.x >> 4, -3);
			myPlayer2.onChute = false;
		}

		switch (myWorld.world) {
		case 101:
			loadZoneRoom(300);
			if (completed) {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 13);
				monsterAdd(3, myPlayer.x >> 4, myPlayer.y >> 4, 12, 999);
			}
			else {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 14);
			}
			break;
			
		case 102:
			loadZoneRoom(301);
			break;

		case 103:
			loadZoneRoom(302);
			if (completed) {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 13);
				monsterAdd(3, myPlayer.x >> 4, myPlayer.y >> 4, 12, 999);
			}
			else {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 30);
			}
			break;

		case 104://gunboy
			loadZoneRoom(303);
			break;
			
		case 106: //sketch
			loadZoneRoom(304);
			if (completed) {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 13);
				monsterAdd(3, myPlayer.x >> 4, myPlayer.y >> 4, 12, 999);
			}
			else {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 36);
			}
			break;
		}
	
		statusBarTarget = 0;
		// The world id goes back from the 100+ secret value to the current world.
		myWorld.world = worldOrder[world];
	}

}
