/*
 * Holds one projectile or short-lived hazard as a mutable record: bullets, lasers, rockets,
 * flames, explosions and drifting particles. init takes a type id and a subtype and sets size,
 * speed, sprite frame, energy and lifetime for that type; update then advances it one step per
 * call. Motion is kept in fixed point with 16 sub-units per pixel, and most types shift their
 * speeds right by the world's slowMoFactor, while tile tests work in 16-pixel cells through
 * TileMap. update checks overlap with the two Player objects for shots not owned by a player and
 * calls collideCheck for tile hits; monster contact goes through collidesWith and hitMonster. All
 * of these share the died flag as their result.
 */
package com.galsaria.gunslugs;

public class Bullets {
    /**
     * Type ids stored in myType. init and update both switch on them, and a type with no update
     * branch gets no movement there.
     */
    public static final int bBULLET = 1;
    public static final int bTRILASER = 2;
    public static final int bROCKET = 3;
    public static final int bEXPLOSION = 4;
    public static final int bDROPPER = 5;
    public static final int bSWITCH = 6;
    public static final int bFLAME = 7;
    public static final int bBOSSSPIKE = 8;
    public static final int bELECTRO = 9;
    public static final int bBIGFLAME = 10;
    public static final int bTRIPLEFLAME = 11;
    public static final int bTRIPLEFLAMEMINI = 12;
    public static final int bTRILASERSMALL = 13;
    public static final int bMEGAWORM = 14;
    public static final int bBIGFLAMESKULL = 15;
    public static final int bRAINDROP = 16;
    public static final int bBUILDINGDESTROY = 17;
    public static final int bSTEAM = 18;
    public static final int bEGGS = 19;

    /**
     * Owner ids kept in bOwner. update tests the players only for owners above OWNER_PLAYER2, so
     * monster and OWNER_ANYONE shots can hurt players. collidesWith lets only OWNER_ANYONE and
     * player-owned shots hit monsters, plus any shot hitting a crate.
     */
    public static final int OWNER_PLAYER = 0;
    public static final int OWNER_PLAYER2 = 1;
    public static final int OWNER_MONSTER = 2;
    public static final int OWNER_ANYONE = 3;

    // general variables
    int myType;
    int subType;
    /**
     * Per-type phase. bBOSSSPIKE uses 0 rising, 1 active and 2 retracting; bEGGS uses 0 moving and
     * 1 resting; bBIGFLAME uses 0 flying, 1 landed and 2 dropping straight down.
     */
    int aiState;
    /**
     * Lifetime or phase timer. Most types decrement it once per update and die when it is already
     * zero, so a start value of n gives n+1 updates. The flames subtract 16 >> slowMoFactor
     * instead, and bELECTRO spends it on hits in hitMonster.
     */
    int aiCountDown;
    /**
     * init sets it to 4 and update counts it down. While it is nonzero, collideCheck skips tile
     * hits for a shot whose owning player is in cover.
     */
    int coverCountdown;
    /**
     * Holds one of the OWNER_ constants. init also compares it with the literals 2 and 1, which
     * equal OWNER_MONSTER and OWNER_PLAYER2.
     */
    int bOwner;
    boolean died;
    int energy;

    // physics
    int floatX;
    /**
     * floatX and floatY hold the position in sixteenths of a pixel, and x and y are these values
     * shifted right by 4. This lets movement below one pixel per update build up over several
     * updates. Any code that snaps x or y directly must rewrite the float from the pixel value, or
     * the next step undoes the snap.
     */
    int floatY;

    /**
     * Pixel position of the top-left corner of the hitbox, in world coordinates. It is compared
     * with TileMap.worldOffset, and >> 4 turns it into a tile column or row.
     */
    int x;
    int y;

    /**
     * Speeds are in sixteenths of a pixel per update, before the slowMoFactor shift. For example,
     * 96 moves 6 pixels per update at factor 0 and 3 pixels at factor 1.
     */
    int xSpeed;
    int ySpeed;
    /**
     * ySpeedInc is the step of the vertical weave for bTRIPLEFLAME and the shrinking bounce speed
     * for bROCKET. xSpeedInc is the sway step for bRAINDROP subtype 1.
     */
    int ySpeedInc;
    int xSpeedInc;
    boolean doMoveSound;

    // hitbox
    int w;
    /**
     * w and h are the hitbox size in pixels. They are also used for tile probes and for snapping
     * onto a tile top. Rockets and droppers rewrite them each update to match the current frame,
     * while explosions and boss spikes grow or shrink them.
     */
    int h;

    // graphics
    int xOffset;
    /**
     * xOffset and yOffset locate the current frame inside sprite sheet SpriteSet. Animated types
     * step xOffset, and several of them die once it passes a limit.
     */
    int yOffset;
    int animDelay;
    int SpriteSet;
    boolean visible;
    /**
     * Draw opacity from 0 to 255. bSTEAM fades it and dies when it reaches zero.
     */
    int alpha;
    int killCount;

    /**
     * Starts true and is cleared by init. update, collideCheck and the hit methods never set it,
     * so ending a shot only raises died.
     */
    boolean deleted = true;

