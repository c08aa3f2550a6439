/*
 * Models one player character: its position, speed and jump physics, tile and screen collision,
 * door fades, weapon firing, damage and death, and how it is drawn. Positions are kept twice: x
 * and y in pixels, and floatX and floatY in sixteenths of a pixel, where the speeds are added.
 * Call gameReset once per game, resetForLevel per level and init before each spawn. After that,
 * update runs once per tick with the input flags already set, and Paint draws the result. die,
 * setWeapon and shoot change ammo, lives and weapon, which update and Paint then read, and the
 * do…Sound flags are raised here for other code to act on.
 */
package com.galsaria.gunslugs;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galsaria.utils.Rect;

public class Player {

	/**
	 * Collision box size in pixels, used by update for wall, floor and screen-edge tests and by
	 * Paint for the 12x12 body cell.
	 */
	public static final int	PL_WIDTH		=	12;
	public static final int	PL_HEIGHT		=	12;

    /**
     * Weapon ids held in weapon and switched on by setWeapon, shoot and Paint. shoot tests weapon
     * > i_FLAMETHROWER, so the flamethrower must keep the lowest id.
     */
    public static final int         i_FLAMETHROWER   = 1;
    public static final int         i_ELECTRO        = 2;
    public static final int         i_JETPACK        = 3;
    public static final int         i_GRENADES       = 4;
    public static final int         i_SKULLGUN       = 5;
    public static final int         i_DOUBLEGUN      = 6;
    public static final int         i_CHICKENGUN     = 7;
    public static final int         i_ITEMS          = 8;
    public static final int         i_TANK           = 9;

    /**
     * Player number from the constructor; update multiplies it into the direction value passed to
     * the special drink effect.
     */
    int         id;

    /**
     * Fixed-point position in sixteenths of a pixel. The speeds are added to these, and x and y
     * are then derived with >>4, so moves smaller than a pixel still add up.
     */
    int         floatX;
    int         floatY;
    /**
     * Pixel position; a shift right by 4 turns it into a tile column or row, since tiles are 16
     * pixels.
     */
    int         x;
    int         y;

    /**
     * Speeds in sixteenths of a pixel per tick, shifted right by the world's slowMoFactor before
     * use; an xSpeed of 64 moves 4 pixels a tick at factor 0 and 2 at factor 1.
     */
    int         xSpeed;
    int         ySpeed;
    /**
     * Cap on walking speed: 64 sub-units, which is 4 pixels a tick.
     */
    int         maxSpeed    = 64;
    /**
     * Added to ySpeed while airborne below 96. update sets it to 8 on landing; during death it
     * starts at -64 and sets the bounce height.
     */
    int         yIncrease;


    boolean     onGround;
    /**
     * Set to 2 by setOnGround and lowered each tick, so a jump is still accepted for two ticks
     * after walking off a ledge.
     */
    int         onGroundCountdown;

    boolean     onElevator;
    boolean     onChute;
    boolean     onChopper;

    boolean     inCover;
    boolean     inTank;


    /**
     * Set to 8 per shot and lowered each tick; Paint draws the mouth overlay while it is positive.
     */
    int         openMouth;
    /**
     * While positive, update ignores move and jump input; init sets it to 8.
     */
    int         noMoveCount;

    boolean     leftPressed;
    boolean     rightPressed;
    boolean     jumpPressed;
    /**
     * A jump starts only when jumpPressed is true and jumpReleased is true, so holding the button
     * jumps just once.
     */
    boolean     jumpReleased;
    boolean     actionPressed;
    boolean     actionReleased;
    /**
     * Shot cooldown: shoot sets it per weapon and update lowers it by 16>>slowMoFactor each tick,
     * firing again only once it is 0 or below.
     */
    int         actionDelay;
    /**
     * Counts each shot update triggers; it is only increased here.
     */
    int         actionBlocked;
    boolean     blockPlayerMovement;

    /**
     * Raised here when the event happens and cleared only by init.
     */
    boolean     doHitSound;
    boolean     doDieSound;
    boolean     doJumpSound;
    boolean     doLandSound;
    boolean     doShootSound;
    boolean     doGrabSound;

    boolean     atDoor;
    boolean     inDoor;
    /**
     * Door fade: update moves doorAlpha 32 per tick toward doorAlphaTarget, and Paint uses it as
     * the body's alpha.
     */
    int         doorAlpha;
    int         doorAlphaTarget;
    /**
     * Pixel position reached when the fade-out ends; both negative means a room load is requested
     * through doorLoadRoom.
     */
    int         doorTargetX;
    int         doorTargetY;
    int         doorTargetID;
    boolean     doorLoadRoom;


    int         score   = 0;
    int         distance;
    int         coins   = 0;
    int         killCount;
    int         coverKillCount;
    int         grenadeKillCount;
    int         chainKill;
    /**
     * Ticks left for the current kill chain; addChain sets it to 128, and when it reaches 0 update
     * resets chainKill.
     */
    int         chainDelay;
    int         mechBallCount;
    int         crashCount;
    int         driveCount;
    int         wormCount;
    int         skullCount;
    int         hellTankCount;

    int         ammo;

    /**
     * Counter raised by addBeacon; init sets it to -1.
     */
    int         beacon;
    boolean     showBeacon;
    boolean     isBeacon;

    int         lives;
    int         maxLives;

    int         maxAmmo;

    boolean     hasContinue;

    boolean     hasSpecialDrink;
    int         specialDrinkCounter;

    boolean     hasArmor;
    int         armorCounter;


    /**
     * Frame is the texture x of the 12-pixel body cell in steps of 12, MirrorFrame is its texture
     * y (0 facing right, 12 facing left), and myDirection is -1 or 1.
     */
    int         Frame;
    int         FrameDelay;
    int         FrameStep;
    int         MirrorFrame;
    int         myDirection;
    int         SpriteSet;

    int         level;
    int         weapon;

    /**
     * While positive, die ignores hits, update counts it down and Paint blinks the sprite.
     */
    int         invincableCounter;
    int         hitCounter;
    /**
     * Set by initDie to 96 (48 after a fall off the map); it is counted down in the dead branch of
     * update, and Paint blinks the body once it is below 16.
     */
    int         diedCounter;

    boolean     Died;

    /**
     * While true, update ignores move and jump input; teleport sets it and init clears it.
     */
    boolean     transport;
    boolean     Dropped;

    int         characterID;

    /**
     * Info panel animation values; setInfo resets all of them together with stInfoID.
     */
    int         stFaceY;
    int         stFaceDelay;
    int         stFaceYSpeed;
    int         stBoxY;
    int         stBoxYSpeed;
    int         stInfoID;
    int         stAlpha;

