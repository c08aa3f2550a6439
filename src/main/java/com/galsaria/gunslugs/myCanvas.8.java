package com.galsaria.gunslugs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {
	int[] scoreboard = new int[6];
	PlayerProfile activePlayer;
	
	static Texture[] sprites;
	static Player myPlayer = new Player(1);
	static TileMap myWorld = new TileMap();
	static int tx;
	static int ty;
	/**
	 * Shared scratch rects and coordinates, overwritten by every draw call.
	 */
	static Rect dest = new Rect();
	static Rect src = new Rect();

	static boolean foundFirst;
	
	
	int popAchievementDelay=0, popAchievementID, popAchievementY,popAchievementYTarget;
	
	
	public final void renderUnlockedAchievement() {
		if (popAchievementY<popAchievementYTarget) {
			// Halving the gap stalls one short of the target once the gap is 1, because 1>>1 is 0.
			// From -32 to a target of 8 the steps run -12, -2, 3, 5, 6, 7 and then stay at 7.
			popAchievementY+=(popAchievementYTarget-popAchievementY)>>1;
			// The target-2 margin lets the hold and slide-out start even when the slide stalls one
			// pixel short, as at 7 for a target of 8.
			if (popAchievementY>(popAchievementYTarget-2)) {
				// wait for display delay
				if (popAchievementDelay>0) {
					popAchievementDelay--;
				} else {
					// then slide back out
					popAchievementYTarget=-32;
				}
			}
		} else if (popAchievementY>popAchievementYTarget) {
			popAchievementY-=(popAchievementY-popAchievementYTarget)>>1;
			// Snaps to the target within 2 pixels, because halving alone would stop one pixel away
			// and the panel would keep drawing.
			if (popAchievementY<(popAchievementYTarget+2)) {
				popAchievementY=popAchievementYTarget;
			}
		}
				
		// Once it has slid back out to -32 the panel stops drawing. While stalled one short on the
		// way in, it keeps drawing.
		if (popAchievementY!=popAchievementYTarget) {
			tx = (this.lowDisplayW>>1)-54;
			ty=popAchievementY;
			
			dest.set(tx,ty,tx+108,ty+17);
			src.set(0,128,108,145);
			drawBitmap(sprites[30],src,dest);
		
			// A negative ID skips the icon but still calls renderAchievement.
			if (popAchievementID>=0) {
				if (!activePlayer.isAchieved(popAchievementID)) {
					dest.set(tx+4,ty+4,tx+14,ty+14);
					src.set(66,145,76,155);
					drawBitmap(sprites[30],src,dest);
				} else {
					dest.set(tx+4,ty+4,tx+14,ty+14);
					src.set(76,145,86,155);
					drawBitmap(sprites[30],src,dest);
				}
			}
			renderAchievement(tx+20,ty+6,popAchievementID);
		}
	}
	
	
	
	public final void renderInfoBox(Player tmpPlayer, boolean onRight) {
		// move things as they display
		if (tmpPlayer.stBoxY==48) {
			playSound(this.FX_COIN);
		}
		
		// These test the static myPlayer, not tmpPlayer, and call unlockAchievement again on every
		// frame the box is shown.
		if (myPlayer.weapon>1) {
			this.unlockAchievement(32);
		}
 
		if (myPlayer.weapon==4) {
			this.unlockAchievement(22);
		}
		
		if (myPlayer.weapon==9) {
			this.unlockAchievement(61);
		}
		
		
		// The box drops in from a negative offset with speed rising by 1 per frame up to 4, then
		// clamps at 0 once it is there and not moving up.
		tmpPlayer.stBoxY+=tmpPlayer.stBoxYSpeed;
		if (tmpPlayer.stBoxY < 2 && tmpPlayer.stBoxYSpeed<4) {
			tmpPlayer.stBoxYSpeed++;
		}
		if (tmpPlayer.stBoxY>=0 && tmpPlayer.stBoxYSpeed>= 0) {
			tmpPlayer.stBoxYSpeed=0;
			tmpPlayer.stBoxY=0;
		}
		
		
		tmpPlayer.stFaceY+=tmpPlayer.stFaceYSpeed;
		if (tmpPlayer.stFaceY < 2 && tmpPlayer.stFaceYSpeed<4) {
			tmpPlayer.stFaceYSpeed++;
		}
		if (tmpPlayer.stFaceY>=0 && tmpPlayer.stFaceYSpeed>= 0) {
			tmpPlayer.stFaceYSpeed=0;
			tmpPlayer.stFaceY=0;
			
			// wait around a bit
			if (tmpPlayer.stFaceDelay>0) {
				tmpPlayer.stFaceDelay--;
			} else {
				// then fade out
				tmpPlayer.stAlpha-=16;
				if (tmpPlayer.stAlpha<=0) {
					tmpPlayer.stAlpha=0;
					tmpPlayer.stInfoID=-1;
				}
			}
		} 
		
		// Alpha covers every draw below until it is reset to 255 at the end.
		setAlpha(tmpPlayer.stAlpha);
		
		if (onRight) {
			tx=lowDisplayW-96;
		} else {
			tx=12;
		}
		ty=22+tmpPlayer.stBoxY;
		dest.set(tx,ty,tx+84,ty+25);
		src.set(0,60,84,85);
		drawBitmap(sprites[30],src,dest);
		
		
		
		
		
		// draw power up description
		if (tmpPlayer.stInfoID<=8) {
			if (onRight) {
				tx+=4;
			} else {
				tx+=13;
			}
			ty+=5;
			dest.set(tx,ty,tx+19,ty+7);
			src.set(51,72,70,79);
			drawBitmap(sprites[1],src,dest);
			ty+=9;
		}
		
		switch (tmpPlayer.stInfoID) {
		case 1:
			dest.set(tx,ty,tx+50,ty+7);
			src.set(0,72,50,79);
			drawBitmap(sprites[1],src,dest);
			break;
			
		case 2:
			dest.set(tx,ty,tx+42,ty+7);
			src.set(0,79,42,86);
			drawBitmap(sprites[1],src,dest);
			break;
		
			
		case 3:
			dest.set(tx,ty,tx+29,ty+7);
			src.set(42,79,71,86);
			drawBitmap(sprites[1],src,dest);
			break;
		
		case 4:
			dest.set(tx,ty,tx+33,ty+7);
			src.set(0,93,33,100);
			drawBitmap(sprites[1],src,dest);
			break;
		
		case 5:
			dest.set(tx,ty,tx+35,ty+7);
			src.set(34,93,69,100);
			drawBitmap(sprites[1],src,dest);
			break;
		
		case 6:
			dest.set(tx,ty,tx+27,ty+7);
			src.set(142,93,169,100);
			drawBitmap(sprites[1],src,dest);
			break;
		
		case 7:
			dest.set(tx,ty,tx+43,ty+7);
			src.set(170,100,213,107);
			drawBitmap(sprites[1],src,dest);
			break;
			
		case 9:	// achievement
			tx+=10;
			ty+=5;
				dest.set(tx,ty,tx+71,ty+7);
				src.set(0,86,71,93);
				drawBitmap(sprites[1],src,dest);
			break;
			
		default:
			break;
		}
		
		
		
		
		
		// draw player pic
		if (onRight) {
			tx = (this.lowDisplayW-23);	
		} else {
			tx=2;
		}
		
		ty=24+tmpPlayer.stFaceY;
		dest.set(tx,ty,tx+19,ty+18);
		src.set(105,32,124,50);
		drawBitmap(sprites[30],src,dest);
		
		// now the player face
		tx+=4;
		ty+=3;
		dest.set(tx,ty,tx+11,ty+12);
		// Faces sit 11 pixels apart by characterID, so ID 2 reads x 182 to 193.
		src.set(160+tmpPlayer.characterID*11,11,171+tmpPlayer.characterID*11,23);
		drawBitmap(sprites[28],src,dest);
		
		
		setAlpha(255);

		
	
	}
	
	public final void renderSoldier(int id, int tx, int ty) {
		// ID 7 draws nothing.
		if (id==7) {
			return;
		}
		int tx2;
		
		// The side is chosen by tx against the screen centre, and tx is then reused as the text x.
		if (tx<(this.lowDisplayW>>1)) {
			tx2=2;
			dest.set(tx2+13,ty-7,tx2+97,ty+18);
			src.set(0,60,84,85);
			drawBitmap(sprites[30],src,dest);
			tx += 17;
			
		} else {
			tx2 = (this.lowDisplayW-19);	
			dest.set(tx2-77,ty-7,tx2+7,ty+18);
			src.set(0,60,84,85);
			drawBitmap(sprites[30],src,dest);
			tx = tx2-72;
		}
		
		
		if (activePlayer.didUnlockCharacter(id)) {	// unlocked, show them off!
			
			// draw player pic
			dest.set(tx2,ty-4,tx2+19,ty+14);
			src.set(105,32,124,50);
			drawBitmap(sprites[30],src,dest);
						
			// now the player face
			tx2+=4;
			dest.set(tx2,ty,tx2+11,ty+12);
			src.set(160+id*11,11,171+id*11,23);
			drawBitmap(sprites[28],src,dest);
			
			ty-=2;
			
			// then heading, based on hero
			switch (id) {
			case 0:
				dest.set(tx,ty,tx+63,ty+5);
				src.set(0,109,63,114);
				drawBitmap(sprites[28],src,dest);
				break;
			case 1:
				dest.set(tx,ty,tx+48,ty+5);
				src.set(64,109,112,114);
				drawBitmap(sprites[28],src,dest);
				break;
			case 2:
				dest.set(tx,ty,tx+52,ty+5);
				src.set(167,130,219,135);
				drawBitmap(sprites[28],src,dest);
				break;
			case 3:
				dest.set(tx,ty,tx+32,ty+5);
				src.set(113,109,145,114);
				drawBitmap(sprites[28],src,dest);
				break;
			case 4:
				dest.set(tx,ty,tx+32,ty+5);
				src.set(145,109,177,114);
				drawBitmap(sprites[28],src,dest);
				break;
			case 5:
				dest.set(tx,ty,tx+48,ty+5);
				src.set(178,109,226,114);
				drawBitmap(sprites[28],src,dest);
				break;
			case 6:
				dest.set(tx,ty,tx+19,ty+5);
				src.set(227,109,246,114);
				drawBitmap(sprites[28],src,dest);
				break;
			}
			ty+=6;
			
			
			// RANK
			dest.set(tx,ty,tx+21,ty+5);
			src.set(248,109,269,114);
			drawBitmap(sprites[28],src,dest);
			
			setDigits(activePlayer.tours[id],scoreboard);
			
			// number of tours, leading zeros skipped
			foundFirst=false;
			tx2=tx+22;
			
			for(int i=0;i<6;i++) {
				// Leading zeros are skipped, but the last digit always draws so that a count of 0
				// shows "0".
				if (foundFirst || scoreboard[i]!=0 || i==5) {
					foundFirst=true;
					dest.set(tx2,ty,tx2+3,ty+5);
					src.set(29+scoreboard[i]*3,25,32+scoreboard[i]*3,30);
					drawBitmap(sprites[30],src,dest);
					tx2+=4;
				}
			}
			
			ty+=6;
			
			
			// maximum level reached, one mark per entry
			tx2=tx;
			// Index 0 is never read. The glyph row comes from w and the column from the stored
			// value.
			for (int w=1;w<16;w++) {
				if (activePlayer.maxLevelReached[id][w]>0) {
					dest.set(tx2,ty,tx2+3,ty+7);
					src.set(282+activePlayer.maxLevelReached[id][w]*3,28+w*7,285+activePlayer.maxLevelReached[id][w]*3,35+w*7);
					drawBitmap(sprites[28],src,dest);
					tx2+=4;
				}
			}
			
		} else { // locked
			dest.set(tx,ty,tx+23,ty+5);
			src.set(142,130,165,135);
			drawBitmap(sprites[28],src,dest);
		}
		
	}
	
	
	public final void renderCreditsNeeded(int mx, int my) {
		dest.set(mx,my,mx+33,my+14);
		src.set(0,99,33,113);
		drawBitmap(sprites[30],src,dest);
	}
	
	
	
	/// handle sounds!
	public static int lastTune=-1;
	Sound FX_SPLASH,FX_JUMP,FX_LAND,FX_DIE,FX_PLOP,FX_SHOOT,FX_SHOOT2,FX_SHOOT3,FX_SHOOT4,FX_ROCKETSHOOT,FX_EXPLODE,FX_EXPLODE2,FX_CHYMLOCK,FX_CHOPPER,FX_CLICK,FX_PICKUP,FX_BOUNCE,FX_BIGSHOOT,FX_FLAME,FX_COIN,FX_BIGSHOOT2,FX_ACHIEVE,FX_DRILL,FX_WORM,FX_LASER,FX_FLAME2,FX_COIN2,FX_FLAME3,FX_CLANG,FX_STEAM,FX_CHICK;

	Music myGameMusic;
	
	private void initSounds() {
		// load the sound effects
		
		String root="data/audio/";

		
		FX_SPLASH = Gdx.audio.newSound(Gdx.files.internal(root+"fxsplash.ogg"));
		FX_JUMP = Gdx.audio.newSound(Gdx.files.internal(root+"fxjump.ogg"));
		FX_LAND = Gdx.audio.newSound(Gdx.files.internal(root+"fxland.ogg"));
		FX_DIE = Gdx.audio.newSound(Gdx.files.internal(root+"fxdie.ogg"));
		FX_PLOP = Gdx.audio.newSound(Gdx.files.internal(root+"fxplop.ogg"));

		FX_SHOOT = Gdx.audio.newSound(Gdx.files.internal(root+"fxshoot.ogg"));
		// The numbered shoot fields load files one number lower, so FX_SHOOT2 loads fxshoot1.
		// These three are the ones playShoot picks from.
		FX_SHOOT2 = Gdx.audio.newSound(Gdx.files.internal(root+"fxshoot1.ogg"));
		FX_SHOOT3 = Gdx.audio.newSound(Gdx.files.internal(root+"fxshoot2.ogg"));
		FX_SHOOT4 = Gdx.audio.newSound(Gdx.files.internal(root+"fxshoot3.ogg"));
		FX_ROCKETSHOOT = Gdx.audio.newSound(Gdx.files.internal(root+"fxrocketshoot.ogg"));
		FX_EXPLODE = Gdx.audio.newSound(Gdx.files.internal(root+"fxexplode.ogg"));
		FX_EXPLODE2 = Gdx.audio.newSound(Gdx.files.internal(root+"fxexplode2.ogg"));
		FX_CHYMLOCK = Gdx.audio.newSound(Gdx.files.internal(root+"fxchymlock.ogg"));
		FX_CHOPPER = Gdx.audio.newSound(Gdx.files.internal(root+"fxchop.ogg"));
		FX_CLICK = Gdx.audio.newSound(Gdx.files.internal(root+"fxclick.ogg"));
		
		FX_PICKUP = Gdx.audio.newSound(Gdx.files.internal(root+"fxpickup.ogg"));
		FX_BOUNCE = Gdx.audio.newSound(Gdx.files.internal(root+"fxbounce.ogg"));
		FX_BIGSHOOT = Gdx.audio.newSound(Gdx.files.internal(root+"fxbigshoot.ogg"));
		FX_FLAME = Gdx.audio.newSound(Gdx.files.internal(root+"fxflame.ogg"));
		FX_COIN = Gdx.audio.newSound(Gdx.files.internal(root+"fxcoin.ogg"));
		FX_BIGSHOOT2 = Gdx.audio.newSound(Gdx.files.internal(root+"fxbigshoot2.ogg"));
		FX_ACHIEVE = Gdx.audio.newSound(Gdx.files.internal(root+"fxachieve.ogg"));

		FX_DRILL = Gdx.audio.newSound(Gdx.files.internal(root+"fxdrill.ogg"));
	
		FX_WORM = Gdx.audio.newSound(Gdx.files.internal(root+"fxworm.ogg"));
		
		FX_LASER = Gdx.audio.newSound(Gdx.files.internal(root+"fxlaser.ogg"));
		
		FX_FLAME2 = Gdx.audio.newSound(Gdx.files.internal(root+"fxflame2.ogg"));
		FX_COIN2 = Gdx.audio.newSound(Gdx.files.internal(root+"fxcoin2.ogg"));
		FX_FLAME3 = Gdx.audio.newSound(Gdx.files.internal(root+"fxflame3.ogg"));

		FX_CLANG = Gdx.audio.newSound(Gdx.files.internal(root+"fxclang.ogg"));
		FX_STEAM = Gdx.audio.newSound(Gdx.files.internal(root+"fxsteam.ogg"));
	
		FX_CHICK = Gdx.audio.newSound(Gdx.files.internal(root+"fxchick.ogg"));
	 
	}

	
	public final void playPlayerSounds(Player myPlayer) {
		
		if (myPlayer.doJumpSound) {
			myPlayer.doJumpSound=false;
			playSound(this.FX_JUMP);
		}
		if (myPlayer.doLandSound) {
			myPlayer.doLandSound=false;
			playSound(this.FX_LAND);
		}
		if (myPlayer.doShootSound) {
			myPlayer.doShootSound=false;
			
			switch (myPlayer.weapon) {
			case 2:
				playSound(this.FX_FLAME);
				break;
				
			case 3:
				playSound(this.FX_LASER);
				break;
				
			case 6:
				playSound(this.FX_ROCKETSHOOT);
				break;
			case 7:
				playSound(this.FX_FLAME3);
				break;
				
			default:
				playShoot();
				break;
				
			}
		}
		
		if (myPlayer.doGrabSound) {
			myPlayer.doGrabSound=false;
			playSound(this.FX_PICKUP);
		}
	}

	
	public void playShoot() {
		// Only results 0 to 2 play a sound. Any other value plays nothing.
		switch (getRandom(3)) {
		case 0:
			playSound(FX_SHOOT2);
			break;
		case 1:
			playSound(FX_SHOOT3);
			break;
		case 2:
			playSound(FX_SHOOT4);
			break;
		}
	}
	
	/**
	 * Requires activePlayer to be set. Sounds play only while useSFX is on.
	 */
	public void playSound(Sound soundid) {
		if (this.activePlayer.useSFX) {
			soundid.play(1.0f);
		}
	}
		
	public void playSoundPosition(Sound soundid, int location) {
		if (this.activePlayer.useSFX) {
			// Each call plays the sound twice, once unpanned at 0.6 and once panned at full
			// volume.
			soundid.play(0.6f);
			// This is the distance of location from the screen centre. The pan is -tx/lowDisplayW,
			// so with lowDisplayW 320, the centre gives 0 and the left screen edge gives -0.5.
			tx=myWorld.worldOffset+(lowDisplayW>>1)-location;
			soundid.play(1.0f,1.0f,(-1.0f/lowDisplayW)*tx);
		}
	}
	
	public void stopAllSounds() {
		if (this.myGameMusic!=null) {
			this.myGameMusic.stop();
		}
		
	}
	
	/**
	 * Unlike the stop methods, this has no null check, so myGameMusic must be loaded first.
	 */
	public void playBackground() {
		if (this.activePlayer.useMusic) {
			this.myGameMusic.setLooping(true);
			this.myGameMusic.play();
			this.myGameMusic.setVolume(.5f);
		}
	}
	
	/**
	 * Stops only when useMusic is on. stopAllSounds stops regardless.
	 */
	public void stopBackground() {
		if (this.activePlayer.useMusic) {
			if (this.myGameMusic!=null) {
				if (this.myGameMusic.isPlaying()) {
					this.myGameMusic.stop();
				}
			}
		}
	}
	
}
