/*
 * Runs the game's non-player actors, from pickups and coins to soldiers, vehicles, doors and
 * bosses, all in one class whose behaviour is chosen by the myType code. init turns a type, a
 * spawn point and a sub type into a starting size, sprite offsets, energy, timers and aiState.
 * update is then called once per frame and steps that type's state machine, and hitByBullet
 * applies a bullet, usually sending a beaten monster into the states numbered 900 and up that run
 * the death sequences. Each position is kept twice: as pixel x and y, and as floatX and floatY
 * with four extra fraction bits. doGravity and doHorizontal move the fixed-point values and settle
 * them against the TileMap. Results leave through flag fields such as died and the do...Sound
 * flags, through calls on myCanvas, and through direct writes to Player and TileMap fields.
 */
package com.galsaria.gunslugs;

public class Monster {

	//core constants
	public static final int DUDEWIDTH = 12;
	public static final int DUDEHEIGHT = 12;

	//monster types;	
	public static final int mPICKUP = 0;

	/**
	 * Type codes stored in myType, counted up from mPICKUP at 0. init, update and hitByBullet each
	 * switch on them, so a type's setup, its per-frame behaviour and its bullet response live in
	 * three separate cases. Some myCanvas.monsterAdd calls pass literals equal to these codes: 2
	 * for mSOLDIER, 6 for mCOIN, 17 for mBOUNCER and 19 for mDRUM.
	 */
	public static final int mZOMBIE = 1;
	public static final int mSOLDIER = 2;
	public static final int mAVATAR = 3;
	public static final int mCHYM = 4;
	public static final int mPLATFORM = 5;
	public static final int mCOIN = 6;
	public static final int mTRIPOD = 7;
	public static final int mTRIPODLEG = 8;

	public static final int mJETPACK = 9;
	public static final int mDROPSHIP = 10;
	public static final int mBALLUP = 11;
	public static final int mMINE = 12;
	public static final int mGUNNER = 13;
	public static final int mCRATE = 14;
	public static final int mBUILDING = 15;
	public static final int mDOOR = 16;
	public static final int mBOUNCER = 17;
	public static final int mTANK = 18;
	public static final int mDRUM = 19;

	public static final int mWORM = 20;
	public static final int mFIREBALL = 21;
	public static final int mARCADE = 22;
	public static final int mGENERAL = 23;
	public static final int mSTEAMPIPE = 24;
	public static final int mCHICKEN = 25;
	
	/**
	 * Each of the seven boss codes has its own case in init, update and hitByBullet. While active,
	 * the bosses lock the screen through myWorld.lockScreen and write their energy into player 1's
	 * beacon. They die through states numbered 900 and up.
	 */
	public static final int mBOSS1 = 26;
	public static final int mBOSS2 = 27;
	public static final int mBOSS3 = 28;
	public static final int mBOSS4 = 29;
	public static final int mBOSS5 = 30;
	
	public static final int mBOSS6 = 31;
	public static final int mBOSS7 = 32;

	
	//generic position/speed vars
	int floatX, floatY, w, h, x, y, targetX, targetY, startX, startY,rotation;
	
	/**
	 * doGravity clears onGround at its start and sets it again only when that same call lands the
	 * monster, so the flag reflects the latest gravity step. doHorizontal likewise resets hitWall
	 * and atEdge on every call. The boulder code also writes atEdge itself, to remember an extra
	 * cell it marked in the map.
	 */
	boolean onGround, hitWall, atEdge, inJump, allowJump;

	/**
	 * Speeds are in floatX and floatY units, sixteenths of a pixel per frame before the
	 * slow-motion shift. xSpeed 16 moves one pixel a frame at slowMoFactor 0 and 2 units, an
	 * eighth of a pixel, at slowMoFactor 3. xIncrease and yIncrease serve different types in
	 * different ways: accelerations for mJETPACK, a sprite row for mAVATAR, the rebound speed in
	 * the shared 900 states, and a fixed-point slide target for mBOSS4.
	 */
	int ySpeed, xSpeed, xIncrease, yIncrease;
	/**
	 * In most types myDirection is -1 or 1, for facing left or right. mBALLUP instead uses it as
	 * an aim index, moved one step per frame between 1 and 6 and used to build its xOffset.
	 * maxSpeed caps the soldier chase speed and is the speed doHorizontal gives when a monster
	 * jumps down a ledge.
	 */
	int maxSpeed, myDirection;
	/**
	 * Player binding for coop mode. The values 1 and 2 pin update's target player. The -1 that
	 * init sets, or any other value, lets update pick the nearer player on each frame. The tank
	 * and the dropship write it when a player climbs aboard.
	 */
	int gotPlayerId;
	/**
	 * Mostly a cooldown, decremented by 16 >> myWorld.slowMoFactor. Several checks act only when
	 * it is exactly 0; the decrement reaches 0 from multiples of 16 such as 256 or 128 at
	 * slowMoFactor 0 to 3. Some states use it as a plain counter instead, such as the shot count
	 * of mBOSS3 and the slam count of mBOSS1.
	 */
	int fireDelay;
	

	//animation, starting frame, # frames
	int SpriteSet, xOffset, yOffset;
	/**
	 * animDelay counts down between animation steps, mostly by 16 >> slowMoFactor, and init seeds
	 * it from animSpeed. xOffsetAdd is only copied. mBOSS7 sets animIncrease to -1 in init and
	 * then to 0 or 1 depending on which core a bullet struck.
	 */
	int xOffsetAdd, animDelay, animIncrease, animSpeed;
	/**
	 * Hidden monsters still run update: contact with the player is computed whether or not they
	 * are visible, and hitByBullet does not look at this flag. The state code uses it to keep
	 * waiting actors out of sight and to blink dying ones.
	 */
	boolean visible;
	
	/**
	 * Hit-flash counter. hitByBullet sets it to 1, 2 or 4, or to the bullet's energy for mBOSS4,
	 * and update counts it down while it shows a different sprite offset. The coin-priced mARCADE
	 * states use it as a once-only marker instead, so while the price is not met doLandSound is
	 * raised on one frame at most.
	 */
	int wasHit;
	/**
	 * init sets 255 and copy carries the value over; no other code in this class changes it.
	 */
	int alpha;
	
	/**
	 * init sets 2, and some types override it: 0 for buildings and several bosses, 1 for mWORM,
	 * and 3 for mTRIPODLEG and for a tank a player is driving. The driven tank puts it back to 2
	 * when the player gets out.
	 */
	int renderPass;
	
	//carrying a thing?
	//gun style?
	int[] myParts;
	
	//for the in-game editor;
	int myType, subType;
	
	//how much health?
	int energy, maxEnergy;
	
	//state, patrol,killed, attack
	int aiState;

	//change state every few seconds, or not
	int aiCountDown;

	/**
	 * Output flags. init clears died, doShoot and the do...Sound flags. After that, this class
	 * only ever sets them true, apart from doFallSound and doLandSound, which the dropship and the
	 * bouncer also clear. So a flag stays set across frames unless something outside this class
	 * clears it.
	 */
	boolean died, hasPlayer, doShoot,  doHitSound,  doMoveSound,  doExplodeSound,  doFallSound,  doLandSound;
	
	/**
	 * A new Monster starts marked deleted. init clears the flag, copy carries it over, and no
	 * other code in this class touches it.
	 */
	boolean deleted=true;
	
	/**
	 * Gives each instance its own six-slot myParts and a fresh chatOrder. myParts holds the
	 * per-part values of mBOSS6, which uses all six slots, and of mBOSS7, which uses the first
	 * two. chatOrder holds the mAVATAR talk script.
	 */
	public Monster() {
		this.myParts = new int[6];
		this.chatOrder = new int[20];
	}
	
	/**
	 * Copies every scalar field of copyFrom onto this instance, including position, timers, the
	 * output flags, gotPlayerId and deleted. The arrays myParts and chatOrder are not assigned.
	 * After a copy this instance therefore keeps its own array objects, with whatever contents
	 * they already had.
	 */
	public void copy(Monster copyFrom) {
		this.floatX = copyFrom.floatX;
		this.floatY = copyFrom.floatY;
		this.w = copyFrom.w;
		this.h = copyFrom.h;
		this.x = copyFrom.x;
		this.y = copyFrom.y;
		this.targetX = copyFrom.targetX;
		this.targetY = copyFrom.targetY;
		this.startX = copyFrom.startX;
		this.startY = copyFrom.startY;
		this.rotation = copyFrom.rotation;
		this.onGround = copyFrom.onGround;
		this.hitWall = copyFrom.hitWall;
		this.atEdge = copyFrom.atEdge;
		this.inJump = copyFrom.inJump;
		this.allowJump = copyFrom.allowJump;
		this.ySpeed = copyFrom.ySpeed;
		this.xSpeed = copyFrom.xSpeed;
		this.xIncrease = copyFrom.xIncrease;
		this.yIncrease = copyFrom.yIncrease;
		this.maxSpeed = copyFrom.maxSpeed;
		this.myDirection = copyFrom.myDirection;
		this.fireDelay = copyFrom.fireDelay;
		this.SpriteSet = copyFrom.SpriteSet;
		this.xOffset = copyFrom.xOffset;
		this.yOffset = copyFrom.yOffset;
		this.xOffsetAdd = copyFrom.xOffsetAdd;
		this.animDelay = copyFrom.animDelay;
		this.animIncrease = copyFrom.animIncrease;
		this.animSpeed = copyFrom.animSpeed;
		this.visible = copyFrom.visible;
		this.wasHit = copyFrom.wasHit;
		this.alpha = copyFrom.alpha;
		this.renderPass = copyFrom.renderPass;
		this.myType = copyFrom.myType;
		this.subType = copyFrom.subType;
		this.energy = copyFrom.energy;
		this.maxEnergy = copyFrom.maxEnergy;
		this.aiState = copyFrom.aiState;
		this.aiCountDown = copyFrom.aiCountDown;
		this.died = copyFrom.died;
		this.hasPlayer = copyFrom.hasPlayer;
		this.doShoot = copyFrom.doShoot;
		this.doHitSound = copyFrom.doHitSound;
		this.doMoveSound = copyFrom.doMoveSound;
		this.doExplodeSound = copyFrom.doExplodeSound;
		this.doFallSound = copyFrom.doFallSound;
		this.doLandSound = copyFrom.doLandSound;
		this.gotPlayerId = copyFrom.gotPlayerId;
		this.deleted = copyFrom.deleted;
	}