	/**
	 * characterID starts at -1; score and coins keep their field defaults and are not reset by any
	 * method shown here.
	 */
	public Player(int myId) {
        distance    =   0;
		id		    = myId;
        characterID =   -1;

	}
    /**
     * Sets up a new game. Lives and ammo are filled straight from the new maxima, and weapon is
     * set to 1 without calling setWeapon, so no info panel is raised.
     */
    public void gameReset() {

        maxLives            = 256;
        maxAmmo             = 128;
        weapon              = 1;

        inDoor              = false;
        atDoor              = false;
        doorLoadRoom        = false;

        // The player starts each game on the chute; only setOnGround clears it, on the first
        // landing.
        onChute             = true;

        lives               = maxLives;
        ammo                = maxAmmo;
        hasArmor            = false;
        Died                = false;
        diedCounter         = 0;
        hasSpecialDrink     = false;

        skullCount          = 0;
        hellTankCount       = 0;

    }
    /**
     * Clears the per-level kill statistics and ends any special drink. Lives, ammo, weapon and
     * score are left as they are.
     */
    public void resetForLevel() {

        killCount           = 0;
        mechBallCount       = 0;
        grenadeKillCount    = 0;
        coverKillCount      = 0;
        crashCount          = 0;

        chainKill           = 0;
        chainDelay          = 0;
        driveCount          = 0;
        wormCount           = 0;


        specialDrinkCounter = 0;
        hasSpecialDrink     = false;
    }
	/**
	 * Spawns the player at tile column aX and row aY and resets all per-life state. It must run
	 * after gameReset and before update, since update reads every flag set here.
	 */
	public void init(int aX, int aY) {
	    // Tile to pixel and pixel to sub-pixel: aX 3 gives x 48 and floatX 768.
	    x			= aX<<4;
		y			= aY<<4;
		floatX		= x<<4;
		floatY		= y<<4;
        xSpeed		= 1;
        ySpeed		= 0;
        yIncrease   = 0;
        onGround	= true;
        onElevator	= false;
        onGroundCountdown   = 0;

		Frame	= 0;
        FrameDelay = 0;
        // Spawns past pixel 240 (tile 15) use MirrorFrame 12; myDirection is 1 in both branches.
        if (x>15*16) {
            MirrorFrame = 12;
            myDirection = 1;
        } else {
            MirrorFrame = 0;
            myDirection = 1;
        }

        invincableCounter   = 0;
		hitCounter	        = 0;
		// Clears held input and sets jumpReleased, so a button held before the spawn does not jump
		// at once.
		resetMovement();
		actionReleased		= true;
        actionBlocked       = 0;


        doHitSound          = false;
        doDieSound          = false;
        doLandSound         = false;
        doShootSound        = false;
        doJumpSound         = false;
        doGrabSound         = false;
        blockPlayerMovement = false;
        transport           = false;
        // The first 8 ticks after a spawn ignore move and jump input.
        noMoveCount         = 8;
        actionDelay         = 0;
        Dropped             = false;

        inDoor              = false;
        atDoor              = false;
        inTank              = false;
        openMouth           = 0;
        doorAlpha           = 255;
        doorAlphaTarget     = 255;
        doorLoadRoom        = false;

        // Beacon state reset for the new spawn; update clears showBeacon and isBeacon again every
        // tick.
        beacon              = -1;
        showBeacon          = false;
        isBeacon            = false;

        onChopper           = false;

        // Resets the info animation with id -1.
        setInfo(-1);

    }
    /**
     * Starts an info panel animation: it stores the id and resets the face and box offsets,
     * speeds, delay and alpha to their start values.
     */
    public final void setInfo(int nInfoID) {
        stInfoID        = nInfoID;
        stFaceY         = 32;
        stFaceDelay     = 48;
        stFaceYSpeed    = -4;
        stBoxY          = 48;
        stBoxYSpeed     = -4;
        stAlpha         = 255;
    }
    /**
     * Applies a bullet hit. Armor takes the bullet's energy first. A tank is left instead of dying
     * when lives drop below 1. Death happens only once lives go below 0; a hit that leaves lives
     * at exactly 0 keeps the player alive. For example, with 5 lives a hit of energy 5 leaves 0
     * lives, and the next hit kills.
     */
    public void die(Bullets myBullet) {

        // Hits during invincibility or after death change nothing, not even the hit effect or
        // sound.
        if (invincableCounter>0) return;
        if (Died) return;

        // The hit effect is sent in the bullet's direction of travel: -1 for a leftward bullet,
        // otherwise 1.
        if (myBullet.xSpeed<0) {
            myCanvas.fxAdd(x+myCanvas.getRandom(16), y+myCanvas.getRandom(16)-8, 6, -1);
        } else {
            myCanvas.fxAdd(x+myCanvas.getRandom(16), y+myCanvas.getRandom(16)-8, 6, 1);
        }

        // Armor soaks the whole hit even when it runs out, so lives only drop on later hits. When
        // armorCounter reaches 0 or less, the two extra effects fire and hasArmor is cleared.
        if (armorCounter>0) {
            armorCounter-=myBullet.energy;
            if (armorCounter <= 0) {
                armorCounter = 0;
                myCanvas.fxAdd(x, y + 4, 17, 0);
                myCanvas.fxAdd(x + 8, y, 17, 0);
                hasArmor = false;
            }
        } else {
            lives -= myBullet.energy;
        }
        doHitSound  = true;

        // Dropping below 1 life inside a tank refills lives and leaves the tank. Losing the tank
        // weapon goes through setWeapon, so ammo becomes maxAmmo.
        if (lives<1) {
            if (inTank) {
                lives = maxLives;
                inTank = false;
                setWeapon(i_FLAMETHROWER);
            }
        }

        // Lives are clamped to 0, and initDie sets the death timer and upward launch before the
        // knockback below.
        if (lives<0) {
            lives = 0;
            initDie();

            // Pre-decrement loop: i runs 9 down to 0, so ten effects are spawned.
            for (int i = 10; --i >=0; ) {
                if (myBullet.xSpeed<0) {
                    myCanvas.fxAdd(x+myCanvas.getRandom(16), y+myCanvas.getRandom(16)-8, 6, -1);
                } else {
                    myCanvas.fxAdd(x+myCanvas.getRandom(16), y+myCanvas.getRandom(16)-8, 6, 1);
                }

            }
            // The knockback xSpeed always follows the bullet's travel direction, so a bullet with
            // xSpeed 0 pushes in the facing direction. Frame 60 (5*12) is used when the bullet
            // moves against the facing direction and Frame 72 (6*12) when it moves with it; facing
            // right and hit by a leftward bullet gives Frame 60 and xSpeed -64.
            if (myDirection>0) {
                if (myBullet.xSpeed<0) {
                    Frame   = 5*12;
                    xSpeed  = -64;
                } else {
                    Frame   = 6*12;
                    xSpeed  = 64;
                }
            } else {
                if (myBullet.xSpeed>0) {
                    Frame   = 5*12;
                    xSpeed  = 64;
                } else {
                    Frame   = 6*12;
                    xSpeed  = -64;
                }
            }

        }
    }
    /**
     * Shows the same frame die uses for a bullet travelling with the facing direction, and stops
     * sideways movement.
     */
    public void setDieFrame() {
        Frame       = 6*12;
        xSpeed      = 0;
    }
	/**
	 * Marks the player dead once. It starts a 96-tick timer and launches upward with ySpeed -112.
	 * yIncrease -64 is what update's dead branch uses to shrink each bounce.
	 */
	public void initDie() {
        if (Died) return;

        Died		    = true;
		// 96 ticks; the dead branch of update counts it down and clears Dropped at 0, while Died
		// stays true.
		diedCounter     = 48 + 48;

        doDieSound	    = true;
        // After each landing the dead branch adds 16 to yIncrease and uses it as the new ySpeed,
        // so the bounces start at -48, -32, -16 and then stop at 0.
        yIncrease       = -64;
        ySpeed          = -112;
        hasSpecialDrink = false;
	}
    /**
     * Sets transport once. While it is true, update ignores move and jump input; only init clears
     * it.
     */
    public void teleport() {

        if (transport) return;
        transport       = true;
    }
    /**
     * Drops all held input. jumpReleased is set true so that the next jump press is accepted.
     */
    public void resetMovement() {
        leftPressed		= false;
        rightPressed		= false;
        jumpPressed     = false;
        actionPressed   = false;
        jumpReleased	= true;
    }
    public final void addScore(int value) {
        score+=value;
    }