    /**
     * Resets the shared fields to defaults, then applies the settings for sType. sSubType carries
     * a direction sign, a variant or a frame index, depending on the type. It is stored in subType
     * unless a case rewrites it. Fields the chosen case does not touch keep whatever they held
     * before, including ySpeedInc, xSpeedInc, aiState, aiCountDown, animDelay, w and h. The float
     * position is derived after the switch, so a case only needs to adjust x and y.
     */
    public final void init(final int sOwner, int sx, int sy, int sType, int sSubType) {
        this.deleted = false;
        this.died = false;
        this.SpriteSet = 4;
        this.bOwner = sOwner;
        this.x = sx;
        this.y = sy;

        this.xSpeed = 0;
        this.ySpeed = 0;
        this.energy = 1;
        this.myType = sType;
        this.subType = sSubType;

        this.visible = true;
        this.alpha = 255;

        this.coverCountdown = 4;

        this.killCount = 0;
        this.doMoveSound = false;

        switch (myType) {
            // A 48 by 48 box moving left at 224, which is 14 pixels per update at factor 0. With
            // aiCountDown 32 it lasts 33 updates, and neither a player hit nor hitMonster ends it
            // early.
            case bMEGAWORM:
                this.w = 48;
                this.h = 48;
                this.xOffset = 0;
                this.yOffset = 64;
                this.xSpeed = -224;
                this.ySpeed = 0;
                this.SpriteSet = 4;
                this.energy = 80;
                this.aiCountDown = 32;
                break;
            // The sign of sSubType picks the direction. For example, -3 gives xSpeed -96, subType
            // 3 and the left-facing frame at xOffset 6. It lives 33 updates unless it hits
            // something first.
            case bBULLET:
                this.aiCountDown = 32;
                this.w = 6;
                this.h = 4;
                if (sSubType < 0) {
                    this.xSpeed = -96;
                    this.subType = -sSubType;
                    this.xOffset = 6;
                } else {
                    this.xSpeed = 96;
                    this.xOffset = 0;
                }

                this.yOffset = 0;
                // Monster-owned bullets use a second frame pair and energy 2. The test reads
                // sSubType because subType has already been made positive above.
                if (bOwner == 2) {
                    this.energy = 2;
                    if (sSubType < 0) {
                        this.xOffset = 96;
                    } else {
                        this.xOffset = 102;
                    }
                } else {
                    this.energy = 1;
                }
                this.SpriteSet = 4;
                break;
            // By default the shot arcs down-left with xSpeed -64 and ySpeed 128, and lives 81
            // updates. sSubType -99 selects the bouncing variant, with subType 1 and energy 12,
            // which update revives after each tile hit. Values of ±2 launch flatter, with ySpeed
            // 64, at 164 in the sign's direction. Every variant except -99 ends with subType 0.
            case bTRILASER:
                this.w = 10;
                this.h = 10;
                this.xSpeed = -64;
                this.ySpeed = 128;
                this.xOffset = 0;
                this.yOffset = 4;
                if (bOwner == 2) {
                    this.energy = 48;
                } else {
                    this.energy = 16;
                }
                this.aiCountDown = 80;
                this.SpriteSet = 4;

                if (sSubType == -99) {
                    this.subType = 1;
                    this.energy = 12;
                } else {
                    if (sSubType == -2 || sSubType == 2) {
                        this.ySpeed = 64;
                        if (sSubType < 0) {
                            this.xSpeed = -164;
                        } else {
                            this.xSpeed = 164;
                        }
                        this.subType = 0;
                    } else {
                        this.subType = 0;
                    }
                }
                break;
            case bROCKET:
                if (sSubType < 0) {
                    this.xSpeed = -96;
                } else {
                    this.xSpeed = 96;
                }
                // Launches upward at 64 plus getRandom(64) and copies that negative speed into
                // ySpeedInc. Each bounce in update raises ySpeedInc by 16 and relaunches with it.
                // The box size is set in update from the current velocity.
                this.ySpeed = -(64 + myCanvas.getRandom(64));
                this.ySpeedInc = this.ySpeed;
                if (bOwner <= 1) {
                    this.energy = 3;
                } else {
                    this.energy = 8;
                }
                this.aiCountDown = 80;
                this.SpriteSet = 4;
                break;
            // The 64-pixel square is centred on the spawn point. Subtypes 1 and 2 use a 48-wide
            // box that starts at the spawn x instead. For example, a spawn at (100, 50) spans x 68
            // to 132 and y 18 to 82, while subtype 1 spans x 100 to 148. The box is invisible and
            // update shrinks it.
            case bEXPLOSION:
                this.w = 64;
                this.h = 64;
                this.y -= 32;
                this.x -= 32;
                if (sSubType == 1 || sSubType == 2) {
                    this.w = 48;
                    this.x += 32;
                }
                this.aiCountDown = 48;
                this.energy = 32;
                this.visible = false;
                break;
            // Thrown sideways at sSubType * 96 with a small downward speed. update bleeds off the
            // horizontal speed and adds gravity.
            case bDROPPER:
                this.w = 6;
                this.h = 6;
                this.xSpeed = (sSubType * 96);
                this.ySpeed = 16;
                this.aiCountDown = 80;
                this.SpriteSet = 4;
                this.energy = 4;
                break;
            // An invisible 160-pixel square centred on the spawn point. update spends energy 1 and
            // then sets died, so the square exists for two updates.
            case bSWITCH:
                this.w = 160;
                this.h = 160;
                this.x -= 80;
                this.y -= 80;
                this.aiCountDown = 48;
                this.energy = 1;
                this.visible = false;
                break;
            // Drifts at sSubType * 64 with partial alpha. Its frames advance in update from
            // xOffset 0 to 24.
            case bFLAME:
                this.w = 8;
                this.h = 7;
                this.xOffset = 0;
                this.yOffset = 25;
                this.aiCountDown = 96;
                this.xSpeed = (sSubType * 64);
                this.ySpeed = 0;
                this.SpriteSet = 4;
                this.alpha = 160;
                this.energy = 1;
                break;
            // The height of 25 is replaced by 0, so the spike starts flat and grows in update. The
            // sprite sheet comes from sSubType instead of the usual 4.
            case bBOSSSPIKE:
                this.w = 8;
                this.h = 25;
                this.xOffset = 178;
                this.yOffset = 48;
                this.h = 0;
                this.aiState = 0;
                this.SpriteSet = sSubType;
                this.energy = 8;
                break;
            case bELECTRO:
                this.w = 6;
                this.h = 6;
                // The starting frame is random, at 24 plus a multiple of 6. aiCountDown 4 is a hit
                // budget spent in hitMonster, not a timer. Player shots get energy 2, others get
                // 1.
                this.xOffset = 24 + (myCanvas.getRandom(4) * 6);
                this.yOffset = 0;
                this.xSpeed = (sSubType * 32);
                this.ySpeed = 0;
                if (bOwner <= 1) {
                    this.energy = 2;
                } else {
                    this.energy = 1;
                }
                this.aiCountDown = 4;

                this.animDelay = 32;
                break;
            case Bullets.bBIGFLAME:
                this.w = 16;
                this.h = 16;
                this.xOffset = 0;
                this.yOffset = 48;
                this.SpriteSet = 4;
                this.alpha = 200;
                this.energy = 4;
                this.aiCountDown = 16;
                this.ySpeedInc = 0;
                this.aiState = 0;
                // sSubType 999 is a flame with no sideways speed that starts in state 2 and falls
                // straight down. Otherwise xSpeed is sSubType * 16; for example, -3 gives -48, and
                // update decays it to zero.
                if (sSubType == 999) {
                    this.xSpeed = 0;
                    this.ySpeed = 0;
                    this.aiState = 2;
                } else {
                    this.xSpeed = sSubType << 4;
                    this.ySpeed = 0;
                }
                break;
            case bBIGFLAMESKULL:
                this.w = 16;
                this.h = 16;
                this.xOffset = 0;
                this.yOffset = 48;
                this.SpriteSet = 4;
                this.energy = 2;
                this.aiCountDown = 16;
                this.ySpeedInc = 0;
                this.aiState = 0;
                // ySpeed uses the absolute value, so the skull always heads downward at 45 degrees
                // in the sSubType direction. For example, -2 gives (-32, 32).
                this.xSpeed = sSubType << 4;
                this.ySpeed = Math.abs(sSubType) << 4;
                break;
            case bTRIPLEFLAME:
                this.w = 8;
                this.h = 8;
                this.xOffset = 24;
                this.yOffset = 6;
                this.aiState = 0;
                this.aiCountDown = 192;
                // Starts at sSubType * 16 sideways and -32 vertically. ySpeedInc 8 is the step
                // that makes update weave it up and down.
                this.xSpeed = (sSubType * 16);
                this.ySpeed = -32;
                this.ySpeedInc = 8;
                this.SpriteSet = 4;
                this.energy = 2;
                break;
            case bTRIPLEFLAMEMINI:
                this.w = 4;
                this.h = 4;
                this.xOffset = 32;
                this.yOffset = 6;
                this.energy = 1;
                this.SpriteSet = 4;
                this.aiCountDown = 192;

                // The sign picks direction at speed 80, and the magnitude picks the lane, mirrored
                // between the two sides. Both -1 and 1 rise at 48, ±2 fly level, and ±3 fall at
                // 48. Any other magnitude keeps the default ySpeed of 0.
                if (sSubType < 0) {
                    this.xSpeed = -80;
                    switch (sSubType) {
                        case -3:
                            this.ySpeed = 48;
                            break;
                        case -2:
                            this.ySpeed = 0;
                            break;
                        case -1:
                            this.ySpeed = -48;
                            break;
                    }
                } else {
                    this.xSpeed = 80;
                    switch (sSubType) {
                        case 1:
                            this.ySpeed = -48;
                            break;
                        case 2:
                            this.ySpeed = 0;
                            break;
                        case 3:
                            this.ySpeed = 48;
                            break;
                    }
                }
                break;
            case bTRILASERSMALL:
                this.w = 6;
                this.h = 6;
                // Subtypes 1 to 6 fire down-left, left, up-left, up-right, right and down-right,
                // and also pick frame 42 + 6 * subType. The x and y nudges move the start point
                // for each direction. A subtype outside 1 to 6 keeps speed 0.
                this.xOffset = 42 + (sSubType * 6);
                this.yOffset = 0;
                switch (sSubType) {
                    case 1:
                        this.xSpeed = -128;
                        this.ySpeed = 128;
                        this.x -= 8;
                        this.y += 4;
                        break;
                    case 2:
                        this.xSpeed = -128;
                        this.ySpeed = 0;
                        this.y -= 2;
                        break;
                    case 3:
                        this.xSpeed = -128;
                        this.ySpeed = -128;
                        this.y -= 8;
                        this.x -= 8;
                        break;
                    case 4:
                        this.xSpeed = 128;
                        this.ySpeed = -128;
                        break;
                    case 5:
                        this.xSpeed = 128;
                        this.ySpeed = 0;
                        this.y -= 2;
                        break;
                    case 6:
                        this.y += 4;
                        this.x += 8;
                        this.xSpeed = 128;
                        this.ySpeed = 128;
                        break;
                }

                this.energy = 12;
                this.aiCountDown = 80;
                this.SpriteSet = 4;
                break;
            // An invisible 48-pixel box shifted up and left by 16. update has no branch for this
            // type, so inside update only the off-screen checks can end it.
            case bBUILDINGDESTROY:
                this.w = 48;
                this.h = 48;
                this.y -= 16;
                this.x -= 16;
                aiCountDown = 12;
                energy = 32;
                this.visible = false;
                break;
            case bRAINDROP:
                // Subtype 0 is a streak of random height falling down-left. Subtype 1 is a small
                // square that sways sideways while falling. Any other value leaves the defaults
                // set at the top of init.
                switch (sSubType) {
                    case 0:
                        w = 4;
                        h = myCanvas.getRandom(4);
                        xOffset = 36;
                        yOffset = 6 + myCanvas.getRandom(8);
                        // Clips the height so yOffset + h stays within 17 pixels of the frame
                        // strip. For example, yOffset 15 with h 3 becomes h 2.
                        if ((yOffset + h) > 17) {
                            h = 17 - yOffset;
                        }
                        // sSubType is reused here as a random speed tier k. That gives xSpeed -32
                        // + 4k and ySpeed 64 + 16k; for example, k = 2 gives -24 and 96.
                        sSubType = myCanvas.getRandom(3);
                        xSpeed = (-32 + (sSubType << 2));
                        ySpeed = (64 + (sSubType << 4));
                        subType = 0;
                        break;
                    case 1:
                        this.w = 1 + myCanvas.getRandom(2);
                        this.h = this.w;
                        this.xOffset = 43;
                        this.yOffset = 3;
                        this.xSpeed = (myCanvas.getRandom(3) << 4);

                        this.ySpeed = (1 + myCanvas.getRandom(3)) << 4;
                        // The sway starts back toward the other side. A positive start gets a step
                        // of -16, and a start of zero gets +16.
                        if (this.xSpeed > 0) {
                            this.xSpeedInc = -16;
                        } else {
                            this.xSpeedInc = 16;
                        }
                        break;
                }

                break;
            case bSTEAM:
                // x is jittered by getRandom(4) - 2. Subtype 0 is a small puff rising at -32,
                // subtype 1 is a larger puff drifting left, and subtype 2 drifts left and down.
                // All of them fade in update.
                this.x += myCanvas.getRandom(4) - 2;
                switch (sSubType) {
                    case 0:
                        ySpeed = -32;
                        xOffset = 48 + (myCanvas.getRandom(6) * 6);
                        yOffset = 6;
                        w = 6;
                        h = 6;
                        break;
                    case 1:
                        xSpeed = -48;
                        xOffset = 48 + (myCanvas.getRandom(6) * 12);
                        yOffset = 18;
                        w = 12;
                        h = 12;
                        break;
                    case 2:
                        xSpeed = -48;
                        ySpeed = 32;
                        xOffset = 48 + (myCanvas.getRandom(6) * 12);
                        yOffset = 18;
                        w = 12;
                        h = 12;
                        break;
                }
                energy = 4;
                aiCountDown = 12;
                alpha = 200;
                break;
            case bEGGS:
                w = 6;
                h = 6;
                xOffset = 48 + (myCanvas.getRandom(6) * 6);
                yOffset = 12;
                energy = 3;

                xSpeed = (sSubType * 96);
                // Unary minus binds before <<, so the result is the negative of (2 + random) times
                // 32; for example, a random value of 1 gives -96. No aiCountDown is set here
                // because update sets it on landing.
                ySpeed = -(2 + (myCanvas.getRandom(3))) << 5;
                aiState = 0;
                break;
        }
        // The float position is derived after the switch, so it includes every offset a case
        // applied to x and y.
        this.floatX = (this.x << 4);
        this.floatY = (this.y << 4);
    }