	/**
	 * Talk script for mAVATAR. Entries from index 0 go one per talk step to myCanvas.fxAdd, and
	 * the first negative entry ends the script: -1 returns to walking, -2 moves to the state 3
	 * handout, and -3 refills both players. State 1 only starts a talk while chatOrder[0] is
	 * positive, so writing -1 there when a talk ends stops it from being started again.
	 */
	int[] chatOrder = new int[20];

	
	/**
	 * Prepares this instance as a monster of type mType. It first clears the shared state, then
	 * lets the per-type case set the size, sprite offsets, energy, timers and starting aiState. aX
	 * and aY are normally 16-pixel cell coordinates and are multiplied by 16 here. Many cases
	 * overwrite x and y with aX and aY to take pixel coordinates instead, and soldiers treat a
	 * negative aX as a negated pixel position. Only the mDOOR case reads myWorld.
	 */
	public void init(int mType, int aX, int aY, int mSpriteSet, int mSubType, TileMap myWorld) {
		deleted = false;
		// -1 means no player is bound yet, so in coop mode update begins by choosing the nearer
		// player.
		gotPlayerId = -1;
		renderPass = 2;
		myType = mType;
		subType = mSubType;
		// Converts cells to pixels: aX 10 and aY 7 give x 160 and y 112. The switch below may undo
		// this. floatX and floatY are derived only at the end of the method, so any change a case
		// makes to x or y carries into them.
		x = aX<<4; y = aY<<4;		
		
		// The anchor and target default to the spawn pixel position. mDOOR, mBUILDING, mTANK,
		// mDROPSHIP and several bosses replace them with values of their own, such as cell rows,
		// sprite-sheet origins or sink depths.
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
		
		// Types that never set energy keep 0, for example mPLATFORM and mCOIN. doHorizontal only
		// blocks a monster at a ledge, or jumps it down, while energy is above 0, so zero-energy
		// movers such as thrown coins just go over the edge.
		energy = 0;
		maxEnergy = 0;
		
		fireDelay = 0;

		switch(myType) {
			case mPICKUP:
				// Pickups take pixel coordinates, so the cell conversion above is undone.
				x = aX;
				y = aY;
				// Lifetime in frames. update counts it down once per frame while myWorld.isInDoor
				// is false, and sets died on the frame after it reaches 0. Sub types 0 and 1 use
				// 96 instead of 256.
				aiCountDown = 256;
				// The sub type picks the box size and the first sprite frame. update later
				// alternates xOffset between two frames for sub types 2 to 8, and givePickup maps
				// the same sub type to its effect on the player.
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
				// Starts with a small upward push. doGravity adds 8 per frame at slowMoFactor 0,
				// so ySpeed goes -16, -8 and then 0: the pickup rises for two frames before
				// gravity turns it round.
				ySpeed = -16;
				break;
			case mSOLDIER:
				w = 12; h = 12;
				xOffset = 0; yOffset = 0;
				aiState = 0;
				
				ySpeed = 32;
				// Base energy is 1 plus myCanvas.getRandom(2). Sub types 2, 3 and 4 replace it
				// with fixed values in the switch below.
				energy = 1+myCanvas.getRandom(2);
				maxSpeed = 32;
				
				// The first shot delay comes from the spawn column: aX 21 gives (21 % 16) << 4 =
				// 80, so soldiers in different columns start firing at different times. A negative
				// aX marks a spawn already given in pixels. The soldier is then placed at -aX,
				// -aY, and its delay is taken from -aX in the same way.
				fireDelay = (aX % 16) << 4;
				if (aX < 0) {
					x = -aX; y = -aY;
					fireDelay= (-aX % 16) << 4;
				}
				// State 700 is the scroll-in wait: update does not move the soldier until its x
				// falls inside the visible window, and then switches it to state 0. Sub type 3
				// waits in state 701 instead, hidden until the target player passes it.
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
			case mAVATAR:
				w = 12; h = 12;
				xOffset = 0; yOffset = 0;
				aiState = 0;
				
				ySpeed = 32;
				energy = 1 + myCanvas.getRandom(2);
				maxSpeed = 32;
				// Sprite row for the avatar: update sets yOffset to yIncrease * 24, plus 12 when
				// facing left, so sub type 2 facing left uses 60. The cases below replace
				// yIncrease for the talking sub types 10 to 18.
				yIncrease = subType;				
				aiState = 700;
				
				// Talking sub types. Each fills chatOrder with its entries and a terminator, sets
				// aiCountDown to 0 so the walk logic decides at once, and picks a sprite row
				// through yIncrease. Sub type 14 starts hidden in state 1 with yIncrease -1, which
				// makes state 1 skip gravity and walking.
				switch(subType) {
					case 10:
						yIncrease = 0;
						aiCountDown = 0;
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
					// Sub type 999 is a hidden giver. State 3 calls myCanvas.monsterAdd with 6,
					// the mCOIN value, on each of 46 frames (the 45 countdown frames plus the last
					// one), then marks the avatar died.
					case 999:
						aiState = 3;
						aiCountDown = 45;
						visible = false;
						break;
				}
				
				// Sub types 100 to 107 are figures placed at pixel coordinates. xOffset steps 11
				// pixels per sub type, so 103 gives 160 + 33 = 193. State 800 waits aiCountDown
				// frames (64, or 2 for sub type 106) and then breaks the figure up.
				if (subType >= 100 && subType <= 107) {
					xOffset = 160+(subType-100)*11;
					yOffset = 11;
					w=11; h=12;
					aiCountDown = 64;
					if (subType == 106) aiCountDown = 2;
					aiState = 800;
					x = aX;
					y = aY;
				}
				
				// A negative aX keeps the raw spawn values as the pixel position, without the
				// negation mSOLDIER applies.
				if (aX < 0) {
					x = aX;
					y = aY;
				}
				break;
			case mCHYM:			
				w = 12; h = 16;
				xOffset=25; yOffset=0;				
				// Period of the idle effect. State 0 counts this down once per frame; when it runs
				// out it calls myCanvas.fxAdd and reloads 24, so the call repeats every 25 frames.
				aiCountDown = 24;
				energy = 0;
				// Sub type 999 is an invisible marker. Its state 999 writes myWorld.softLock on
				// each frame once the marker is left of the screen's right edge.
				if (subType == 999) {				
					visible=false;
					aiState = 999;
				}
				break;
			case mPLATFORM:
				// Platforms keep energy 0 and have no case in hitByBullet, which therefore returns
				// false for them.
				w = 48; h = 16;
				xOffset=208; yOffset=0;
				break;
			case mCOIN:
				// Coins take pixel coordinates and are thrown with random speeds. Sub type 1 below
				// is the placed kind, which sits at a cell position in state 1.
				x = aX;
				y = aY;
				w=8; h=8;
				xOffset=12; yOffset=16;
				animSpeed=2;
				// Upward throw of 24 plus a random amount, in floatY units.
				ySpeed = -(24+myCanvas.getRandom(24));
				// Horizontal throw of (getRandom(8) - 4) << 4. A random value of 1 gives -48,
				// three pixels a frame to the left; update's friction removes 2 per frame, so that
				// coin stops after 24 frames.
				xSpeed = (myCanvas.getRandom(8) - 4) << 4;
				aiCountDown = 96;
				aiState = 0;
				
				// Placed coins are not thrown. State 1 skips gravity, friction and the lifetime
				// countdown, so aiCountDown stays at 96 and the coin neither blinks nor expires.
				if (subType == 1) {
					ySpeed = 0;
					aiState = 1;
					y = aY << 4;
					x = aX << 4;
				}
				
				break;
			case mTRIPOD:
				w = 80; h=120;
				// Raises the 120-pixel-tall box so its bottom edge sits at the top of the spawn
				// cell: aY 8 gives y 128 - 120 = 8.
				y -= 120;
				xOffset=0; yOffset=0;
				energy = 12;
				break;
			case mTRIPODLEG:
				w = 34; h=64;
				// The leg is placed 46 pixels right of the spawn and 64 pixels up, so its
				// 64-pixel-tall box also ends at the top of the spawn cell.
				x += 46;
				y -= 64;
				xOffset=46; yOffset=56;
				renderPass=3;
				break;
			case mJETPACK:
				w = 15; h=12;
				xOffset=0; yOffset=0;
				
				// Starts by climbing. State 1 in update replaces yIncrease with 8 or -8 whenever
				// the jetpack is below or above its target height.
				yIncrease = -8;
				energy = 2;
				maxSpeed = 40;
			
				break;

			// Dropship sub types. Sub types 0 and 2 are pixel-placed flyers that wait hidden until
			// the screen has scrolled past them. Sub type 1 is a parked transport that waits for
			// the players in state 10.
			case mDROPSHIP:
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
						// y is still the spawn cell times 16 at this point, so (y >> 4 << 4) + 4
						// equals y + 4. Lifting y by 48 straight after starts the transport 52
						// pixels above the point where state 11 stops it.
						targetY = (y>>4<<4)+4;
						targetX = x;
						w=64; h=32;
						
						xOffset=0; yOffset=54;
						
						aiState = 10;
						y -= 48;
						visible = false;
						aiCountDown = 64;
						// The transport gets 999 energy. hitByBullet only damages a dropship in
						// states 1 to 9, so states 10 to 13 take no bullet damage in any case.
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
			case mBALLUP:
				w=16; h=16;
				xOffset=160; yOffset=149;
				myDirection=1;
				aiState=0;
				// Rising gun. targetY keeps the spawn top and y starts 13 pixels lower. State 1 in
				// update raises it until y reaches targetY - subType * 16.
				targetY = y;
				y += 13;
				visible=false;
				
				energy = 4;
				// The sub type also staggers the first shot: subType 2 gives 2 << 6 = 128.
				fireDelay=subType<<6;
				
				break;
			case mMINE:
				w=16; h=7;
				// Drops the 7-pixel-tall box by 9 so it rests on the bottom of the spawn cell: 9 +
				// 7 = 16.
				y += 9;
				xOffset=64; yOffset=0;
				aiState=0;
				animSpeed=32;
				break;
			case mGUNNER:
				// Sub type 0 is a 32 by 22 figure left in aiState 0, a state hitByBullet ignores.
				// The other sub types are small, start in state 1 and have 8 energy.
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
			case mCRATE:
				w=16; h=16;
				xOffset=32; yOffset=38;
				aiState=0;
				// Boulder hit counter. hitByBullet decrements it for each player-owned shot and
				// advances a crack frame when it reaches 0, so starting at 1 means the first shot
				// cracks the boulder.
				aiCountDown = 1;
				atEdge = false;
				
				// Sub type -99 is a heavy block: hitByBullet absorbs shots on it without damage,
				// and update moves it with the state 20 code. Other negative sub types are two
				// cells wide, and player shots take 1 of their 16 energy each.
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
			case mBUILDING:
				// Buildings draw in pass 0. startX and startY keep the raw cell coordinates, which
				// the sub type 0 states pass to myWorld.put.
				renderPass = 0;
				startX = aX; startY = aY;
				switch (subType) {
					case 0:
						w=80; h=69;
						// Aligns the bottom: y becomes the spawn y minus (h - 17), so the bottom
						// edge y + h lies 17 pixels below the spawn cell's top, one pixel into the
						// cell below. With h 69 and aY 8, y is 128 - 52 = 76.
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
						// Sub type 4 gets its own timer and target here and is then stored as 3,
						// so later code sees it as sub type 3.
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

			case mDOOR:
				// Vertical doors (sub types 0 and 1) span from the spawn row down to the row above
				// the first solid cell; the others span from the spawn column right to the column
				// before the first solid cell. Sub types 1 and 3 start closed in state 1, and
				// switchWall rewrites the span on each frame.
				if (subType == 0 || subType == 1) {
					w=16; h=16;
					xOffset = 32; yOffset = 48;					
					startY = y>>4;
					startX = x>>4;
					// scan down to the first solid tile
					while(!myWorld.isSolid(startX, startY) && startY<11) {
						startY++;
					}
					// Example: spawn row 4 with the first solid cell at row 8 gives targetY 7, and
					// switchWall then covers rows 4 to 7 inclusive. The scan stops at row 11 even
					// if it finds nothing solid.
					targetY = startY-1;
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
					// Horizontal counterpart: targetX is the last free column before the first
					// solid one, with the search stopping at column 196.
					targetX = startX-1;
					startX = x>>4;
					
					if (subType == 3) {
						aiState = 1;
					} else aiState = 0;
				}
				// Starts hidden with no toggle cooldown. hitByBullet sets aiCountDown to 8 after
				// each switch, so another switch bullet within 8 frames is refused.
				aiCountDown = 0;
				visible=false;
				break;
				
			case mBOUNCER:
				w=12; h=12;
				xOffset=80; yOffset=0;
				xSpeed=0;
				energy = 4;
				
				aiState=0;
				// Sub type 999 takes pixel coordinates. It is the kind mBOSS4 releases through
				// monsterAdd with 17, and update moves it to state 1 when it first lands.
				if (subType == 999) {
					x = aX;
					y = aY;
				}
				break;
				
			case mTANK:
				w=32; h=32;
				xOffset=0; yOffset=86;
				// startX and startY hold a sprite-sheet origin here, not a position. The tread
				// animation steps xOffset among startX, startX + 32, + 64 and + 96, and sub type 2
				// moves the origin to 96, 118.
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
						// Sub type 1 is the empty tank a player can board. It takes pixel
						// coordinates and starts in state 10; hitByBullet ignores states 10 and
						// above, so it takes no bullet damage while parked or driven.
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
				
			case mDRUM:
				w=14; h=16;
				xOffset=65; yOffset=54;
				aiState=0;
				energy=2;
				
				if (subType==999) {
					x = aX;
					y = aY;
				}
				break;

			case mWORM:				
				w=47; h=16;
				// One sprite per sub type, 48 pixels apart on the sheet. The worm starts hidden 16
				// pixels below its spawn, and targetY keeps that height.
				xOffset = subType*48; yOffset = 118;
				y += 16;
				aiState=0;
				energy = 48;
				targetY = y;
				renderPass = 1;
				visible = false;
				break;
				
			case mFIREBALL:
				w=16; h=16;
				xOffset=128; yOffset=102;
				aiState=0;
				energy=4;
				
				// Random throw up and to the left. The unary minus is applied before the shift, so
				// a random value of 2 gives -(3) << 4 = -48.
				xSpeed = -(1+myCanvas.getRandom(4)) << 4;
				ySpeed = -(8+myCanvas.getRandom(6)) << 4;
				
				// Sub type 1 is the bouncing kind, moved by state 5 in update once it is on
				// screen.
				if (subType == 1) {
					xSpeed = -48; ySpeed = -48;
				}
				break;
			case mARCADE:
				// Each sub type selects a 16-pixel sprite column and an update state that decides
				// what the machine reacts to. targetX -1 tells state 99 that the screen lock has
				// not been worked out yet.
				yOffset=166; xOffset = subType<<4;
				w=16; h=26;
				y -= 10;
				targetX = -1;
				aiState = 0;
				wasHit = 0;
				// Sub types 6 to 17 set their own sizes and sprites. Sub types 12, 14 and 17 get
				// state 0, which has no case in update, so those machines only stand there.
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
			case mGENERAL:
				// An invisible marker that update removes once player 1's right side reaches its
				// x.
				visible=false;
				aiState=0;
				aiCountDown=0;
				break;
			case mSTEAMPIPE:
				aiState=0;
				aiCountDown=0;
				xOffset = 80; yOffset = 38;
				w=9; h=3;
				break;
			case mCHICKEN:
				w=10; h=10;
				// Lowers the 10-pixel-tall box by 6 so it rests on the bottom of the spawn cell.
				y += 6;
				
				// Picks a random starting frame from two sprite columns.
				xOffset = 160 + (myCanvas.getRandom(2)*10); 
				yOffset = 165 + (myCanvas.getRandom(1)*10);
				
				aiState=0;
				aiCountDown=0;
				energy = 8;
				break;
			case mBOSS1:
				w=64; h=48;
				xOffset = 92; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=64;
				renderPass=0;
				// Rising boss. targetY keeps the spawn top and y starts 23 pixels lower. State 1
				// raises it a quarter pixel per frame, so the 23-pixel climb takes 92 frames.
				targetY = y;
				y += 23;
				break;
			case mBOSS2:
				w=166; h=108;
				xOffset = 0; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=128;
				// Raised so the 108-pixel-tall body ends 16 pixels below the spawn top, at the
				// bottom of the spawn cell.
				y -= 92;
				renderPass=2;
				break;
			case mBOSS3:
				w=128; h=80;
				xOffset = 0; yOffset=48;
				aiState=0;
				aiCountDown=0;
				energy=128;
				// For this boss targetY is not a screen position but a sink depth from 0 to 39. It
				// starts buried at 39; state 2 brings it to 0 and state 5 takes it back to 39.
				// Bullets only hurt the boss while targetY is 16 or less.
				targetY = 39;
				y -= 64;
				renderPass=2;
				break;
			case mBOSS4:
				w=128; h=64;
				xOffset = 0; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=128;
				
				animSpeed = 64;
				// targetY marks the floor below the spawn, and y starts at -128, above the screen.
				// The descent states stop the 64-pixel-tall body at targetY - 64, with its bottom
				// on that floor.
				targetY = y + 16;
				y = -128;
				renderPass=2;
				break;
			case mBOSS5:
				w=128; h=112;
				xOffset = 0; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=128;
				y -= 96;
				renderPass=2;
				break;
			case mBOSS6:
				w=93; h=86;
				xOffset = 0; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=128;
				myDirection = -1;
				// Pre-decrement loop: i runs from 5 down to 0 and clears all six parts before
				// state 2 in update lowers the legs.
				int i=6;
				while (--i >= 0) {
					myParts[i] = 0;
				}
				y=160;
				break;
			case mBOSS7:
				w=166; h=109;
				xOffset = 0; yOffset=0;
				aiState=0;
				aiCountDown=0;
				energy=128;
				myDirection = -1;
				myParts[0] = 40;
				myParts[1] = 40;
				animIncrease = -1;
				// The body starts at y 160 and drops in through state 1. Each core gets 40 points
				// of its own, which hitByBullet lowers together with energy.
				targetY = y + 16 - 109;
				y = 160;
				break;
		}
		
		// The fixed-point position is built last so every per-type change to x and y is included:
		// x 160 gives floatX 2560. Later code that changes x without floatX is overwritten by the
		// next step that derives x from floatX.
		floatX = x << 4;
		floatY = y << 4;
		// The first animation step waits animSpeed. Types that do not set animSpeed get whatever
		// value this instance already held.
		animDelay = animSpeed;
	}


    /**
     * Runs one frame for this monster. It picks the player the monster reacts to, tests contact
     * with that player, then dispatches on myType to the type's state machine. displayW is the
     * visible width in pixels and, together with myWorld.worldOffset, decides whether the monster
     * is on screen. Some branches return early and skip the rest of the frame.
     */
    public void update(TileMap myWorld, Player myPlayer, Player myPlayer2, int displayW) {

        // pick the player this monster reacts to
        boolean hitPlayer = false;
        Player tmpPlayer = myPlayer;
        // Outside coop mode the target is always player 1. In coop mode gotPlayerId decides, and a
        // monster bound to neither player weighs the two against each other.
        if (!myWorld.isCOOP) {
            tmpPlayer = myPlayer;
        } else {
            switch (gotPlayerId) {
                case 1:
                    tmpPlayer = myPlayer;
                    break;
                case 2:
                    tmpPlayer = myPlayer2;
                    break;
                default:
                    // Distance score is dy + 2 * dx, so horizontal distance counts double. Player
                    // 1 at dx 40, dy 0 scores 80; player 2 at dx 10, dy 50 scores 70 and becomes
                    // the target. A tie goes to player 1.
                    int tx1 = Math.abs(myPlayer.x - x);
                    int ty1 = Math.abs(myPlayer.y - y);
                    int tx2 = Math.abs(myPlayer2.x - x);
                    int ty2 = Math.abs(myPlayer2.y - y);

                    if ((ty2 + (tx2 * 2)) < (ty1 + (tx1 * 2))) {
                        tmpPlayer = myPlayer2;
                    } else {
                        tmpPlayer = myPlayer;
                    }

                    // Contact overrides distance: a living player touching the monster becomes the
                    // target, with player 1 taking precedence when both touch.
                    if (checkHitPlayer(myPlayer.x, myPlayer.y) && !myPlayer.Died) {
                        tmpPlayer = myPlayer;
                    } else {
                        if (checkHitPlayer(myPlayer2.x, myPlayer2.y) && !myPlayer2.Died)
                            tmpPlayer = myPlayer2;
                    }
                    break;
            }
        }

        // A dead target never counts as touching, so contact-driven states do nothing on frames
        // where the chosen player is dead.
        if (!tmpPlayer.Died) {
            hitPlayer = checkHitPlayer(tmpPlayer.x, tmpPlayer.y);
        }

        switch (myType) {
            case mPICKUP:
                // pickup
                doGravity(myWorld);
                // Nothing is collected while the target player is in a tank.
                if (hitPlayer) {
                    // not collected while driving the tank
                    if (!tmpPlayer.inTank) {
                        died = true;
                        givePickup(tmpPlayer);
                    }
                }

                // On every fourth count of the lifetime timer, xOffset alternates between two
                // frames for sub types 2 to 8. Sub types 0 and 1 keep a single frame.
                if ((aiCountDown % 4) == 0) {
                    switch (subType) {
                        case 2:
                            if (xOffset == 0) xOffset = 12;
                            else xOffset = 0;
                            break;
                        case 3:
                            if (xOffset == 35) xOffset = 24;
                            else xOffset = 35;
                            break;
                        case 4:
                            if (xOffset == 46) xOffset = 56;
                            else xOffset = 46;
                            break;
                        case 5:
                            if (xOffset == 44) xOffset = 51;
                            else xOffset = 44;
                            break;
                        case 6:
                            if (xOffset == 0) xOffset = 10;
                            else xOffset = 0;
                            break;
                        case 7:
                            if (xOffset == 20) xOffset = 31;
                            else xOffset = 20;
                            break;
                        case 8:
                            if (xOffset == 43) xOffset = 54;
                            else xOffset = 43;
                            break;
                    }
                }

                // Blinks for the last 16 counts: the pickup is hidden whenever the count is not a
                // multiple of 4, so 15, 14 and 13 are hidden and 12 is shown.
                if (aiCountDown <= 16 && (aiCountDown % 4) != 0) visible = false;
                else visible = true;

                // Lifetime countdown, paused while myWorld.isInDoor is true; died is set on the
                // frame after it reaches 0.
                if (aiCountDown > 0) {
                    if (!myWorld.isInDoor) aiCountDown--;
                } else {
                    died = true;
                }
                break;

            case mAVATAR: // talking character
                switch (aiState) {
                    case 0:
                        // sit until close to ground
                        doGravity(myWorld);
                        // The landing test looks at the cell two rows below the top row, so the
                        // avatar starts walking as soon as there is ground close below it, before
                        // onGround is ever set.
                        int ty = y >> 4;
                        int tx = x >> 4;

                        if (onGround || myWorld.isSolid(tx, ty + 2)) {
                            aiState = 1;
                        }
                        myDirection = -1;
                        break;
                    case 1:
                        // walk around, start talking when touched
                        if (yIncrease < 0) {
                        } else {
                            // Wander logic, shared with the soldier patrol. The count drops by 16
                            // >> slowMoFactor; while standing the avatar may turn round; otherwise
                            // it moves with doHorizontal and reverses at walls.
                            doGravity(myWorld);
                            if (aiCountDown > 0) {
                                aiCountDown -= (16 >> myWorld.slowMoFactor);
                                // While standing, a count that lands on a multiple of 96 gives a
                                // chance to turn. Starting from 768 with steps of 16, that happens
                                // every sixth frame.
                                if (xSpeed == 0 && ((aiCountDown % 96) == 0) && (myCanvas.getRandom(24) < 8)) {
                                    myDirection = -myDirection;
                                } else {
                                    doHorizontal(myWorld, tmpPlayer);
                                    if (hitWall)
                                        xSpeed = -xSpeed; // bounce back
                                }
                            } else {
                                // time to decide: walk or stand?
                                tx = myCanvas.getRandom(60);

                                // Decision from r = getRandom(60). With r from 20 to 39 the avatar
                                // walks left, and with 40 or more it walks right, but only if it
                                // was standing. Otherwise it stands for 768 units, 48 frames at 16
                                // per frame. Walks last (16 + random) << 4 units, so a random 10
                                // gives 416, 26 frames.
                                if ((tx >= 20) && (xSpeed == 0))
                                    if (tx < 40) {
                                        xSpeed = -16;
                                        aiCountDown = (16 + myCanvas.getRandom(48)) << 4;
                                    } else {
                                        xSpeed = 16;
                                        aiCountDown = (16 + myCanvas.getRandom(48)) << 4;
                                    }
                                else {
                                    xSpeed = 0;
                                    aiCountDown = 768;
                                }

                            }

                            if (xSpeed < 0) {
                                myDirection = -1;
                            } else {
                                if (xSpeed > 0)
                                    myDirection = 1;
                            }

                        }

                        // Talk cooldown, decremented by 16 >> slowMoFactor. 128 is a multiple of
                        // 16, so the exact-zero test below is reached at slowMoFactor 0 to 3.
                        if (fireDelay > 0) {
                            fireDelay -= (16 >> myWorld.slowMoFactor);
                        }

                        // Touching the avatar while the cooldown is 0 starts the talk, provided
                        // chatOrder[0] is positive. After a talk has ended, touching only calls
                        // fxAdd and waits 128 again.
                        if (fireDelay == 0 && hitPlayer) {
                            if (chatOrder[0] > 0) {
                                // State 2 uses aiCountDown as the index into chatOrder, so it has
                                // to start at 0 here.
                                aiState = 2;
                                aiCountDown = 0;
                            } else {
                                if (myDirection > 0)
                                    myCanvas.fxAdd(x - myCanvas.getRandom(16), y - (12 + myCanvas.getRandom(12)), 5, 2);
                                else
                                    myCanvas.fxAdd(x + myCanvas.getRandom(16), y - (12 + myCanvas.getRandom(12)), 5, 2);
                                fireDelay = 128;
                            }
                        }


                        break;
                    case 2:
                        // talk time
                        doGravity(myWorld);
                        xSpeed = 0;

                        // Faces the target player, with a 6-pixel dead zone on each side so it
                        // does not flip while the player stands close in front.
                        if (tmpPlayer.x < x - 6)
                            myDirection = -1;
                        else if (tmpPlayer.x > x + 6)
                            myDirection = 1;

                        if (fireDelay > 0) {
                            fireDelay -= (16 >> myWorld.slowMoFactor);

                            // While the current entry is 2, fxAdd is called again each time the
                            // cooldown lands on a multiple of 256, except within the last 16
                            // units.
                            if (chatOrder[aiCountDown] == 2 && (fireDelay % 256) == 0 && fireDelay > 16) {
                                if (myDirection > 0)
                                    myCanvas.fxAdd(x - myCanvas.getRandom(16), y - (12 + myCanvas.getRandom(12)), 5, 2);
                                else
                                    myCanvas.fxAdd(x + myCanvas.getRandom(16), y - (12 + myCanvas.getRandom(12)), 5, 2);
                            }

                        } else {
                            // Shows the current entry, then waits 18 * 32 = 576 units, 36 frames
                            // at 16 per frame. Entries 19 to 21 wait 320 units instead.
                            if (myDirection > 0)
                                myCanvas.fxAdd(x - myCanvas.getRandom(16), y - (12 + myCanvas.getRandom(12)), 5, chatOrder[aiCountDown]);
                            else
                                myCanvas.fxAdd(x + myCanvas.getRandom(16), y - (12 + myCanvas.getRandom(12)), 5, chatOrder[aiCountDown]);
                            fireDelay = 18 * 32;

                            if (chatOrder[aiCountDown] > 18 && chatOrder[aiCountDown] < 22) { // faster transition time

                                fireDelay = 32 * 10;
                            }
                            // Moves to the next entry and checks it at once, so a terminator takes
                            // effect on the same frame as the last entry shown.
                            aiCountDown++;

                            // -2 ends the talk with the handout in state 3, which lasts 16 frames.
                            // Writing -1 to chatOrder[0] stops state 1 from starting this talk
                            // again.
                            if (chatOrder[aiCountDown] == -2) {
                                aiState = 3;
                                aiCountDown = 15;
                                chatOrder[0] = -1;
                            }

                            // -3 refills the lives and ammo of both players, whether or not each
                            // is alive, then returns to walking with the talk disabled.
                            if (chatOrder[aiCountDown] == -3) { // refill lives and ammo
                                myPlayer.lives = myPlayer.maxLives;
                                myPlayer.ammo = myPlayer.maxAmmo;
                                myPlayer2.lives = myPlayer2.maxLives;
                                myPlayer2.ammo = myPlayer2.maxAmmo;
                                doHitSound = true;

                                chatOrder[0] = -1;

                                aiState = 1;
                            }

                            // -1 ends the talk normally, with one bulletAdd call at the avatar's
                            // position.
                            if (chatOrder[aiCountDown] == -1) {
                                chatOrder[0] = -1;
                                aiState = 1;

                                myCanvas.bulletAdd(3, 6, x, y, 0);
                            }
                        }

                        break;
                    case 3: // hand out coins
                        // Counts down, calling monsterAdd with 6, the mCOIN value, on every frame
                        // including the last. Then it returns to walking or, for sub type 999,
                        // marks the avatar died.
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            aiState = 1;
                            if (subType == 999) {
                                died = true;
                            }
                        }
                        myCanvas.monsterAdd(6, x, y - 10, 3, 0);
                        break;

                    case 700:// waiting for world to scroll in
                        // On-screen window: x must lie between 16 pixels left of the screen's left
                        // edge and 32 pixels past its right edge. With worldOffset 1000 and
                        // displayW 320, x from 985 to 1351 passes.
                        if (x < myWorld.worldOffset + displayW + 32 && x > myWorld.worldOffset - 16) {
                            aiState = 0;
                        }
                        break;
                    case 800:// dissolve
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            int i;
                            // Makes one fxAdd call per pixel column of the sprite, passing the
                            // matching sheet column xOffset + i, and then removes the avatar.
                            for (i = w; --i >= 0; ) {
                                myCanvas.fxAdd(x + i, y, 22, xOffset + i);
                            }
                            died = true;
                        }
                        break;
                    case 900:// going down
                        doGravity(myWorld);

                        if (onGround) {
                            // Shared dying bounce. The types whose hitByBullet case uses it leave
                            // yIncrease at -24; each landing adds 18 and bounces at the result. So
                            // -24 becomes -6, a small hop, and the next landing gives 12, which
                            // ends the bounce and starts the 32-frame flash of state 999.
                            yIncrease += 18;
                            if (yIncrease >= 0) {
                                yIncrease = 0;
                                aiState = 999;
                                aiCountDown = 32;
                            }
                            ySpeed = yIncrease;
                        }

                        doHorizontal(myWorld, tmpPlayer);
                        if (hitWall) {
                            xSpeed = -xSpeed;
                        }
                        break;
                    case 999:// dying, flashing
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            died = true;
                        }
                        // Same blink rule as pickups: hidden on counts of 16 or less that are not
                        // multiples of 4.
                        if (aiCountDown <= 16 && (aiCountDown % 4) != 0) {
                            visible = false;
                        } else {
                            visible = true;
                        }
                        break;
                }

                // Animation runs only below state 800, so the dissolve and death states keep the
                // offsets they set. The row is yIncrease * 24, plus 12 when facing left; a
                // direction of 0 keeps the previous row.
                if (aiState < 800) {
                    if (myDirection < 0)
                        yOffset = 12 + (yIncrease * 24);
                    else if (myDirection > 0)
                        yOffset = 0 + (yIncrease * 24);

                    // The break leaves the whole mAVATAR case, so the frame stays unchanged while
                    // animDelay runs down.
                    if (animDelay > 0) {
                        animDelay -= (16 >> myWorld.slowMoFactor);
                        break;
                    }

                    // Frame by motion: column 36 when rising, 48 when falling faster than 16, 0
                    // when otherwise in the air, and on the ground either the walk cycle or the
                    // idle blink.
                    if (ySpeed < 0)
                        xOffset = 36;
                    else if (ySpeed > 16)
                        xOffset = 48;
                    else if (!onGround)
                        xOffset = 0;
                    else {
                        if (xSpeed != 0) {
                            // Coming from a jump frame (xOffset above 24) restarts the walk cycle
                            // at 12 with animDelay 64, and the check below then holds that frame.
                            // From there the cycle goes to 24 and afterwards back to 0 or 12 at
                            // random, with each step held for the 64-unit delay.
                            if ((animDelay > 64) || (xOffset > 24)) {
                                animDelay = 64;
                                xOffset = 12;
                            }
                            if (animDelay > 0) {
                                animDelay--;
                                break;
                            }
                            if (xOffset < 24)
                                xOffset = 24;
                            else {
                                if (myCanvas.getRandom(8) < 4)
                                    xOffset = 0;
                                else
                                    xOffset = 12;
                            }
                            animDelay = 64;
                        } else {

                            // Standing still: the frame is re-rolled on every frame, because this
                            // branch does not reload animDelay. Column 0 is used when
                            // getRandom(96) is below 8, and 12 otherwise.
                            if (myCanvas.getRandom(96) < 8)
                                xOffset = 0;
                            else
                                xOffset = 12;

                        }
                    }
                }

                break;

            case mSOLDIER:// walking enemy

                if (hitPlayer) {
                    // A tank runs soldiers over: four effects, 5 points for player 1 and immediate
                    // removal. The return skips the rest of the frame.
                    if (tmpPlayer.inTank) {
                        for (int i = 4; --i >= 0; ) {
                            myCanvas.fxAdd(x, y, 6, 1);
                        }
                        myPlayer.addScore(5);
                        died = true;
                        return;
                    }

                    // hit player directly, hurt player

                    // if we are in platformer mode, simple rules apply
                    if (myWorld.isPlatformer) {
                        // jumped on from above?
                        if (tmpPlayer.y + 12 >= y && tmpPlayer.y < y && !tmpPlayer.onGround) {
                            // Stomp test: the player's 12-pixel box reaches the soldier's top
                            // while the player's own top is still above it and the player is in
                            // the air. The soldier dies, and the player is set on its top and
                            // bounced up at -64 without taking damage.
                            died = true;
                            tmpPlayer.y = y - 12;
                            tmpPlayer.floatY = tmpPlayer.y << 4;
                            tmpPlayer.ySpeed = -64;

                            return;
                        }
                        // not jumped on, the player dies
                        tmpPlayer.lives = 0;
                        // In platformer mode any other contact ends the player: lives go to 0
                        // before initDie. Frame and xSpeed are then set according to whether the
                        // soldier was moving against or along the player's facing.
                        tmpPlayer.initDie();

                        if (tmpPlayer.myDirection > 0) {
                            if (xSpeed < 0) {
                                // moving away
                                tmpPlayer.Frame = 60;
                                tmpPlayer.xSpeed = -64;
                            } else {
                                // same direction
                                tmpPlayer.Frame = 72;
                                tmpPlayer.xSpeed = 64;
                            }
                        } else {
                            if (xSpeed > 0) {
                                tmpPlayer.Frame = 60;
                                tmpPlayer.xSpeed = 64;
                            } else {
                                tmpPlayer.Frame = 72;
                                tmpPlayer.xSpeed = -64;
                            }
                        }
                    }

                }

