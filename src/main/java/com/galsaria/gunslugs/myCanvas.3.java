package com.galsaria.gunslugs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {


	String assetsRoot="data/";
	
	static Texture splash;
	int splashFrame;
	boolean splashDone;
	int splashAlpha;
	int splashYSpeed, splashY;
	
	PlayerProfile activePlayer;
	
	Texture hwImage,desktopImage,upsellImage;
	static Texture[] sprites;
	static FX[] fxList=new FX[320];
	static Bullets[] bulletList=new Bullets[128];
	static Monster[] monsterList=new Monster[256];
	static Monster[] copyMonsterList=new Monster[256];
	static Player myPlayer=new Player(1);
	static Player myPlayer2=new Player(2);
	static Player tmpPlayer;
	static TileMap myWorld=new TileMap();
	int world, level;
	int SecretWorldLoad;
	int[] worldOrder=new int[16];

	int worldChapterAlpha, worldChapterAlphaTarget, worldChapterDelay;
	
	int statusBarY, statusBarTarget;

	int generalInfo;
	int menuSlide1,menuSlide2;
	int nextState;
	
	static int tx,ty;
	
	Sound FX_SPLASH;
	
	int popAchievementY, popAchievementYTarget;

	
	@Override
	public final void GameLoop() {
		doControlls();
		if (myWorld.worldAge%4==0){
			if (!myWorld.isInDoor && myWorld.world<100) {
				if (worldOrder[world] == 1) {
					bulletAdd(3, 16, myWorld.worldOffset + getRandom(lowDisplayW), myWorld.worldOffsetY - (11 + getRandom(16)), 0);
				}
				if (worldOrder[world] == 3) {
					bulletAdd(3, 16, myWorld.worldOffset + getRandom(lowDisplayW), myWorld.worldOffsetY - (11 + getRandom(16)), 1);
				}
			}
		}
			
		// The living count is rebuilt every tick and picks the camera branch below. A player still
		// on the chute is not counted.
		myWorld.playersAliveCount=0;
		if (!myPlayer.Died && !myPlayer.onChute) {
			myWorld.playersAliveCount++;
			myWorld.lastPlayerAlive=1;
		}else if (myPlayer.Died && myWorld.isCOOP && myWorld.world<100) {
			// A dead co-op player can rejoin only while the partner lives and is outdoors. Both
			// rejoin paths test and consume myPlayer.hasContinue, so the two players share one
			// continue. The player respawns on a chute above the partner's tile column.
			if (!myPlayer2.Died && myPlayer.actionPressed && myPlayer.diedCounter==0 && !myWorld.isInDoor && myPlayer.hasContinue && myWorld.world<100){
				myPlayer.Died=false;
				myPlayer.gameReset();
				myPlayer.resetForLevel();
				myPlayer.init(myPlayer2.x>>4, -3);
				myPlayer.onChute = true;

				myPlayer.hasContinue=false;
			}
		}
		
		if (myWorld.isCOOP && !myPlayer2.Died) {
			myWorld.playersAliveCount++;
			myWorld.lastPlayerAlive=2;
		}else if (myPlayer2.Died && !myPlayer.onChute &&  myWorld.isCOOP  && myWorld.world<100) {
			//if player is dead, and can continue
			if (!myPlayer.Died  && myPlayer2.actionPressed && myPlayer2.diedCounter==0 && !myWorld.isInDoor  && myPlayer.hasContinue  && myWorld.world<100){
				myPlayer2.Died=false;
				myPlayer2.gameReset();
				myPlayer2.resetForLevel();
				myPlayer2.init(myPlayer.x>>4, -3);
				myPlayer2.onChute = true;

				myPlayer.hasContinue=false;
			}
		}
		
		if (myWorld.playersAliveCount==0 && !myPlayer.onChute && !myPlayer2.onChute){
			statusBarTarget=-64;
		}
		
		// chapter title fades in, holds for worldChapterDelay ticks, then fades out
		if (worldChapterAlpha<worldChapterAlphaTarget){
			worldChapterAlpha+=12;
			if (worldChapterAlpha>=worldChapterAlphaTarget){
				worldChapterAlpha=worldChapterAlphaTarget;
				worldChapterAlphaTarget=0;
				worldChapterDelay=24;
			}
		}else if (worldChapterAlpha>worldChapterAlphaTarget){
			if (worldChapterDelay>0){
				worldChapterDelay--;
			}else{
				worldChapterAlpha-=16;	
			}

			if (worldChapterAlpha<worldChapterAlphaTarget){
				worldChapterAlpha=worldChapterAlphaTarget;
			}
		}
		
		if (!myPlayer2.onChute || !myWorld.isCOOP || myPlayer2.Died){
			if (!myPlayer.onChute){
				if (generalInfo==0){
					if (statusBarY<=statusBarTarget){
						// Each tick halves the remaining distance. From 0 toward -64 it goes -32,
						// -48, -56 and so on.
						statusBarY+=(statusBarTarget-statusBarY)>>1;
					}else if (statusBarY>statusBarTarget){
						statusBarY+=(statusBarTarget-statusBarY)>>1;
					}
				}
			}
		}
		
		if (myPlayer.hasSpecialDrink &&  !myWorld.isInDoor){
			myWorld.slowMoCountdown=16;
			myWorld.slowMoFactor=2;
		}
		
		if (myWorld.slowMoCountdown>0){
			myWorld.slowMoCountdown--;
		}else{
			myWorld.SlowMotion=false;
			myWorld.slowMoFactor=0;
		}
		// This runs after the slow-mo countdown, so a death sequence past 64 ticks overrides the
		// drink's factor 2 with factor 3.
		if ( myPlayer.diedCounter>64 || myPlayer2.diedCounter>64){
			myWorld.SlowMotion=true;
			myWorld.slowMoFactor=3;
		}
		
		// Indoors the lock forces the camera to ease toward offset 0.
		if (myWorld.isInDoor) myWorld.lockScreen=0;
		
		if (myWorld.autoScroll){
			// Autoscroll moves 3 px per tick. A player left more than 16 px behind the left edge
			// dies.
			myWorld.worldOffset+=3;
			myWorld.CameraTakeOver=true;
			
			if (myPlayer.x<myWorld.worldOffset-16){
				myPlayer.Died=true;
			}
			if (myWorld.isCOOP && myPlayer2.x<myWorld.worldOffset-16){
				myPlayer2.Died=true;
			}
		}
		
		
		myWorld.CameraIsView=false;
		
		
		
		if (!myWorld.CameraTakeOver){
			if (myWorld.playersAliveCount>1){
				
				// camera follows the midpoint between both players
				if (myPlayer2.x>myPlayer.x){
					tx=myPlayer.x+((myPlayer2.x-myPlayer.x)>>1);
				}else{
					tx=myPlayer2.x+((myPlayer.x-myPlayer2.x)>>1);
				}
				
				if (myPlayer2.y>myPlayer.y){
					ty=myPlayer.y+((myPlayer2.y-myPlayer.y)>>1);
				}else{
					ty=myPlayer2.y+((myPlayer.y-myPlayer2.y)>>1);
				}
				
				if (myWorld.softLock>0){
					if (!myPlayer.onChopper && !myPlayer2.onChopper){
						// The camera eases a quarter of the way toward centring the midpoint.
						// softLock caps how far right it may go.
						myWorld.worldOffset+=((tx-(lowDisplayW>>1))-myWorld.worldOffset)>>2;
					}
					if (myWorld.worldOffset>myWorld.softLock){
						myWorld.worldOffset=myWorld.softLock;
					}
				}else if (myWorld.lockScreen<0){
					if (!myPlayer.onChopper && !myPlayer2.onChopper){
						myWorld.worldOffset+=((tx-(lowDisplayW>>1))-myWorld.worldOffset)>>2;
					}
				}else{
					// Here tx is reused as the pan step, so the check at 230 compares against this
					// step rather than the midpoint. The step is a quarter of the distance to
					// lockScreen, capped at ±4 px per tick: offset 300 toward 400 gives 25, so it
					// moves 4.
					tx=(myWorld.lockScreen-myWorld.worldOffset)>>2;
					
					if (tx>4){
						tx=4;
					}else if (tx<-4){
						tx=-4;
					}
					myWorld.worldOffset+=tx;
				}
				
	
				if (myWorld.worldOffset<0){
					myWorld.worldOffset=0;
					
				}else if (myWorld.worldOffset>3136-lowDisplayW){
					myWorld.worldOffset=3136-lowDisplayW;
				}
				
			
				if (myWorld.lockVertical || myPlayer.onChute || myPlayer2.onChute){
					myWorld.worldOffsetY=myWorld.lockVerticalValue;	
				} else {
					// follow the higher player, but keep the lower one on screen
					if (myPlayer2.y<myPlayer.y){
						// Shift binds looser than minus, so this is (y-80-offset)>>2. The higher
						// player is kept 80 px below the top edge, and the next line keeps the
						// lower player within 132 px.
						myWorld.worldOffsetY+=myPlayer2.y-80-myWorld.worldOffsetY>>2;
						if (myWorld.worldOffsetY<myPlayer.y-132) myWorld.worldOffsetY=myPlayer.y-132;
					}else{
						myWorld.worldOffsetY+=myPlayer.y-80-myWorld.worldOffsetY>>2;
						if (myWorld.worldOffsetY<myPlayer2.y-132) myWorld.worldOffsetY=myPlayer2.y-132;
					}
				}
				// The vertical offset is never positive, so the view never goes below the top row.
				if (myWorld.worldOffsetY>0) myWorld.worldOffsetY=0;
				
				
				if (myWorld.worldOffset<tx-12 || myWorld.lockScreen>0 || myWorld.softLock>0 ){
					myWorld.CameraIsView=true;
				}
				myWorld.update();
				
				
			}else{
				
				if (myWorld.lastPlayerAlive==1){
					tmpPlayer=myPlayer;
				}else{
					tmpPlayer=myPlayer2;
				}
				
				if (myWorld.softLock>0){
					if (!tmpPlayer.onChopper ){
						// With one player, the camera keeps that player 112 px from the left edge.
						myWorld.worldOffset+=(tmpPlayer.x-112-myWorld.worldOffset)>>2;
					}
					if (myWorld.worldOffset>myWorld.softLock){
						myWorld.worldOffset=myWorld.softLock;
					}
				}else if (myWorld.lockScreen<0){
					if (!tmpPlayer.onChopper ){
						myWorld.worldOffset+=(tmpPlayer.x-112-myWorld.worldOffset)>>2;
					}
				}else{
					tx=(myWorld.lockScreen-myWorld.worldOffset)>>2;

					if (tx>4){
						tx=4;
					}else if (tx<-4){
						tx=-4;
					}
					myWorld.worldOffset+=tx;
				}
				
				if (!myWorld.lockVertical && !tmpPlayer.onChute){
					myWorld.worldOffsetY+=(tmpPlayer.y-80-myWorld.worldOffsetY)>>2;
				} else{
					myWorld.worldOffsetY=myWorld.lockVerticalValue;	
				}
				
				if (myWorld.worldOffsetY>0) myWorld.worldOffsetY=0;
				
				if (myWorld.worldOffset<tx-12 || myWorld.lockScreen>0 || myWorld.softLock>0 ){
					myWorld.CameraIsView=true;
				}
				myWorld.update();
				
				
				if (myWorld.worldOffset<0){
					myWorld.worldOffset=0;
					
				}else if (myWorld.worldOffset>3136-lowDisplayW){
					myWorld.worldOffset=3136-lowDisplayW;
				}

				
			}
			
			
		} else {
			
			if (myWorld.worldOffset<0){
				myWorld.worldOffset=0;
				
			}else if (myWorld.worldOffset>3136-lowDisplayW){
				myWorld.worldOffset=3136-lowDisplayW;
			}
		}
		
			myPlayer.update(myWorld,lowDisplayW);
			playPlayerSounds(myPlayer);
			if (myWorld.isCOOP) {
				myPlayer2.update(myWorld,lowDisplayW);
				playPlayerSounds(myPlayer2);
			}

		
			
			// The lock is cleared every tick after the players update, so a screen lock holds only
			// while something sets it again each tick.
			myWorld.lockScreen=-1;
				
			bulletUpdate();
			monsterUpdate();
			fxUpdate();

			renderScene();
			
			// hints
			
			if (myPlayer.atDoor && !activePlayer.getHint(1)){
				generalInit(5);
				activePlayer.setHint(1);
			}
			
			// achievements
			
			if (myPlayer.score>=2500){
				unlockAchievement(44);
			}
			
			if (myPlayer.score>=2000){
				unlockAchievement(43);
			}
			
			if (myPlayer.score>=1000){
				unlockAchievement(42);
			}

			if (myPlayer.score>=500){
				unlockAchievement(41);
			}
			
			if (myPlayer.chainKill>1){
				unlockAchievement(35);
			}

			if (myPlayer.chainKill>2){
				unlockAchievement(46);
			}
			
			if (myPlayer.inCover && myPlayer.onGround){
				unlockAchievement(57);
			}
			
			
			// all players dead?
			
			if ((myPlayer.Died && myPlayer.diedCounter<=0) && ( !myWorld.isCOOP ||( myPlayer2.Died &&  myPlayer2.diedCounter<=0))){
				if (myWorld.world>100){
					//special level player died
					endSecretWorld();
				}else{
					// A single player gets one continue. Without it the run ends at the highscore
					// upload.
					if (myPlayer.hasContinue && !myWorld.isCOOP){
						initContinue();
						myPlayer.hasContinue=false;
					}else{
						if (!myWorld.isCOOP){
							uploadHighscore();
						}else{
							stopBackground();
							initMenu();
							nextState=50;
						}
					}
				}
			}else if (myPlayer.transport || myPlayer2.transport){
				
				
				if (!myWorld.isCOOP){
					// Progress is recorded only in single player and only for levels 1 to 3.
					if (level<4){
						activePlayer.maxLevelReached[myPlayer.characterID][worldOrder[world]]=level;
					}
				}
				
				myPlayer.resetForLevel();
				myPlayer2.resetForLevel();

				
				if (myWorld.world>100){
					
					if (myWorld.world==101){
						unlockAchievement(20);
					}
					
					endSecretWorld();
				}else{
					
					level++;
					nextState=52;  //show missions
					menuSlide1=200;
					menuSlide2=200;
					
					// Each world has three levels. After world 5 play wraps to world 1 and skips
					// the upsell state.
					if (level>3){
						level=1;
						activePlayer.tours[myPlayer.characterID]++;
						
						//unlocks
						if (worldOrder[world]==5){
							if (myPlayer.characterID==0){
								unlockAchievement(53);
							} else if (myPlayer.characterID==6){
								unlockAchievement(52);
							}
						}
						
						world++;
						myPlayer.gameReset();
						myPlayer2.gameReset();
						if (world>5){
							world=1;
						} else {
							nextState=59;  //show upsell
						}
					}
					
					stopBackground();
					initMissions();
				}
				
			}
			
			
			//check for a door to load?
			if ((myPlayer.doorLoadRoom && !myPlayer.Died) || (myPlayer2.doorLoadRoom && !myPlayer2.Died)){
				loadWorld();
			}
			
			
			if (SecretWorldLoad>0) {
				loadSecretWorld(SecretWorldLoad);
			}
			
			renderUnlockedAchievement();
	}
	
	
	
	@Override
	public void engineInit() {
		splash=new Texture(Gdx.files.internal(assetsRoot+"spl2.png"));
		splashFrame=0;
		splashDone=false;
		splashAlpha=0;
		splashY=0;
		splashYSpeed=-8;

		activePlayer=new PlayerProfile();	

		activePlayer.loadSettings();
		// If the saved settings fail their check, defaults are used.
		if (!activePlayer.CRCcheckPassed){
			activePlayer.resetSettings();
		}
		
		initSounds();

		GameState=40;
	}
	
	public void init(){
		
		activePlayer=new PlayerProfile();
		activePlayer.loadSettings();
		if (!activePlayer.CRCcheckPassed){
			activePlayer.resetSettings();
		}
		
		// Slots 10, 16 to 24, 26 and 31 are never loaded here and stay null.
		sprites=new Texture[32];
		
		// The pools are filled once. Entries are reused through their deleted flag rather than
		// reallocated.
		for (int i=fxList.length-1;i>=0;i--){
			fxList[i]=new FX();
		}
		
		for (int i=monsterList.length-1;i>=0;i--){
			monsterList[i]=new Monster();
			copyMonsterList[i]=new Monster();
		}
		
		for (int i=bulletList.length-1;i>=0;i--){
			bulletList[i]=new Bullets();
		}

		
		hwImage=new Texture(Gdx.files.internal(assetsRoot+"uipckeys.png"));
		desktopImage=new Texture(Gdx.files.internal(assetsRoot+"uidesktop.png"));
		upsellImage=new Texture(Gdx.files.internal(assetsRoot+"uiupsell.png"));

		sprites[2]=new Texture(Gdx.files.internal(assetsRoot+"p01.png"));
		sprites[7]=new Texture(Gdx.files.internal(assetsRoot+"t01.png"));
		sprites[8]=new Texture(Gdx.files.internal(assetsRoot+"p01b.png"));
		sprites[0]=new Texture(Gdx.files.internal(assetsRoot+"playerb.png"));
		sprites[1]=new Texture(Gdx.files.internal(assetsRoot+"fx.png"));
		sprites[3]=new Texture(Gdx.files.internal(assetsRoot+"a01.png"));
		sprites[4]=new Texture(Gdx.files.internal(assetsRoot+"b01.png"));
		sprites[5]=new Texture(Gdx.files.internal(assetsRoot+"m01b.png"));
		sprites[6]=new Texture(Gdx.files.internal(assetsRoot+"m02b.png"));
		sprites[9]=new Texture(Gdx.files.internal(assetsRoot+"tripod.png"));
		sprites[11]=new Texture(Gdx.files.internal(assetsRoot+"m04b.png"));
		sprites[12]=new Texture(Gdx.files.internal(assetsRoot+"m05b.png"));
		sprites[13]=new Texture(Gdx.files.internal(assetsRoot+"m06b.png"));
		sprites[14]=new Texture(Gdx.files.internal(assetsRoot+"playerb.png"));
		sprites[15]=new Texture(Gdx.files.internal(assetsRoot+"boss1.png"));

		sprites[25]=new Texture(Gdx.files.internal(assetsRoot+"uiinputsetup.png"));
		sprites[27]=new Texture(Gdx.files.internal(assetsRoot+"uiachieve.png"));
		sprites[28]=new Texture(Gdx.files.internal(assetsRoot+"logo.png"));
		sprites[29]=new Texture(Gdx.files.internal(assetsRoot+"joystick.png"));
		sprites[30]=new Texture(Gdx.files.internal(assetsRoot+"uigame.png"));

		popAchievementY=-20;
		popAchievementYTarget=-24;

		playSound(FX_SPLASH);
		worldTicks=0;
		GameState=41;
		setDisplayMode(1080,720,activePlayer.useFullScreen);
	}
	
	/**
	 * Marking every pooled object deleted frees its slot for reuse without reallocating it.
	 */
	public final void destroyMap(){
		for (int i=fxList.length-1;i>=0;i--){
			fxList[i].deleted=true;
		}
		for (int i=monsterList.length-1;i>=0;i--){
			monsterList[i].deleted=true;
		}
		
		for (int i=bulletList.length-1;i>=0;i--){
			bulletList[i].deleted=true;
		}
		myWorld.reinit();
		System.gc();
	}
	
	/**
	 * aX and aY are tile coordinates, with monster pixels shifted by 4 into 16 px tiles.
	 */
	public final boolean isMonsterFree(int aX, int aY){
		boolean isFree=true;
		for (int m=0;m<monsterList.length;m++){
			if (!monsterList[m].deleted && !monsterList[m].died ){
				if ((monsterList[m].x>>4)==aX && (monsterList[m].y>>4)==aY ){
					isFree=false;
				}
			}
		}
		return isFree;
	}
	
	// uses the first free monster slot; returns its index, or -1 when all slots are taken
	public final static int monsterAdd(int mType, int aX, int aY, int mSpriteSet, int mSubType){
		int i;
		for (i=0; i<monsterList.length; i++){
	 		if (monsterList[i].deleted) break;
		}
		
		 if (i<monsterList.length){
			 monsterList[i].init(mType,aX,aY,mSpriteSet, mSubType, myWorld);
			 return i;
		 } else {
			 return -1;
		 }
	}
}
