package com.galsaria.gunslugs;

/**
 * The Monster class: type constants, the state fields that describe a monster's
 * position, movement, animation, and AI, the constructor, and a copy method that
 * transfers that state from another monster.
 */
public class Monster {

	//core constants
	public static final int DUDEWIDTH = 12;
	public static final int DUDEHEIGHT = 12;

	//monster types;	
	public static final int mPICKUP = 0;

	/**
	 * Type ids run without gaps from 0 to 32. A new Monster's myType defaults to 0, which is
	 * mPICKUP, until it is set.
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
	
	public static final int mBOSS1 = 26;
	public static final int mBOSS2 = 27;
	public static final int mBOSS3 = 28;
	public static final int mBOSS4 = 29;
	public static final int mBOSS5 = 30;
	
	public static final int mBOSS6 = 31;
	public static final int mBOSS7 = 32;

	
	//generic position/speed vars
	int floatX, floatY, w, h, x, y, targetX, targetY, startX, startY,rotation;
	
	boolean onGround, hitWall, atEdge, inJump, allowJump;

	int ySpeed, xSpeed, xIncrease, yIncrease;
	int maxSpeed, myDirection;
	int gotPlayerId;
	int fireDelay;
	

	//animation, starting frame, # frames
	int SpriteSet, xOffset, yOffset;
	int xOffsetAdd, animDelay, animIncrease, animSpeed;
	boolean visible;
	
	int wasHit;
	int alpha;
	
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

	boolean died, hasPlayer, doShoot,  doHitSound,  doMoveSound,  doExplodeSound,  doFallSound,  doLandSound;
	int[] chatOrder;
	
	/**
	 * A new monster starts flagged as deleted until something clears the flag.
	 */
	boolean deleted=true;
	
	public Monster() {
		// Fixed sizes: myParts has indices 0 to 5 and chatOrder has 0 to 19. copy never resizes or
		// replaces them.
		this.myParts = new int[6];
		this.chatOrder = new int[20];
	}
	
	/**
	 * Copies every scalar field from copyFrom, so a null argument throws NullPointerException.
	 * myParts and chatOrder are not touched: this monster keeps its own arrays and their contents.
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
		// deleted is copied as well, so copying from a deleted monster leaves this one deleted
		// too.
		this.deleted = copyFrom.deleted;
	}

}