    public final void addCoin(int value) {
        coins+=value;
    }
    /**
     * Switches weapon and refills ammo for it. Ammo is always reset, even when the weapon does not
     * change. An info panel is raised only on a real change, and never for the flamethrower. With
     * maxAmmo 128, the double gun and tank get 32, the chicken gun gets 64, the electro gets a
     * fixed 96 and the others get 128. An id not in the switch keeps the current ammo but is still
     * stored.
     */
    public final void setWeapon(int weaponID) {

        switch (weaponID) {
            case i_FLAMETHROWER:    ammo    = maxAmmo;                                              break;
            case i_ELECTRO:         ammo    = 96;           if (weapon != i_ELECTRO)        setInfo(1);     break;
            case i_JETPACK:         ammo    = maxAmmo;      if (weapon != i_JETPACK)        setInfo(2);     break;
            case i_GRENADES:        ammo    = maxAmmo;      if (weapon != i_GRENADES)       setInfo(3);     break;
            case i_SKULLGUN:        ammo    = maxAmmo;      if (weapon != i_SKULLGUN)       setInfo(9);     break;
            // maxAmmo>>2 is a quarter of the maximum: 32 of 128.
            case i_DOUBLEGUN:       ammo    = maxAmmo>>2;   if (weapon != i_DOUBLEGUN)      setInfo(4);     break;
            case i_CHICKENGUN:      ammo    = maxAmmo>>1;   if (weapon != i_CHICKENGUN)     setInfo(5);     break;
            case i_ITEMS:           ammo    = maxAmmo;      if (weapon != i_ITEMS)          setInfo(6);     break;
            case i_TANK:            ammo    = maxAmmo>>2;   if (weapon != i_TANK)           setInfo(7);     break;
        }
        weapon  = weaponID;
    }
	/**
	 * Fires one shot of the current weapon. It spawns the bullets and effects through myCanvas,
	 * applies recoil, takes the weapon's ammo cost and sets actionDelay. When ammo runs out, a
	 * weapon other than the flamethrower falls back to it through setWeapon.
	 */
	public final void shoot(TileMap myWorld) {
        int coverOffset = 0;
        // In cover, bullets spawn 8 pixels higher.
        if (inCover) coverOffset = -8;

        openMouth = 8;
		switch (weapon) {
            case i_FLAMETHROWER:
                if (myDirection<0) {
                    myCanvas.bulletAdd(0, 1, x , y+4+myCanvas.getRandom(3)+coverOffset, myDirection);
                    myCanvas.fxAdd(x-4, y+8, 4, 1);
        			// Recoil pushes 8 sub-units against the facing direction and adds a small hop
        			// only if the player is standing.
        			xSpeed	+=8;
        			if (onGround) ySpeed	-=4;
                    onGround    = false;
        		} else {
                    myCanvas.bulletAdd(0, 1, x+12 , y+4+myCanvas.getRandom(3)+coverOffset, myDirection);
                    myCanvas.fxAdd(x+(12) , y+8, 4, 1);
        			xSpeed	-=8;
        			if (onGround) ySpeed	-=4;
                    onGround    = false;
        		}
                myCanvas.fxAdd(x + myCanvas.getRandom(12), y+8, 10, -(myDirection));

                doShootSound	= true;
                ammo--;
                actionDelay = 64;
			break;
            case i_ELECTRO:

                if (myDirection<0) {
                    myCanvas.bulletAdd(0, 7, x-8 , y+4+myCanvas.getRandom(3)+coverOffset, myDirection);
                } else {
                    myCanvas.bulletAdd(0, 7, x+12 , y+4+myCanvas.getRandom(3)+coverOffset, myDirection);
                }

                // The sound is raised only on ticks where worldAge is a multiple of 6, since this
                // weapon can fire every two ticks.
                if (myWorld.worldAge%6 == 0) {
                    doShootSound    = true;
                }
                // Costs 2 per shot: 96 ammo gives 48 shots before the fall back to the
                // flamethrower.
                ammo-=2;
                if (ammo<0) ammo=0;
                actionDelay = 32;

            break;
            case i_JETPACK:

                if (myDirection<0) {
                    myCanvas.bulletAdd(0, 9, x-8 , y+4+myCanvas.getRandom(3)+coverOffset, myDirection);
                } else {
                    myCanvas.bulletAdd(0, 9, x+12 , y+4+myCanvas.getRandom(3)+coverOffset, myDirection);
                }

                // Costs 16 per shot: 128 ammo gives 8 shots, with a 128 cooldown, which is 8 ticks
                // at slowMoFactor 0.
                ammo-=16;
                if (ammo<0) ammo=0;
                doShootSound    = true;
                actionDelay = 128;
            break;
            case i_GRENADES:
                // One bullet per call with no recoil, at 4 ammo each. update also calls shoot on
                // its own while this weapon is airborne.
                myCanvas.bulletAdd(0, 5, x+4, y+10, myDirection);
                ammo-=4;
                actionDelay = 64;
            break;
            case i_SKULLGUN:
        			if (myDirection<0) {
        				myCanvas.bulletAdd(0, 2, x+1 , y-13, -2);
        				myCanvas.fxAdd(x + 1, y+10, 3, 1);
                        ySpeed	=-4;
        				doShootSound	= true;
                        actionDelay = 128;
        			} else if (myDirection>0) {
        				myCanvas.bulletAdd(0, 2, x+8 , y-13, 2);
        				myCanvas.fxAdd(x + 30, y+10, 3, 1);
        				ySpeed  =-4;
        				doShootSound	= true;
                        actionDelay = 128;
        			}
                // Costs 16 whatever the direction. Only the two branches above spawn a bullet or
                // set the cooldown.
                ammo-=16;
        		break;
                case i_DOUBLEGUN:
        			if (myDirection<0) {
        				myCanvas.bulletAdd(0, 3, x, y+8, myDirection);
        		        myCanvas.fxAdd(x - 4, y+8, 4, 1);
        				if (onGround) ySpeed	=-16;
                        onGround    = false;
        				// The double gun sets xSpeed outright to 8 against the facing direction
        				// instead of adding to it.
        				xSpeed	= 8;
        			}
        			if (myDirection>0) {
        				myCanvas.bulletAdd(0, 3, x, y+8, myDirection);
        		        myCanvas.fxAdd(x - 4, y+8, 4, 1);
        				if (onGround) ySpeed	=-16;
                        onGround    = false;
        				xSpeed	= -8;
        			}
                    doShootSound    = true;
                    ammo--;
                    actionDelay = 64;
        		break;
        		case i_CHICKENGUN:
        			if (myDirection<0) {
        				myCanvas.bulletAdd(0, 11, x-8 , y+4+myCanvas.getRandom(3)+coverOffset, myDirection);
        			} else {
        				myCanvas.bulletAdd(0, 11, x+12 , y+4+myCanvas.getRandom(3)+coverOffset, myDirection);
        			}
                    ammo--;
                    if (ammo<0) ammo=0;
                    doShootSound    = true;
                    actionDelay = 64;
        		break;
                case i_ITEMS:
                    // Fires two bullets at once, with direction 2 from the left edge and -2 from
                    // the right edge, whatever the facing; each volley costs 4.
                    myCanvas.bulletAdd(0, 1, x , y+4+myCanvas.getRandom(3)+coverOffset, 2);
                    myCanvas.fxAdd(x-4, y+8, 4, 1);

        			myCanvas.bulletAdd(0, 1, x+12 , y+4+myCanvas.getRandom(3)+coverOffset, -2);
        		    myCanvas.fxAdd(x+(12) , y+8, 4, 1);

                    if (onGround) ySpeed	-=4;
                    onGround    = false;
                    myCanvas.fxAdd(x + myCanvas.getRandom(12), y+8, 10, -(myDirection));
                    myCanvas.fxAdd(x + myCanvas.getRandom(12), y+8, 10, -(myDirection));

        		    doShootSound	= true;
                    ammo-=4;
                    actionDelay = 80;

                break;
                case i_TANK:
            			if (myDirection<0) {
            				myCanvas.bulletAdd(0, 19, x, y+4+myCanvas.getRandom(3)+coverOffset, myDirection);
                            myCanvas.fxAdd(x-4, y+8, 4, 1);
            				xSpeed	+=8;
            				if (onGround) ySpeed	-=4;
                            onGround    = false;
            			} else {
            				myCanvas.bulletAdd(0, 19, x+12 , y+4+myCanvas.getRandom(3)+coverOffset, myDirection);
            		        myCanvas.fxAdd(x+(12) , y+8, 4, 1);
            				xSpeed	-=8;
            				if (onGround) ySpeed	-=4;
                            onGround    = false;
            			}
                        // Extra effect at a random spot around the body on each tank shot.
                        myCanvas.fxAdd(x + myCanvas.getRandom(12)-2, y+myCanvas.getRandom(12)-4, 17, 5);

                        doShootSound            = true;
                        ammo--;
                        actionDelay = 64;
                break;
		}
        // The flamethrower is excluded, so its ammo can fall to 0 and stay there; update then only
        // fires it once ammo is above 0 again. Any other weapon switches back to the flamethrower,
        // which refills to maxAmmo.
        if (ammo<=0) {
            if (weapon > i_FLAMETHROWER) setWeapon(i_FLAMETHROWER);
        }
	}
    /**
     * Fills lives back to maxLives.
     */
    public final void regenerate() {
        lives       = maxLives;
    }
    /**
     * Adds lives, clamped to maxLives; a negative amount is not checked.
     */
    public final void addLife(int amount) {
        lives   += amount;
        if (lives > maxLives) {
            lives = maxLives;
        }
    }
    /**
     * Ammo pickups do nothing while the tank is the weapon. Otherwise they add ammo up to maxAmmo.
     */
    public final void addAmmo(int amount) {
        if (weapon == i_TANK) return;
        ammo   += amount;
        if (ammo>maxAmmo) {
            ammo = maxAmmo;
        }
    }
        /**
         * Only increases the counter; init sets it back to -1.
         */
        public final void addBeacon() {
            beacon++;
        }
    /**
     * Extends the kill chain. update resets chainKill once 128 ticks pass without another call.
     */
    public final void addChain() {
        chainKill++;
        chainDelay = 128;
    }