                // The state machine is skipped only on a contact frame in platformer mode, because
                // that contact has already been resolved above.
                if (!hitPlayer || !myWorld.isPlatformer) {
                    int tx, ty;


                    switch (aiState) {
                        case 0:
                            // sit until close to ground
                            doGravity(myWorld);
                            ty = y >> 4;
                            tx = x >> 4;

                            // Landing from state 0 goes straight to the chase in state 2, whereas
                            // the avatar goes to walking.
                            if (onGround || myWorld.isSolid(tx, ty + 2)) {
                                aiState = 2;
                            }
                            myDirection = -1;
                            break;
                        case 1:
                            doGravity(myWorld);
                            // Patrol aggro box: a target within 96 pixels to either side and
                            // between 8 above and 32 below the soldier's top starts the chase.
                            if (tmpPlayer.x > x - 96 && tmpPlayer.x < x + 96 && tmpPlayer.y > y - 8 && tmpPlayer.y < y + 32) {
                                aiState = 2;
                            } else {
                                if (aiCountDown > 0) {
                                    aiCountDown -= (16 >> myWorld.slowMoFactor);
                                    if (xSpeed == 0 && ((aiCountDown % 96) == 0) && (myCanvas.getRandom(24) < 8)) {
                                        myDirection = -myDirection;
                                    } else {
                                        doHorizontal(myWorld, tmpPlayer);
                                        if (hitWall) {
                                            // The soldier reverses at walls only while its energy
                                            // is above 0.
                                            if (energy > 0)
                                                xSpeed = -xSpeed; // bounce back
                                        }
                                    }
                                } else {
                                    // time to decide: walk or stand?
                                    tx = myCanvas.getRandom(60);

                                    if ((tx >= 20) && (xSpeed == 0))
                                        if (tx < 40) {
                                            xSpeed = -16;
                                            aiCountDown = (16 + myCanvas.getRandom(48)) << 4;
                                        } else {
                                            xSpeed = 16;
                                            aiCountDown = (16 + myCanvas.getRandom(48)) << 4;
                                        }
                                    else {
                                        xSpeed = 0;
                                        aiCountDown = 768;
                                    }

                                }

                            }

                            if (xSpeed < 0) {
                                myDirection = -1;
                            } else {
                                if (xSpeed > 0)
                                    myDirection = 1;
                            }

                            break;
                        case 2:
                            // chase the player and shoot
                            doGravity(myWorld);

                            // Chase: beyond a 24-pixel dead zone the soldier accelerates 8 per
                            // frame toward the target, dropping any speed in the other direction
                            // first, up to maxSpeed. With maxSpeed 32 it reaches full speed in
                            // four frames. Inside the dead zone it keeps its current speed.
                            if (tmpPlayer.x < x - 24) {
                                if (xSpeed > 0)
                                    xSpeed = 0;
                                xSpeed -= 8;
                                myDirection = -1;
                                if (xSpeed <= -maxSpeed) xSpeed = -maxSpeed;
                            } else {
                                if (tmpPlayer.x > x + 24) {
                                    if (xSpeed < 0)
                                        xSpeed = 0;
                                    xSpeed += 8;
                                    myDirection = 1;
                                    if (xSpeed >= maxSpeed) xSpeed = maxSpeed;
                                }
                            }

                            doHorizontal(myWorld, tmpPlayer);

                            // A wall that is not a ledge makes a grounded soldier jump, at -64 for
                            // sub type 2 and -96 otherwise. A soldier in the air, or exactly level
                            // with the target's x, stops instead, except in platformer mode.
                            if (hitWall && !atEdge) {
                                if (onGround && tmpPlayer.x > x) {
                                    myCanvas.fxAdd(x + 4, y + 4, 2, 0);
                                    if (subType == 2)
                                        ySpeed = -64;
                                    else
                                        ySpeed = -96;
                                } else if (onGround && tmpPlayer.x < x) {
                                    myCanvas.fxAdd(x + 4, y + 4, 2, 0);
                                    if (subType == 2)
                                        ySpeed = -64;
                                    else
                                        ySpeed = -96;
                                } else if (!myWorld.isPlatformer) {
                                    xSpeed = 0;
                                }
                            }

                            // Sub type 2 turns round at ledges at full speed and takes one step at
                            // once.
                            if (subType == 2) {
                                // turn around at edges
                                if (atEdge) {
                                    if (xSpeed < 0) {
                                        xSpeed = maxSpeed;
                                        floatX += xSpeed;
                                    } else {
                                        xSpeed = -maxSpeed;
                                        floatX += xSpeed;

                                    }
                                }
                            }

                            // check firerate
                            if (fireDelay > 0) {
                                fireDelay -= (16 >> myWorld.slowMoFactor);
                            }

                            // A shot needs fireDelay to be exactly 0, outside platformer mode.
                            // Each sub type has its own range test, bullet call and reload, and
                            // fires only when it faces the side the target is on.
                            if (fireDelay == 0 && !myWorld.isPlatformer) {
                                switch (subType) {
                                    case 2:
                                        // Sub type 2 fires at targets within 240 pixels across and
                                        // from 48 above to 64 below. Each shot makes it hop when
                                        // grounded and sets xSpeed to 8 against its facing, a
                                        // recoil.
                                        if (tmpPlayer.x > x - 240 && tmpPlayer.x < x + 240 && tmpPlayer.y > y - 48 && tmpPlayer.y < y + 64) {
                                            if (myDirection < 0 && tmpPlayer.x < x) {
                                                myCanvas.bulletAdd(2, 3, x, y, myDirection);
                                                myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                                                fireDelay = 256;
                                                if (onGround)
                                                    ySpeed = -16;
                                                xSpeed = 8;
                                                doShoot = true;
                                            }
                                            if (myDirection > 0 && tmpPlayer.x > x) {
                                                myCanvas.bulletAdd(2, 3, x, y, myDirection);
                                                myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                                                fireDelay = 256;
                                                if (onGround)
                                                    ySpeed = -16;

                                                xSpeed = -8;
                                                doShoot = true;
                                            }
                                        }
                                        break;
                                    case 3:

                                        if (tmpPlayer.y + 16 > y && tmpPlayer.y < y + 24) {
                                            if (myDirection < 0 && tmpPlayer.x < x) {
                                                myCanvas.bulletAdd(2, 7, x - 8, y + myCanvas.getRandom(3), myDirection);
                                                myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                                                fireDelay = 64;
                                                // Rapid fire with a 64-unit reload. doShoot is
                                                // raised only on frames where worldAge is a multiple
                                                // of 24, so the flag is set far less often than
                                                // shots are fired.
                                                if ((myWorld.worldAge % 24) == 0)
                                                    doShoot = true;
                                            }
                                            if (myDirection > 0 && tmpPlayer.x > x) {
                                                myCanvas.bulletAdd(2, 7, x + 12, y + myCanvas.getRandom(3), myDirection);
                                                myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                                                fireDelay = 64;
                                                if ((myWorld.worldAge % 24) == 0)
                                                    doShoot = true;
                                            }
                                        }
                                        break;
                                    case 4:
                                        // Sub types 4 and 5 differ only in the bullet kind passed
                                        // to bulletAdd. Both reload in 192 and accept targets up
                                        // to 48 pixels below.
                                        if (tmpPlayer.y + 16 > y && tmpPlayer.y < y + 48) {
                                            if (myDirection < 0 && tmpPlayer.x < x) {
                                                myCanvas.bulletAdd(2, 9, x - 8, y + 4 + myCanvas.getRandom(3), myDirection);
                                                myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                                                fireDelay = 192;
                                                doShoot = true;
                                            }
                                            if (myDirection > 0 && tmpPlayer.x > x) {
                                                myCanvas.bulletAdd(2, 9, x + 12, y + 4 + myCanvas.getRandom(3), myDirection);
                                                myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                                                fireDelay = 192;
                                                doShoot = true;
                                            }
                                        }
                                        break;
                                    case 5:
                                        if (tmpPlayer.y + 16 > y && tmpPlayer.y < y + 48) {
                                            if (myDirection < 0 && tmpPlayer.x < x) {
                                                myCanvas.bulletAdd(2, 11, x - 8, y + 4 + myCanvas.getRandom(3), myDirection);
                                                myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                                                fireDelay = 192;
                                                doShoot = true;
                                            }
                                            if (myDirection > 0 && tmpPlayer.x > x) {
                                                myCanvas.bulletAdd(2, 11, x + 12, y + 4 + myCanvas.getRandom(3), myDirection);
                                                myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                                                fireDelay = 192;
                                                doShoot = true;
                                            }
                                        }
                                        break;
                                    default:
                                        // Default sub types: the recoil adds 8 to xSpeed or
                                        // removes 8 rather than setting it, and a grounded soldier
                                        // hops at -6 when it fires.
                                        if (tmpPlayer.y + 16 > y && tmpPlayer.y < y + 24) {
                                            if (myDirection < 0 && tmpPlayer.x < x) {
                                                myCanvas.bulletAdd(2, 1, x, y + 6 + myCanvas.getRandom(2), myDirection);
                                                myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                                                fireDelay = 256;
                                                if (onGround)
                                                    ySpeed = -6;
                                                xSpeed += 8;
                                            }
                                            if (myDirection > 0 && tmpPlayer.x > x) {
                                                myCanvas.bulletAdd(2, 1, x, y + 6 + myCanvas.getRandom(2), myDirection);
                                                myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                                                fireDelay = 256;
                                                if (onGround)
                                                    ySpeed = -6;
                                                xSpeed -= 8;
                                            }
                                        }
                                        break;

                                }
                            }

                            break;
                        case 700:// waiting for world to scroll in
                            if (x < myWorld.worldOffset + displayW + 32 && x > myWorld.worldOffset - 16) {
                                aiState = 0;
                            }
                            break;
                        case 701:// waiting to drop
                            // Sub type 3 hides in state 701 until the target is more than 32
                            // pixels past it on the right. Then it jumps out facing right, with
                            // four effects.
                            if (tmpPlayer.x > x + 32) {
                                aiState = 0;
                                ySpeed = -72;
                                myDirection = 1;
                                visible = true;
                                for (int i = 4; --i >= 0; ) {
                                    myCanvas.fxAdd(x + myCanvas.getRandom(8), y - myCanvas.getRandom(4), 12, myCanvas.getRandom(3) - 1);
                                }
                            }
                            break;
                        case 900:// going down
                            doGravity(myWorld);

                            if (onGround) {
                                yIncrease += 18;
                                if (yIncrease >= 0) {
                                    yIncrease = 0;
                                    aiState = 999;
                                    aiCountDown = 32;
                                    // When the bounce ends, player 1's kill count goes up, and the
                                    // grenade count too if player 1's weapon is 6.
                                    myPlayer.killCount++;
                                    if (myPlayer.weapon == 6) myPlayer.grenadeKillCount++;
                                }
                                ySpeed = yIncrease;
                            }

                            doHorizontal(myWorld, tmpPlayer);
                            if (hitWall) {
                                xSpeed = -xSpeed;
                            }
                            break;
                        case 999:// dying, flashing
                            if (aiCountDown > 0) {
                                aiCountDown--;
                            } else {
                                died = true;
                            }
                            if (aiCountDown <= 16 && (aiCountDown % 4) != 0) {
                                visible = false;
                            } else {
                                visible = true;
                            }
                            break;
                    }
                }

                if (aiState < 900) {
                    // Sub type 5 makes a bulletAdd call on every third world frame while alive,
                    // including while it waits in state 700 or 701.
                    if (subType == 5) {
                        if ((myWorld.worldAge % 3) == 0) {
                            myCanvas.bulletAdd(2, 7, x, y, 0);
                        }
                    }

                    // Sprite row by sub type: subType * 24, plus 12 when facing left, so sub type
                    // 3 facing left uses 84.
                    if (myDirection < 0)
                        yOffset = 12 + (subType * 24);
                    else
                        if (myDirection > 0)
                            yOffset = 0 + (subType * 24);

                    // Same frame rules as the avatar, written as an else-if chain instead of
                    // breaks, so only one branch runs per frame.
                    if (animDelay > 0) {
                        animDelay -= (16 >> myWorld.slowMoFactor);
                    } else if (ySpeed < 0)
                        xOffset = 36;
                    else if (ySpeed > 16)
                        xOffset = 48;
                    else if (!onGround)
                        xOffset = 0;
                    else {
                        if (xSpeed != 0) {
                            if ((animDelay > 64) || (xOffset > 24)) {
                                animDelay = 64;
                                xOffset = 12;
                            }
                            if (animDelay > 0) {
                                animDelay--;
                            } else {
                                if (xOffset < 24)
                                    xOffset = 24;
                                else {
                                    if (myCanvas.getRandom(8) < 4)
                                        xOffset = 0;
                                    else
                                        xOffset = 12;
                                }
                                animDelay = 64;
                            }
                        } else {
                            if (myCanvas.getRandom(96) < 8)
                                xOffset = 0;
                            else
                                xOffset = 12;
                        }
                    }
                }

                // Off-screen removal applies only below state 700, so soldiers still waiting to
                // scroll in or to drop are kept. Active soldiers die once they are more than 64
                // pixels beyond either screen edge.
                if (aiState < 700) checkOffWorld(myWorld, displayW);

                break;
            case mCHYM:// beacon
            {
                switch (aiState) {
                    case 0:
                        xOffset = 25;
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            myCanvas.fxAdd(x + 8, y - 3, 8, 0);
                            aiCountDown = 24;
                        }

                        // Touching switches the beacon to charging. The charge held in energy is
                        // not reset if the player steps off.
                        if (hitPlayer) {
                            aiState = 1;
                        }
                        break;
                    case 1: // charging while the player touches it
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            myCanvas.fxAdd(x + 8, y - 3, 8, 0);
                            aiCountDown = 24;
                        }