    /**
     * Runs one step for this shot. The order is: test overlap with both players, kill the shot if
     * it is off-screen, apply the slow-motion override, tick coverCountdown, run the branch for
     * myType, then restore slowMoFactor. The player tests run before this step's movement, so a
     * hit uses the position left by the previous update. Collisions with monsters are handled
     * outside this method, by collidesWith and hitMonster.
     */
    public void update(final Player myPlayer, final Player myPlayer2, TileMap myWorld, int displayW) {
        boolean hitPlayer = false;
        boolean hitPlayer2 = false;
        int originalSlowMoFactor = myWorld.slowMoFactor;
        // Only non-player shots test the players, and dead, invincible or transported players are
        // skipped. The player's box is taken as x+2 to x+14 and y+2 to y+14. For example, a shot
        // at x 100 with w 6 overlaps a player whose x is from 86 to 103.
        if (bOwner > OWNER_PLAYER2) {
            if (!myPlayer.Died && (myPlayer.invincableCounter == 0) && !myPlayer.transport) {
                if (((myPlayer.x + 14) >= this.x) && ((myPlayer.x + 2) < this.x + this.w)) {
                    if (((myPlayer.y + 14) > this.y) && ((myPlayer.y + 2) < this.y + this.h)) {
                        hitPlayer = true;
                    }
                }
            }


            if (!myPlayer2.Died && (myPlayer2.invincableCounter == 0) && !myPlayer2.transport) {
                if (((myPlayer2.x + 14) >= this.x) && ((myPlayer2.x + 2) < this.x + this.w)) {
                    if (((myPlayer2.y + 14) > this.y) && ((myPlayer2.y + 2) < this.y + this.h)) {
                        hitPlayer2 = true;
                    }
                }
            }
        }

        // Kills shots outside the visible strip from worldOffset to worldOffset + displayW,
        // letting a box hang off the left edge by its own width. These returns come before
        // slowMoFactor is changed, so nothing needs restoring.
        if ((this.x < myWorld.worldOffset - this.w) || (this.x > myWorld.worldOffset + displayW)) {
            this.died = true;
            return;
        }
        // A y above 160 counts as below the playfield.
        if (this.y > 160) {
            this.died = true;
            return;
        }

        // While myPlayer has the special drink, player-owned shots run at factor 0, which is full
        // speed. The shared world value is restored at the end of update, so other objects still
        // see the original factor.
        if (myPlayer.hasSpecialDrink && bOwner <= 1) {
            myWorld.slowMoFactor = 0;
        }

        if (coverCountdown > 0) {
            coverCountdown--;
        }

        switch (this.myType) {
            // Moves, tests tiles, then adds gravity up to a falling speed of 128. The order
            // matters: the bounce below relies on collideCheck having just set died and snapped y.
            case bTRILASER:
                this.floatX += (this.xSpeed >> myWorld.slowMoFactor);
                this.floatY += (this.ySpeed >> myWorld.slowMoFactor);

                this.x = (this.floatX >> 4);
                this.y = (this.floatY >> 4);


                collideCheck(myWorld, myPlayer, myPlayer2);

                // For the bouncing variant, the tile hit is undone. The shot jumps with ySpeed -64
                // and is lifted 12 pixels so the next step starts clear of the tile it landed on.
                // floatY is resynced because y was changed directly.
                if (this.subType==1 && this.died) {
                    this.died=false;
                    this.ySpeed=-64;
                    this.y-=12;
                    this.floatY = (this.y << 4);
                }
                
                if (this.ySpeed<128) {
                    this.ySpeed+=(16>>myWorld.slowMoFactor);
                }

                // Lives 81 updates, then bursts where it is.
                if (aiCountDown > 0) {
                    aiCountDown--;
                } else {
                    died = true;
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                
                // Either player hit ends the shot with two bursts, one of them offset left by 8
                // and randomly in height.
                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                    died = true;
                }
                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                    died = true;
                }

                break;
            // A straight-line shot with no gravity, lasting 81 updates.
            case bTRILASERSMALL:
                this.floatX += (this.xSpeed >> myWorld.slowMoFactor);
                this.floatY += (this.ySpeed >> myWorld.slowMoFactor);

                this.x = (this.floatX >> 4);
                this.y = (this.floatY >> 4);

                collideCheck(myWorld, myPlayer, myPlayer2);

                if (aiCountDown > 0) {
                    aiCountDown--;
                } else {
                    died = true;
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }

                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                    died = true;
                }
                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                    died = true;
                }

                break;
            // Travels in a straight line and tests tiles each step, lasting 33 updates.
            case bBULLET:
                this.floatX += (this.xSpeed >> myWorld.slowMoFactor);
                this.floatY += (this.ySpeed >> myWorld.slowMoFactor);

                this.x = (this.floatX >> 4);
                this.y = (this.floatY >> 4);

                collideCheck(myWorld, myPlayer, myPlayer2);

                if (aiCountDown > 0) {
                    aiCountDown--;
                } else {
                    died = true;
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }

                if (xSpeed == 0) {
                    died = true;
                }

                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                    died = true;
                }
                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                    died = true;
                }

                break;
            case bELECTRO:
                // Frame timer. It drops by 16 >> slowMoFactor, so at factor 0 each frame lasts
                // three updates (32, 16, 0, then reset). The frames cycle through xOffset 24, 30,
                // 36 and 42.
                if (animDelay > 0) {
                    animDelay -= (16 >> myWorld.slowMoFactor);
                } else {
                    animDelay = 32;
                    xOffset += 6;
                    if (xOffset > 42) {
                        xOffset = 24;
                    }
                    if (ySpeed < 64) {
                        ySpeed += (16 >> myWorld.slowMoFactor);
                    }
                }

                // Horizontal speed grows by 8 until its size reaches 120. For example, a start of
                // 32 gets there after 11 updates. A zero speed stays zero.
                if (xSpeed > 0) {
                    if (xSpeed < 120) {
                        this.xSpeed += 8;
                    }
                } else if (xSpeed < 0) {
                    if (xSpeed > -120) {
                        this.xSpeed -= 8;
                    }
                }
                this.floatX += (this.xSpeed >> myWorld.slowMoFactor);
                this.x = (this.floatX >> 4);

                // Probes the tile at the horizontal centre and the top row with isSolid, without
                // calling collideCheck.
                int tx = (this.x + (this.w >> 1)) >> 4;
                int ty = this.y >> 4;

                if (myWorld.isSolid(tx, ty)) {
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    this.died = true;
                }
                // A player hit does not set died, so this shot keeps going.
                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                break;
            case bDROPPER:
                // Friction of 8 per update takes the horizontal speed to exactly zero without
                // overshoot. For example, 96 stops after 12 updates. Gravity adds 8 per update up
                // to 96.
                if (xSpeed > 0) {
                    xSpeed -= 8;
                    if (xSpeed < 0) {
                        xSpeed = 0;
                    }
                } else if (xSpeed < 0) {
                    xSpeed += 8;
                    if (xSpeed > 0) {
                        xSpeed = 0;
                    }
                }

                if (ySpeed < 96) {
                    ySpeed += 8;
                }
                floatX += (this.xSpeed >> myWorld.slowMoFactor);
                floatY += (this.ySpeed >> myWorld.slowMoFactor);
                this.x = (this.floatX >> 4);
                this.y = (this.floatY >> 4);

                collideCheck(myWorld, myPlayer, myPlayer2);

                // Leaves a trail effect on every eighth world tick.
                if (myWorld.worldAge % 8 == 0) {
                    myCanvas.fxAdd(this.x, this.y, 12, 0);
                }

                // The frame and box follow the horizontal speed. They are chosen after
                // collideCheck, so this step's tile test used the previous box.
                if (xSpeed < -16) {
                    xOffset = 12;
                    yOffset = 6;
                    w = 6;
                    h = 6;
                } else if (xSpeed > 16) {
                    xOffset = 18;
                    yOffset = 6;
                    w = 6;
                    h = 6;
                } else {
                    xOffset = 16;
                    yOffset = 12;
                    w = 4;
                    h = 6;
                }

                if (aiCountDown > 0) {
                    aiCountDown--;
                } else {
                    died = true;
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }



                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                    died = true;
                }
                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                    died = true;
                }

                break;
            case bRAINDROP:
                // Raindrops move by their raw speeds, ignoring slowMoFactor. Touching a player
                // removes the drop without calling die.
                switch (subType) {
                    case 0:
                        floatX += this.xSpeed;
                        floatY += this.ySpeed;

                        this.x = (this.floatX >> 4);
                        this.y = (this.floatY >> 4);

                        collideCheck(myWorld, myPlayer, myPlayer2);

                        if (hitPlayer || hitPlayer2) {
                            died = true;
                        }
                        break;
                    case 1:
                        floatX += this.xSpeed;
                        floatY += this.ySpeed;

                        this.x = (this.floatX >> 4);
                        this.y = (this.floatY >> 4);

                        collideCheck(myWorld, myPlayer, myPlayer2);

                        if (hitPlayer || hitPlayer2) {
                            died = true;
                        }
                        // xSpeed changes by xSpeedInc each update, and the step reverses once
                        // xSpeed passes ±32. For example, 32 with step -16 runs 16, 0, -16, -32,
                        // -48 and then climbs back toward 48.
                        this.xSpeed += this.xSpeedInc;
                        if (this.xSpeed > 32) {
                            this.xSpeedInc = -16;
                        } else if (this.xSpeed < -32) {
                            this.xSpeedInc = 16;
                        }
                }
                break;
            case bTRIPLEFLAMEMINI:
                // Straight flight with tile tests. The life of 192 drops by 16 per update at
                // factor 0, so the shot lasts 12 updates.
                this.floatX += (this.xSpeed >> myWorld.slowMoFactor);
                this.floatY += (this.ySpeed >> myWorld.slowMoFactor);

                this.x = (this.floatX >> 4);
                this.y = (this.floatY >> 4);

                collideCheck(myWorld, myPlayer, myPlayer2);

                aiCountDown -= (16 >> myWorld.slowMoFactor);
                if (aiCountDown <= 0) {
                    this.died = true;
                    this.aiState = 700;
                }

                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                break;
            case bBIGFLAME:
                // Horizontal speed decays by 16 >> slowMoFactor toward zero. Gravity of 16 per
                // update, capped at 96, applies only while the flame is flying or dropping.
                if (xSpeed < 0) {
                    this.xSpeed += (16 >> myWorld.slowMoFactor);
                }
                if (xSpeed > 0) {
                    this.xSpeed -= (16 >> myWorld.slowMoFactor);
                }

                if (this.aiState == 0 || this.aiState == 2) {
                    this.ySpeed += 16;
                    if (this.ySpeed > 96) {
                        this.ySpeed = 96;
                    }
                    this.floatY += (this.ySpeed >> myWorld.slowMoFactor);
                }
                this.floatX += (this.xSpeed >> myWorld.slowMoFactor);

                this.x = (this.floatX >> 4);
                this.y = (this.floatY >> 4);

                // The foot probe reads the tile under the box's horizontal centre at its bottom
                // edge.
                tx = (this.x + 8) >> 4;
                ty = (this.y + this.h) >> 4;

                // In state 0, reaching a solid tile snaps the bottom of the box onto the top of
                // that tile and stops all motion. For example, y 30 with h 16 probes row 2 and
                // becomes y 16. State 1 re-enters this block every update and stays put. State 2
                // falls at 32 until a tile lies below, then lands as state 1.
                if (this.aiState > 0 || myWorld.isSolid(tx, ty)) {
                    if (aiState < 2) {
                        this.y = (ty << 4) - this.h;
                        this.floatY = (this.y << 4);
                        this.aiState = 1;
                        this.ySpeed = 0;
                        this.xSpeed = 0;
                    } else {
                        this.ySpeed = 32;
                        if (myWorld.isSolid(tx, ty)) {

                            this.y = (ty << 4) - this.h;
                            this.floatY = (this.y << 4);
                            this.aiState = 1;
                            this.ySpeed = 0;
                        }
                    }

                    // The frames only run once the flame has landed or is dropping. Each frame
                    // lasts two updates at factor 0, and the flame dies when xOffset passes 96,
                    // which is the seventh advance from 0.
                    if (animDelay > 0) {
                        animDelay -= (16 >> myWorld.slowMoFactor);
                    } else {
                        animDelay = 16;
                        xOffset += 16;
                        if (xOffset > 96) {
                            died = true;
                        }
                    }
                }


                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                break;
            case bBIGFLAMESKULL:
                this.floatY += (this.ySpeed >> myWorld.slowMoFactor);
                this.floatX += (this.xSpeed >> myWorld.slowMoFactor);

                this.x = (this.floatX >> 4);
                this.y = (this.floatY >> 4);

                tx = (this.x + 8) >> 4;
                ty = (this.y + this.h) >> 4;

                // A fixed line at y 88 serves as the floor instead of a tile test. Once there, the
                // skull burns through the same frames as bBIGFLAME and dies after them.
                if (this.y >= 88) {
                    this.y = 88;
                    this.floatY = (this.y << 4);

                    if (animDelay > 0) {
                        animDelay -= (16 >> myWorld.slowMoFactor);
                    } else {
                        animDelay = 16;
                        xOffset += 16;
                        if (xOffset > 96) {
                            died = true;
                        }
                    }
                }
                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                break;
            case bTRIPLEFLAME:
                // Horizontal speed grows by 8 until its size reaches 96.
                if (this.xSpeed < 0 && this.xSpeed > -96) {
                    this.xSpeed -= 8;
                } else if (this.xSpeed > 0 && this.xSpeed < 96) {
                    this.xSpeed += 8;
                }

                floatX += (this.xSpeed >> myWorld.slowMoFactor);
                floatY += (this.ySpeed >> myWorld.slowMoFactor);
                this.x = (this.floatX >> 4);
                this.y = (this.floatY >> 4);

                // Vertical speed weaves: the step flips once ySpeed passes ±16. Starting from -32
                // with step 8, it runs -24, -16, -8, 0, 8, 16, 24 and then turns back. Like the
                // mini flame, it lasts 12 updates at factor 0.
                this.ySpeed += this.ySpeedInc;
                if (this.ySpeed > 16) {
                    this.ySpeedInc = -8;
                } else if (this.ySpeed < -16) {
                    this.ySpeedInc = 8;
                }

                collideCheck(myWorld, myPlayer, myPlayer2);

                aiCountDown -= (16 >> myWorld.slowMoFactor);
                if (aiCountDown <= 0) {
                    this.died = true;
                    this.aiState = 700;
                }

                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                break;
            case bMEGAWORM:
                // Moves only horizontally and never tests tiles. It keeps going after hurting a
                // player.
                this.floatX += (this.xSpeed >> myWorld.slowMoFactor);
                this.x = (this.floatX >> 4);

                if (aiCountDown > 0) {
                    aiCountDown--;
                } else {
                    died = true;
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }

                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                }

                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                }

                break;
            case bFLAME:
                // Frame clock. The first change comes on the seventh update at factor 0, as 96
                // counts down by 16. Later changes come every fifth update, since the clock resets
                // to 64. Each change advances the frame by 8, adds 8 to a negative xSpeed or
                // subtracts 8 from any other, and lifts the flame by 16 once past frame 16. The
                // fourth change moves the frame past 24 and ends it.
                if (this.aiCountDown > 0) {
                    this.aiCountDown -= (16 >> myWorld.slowMoFactor);
                } else {
                    this.xOffset += 8;
                    if (this.xOffset > 24) {
                        this.died = true;
                    }
                    this.aiCountDown = 64;
                    if (this.xOffset > 16) {
                        this.ySpeed -= 16;
                    }

                    if (this.xSpeed < 0) {
                        this.xSpeed += 8;
                    } else {
                        this.xSpeed -= 8;
                    }
                }

                floatX += (this.xSpeed >> myWorld.slowMoFactor);
                floatY += (this.ySpeed >> myWorld.slowMoFactor);
                this.x = (this.floatX >> 4);
                this.y = (this.floatY >> 4);

                collideCheck(myWorld, myPlayer, myPlayer2);

                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }
                break;
            case bROCKET:
                // Ballistic flight with gravity up to 128. It leaves a trail every update, bounces
                // on tiles a limited number of times, and lasts at most 81 updates.
                this.floatX += (this.xSpeed >> myWorld.slowMoFactor);
                this.floatY += (this.ySpeed >> myWorld.slowMoFactor);
                if (this.ySpeed < 128) {
                    this.ySpeed += (16 >> myWorld.slowMoFactor);
                }

                this.x = (this.floatX >> 4);
                this.y = (this.floatY >> 4);

                collideCheck(myWorld, myPlayer, myPlayer2);

                // A tile hit turns into a bounce, with ySpeedInc rising by 16 each time and the
                // rocket lifted 12 pixels. For example, a launch at -80 bounces at -64, -48, -32
                // and -16, and dies on the fifth contact when the speed reaches 0. These deaths
                // set energy to 999.
                if (died) {
                    this.doMoveSound=true;
                    this.died=false;
                    this.ySpeedInc+=16;
                    if (this.ySpeedInc > 0) {
                        this.ySpeedInc = 0;
                    }
                    this.ySpeed = this.ySpeedInc;
                    this.y -= 12;
                    this.floatY = (this.y << 4);

                    if (energy == 0 || xSpeed == 0 || this.ySpeedInc == 0) {
                        this.died = true;
                        this.energy = 999;
                    }
                    // Before bouncing along, the rocket checks the tile one column ahead in its
                    // direction of travel with isSolidBullet. If that tile is solid, the rocket
                    // dies there.
                    if (this.xSpeed < 0) {
                        tx = (this.x + (this.w >> 1)) >> 4;
                        ty = this.y >> 4;
                        if (myWorld.isSolidBullet(tx-1, ty)) {
                            this.died = true;
                            this.energy = 999;
                        }
                    } else {
                        if (this.xSpeed > 0) {
                            tx = (this.x + (this.w >> 1)) >> 4;
                            ty = this.y >> 4;
                            if (myWorld.isSolidBullet(tx+1, ty)) {
                                this.died = true;
                                this.energy = 999;
                            }
                        }

                    }
                }

                myCanvas.fxAdd(this.x, this.y, 12, 0);

                // The frame and box are picked from the velocity. Rising faster than 8, falling
                // faster than 8, or level picks the row, and a horizontal speed beyond ±16 picks a
                // left or right frame.
                if (this.ySpeed < -8) {
                    if (this.xSpeed < -16) {
                        this.xOffset = 12;
                        this.yOffset = 0;
                        this.w = 6;
                        this.h = 6;
                    } else if (this.xSpeed > 16) {
                        this.xOffset = 18;
                        this.yOffset = 0;
                        this.w = 6;
                        this.h = 6;
                    } else {
                        this.xOffset = 12;
                        this.yOffset = 12;
                        this.w = 4;
                        this.h = 6;
                    }
                } else if (this.ySpeed > 8) {
                    if (this.xSpeed < -16) {
                        this.xOffset = 12;
                        this.yOffset = 6;
                        this.w = 6;
                        this.h = 6;
                    } else if (this.xSpeed > 16) {
                        this.xOffset = 18;
                        this.yOffset = 6;
                        this.w = 6;
                        this.h = 6;
                    } else {
                        this.xOffset = 16;
                        this.yOffset = 12;
                        this.w = 4;
                        this.h = 6;
                    }
                } else {
                    if (this.xSpeed < 0) {
                        this.xOffset = 6;
                        this.yOffset = 0;
                        this.w = 6;
                        this.h = 4;
                    } else {
                        this.xOffset = 0;
                        this.yOffset = 0;
                        this.w = 6;
                        this.h = 4;
                    }
                }


                if (this.aiCountDown > 0) {
                    this.aiCountDown--;
                } else {
                    this.died = true;
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                }

                if (bOwner > OWNER_PLAYER2) {

                    if (hitPlayer) {
                        myPlayer.die(this);
                        myCanvas.fxAdd(this.x, this.y, 4, 0);
                        myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                        this.died = true;
                    }
                    if (hitPlayer2) {
                        myPlayer2.die(this);
                        myCanvas.fxAdd(this.x, this.y, 4, 0);
                        myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                        this.died = true;
                    }
                }
                break;
            case bEXPLOSION:
                // Hurts overlapping players on every update without ending. Subtypes 0 and 1
                // scatter one effect at a random point inside the box: effect 3 while w is above
                // 40, effect 16 after that.
                if (hitPlayer) {
                    myPlayer.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                }
                if (hitPlayer2) {
                    myPlayer2.die(this);
                    myCanvas.fxAdd(this.x, this.y, 4, 0);
                    myCanvas.fxAdd(this.x - 8, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                }
                if (this.subType == 0 || this.subType == 1) {
                    if (w > 40){
                        myCanvas.fxAdd(this.x + myCanvas.getRandom(w), this.y + myCanvas.getRandom(h), 3, 0);
                    } else {
                        if (w > 20) {
                            myCanvas.fxAdd(this.x + myCanvas.getRandom(w), this.y + myCanvas.getRandom(h), 16, 0);
                        } else {
                            myCanvas.fxAdd(this.x + myCanvas.getRandom(w), this.y + myCanvas.getRandom(h), 16, 0);
                        }
                    }
                }

                // Shrinks by 4 while staying centred. A width of 64 dies after 16 updates and a
                // width of 48 after 12.
                this.w -= 4;
                this.x += 2;
                this.h -= 4;
                this.y += 2;
                if (w <= 0) {
                    this.died = true;
                }

                break;
            case bSWITCH:
                // Spends energy 1 on the first update and sets died on the second.
                if (this.energy > 0) {
                    this.energy--;
                } else {
                    this.died = true;
                }

                break;
            case bBOSSSPIKE:
                // State 0 grows the spike by 5 per update and raises y by the same amount, so its
                // bottom stays fixed, reaching 25 after five updates. State 1 hurts players for
                // five updates, as aiCountDown runs 4 down to 0 before the switch to state 2.
                // State 2 shrinks the spike back and dies at zero height.
                switch (this.aiState) {
                    case 0:
                        if (this.h < 25) {
                            this.h += 5;
                            this.y -= 5;
                        } else {
                            this.aiState = 1;
                            this.aiCountDown = 4;
                        }
                        break;
                    case 1:
                        if (hitPlayer) {
                            myPlayer.die(this);
                            myCanvas.fxAdd(this.x, this.y, 4, 0);
                        }
                        if (hitPlayer2) {
                            myPlayer2.die(this);
                            myCanvas.fxAdd(this.x, this.y, 4, 0);
                        }

                        if (this.aiCountDown > 0) {
                            this.aiCountDown--;
                        } else {
                            this.aiState = 2;
                        }
                        break;
                    case 2:
                        if (this.h > 0) {
                            this.h -= 5;
                            this.y += 5;
                        } else {
                            this.died = true;
                        }
                        break;
                }
                break;
            case bEGGS:
                switch (this.aiState) {
                    // State 0 applies gravity up to 48, moves vertically and tests the tile below
                    // or above, then moves horizontally and tests the wall ahead. Any contact
                    // switches to state 1. The raw position steps ignore slowMoFactor, though the
                    // gravity step does not.
                    case 0:
                        if (this.ySpeed < 48) {
                            this.ySpeed += (16 >> myWorld.slowMoFactor);
                        }
                        floatY += this.ySpeed;
                        this.y = (this.floatY >> 4);

                        tx = (this.x + 3) >> 4;
                        if (this.ySpeed > 0) {
                            ty = (this.y + 6) >> 4;
                            // Landing puts the egg just onto the tile row it reached. For example,
                            // y 40 probes row 2 at y + 6 and becomes y 27.
                            if (myWorld.isSolid(tx, ty)) {
                                this.aiState = 1;
                                this.y = (ty << 4) - 5;
                                this.floatY = (this.y << 4);
                            }
                        } else {
                            ty = this.y >> 4;
                            if (myWorld.isSolid(tx, ty)) {
                                this.aiState = 1;
                                this.y = (ty << 4) + 15;
                                this.floatY = (this.y << 4);
                            }
                        }

                        // The frame rolls forward from 48 to 78 in steps of 6 when moving right,
                        // and backward when moving left or standing still.
                        if (xSpeed > 0) {
                            xOffset += 6;
                            if (xOffset > 78) {
                                xOffset = 48;
                            }
                        } else {
                            xOffset -= 6;
                            if (xOffset < 48) {
                                xOffset = 78;
                            }
                        }

                        this.floatX += this.xSpeed;
                        this.x = (this.floatX >> 4);

                        // The wall probe uses the middle row of the 6-pixel box, at the front
                        // edge: x + 6 when moving right, x otherwise.
                        ty = (this.y + 3) >> 4;
                        if (this.xSpeed > 0) {
                            tx = (this.x + 6) >> 4;
                            if (myWorld.isSolid(tx, ty)) {
                                this.aiState = 1;
                                this.x = (tx << 4) - 5;
                                this.floatX = (this.x << 4);
                            }
                        } else {
                            tx = (this.x) >> 4;
                            if (myWorld.isSolid(tx, ty)) {
                                this.aiState = 1;
                                this.x = (tx << 4) + 15;
                                this.floatX = (this.x << 4);
                            }
                        }

                        // Entering the rest state starts a 256-update timer, and each new landing
                        // resets it.
                        if (this.aiState == 1) {
                            this.died = false;
                            this.aiState = 1;
                            this.aiCountDown = 256;
                        }
                        break;
                    case 1:
                        // When the tile under the egg is not solid, it goes back to state 0 and
                        // falls. This can happen after a wall snap in mid-air. The rest timer
                        // still ticks on that update, and an egg that stays put dies after 257
                        // updates.
                        tx = this.x>>4;
                        ty = (this.y+2)>>4;
                        if (!myWorld.isSolid(tx, ty+1)) {
                            this.aiState=0;
                        }
                        if (this.aiCountDown>0) {
                            this.aiCountDown--;
                        } else {
                            died=true;
                            myCanvas.fxAdd(this.x, this.y, 4, 0);
                        }
                        break;
                }
                break;
            case bSTEAM:
                // Subtype 0 fades by 4 plus a random amount each update. The others fade by
                // exactly 4, so an alpha of 200 lasts 50 updates. A rising puff eases from -32 to
                // -8 in steps of 2. Steam uses raw speeds and hurts players without ending.
                if (this.subType == 0) {
                    alpha -= (4 + myCanvas.getRandom(12));
                } else {
                    alpha -= 4;
                }
                if (alpha <= 0) {
                    alpha = 0;
                    died = true;
                }
                this.floatX += this.xSpeed;
                this.x = (this.floatX >> 4);
                this.floatY += this.ySpeed;
                if (this.ySpeed < -8) {
                    this.ySpeed += 2;
                }
                this.y = (this.floatY >> 4);
            if (hitPlayer) {
                myPlayer.die(this);
            }
            if (hitPlayer2) {
                myPlayer2.die(this);
            }
            break;
        }

        // Restores the shared factor after any player-shot override.
        myWorld.slowMoFactor = originalSlowMoFactor;
    }

    /**
     * Tile collision for the types that call it. A y outside 0 to 176 clears died and skips the
     * tile test, while an x left of the map or past its right edge kills the shot. The probe reads
     * the tile at the box's horizontal centre on its top row using isSolidBullet. A hit sets died
     * and snaps the box so its bottom sits on the top of that tile row. For example, y 37 with h 4
     * becomes y 28.
     */
    public final void collideCheck(TileMap myWorld, final Player myPlayer, final Player myPlayer2) {
        if (this.y < 0 || this.y > 176) {
            died = false;
            return;
        }
        // MAPWIDTH is in tiles, so it is multiplied by 16 to get pixels.
        if (this.x > TileMap.MAPWIDTH * 16) {
            died = true;
            return;
        }
        if (this.x < 0) {
            died = true;
            return;
        }

        // While the owning player is in cover, the shot ignores tiles until update has counted
        // coverCountdown down from 4 to 0.
        if (bOwner == OWNER_PLAYER && myPlayer.inCover && coverCountdown != 0) {
            return;
        }
        if (bOwner == OWNER_PLAYER2 && myPlayer2.inCover && coverCountdown != 0) {
            return;
        }
        int tx = (this.x + (this.w >> 1)) >> 4;
        int ty = this.y >> 4;

        if (myWorld.isSolidBullet(tx, ty)) {
            // Raindrops end silently. Every other type spawns impact effects.
            if (this.myType != bRAINDROP) {
                myCanvas.fxAdd(this.x, this.y, 4, 0);
                if (this.xSpeed < 0) {
                    myCanvas.fxAdd(this.x, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                } else {
                    myCanvas.fxAdd(this.x, this.y + myCanvas.getRandom(16) - 8, 3, 0);
                }
            }
            this.died = true;
            this.y = (ty << 4) - this.h;
            this.floatY = (this.y << 4);
        }
    }

    /**
     * Decides whether touching myMonster ends this shot. Eggs pass through crates untouched.
     * bELECTRO survives hits while its budget stays above zero: from 4 it survives three hits and
     * dies on the fourth. bMEGAWORM never dies here.
     */
    public final void hitMonster(Monster myMonster) {
        if (this.myType == bEGGS && myMonster.myType == Monster.mCRATE) {
            return;
        }

        this.died = true;
        if (this.myType == bELECTRO) {
            this.aiCountDown--;
            if (this.aiCountDown > 0) {
                this.died = false;
            }
        }
        if (this.myType == bMEGAWORM) {
            this.died = false;
        }
    }

    /**
     * Owner gate: monster-owned shots can only touch crates. Boss6, worm and chicken monsters
     * count as hit at any position once the gate passes. For other monsters, the boxes must
     * overlap with edges inclusive. For example, a shot at x 100 with w 6 touches a monster whose
     * x is 106.
     */
    public final boolean collidesWith(Monster myMonster) {
        if (bOwner == OWNER_ANYONE || bOwner <= OWNER_PLAYER2 || myMonster.myType == Monster.mCRATE) {
            boolean collide = false;
            int cw = this.x + this.w;
            int ch = this.y + this.h;
            if (myMonster.myType == Monster.mBOSS6 || myMonster.myType == Monster.mWORM) {
                return true;
            } else {
                if (myMonster.myType == Monster.mCHICKEN) {
                    return true;
                } else {
                    if (myMonster.x <= cw && myMonster.x + myMonster.w >= this.x) {
                        if (myMonster.y <= ch && myMonster.y + myMonster.h >= this.y) {
                            collide = true;
                        }
                    }
                }
            }
            return collide;
        } else {
            return false;
        }
    }
}
