package com.galsaria.gunslugs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {

    PlayerProfile activePlayer;
	
	Texture desktopImage;
	
	int[] scoreboard = new int[6];

	static Texture[] sprites;
	
    static Player myPlayer = new Player(1);
    static Player myPlayer2 = new Player(2);
	static TileMap myWorld = new TileMap();

	int world;
	int[] worldOrder = new int[16];

	/**
	 * These arrays are shared. The menu window moves its three clouds by x and y, while a stage
	 * uses all six cloudY entries as animation frame offsets.
	 */
	static int cloudX[] = new int[6];
	static int cloudY[] = new int[6];
	static int nextCloud;
	
	int menuSettingsItem;
	boolean menuReady1;
	boolean menuReady2;

	int menuSelected1;
	int menuSelected2;
	int menuSelectedY1;
	int menuAlpha1;
	int menuDelay1;
	
	int menuSlide1,menuSlide2;
	int nextState;
	
	int menuPlaneBlackX1;
	int menuPlaneBlackX2;
	
	/**
	 * These are scratch values reused by every draw in this class. Each draw must set them right
	 * before its own drawBitmap call.
	 */
	static int tx,ty;
	static Rect dest = new Rect();
	static Rect src = new Rect();

	static boolean foundFirst;
	
	Sound FX_PLOP;
	Sound FX_COIN;


	public final void renderBackgroundStart() {
		
		myWorld.update();

		// The far layer scrolls at one sixth of the world offset and repeats every 120 pixels.
		// With worldOffset 900, tx is -30.
		tx=-((myWorld.worldOffset/6)%120);
		ty = 0;
		src.set(0, 0, 120, 96);
		while (tx<lowDisplayW) {
			dest.set(tx, ty, tx+120, ty+96);
			drawBitmap(sprites[2], src, dest);
			tx+=120;
		}
		
		tx=-(((myWorld.worldOffset>>2)%512));
		ty = 16;
		// Each 512-pixel strip passed moves down one 80-pixel row of the sheet, and every further
		// strip drawn uses the next row. With worldOffset 2100: 2100>>2 is 525, so tx is -13 and
		// yOffset is 80.
		int yOffset = ((myWorld.worldOffset>>2)>>9)*80;
		while (tx<lowDisplayW) {
			dest.set(tx, ty, tx+512, ty+80);
			src.set(0,  yOffset, 512, yOffset+80);
			drawBitmap(sprites[8], src, dest);
			tx+=512;
			yOffset+=80;
		}
		
		// The near layer scrolls at half speed, over the far layer.
		tx=-(((myWorld.worldOffset)>>1)%120);
		ty = 0;
		src.set(0, 96, 120, 160);
		while (tx<lowDisplayW) {
			dest.set(tx, ty+96, tx+120, ty+160);
			drawBitmap(sprites[2], src, dest);
			tx+=120;
		}
		
		// The ground strip is offset by the shake amount on both axes.
		tx= 0+myWorld.shakeR;
		ty= lowDisplayH-32-myWorld.shakeR;
		while (tx<lowDisplayW) {
			dest.set(tx, ty, tx+16, ty+16);
			src.set(16, 0, 32, 16);
			drawBitmap(sprites[7], src, dest);			
			src.set(64, 0, 80, 16);	
			dest.set(tx, ty+16, tx+16, ty+32);
			drawBitmap(sprites[7], src, dest);			
			dest.set(tx, ty+32, tx+16, ty+48);
			drawBitmap(sprites[7], src, dest);			
			
			tx+=16;
		}
	
		tx = (lowDisplayW>>1)-80;
		ty = lowDisplayH-32-55;
		dest.set(tx, ty, tx+160, ty+55);
		src.set(80, 0, 240, 55);
		drawBitmap(sprites[13], src, dest);

	}

	
	public final void renderBackground() {
		tx = (lowDisplayW>>1)-132;
		ty = 50;
		dest.set(tx,ty,tx+285,ty+74);
		src.set(0,35,285,109);
		drawBitmap(sprites[28], src,dest);
		// Slices repeat leftwards until tx is no longer positive, which covers the left edge.
		while (tx>0) {
			tx-=23;
			dest.set(tx,ty,tx+23,ty+74);
			src.set(0,35,23,109);
			drawBitmap(sprites[28], src,dest);
		}
		// The right-hand fill starts near the end of the centre piece and repeats 23-pixel slices
		// to the screen edge.
		tx = (lowDisplayW>>1)-142+285;
		while (tx<lowDisplayW) {
			dest.set(tx,ty,tx+23,ty+74);
			src.set(0,35,23,109);
			drawBitmap(sprites[28], src,dest);
			tx+=23;
		}
	}
	
	public final void renderSpeaker() {
		
			tx = (lowDisplayW>>1)+102;
			ty = 63;
	
			dest.set(tx,ty,tx+16,ty+16);
			src.set(143,11,159,27);
			drawBitmap(sprites[28], src,dest);

			// Music notes are emitted only with music on, on ticks that are a multiple of 8, and
			// when the random check passes.
			if (activePlayer.useMusic &&  worldTicks % 8==0  && getRandom(16)>6) {
				fxAdd(tx,ty, 20,0);
			}
	}
	
	public final void renderSoldiersNonactive() {

			tx = (lowDisplayW>>1)-132;
			ty = 50;
			menuPlaneBlackX1=-1;
			menuPlaneBlackX2 = lowDisplayW;
			tx+=31;
			ty+=52;
			
			for (int i=0;i<8;i++) {
				
					setAlpha(255);
					dest.set(tx,ty,tx+11,ty+12);
	
					if (!activePlayer.didUnlockCharacter(i) ) {
						src.set(160+(i*11),114,171+(i*11),126);
					} else {
						// Unlocked soldiers now and then show their second frame, which makes them
						// blink.
						if (getRandom(80)>72) {
							src.set(160+(i*11),23,171+(i*11),35);
						} else {
							src.set(160+(i*11),11,171+(i*11),23);
						}
					}
					drawBitmap(sprites[28], src,dest);
	
				// After the fourth soldier a wider gap leaves room for the central window.
				if (i==3) {
					tx+=79;
				} else {
					tx+=20;
				}
			}
			// This dims everything drawn so far, including the soldiers. The window after it is
			// drawn at full alpha.
			drawPaint(128, 0,0,0);
			setAlpha(255);
			
			tx = (lowDisplayW>>1)-132+117;
			ty = 85;
			dest.set(tx,ty,tx+28,ty+27);
			src.set(117,71,145,98);
			drawBitmap(sprites[28], src,dest);

			tx = (lowDisplayW>>1)-132;
			ty = 50;
			
			// The clouds are clipped to the window so they show only inside it.
			clipRect(tx+117, ty+36, 28, 27);
			
			for (int i=3;--i>=0;) {
				dest.set(cloudX[i],ty+28+cloudY[i],cloudX[i]+24,ty+28+cloudY[i]+9);
				src.set(119,12,142,21);
				drawBitmap(sprites[28], src,dest);

				// Each cloud moves 1+i pixels per frame. Once past the window's left edge it
				// respawns to the right at a new height.
				cloudX[i]-=(1+i);

				if (cloudX[i]<(lowDisplayW>>1)-60) {
					cloudX[i]=(lowDisplayW>>1)+40+getRandom(32);
					cloudY[i]=getRandom(32);
				}
			}
			
			endClip();
			
			fxUpdate();
			fxRender(1);
	}

	
	public final void renderMenuOptions() {
	
		if (GameState!=53 && GameState!=61) {
			tx = (lowDisplayW>>1)-69;
			ty = 8-menuSlide1;
			dest.set(tx,ty,tx+138,ty+49);
			src.set(0,144,138,193);
			drawBitmap(sprites[28], src,dest);
		}
		

		if (GameState==42 && activePlayer.highScore>0) {
			
			setAlpha(menuSlide1);
			tx = (lowDisplayW>>1)-25;
			ty = (lowDisplayH>>1)-52;
			dest.set(tx,ty,tx+51,ty+7);
			src.set(14,232,65,239);
			drawBitmap(sprites[30], src,dest);
			
			

			setDigits(activePlayer.highScore, scoreboard);
			
			tx = (lowDisplayW>>1);
			ty +=8;
			foundFirst=false;
			

			for (int i=0;i<6;i++) {
				// Leading zeros are skipped, but the last digit is always drawn, so a score of 0
				// still shows. On the first digit drawn, tx moves left by half the width of the
				// remaining digits. For 1234 the digits are 001234, so tx moves left by 12.
				if (foundFirst || (scoreboard[i]!=0 || i==5)) {
					if (!foundFirst) {
						tx-=((6-i)*6)>>1;
					}
					foundFirst=true;
					src.set(54+scoreboard[i]*6,0,54+(scoreboard[i]*6)+6,7);
					dest.set(tx,ty,tx+6,ty+7);
					drawBitmap(sprites[30], src,dest);
					tx+=7;
				}
			}
			setAlpha(255);
		}
		
		tx = 26-menuSlide1;
		// In state 42 with a soldier selected, the left prompt stays put instead of sliding.
		if (GameState==42 && menuSelected1>=0 && !keyBoardOut) {
			tx = 26;
		}
		
		ty = lowDisplayH-20;
		if (GameState==61) {
			dest.set(tx,ty,tx+48,ty+14);
			src.set(0,21,48,35);			
			drawBitmap(desktopImage, src,dest);
		} else {
			dest.set(tx,ty,tx+25,ty+7);			
			src.set(205,95,230,102);
			drawBitmap(sprites[30], src,dest);
		}

		// Setting the lock makes a held button fire only once until it is released.
		if ((GameState==50 || GameState==61 || GameState==53 || (GameState==42 && menuSelected1>=0 && !keyBoardOut)) && (controller1.BUTTON_X && !controller1.BUTTON_Xlocked)) {
			if (controller1.BUTTON_X) {
				controller1.BUTTON_Xlocked=true;
			}
			playSound(FX_PLOP);
			
			if (GameState==61) {
				// State 61 opens the link and then exits the application.
				Gdx.net.openURI("http://studio.example/game");
				menuSlide2=200;
				menuReady1=false;
				menuReady2=false;
				GameState = 42;
				Gdx.app.exit();
			} else if (GameState==53) {
				paused=false;
				GameState = 43;
				playBackground();
				
			} else if (GameState==42 && menuSelected1>=0) {
				
				playSound(FX_COIN);
				
				menuReady1=false;
				menuReady2=false;
				
				initGame(menuSelected1, menuSelected2);
			} else {
				menuSlide2=200;
				menuReady1=false;
				menuReady2=false;
				
				menuSelected1=1;
				menuSelectedY1 = 50;
				menuAlpha1 = 0xFF;
				menuDelay1 = 64;
				
				// With fewer than two controllers, co-op is switched off before entering the menu.
				if (controllersFound<2) {
					myWorld.isCOOP=false;
				}
				
				GameState = 42;
			}
		}

		
		tx = lowDisplayW-64+menuSlide1;
		ty = lowDisplayH-20;
		if (GameState == 61) {
			dest.set(tx,ty,tx+72,ty+14);
			src.set(0,7,72,21);			
			drawBitmap(desktopImage, src,dest);
		}  else if (GameState==53) {
			
			if (controller1.isGamepad) {
				dest.set(tx,ty,tx+26,ty+7);			
				src.set(205,127,231,134);
				drawBitmap(sprites[30], src,dest);	
			} else {
				dest.set(tx,ty,tx+36,ty+7);			
				src.set(205,120,241,127);
				drawBitmap(sprites[30], src,dest);
			}
			
		} else {
			if (controller1.isGamepad) {
				dest.set(tx,ty,tx+37,ty+7);			
				src.set(205,103,242,110);
				drawBitmap(sprites[30], src,dest);
			} else {
				dest.set(tx,ty,tx+37,ty+7);			
				src.set(205,111,242,118);
				drawBitmap(sprites[30], src,dest);
			}
		}		

		if ( (GameState==50 || GameState==53 || GameState==61) && (controller1.BUTTON_A && !controller1.BUTTON_Alocked)) {
			
			if (controller1.BUTTON_A) {
				controller1.BUTTON_Alocked=true;
			}
			
			playSound(FX_PLOP);
			
			if (GameState==61) {
				if (controllersFound>0) {
					menuSettingsItem=0;
				} else {
					menuSettingsItem=-1;
				}
				menuSlide1=200;
				menuSlide2=0;
				GameState = 50;		
			} else if (GameState==53) {
				
				initMenu(); 
				GameState = 50;
				menuSlide1=200;
				menuSlide2=0;
			} else {
				if (controllersFound>0) {
					menuSettingsItem=0;
				} else {
					menuSettingsItem=-1;
				}
				menuSlide2 = 200;
				nextState=50;
				GameState = 51;				
			}
		}
		
		
		if ( GameState!=50 && GameState!=53 && GameState!=61 ) {

			if ( controllersFound>0 ) {
				
				if (controllersFound>0) {
					
					
					if (GameState==55) {
						
						if (nextState!=50) {
							tx= lowDisplayW-30;
							ty=lowDisplayH-20+(200-menuSlide1);
							dest.set(tx , ty , tx+28 , ty+9 );
							src.set(202 , 94 , 230 , 103 );
							drawBitmap( sprites[30] , src , dest );
							
						} else {

							if (controller1.isGamepad) {
								tx= lowDisplayW-36;
								ty=lowDisplayH-20+(200-menuSlide1);
								dest.set(tx , ty , tx+28 , ty+9 );
								
								src.set(203 , 71 , 231 , 80 );
								drawBitmap( sprites[30] , src , dest );
							} else {
								
								tx= lowDisplayW-44;
								ty=lowDisplayH-20+(200-menuSlide1);
								dest.set(tx , ty , tx+36 , ty+7 );
								src.set(218 , 8 , 254 , 15 );
								drawBitmap( sprites[30] , src , dest );
							}
						}
						
					} else {		

						if (GameState!=57) {
							tx=2;
							ty=lowDisplayH-20+(200-menuSlide1);
							dest.set(tx , ty , tx+38 , ty+9 );
							src.set(161 , 71 , 199 , 80 );
							drawBitmap( sprites[30] , src , dest );						
						}						
						
						if (controller1.isGamepad) {
							tx= lowDisplayW-36;
							ty=lowDisplayH-20+(200-menuSlide1);
							dest.set(tx , ty , tx+28 , ty+9 );
							src.set(203 , 71 , 231 , 80 );
							drawBitmap( sprites[30] , src , dest );
						} else {
							tx= lowDisplayW-44;
							ty=lowDisplayH-20+(200-menuSlide1);
							dest.set(tx , ty , tx+36 , ty+7 );
							src.set(218 , 8 , 254 , 15 );
							drawBitmap( sprites[30] , src , dest );
						}						
						
					}
				}			
				
				// Either A or back confirms. If both are down, only A is locked.
				if ((controller1.BUTTON_A && !controller1.BUTTON_Alocked) || (controller1.backPressed && !controller1.backLocked)) {
					if (controller1.BUTTON_A) {
						controller1.BUTTON_Alocked=true;
					} else if (controller1.backPressed) {
						controller1.backLocked=true;
					}
					playSound(FX_PLOP);
					
					// A pending state 53 always wins. From state 42 the menu returns to state 50.
					if (nextState==53) {
						GameState = 53;
					} else if (GameState==42) {
							menuSlide1=200;
							menuSlide2=0;
							GameState = 50;						
					} else {
						menuSlide1=200;
						menuSlide2=0;
						GameState = nextState;
						
						if (nextState==59) {
							initAnimation();
						}
						
					}
				}
				
				
			} else {
					tx=lowDisplayW-71;
					ty=lowDisplayH-20+(200-menuSlide1);
					
					if (GameState==55 && nextState!=50) {
						dest.set(tx , ty , tx+34 , ty+14 );
						src.set(125 , 11 , 159 , 25 );
						drawBitmap( sprites[30] , src , dest );

					} else {
						
						tx=lowDisplayW-71;
						ty=lowDisplayH-20+(200-menuSlide1);
						if (controller1.isGamepad) {
							dest.set(tx , ty , tx+26 , ty+7 );
							src.set(205 , 72 , 231 , 79 );
							drawBitmap( sprites[30] , src , dest );							
						} else {
							dest.set(tx , ty , tx+36 , ty+7 );
							src.set(218 , 8 , 254 , 15 );
							drawBitmap( sprites[30] , src , dest );														
						}						
					}
					
					if ((controller1.BUTTON_A && !controller1.BUTTON_Alocked) || (controller1.backPressed && !controller1.backLocked)) {
						if (controller1.BUTTON_A) {
							controller1.BUTTON_Alocked=true;
						} else if (controller1.backPressed) {
							controller1.backLocked=true;
						}
						playSound(FX_PLOP);
						
						if (nextState==53) {
							GameState = 53;
						} else if (GameState==42) {
								menuSlide1=200;
								menuSlide2=0;
								GameState = 50;
						} else {
							menuSlide1=200;
							menuSlide2=0;
							GameState = nextState;
							
							
							if (nextState==59) {
								initAnimation();
							}

						}
					}			
			} 
		

		}
		
		// animate in/out
		
		if (menuSlide1>menuSlide2) {
			// Sliding in halves the value each frame: 200, 100, 50, 25, 13, 7, 4, then it snaps
			// once within 2 of the target. Sliding out starts with a step of 1, and the step grows
			// as the gap shrinks.
			menuSlide1-=menuSlide1>>1;
			if (menuSlide1<=menuSlide2+2) {
				menuSlide1=menuSlide2;
			}
		} else if (menuSlide1<menuSlide2) {
			menuSlide1+=1+((200-(menuSlide2-menuSlide1))>>1);
			if (menuSlide1>=menuSlide2-2) {
				menuSlide1=menuSlide2;
			}			
		}
		
	}

	
	public final void renderScene() {
			
		switch (myWorld.worldParallaxType) {
			
		case 0:
			tx=-myWorld.worldOffset%120;
			ty = 0;
			src.set(0, 0, 120, 160);
			while (tx<lowDisplayW) {
				dest.set(tx, ty, tx+120, ty+160);
				drawBitmap(sprites[2], src, dest);
				tx+=120;
			}

			break;
			
			
		case 1:
			// fixed bg
			tx=0;
			ty = 0;
			src.set(0, 0, 120, 160);
			while (tx<lowDisplayW) {
				dest.set(tx, ty, tx+120, ty+160);
				drawBitmap(sprites[2], src, dest);
				tx+=120;
			}
			
			tx=-((myWorld.worldOffset>>1)%120);
			ty = 0;
			src.set(120, 0, 240, 96);
			while (tx<lowDisplayW) {
				dest.set(tx, ty , tx+120, ty+96);
				drawBitmap(sprites[2], src, dest);
				tx+=120;
			}								
			
			break;
			
			
		case 2:
			
			tx=-(myWorld.worldOffset/6)%120;
			ty = 0;
			src.set(0, 0, 120, 96);
			while (tx<lowDisplayW) {
				dest.set(tx, ty, tx+120, ty+96);
				drawBitmap(sprites[2], src, dest);
				tx+=120;
			}
			
			tx=-(((myWorld.worldOffset>>2)%512));
			ty = 16;
			int yOffset = ((myWorld.worldOffset>>2)>>9)*80;
			while (tx<lowDisplayW) {
				dest.set(tx, ty, tx+512, ty+80);
				src.set(0,  yOffset, 512, yOffset+80);
				drawBitmap(sprites[8], src, dest);
				tx+=512;
				yOffset+=80;
			}
			
			tx=-(((myWorld.worldOffset)>>1)%120);
			ty = 0;
			src.set(0, 96, 120, 160);
			while (tx<lowDisplayW) {
				dest.set(tx, ty+96, tx+120, ty+160);
				drawBitmap(sprites[2], src, dest);
				tx+=120;
			}
			
			break;
		}
		
		fxRender(0);
		monsterRender(0);
		monsterRender(1);

		int x,y;
		int renderX;
		int renderY;
		int tile;
		
		renderX=0-(myWorld.worldOffset)+myWorld.shakeR; 
		// The tilemap is 196 columns by 11 rows, stored row by row, so a cell is x+y*196. Cells
		// outside the display are skipped.
		for (x=0;x<196;x++) {
			if (renderX>-16 && renderX<displayW) {
				renderY=0-(myWorld.worldOffsetY)+myWorld.shakeR;
				for (y=0;y<11;y++) {
					if (renderY>-16 && renderY<displayH) {
						
						
						// Map cells hold tile index plus one, so 0 means empty and becomes -1,
						// which is skipped. Values from 17 up draw from the second 16-pixel row of
						// the sheet; stored 20 gives tile 19, then 3, so source x is 48 and y is
						// 16.
						tile=myWorld.tilemap[x+(y*196)]-1;
						
						if (tile>15) {
							tile=tile-16;
							dest.set(renderX, renderY, renderX+16, renderY+16);	
							src.set(tile<<4,16,(tile<<4)+16,32);
							drawBitmap(sprites[7], src, dest);						
						} else if (tile>=0) {
							dest.set(renderX, renderY, renderX+16, renderY+16);	
							src.set(tile<<4,0,(tile<<4)+16,16);
							drawBitmap(sprites[7], src, dest);
						}							
						
					}
					renderY+=16;
				}
				
			}
			renderX+=16;
		}
		
		
		monsterRender(2);
		
		// The open batch is ended only while globalTexture is set. The players are then painted
		// with the batch passed in directly.
		if (globalTexture!=null) {
			batch.end();
			globalTexture=null;
		}
		
		myPlayer.Paint(sprites[0], myWorld, batch);
		if (myWorld.isCOOP) {
			myPlayer2.Paint(sprites[14], myWorld, batch);
		}
		
		bulletRender();		
		
		fxRender(1);
	

		fxRender(2);
		
		fxRender(3);

		monsterRender(3);
		
		
		
		// The foreground cloud band is drawn only in stages of type 5, outdoors, and when world is
		// below 100.
		if (worldOrder[world]==5 && (!myWorld.isInDoor && world<100)) {
			
			// The cloud band scrolls at twice the world speed, in 64-pixel tiles, with at most six
			// tiles because cloudY holds six frames.
			tx = -((myWorld.worldOffset<<1)%64);
			ty = (lowDisplayH-32)-(myWorld.worldOffsetY>>1);
			
			nextCloud=0;
			while (tx<lowDisplayW && nextCloud<6) {
				
				src.set(120,cloudY[nextCloud],184,cloudY[nextCloud]+32);
				dest.set(tx,ty,tx+64,ty+32);
				drawBitmap(sprites[2], src,dest);					
				
				// The cloud frame moves on every fourth world tick, and not while paused. It
				// cycles through 0, 32, 64, 96 and back to 0.
				if (!paused && (myWorld.worldAge%4)==0) {
					cloudY[nextCloud]+=32;
					if (cloudY[nextCloud]>96) {
						cloudY[nextCloud]=0;
					}
				}				
				
				nextCloud++;
				tx+=64;
			}	
		}

		
		
		// State 60 hides the status bar.
		if (GameState!=60) {
			renderStatusBar();
		}


	}

	
}