	/**
	 * Runs one tick. It handles chain and cover bookkeeping, then the dead or dropped fall, the
	 * door fade, special drink slow-motion, input, animation, gravity, vertical then horizontal
	 * collision, screen locks, walls and firing. The dead and door paths return early, before
	 * slowMoFactor is changed. Any change to slowMoFactor further down is undone on the last line,
	 * so every path after that point must reach the end.
	 */
	public void update(TileMap myWorld, int displayW) {

        // chainDelay counts down one per tick, and chainKill is reset on the first tick it is
        // already 0.
        if (chainDelay>0) {
            chainDelay-=1;
        } else {
            chainKill = 0;
        }
        // distance is the pixel x divided by 8.
        distance = x>>3;

        // Reads the inCover value from the previous tick, so coverKillCount is cleared as soon as
        // one tick passes outside cover.
        if (!inCover) {
            coverKillCount  = 0;
        }

        // These flags hold for one tick only; inCover is set again by the wall check later in this
        // method.
        showBeacon  = false;
        isBeacon    = false;
        inCover     = false;
        if (openMouth>0) openMouth--;

        // Dead or dropped players skip input and walls. They move and fall with only a floor test
        // at the body's center column, then return.
        if ((Died || Dropped)) {
            if (Died) {
                if ((myWorld.worldAge%6==0) && (xSpeed<-32 || xSpeed>32)) {
                    if (xSpeed>0) {
                        myCanvas.fxAdd(x + myCanvas.getRandom(16), y+myCanvas.getRandom(16)-8, 6, -1);
                    } else {
                        myCanvas.fxAdd(x + myCanvas.getRandom(16), y+myCanvas.getRandom(16)-8, 6, 1);
                    }

                }

            }
			// Vertical move first, then horizontal, both scaled by slowMoFactor like the live
			// path.
			floatY	+= (ySpeed>>myWorld.slowMoFactor);
			y		= floatY>>4;

            // Below pixel row 148, horizontal movement stops.
            if (y>148) {
                xSpeed  = 0;
            }

			floatX	+= (xSpeed>>myWorld.slowMoFactor);
			x		= floatX>>4;

            // Gravity of 16 per tick runs only while yIncrease is not 0. Once the bounces have
            // brought yIncrease to 0, the body stays at rest.
            if (ySpeed<240 && yIncrease!=0) {
            	ySpeed	+=16>>myWorld.slowMoFactor;
            }

			if (ySpeed>0) {
				int		myTx	= (x+(6))>>4;
				int		myTy	= (y+PL_HEIGHT+3)>>4;
				if (myWorld.isSolid(myTx, myTy)) {
					// Puts the feet 3 pixels into the floor tile. Each landing slows xSpeed by 16
					// toward 0 without crossing it.
					y		= ((myTy<<4)-PL_HEIGHT)+3;
					floatY	= y<<4;
					doLandSound	= true;

					if (xSpeed	>	0) {
						xSpeed	-=16>>myWorld.slowMoFactor;
						if (xSpeed	<	0) xSpeed	=0;
					} else if (xSpeed	<	0) {
						xSpeed	+=16>>myWorld.slowMoFactor;
						if (xSpeed	>	0) xSpeed	=0;
					}
                    // Bounce trace from initDie's -64: landings give ySpeed -48, -32, -16 and then
                    // 0, which also ends gravity.
                    if (Died) {
                        if (yIncrease<0) {
                            yIncrease+=16;
                        }
                        ySpeed = yIncrease;
                    }
				}
			}

            // A dropped player stays in this branch until diedCounter reaches 0, which clears
            // Dropped; Died is never cleared here.
            if (diedCounter>0) diedCounter--;
            else {
                Dropped = false;
            }

            return;
        }
        if (invincableCounter>0) {
            invincableCounter--;
        }

		// During a door transition the player does not move or act; only the alpha fade runs, and
		// then the method returns.
		if (inDoor) {
            inTank = false;
			// The fade-out goes 255, 223, … 31 and then clamps to 0, which is 8 ticks. Reaching
			// the target turns the fade around toward 255.
			if (doorAlpha>doorAlphaTarget) {
				doorAlpha	-=32;
				if (doorAlpha<=doorAlphaTarget) {
					doorAlpha           = doorAlphaTarget;
					doorAlphaTarget     = 255;
					// Both targets negative means no position to move to, so a room load is
					// requested. doorAlpha is set to 256, one above the target, so the next tick
					// enters this branch again: it clamps to 255 and requests the load again while
					// the targets stay negative.
					if (doorTargetY<0 && doorTargetX<0) {
						doorLoadRoom    = true;
						doorAlpha       = doorAlphaTarget+1;
					} else {
						// Targets are in pixels, and the sub-pixel values are rebuilt from them.
						x			= doorTargetX;
						y			= doorTargetY;
						floatX		= x<<4;
						floatY		= y<<4;
					}
				}
			} else if (doorAlpha<doorAlphaTarget) {
				// The fade-in from 0 takes 8 ticks to reach 255, and then the door state ends.
				doorAlpha	+=32;
				if (doorAlpha>=doorAlphaTarget) {
					doorAlpha	= doorAlphaTarget;
					inDoor		= false;
				}
			}
			return;
		}

        // The world's slowMoFactor is saved here and restored on the last line, so the special
        // drink only lifts slow motion for this player's tick.
        int originalSlowMoFactor = myWorld.slowMoFactor;
        // The drink ticks down once every third worldAge tick: a counter of 30 lasts about 90
        // ticks. A drink whose counter is already 0 does not expire here.
        if (hasSpecialDrink && !myWorld.isInDoor) {
            myWorld.slowMoFactor = 0;
            if (specialDrinkCounter>0) {
                if (myWorld.worldAge%3==0) {
                    specialDrinkCounter--;
                    if (specialDrinkCounter==0) {
                        hasSpecialDrink = false;
                    }
                }
            }
            if (myWorld.worldAge%2==0) {
                myCanvas.fxAdd(x, y, 23, (myDirection*id));
            }
        }


		// Movement stays blocked until noMoveCount reaches 0; init sets it to 8.
		if (noMoveCount>0) noMoveCount--;

		if (!transport && !blockPlayerMovement && noMoveCount==0) {
			// Pressing a direction first zeroes any speed the other way, then adds 8 a tick up to
			// maxSpeed, which is full speed after 8 ticks. Releasing both stops the player at
			// once.
			if (leftPressed) {
				if (xSpeed >	0) xSpeed	=	0;
				xSpeed	-=	8;
				if (xSpeed < -maxSpeed) xSpeed	= -maxSpeed;
				myDirection	= -1;
			} else if (rightPressed) {
				if (xSpeed	< 	0) xSpeed	=	0;
				xSpeed	+=	8;
				if (xSpeed > maxSpeed) xSpeed	= maxSpeed;
				myDirection	= 1;
			} else {
				xSpeed		=0;
			}

            // With this weapon the action button also counts as jump.
            if (weapon == i_GRENADES) {
                if (actionPressed) {
                    jumpPressed = true;
                }
            }

			// The jump is consumed inside the branch below. A grenade-weapon hold keeps
			// jumpReleased true, so it thrusts every tick.
			if (jumpPressed && jumpReleased) {
                inTank = false;
                if (weapon == i_GRENADES) {
                    // Each held tick lifts by 16>>slowMoFactor until ySpeed reaches -64. The four
                    // effects fire only on ticks where ammo is even.
                    if (ySpeed > -64) {
                        ySpeed   -= 16>>myWorld.slowMoFactor;
                    }
                    if (ammo%2==0) {
                        myCanvas.fxAdd(x+(12-2), y+5, 12, 0);
                        myCanvas.fxAdd(x, y+5, 12, 0);
                        myCanvas.fxAdd(x, y + 5, 13, 0);
                        myCanvas.fxAdd(x + (12-2), y + 5, 13, 0);
                    }
                    jumpReleased = true;
				} else if (onGroundCountdown>0 || onGround) {
	                jumpReleased			= false;

					// At a door, jumping starts the fade-out instead: alpha 255 toward target 0.
					if (atDoor) {
                        inTank          = false;
						inDoor			= true;
						doorAlpha		= 255;
						doorAlphaTarget	= 0;
						atDoor			= false;
					} else {
						if (ySpeed	>	24) {
		                    myCanvas.fxAdd(x + 4, y+4, 2, 0);
				        }
		    			// A jump launches with -120 sub-units a tick; gravity adds 8 a tick below.
		    			ySpeed	=-120;

		    			doJumpSound		= true;
		               onGroundCountdown	= 0;
		               onGround		= false;
					}
				}
			} else if (!jumpPressed) {
				jumpReleased = true;
			}
		}
		// atDoor holds only for the tick in which something set it before this update.
		atDoor	= false;

		// character frames
		if (myDirection > 0) {
			// A myDirection of 0 keeps the previous MirrorFrame.
			MirrorFrame = 0;
		} else {
			if (myDirection < 0) MirrorFrame = 12;
		}

		// Frame choice: rising gives 36, falling faster than 16 off an elevator gives 48, other
		// airborne states give 0, and on the ground it walks or idles.
		if (FrameStep>0) {
			FrameStep--;
		} else {
			if (ySpeed<0) {
				Frame   = 3*12;
			} else if ((ySpeed>16 && !onElevator)) {
                Frame   = 4*12; //48
            } else {

				if (!onGround) {
                    Frame = 0;
				} else {
					if (xSpeed!=0) {
						// A walk starting from a jump frame (above 24) or with a stale delay
						// restarts at Frame 12 with delay 4.
						if (FrameDelay>4 || Frame>24) {
							FrameDelay	= 4;
							Frame		= 12;
						}
						if (FrameDelay>0) {
							FrameDelay--;
						} else {
							if (Frame<24) {
                                Frame = 24;
                            } else {
            					// Each walk step shows Frame 24 for 5 ticks, then 0 or 12 picked
            					// with getRandom(8) below 4, then 24 again.
            					if (myCanvas.getRandom(8)<4) {
            						Frame	= 0;
            					} else {
            						Frame	= 12;
            					}
                            }
							FrameDelay	= 4;
						}
					} else {
						// While standing, getRandom(96) below 8 picks Frame 0, otherwise 12.
						if (myCanvas.getRandom(96) < 8) {
                            Frame	= 0;
                        } else {
                            Frame = 12;
                        }
					}
				}
			}
        }

		// Position moves with the current ySpeed before gravity changes it, so a jump's first tick
		// rises the full 120 sub-units.
		floatY	+= (ySpeed>>myWorld.slowMoFactor);
        if (onGroundCountdown>0) onGroundCountdown--;
		// Gravity: on the chute, ySpeed grows by 16 while below 32, so it ends between 32 and 47;
		// normally it grows by 8 while below 240.
		if (onChute) {
			if (ySpeed<32) {
				ySpeed	+=16;
			}
		} else if (weapon == i_GRENADES){
            if (!jumpPressed) {
                if (ySpeed<96) {
    				ySpeed	+=8;
    			}
            }
		} else {
			if (ySpeed<240) {
				ySpeed	+=8;
			}
		}

		y		= floatY>>4;

        // Trail effect on even pixel rows during the fast start of a jump, below -96, except with
        // the grenade weapon.
        if (ySpeed < -96 && y%2==0 && weapon != i_GRENADES) {
			myCanvas.fxAdd(x + 4, y+16, 1, 0);
		}

        // Falling below row 148 kills the player with a shorter 48-tick timer and no launch. y is
        // forced to 320 so the player stays below the map.
        if (y>148) {
			if (!Died) {
				initDie();
				floatY	=	y<<4;
				ySpeed	=	0;
				xSpeed	=	0;
                diedCounter = 48;
			}
			y = 320;
		}

		// Y collision
		if (ySpeed<0) {
			// Rising: the head's tile row is tested at columns x+1 and x+11 against isSolidBelow,
			// within rows 0 to 31 and columns up to 196 (4*49).
			int	myTx1	= ((x+1)>>4);
			int	myTx2	= ((x+PL_WIDTH-1)>>4);
			int	myTy	= (y)>>4;
			if (myTy>=0 && myTy<=31 && myTx1>=0 && myTx2<=4*49) {
				if (myWorld.isSolidBelow(myTx1, myTy) || myWorld.isSolidBelow(myTx2, myTy)) {
					ySpeed	=	0;
        			// Head hit: the speed is zeroed and y is set to row*16+14. For example, y 37
        			// is row 2 and becomes 46.
        			y		= ((myTy<<4)+PL_HEIGHT)+2;
        			floatY	= y<<4;
        		} else {
					if (!onElevator) {
                        onGround	= false;
                        if (ySpeed < 96) {
                            ySpeed += yIncrease;
                        }
					}
				}
            } else if (myTx2>4*49) {
                // Past column 196, the player is put on its row and treated as standing.
                y       = ((myTy<<4)+PL_HEIGHT)+1;
                floatY  = (y<<4);
                setOnGround();
                ySpeed	=	0;
            } else {
				if (!onElevator) {
					onGround	= false;
					if (ySpeed < 96) {
						ySpeed += yIncrease;
					}
				}
			}

		} else {
			// falling down
			int	myTx1	= ((x+1)>>4);
			int	myTx2	= ((x+PL_WIDTH-1)>>4);
			// Falling: the feet tile is (y+12)>>4, tested at the same two columns, but only in
			// rows 0 to 10.
			int	myTy	= (y+PL_HEIGHT)>>4;
			if (myTy>=0 && myTy<11 && myTx1>=0 && myTx1<4*49) {
				if (myWorld.isSolid(myTx1, myTy) || myWorld.isSolid(myTx2, myTy)) {
					// Landing sets yIncrease to 8, so later airborne ticks add 8 extra each tick
					// on top of gravity while ySpeed is below 96.
					yIncrease	= 8;
					// Snaps the feet to the tile's top: y 22 gives feet 34 in row 2, so y becomes
					// 32-12 = 20.
					y		= (myTy<<4)-PL_HEIGHT;
					floatY	= y<<4;
                    setOnGround();
                    ySpeed	=	0;
				} else {
					// On an elevator, nothing here clears onGround; elsewhere, leaving the floor
					// clears it and adds yIncrease.
					if (!onElevator) {
						onGround	= false;
						if (ySpeed < 96) {
							ySpeed += yIncrease;
						}
					}
				}
			} else {
				if (!onElevator) {
					onGround	= false;
					if (ySpeed < 96) {
						ySpeed += yIncrease;
					}
				}
			}
		}


				// X-collision
		floatX	+= (xSpeed>>myWorld.slowMoFactor);

		// map bounds
		x		= floatX>>4;
		// World limits are pixels 0 to 3120, and hitting either one stops horizontal speed.
		if (x<0) {
			x			= 0;
			floatX		= x<<4;
			xSpeed		= 0;
		}
		if (x>=3120) {
			x			= 3120;
			floatX		= x<<4;
			xSpeed		= 0;
		}
		// With the camera in view, x is first held at or right of lockScreen. Then exactly one of
		// these bounds applies, in order: the visible window's left edge plus 12, its right edge
		// minus 12, the lockScreen window's right edge, and the softLock window's right edge.
		if (myWorld.CameraIsView) {
			// lock Screen bounds
            if (x<myWorld.lockScreen) {
                x		= myWorld.lockScreen;
                floatX  = x<<4;
                xSpeed  = 0;
            }
            if (x < myWorld.worldOffset+(PL_WIDTH)) {
                x		= myWorld.worldOffset+(PL_WIDTH);
                floatX  = x<<4;
                xSpeed  = 0;
            } else if (x > myWorld.worldOffset+displayW-(PL_WIDTH)) {
                // For example, worldOffset 100 and displayW 240 give a right limit of 328.
                x		= myWorld.worldOffset+displayW-(PL_WIDTH);
                floatX  = x<<4;
                xSpeed  = 0;
            } else if (myWorld.lockScreen>=0 && x>(myWorld.lockScreen+displayW-(PL_WIDTH)))	{
				// A lockScreen of 0 or more also caps x at lockScreen+displayW-12.
				x		= myWorld.lockScreen+displayW-(PL_WIDTH);
				floatX  = x<<4;
				xSpeed  = 0;
        	} else if (myWorld.softLock > 0 && x>(myWorld.softLock+displayW-(PL_WIDTH))) {
        		// softLock is applied only when it is positive.
        		x		= myWorld.softLock+displayW-(PL_WIDTH);
        		floatX  = x<<4;
        		xSpeed  = 0;
        	}

		}

		// Wall test rows are 2 pixels inside the top and bottom of the 12-pixel body. Only the
		// side the player faces is tested.
		int		myTy	= (y+2)>>4;
		int		myTy2	= (y+PL_HEIGHT-2)>>4;
		int		myTx1;
		if (myDirection<0) {
			// check wall left
			myTx1	= x>>4;
			// Left wall: x is pushed to the right edge of the tile column at x>>4. For example, x
			// 50 gives column 3 and becomes 64.
			if (myWorld.isSolidBelow(myTx1, myTy) || myWorld.isSolidBelow(myTx1, myTy2)) {
				x			= (myTx1<<4)+16;
				xSpeed		= 0;
				floatX		= x<<4;
                // Pushing into a wall whose tile above the upper test row is free puts the player
                // in cover for this tick.
                if (leftPressed) {
                    if (!myWorld.isSolidBelow(myTx1, myTy-1)) {
                        inCover = true;
                    }
                }
			}
		} else if (myDirection>0) {
			// check wall right
			myTx1	= (x+PL_WIDTH)>>4;
			// Right wall: the column is (x+12)>>4, and x is put 12 pixels left of it. For example,
			// x 38 gives column 3 and becomes 36.
			if (myWorld.isSolidBelow(myTx1, myTy) || myWorld.isSolidBelow(myTx1, myTy2)) {
				x			= (myTx1<<4)-PL_WIDTH;
				xSpeed		= 0;
				floatX		= x<<4;
                // The same cover rule as the left side, while right is held.
                if (rightPressed) {
                    if (!myWorld.isSolidBelow(myTx1, myTy-1)) {
                        inCover = true;
                    }
                }
			}
		}

		// actions
		if (actionDelay>0) {
            // A cooldown of 64 lasts 4 ticks at slowMoFactor 0 and 8 at factor 1.
            actionDelay -= (16>>myWorld.slowMoFactor);
		} else {
			// && binds tighter than ||, so a grenade-weapon player who is airborne and off the
			// chute fires on every cooldown without pressing and without an ammo check. At 4 ammo
			// a shot, 128 ammo lasts 32 drops before the fall back to the flamethrower. A manual
			// shot consumes actionPressed.
			if (ammo>0 && actionPressed || (weapon == i_GRENADES && !onGround && !onChute)) {
				actionPressed 	= false;
                ++actionBlocked;
                shoot(myWorld);
			}
		}

		// onElevator and blockPlayerMovement hold for one tick only and must be set again before
		// the next update.
		onElevator		= false;
        blockPlayerMovement = false;

        // Undoes the special drink's change to slowMoFactor. No return comes after it was changed,
        // so this line always runs.
        myWorld.slowMoFactor = originalSlowMoFactor;

	}
    /**
     * Marks the player as standing and sets the two-tick jump grace. The landing sound and dust
     * play only when the player arrives from the air, not on an elevator, with ySpeed above 24.
     * Any landing ends the chute.
     */
    public void setOnGround() {
        if (!onGround && !onElevator && ySpeed>24) {
            doLandSound = true;
            myCanvas.fxAdd(x + 4, y+4, 2, 0);
        }
        onChute     = false;
        onGround    = true;
        onGroundCountdown = 2;
    }

