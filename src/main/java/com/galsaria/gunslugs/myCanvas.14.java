package com.galsaria.gunslugs;
import com.badlogic.gdx.audio.Sound;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {
	
	PlayerProfile activePlayer;
	
	// SPECIAL UNLOCKS
	boolean[] characterUnlockAdded = new boolean[16];
	
	static Player myPlayer = new Player(1);
	static Player myPlayer2 = new Player(2);

	static TileMap myWorld = new TileMap();
	
	boolean gaveContinueOption;
	int world;
	int level;
	
	int[] worldOrder = new int[16];
	
	int menuSlide1;
	int menuSlide2;
	int nextState;
	
	static int tx;
	static int ty;
	static int ty2;

	// create a random room...
	public final void loadZoneRoom(int roomID) {
		boolean p1;
		boolean p2;
		// Died is read before the map and players are reset, so each case can re-place a dead
		// player off-screen at -100,-100 and set Died again after init.
		p1 = myPlayer.Died;
		p2 = myPlayer2.Died;
		
		int cx;
		// second anchor column, used by some rooms
		int cx2;
		// Centre column of the screen in 16-pixel tiles, e.g. lowDisplayW 320 gives 160 >> 4 = 10.
		// Every room layout below is placed relative to it.
		cx = (lowDisplayW >> 1) >> 4;
		
		destroyMap();
		myWorld.reinit();	
		

		
		myWorld.isInDoor = true;
		myWorld.lockVertical = true;
		myWorld.lockVerticalValue = 0;
		myWorld.worldParallaxType = 0;
		myWorld.put(0,0,196,11,1);
		
		// Carves an 11x5 open area out of the solid fill. With cx 10 that is columns 5..15, rows
		// 2..6.
		myWorld.cut(cx-5,2,11,5);
		
		// A negative id picks a random room. The continue room 900 overrides it once per run,
		// needing 50 coins in co-op or 100 solo, and only if no continue is held.
		if (roomID<0) {
			roomID = 1+getRandom(13);
			
			if (myWorld.isCOOP) {		
				if ((myPlayer.hasContinue==false) && (myPlayer.coins>=50) && (gaveContinueOption==false)) {
					roomID = 900;
				}				
			} else {				
				if ((myPlayer.hasContinue==false) && (myPlayer.coins>=100) && (gaveContinueOption==false)) {
					roomID = 900;
				}
			}
		}
		
		// tutorial check
		if ((activePlayer.showTutorial==true) && (worldOrder[world]==1)) {
			if (myWorld.isCOOP==false) {
				roomID = 1;
			}
		}
		
		// room 7 needs background music
		if (roomID==7) {
			if (activePlayer.useMusic==false) roomID++;
		}
		
		// rooms 8 and 9 need enough coins
		if (roomID==8) if (myPlayer.coins<25) roomID = 1+getRandom(6);
		if (roomID==9) if (myPlayer.coins<50) roomID = 1+getRandom(6);
		
		// Room 12 is only allowed once maxLevelReached for this character at index 2 is at least
		// 3. Otherwise a low room is drawn.
		if (roomID==12) {			
			if (activePlayer.maxLevelReached[myPlayer.characterID][2]<3) {

				roomID = 1+getRandom(6);
			}			
		}






		// attempt to create special character unlock
		if (myWorld.isCOOP==false) {
			if (worldOrder[world]==2) {
				if (level==1) {
					if ((activePlayer.didUnlockCharacter(3)) || (characterUnlockAdded[3])) {
						// no need
					} else {
						roomID = 0;
					}
				}
			}			
		}
		
		switch(roomID) {
			case 0:
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				
				characterUnlockAdded[3] = true;
				
				monsterAdd(14,cx+4,4,12,-4);
			break;
			case 2:
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				
				monsterAdd(3,cx+4,6,6,10);
				
				unlockAchievement(55);
			break;
			case 3:
				// cx moves left to the player spawn, and cx2 marks a second anchor to the right.
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else {myPlayer.init(cx,6);}
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				
				monsterAdd(15,cx,6,13,2);								
				monsterAdd(22,cx+4,6,12,0);
				monsterAdd(22,cx+6,6,12,1);
				monsterAdd(22,cx2-1,6,12,2);
				
			break;
			case 4:
				cx2 = cx-2;
				cx = cx+4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(14,cx2,6,12,2);
			break;
			case 5:
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				
				// Two 2-tile platforms, on rows 5 and 3, each at a random column from cx-4 upward.
				// Each gets one monster per tile on the row above. These monsterAdd calls take
				// pixel coordinates (tile << 4), unlike the tile columns used elsewhere.
				tx = (cx-4)+getRandom(5);
				ty = 5;
				myWorld.put(tx,ty,2,1,1);
				if (getRandom(64)<32) {
					monsterAdd(0,tx<<4,(ty-1)<<4,3,1);
				} else {
					monsterAdd(0,tx<<4,(ty-1)<<4,3,0);
				}
				if (getRandom(64)<32) {
					monsterAdd(0,(tx+1)<<4,(ty-1)<<4,3,1);
				} else {
					monsterAdd(0,(tx+1)<<4,(ty-1)<<4,3,0);
				}
				
				tx = (cx-4)+getRandom(5);
				ty = 3;
				myWorld.put(tx,ty,2,1,1);
				if (getRandom(64)<32) {
					monsterAdd(0,tx<<4,(ty-1)<<4,3,1);
				} else {
					monsterAdd(0,tx<<4,(ty-1)<<4,3,0);
				}
				if (getRandom(64)<32) {
					monsterAdd(0,(tx+1)<<4,(ty-1)<<4,3,1);
				} else {
					monsterAdd(0,(tx+1)<<4,(ty-1)<<4,3,0);
				}
			break;
			case 6:
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(3,cx+2,6,6,11);
				monsterAdd(14,cx+3,6,12,2);
				monsterAdd(14,cx-3,6,12,2);
			break;

			case 7:
				cx2 = cx+4;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				
				monsterAdd(15,cx,6,13,2);
				
				monsterAdd(22,cx2,6,12,10);

				fxAdd(((lowDisplayW >> 1)-60)+getRandom(80) , 60+getRandom(24), 5,6);			
				
				unlockAchievement(56);
			break;

			case 8:
				cx2 = cx;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);				
				monsterAdd(22,cx2-1,6,12,7);		
				monsterAdd(22,cx2-1+2,6,12,8);		
				monsterAdd(3,cx2-1+4,6,6,13);
				monsterAdd(3,cx2-1,6,6,14);
			break;
			
			case 9:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(3,cx+2,6,6,15);
				monsterAdd(22,cx2-1,6,12,9);
			break;

			case 10:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				
				monsterAdd(22,cx+4,6,12,11);
				monsterAdd(3,cx+3,6,6,16);
			break;
			
			case 11:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				
				monsterAdd(22,cx+4,6,12,13);
				monsterAdd(3,cx+3,6,6,17);
			break;			
			
			case 12:
				cx2 = cx+4;
				cx = cx-4;
				// This room spawns the players and type 15 at the right anchor cx2 rather than at
				// cx.
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx2,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx2,6);
				monsterAdd(15,cx2,6,13,2);
				
				monsterAdd(22,cx+4,6,12,15);
				monsterAdd(3,cx+3,6,6,18);
			break;			
			
			case 13:
				cx2 = cx+4;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx2,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx2,6);
				monsterAdd(15,cx2,6,13,2);
				
				monsterAdd(22,cx+4,6,12,16);
				
				fxAdd(((lowDisplayW >> 1)-60)+getRandom(80) , 60+getRandom(24), 5,35);							
			break;	
			

			case 99:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(22,cx+4,6,12,5);
			break;
			
			case 300:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx+6,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx+6,6);
				monsterAdd(15,cx,6,13,2);				
				monsterAdd(22,cx+4,6,12,0);						
				monsterAdd(22,cx+6,6,12,3);						
				monsterAdd(22,cx2-1,6,12,2);						
			break;

			case 301:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx+6,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx+6,6);
				monsterAdd(15,cx,6,13,2);				
			break;
			
			
			case 302:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(22,cx+4,6,12,12);
				monsterAdd(3,cx+3,6,6,16);
			break;
			
			
			case 304:
				cx2 = cx+4;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx2,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx2,6);
				monsterAdd(15,cx2,6,13,2);
				monsterAdd(22,cx+4,6,12,17);
			break;

			case 303:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(22,cx+4,6,12,14);
				monsterAdd(3,cx+3,6,6,17);
			break;			
			
			// continue offer room
			case 900:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(3,cx+2,6,6,12);
				monsterAdd(22,cx2-1,6,12,6);
				// Marks the offer as given, so the random pick never yields room 900 again.
				gaveContinueOption = true;

				unlockAchievement(19);
			break;
			
			// default room
			default:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				// With cx already shifted left by 4, tx runs from centre+3 to centre+5. Columns
				// get 1, 2 and 3 monsters, stacked up from row 6.
				tx = cx+7;
				ty2 = 6;
				cx++;
				// staircase of monsters, one taller per column
				while (tx < cx2) {
					for(ty = ty2; ty < 7; ty++) {
						monsterAdd(14,tx,ty,12,2);
					}
					ty2--;
					tx++;
				}
			break;
		}

		// Offsets and the screen lock are zeroed before generate, so the room starts at its left
		// edge.
		myWorld.worldOffset = 0;
		myWorld.worldOffsetY = 0;
		myWorld.lockScreen = myWorld.worldOffset;
		myWorld.generate();
	}	
	

	
	public final void loadShopRoom() {
		boolean p1 = myPlayer.Died;
		boolean p2 = myPlayer2.Died;
		
		int cx = (lowDisplayW >> 1) >> 4;
		
		destroyMap();
		myWorld.reinit();	
		myWorld.isInDoor = true;
		myWorld.lockVertical = true;
		myWorld.lockVerticalValue = 0;
		myWorld.worldParallaxType = 0;
		myWorld.put(0,0,196,11,1);
		
		myWorld.cut(cx-5,2,11,5);

			// Three 2-tile platforms on row 5, starting at cx-4, cx and cx+2.
			tx = (cx)-4;
			ty = 5;
			myWorld.put(tx,ty,2,1,1);
			tx = (cx);
			ty = 5;
			myWorld.put(tx,ty,2,1,1);
			tx = (cx)+2;
			ty = 5;
			myWorld.put(tx,ty,2,1,1);


			if (p1) {
				myPlayer.init(-100,-100); 
				myPlayer.Died = true;
			} else {
				myPlayer.init(cx+0,6);
			}
			if (p2) {
				myPlayer2.init(-100,-100); 
				myPlayer2.Died = true;
			} else {
				myPlayer2.init(cx+0,6);
			}

			monsterAdd(15,cx,6,13,2);

		myWorld.worldOffset = 0;
		myWorld.worldOffsetY = 0;
		myWorld.lockScreen = myWorld.worldOffset;
		myWorld.generate();
	}		
	
	int popAchievementDelay = 0;
	
	Sound FX_ACHIEVE;
	
	int popAchievementID;
	int popAchievementYTarget;
	
	public final void unlockAchievement(int id) {
		// Co-op games never record or sync achievements.
		if (myWorld.isCOOP) {
			return;
		}
		// An achievement already held is only re-sent to Steam, with no popup and no mission
		// update.
		if (activePlayer.getAchievementByID(id)) {
			if (isSteam)
				if (userStats.setAchievement(PlayerProfile.googleplusAchievements[id]) ) {
					userStats.storeStats();
				}
			return;
		}
		// Only ids matching one of the three active missions are recorded. If several match, the
		// highest mission slot decides popAchievementID.
		if ((activePlayer.getMissionAchieveID(0)==id) || (activePlayer.getMissionAchieveID(1)==id) || (activePlayer.getMissionAchieveID(2)==id)) {
			if (activePlayer.getMissionAchieveID(0)==id) {
				popAchievementID = activePlayer.getMission(0);
			}
			if (activePlayer.getMissionAchieveID(1)==id) {
				popAchievementID = activePlayer.getMission(1);
			}
			if (activePlayer.getMissionAchieveID(2)==id) {
				popAchievementID = activePlayer.getMission(2);
			}
			
			activePlayer.setAchieved(id);
			
			if (isSteam)
				if (userStats.setAchievement(PlayerProfile.googleplusAchievements[id]) ) {
					userStats.storeStats();
				}
			// A popup starts only when none is showing. A second unlock during one is still
			// recorded but gets no popup or sound.
			if (popAchievementYTarget<0) {
				popAchievementYTarget = 2;
				popAchievementDelay = 64;
				playSound(FX_ACHIEVE);
			}
			
		}
	}

	public final void uploadHighscore() {
		// Only a strictly higher score leads to the died screen and a leaderboard upload. An equal
		// or lower score returns straight to the menu.
		if (myPlayer.score > activePlayer.highScore ) {
			initDied();
			activePlayer.highScore = myPlayer.score;
			steamUploadScore("Highscores",myPlayer.score,true);
		} else {
			stopBackground();
			initMenu();
			nextState=50;
			menuSlide1=200;
			menuSlide2=200;
			
			initMissions();
			
		}
	}
	
}