                        if (hitPlayer) {
                            // The charge grows by one per frame of contact and is shown to player
                            // 1 as energy << 2, so 16 frames of contact bring it to 64.
                            energy++;
                            myPlayer.beacon = energy << 2;
                            myPlayer.showBeacon = true;
                            myPlayer.isBeacon = true;

                            // Full charge: player 1's beacon is set to -1, effects and a bulletAdd
                            // are made, monsterAdd is called five times with 6, the mCOIN value,
                            // and the beacon is marked died on the same frame it enters state 2.
                            if (energy >= 16) {
                                energy = 16;
                                myPlayer.beacon = -1;
                                aiState = 2;
                                xOffset = 13;
                                doHitSound = true;
                                myCanvas.fxAdd(x + myCanvas.getRandom(32) - 16, y - 12, 11, 0);
                                myCanvas.bulletAdd(0, 17, x, y, 0);
                                for (int i = 2; --i >= 0; ) {
                                    myCanvas.fxAdd(x + myCanvas.getRandom(w), y - myCanvas.getRandom(h), 17, 0);
                                }
                                for (int i = 5; --i >= 0; ) {
                                    myCanvas.monsterAdd(6, x, y, 3, 0);
                                }
                                died = true;
                            }
                        }
                        break;
                    case 2:
                        xOffset = 13;
                        break;
                    case 999:
                        // Once x is left of the screen's right edge, softLock is rewritten on
                        // every frame to 80 pixels left of x.
                        if (x < (myWorld.worldOffset + displayW)) {
                            myWorld.softLock = x - 80;
                        }
                        break;
                }
                break;
            }
            case mPLATFORM: // platform
                // player standing on it gets snapped to its top

                if ((myPlayer.x <= x + w - 4) && (myPlayer.x + 12 >= x)) {
                    // Snaps players to the top. A player overlapping across (player.x from x - 12
                    // to x + w - 4) whose box reaches the platform while not moving up is placed
                    // 12 pixels above it, grounded and stopped. A platform at y 100 puts the
                    // player at y 88 and floatY 1408. The two players are checked separately.
                    if ((myPlayer.y < y + h) && ((myPlayer.y + 12) >= y) && (myPlayer.ySpeed >= 0)) {
                        myPlayer.y = y - 12;
                        myPlayer.floatY = myPlayer.y << 4;
                        myPlayer.setOnGround();
                        myPlayer.ySpeed = 0;
                    }
                }

                if ((myPlayer2.x <= x + w - 4) && (myPlayer2.x + 12 >= x)) {
                    if ((myPlayer2.y < y + h) && ((myPlayer2.y + 12) >= y) && (myPlayer2.ySpeed >= 0)) {
                        myPlayer2.y = y - 12;
                        myPlayer2.floatY = myPlayer2.y << 4;
                        myPlayer2.setOnGround();
                        myPlayer2.ySpeed = 0;
                    }
                }

                break;
            case mCOIN:// coin anim
                // Spin animation: xOffset goes 12, 20, 28, 36 and back to 12, advancing when
                // animDelay runs out. At 16 per frame the reload of 32 holds each frame for three
                // frames.
                if (animDelay > 0) {
                    animDelay -= (16 >> myWorld.slowMoFactor);
                } else {
                    animDelay = 32;
                    xOffset += 8;
                    if (xOffset > 36) xOffset = 12;
                }

                if (aiState == 0) {

                    doGravity(myWorld);
                    doHorizontal(myWorld, tmpPlayer);

                    // Friction of 2 units per frame toward zero, clamped so the sign never flips:
                    // xSpeed -48 stops after 24 frames.
                    if (xSpeed < 0) {
                        xSpeed += 2;
                        if (xSpeed >= 0) xSpeed = 0;
                    } else {
                        if (xSpeed > 0) {
                            xSpeed -= 2;
                            if (xSpeed <= 0) xSpeed = 0;
                        }
                    }

                    // Thrown coins last 96 frames in state 0.
                    if (aiCountDown > 0) {
                        aiCountDown--;
                    } else {
                        died = true;
                    }
                }
                // Blinks in the last 16 frames, hiding on counts whose remainder by 4 is 2 or 3,
                // so half of those frames are hidden.
                if (aiCountDown <= 16 && (aiCountDown % 4) >= 2) {
                    visible = false;
                } else {
                    visible = true;
                }

                // Collection needs ySpeed >= 0, so a coin thrown upward cannot be taken during its
                // climb. Score and coin go to player 1, whichever player touched it.
                if (hitPlayer && ySpeed >= 0) {
                    died = true;
                    doHitSound = true;

                    myPlayer.addScore(1);
                    myPlayer.addCoin(1);
                }

                break;

            case mTRIPOD:
                switch (aiState) {
                    case 0:

                        // Hit flash: hitByBullet sets wasHit to 4, which shows column 80 for four
                        // frames.
                        if (wasHit > 0) {
                            wasHit--;
                            xOffset = 80;
                        } else {
                            xOffset = 0;
                        }

                        // Fires only while the target is within 200 pixels across, with a reload
                        // of 160. doShoot is raised only while the tripod lies between 32 pixels
                        // left of the screen and 16 pixels short of its right edge.
                        if (tmpPlayer.x > x - 200 && tmpPlayer.x < x + 200) {
                            if (fireDelay > 0) {
                                fireDelay -= (16 >> myWorld.slowMoFactor);
                            } else {
                                myCanvas.bulletAdd(2, 2, x + 12, y + 38, -1);
                                myCanvas.fxAdd(x + 12, y + 38, 4, 1);

                                if (x >= myWorld.worldOffset - 32 && x < myWorld.worldOffset + displayW + 16) {
                                    doShoot = true;
                                }

                                fireDelay = 160;
                            }
                        }
                        break;
                    case 900:// explode and go down

                        // hitByBullet sets aiCountDown to 3, so the tripod spends three frames
                        // here. Each frame shakes the world, forces slow motion and shrinks h by
                        // 8, from 120 down to 96. Then h is set to 52 and the tripod falls in
                        // state 901 at speed 64, with one bounce left.
                        myWorld.worldShake = 16;

                        myCanvas.fxAdd(x + 8 + myCanvas.getRandom(8), y + 55 + (aiCountDown << 3), 3, 0);
                        myCanvas.fxAdd(x + 8 + myCanvas.getRandom(8), y + 55 + (aiCountDown << 3), 4, 0);
                        myCanvas.fxAdd(x + 55 + myCanvas.getRandom(8), y + 48 + (aiCountDown << 3), 3, 0);
                        myCanvas.fxAdd(x + 55 + myCanvas.getRandom(8), y + 48 + (aiCountDown << 3), 4, 0);

                        if ((aiCountDown % 6) == 0) {
                            // explode sound
                            doExplodeSound = true;
                        }

                        myWorld.SlowMotion = true;
                        myWorld.slowMoFactor = 3;
                        myWorld.slowMoCountdown = 8;

                        aiCountDown--;
                        h -= 8;
                        if (aiCountDown == 0) {
                            aiState = 901;
                            h = 52;
                            aiCountDown = 1;
                            ySpeed = 64;
                            myCanvas.bulletAdd(3, 4, x + (w >> 1), y + (h >> 1), 0);
                            for (int i = 4; --i >= 0; ) {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + 48 + myCanvas.getRandom(h - 48), 17, 0);
                            }

                        }
                        break;
                    case 901:// falling and bouncing
                        myWorld.worldShake = 16;

                        // Tilt: the first frame turns 0 into -4 and then 356. After that it drops
                        // 4 per frame and is held at 300, so 356, 352 and so on down to 300, where
                        // it stays. The value also picks which effect kind is added.
                        rotation -= 4;

                        if (rotation < 0)
                            rotation += 360;
                        else if (rotation < 300)
                            rotation = 300;

                        if ((rotation % 12) == 0) {
                            myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 4, 0);
                        } else {
                            if ((rotation % 6) == 0) {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 16, 0);
                            } else {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 3, 0);
                            }
                        }
                        if ((aiCountDown % 6) == 0) {
                            // explode sound
                            doExplodeSound = true;
                        }

                        doGravity(myWorld);

                        // The first landing uses up the single bounce at -24; the next landing
                        // starts the 13-frame burn of state 902.
                        if (onGround) {
                            if (aiCountDown == 0) {
                                aiState = 902;
                                aiCountDown = 12;
                            } else {
                                ySpeed = -24;
                                aiCountDown--;
                            }

                            myCanvas.bulletAdd(3, 4, x + (w >> 1), y, 0);
                            for (int i = 4; --i >= 0; ) {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h - 48), 17, 0);
                            }
                        }

                        break;
                    case 902:// burning away
                        myWorld.worldShake = 16;
                        visible = false;

                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            died = true;
                        }

                        // The position is re-derived from the fixed-point values on every frame of
                        // the burn.
                        y = floatY >> 4;
                        x = floatX >> 4;

                        if ((aiCountDown % 2) == 0)
                            myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 14, 0);
                        else
                            myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 3, 0);

                        if ((myWorld.worldAge % 4) == 0)
                            doExplodeSound = true;
                        break;
                }
                break;
            case mJETPACK: // flying enemy
                switch (aiState) {
                    case 0:
                        // wait for player

                        if (x < (myWorld.worldOffset + displayW + 16) && x > (myWorld.worldOffset - 16)) {
                            // Waits until it is within 16 pixels of the screen. The 16 put in
                            // aiCountDown is the number of shots it fires before flying off.
                            aiState = 1;
                            aiCountDown = 16;
                        }

                        break;
                    case 1:// flying around shooting
                        // Vertical homing toward 16 pixels above the target player: it accelerates
                        // by 8, shifted for slow motion, and is clamped to ±36.
                        if (y < (tmpPlayer.y - 16)) {
                            // need to go down
                            yIncrease = 8;
                        } else {
                            if (y > (tmpPlayer.y - 16)) {
                                // need to go up
                                yIncrease = -8;
                            }
                        }

                        ySpeed += (yIncrease >> myWorld.slowMoFactor);
                        if (ySpeed < -36) {
                            ySpeed = -36;
                        } else {
                            if (ySpeed > 36) {
                                ySpeed = 36;
                            }
                        }

                        // Horizontal homing with a 24-pixel dead zone. Once the shots are used up,
                        // xIncrease stays -8, so the jetpack accelerates left up to -48 and is
                        // removed 32 pixels past the screen's left edge.
                        if (aiCountDown == 0) {
                            // out of shots, fly off to the left
                            xIncrease = -8;
                        } else if (x < (tmpPlayer.x - 24)) {
                            xIncrease = 8;
                        } else {
                            if (x > (tmpPlayer.x + 24)) {
                                xIncrease = -8;
                            }
                        }

                        // accellerate
                        xSpeed += xIncrease;

                        // set limits


                        if (xSpeed < -48) {
                            xSpeed = -48;
                        } else {
                            if (xSpeed > 48) {
                                xSpeed = 48;
                            }
                        }

                        // move to new position
                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        // Moves itself rather than through doGravity or doHorizontal, so the map
                        // does not stop it. Only the top of the world does, turning it down with
                        // ySpeed 16.
                        floatX += (xSpeed >> myWorld.slowMoFactor);

                        x = floatX >> 4;
                        y = floatY >> 4;

                        if (y < 0) {
                            y = 0;
                            floatY = y << 4;
                            ySpeed = 16;

                            yIncrease = -8;
                        }

                        if (xSpeed < 0) {
                            myDirection = -1;
                        } else {
                            myDirection = 1;
                        }

                        if (x < (myWorld.worldOffset - 32)) {
                            died = true;
                        }

                        int ty = y >> 4;
                        int tx = x >> 4;

                        myCanvas.fxAdd(x + 10, y + 5, 12, 0);
                        myCanvas.fxAdd(x, y + 5, 12, 0);
                        myCanvas.fxAdd(x, y + 5, 13, 0);
                        myCanvas.fxAdd(x + 10, y + 5, 13, 0);

                        // Reloads 64 units, so at 16 per frame it fires every fifth frame. Each
                        // shot uses one of the 16 counted in aiCountDown.
                        if (fireDelay > 0) {
                            fireDelay -= (16 >> myWorld.slowMoFactor);
                        } else {
                            myCanvas.bulletAdd(2, 5, x + 4, y + 10, myDirection);
                            fireDelay = 64;
                            if (aiCountDown > 0)
                                aiCountDown--;
                        }
                        break;
                    case 900:// going down
                        doGravity(myWorld);

                        if (onGround) {
                            yIncrease += 18;
                            if (yIncrease >= 0) {
                                yIncrease = 0;
                                aiState = 999;
                                aiCountDown = 32;
                            }
                            ySpeed = yIncrease;
                        }

                        doHorizontal(myWorld, tmpPlayer);
                        if (hitWall) {
                            xSpeed = -xSpeed;
                        }
                        break;
                    case 999:// dying, flashing
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            died = true;
                        }
                        if (aiCountDown <= 16 && (aiCountDown % 4) != 0) {
                            visible = false;
                        } else {
                            visible = true;
                        }
                        break;
                }

                // Sprite row by facing. Once animDelay has run out, the frame is re-rolled on
                // every frame: column 0 when getRandom(96) is below 8, and 15 otherwise.
                if (aiState < 900) {
                    if (myDirection < 0)
                        yOffset = 12;
                    else if (myDirection > 0)
                        yOffset = 0;

                    if (animDelay > 0) {
                        animDelay -= (16 >> myWorld.slowMoFactor);
                        break;
                    }

                    if (myCanvas.getRandom(96) < 8)
                        xOffset = 0;
                    else
                        xOffset = 15;
                }
                break;

            case mDROPSHIP: // chopper
            {
                switch (aiState) {
                    case 0: // wait until scrolled past
                        // Sub types 0 and 2 wait hidden until the screen has moved 64 pixels past
                        // them, then fly in from behind.
                        if (x < (myWorld.worldOffset - 64)) {
                            aiState = 1;
                            visible = true;
                        }
                        break;
                    case 1: // flying in
                        floatX += (xSpeed >> myWorld.slowMoFactor);
                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        x = floatX >> 4;
                        y = floatY >> 4;

                        // The downward speed drops by 4 per frame while the ship is below the top,
                        // so the starting 32 levels out after eight frames.
                        if (ySpeed > 0 && y > 0)
                            ySpeed -= 4;

                        // Once 176 pixels into the screen, the ship searches its column for ground
                        // from its top row to row 10. doFallSound serves as the found flag here
                        // and is left true when ground exists.
                        if (x > (myWorld.worldOffset + 176)) {
                            // look for solid ground below
                            int ty1;
                            doFallSound = false;
                            int tx = x >> 4;
                            ty1 = y >> 4;
                            while ((ty1 < 11) && (!doFallSound)) {
                                if (myWorld.isSolidBelow(tx, ty1)) {
                                    doFallSound = true;
                                }
                                ty1++;
                            }

                            if (doFallSound)
                                aiState = 2;
                        }

                        break;
                    case 2: // slowing down
                        // Brakes by 12 per frame from 128, taking eleven frames to stop, then
                        // hovers for 256 units, 16 frames at 16 per frame.
                        xSpeed -= 12;

                        if (xSpeed <= 0) {
                            xSpeed = 0;
                            aiState = 3;
                            aiCountDown = 256;
                        }

                        floatX += (xSpeed >> myWorld.slowMoFactor);
                        floatY += (ySpeed >> myWorld.slowMoFactor);

                        x = floatX >> 4;
                        y = floatY >> 4;

                        // doFallSound is raised each time x lands on a 16-pixel boundary while
                        // braking.
                        if ((x % 16) == 0) {
                            doFallSound = true;
                        }
                        break;
                    case 3: // hovering
                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                            // While hovering, doFallSound is raised when the count lands on a
                            // multiple of 128.
                            if (aiCountDown % 128 == 0) {
                                doFallSound = true;
                            }
                            if (aiCountDown <= 0) {
                                aiState = 4;
                            }
                        }
                        break;
                    case 4: // taking off
                        // Take-off: xSpeed grows by 24 while below 128, so from 0 it ends at 144.
                        // ySpeed falls by 4 per frame without limit, and the ship is removed 32
                        // pixels past the screen's right edge.
                        if (xSpeed < 128)
                            xSpeed += 24;

                        ySpeed -= 4;
                        floatX += (xSpeed >> myWorld.slowMoFactor);
                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        x = floatX >> 4;
                        y = floatY >> 4;

                        if (x > (myWorld.worldOffset + displayW + 32))
                            died = true;
                        break;

                    case 10:// see if it is scrolled into view
                        // The parked transport does nothing while it is more than 96 pixels left
                        // of the screen or 64 pixels past its right edge. The return also skips
                        // the animation code at the end of this case.
                        if (x < (myWorld.worldOffset - 96) || x > (myWorld.worldOffset + displayW + 64)) {
                            //not in view
                            return;
                        }

                        if (tmpPlayer.x > x) {
                            // Once the target is to its right, the transport only counts down its
                            // 64, raising doHitSound once, while myWorld.worldActiveChyms is above
                            // 0. When that count is 0, it appears 48 pixels left of the screen and
                            // flies in at 128 across and 32 down.
                            if (myWorld.worldActiveChyms > 0) {
                                if (aiCountDown > 0) {
                                    aiCountDown--;
                                    if (aiCountDown == 0) {
                                        doHitSound = true;
                                    }
                                }
                            } else {
                                aiState = 11;
                                x = myWorld.worldOffset - 48;
                                floatX = x << 4;
                                xSpeed = 128;
                                ySpeed = 32;
                                visible = true;
                                doExplodeSound = true;
                            }
                        }

                        break;

                    case 11: // coming in from the left
                        floatX += (xSpeed >> myWorld.slowMoFactor);
                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        x = floatX >> 4;
                        y = floatY >> 4;

                        // Arrival: horizontal motion stops at targetX, the spawn x, and vertical
                        // motion at targetY. The transport then docks in state 12 with an 80-unit
                        // first effect delay and a 128-frame sound countdown.
                        if (x >= targetX) {
                            xSpeed = 0;
                            targetX = x;
                        }

                        if (y >= targetY) {
                            y = targetY;
                            floatY = y << 4;
                            ySpeed = 0;
                        }

                        if (xSpeed == 0 && ySpeed == 0) {
                            aiState = 12;
                            fireDelay = 80;
                            aiCountDown = 128;
                        }

                        break;

                    case 12: // docked on location
                        if (fireDelay > 0)
                            fireDelay -= (16 >> myWorld.slowMoFactor);
                        else {
                            fireDelay = 288;
                            myCanvas.fxAdd(x + 27, y + 20, 18, 0);
                        }
                        if (aiCountDown > 0) {
                            aiCountDown--;
                            if (aiCountDown == 0) {
                                doHitSound = true;
                            }
                        }
                        // check player near landing gear
                        if (!(gotPlayerId == 1) && !((!myPlayer.Died && myPlayer.x >= (x + 22) && ((myPlayer.x + 16) <= (x + 64)) && (myPlayer.y >= (y + 8)) && ((myPlayer.y + 16) < (y + 32)) && (myPlayer.ySpeed < 0)))) {

                        } else {
                            // Player 1 boards here when already bound, or when alive, inside the
                            // gear area (x from x + 22 to x + 48, y from y + 8 up to y + 16) and
                            // moving up. The player is then held at the door. In coop with a
                            // living player 2, the first boarder waits bound and the second one's
                            // arrival starts state 13. Otherwise the transport leaves at once.
                            myPlayer.x = x + 28;
                            myPlayer.y = y + h - 21;
                            myPlayer.myDirection = -1;
                            myPlayer.blockPlayerMovement = true;
                            myPlayer.onChopper = true;

                            myPlayer.hasSpecialDrink = false;

                            if (!myPlayer2.Died && myWorld.isCOOP) {
                                if (gotPlayerId == -1 || gotPlayerId == 1)
                                    gotPlayerId = 1;
                                else
                                    aiState = 13;
                            } else {
                                aiState = 13;
                            }
                        }

                        // Player 2 mirror, written with the test inverted: the empty branch runs
                        // unless player 2 is bound, or alive inside the same area and moving up.
                        // The transport leaves when player 1 is dead or is already the bound
                        // player.
                        if (!(gotPlayerId == 2) && (myPlayer2.Died || myPlayer2.x < (x + 22) || (myPlayer2.x + 16) > (x + 64) || myPlayer2.y < (y + 8) || (myPlayer2.y + 16) >= (y + 32) || myPlayer2.ySpeed >= 0)) {
                        } else {

                            myPlayer2.x = x + 28;
                            myPlayer2.y = y + h - 21;
                            myPlayer2.myDirection = -1;
                            myPlayer2.blockPlayerMovement = true;
                            myPlayer2.onChopper = true;

                            myPlayer.hasSpecialDrink = false;

                            if (myPlayer.Died) {
                                aiState = 13;
                            } else {
                                if (gotPlayerId == -1 || gotPlayerId == 2)
                                    gotPlayerId = 2;
                                else
                                    aiState = 13;
                            }

                        }

                        break;

                    case 13: // leaving with players
                        // Leaves as in state 4 but stops climbing at y -32, and carries each
                        // living player at x + 28, y + h - 21 on every frame. Once it is 32 pixels
                        // past the right edge it is removed and player 1's transport flag is set.
                        if (xSpeed < 128)
                            xSpeed += 24;

                        ySpeed -= 4;
                        floatX += (xSpeed >> myWorld.slowMoFactor);
                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        x = floatX >> 4;
                        y = floatY >> 4;
                        if (y < -32) {
                            y = -32;
                            floatY = y << 4;
                        }

                        if (x > (myWorld.worldOffset + displayW + 32)) {
                            died = true;
                            myPlayer.transport = true;
                        }

                        if (!myPlayer.Died) {

                            myPlayer.x = x + 28;
                            myPlayer.y = y + h - 21;
                            myPlayer.onGround = true;
                            myPlayer.ySpeed = 0;
                            myPlayer.xSpeed = 0;
                            myPlayer.myDirection = -1;
                            myPlayer.onChopper = true;
                        }

                        if (!myPlayer2.Died) {
                            myPlayer2.x = x + 28;
                            myPlayer2.y = y + h - 21;
                            myPlayer2.onGround = true;
                            myPlayer2.ySpeed = 0;
                            myPlayer2.xSpeed = 0;
                            myPlayer2.myDirection = -1;
                            myPlayer2.onChopper = true;
                        }

                        break;
                    case 900:// exploding and going to ground
                        // Crash dive: the speeds grow toward 64 down and 112 across and, unlike
                        // the other states, are added to the position without the slow-motion
                        // shift.
                        if (ySpeed < 64)
                            ySpeed += (16 >> myWorld.slowMoFactor);

                        if (xSpeed < 112)
                            xSpeed += (32 >> myWorld.slowMoFactor);

                        floatY += ySpeed;
                        floatX += xSpeed;

                        x = floatX >> 4;
                        y = floatY >> 4;

                        if ((myWorld.worldAge % 64) > 32) {
                            myCanvas.fxAdd(x + myCanvas.getRandom(40), y + myCanvas.getRandom(20), 12, 0);
                            myCanvas.fxAdd(x + myCanvas.getRandom(40), y + myCanvas.getRandom(20), 4, 0);
                        } else
                            myCanvas.fxAdd(x + myCanvas.getRandom(40), y + myCanvas.getRandom(20), 3, 0);

                        // For the 48 frames hitByBullet sets, the camera follows the wreck 128
                        // pixels behind it in slow motion, clamped to 3136 - displayW; 3136 is 196
                        // columns of 16 pixels.
                        if (aiCountDown > 0) {
                            aiCountDown--;
                            myWorld.SlowMotion = true;
                            myWorld.slowMoFactor = 3;
                            myWorld.slowMoCountdown = 4;

                            myWorld.CameraTakeOver = true;
                            myWorld.worldOffset = x - 128;

                            if (myWorld.worldOffset > (3136 - displayW))
                                myWorld.worldOffset = 3136 - displayW;
                        }

                        int ty1;
                        int tx = (x + (w >> 1)) >> 4;
                        ty1 = (y + h) >> 4;

                        if (myWorld.isSolid(tx, ty1) || y > 160) {
                            aiState = 901;
                            aiCountDown = 12;

                            myWorld.CameraTakeOver = false;

                            for (int i = 4; --i >= 0; ) {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 17, 0);
                            }

                            myCanvas.bulletAdd(3, 4, x + (w >> 1), y + (h >> 1), 0);


                        }
                        break;
                    case 901:// crashed, drop coins
                        myWorld.worldShake = 16;
                        visible = false;

                        if (aiCountDown <= 0) {
                            died = true;

                            for (int i = 5; --i >= 0; ) {
                                myCanvas.monsterAdd(6, x + myCanvas.getRandom(w), y - myCanvas.getRandom(h), 3, 0);
                            }
                        } else
                            aiCountDown--;

                        y = floatY >> 4;
                        x = floatX >> 4;

                        if ((aiCountDown % 2) == 0)
                            myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 14, 0);
                        else
                            myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 3, 0);

                        if ((myWorld.worldAge % 4) == 0)
                            doExplodeSound = true;

                        break;
                }

                if (aiState > 0 && aiState != 10) {
                    rotation = (xSpeed >> 3);

                    animDelay += (16 >> myWorld.slowMoFactor);
                    if (animDelay >= (32 >> myWorld.slowMoFactor)) {
                        if (h == 32) {
                            h = 30;
                            yOffset += 2;
                            y += 2;
                        } else {
                            h = 32;
                            yOffset -= 2;
                            y -= 2;

                            if (visible && (x > (myWorld.worldOffset - 96)) && (x < (myWorld.worldOffset + displayW + 64))) {
                                doMoveSound = true;
                            }
                        }
                        floatY = y << 4;
                        animDelay = 0;
                    }

                    int tx = (x >> 4) + 2;
                    int ty1 = (y >> 4) + 1;

                    // dust on the first solid ground below
                    boolean found = false;
                    for (int i = 0; i < 3; i++) {
                        if ((!found && myWorld.isSolid(tx, ty1)) && myWorld.isSolid(tx, ty1 + 1)) {
                            found = true;

                            myCanvas.fxAdd((tx + myCanvas.getRandom(4) - 2) << 4, (ty1 << 4) - myCanvas.getRandom(8), 12, myCanvas.getRandom(3) - 1);
                        }
                        ty1++;
                    }
                }

                break;
            }
            case mBALLUP:// turret/cannon
            {
                switch (aiState) {
                    case 0: // wait for player to come close
                        if (tmpPlayer.x > x - 96 && tmpPlayer.x < x + 96) {
                            aiState = 1;
                            ySpeed = -((subType + 2) << 4);
                            aiCountDown = 4;
                            doMoveSound = true;
                        }
                        break;
                    case 1: // move up to take position

                        if (y < targetY)
                            visible = true;

                        floatY += ySpeed;
                        y = floatY >> 4;
                        if (y <= (targetY - (subType << 4))) {
                            aiState = 2;
                        }

                        break;
                    case 2: // taking aim at player
                        if ((y >> 4) > 0)
                            myWorld.setTile(x >> 4, y >> 4, 0);

                        onGround = false;
                        floatY += (ySpeed >> myWorld.slowMoFactor);

                        if (ySpeed < 240)
                            ySpeed += (16 >> myWorld.slowMoFactor);

                        y = floatY >> 4;

                        if (y > 160) {
                            y = 176;
                            floatY = y << 4;
                            died = true;
                        }

                        if (y > 0) {
                            int tx = (x + (w >> 1)) >> 4;
                            int ty1 = (y + h) >> 4;

                            if (myWorld.isDoubleSolid(tx, ty1)) {
                                y = (ty1 << 4) - h;
                                floatY = y << 4;

                                if (ySpeed > 64) {
                                    myCanvas.fxAdd(x + 4, y + 4, 2, 0);
                                } else {
                                    if (ySpeed > 48)
                                        doLandSound = true;

                                }
                                ySpeed = 0;
                                onGround = true;
                            }
                        }

                        if ((y >> 4) > 0)
                            myWorld.setTile(x >> 4, y >> 4, 2);

                        if (tmpPlayer.y < y - 10) {
                            if (tmpPlayer.x < x + 8) {
                                if (myDirection > 3)
                                    myDirection--;
                                else if (myDirection < 3)
                                    myDirection++;
                            } else {
                                if (tmpPlayer.x > x + 8) {
                                    if (myDirection > 4)
                                        myDirection--;
                                    else if (myDirection < 4)
                                        myDirection++;
                                }
                            }
                        } else if (tmpPlayer.y > y + 10) {
                            if (tmpPlayer.x < x + 8) {
                                if (myDirection > 1)
                                    myDirection--;
                            } else {
                                if (tmpPlayer.x > x + 8)
                                    if (myDirection < 6)
                                        myDirection++;
                            }

                        } else {
                            if (tmpPlayer.x < x + 8) {
                                if (myDirection < 2)
                                    myDirection++;
                                else if (myDirection > 2)
                                    myDirection--;
                            } else if (myDirection < 5)
                                myDirection++;
                            else if (myDirection > 5)
                                myDirection--;
                        }

                        xOffset = 144 + (myDirection << 4);

                        if (fireDelay > 0)
                            fireDelay -= (16 >> myWorld.slowMoFactor);
                        else {
                            myCanvas.bulletAdd(2, 13, x + 8, y + 8, myDirection);
                            myCanvas.fxAdd(x, y + 14, 4, 1);
                            doShoot = true;
                            fireDelay = 24 + myCanvas.getRandom(48) << 3;
                        }

                        break;
                    case 900: // destroyed
                        if (y >= 0) {
                            myWorld.setTile(x >> 4, y >> 4, 0);
                            if (subType < 0)
                                myWorld.setTile((x >> 4) + 1, y >> 4, 0);
                        }
                        died = true;
                        doExplodeSound = true;
                        myCanvas.fxAdd(x - 8, y - 16, 14, 1);

                        break;
                }
                break;
            }
            case mMINE: // bomb
            {
                switch (aiState) {
                    case 0: // wait for player
                        if (animDelay > 0) {
                            animDelay -= (16 >> myWorld.slowMoFactor);
                        } else {
                            animDelay = animSpeed;
                            if (yOffset == 0)
                                yOffset = 7;
                            else
                                yOffset = 0;
                        }

                        if (hitPlayer) {
                            aiState = 1;
                            yOffset = 14;
                            myCanvas.fxAdd(x - 2, y - 38, 5, 1);
                            doMoveSound = true;
                        }
                        break;
                    case 1: // waiting for player to leave hitrange

                        if (!hitPlayer) {
                            aiState = 2;
                            aiCountDown = 128;
                            doMoveSound = true;
                        }

                        break;
                    case 2: // tick! tick! boom
                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            doExplodeSound = true;
                            died = true;
                            myPlayer.addChain();
                        }
                        break;
                }

                break;
            }
            case mGUNNER:// bystander
            {
                switch (aiState) {
                    case 1:
                        yOffset = 36;
                        break;
                    case 900:// going down
                        doGravity(myWorld);

                        if (onGround) {
                            yIncrease += 18;
                            if (yIncrease >= 0) {
                                yIncrease = 0;
                                aiState = 999;
                                aiCountDown = 32;
                            }
                            ySpeed = yIncrease;
                        }

                        doHorizontal(myWorld, myPlayer);
                        if (hitWall) {
                            xSpeed = -xSpeed;
                        }
                        break;
                    case 999:// dying, flashing
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            died = true;
                        }
                        if (aiCountDown <= 16 && (aiCountDown % 4) != 0) {
                            visible = false;
                        } else {
                            visible = true;
                        }
                        break;
                }

                if (aiState > 0 && aiState < 900) {
                    if (myCanvas.getRandom(96) < 8)
                        xOffset = 0;
                    else
                        xOffset = 12;
                }

                break;
            }
            case mCRATE:// boulder
            {
                if (hitPlayer) {
                    // crushed by the tank
                    if (tmpPlayer.inTank) {
                        aiCountDown = 0;
                        myCanvas.fxAdd(x + myCanvas.getRandom(w - 8), y + myCanvas.getRandom(8), 17, 0);
                        myCanvas.fxAdd(x + myCanvas.getRandom(w - 8), y + myCanvas.getRandom(8), 17, 0);
                        aiState = 900;
                        myWorld.setTile(x >> 4, y >> 4, 2);
                    }
                }

                switch (aiState) {
                    case 0: // falling boulder
                        myWorld.setTile(x >> 4, y >> 4, 0);
                        if (atEdge) {
                            myWorld.setTile(x >> 4, (y >> 4) + 1, 0);
                            atEdge = false;
                        }

                        doGravity(myWorld);
                        myWorld.setTile(x >> 4, y >> 4, 2);

                        if (!myWorld.isSolid(x >> 4, ((y + 8) >> 4) + 1) && onGround) {
                            // peeking over edge
                            myWorld.setTile(x >> 4, ((y + 8) >> 4) + 1, 2);
                            atEdge = true;
                        }

                        break;
                    case 10: // two tile wide block
                        if (y >= 0) {
                            myWorld.setTile(x >> 4, y >> 4, 0);
                            myWorld.setTile((x >> 4) + 1, y >> 4, 0);

                            if (subType != -7)
                                doGravity(myWorld);

                            myWorld.setTile(x >> 4, y >> 4, 2);
                            myWorld.setTile((x >> 4) + 1, y >> 4, 2);
                        }

                        break;
                    case 20:
                        myWorld.setTile(x >> 4, y >> 4, 0);
                        doGravity(myWorld);

                        myWorld.setTile(x >> 4, y >> 4, 2);

                        break;
                    case 900: // blow up
                        if (y >= 0) {
                            myWorld.setTile(x >> 4, y >> 4, 0);
                            if (subType < 0) {
                                myWorld.setTile((x >> 4) + 1, y >> 4, 0);
                            }
                        }
                        died = true;
                        break;
                }
                break;
            }
            case mBUILDING:// doors
            {
                switch (subType) {
                    case 1:
                        switch (aiState) {
                            case 0:
                                aiState = 1;
                                break;
                            case 1: // if player is near, mark the door

                                if (fireDelay > 0) {
                                    fireDelay -= (16 >> myWorld.slowMoFactor);
                                } else {
                                    fireDelay = 18 * 16;
                                    myCanvas.fxAdd(x + 68, y + 29, 18, 0);
                                }

                                if ((myPlayer.x >= x + 60 && (myPlayer.x + 8) <= x + 92) && ((myPlayer.y + 16) >= y + 32 && myPlayer.y <= y + h)) {
                                    // can reach me from the ground
                                    if (!myPlayer.atDoor) {
                                        myPlayer.atDoor = true;
                                        myPlayer.doorTargetX = -1;
                                        myPlayer.doorTargetY = -1;
                                        myPlayer.doorTargetID = subType;
                                    } else {
                                        if (myPlayer.inDoor) {
                                            aiState = 2;
                                            aiCountDown = 16;
                                        }
                                    }
                                }

                                if ((myPlayer2.x >= x + 60 && (myPlayer2.x + 8) <= x + 92) && ((myPlayer2.y + 16) >= y + 32 && myPlayer2.y <= y + h)) {
                                    // can reach me from the ground
                                    if (!myPlayer2.atDoor) {
                                        myPlayer2.atDoor = true;
                                        myPlayer2.doorTargetX = -1;
                                        myPlayer2.doorTargetY = -1;
                                        myPlayer2.doorTargetID = subType;
                                    } else {
                                        if (myPlayer2.inDoor) {
                                            aiState = 2;
                                            aiCountDown = 16;
                                        }
                                    }
                                }

                                break;

                            case 2:

                                if (aiCountDown > 0) {
                                    aiCountDown--;
                                } else {
                                    aiState = 3;
                                }
                                break;
                        }
                        break;
                    case 2: {
                        switch (aiState) {
                            case 0: // wait
                                if (aiCountDown > 0) {
                                    aiCountDown--;
                                } else {
                                    aiState = 1;
                                }
                                break;
                            case 1: // door open

                                if ((myPlayer.x >= x - 4 && (myPlayer.x + 8) <= x + 22) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                    // can reach me from the ground
                                    if (!myPlayer.atDoor) {
                                        myPlayer.atDoor = true;
                                        myPlayer.doorTargetX = -1;
                                        myPlayer.doorTargetY = -1;
                                        myPlayer.doorTargetID = subType;
                                    } else {
                                        if (myPlayer.inDoor) {
                                            aiState = 2;
                                        }
                                    }
                                }

                                if ((myPlayer2.x >= x - 4 && (myPlayer2.x + 8) <= x + 22) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                    // can reach me from the ground
                                    if (!myPlayer2.atDoor) {
                                        myPlayer2.atDoor = true;
                                        myPlayer2.doorTargetX = -1;
                                        myPlayer2.doorTargetY = -1;
                                        myPlayer2.doorTargetID = subType;
                                    } else {
                                        if (myPlayer2.inDoor) {
                                            aiState = 2;
                                        }
                                    }
                                }
                                break;
                        }
                        break;
                    }
                    case 5:
                        switch (aiState) {
                            case 0:
                                aiState = 1;
                                break;
                            case 1:

                                if (fireDelay > 0) {
                                    fireDelay -= (16 >> myWorld.slowMoFactor);
                                } else {
                                    fireDelay = 18 * 16;
                                    myCanvas.fxAdd(x + 33, y + 29, 18, 0);
                                }

                                if ((myPlayer.x >= x + 30 && (myPlayer.x + 8) <= x + 50) && ((myPlayer.y + 16) >= y + 48 && myPlayer.y <= y + h)) {
                                    // can reach me from the ground
                                    if (!myPlayer.atDoor) {
                                        myPlayer.atDoor = true;
                                        myPlayer.doorTargetX = -1;
                                        myPlayer.doorTargetY = -1;
                                        myPlayer.doorTargetID = subType;
                                    } else {
                                        if (myPlayer.inDoor) {
                                            aiState = 2;
                                        }
                                    }
                                }

                                if ((myPlayer2.x >= x + 30 && (myPlayer2.x + 8) <= x + 50) && ((myPlayer2.y + 16) >= y + 48 && myPlayer2.y <= y + h)) {
                                    // can reach me from the ground
                                    if (!myPlayer2.atDoor) {
                                        myPlayer2.atDoor = true;
                                        myPlayer2.doorTargetX = -1;
                                        myPlayer2.doorTargetY = -1;
                                        myPlayer2.doorTargetID = subType;
                                    } else {
                                        if (myPlayer2.inDoor) {
                                            aiState = 2;
                                        }
                                    }
                                }

                                break;


                        }
                        break;

                    case 0: {// door in a destructible building
                        switch (aiState) {
                            case 0:
                                myWorld.put(startX, startY - 2, 5, 1, 3);

                                if (fireDelay > 0) {
                                    fireDelay -= (16 >> myWorld.slowMoFactor);
                                } else {
                                    fireDelay = 18 * 16;
                                    myCanvas.fxAdd(x + 33, y + 43, 18, 0);
                                }

                                if (!myPlayer.atDoor && (myPlayer.x >= x + 21 && (myPlayer.x + 8) <= x + 56) && ((myPlayer.y + 16) >= y + 48 && myPlayer.y <= y + h)) {
                                    myPlayer.atDoor = true;
                                    myPlayer.doorTargetX = x + 30;
                                    myPlayer.doorTargetY = y + 20 - 12;
                                    myPlayer.doorTargetID = subType;
                                }

                                if (!myPlayer2.atDoor && (myPlayer2.x >= x + 21 && (myPlayer2.x + 8) <= x + 56) && ((myPlayer2.y + 16) >= y + 48 && myPlayer2.y <= y + h)) {
                                    myPlayer2.atDoor = true;
                                    myPlayer2.doorTargetX = x + 30;
                                    myPlayer2.doorTargetY = y + 20 - 12;
                                    myPlayer2.doorTargetID = subType;
                                }
                                break;
                            case 900: // destroyed
                                myWorld.put(startX, startY - 2, 5, 1, 0);
                                myWorld.worldShake = 16;
                                aiState = 901;
                                aiCountDown = 24;
                                ySpeed = 1;
                                break;
                            case 901: // exploding
                                if ((aiCountDown % 2) == 0) {
                                    myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 4, 0);
                                }

                                if ((myWorld.worldAge % 4) == 0)
                                    doExplodeSound = true;

                                if (aiCountDown > 0) {
                                    aiCountDown--;
                                } else {
                                    aiState = 902;
                                    aiCountDown = 0;
                                    targetY = y + h - 16;
                                }

                                myWorld.worldShake = 16;

                                if (aiCountDown > 12) {
                                    myWorld.SlowMotion = true;
                                    myWorld.slowMoFactor = 3;
                                    myWorld.slowMoCountdown = 8;
                                }
                                break;
                            case 902: // sinking into the ground
                                myWorld.worldShake = 16;
                                myCanvas.fxAdd(x + myCanvas.getRandom(w), targetY - myCanvas.getRandom(8), 12, myCanvas.getRandom(3) - 1);

                                if ((aiCountDown % 3) == 0) {
                                    rotation--;
                                    if (rotation < -45) rotation = -45;

                                    if ((aiCountDown % 6) == 0) {
                                        myCanvas.fxAdd(x + myCanvas.getRandom(w), targetY - myCanvas.getRandom(64), 14, 0);
                                    }
                                    myCanvas.fxAdd(x + myCanvas.getRandom(w), targetY + myCanvas.getRandom(h - 16), 4, 0);

                                    if (ySpeed < 6) ySpeed++;
                                }

                                if ((myWorld.worldAge % 4) == 0)
                                    doExplodeSound = true;

                                aiCountDown++;
                                y += ySpeed;

                                if (y > targetY) {
                                    died = true;
                                    for (int i = 4; --i >= 0; ) {
                                        myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, targetY - myCanvas.getRandom(48), 17, 0);
                                    }
                                }
                                break;
                        }
                        break;
                    }
                }
                break;
            }
            case mDOOR: // switchable wall
            {
                if (aiCountDown > 0) aiCountDown--;
                switch (aiState) {
                    case 0:
                        switchWall(false, myWorld);
                        break;
                    case 1:
                        switchWall(true, myWorld);
                        break;
                }
                break;
            }
            case mBOUNCER: // bouncing bomb
            {
                doGravity(myWorld);

                if (onGround) {
                    if (subType == 999 && aiState != 1) aiState = 1;

                    if (x < (myWorld.worldOffset - 16) || x > (myWorld.worldOffset + displayW)) {
                        doLandSound = false;
                    }

                    ySpeed = -48;

                    if (aiState == 1) {
                        energy -= 2;
                        if (energy <= 0) {
                            energy = 0;
                            aiCountDown = 8;
                            aiState = 2;
                            doExplodeSound = true;
                            myCanvas.fxAdd(x, y, 3, 0);
                        }
                    }
                }

                yOffset = (energy >> 1) * 12;

                if (checkHitPlayer(tmpPlayer.x, tmpPlayer.y + 6)) {
                    doExplodeSound = true;
                    died = true;
                }
                if (checkHitPlayer(tmpPlayer.x, tmpPlayer.y + 6)) {
                    doExplodeSound = true;
                    died = true;
                }

                doHorizontal(myWorld, myPlayer);

                if (aiState == 2) {// dying
                    if (aiCountDown > 0) {
                        aiCountDown--;
                    } else {
                        doExplodeSound = true;
                        died = true;
                    }
                }

                break;
            }

            case mTANK:// tank
            {
                switch (aiState) {
                    case 0: // enemy tank, drive up to the player and shoot

                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            aiCountDown = 32;
                            if (myDirection < 0) {
                                if (xOffset == startX)
                                    xOffset = startX + 32;
                                else
                                    xOffset = startX;
                            } else {
                                if (xOffset == (startX + 64))
                                    xOffset = startX + 96;
                                else
                                    xOffset = startX + 64;

                            }
                        }

                        doGravity(myWorld);

                        if (myDirection < 0) {
                            if (tmpPlayer.x < x - 32 && tmpPlayer.x > x - 128 && xSpeed > -48) {
                                xSpeed -= 16;
                            } else if (tmpPlayer.x > x - 32 && tmpPlayer.x < x + 128 && xSpeed < 48) {
                                xSpeed += 16;
                            } else {
                                // slow down
                                if (xSpeed < 0) {
                                    xSpeed += 16;
                                    if (xSpeed >= 0) xSpeed = 0;
                                } else if (xSpeed > 0) {
                                    if (xSpeed <= 0) {
                                        xSpeed = 0;
                                    }
                                    xSpeed = -16;
                                }
                            }

                            if (tmpPlayer.x > x + 48) {
                                myDirection = 1;
                            }
                        } else {
                            if (tmpPlayer.x > x + 48 && xSpeed < 48) {
                                xSpeed += 16;
                            } else if (tmpPlayer.x < x - 48 && xSpeed > -48) {
                                xSpeed -= 16;
                            } else {
                                // slow down
                                if (xSpeed < 0) {
                                    xSpeed += 16;
                                    if (xSpeed >= 0) xSpeed = 0;
                                } else if (xSpeed > 0) {
                                    if (xSpeed <= 0) {
                                        xSpeed = 0;
                                    }
                                    xSpeed = -16;
                                }
                            }

                            if (tmpPlayer.x < x - 24) {
                                myDirection = -1;
                            }
                        }

                        x = floatX >> 4;
                        doHorizontal(myWorld, myPlayer);

                        if (fireDelay > 0) {
                            fireDelay -= (16 >> myWorld.slowMoFactor);
                        } else {
                            if (subType == 2) {
                                if (tmpPlayer.y + 16 > y && tmpPlayer.y < y + 48) {
                                    if (myDirection < 0 && tmpPlayer.x < x && tmpPlayer.x > x - 80) {
                                        myCanvas.bulletAdd(2, 7, x - 8, y + 20 + myCanvas.getRandom(3), myDirection);
                                        myCanvas.fxAdd(x - 4, y + 20, 4, 1);
                                        fireDelay = 32;
                                        if (x > (myWorld.worldOffset - 16) && x < (myWorld.worldOffset + displayW)) {
                                            doShoot = true;
                                        }
                                    }
                                    if (myDirection > 0 && tmpPlayer.x > x && tmpPlayer.x < x + 100) {
                                        myCanvas.bulletAdd(2, 7, x + 28, y + 20 + myCanvas.getRandom(3), myDirection);
                                        myCanvas.fxAdd(x + 20, y + 20, 4, 1);
                                        fireDelay = 32;
                                        if (x > (myWorld.worldOffset - 16) && x < (myWorld.worldOffset + displayW)) {
                                            doShoot = true;
                                        }
                                    }
                                }
                            } else {
                                if (myDirection < 0 && tmpPlayer.x < x) {
                                    myCanvas.bulletAdd(2, 2, x + 1, y + 10, -2);
                                    myCanvas.fxAdd(x + 1, y + 10, 3, 1);
                                    ySpeed = -4;

                                    if (x > (myWorld.worldOffset - 16) && x < (myWorld.worldOffset + displayW)) {
                                        doShoot = true;
                                    }

                                    fireDelay = 256;
                                } else {
                                    if (myDirection > 0 && tmpPlayer.x > x) {
                                        myCanvas.bulletAdd(2, 2, x + 30, y + 10, 2);
                                        myCanvas.fxAdd(x + 30, y + 10, 3, 1);
                                        ySpeed = -4;
                                        if (x > (myWorld.worldOffset - 16) && x < (myWorld.worldOffset + displayW)) {
                                            doShoot = true;
                                        }

                                        fireDelay = 256;
                                    }
                                }
                            }
                        }

                        break;
                    case 10: // empty, waiting for a player to jump in

                        if (fireDelay > 0) {
                            fireDelay -= (16 >> myWorld.slowMoFactor);
                        } else {
                            fireDelay = 18 * 16;
                            myCanvas.fxAdd(x + 10, y + 16, 18, 0);
                        }

                        doGravity(myWorld);

                        if (aiCountDown > 0) aiCountDown--;
                        else {
                            if (!myPlayer.Died && myPlayer.x >= x && ((myPlayer.x + 16) <= x + 32) && (myPlayer.y >= y) && ((myPlayer.y + 16) < (y + 32)) && (myPlayer.ySpeed < 0)) {
                                aiState = 11;
                                renderPass = 3;
                                myPlayer.setWeapon(5);
                                myPlayer.inTank = true;
                                myPlayer.x = x + 15;
                                myPlayer.ySpeed = 0;
                                gotPlayerId = 1;
                                doFallSound = true;
                            } else if (!myPlayer2.Died && myPlayer2.x >= x && ((myPlayer2.x + 16) <= x + 32) && (myPlayer2.y >= y) && ((myPlayer2.y + 16) < (y + 32)) && (myPlayer2.ySpeed < 0)) {
                                aiState = 11;
                                renderPass = 3;
                                myPlayer2.setWeapon(5);
                                myPlayer2.inTank = true;
                                myPlayer2.x = x + 15;
                                myPlayer2.ySpeed = 0;
                                gotPlayerId = 2;
                                doFallSound = true;
                            }

                        }


                        break;
                    case 11:// player driving the tank
                        if (!tmpPlayer.inTank) {
                            // player got out
                            tmpPlayer.inTank = false;
                            renderPass = 2;
                            if (tmpPlayer.weapon == 1) {
                                aiState = 900;
                            } else {
                                gotPlayerId = -1;
                                aiState = 10;
                                aiCountDown = 80;
                                tmpPlayer.setWeapon(1);
                            }
                            break;
                        }

                        if (tmpPlayer.myDirection < 0) {
                            y = tmpPlayer.y - 20;
                            x = tmpPlayer.x - 6;
                            myDirection = -1;
                        } else {
                            y = tmpPlayer.y - 20;
                            x = tmpPlayer.x - 15;
                            myDirection = 1;
                        }

                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            aiCountDown = 32;
                            if (myDirection < 0) {
                                if (xOffset == 0) xOffset = 32;
                                else xOffset = 0;
                            } else {
                                if (xOffset == 64) xOffset = 96;
                                else xOffset = 64;
                            }
                        }
                        break;
                    case 900: // destroyed
                        myWorld.worldShake = 16;

                        myCanvas.fxAdd(x + myCanvas.getRandom(32), y + (aiCountDown << 2), 3, 0);
                        myCanvas.fxAdd(x + myCanvas.getRandom(32), y + (aiCountDown << 2), 4, 0);

                        if ((myWorld.worldAge % 4) == 0) {
                            // explode sound
                            doExplodeSound = true;
                        }
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            died = true;
                            if ((gotPlayerId < 0) && startX == 0) {
                                aiState = 901;
                            }
                            myCanvas.fxAdd(x, y + 8, 14, 0);
                            for (int i = 4; --i >= 0; ) {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + 16 + myCanvas.getRandom(32), 17, 0);
                            }
                        }
                        break;
                }
                break;
            }

            case mDRUM: // obstacle the tank can knock away
            {
                if ((hitPlayer && tmpPlayer.inTank)) {
                    aiState = 1;
                    myWorld.setTile(x >> 4, y >> 4, 0);
                    aiState = 1;

                    doMoveSound = true;
                    doExplodeSound = true;
                    xSpeed = ((myCanvas.getRandom(3) - 1) << 5);
                    ySpeed = -160;
                    myCanvas.fxAdd(x - 8, y + myCanvas.getRandom(h), 14, 0);
                }

                switch (aiState) {
                    case 0: // just sit there
                        if (onGround) myWorld.setTile(x >> 4, y >> 4, 0);
                        doGravity(myWorld);
                        if (onGround) myWorld.setTile(x >> 4, y >> 4, 2);
                        break;
                    case 1: // flying through the air

                        doHorizontal(myWorld, myPlayer);

                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        y = floatY >> 4;

                        rotation += (16 >> myWorld.slowMoFactor);
                        if (rotation > 360) rotation -= 360;

                        if (ySpeed < 64) {
                            ySpeed += (16 >> myWorld.slowMoFactor);
                        } else {
                            doExplodeSound = true;
                            doMoveSound = true;
                            myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 14, 0);
                            died = true;
                        }
                        break;
                }
                break;
            }
            case mWORM:// rising rocket
            {
                switch (aiState) {
                    case 0:
                        if (myPlayer.x > x - 48 && myPlayer.x < x + 48) {
                            aiState = 1;
                            aiCountDown = 32;
                            doShoot = true;
                        }
                        break;
                    case 1:
                        myCanvas.fxAdd(x + myCanvas.getRandom(32), y - myCanvas.getRandom(8), 12, myCanvas.getRandom(3) - 1);
                        myCanvas.fxAdd(x + myCanvas.getRandom(32), y - myCanvas.getRandom(8), 17, 0);

                        myWorld.worldShake = 16;

                        if ((myWorld.worldAge % 4) == 0) {
                            doShoot = true;
                        }

                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            aiState = 2;
                            ySpeed = -64;
                            aiCountDown = 6;
                            visible = true;
                            doMoveSound = true;
                            myCanvas.bulletAdd(3, 4, x + (w >> 1), y, 0);
                            myCanvas.bulletAdd(3, 4, x + (w >> 1), y + 48, 0);

                        }
                        break;
                    case 2:
                        floatY += ySpeed;
                        y = floatY >> 4;
                        x = floatX >> 4;

                        if (ySpeed > -112) {
                            ySpeed -= 16;
                        }

                        myCanvas.bulletAdd(3, 4, x + (w >> 1), y, 2);
                        myCanvas.bulletAdd(3, 4, x + (w >> 1), y + 32, 2);
                        myCanvas.bulletAdd(3, 4, x + (w >> 1), y + 70, 2);

                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            myCanvas.bulletAdd(3, 4, x + (w >> 1), y + myCanvas.getRandom(96), 1);
                            aiCountDown = 6;
                        }

                        if (y < myWorld.worldOffsetY - 128) {
                            died = true;
                        }

                        break;
                    case 900:
                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            died = true;
                        }
                        if ((myWorld.worldAge % 4) == 0) {
                            doExplodeSound = true;
                        }
                        myCanvas.fxAdd(x, y + myCanvas.getRandom(h), 3, 1);
                        break;
                }
                break;
            }

            case mFIREBALL:// jelly baddie
            {
                if (aiState == 0 && (x < (myWorld.worldOffset + displayW + 32) && x > (myWorld.worldOffset - 16))) {
                    if (subType == 1)
                        aiState = 5;
                    else
                        aiState = 1;

                    doMoveSound = true;
                }


                switch (aiState) {

                    case 1:// flying

                        floatX += (xSpeed >> myWorld.slowMoFactor);
                        floatY += (ySpeed >> myWorld.slowMoFactor);

                        if (animDelay > 0) {
                            animDelay -= (16 >> myWorld.slowMoFactor);
                        } else {
                            animDelay = 32;
                            xOffset += 16;
                            if (xOffset > 160) xOffset = 128;
                        }

                        ySpeed += 8;

                        y = floatY >> 4;
                        x = floatX >> 4;

                        if (y > 160) {
                            died = true;
                        }

                        if ((myWorld.worldAge % 3) == 0) {
                            myCanvas.bulletAdd(2, 7, x + 8, y + 4, 0);
                        }

                        break;
                    case 5:// bouncing on the ground

                        doGravity(myWorld);

                        if (onGround) {

                            if (!(x < (myWorld.worldOffset - 16) || x > (myWorld.worldOffset + displayW))) {
                                doLandSound = true;
                            }

                            ySpeed = -48;
                        }

                        if ((myWorld.worldAge % 3) == 0) {
                            myCanvas.bulletAdd(2, 7, x + 8, y + 4, 0);
                        }

                        doHorizontal(myWorld, tmpPlayer);

                        break;
                }
                if (hitPlayer) {
                    died = true;
                    aiState = 999;
                    myCanvas.bulletAdd(2, 4, x, y, 0);
                }
                break;
            }

            case mARCADE: // coin-priced grenades and doors
            {
                switch (aiState) {
                    case 2:// 25 coins
                        if (myPlayer.coins >= 25) {
                            if (fireDelay > 0) {
                                fireDelay -= (16 >> myWorld.slowMoFactor);
                            } else {
                                fireDelay = 18 * 16;
                                myCanvas.fxAdd(x, y + 4, 18, 0);
                            }

                            if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                died = true;
                            }

                            if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                died = true;
                            }

                        } else {
                            if (wasHit == 0) {
                                if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }

                                if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }
                            }
                        }
                        break;

                    case 10:
                        if ((myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && (myPlayer.onGround && (myPlayer.y + 12) >= y - 2)) {
                            died = true;
                        }

                        if ((myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && (myPlayer2.onGround && (myPlayer2.y + 12) >= y - 2)) {
                            died = true;
                        }
                        break;

                    case 11:

                        if (myWorld.isCOOP) xOffset = 20;
                        if (fireDelay > 0) {
                            fireDelay -= (16 >> myWorld.slowMoFactor);
                        } else {
                            fireDelay = 18 * 16;
                            myCanvas.fxAdd(x, y + 4, 18, 0);
                        }

                        if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                            died = true;
                        }

                        if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                            died = true;
                        }
                        break;

                    case 13:// 25 coins
                        if (myPlayer.coins >= 25) {
                            if (fireDelay > 0) {
                                fireDelay -= (16 >> myWorld.slowMoFactor);
                            } else {
                                fireDelay = 18 * 16;
                                myCanvas.fxAdd(x, y + 16, 18, 0);
                            }
                            if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                died = true;
                            }

                            if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                died = true;
                            }

                        } else {
                            if (wasHit == 0) {
                                if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }

                                if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }
                            }
                        }
                        break;

                    case 14:// 50 coins, 100 in coop
                        if (myWorld.isCOOP) {
                            xOffset = 70;
                            w = 20;
                        }

                        if (!myWorld.isCOOP && myPlayer.coins >= 50 || (myWorld.isCOOP && myPlayer.coins >= 100)) {
                            if (fireDelay > 0) {
                                fireDelay -= (16 >> myWorld.slowMoFactor);
                            } else {
                                fireDelay = 18 * 16;
                                myCanvas.fxAdd(x, y + 4, 18, 0);
                            }

                            if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                died = true;
                            }

                            if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                died = true;
                            }


                        } else {
                            if (wasHit == 0) {
                                if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }

                                if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }
                            }
                        }
                        break;
                    case 15: // sound only while the player has coins
                        if (animDelay > 0) {
                            animDelay--;
                        } else {
                            if (myPlayer.coins > 0) {
                                if (fireDelay > 0) {
                                    fireDelay -= (16 >> myWorld.slowMoFactor);
                                } else {
                                    fireDelay = 18 * 16;
                                    myCanvas.fxAdd(x, y + 4, 18, 0);
                                }

                                if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                    doMoveSound = true;
                                    animDelay = 96;
                                }

                                if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                    doMoveSound = true;
                                    animDelay = 32;
                                }
                            }
                        }
                        if ((myWorld.worldAge % 4) == 0) {
                            myCanvas.fxAdd(x, y, 20, 0);
                        }
                        break;
                    case 16:// 25 coins
                        if (myPlayer.coins >= 25) {
                            if (fireDelay > 0) {
                                fireDelay -= (16 >> myWorld.slowMoFactor);
                            } else {
                                fireDelay = 18 * 16;
                                myCanvas.fxAdd(x, y + 4, 18, 0);
                            }

                            if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                died = true;
                            }

                            if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                died = true;
                            }


                        } else {
                            if (wasHit == 0) {
                                if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }

                                if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }
                            }
                        }
                        break;


                    case 17:// 50 coins
                        if (myPlayer.coins >= 50) {
                            if (fireDelay > 0) {
                                fireDelay -= (16 >> myWorld.slowMoFactor);
                            } else {
                                fireDelay = 18 * 16;
                                myCanvas.fxAdd(x, y + 4, 18, 0);
                            }

                            if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                died = true;
                            }

                            if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                died = true;
                            }

                        } else {
                            if (wasHit == 0) {
                                if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }

                                if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }
                            }

                        }
                        break;

                    case 18: // 50 coins
                        if (myPlayer.coins >= 50) {
                            if (fireDelay > 0) {
                                fireDelay -= (16 >> myWorld.slowMoFactor);
                            } else {
                                fireDelay = 18 * 16;
                                myCanvas.fxAdd(x, y + 4, 18, 0);
                            }

                            if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                died = true;
                            }

                            if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                died = true;
                            }

                        } else {
                            if (wasHit == 0) {
                                if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }

                                if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }
                            }

                        }
                        break;


                    case 19: // 50 coins
                        if (myPlayer.coins >= 50) {
                            if (fireDelay > 0) {
                                fireDelay -= (16 >> myWorld.slowMoFactor);
                            } else {
                                fireDelay = 18 * 16;
                                myCanvas.fxAdd(x, y + 4, 18, 0);
                            }

                            if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                died = true;
                            }

                            if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                died = true;
                            }

                        } else {
                            if (wasHit == 0) {
                                if (myPlayer.ySpeed < 0 && (myPlayer.x >= x && (myPlayer.x + 8) <= x + 16) && ((myPlayer.y + 16) >= y && myPlayer.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }

                                if (myPlayer2.ySpeed < 0 && (myPlayer2.x >= x && (myPlayer2.x + 8) <= x + 16) && ((myPlayer2.y + 16) >= y && myPlayer2.y <= y + h)) {
                                    doLandSound = true;
                                    wasHit++;
                                }
                            }

                        }
                        break;
                    case 99: // exit door, lock the screen and transport once reached
                        if (targetX < 0 && x < (myWorld.worldOffset + displayW)) {
                            targetX = (x + 64) - displayW;
                            if (targetX < 0)
                                targetX = 0;
                            myWorld.lockScreen = targetX;
                        }

                        if (targetX >= 0) {
                            myWorld.lockScreen = targetX;
                        }

                        if (myPlayer.x > x + 16 || myPlayer2.x > x + 16) {
                            // either player got in
                            myPlayer.transport = true;
                            myPlayer2.transport = true;
                        }

                        break;
                }
                break;
            }

            case mGENERAL:
            {

                if ((myPlayer.x + 16) >= x) died = true;

                break;
            }
            case mSTEAMPIPE:// fire jet
                if (aiCountDown > 0) {
                    aiCountDown--;
                } else {
                    aiCountDown = 48;
                    aiState = 1 - aiState;

                    if (aiState == 1 && (x > (myWorld.worldOffset - 16) && x < (myWorld.worldOffset + displayW)))
                        doShoot = true;

                }

                if (aiState == 1)
                    if ((aiCountDown % 3) == 0)
                        myCanvas.bulletAdd(2, 18, x + 2, y - 4, 0);
                break;
            case mCHICKEN:

                doGravity(myWorld);

                if (!onGround && aiState == 0) {
                    aiState = 1;
                    aiCountDown = 0;
                }

                switch (aiState) {
                    case 0:// idle on the ground
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            if (xOffset == 160) {
                                xOffset = 170;
                                aiCountDown = 4 + myCanvas.getRandom(28);
                            } else {
                                xOffset = 160;
                                aiCountDown = 8;
                            }
                        }
                        break;
                    case 1:// falling
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            aiCountDown = 8;
                            if (xOffset == 170) xOffset = 180;
                            else xOffset = 170;
                        }

                        if (onGround) {
                            xOffset = 170;
                            aiState = 0;
                            aiCountDown = 0;
                        }
                        break;
                    case 2:// chasing player
                        if ((aiCountDown % 8) == 0) {
                            if (xOffset == 170) xOffset = 180;
                            else xOffset = 170;
                        }
                        if (((myWorld.worldAge % 8) == 0))
                            doMoveSound = true;

                        doHorizontal(myWorld, tmpPlayer);

                        if (hitWall && !atEdge) {
                            if (onGround && tmpPlayer.x > x) {
                                ySpeed = -48;
                            } else if (onGround && tmpPlayer.x < x) {
                                ySpeed = -48;
                            } else if (!myWorld.isPlatformer) {
                                xSpeed = 0;
                            }
                        }

                        if (aiCountDown > 0) aiCountDown--;
                        else if (onGround) {
                            aiState = 0;
                            aiCountDown = 0;
                        }
                        break;
                }
                break;
            case mBOSS1:// boss rising from the ground
                if (aiState > 0 && aiState < 902) {
                    myWorld.lockScreen = x - 176;
                    myPlayer.beacon = energy;
                    myPlayer.showBeacon = true;
                }

                switch (aiState) {
                    case 0:// wait until in view
                        myWorld.put(x >> 4, y >> 4, 4, 3, 1);
                        if (x < (myWorld.worldOffset + displayW)) {
                            aiState = 1;
                            aiCountDown = 0;
                        }
                        break;
                    case 1:// rising
                        floatY -= 4;
                        myWorld.worldShake = 16;

                        y = floatY >> 4;

                        myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + 16 + myCanvas.getRandom(h), 17, 0);

                        if ((myWorld.worldAge % 16) == 0)
                            doExplodeSound = true;

                        // stop in the air
                        if (y <= targetY) {

                            floatY = targetY << 4;
                            y = floatY >> 4;
                            aiState = 2;
                            aiCountDown = 80;
                            fireDelay = 12;
                        }
                        break;
                    case 2:// waiting, shooting
                        if (fireDelay > 18) xOffset = 156;
                        else xOffset = 92;

                        if (fireDelay > 0) {
                            fireDelay--;
                        } else {
                            fireDelay = 26;
                            myCanvas.bulletAdd(2, 2, x + 4, y + 13, -99);
                            myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                            doShoot = true;
                        }

                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            aiState = 3;
                            aiCountDown = 64;
                            fireDelay = 4;
                        }

                        break;
                    case 3:// limbering up
                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            aiState = 4;
                            aiCountDown = 8;
                            fireDelay = 4;
                        }
                        break;
                    case 4:// SLAM
                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            fireDelay--;
                            if (fireDelay == 0) {
                                aiState = 2;
                                aiCountDown = 80;
                                fireDelay = 12;
                            } else {
                                aiCountDown = 32;
                                xOffset = 92;
                                for (int i = 4; --i >= 0; ) {
                                    myCanvas.fxAdd(x + 32 + myCanvas.getRandom(16), y + 32 + myCanvas.getRandom(16), 12, myCanvas.getRandom(3) - 1);
                                    myCanvas.fxAdd(x + 32 + myCanvas.getRandom(16), y + 32 + myCanvas.getRandom(16), 16, 0);

                                    myCanvas.fxAdd(myPlayer.x + myCanvas.getRandom(16), y + 32 + myCanvas.getRandom(16), 12, myCanvas.getRandom(3) - 1);
                                    myCanvas.fxAdd(myPlayer.x + myCanvas.getRandom(16), y + 32 + myCanvas.getRandom(16), 16, 0);
                                }

                                myWorld.worldShake = 16;

                                if ((myWorld.worldAge % 4) == 0)
                                    doExplodeSound = true;

                                myCanvas.bulletAdd(2, 8, myPlayer.x, y + 48, SpriteSet);
                            }
                        }
                        break;
                    case 900: // dead and going down
                        myWorld.put(x >> 4, y >> 4, 4, 3, 0);

                        myWorld.worldShake = 16;

                        myCanvas.fxAdd(x + myCanvas.getRandom(64), y + 25 + (aiCountDown << 1), 3, 0);
                        myCanvas.fxAdd(x + myCanvas.getRandom(64), y + 25 + (aiCountDown << 1), 4, 0);

                        if ((myWorld.worldAge % 4) == 0)
                            doExplodeSound = true;

                        aiCountDown--;
                        if (aiCountDown == 0) {
                            aiState = 901;
                            h = 35;
                            aiCountDown = 1;
                            ySpeed = 64;
                            for (int i = 4; --i >= 0; ) {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + 16 + myCanvas.getRandom(32), 17, 0);
                            }
                        }
                        break;
                    case 901:// falling and bouncing
                        myWorld.worldShake = 16;

                        rotation -= 4;

                        if (rotation < 0)
                            rotation += 360;
                        else if (rotation < 300)
                            rotation = 300;

                        if ((rotation % 12) == 0) {
                            myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 4, 0);
                        } else {
                            if ((rotation % 6) == 0) {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 16, 0);
                            } else {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 3, 0);
                            }
                        }

                        if ((myWorld.worldAge % 4) == 0)
                            doExplodeSound = true;

                        doGravity(myWorld);

                        if (onGround) {
                            if (aiCountDown == 0) {
                                aiState = 902;
                                aiCountDown = 12;
                            } else {
                                ySpeed = -24;
                                aiCountDown--;
                            }
                            for (int i = 4; --i >= 0; ) {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(32), 17, 0);
                            }
                        }

                        break;
                    case 902:// burning away
                        myWorld.worldShake = 16;
                        visible = false;

                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            died = true;
                        }

                        y = floatY >> 4;
                        x = floatX >> 4;

                        if ((aiCountDown % 2) == 0) {
                            myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 14, 0);
                            doExplodeSound = true;
                        } else
                            myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 3, 0);
                        break;
                }

                break;
            case mBOSS2:// boss sliding in from the right
                if (wasHit > 0) {
                    xOffset = 166;
                    wasHit--;
                } else xOffset = 0;

                if (aiState > 0 && aiState < 900) {
                    myWorld.lockScreen = targetX;
                    myWorld.worldShake = 16;
                    if ((myWorld.worldAge % 4) == 0)
                        doMoveSound = true;

                    myPlayer.beacon = energy >> 1;
                    myPlayer.showBeacon = true;
                }

                switch (aiState) {
                    case 0: // find player, slide in from right
                        if (x < (myWorld.worldOffset + displayW)) {
                            aiState = 1;
                            aiCountDown = 0;
                            targetX = x - displayW;
                            x = myWorld.worldOffset + displayW + 16;
                            floatX = x << 4;
                        }
                        break;
                    case 1: // slide in
                        floatX -= 24;
                        x = floatX >> 4;
                        if (x <= myWorld.worldOffset + 80) {
                            x = myWorld.worldOffset + 80;
                            floatX = x << 4;
                            aiState = 2;
                            aiCountDown = 16;
                        }
                        break;
                    case 2:
                        // waiting
                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            aiState = 3;
                            aiCountDown = 3;
                            fireDelay = 8;
                            xSpeed = 0;
                        }
                        break;
                    case 3:// shoot a few times
                        floatX += (xSpeed >> myWorld.slowMoFactor);
                        x = floatX >> 4;

                        if (fireDelay > 0)
                            fireDelay--;
                        else {
                            fireDelay = 24;
                            myCanvas.bulletAdd(2, 2, x + 72, y + 52, -99);
                            myCanvas.fxAdd(x - 4, y + 8, 4, 1);
                            xSpeed = 16;
                            doShoot = true;

                            if (aiCountDown > 0)
                                aiCountDown--;
                            else
                                aiState = 4;
                        }
                        break;
                    case 4:
                        floatX -= 16;
                        x = floatX >> 4;
                        if (x <= myWorld.worldOffset + 80) {
                            x = myWorld.worldOffset + 80;
                            floatX = x << 4;
                            aiState = 5;
                            aiCountDown = 32;

                            for (int i = 4; --i >= 0; ) {
                                myCanvas.fxAdd(x + 32 + myCanvas.getRandom(16), y + 92 + myCanvas.getRandom(16), 12, myCanvas.getRandom(3) - 1);
                                myCanvas.fxAdd(x + 32 + myCanvas.getRandom(16), y + 92 + myCanvas.getRandom(16), 16, 0);

                                myCanvas.fxAdd(myPlayer.x + myCanvas.getRandom(16), y + 92 + myCanvas.getRandom(16), 12, myCanvas.getRandom(3) - 1);
                                myCanvas.fxAdd(myPlayer.x + myCanvas.getRandom(16), y + 92 + myCanvas.getRandom(16), 16, 0);
                            }

                            myWorld.worldShake = 16;
                            doExplodeSound = true;
                            myCanvas.bulletAdd(2, 8, myPlayer.x, y + 108, 12);
                        }

                        break;

                    case 5: // 1st blast
                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            aiCountDown = 32;
                            aiState = 6;
                        }
                        break;
                    case 6: // 2nd blast
                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            aiState = 7;
                            aiCountDown = 32;

                            for (int i = 4; --i >= 0; ) {
                                myCanvas.fxAdd(x + 32 + myCanvas.getRandom(16), y + 92 + myCanvas.getRandom(16), 12, myCanvas.getRandom(3) - 1);
                                myCanvas.fxAdd(x + 32 + myCanvas.getRandom(16), y + 92 + myCanvas.getRandom(16), 16, 0);

                                myCanvas.fxAdd(myPlayer.x + myCanvas.getRandom(16), y + 92 + myCanvas.getRandom(16), 12, myCanvas.getRandom(3) - 1);
                                myCanvas.fxAdd(myPlayer.x + myCanvas.getRandom(16), y + 92 + myCanvas.getRandom(16), 16, 0);
                            }

                            myWorld.worldShake = 16;
                            doExplodeSound = true;
                            myCanvas.bulletAdd(2, 8, myPlayer.x, y + 108, 12);
                        }
                        break;

                    case 7:
                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            aiCountDown = 32;
                            aiState = 8;
                        }
                        break;

                    case 8: // slide out, then back in
                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            floatX += 32;
                            x = floatX >> 4;

                            if (x > (myWorld.worldOffset + displayW + 64)) {
                                aiState = 1;
                            }

                            if ((myWorld.worldAge % 16) == 0) {
                                myCanvas.monsterAdd(2, (x + 4) >> 4, (y + 78) >> 4, 5, myCanvas.getRandom(2));
                            }
                        }
                        break;

                    case 900: // dead and going down
                        myCanvas.fxAdd(x + 8 + myCanvas.getRandom(48), y + 55 + (aiCountDown << 3), 3, 0);
                        myCanvas.fxAdd(x + 8 + myCanvas.getRandom(48), y + 55 + (aiCountDown << 3), 4, 0);

                        aiState = 901;
                        aiCountDown = 16;
                        break;
                    case 901:

                        if (aiCountDown > 0) {
                            aiCountDown--;
                            myCanvas.fxAdd(x + 8 + myCanvas.getRandom(w), y + 55 + (aiCountDown << 3), 4, 0);
                            myCanvas.fxAdd(x + 8 + myCanvas.getRandom(w), y + 55 + (aiCountDown << 3), 14, 0);

                            if ((myWorld.worldAge % 4) == 0)
                                doExplodeSound = true;
                        } else {
                            aiState = 902;
                            aiCountDown = 24;
                            visible = false;
                        }
                        break;
                    case 902:// boom and death
                        if (aiCountDown > 0) {
                            aiCountDown--;
                            for (int i = 4; --i >= 0; ) {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 17, 0);
                            }

                            if ((myWorld.worldAge % 4) == 0)
                                doExplodeSound = true;
                        } else {
                            died = true;
                        }
                        break;
                }

                if (energy < 16)
                    myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 12, (myCanvas.getRandom(3) - 1));
                else {
                    if (energy < 64) {
                        if ((myWorld.worldAge % 8) == 0)
                            myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 12, (myCanvas.getRandom(3) - 1));
                    }
                }

                if (animDelay > 0) {
                    animDelay -= (16 >> myWorld.slowMoFactor);
                } else {
                    animDelay = 48;
                    if (yOffset == 0) yOffset = 108;
                    else yOffset = 0;
                }

                if (aiState < 900) {
                    if (myPlayer.x + 12 > x) {
                        myPlayer.x = x - 14;
                        myPlayer.floatX = myPlayer.x << 4;
                        if (myPlayer.xSpeed > -24)
                            myPlayer.xSpeed = -24;
                    }
                    if (myPlayer2.x + 12 > x) {
                        myPlayer2.x = x - 14;
                        myPlayer2.floatX = myPlayer2.x << 4;
                        if (myPlayer2.xSpeed > -24)
                            myPlayer2.xSpeed = -24;
                    }

                }

                break;
            case mBOSS3:// boss in the ground
                if (wasHit > 0) {
                    xOffset = 128;
                    wasHit--;
                } else xOffset = 0;

                if (aiState > 0 && aiState < 902) {
                    myWorld.lockScreen = targetX;
                    myPlayer.beacon = energy >> 1;
                    myPlayer.showBeacon = true;
                }

                switch (aiState) {
                    case 0: // wait until in view
                        if (x < (myWorld.worldOffset + displayW - 80)) {
                            aiState = 1;
                            aiCountDown = 48;
                            targetX = x - 112;
                            myWorld.put((x) >> 4, (y - 39) >> 4, 4, 4, 1);
                        }
                        break;
                    case 1: // waiting
                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            aiState = 2;
                        }
                        break;
                    case 2: // rising from the ground
                        if ((myWorld.worldAge % 4) == 0)
                            doMoveSound = true;

                        myWorld.worldShake = 16;

                        targetY--;
                        if (targetY <= 0) {
                            targetY = 0;
                            aiState = 3;
                            aiCountDown = 768;
                            fireDelay = 16;
                        }
                        break;
                    case 3:// exposed and shooting
                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            doShoot = true;
                            myCanvas.bulletAdd(2, 10, x - 10, (y - 16) + targetY, -fireDelay);
                            aiCountDown = 32;
                            fireDelay--;

                            if (fireDelay <= 0) {
                                aiState = 4;
                                aiCountDown = 1024;
                            }
                        }
                        break;

                    case 4: // spawning enemies
                        if ((myWorld.worldAge % 16) == 0) {
                            if (myCanvas.getRandom(16) < 8)
                                myCanvas.monsterAdd(2, myWorld.worldOffset >> 4, (y + 64) >> 4, 5, myCanvas.getRandom(2));
                            else
                                myCanvas.monsterAdd(2, (myWorld.worldOffset + displayW) >> 4, (y + 64) >> 4, 5, myCanvas.getRandom(2));
                        }
                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            if (energy < 64 && targetY <= 0) {
                                aiState = 5;
                            } else if (energy < 64)
                                aiState = 2;
                            else
                                aiState = 3;

                            aiCountDown = 768;
                            fireDelay = 16;
                        }
                        break;

                    case 5: // sinking into the ground
                        if ((myWorld.worldAge % 4) == 0)
                            doMoveSound = true;

                        myWorld.worldShake = 16;
                        targetY++;
                        if (targetY >= 39) {
                            targetY = 39;
                            aiState = 3;
                            aiCountDown = 768;
                            fireDelay = 16;
                        }

                        break;

                    case 900: // dead and going down
                        myWorld.worldShake = 16;

                        aiState = 901;
                        aiCountDown = 256;
                        fireDelay = 16;

                        myCanvas.fxAdd(x, y - 48 + targetY, 17, 4);
                        myCanvas.fxAdd(x + myCanvas.getRandom(16), y - 48 + targetY, 14, 0);
                        doExplodeSound = true;

                        if ((myWorld.worldAge % 8) < 4)
                            myCanvas.fxAdd(x + myCanvas.getRandom(w), y - 48 + targetY, 4, 0);
                        else {
                            myCanvas.fxAdd(x + 8 + myCanvas.getRandom(48), y - 48 + targetY, 3, 0);
                            doExplodeSound = true;
                        }

                        break;

                    case 901:

                        if (aiCountDown > 192) {
                            myWorld.SlowMotion = true;
                            myWorld.slowMoFactor = 3;
                            myWorld.slowMoCountdown = 4;
                        }

                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {

                            doExplodeSound = true;
                            aiCountDown = 16;

                            y += 8;
                            h -= 8;
                            yOffset += 8;

                            myCanvas.fxAdd(x + 3 + myCanvas.getRandom(59), y + myCanvas.getRandom(h), 17, 0);
                            myCanvas.fxAdd(x + 33 + myCanvas.getRandom(59), y, 4, 0);
                            myCanvas.fxAdd(x + 33 + myCanvas.getRandom(59), y, 14, 0);

                            if (h <= 8) {
                                h = 8;
                                aiState = 904;
                            }
                        }

                        break;


                }

                if (aiState < 900) {
                    if (energy < 16)
                        myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 12, (myCanvas.getRandom(3) - 1));
                    else {
                        if (energy < 64) {
                            if ((myWorld.worldAge % 8) == 0)
                                myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 12, (myCanvas.getRandom(3) - 1));
                        }
                    }

                    if (myPlayer.x + 12 > (x + 26)) {
                        myPlayer.x = x + 26 - 14;
                        if (myPlayer.xSpeed > -24)
                            myPlayer.xSpeed = -24;
                    }
                    if (myPlayer2.x + 12 > (x + 26)) {
                        myPlayer2.x = x + 26 - 14;
                        if (myPlayer2.xSpeed > -24)
                            myPlayer2.xSpeed = -24;
                    }

                }

                break;

            case mBOSS4:// boss dropping down from above
            {

                if (aiState > 0 && aiState < 902) {
                    myWorld.lockScreen = targetX;

                    if ((myWorld.worldAge % 4) == 0)
                        doMoveSound = true;

                    myPlayer.beacon = energy >> 1;
                    myPlayer.showBeacon = true;
                }

                switch (aiState) {
                    case 0: // wait until in view
                        if (x < (myWorld.worldOffset + displayW - 80)) {
                            targetX = x - 112;
                            x = targetX + (displayW >> 1) - 64;
                            floatX = x << 4;
                            aiState = 1;
                            aiCountDown = 48;
                            xSpeed = 0;
                        }
                        break;
                    case 1: // slide down
                        ySpeed = 16;
                        floatY += ySpeed;

                        y = floatY >> 4;

                        if (y > (targetY - 64)) {
                            y = targetY - 64;
                            floatY = y << 4;
                            ySpeed = 0;
                            aiCountDown = 256;
                            aiState = 2;
                        }

                        break;
                    case 2:// waiting, then going up

                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            ySpeed = -16;
                            floatY += ySpeed;

                            y = floatY >> 4;

                            if (y <= -32) {
                                y = -32;
                                floatY = y << 4;
                                ySpeed = 0;
                                aiState = 3;
                                xSpeed = 0;
                                xIncrease = myWorld.worldOffset << 4;
                            }
                        }

                        break;
                    case 3: // slide into position
                        if (floatX <= (xIncrease + 32)) {
                            xSpeed += 8;
                            if (xSpeed > 0)
                                xSpeed = 0;
                        } else {
                            if (xSpeed > -32)
                                xSpeed -= 8;
                        }

                        floatX += xSpeed;

                        if (floatX <= (xIncrease + 32) && xSpeed == 0) {
                            floatX = xIncrease;
                            aiState = 4;
                            xSpeed = 0;
                            xIncrease = ((myWorld.worldOffset + displayW) - 128) << 4;
                            aiCountDown = 64;
                        }

                        x = floatX >> 4;
                        break;

                    case 4:
                        if (xSpeed < 16) xSpeed += 8;

                        floatX += xSpeed;
                        x = floatX >> 4;

                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            myCanvas.monsterAdd(17, x + 56, y + 16, 12, 999);
                            aiCountDown = 512;
                        }

                        if ((myWorld.worldAge % 16) == 0) {
                            if (myCanvas.getRandom(16) < 8) {
                                myCanvas.monsterAdd(2, myWorld.worldOffset >> 4, (y + 64) >> 4, 5, myCanvas.getRandom(2));
                            } else
                                myCanvas.monsterAdd(2, (myWorld.worldOffset + displayW) >> 4, (y + 64) >> 4, 5, myCanvas.getRandom(2));
                        }

                        if (floatX >= xIncrease) {
                            floatX = xIncrease;
                            aiState = 5;
                            xSpeed = 0;
                            ySpeed = 0;
                        }

                        break;

                    case 5:
                        ySpeed -= 16;
                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        y = floatY >> 4;

                        if (y <= -256) {
                            x = myCanvas.getRandom(displayW - 128) + myWorld.worldOffset;
                            x = targetX + (displayW >> 1) - 64;
                            aiState = 6;
                            aiCountDown = 3;
                            ySpeed = 16;
                        }
                        break;

                    case 6:
                        floatY += (ySpeed >> myWorld.slowMoFactor);

                        if (ySpeed < 128)
                            ySpeed += 16;

                        y = floatY >> 4;

                        if (y >= (targetY - 64)) {
                            y = targetY - 64;
                            floatY = y << 4;
                            ySpeed = -32;
                            aiCountDown--;

                            if (aiCountDown == 0) {
                                aiCountDown = 384;
                                aiState = 7;
                                myCanvas.monsterAdd(19, x + 56, y + 16, 12, 999);
                            }
                        }

                        break;

                    case 7: // waiting right here
                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            aiState = 8;
                            aiCountDown = 256;
                        }
                        break;


                    case 8:// rising back up again
                        ySpeed -= 16;
                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        y = floatY >> 4;

                        if (y <= -128) {
                            x = myCanvas.getRandom(displayW - 128) + myWorld.worldOffset;
                            x = targetX + (displayW >> 1) - 64;
                            aiState = 1;
                            aiCountDown = 3;
                            ySpeed = 16;
                        }

                        if ((myWorld.worldAge % 16) == 0) {
                            if (myCanvas.getRandom(16) < 8) {
                                myCanvas.monsterAdd(2, myWorld.worldOffset >> 4, (y + 64) >> 4, 5, myCanvas.getRandom(2));
                            } else
                                myCanvas.monsterAdd(2, (myWorld.worldOffset + displayW) >> 4, (y + 64) >> 4, 5, myCanvas.getRandom(2));
                        }
                        break;

                    case 900:// dying and falling
                        if (xSpeed < 48) xSpeed += 16;

                        floatX += xSpeed;

                        doGravity(myWorld);

                        if ((myWorld.worldAge % 3) == 0) doExplodeSound = true;

                        if (onGround) {
                            aiState = 901;
                            aiCountDown = 16;
                            visible = false;
                            for (int i = 12; --i >= 0; ) {
                                myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 17, 0);
                            }
                        }
                        break;

                    case 901:
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            died = true;
                        }
                        if ((myWorld.worldAge % 3) == 0) doExplodeSound = true;

                        myCanvas.bulletAdd(2, 10, x + myCanvas.getRandom(w), y, 0);

                        myCanvas.fxAdd(x + 3 + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 17, 0);
                        myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h) - 16, 4, 0);
                        myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h) - 8, 14, 0);
                        break;

                }

                if (animDelay > 0) {
                    animDelay -= (16 >> myWorld.slowMoFactor);
                } else {
                    myCanvas.bulletAdd(2, 10, x + myCanvas.getRandom(16), y + 48, 999);
                    myCanvas.bulletAdd(2, 10, x + 93 + myCanvas.getRandom(16), y + 48, 999);
                    animDelay = 64;
                }

                rotation = xSpeed >> 2;

                if (wasHit > 0) {
                    rotation += (myCanvas.getRandom(wasHit) - (wasHit >> 1));
                    wasHit--;
                }

                if (y > 16) {
                    int tx2 = (x >> 4) + 2;
                    int ty2 = targetY >> 4;

                    myCanvas.fxAdd((tx2 + myCanvas.getRandom(8) - 2) << 4, (ty2 << 4) - myCanvas.getRandom(8), 12, myCanvas.getRandom(3) - 1);
                }
                break;
            }


            case mBOSS5:

                if (aiState > 0 && aiState < 900) {
                    myWorld.lockScreen = targetX;

                    myCanvas.fxAdd(x + myCanvas.getRandom(w), y + h - myCanvas.getRandom(8), 12, (myCanvas.getRandom(3) - 1));
                    myCanvas.fxAdd(x + myCanvas.getRandom(w), y + h - myCanvas.getRandom(8), 17, 0);

                    myPlayer.beacon = energy >> 1;
                    myPlayer.showBeacon = true;
                }

                switch (aiState) {
                    case 0: // wait for player to show up
                        if (x < (myWorld.worldOffset + displayW)) {
                            targetX = (x - displayW) + w;
                            aiState = 1;
                            aiCountDown = 768;
                        }
                        break;
                    case 1:
                        if (animDelay > 0) {
                            animDelay -= (16 >> myWorld.slowMoFactor);
                        } else {
                            animDelay = 48;
                            if (xOffset == 0) xOffset = 128;
                            else xOffset = 0;
                        }

                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            aiState = 2;
                            aiCountDown = 256;
                        }
                        break;
                    case 2: // warning for next attack
                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            aiState = 3;
                            aiCountDown = 256;
                            xOffset = 0;
                            yOffset = 112;
                            doShoot = true;

                            myCanvas.bulletAdd(3, 14, x, y + 55, 0);
                        }
                        break;

                    case 3:
                        if (wasHit > 0) {
                            xOffset = 128;
                            wasHit--;
                        } else
                            xOffset = 0;

                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            aiState = 4;
                            aiCountDown = 768;
                        }
                        break;

                    case 4:// spawn enemies
                        if ((myWorld.worldAge % 8) == 0)
                            myCanvas.monsterAdd(2, (myWorld.worldOffset + displayW) >> 4, (y + 64) >> 4, 5, myCanvas.getRandom(2));
                        if (wasHit > 0) {
                            xOffset = 128;
                            wasHit--;
                        } else
                            xOffset = 0;

                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            wasHit = 0;
                            aiState = 1;
                            aiCountDown = 512;
                            xOffset = 0;
                            yOffset = 0;
                        }

                        break;

                    case 900:// going down
                        myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 3, 0);
                        myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 4, 0);
                        aiState = 901;
                        aiCountDown = 16;
                        break;
                    case 901:
                        if (aiCountDown > 0) {
                            aiCountDown--;
                            myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 4, 0);
                            myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 14, 0);

                            if ((myWorld.worldAge % 4) == 0)
                                doExplodeSound = true;
                        } else {
                            aiState = 902;
                            aiCountDown = 24;
                            visible = false;
                        }
                        break;

                    case 902:// boom and death
                        if (aiCountDown > 0) {
                            aiCountDown--;
                            for (int i = 4; --i >= 0; ) {
                                myCanvas.fxAdd(x + myCanvas.getRandom(64) - 8, y + myCanvas.getRandom(h), 17, 0);
                            }

                            if ((myWorld.worldAge % 4) == 0)
                                doExplodeSound = true;
                        } else {
                            died = true;
                        }
                        break;

                }

                if (energy < 16)
                    myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 12, (myCanvas.getRandom(3) - 1));
                else {
                    if (energy < 64) {
                        if ((myWorld.worldAge % 8) == 0)
                            myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 12, (myCanvas.getRandom(3) - 1));
                    }
                }

                if (myPlayer.x + 12 > x) {
                    myPlayer.x = x - 14;
                    if (myPlayer.xSpeed > -24)
                        myPlayer.xSpeed = -24;
                }
                if (myPlayer2.x + 12 > x) {
                    myPlayer2.x = x - 14;
                    if (myPlayer2.xSpeed > -24)
                        myPlayer2.xSpeed = -24;
                }

                break;

            case mBOSS6:// boss with six legs
            {
                renderPass = 0;

                if (aiState > 0 && aiState < 902) {
                    myWorld.lockScreen = targetX;

                    myPlayer.beacon = energy >> 1;
                    myPlayer.showBeacon = true;
                }


                switch (aiState) {
                    case 0: // wait until in view

                        if (x < (myWorld.worldOffset + displayW)) {

                            targetX = x + (w >> 1) - (displayW >> 1);
                            floatX = x << 4;
                            ySpeed = -96;
                            targetY = -256;
                            aiState = 1;
                            aiCountDown = 768;
                            xSpeed = 0;
                            doLandSound = true;
                        }

                        break;
                    case 1:
                        floatY += (ySpeed >> myWorld.slowMoFactor);

                        if ((floatY <= targetY) && (ySpeed < 96))
                            ySpeed += 16;

                        y = floatY >> 4;

                        if ((floatY >= targetY) && (ySpeed >= 0)) {
                            // pop down
                            aiState = 2;
                            ySpeed = -96;
                            aiCountDown = 0;
                        }

                        break;
                    case 2: // sequentially drop parts

                        aiCountDown++;

                        if (aiCountDown > 22) {
                            myParts[0] = 2;
                            myParts[5] = 2;
                            myWorld.worldShake = 2;
                            doMoveSound = true;
                        } else {
                            if (aiCountDown > 20) {
                                myParts[0] = 1;
                                myParts[5] = 1;
                            } else {
                                if (aiCountDown > 18) {
                                    myParts[1] = 2;
                                    myParts[4] = 2;
                                    myWorld.worldShake = 2;
                                    doMoveSound = true;
                                } else {
                                    if (aiCountDown > 16) {
                                        myParts[1] = 1;
                                        myParts[4] = 1;
                                    } else {
                                        if (aiCountDown > 10) {
                                            myParts[2] = 2;
                                            myParts[3] = 2;
                                            myWorld.worldShake = 2;
                                            doMoveSound = true;
                                        } else {
                                            if (aiCountDown > 8) {
                                                myParts[2] = 1;
                                                myParts[3] = 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }


                        if (aiCountDown > 32) {
                            aiState = 3;
                            aiCountDown = 1280;
                            myWorld.worldShake = 16;
                        }

                        break;
                    case 3:
                        if (aiCountDown > 0)
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        else {
                            if (tmpPlayer.x < x + 45)
                                myDirection = -1;
                            else
                                myDirection = 1;
                            aiCountDown = 2048;
                            myWorld.worldShake = 16;
                        }
                        // drop enemies from above
                        if ((myWorld.worldAge % 80) == 0)
                            myCanvas.monsterAdd(2, ((myWorld.worldOffset + myCanvas.getRandom(displayW)) >> 4), (myWorld.worldOffsetY - 32) >> 4, 5, 5);

                        if (aiCountDown > 1024 && ((aiCountDown % 16) == 0)) {
                            if (myDirection > 0) {
                                myCanvas.bulletAdd(2, 15, x + 76, y + 46, (myDirection << 3));
                                myCanvas.bulletAdd(2, 15, x + 59, y + 40, (myDirection << 3));
                                doShoot = true;
                            } else {
                                myCanvas.bulletAdd(2, 15, x + 3, y + 43, (myDirection << 3));
                                myCanvas.bulletAdd(2, 15, x + 22, y + 46, (myDirection << 3));
                                doShoot = true;
                            }
                        }

                        if ((myWorld.worldAge % 200) == 0) {
                            // damaged parts recover one step
                            for (int i = 5; i >= 0; i--) {
                                if (myParts[i] > 2) {
                                    myParts[i]--;
                                    if (myParts[i] == 2)
                                        doMoveSound = true;
                                }
                            }
                        }

                        // check parts
                        if (myParts[0] > 7 && myParts[1] > 7 && myParts[2] > 7 && myParts[3] > 7 && myParts[4] > 7 && myParts[5] > 7) {
                            // all parts destroyed
                            aiState = 4;
                            ySpeed = -64;

                            for (int i = 5; i >= 0; i--) {
                                myParts[i] = 0;
                            }
                            energy -= 44;

                            if (energy <= 0) {
                                energy = 0;
                                myCanvas.fxAdd(x + myCanvas.getRandom(w), y + 55 + myCanvas.getRandom(32), 3, 0);
                                for (int i = 5; --i >= 0; ) {
                                    myCanvas.monsterAdd(6, x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 3, 0);
                                }
                                ySpeed = -128;
                                aiState = 900;
                            }
                        }

                        break;
                    case 900:// dead and going down
                        doMoveSound = true;
                        myWorld.worldShake = 48;
                        myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 3, 0);
                        myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 4, 0);
                        myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 14, 0);

                        if (ySpeed < 80)
                            ySpeed += 8;

                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        y = floatY >> 4;

                        if (y > 160) {
                            aiState = 901;
                            aiCountDown = 16;
                            died = true;
                            myPlayer.addScore(200);
                            myCanvas.fxAdd(x + (w >> 1) - 16, y + h, 21, 200);
                        }
                        break;
                    case 4: // falling out of view
                        myWorld.worldShake = 16;
                        doMoveSound = true;

                        if ((myWorld.worldAge % 8) == 0)
                            myCanvas.monsterAdd(2, ((myWorld.worldOffset + myCanvas.getRandom(displayW)) >> 4), (myWorld.worldOffsetY - 32) >> 4, 5, 5);

                        if (ySpeed < 128)
                            ySpeed += 8;

                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        y = floatY >> 4;

                        if (y > 160) {
                            aiState = 5;
                            aiCountDown = 384;
                            targetY += 512;
                        }
                        break;
                    case 5: // out of view, spawning enemies
                        if ((myWorld.worldAge % 8) == 0) {
                            if (myCanvas.getRandom(16) < 8)
                                myCanvas.monsterAdd(2, myWorld.worldOffset >> 4, (y + 64) >> 4, 5, 5);
                            else
                                myCanvas.monsterAdd(2, (myWorld.worldOffset + displayW) >> 4, (y + 64) >> 4, 5, 5);
                        }

                        if (aiCountDown > 0) {
                            aiCountDown -= (16 >> myWorld.slowMoFactor);
                        } else {
                            ySpeed = -96;
                            aiState = 1;
                            aiCountDown = 768;
                            doLandSound = true;
                        }
                        break;
                }

                int tx;
                int ty4;

                // standable tiles on top of the intact parts
                tx = (x - 48) >> 4;
                ty4 = 5;
                myWorld.setTile(tx, ty4, 0);
                myWorld.setTile(tx + 1, ty4, 0);
                myWorld.setTile(tx + 2, ty4, 0);

                if (myParts[0] > 1 && myParts[0] < 8)
                    myWorld.setTile(tx, ty4, 2);

                if (myParts[1] > 1 && myParts[1] < 8)
                    myWorld.setTile(tx + 1, ty4, 2);

                if (myParts[2] > 1 && myParts[2] < 8)
                    myWorld.setTile(tx + 2, ty4, 2);


                tx = (x + 96) >> 4;

                myWorld.setTile(tx, ty4, 0);
                myWorld.setTile(tx + 1, ty4, 0);
                myWorld.setTile(tx + 2, ty4, 0);

                if (myParts[3] > 1 && myParts[3] < 8)
                    myWorld.setTile(tx, ty4, 2);

                if (myParts[4] > 1 && myParts[4] < 8)
                    myWorld.setTile(tx + 1, ty4, 2);

                if (myParts[5] > 1 && myParts[5] < 8)
                    myWorld.setTile(tx + 2, ty4, 2);

                if (myDirection > 0)
                    xOffset = 93;
                else
                    xOffset = 0;

                if (wasHit > 0) {
                    wasHit--;
                    yOffset = 128;
                } else {
                    yOffset = 0;
                }

                break;
            }

            case mBOSS7:
            {
                renderPass = 0;

                if (wasHit > 0) wasHit--;

                if (aiState > 0 && aiState < 900) {
                    myWorld.lockScreen = targetX;

                    myCanvas.fxAdd(x + myCanvas.getRandom(w), (targetY >> 4) + h - (16 + myCanvas.getRandom(8)), 12, (myCanvas.getRandom(3) - 1));

                    myPlayer.beacon = energy >> 1;
                    myPlayer.showBeacon = true;
                }

                if (aiState > 1 && aiState < 900) {
                    // bob around targetY
                    floatY += (ySpeed >> myWorld.slowMoFactor);

                    if ((floatY < targetY - 16) && (ySpeed < 16)) {
                        ySpeed += 8;
                    } else if ((floatY > targetY + 16) && (ySpeed > -16))
                        ySpeed -= 8;

                    y = floatY >> 4;
                }

                switch (aiState) {
                    case 0: // wait until in view
                        if (x < (myWorld.worldOffset + displayW - w)) {
                            targetX = x - displayW + w;
                            ySpeed = -48;
                            aiState = 1;
                            aiCountDown = 768;
                            xSpeed = 0;
                            doLandSound = true;
                        }
                        break;
                    case 1: // dropping in
                        myWorld.worldShake = 48;

                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        if ((floatY <= targetY) && (ySpeed < 96))
                            ySpeed += 16;

                        if ((myWorld.worldAge % 4) == 0)
                            doMoveSound = true;

                        y = floatY >> 4;

                        if ((floatY >= targetY) && (ySpeed >= 0)) {
                            // pop down
                            aiState = 2;
                            fireDelay = 4;
                            ySpeed = 0;
                            aiCountDown = 0;
                        }

                        break;
                    case 2:
                        if (aiCountDown > 0) {
                            aiCountDown--;
                        } else {
                            aiCountDown = 48;
                            if (myParts[0] > 0)
                                aiState = 3;
                            else
                                aiState = 5;
                            doShoot = true;
                        }

                        // spawn enemies
                        if ((myWorld.worldAge % 32) == 0) {
                            myCanvas.monsterAdd(2, ((myWorld.worldOffset + displayW) >> 4), (y + 78) >> 4, 5, myCanvas.getRandom(2));
                        }

                        break;
                    case 3: // firing from the first part
                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            aiCountDown = 96;
                            if (myParts[1] > 0)
                                aiState = 4;
                            else
                                aiState = 2;
                        }
                        if ((aiCountDown % 3) == 0)
                            myCanvas.bulletAdd(2, 18, x, y + 82, 1);
                        break;
                    case 4:

                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            aiCountDown = 48;
                            if (myParts[1] > 0)
                                aiState = 5;
                            else
                                aiState = 3;
                            doShoot = true;
                        }

                        // spawn enemies
                        if ((myWorld.worldAge % 32) == 0) {
                            myCanvas.monsterAdd(2, ((myWorld.worldOffset + displayW) >> 4), (y + 78) >> 4, 5, myCanvas.getRandom(2));
                        }

                        break;
                    case 5: // firing from the second part
                        if (aiCountDown > 0)
                            aiCountDown--;
                        else {
                            aiCountDown = 96;
                            if (myParts[0] > 0)
                                aiState = 2;
                            else
                                aiState = 4;
                        }
                        if ((aiCountDown % 3) == 0)
                            myCanvas.bulletAdd(2, 18, x + 26, y + 51, 1);
                        break;


                    case 6:

                        // spawn enemies
                        if ((myWorld.worldAge % 24) == 0) {
                            myCanvas.monsterAdd(2, ((myWorld.worldOffset + displayW) >> 4), (y + 78) >> 4, 5, myCanvas.getRandom(2));
                        }

                        break;

                    case 7: // hit

                        if (wasHit > 0) {
                            xOffset = 166;
                        } else {
                            xOffset = 0;
                        }

                        // spawn enemies
                        if ((myWorld.worldAge % 24) == 0) {
                            myCanvas.monsterAdd(2, ((myWorld.worldOffset + displayW) >> 4), (y + 78) >> 4, 5, myCanvas.getRandom(2));
                        }

                        break;

                    case 900: // dying
                        if ((myWorld.worldAge % 24) == 0) {
                            rotation++;
                            if (rotation > 60) rotation = 60;
                        }

                        if (ySpeed < 48) ySpeed += 8;
                        if ((myWorld.worldAge % 8) == 0) doExplodeSound = true;

                        myWorld.worldShake = 48;
                        myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 3, 0);
                        myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 4, 0);
                        myCanvas.fxAdd(x + myCanvas.getRandom(w), y + myCanvas.getRandom(h), 14, 0);

                        floatY += ySpeed;
                        y = floatY >> 4;

                        if (y > 160) {
                            myPlayer.addScore(200);
                            myCanvas.fxAdd(x + (w >> 1) - 16, y + h, 21, 200);
                            died = true;
                        }
                        break;
                }

                if (aiState > 0 && aiState < 900) {
                    if (myPlayer.x + 12 > (x + 16)) {
                        myPlayer.x = x + 16 - 12;
                        myPlayer.floatX = myPlayer.x << 4;
                        if (myPlayer.xSpeed > -24)
                            myPlayer.xSpeed = -24;
                    }
                    if (myPlayer2.x + 12 > (x + 16)) {
                        myPlayer2.x = x + 16 - 12;
                        myPlayer2.floatX = myPlayer2.x << 4;
                        if (myPlayer2.xSpeed > -24)
                            myPlayer2.xSpeed = -24;
                    }

                }

                break;
            }
        }
    }

	public void checkOffWorld(TileMap myWorld, int displayW) {
		if (x<(myWorld.worldOffset-64) || x>(myWorld.worldOffset+displayW+64)) {
			died=true;
		}
	}
	public void doGravity(TileMap myWorld) {
		onGround=false;

		floatY+=(ySpeed>>myWorld.slowMoFactor);
		if (ySpeed<240) ySpeed+=(8>>myWorld.slowMoFactor);
		y=floatY>>4;

		if (y+h<0) return;
		if (y>160) {
			y=176;
			floatY=y<<4;
			died=true;
		}

		if (ySpeed<0) {
			int cx=(x+(w>>1))>>4;
			 int cy=y>>4;

			 if (myWorld.isSolidBelow(cx, cy)) {
			 	y=(cy<<4)+16;
			 	floatY=y<<4;
			 	ySpeed=0;
			}
			
		} else {
			int cx=(x+(w>>1))>>4;
			int cy=(y+h)>>4;

			if (myWorld.isSolid(cx, cy)) {
				y=(cy<<4)-h;
				floatY=y<<4;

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
	public final void doHorizontal(TileMap myWorld, Player player) {
		hitWall=false;
		atEdge=false;

		floatX+=(xSpeed>>myWorld.slowMoFactor);
		x=floatX>>4;

		if (xSpeed<0) {
			int cx=x>>4;
			int cy1=(y+2)>>4;
			int cy2=((y+h)-2)>>4;

			if (onGround) {
				if (!myWorld.isSolid(cx, cy1)) {
					if (!myWorld.isSolid(cx-1,cy1+1)) {
						atEdge=true;
					}
				}
			}

			if (cx==0 || myWorld.isSolidBelow(cx, cy1) || myWorld.isSolidBelow(cx, cy2)) {
				x=(cx<<4)+16;
				floatX=x<<4;
				hitWall=true;
			} 

			// look for a ground below
			if (onGround) {
				boolean ground=false;
				while(cx>0 && cy1<11 && !ground) {
					if (myWorld.isSolid(cx, cy1)) {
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
						floatX=x<<4;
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
				if (!myWorld.isSolid(cx1, cy1)) {										// is solid on the next geometry ?			
					if (!myWorld.isSolid(cx1+1,cy1+1)) {								// is there something below the next geometry tile ?
						atEdge=true;
					}
				}
			}

			if (cx2==195 || myWorld.isSolidBelow(cx2, cy1) || myWorld.isSolidBelow(cx2, cy2) || myWorld.isSolidBelow(cx1, cy1) || myWorld.isSolidBelow(cx1, cy2)) {
				x=(cx2<<4)-16;
				floatX=x<<4;
				hitWall=true;
			}

			// look for a ground below
			if (onGround) {
				boolean ground=false;
				while(cx2<195 && cy1<11 && !ground) {
					if (myWorld.isSolid(cx2, cy1)) {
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
						floatX=x<<4;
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

	/**
	 * Applies a bullet hit to this monster, changing its energy, state and motion according to
	 * myType. Most types ignore bullets once aiState reaches 900, the value set when energy runs out.
	 * 
	 * @param myBullet
	 * @param myWorld
	 * @param myPlayer
	 * @return true when the bullet counts as a hit
	 */
    public final boolean hitByBullet(Bullets myBullet, TileMap myWorld, Player myPlayer) {
		if (myBullet.myType == Bullets.bRAINDROP) {
			return true;
		}
		
		switch (myType) {
			case mSOLDIER: {
				if (aiState < 900 && myBullet.myType != Bullets.bSWITCH) {
					energy -= myBullet.energy;
					if (energy <= 0) {
						doExplodeSound = true;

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
						
						if (aiState == 0) {
							doMoveSound = true;
						}
						
						aiState = 900;
						if ((myBullet.bOwner == 0) || (myBullet.bOwner == 1)) {
							myPlayer.addScore(5);
						}
					}
					
					return true;
				}
				return false;
			}
			
			case mTRIPOD: {
				if (aiState < 900 && myBullet.myType != Bullets.bSWITCH) {
					if (myBullet.x < x + w - 32 && myBullet.y > y + 24 && myBullet.myType != Bullets.bEXPLOSION) {
						return false;
					}
					
					energy -= myBullet.energy;
					wasHit = 4;
					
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
						if (myBullet.myType == Bullets.bEXPLOSION) {
							myPlayer.addChain();
						}
						return true;
					}
					return true;
				}
				return false;
			}
			
			case mDROPSHIP: {
				if (aiState >= 1 && aiState <= 9) {
					energy -= myBullet.energy;
					if (energy <= 0) {
						doExplodeSound = true;
						
						aiState = 900;
						aiCountDown = 48;
						ySpeed = 0;
						
						myPlayer.addScore(55);
						myCanvas.fxAdd(x + (w >> 1) - 11, y + h, 21, 55);
						
						if (myBullet.myType == Bullets.bEXPLOSION) {
							myPlayer.addChain();
						}
					}
					return true;
				}
				return false;
			}
			
			case mBALLUP: {
				if (myBullet.myType == Bullets.bSWITCH) {
					return false;
				}
				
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
			
			case mMINE: {
				//bullet hits turret, make them shoot at you
				if (myBullet.myType != Bullets.bEXPLOSION) {
					return false;
				}
				
				energy-=myBullet.energy;
				
				if (energy <= 0) {
					energy = 0;
					aiState = 2;//flipped
					aiCountDown = 128;
					doMoveSound = true;
					if (myBullet.myType == Bullets.bEXPLOSION) {
						myPlayer.addChain();
					}
				}
				return true;
			}
			
			case mGUNNER: {
				if (aiState == 0 || aiState >= 900 || myBullet.myType == Bullets.bSWITCH) {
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
			
			case mJETPACK: {
				if (aiState >= 900 || myBullet.myType == Bullets.bSWITCH) {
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
			
			case mCRATE: {
				if (myBullet.myType == Bullets.bSWITCH) {
					return false;
				}
				
				// player shots near the top pass over while the player is in cover
				if (myBullet.y < y + 6 && myPlayer.inCover && (myBullet.bOwner == 0 || myBullet.bOwner == 1)) {
					return false;
				}
				
				if (subType <= -99) {
					return true;
				}
				
				if (subType < 0) {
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
			
			case mBUILDING: {
				if (subType != 0) {
					return false;
				}
				if ((aiState <= 800) && (myBullet.myType == Bullets.bBUILDINGDESTROY)) {
					aiState = 900;
					return true;
				}
				
				return false;
			}
			
			case mBOUNCER: {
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
					if (myBullet.myType == Bullets.bEXPLOSION) {
						myPlayer.addChain();
					}
				}

				return true;
			}
			
			case mDOOR: {
				if (aiCountDown <= 0 && myBullet.myType == Bullets.bSWITCH) {
					aiState = 1 - aiState;
					aiCountDown = 8;
				}
				else {
					return false;
				}
				break;
			}
			
			case mTANK: {
				if (aiState >= 10) {
					return false;
				}
				energy -= myBullet.energy;
				
				if (energy <= 0) {
					energy = 0;
					aiCountDown = 8;
					
					if (aiState < 10) {
						aiState = 900;
						myPlayer.addScore(15);
						myCanvas.fxAdd(x + (w >> 1) - 5, y + h, 21, 15);
					}
					
					myCanvas.fxAdd(x, y, 3, 0);
					if (myBullet.myType == Bullets.bEXPLOSION) {
						myPlayer.addChain();
					}
				}
				return true;
			}
			
			case mDRUM: {
				if (myBullet.myType == Bullets.bSWITCH || aiState > 0) {
					return false;
				}
				if (myBullet.y < y + 2 && myBullet.myType != Bullets.bEXPLOSION) {
					return false;
				}
				
				energy -= 1;
				if (energy <= 0) {
					myWorld.setTile(x >> 4, y >> 4, 0);
					aiState = 1;
					doMoveSound = true;
					doExplodeSound = true;
					
					xSpeed = (myCanvas.getRandom(3) - 1) << 5;
					ySpeed = -(32 * 5);
					myCanvas.fxAdd(x - 8, y + myCanvas.getRandom(h), 14, 0);
					if (myBullet.myType == Bullets.bEXPLOSION)
					{
						myPlayer.addChain();
					}
				}
				return true;
			}
			
			case mWORM: {
				//bullet has hit, lets see if its really in the area
				if (myBullet.bOwner > 1) {
					return false;
				}
				
				if ((myBullet.x > x + w || myBullet.x + myBullet.w < x) || (myBullet.y > y + 128 || myBullet.y + myBullet.h < y)) {
					return false;
				}
				
				if (myBullet.myType != Bullets.bSWITCH && aiState < 900) {
					myBullet.died = true;
					energy -= 8;
					
					if (energy <= 0) {
						aiState = 900;
						aiCountDown = 64;
						
						doExplodeSound = true;
						myCanvas.fxAdd(x - 8, y + myCanvas.getRandom(h), 14, 0);
						
						myPlayer.addScore(200);
						
						if (myBullet.myType == Bullets.bEXPLOSION) {
							myPlayer.addChain();
						}
					}
					
					
					return true;
				}
				return false;
			}
			
			case mFIREBALL: {
				if (myBullet.myType == Bullets.bSWITCH) {
					return false;
				}
				
				energy -= myBullet.energy;
				
				if (energy <= 0) {
					doExplodeSound = true;
					
					myCanvas.fxAdd(x, y, 3, 0);
					myCanvas.monsterAdd(6, x, y, 3, 0);
					
					died = true;
					aiState = 999;
					
					myPlayer.addScore(10);
					myCanvas.fxAdd(x + (w >> 1) - 5, y + h, 21, 10);
				}
				return true;
			}
			
			case mCHICKEN: {
				if (myBullet.y <= y + 128 && myBullet.y + myBullet.h >= y) {
					if ((myBullet.x > x + w || myBullet.x + myBullet.w < x) || (myBullet.y > y + h || myBullet.y + myBullet.h < y)) {
						break;
					}
					
					if (myBullet.myType == Bullets.bSWITCH || aiState >= 900) {
						return false;
					}

					energy--;

					myCanvas.fxAdd(x + myCanvas.getRandom(12) - 2, y + myCanvas.getRandom(12) - 4, 17, 5);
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
							myCanvas.fxAdd(x + myCanvas.getRandom(12) - 2, y + myCanvas.getRandom(12) - 4, 17, 5);
						}
					}
					return true;
				}
				return false;
			}
			
			case mBOSS1: {
				if (aiState >= 900 || myBullet.myType == Bullets.bSWITCH) {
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
			
			case mBOSS2: {
				if (aiState < 900 && myBullet.myType != Bullets.bSWITCH) {
					if (myBullet.y < y + 92 || myBullet.x > x + 30) {
						energy -= myBullet.energy;
						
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
			
			case mBOSS3: {
				if (aiState < 900 && myBullet.myType != Bullets.bSWITCH) {
					if (myBullet.y > y + 26 || myBullet.x < x + 44 || targetY > 16) {
						return false;
					}
					
					int preenergy = energy;
					
					wasHit = 1;
					energy -= myBullet.energy;
					
					if ((energy < 64) && (myWorld.worldAge % 5 == 0)) {
						energy--;
					}
					
					myCanvas.fxAdd(x + 44, y, 3, 0);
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
			
			case mBOSS4: {
				if (aiState < 900 && myBullet.myType != Bullets.bSWITCH) {
					if (myBullet.y <= y + 44) {
						energy -= myBullet.energy;
						
						if (myBullet.myType == Bullets.bEXPLOSION) {
							myCanvas.fxAdd(x + myCanvas.getRandom(w) - 16, y + 32, 14, 0);
							myBullet.died = true;
							myWorld.worldShake = 16;
							doExplodeSound = true;
							wasHit = myBullet.energy;
							
							for (int i=12;--i>=0;) {
								myCanvas.fxAdd(x + myCanvas.getRandom(w) - 8, y + myCanvas.getRandom(h), 17, 0);
							}
							aiCountDown = 256;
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
			
			case mBOSS5: {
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
			
			case mBOSS6: {
				if (myBullet.y < 80) {
					return false;
				}
				int	locationHit = x - 64;
				
				if (myBullet.x >= locationHit && myBullet.x < locationHit + 64) {
					if ((myBullet.x <= locationHit+13 && (myParts[0] > 1 && myParts[0] < 8))) {
						myParts[0] ++;
						wasHit = 1;
						return true;
					}
					
					if ((myBullet.x <= locationHit+26 && (myParts[1] > 1 && myParts[1] < 8))) {
						myParts[1] ++;
						wasHit = 1;
						return true;
					}
					
					if ((myBullet.x <= locationHit+39 && (myParts[2] > 1 && myParts[2] < 8))) {
						myParts[2] ++;
						wasHit = 1;
						return true;
					}
				}
				
				locationHit = x + (64 + 16);
				if (myBullet.x >= locationHit && myBullet.x < locationHit + 64) {					
					if ((myBullet.x <= locationHit+13 && (myParts[3] > 1 && myParts[3] < 8))) {
						myParts[3] ++;
						
						wasHit = 1;
						return true;
					}
					
					if ((myBullet.x <= locationHit+26 && (myParts[4] > 1 && myParts[4] < 8))) {
						myParts[4] ++;
						wasHit = 1;
						return true;
					}
					
					if ((myBullet.x <= locationHit+39 && (myParts[5] > 1 && myParts[5] < 8))) {
						myParts[5] ++;
						wasHit = 1;
						return true;
					}
				}
				
				break;
			}
			
			case mBOSS7: {
				if (aiState < 6) {
					//TOP CORE
					if ((myBullet.y > y + 72 && myBullet.y < y + 98) && myParts[0] > 0) {
						int preenergy = energy;
						wasHit = 2;
						animIncrease = 0;
						energy -= myBullet.energy;
						myCanvas.fxAdd(x + myCanvas.getRandom(16), y + 82, 3, 0);
						myParts[0] -= myBullet.energy;

						if (myParts[0] <= 0) {
							myCanvas.fxAdd(x, y + 82, 17, 6);
							myCanvas.fxAdd(x + myCanvas.getRandom(16), y + 82, 14, 0);							
							doExplodeSound = true;
							aiCountDown = 24;
							if (myParts[1] <= 0) {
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
							if (myParts[0] <= 0) {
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

    // SWITCH WALL TILES BETWEEN DOOR AND EMPTY
    public final void switchWall(boolean closeIt, TileMap myWorld) {
        int i;

        if (closeIt) {
            if (subType < 2) {
                for (i = startY; i <= targetY; i++) {
                    myWorld.setDoor(x>>4, i);
                }
            } else {
                for (i = startX; i <= targetX; i++) {
                    myWorld.setDoor(i, y>>4);
                }
            }
        } else {
            if (subType < 2) {
                for (i = startY; i <= targetY; i++) {
                    myWorld.setEmpty(x>>4, i);
                }
            } else {
                for (i = startX; i <= targetX; i++) {
                    myWorld.setEmpty(i, y>>4);
                }
            }
        }
    }

    // GIVE THE PICKUP TO THE PLAYER
    public final void givePickup(Player myPlayer) {
        switch (subType) {
            case 0:
                myPlayer.addLife(32);
                myPlayer.doGrabSound = true;
            break;
            case 1:
                myPlayer.addAmmo(24);
                myPlayer.doGrabSound = true;
            break;
            case 2:
                myPlayer.setWeapon(2);
                myPlayer.doGrabSound = true;
            break;
            case 3:
                myPlayer.setWeapon(3);
                myPlayer.doGrabSound = true;
            break;
            case 4:
                myPlayer.setWeapon(4);
                myPlayer.doGrabSound = true;
            break;
            case 5:
                myPlayer.setWeapon(6);
                myPlayer.doGrabSound = true;
            break;
            case 6:
                myPlayer.setWeapon(7);
                myPlayer.doGrabSound = true;
            break;
            case 7:
                myPlayer.setWeapon(8);
                myPlayer.doGrabSound = true;
            break;
            case 8:
                myPlayer.setWeapon(9);
                myPlayer.doGrabSound = true;
            break;
        }
    }

    // GET THE STORED PART VALUE AT AN INDEX
    public final int getFinger(int finger) {
        return myParts[finger];
    }
}