    /**
     * Scratch rectangles shared by every Player and reused for each draw call in Paint.
     */
    static Rect  dest = new Rect();
    static Rect	 src = new Rect();
    /**
     * Draws the player on its own, calling begin and end on the batch, so it must be called
     * outside any other begin and end pair. Screen positions subtract the world offsets. Every
     * draw passes flipY true, so texture rows are drawn flipped vertically.
     */
    public void Paint(Texture mySprite, TileMap myWorld, SpriteBatch batch) {

        // In the last 16 ticks of the death timer, the body shows only on ticks where
        // diedCounter%4 is 2 or 3. This return comes before batch.begin, so begin and end stay
        // paired.
        if (Died) {
            if (diedCounter<(48/3)) {
                if (diedCounter%4<2) {
                    return;
                }
            }
        }

        batch.begin();
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);

		// During invincibility the body is drawn only when invincableCounter%4 is below 2, which
		// makes it blink; begin and end still run.
		if (invincableCounter%4<2) {

            // In a tank the body is drawn 19 pixels higher at full alpha, with the overlay at
            // texture 73,24 always shown and no weapon, armor or chute drawn.
            if (inTank) {

                int px = x - myWorld.worldOffset;
                int py = y - myWorld.worldOffsetY - 19;

                dest.set(px, py, px+12, py+12);
                src.set(Frame+0, MirrorFrame+0, Frame+(12-0), MirrorFrame+(12-0));
                batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);

                if (myDirection<0) {
                    dest.set(px+(5-3), py+6, px+(11-3), py+6+2);
                } else {
                    dest.set(px+(5-1), py+6, px+(11-1), py+6+2);
                }
                // 6x2 cell, moved 2 pixels further left when facing left.
                src.set(73,24,73+6, 24+2);
                batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);


            } else {

                int px = x - myWorld.worldOffset;
                int py = y - myWorld.worldOffsetY;
                // The door fade works through the batch alpha: doorAlpha 128 draws the body at
                // about half opacity.
                batch.setColor(1.0F, 1.0F, 1.0F, doorAlpha/255.0F);

                dest.set(px, py, px+12, py+12);
                    src.set(Frame+0, MirrorFrame+0, Frame+(12-0), MirrorFrame+(12-0));
                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);

                    // This overlay is drawn only while openMouth is positive, which is the 8 ticks
                    // after a shot.
                    if (openMouth>0) {
                        if (myDirection<0) {
                            dest.set(px+(5-3), py+6, px+(11-3), py+6+2);
                        } else {
                            dest.set(px+(5-1), py+6, px+(11-1), py+6+2);
                        }
                        src.set(73,24,73+6, 24+2);
                        batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                    }

                    // Armor and weapon are drawn only while alive; the chute below is drawn even
                    // when dead.
                    if (!Died) {

                        if (hasArmor) {
                            if (myDirection>0) {
                                dest.set(px, py+6, px+(12-1), py+12);
                                src.set(12*3+1,53,12*4, 59);
                                batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);

                            } else {
                                dest.set(px+1, py+6, px+12, py+12);
                                src.set(12*4,53,12*5-1, 59);
                                batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                            }
                        }

                        // Frame 24 moves the weapon down one pixel. This is not undone, so the
                        // chute below also draws one pixel lower.
                        if (Frame==24) py++;

                        switch (weapon) {
                            case i_FLAMETHROWER:

                                if (myDirection<0) {
                                    // Weapons sit 8 pixels down at the hand, or 2 pixels up when
                                    // in cover. Each offset is undone after the draw, so px and py
                                    // return to the body origin.
                                    if (inCover) {
                                        py-=2;
                                    } else {
                                        py+=8;
                                    }

                                    dest.set(px, py, px+9, py+3);
                                    src.set(12*1-3,24,12*1+6, 27);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    if (inCover) {
                                        py+=2;
                                    } else {
                                        py-=8;
                                    }
                                } else {
                                    // Facing right, the gun is moved 3 pixels right and uses the
                                    // other texture cell.
                                    px+=3;
                                    if (inCover) {
                                        py-=2;
                                    } else {
                                        py+=8;
                                    }
                                    dest.set(px, py, px+9, py+3);
                                    src.set(12*0,24,12*1-3, 27);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    px-=3;
                                    if (inCover) {
                                        py+=2;
                                    } else {
                                        py-=8;
                                    }
                                }

                            break;
                            case i_ELECTRO:
                                if (myDirection<0) {
                                    if (inCover) {
                                        py-=2;
                                    } else {
                                        py+=8;
                                    }

                                    dest.set(px, py, px+10, py+4);
                                    src.set(12*4,24,12*5-2, 28);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    if (inCover) {
                                        py+=2;
                                    } else {
                                        py-=8;
                                    }
                                } else {
                                    px+=2;
                                    if (inCover) {
                                        py-=2;
                                    } else {
                                        py+=8;
                                    }
                                    dest.set(px, py, px+10, py+4);
                                    src.set(12*3+1,24,12*4-1, 28);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    px-=2;
                                    if (inCover) {
                                        py+=2;
                                    } else {
                                        py-=8;
                                    }
                                }
                                break;
                            case i_JETPACK:
                        if (myDirection<0) {
                            if (inCover) {
                                py-=2;
                            } else {
                                py+=6;
                            }

                            dest.set(px, py, px+11, py+6);
                            src.set(12*4,28,12*5-1, 34);
                            batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                            if (inCover) {
                                py+=2;
                            } else {
                                py-=6;
                            }
                        } else {
                            px++;
                            if (inCover) {
                                py-=2;
                            } else {
                                py+=6;
                            }
                            dest.set(px, py, px+11, py+6);
                            src.set(12*3+1,28,12*4, 34);
                            batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                            px--;
                            if (inCover) {
                                py+=2;
                            } else {
                                py-=6;
                            }
                        }

                        break;
                            case i_GRENADES:

                                if (myDirection<0) {
                                    px+=9;
                                    py+=6;
                                    dest.set(px, py, px+7, py+7);
                                    src.set(12*5+6,24,12*6+1, 31);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    px-=9;
                                    py-=6;
                                } else {
                        		    px-=3;
                                    py+=6;
                                    dest.set(px, py, px+7, py+7);
                                    src.set(12*4+11,24,12*5+6, 31);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    px+=3;
                                    py-=6;

                                }
                            break;
                            case i_DOUBLEGUN:
                                if (myDirection<0) {
                                    px+=3;
                                    py+=3;
                                    dest.set(px, py, px+8, py+8);
                                    src.set(12*3+9,3*12-2,12*4+5, 3*12+6);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    px-=3;
                                    py-=3;
                                } else {
                                    px+=1;
                                    py+=3;
                                    dest.set(px, py, px+8, py+8);
                                    src.set(12*3+1,3*12-2,12*3+9, 3*12+5);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    px-=1;
                                    py-=3;
                                }
                        		break;
                        		case i_CHICKENGUN:
                                    if (myDirection<0) {
                                        if (inCover) {
                                            py-=2;
                                        } else {
                                            py+=7;
                                        }

                                        px+=1;
                                        dest.set(px, py, px+10, py+4);
                                        src.set(12*3+11,3*12+5,12*4+9, 3*12+9);
                                        batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                        px-=1;
                                        if (inCover) {
                                            py+=2;
                                        } else {
                                            py-=7;
                                        }
                                    } else {
                                        if (inCover) {
                                            py-=2;
                                        } else {
                                            py+=7;
                                        }

                                        px+=1;
                                        dest.set(px, py, px+10, py+4);
                                        src.set(12*3+1,3*12+5,12*3+11, 3*12+9);
                                        batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                        px-=1;
                                        if (inCover) {
                                            py+=2;
                                        } else {
                                            py-=7;
                                        }
                                    }
                             break;
                             case i_ITEMS:

                                if (myDirection>0) {
                                    if (inCover) {
                                        py-=2;
                                    } else {
                                        py+=8;
                                    }
                                    dest.set(px+12, py, px+12+5, py+3);
                                    src.set(0,24,5, 27);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    dest.set(px-2, py, px-2+5, py+3);
                                    src.set(13,24,18, 27);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);

                                    if (inCover) {
                                        py+=2;
                                    } else {
                                        py-=8;
                                    }
                                } else {
                                    if (inCover) {
                                        py-=2;
                                    } else {
                                        py+=8;
                                    }
                                    dest.set(px+10, py, px+10+5, py+3);
                                    src.set(0,24,5, 27);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    dest.set(px-2, py, px-2+5, py+3);
                                    src.set(13,24,18, 27);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);

                                    if (inCover) {
                                        py+=2;
                                    } else {
                                        py-=8;
                                    }
                                }

                        		break;
                                case i_TANK:
                    			if (myDirection<0) {
                                    if (inCover) {
                                        py-=2;
                                    } else {
                                        py+=7;
                                    }

                                    px+=1;
                                    dest.set(px, py, px+11, py+6);
                                    src.set(12*5+5,34,12*6+4, 40);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    px-=1;
                                    if (inCover) {
                                        py+=2;
                                    } else {
                                        py-=7;
                                    }

                    			} else {
                                    if (inCover) {
                                        py-=2;
                                    } else {
                                        py+=7;
                                    }

                                    px+=1;
                                    dest.set(px, py, px+11, py+6);
                                    src.set(12*4+6,34,12*5+5, 40);
                                    batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                                    px-=1;
                                    if (inCover) {
                                        py+=2;
                                    } else {
                                        py-=7;
                                    }

                    			}
                            break;
                        }

                    }

                    // The chute is drawn as a 37x32 cell, 13 pixels left of and 30 pixels above
                    // the body.
                    if (onChute) {
                        TextureRegion region;

                        px -= (12+1);
                        py -= 30;
                        dest.set(px, py, px+(36+1), py+32);
                        src.set(0*12,(27),(36+1)+0*12, 27+32);
                        // While moving, the chute tilts by -(xSpeed>>3) degrees about a point
                        // 19,32 from the cell corner, for example -8 at xSpeed 64. A new
                        // TextureRegion is built on each such frame.
                        if (xSpeed!=0) {
                            region = new TextureRegion(mySprite, src.left, src.top, src.width, src.height);
                            region.flip(false, true);
                            batch.draw(region, dest.left, dest.top, 19, 32, dest.width, dest.height, 1.0f,1.0f,-(xSpeed>>3));
                            region  = null;
                        } else {
                            batch.draw(mySprite, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
                        }
                    }
                }

		}
        // Always paired with the begin above, since the early return came before it.
        batch.end();

	}
}
