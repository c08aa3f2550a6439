/*
 * Holds the state of one short-lived animated sprite that can fade out, fall under gravity, sway,
 * or play a fixed frame sequence, with the kind chosen by the fType codes below. init must run
 * first. It resets the shared fields, applies the branch for the given type and SubType, and then
 * multiplies position, speeds and animSpeed by 16 so they become fixed point. Each later update
 * call runs a timer pass, which counts animDelay down and steps animFrame, and then a per-type
 * motion and fading pass. Either pass can set died. Time advances by 16 >> slowMoFactor of the
 * TileMap passed in, and that TileMap also answers the solid-tile checks.
 */
package com.galsaria.gunslugs;

public class FX {
    /**
     * Codes passed to init as aType and stored in fType; each one selects its own branch in init
     * and, where present, in both passes of update.
     */
    public static final int fTWIRL = 1;
    public static final int fTWIRLLAND = 2;
    public static final int fBIGEXPLODE = 3;
    public static final int fSMALLEXPLODE = 4;
    public static final int fRATAT = 5;
    public static final int fPARTICLE = 6;
    public static final int fGUN = 7;
    public static final int fSIGNAL = 8;
    public static final int fCHECKPOINT = 9;        // checkpoint indicator
    public static final int fSHELL = 10;
    public static final int fZING = 11;
    public static final int fSMOKETRAIL = 12;
    public static final int fFIREBULB = 13;        // bulb on weapon
    public static final int fHUGEEXPLODE = 14;
    public static final int fENERGYORB = 15;
    public static final int fCIRCLEEXPLODE = 16;
    public static final int fDEBRI = 17;
    public static final int fENTRY = 18;        // short animation on entering gamespace
    public static final int fCOIN = 19;            // coins! ding ding!
    public static final int fMUSIC = 20;        // funny note-decoration
    public static final int fPLUME = 21;
    public static final int fVANISH = 22;        // weapons/items being "sucked dry"
    public static final int fPLAYERECHO = 23;    // previous players positions, color alpha'd
    public static final int fHELP = 24;            // to display how-to-screens in bosses
    /**
     * Zeroed for fCHECKPOINT; for fDEBRI SubType 7 they hold the random offset added alike to
     * animFrame/aOffset and to x/y.
     */
    public int tx, ty;
    /**
     * Position in 1/16 units; moving types add their speed here and derive x and y with >> 4, so
     * fractional speeds accumulate instead of being dropped.
     */
    public int floatX, floatY;
    /**
     * Whole-unit position, recomputed from floatX/floatY by moving types; fHELP instead sets y
     * directly and copies it back into floatY.
     */
    public int x, y;
    /**
     * Speeds in 1/16 units per update once init has shifted them; a branch value of ySpeed = -8
     * becomes -128 after init.
     */
    public int xSpeed, ySpeed;
    /**
     * Size of the sprite region; for fTWIRL, fBIGEXPLODE and fHUGEEXPLODE animFrameA equals w, so
     * each animation step moves animFrame by one width.
     */
    public int w, h;
    /**
     * Timer in 1/16 units: update subtracts 16 >> slowMoFactor and on reaching zero or below
     * reloads animSpeed and steps the frame. Types that rewrite it to 999 or 99 every update never
     * reach zero, so they never time out this way.
     */
    public int animDelay;
    /**
     * Given in each init branch as a count of updates at normal speed, then multiplied by 16; for
     * types with no frame threshold of their own it is also their lifetime, because an expiry
     * sends them to the default branch that sets died.
     */
    public int animSpeed;
    public int animFrame;
    /**
     * Added to animFrame on every timer expiry; 0 keeps the frame still and the negative value of
     * fCIRCLEEXPLODE runs the sequence backward.
     */
    public int animFrameA;
    /**
     * Paired with animFrame; fENERGYORB and fENTRY advance this field instead of animFrame, and it
     * also marks their end.
     */
    public int aOffset;
    /**
     * Set by update once the effect has finished; init clears it.
     */
    public boolean died;
    /**
     * Per-update change applied to a speed by fENERGYORB, fMUSIC and the fDEBRI circus branch to
     * make motion sway; init sets these only for types that use them, so other types keep earlier
     * values.
     */
    public int xIncrease, yIncrease;
    /**
     * aiState is a step counter read only by fSIGNAL; aiCountDown is a wait in updates read by
     * fRATAT, fVANISH and fSIGNAL.
     */
    public int aiState;
    public int aiCountDown;
    /**
     * Set per type to 0, 1, 2 or 3 with 1 as the default; this class only stores it.
     */
    public int renderPass;
    public int spriteSet;
    /**
     * SubType picks a variant within a type, and several fDEBRI variants overwrite it during init
     * so update runs a shared branch; rotation is changed in steps of 16 and wrapped by 360.
     */
    public int fType, SubType, rotation;
    /**
     * Starts at 255 unless a branch lowers it; most fading types end when it reaches zero.
     */
    public int alpha;
    public boolean visible;
    /**
     * Starts true and is cleared by init; update never sets it.
     */
    boolean deleted = true;

    /**
     * Fields that a branch does not assign keep whatever an earlier init of this object left, so
     * an unmatched SubType in fPLUME, fRATAT, fCHECKPOINT or fZING leaves w, h, animFrame and
     * aOffset unchanged.
     */
    public void init(int ax, int ay, int aType, int aSubType) {
        // Defaults that any branch below may override; zero speeds keep types that do not set them
        // in place.
        deleted = false;
        spriteSet = 1;
        x = ax;
        y = ay;
        fType = aType;
        SubType = aSubType;

        ySpeed = 0;
        xSpeed = 0;
        animSpeed = 2;
        animFrameA = 0;

        alpha = 255;
        rotation = 0;

        visible = true;
        renderPass = 1;

        switch (fType) {
            case fTWIRL:
                w = 8;
                h = 8;
                animFrame = 0;
                aOffset = 0;
                animFrameA = 8;
                animSpeed = 2;
                break;

            case fHELP:
                w = 32;
                h = 16;
                animFrame = 101;
                aOffset = 16;
                animSpeed = 64;
                break;

            case fTWIRLLAND:
                w = 8;
                h = 8;
                animFrame = 0;
                aOffset = 16;
                animFrameA = 8;
                animSpeed = 1;
                break;

            case fBIGEXPLODE:
                w = 16;
                h = 16;
                animFrame = 0;
                // aOffset gets a random multiple of 16 above 24 and alpha is lowered by a random
                // multiple of 16, so explosions vary in look and in how long their fade lasts.
                aOffset = 24 + (myCanvas.getRandom(3) << 4);
                animFrameA = 16;
                animSpeed = 2;
                alpha = 255 - (myCanvas.getRandom(5) << 4);
                break;

            case fHUGEEXPLODE:
                w = 32;
                h = 32;
                animFrame = 0;
                aOffset = 144;
                animFrameA = 32;
                animSpeed = 2;
                // Only a small random even amount is taken off alpha here, so huge explosions
                // start close to full opacity.
                alpha = 255 - (myCanvas.getRandom(4) << 1);
                break;

            case fCIRCLEEXPLODE:
                w = 16;
                h = 16;
                animFrame = 48;
                aOffset = 24;
                alpha = 255;
                // Runs backward from 48 through 32, 16 and 0 to -16, which ends it on the fourth
                // step, after 8 updates at normal speed.
                animFrameA = -16;
                animSpeed = 2;
                alpha = 255 - (myCanvas.getRandom(4) << 4);
                renderPass = 2;
                break;

            case fSMALLEXPLODE:
                w = 8;
                h = 8;
                animFrame = 40;
                // SubType scales aOffset in steps of 8, equal to h, so SubType 2 gives 16.
                aOffset = (SubType * 8);
                animFrameA = 8;
                alpha = 255;
                animSpeed = 1;
                break;

            case fPARTICLE:
                w = 2;
                h = 2;
                animFrame = 72 + (myCanvas.getRandom(4) << 1);
                aOffset = 2;
                ySpeed = -myCanvas.getRandom(8);
                // The sign of SubType picks how the sideways speed is drawn: positive uses
                // getRandom(4), negative its negation, and zero uses getRandom(8) - 4.
                if (SubType > 0) {
                    xSpeed = myCanvas.getRandom(4);
                } else if (SubType < 0) {
                    xSpeed = -myCanvas.getRandom(4);
                } else {
                    xSpeed = myCanvas.getRandom(8) - 4;
                }
                animSpeed = 96;
                break;

            case fGUN:
                w = 8;
                h = 16;
                animFrame = 72;
                aOffset = 5;
                xSpeed = myCanvas.getRandom(8) - 4;
                ySpeed = -(2 + myCanvas.getRandom(4));
                animSpeed = 16;
                break;

            case fSHELL:
                // A random draw picks one of two shapes, 4x2 or 2x4.
                if (myCanvas.getRandom(24) < 12) {
                    w = 4;
                    h = 2;
                    animFrame = 80;
                    aOffset = 0;
                } else {
                    w = 2;
                    h = 4;
                    animFrame = 84;
                    aOffset = 0;
                }
                ySpeed = -myCanvas.getRandom(8);
                // SubType multiplies the random speed, so its sign sets the direction and SubType
                // 0 leaves x unchanged while gravity pulls the shell down.
                xSpeed = (SubType) * myCanvas.getRandom(4);
                animSpeed = 48;
                break;

            case fSMOKETRAIL:
                w = 8;
                h = 8;
                animFrame = 86 + (myCanvas.getRandom(2) * 8);
                aOffset = 0;
                animSpeed = 8;
                animFrameA = 0;
                // The start x is jittered by getRandom(8) - 4; only SubType -1 or 1 drifts up at 2
                // units per update and sideways in the SubType direction, while any other SubType
                // fades in place.
                x += myCanvas.getRandom(8) - 4;
                if (SubType == -1 || SubType == 1) {
                    ySpeed = -2;
                    xSpeed = SubType * myCanvas.getRandom(4);
                }
                break;

            case fVANISH:
                w = 1;
                h = 12;
                // The caller passes the frame in through SubType; aiCountDown 0 lets the rise
                // start on the first update.
                animFrame = SubType;
                aOffset = 11;
                ySpeed = -myCanvas.getRandom(8);
                aiCountDown = 0;
                animSpeed = 999;
                spriteSet = 28;
                break;

            case fENTRY:
                w = 14;
                h = 9;
                animFrame = 135;
                aOffset = 0;
                animSpeed = 2;
                ySpeed = -1;
                renderPass = 1;
                break;

            case fCOIN:
                w = 8;
                h = 8;
                animFrame = 12;
                animFrameA = 8;
                aOffset = 16;
                animSpeed = 2;
                renderPass = 2;
                ySpeed = -2;
                spriteSet = 3;
                break;
            case fPLAYERECHO:
                w = 12;
                h = 12;
                // A negative SubType uses aOffset 12, equal to h, otherwise 0; a magnitude of 1
                // selects spriteSet 0 and anything else spriteSet 14.
                if (SubType < 0) {
                    aOffset = 12;
                } else {
                    aOffset = 0;
                }
                animFrame = 0;
                renderPass = 1;
                alpha = 255;
                animSpeed = 999;
                if (SubType == -1 || SubType == 1) {
                    spriteSet = 0;
                } else {
                    spriteSet = 14;
                }
                break;
            case fMUSIC:
                w = 5;
                h = 7;
                animFrame = 96 + (myCanvas.getRandom(2) * 5);
                aOffset = 8;
                // A random draw starts the note either falling with yIncrease -8 or rising with
                // +8, so update bends each path back into a wave.
                if (myCanvas.getRandom(8) < 4) {
                    ySpeed = 3;
                    yIncrease = -8;
                } else {
                    ySpeed = -3;
                    yIncrease = 8;
                }
                xSpeed = -4;
                alpha = 228;
                animSpeed = 999;
                renderPass = 1;
                break;
            case fENERGYORB:
                w = 24;
                h = 8;
                animFrame = 111;
                // Shifting by 3 makes aOffset start at a random multiple of 8.
                aOffset = (myCanvas.getRandom(2) << 3);
                animSpeed = 5;
                xSpeed = (myCanvas.getRandom(4) - 2);
                ySpeed = -2;
                // A draw of 0 becomes -1, so xIncrease is never 0 here; the later shift by 4 turns
                // -1 into -16.
                xIncrease = myCanvas.getRandom(2);
                if (xIncrease == 0) {
                    xIncrease = -1;
                }
                animFrameA = 8;
                alpha = 255;
                xIncrease = xIncrease << 4;
                renderPass = 2;
                break;

            case fPLUME:
                // Each SubType picks a region and start frame; all variants then share the same
                // upward launch and timer.
                switch (SubType) {
                    case 15:
                        w = 11;
                        h = 7;
                        animFrame = 172;
                        aOffset = 144 + 14;
                        break;
                    case 10:
                        w = 11;
                        h = 7;
                        animFrame = 160;
                        aOffset = 144 + 14;
                        break;
                    case 55:
                        w = 22;
                        h = 14;
                        animFrame = 183;
                        aOffset = 144;
                        break;
                    case 25:
                        w = 22;
                        h = 14;
                        animFrame = 160;
                        aOffset = 144;
                        break;
                    case 100:
                        w = 32;
                        h = 14;
                        animFrame = 206;
                        aOffset = 144;
                        break;
                    case 200:
                        w = 32;
                        h = 14;
                        animFrame = 206;
                        aOffset = 144 + 15;
                        break;
                }
                // After scaling this is -128; update slows it by 8 per update, so the plume rises
                // for 16 updates and then holds still until its 24-update timer expires.
                ySpeed = -8;
                animSpeed = 24;
                animFrameA = 0;
                break;


            case fRATAT:
                // aiCountDown is the number of updates held at full alpha before fading starts: 24
                // by default, 4 for SubTypes 0, 1 and 2.
                animSpeed = 16;
                aiCountDown = 24;
                // Each SubType chooses a w by 7 or w by 14 region through animFrame and aOffset;
                // animFrameA stays 0, so the frame never steps.
                switch (SubType) {
                    case 0:
                        w = 29;
                        h = 8;
                        aOffset = 8;
                        animFrame = 0;
                        aiCountDown = 4;
                        break;

                    case 1:
                        w = 21;
                        h = 7;
                        aOffset = 24;
                        animFrame = 80;
                        aiCountDown = 4;
                        break;

                    case 2:
                        w = 13;
                        h = 7;
                        aOffset = 8;
                        animFrame = 30;
                        aiCountDown = 4;
                        break;

                    case 10:
                        w = 21;
                        h = 7;
                        aOffset = 135;
                        animFrame = 135;
                        break;
                    case 11:
                        w = 47;
                        h = 7;
                        aOffset = 135;
                        animFrame = 156;
                        break;
                    case 12:
                        w = 43;
                        h = 7;
                        aOffset = 135;
                        animFrame = 203;
                        break;
                    case 13:
                        w = 36;
                        h = 7;
                        aOffset = 176;
                        animFrame = 116;
                        break;
                    case 14:
                        w = 61;
                        h = 7;
                        aOffset = 183;
                        animFrame = 116;
                        break;

                    case 15:
                        w = 71;
                        h = 7;
                        aOffset = 190;
                        animFrame = 0;
                        break;
                    case 16:
                        w = 69;
                        h = 7;
                        aOffset = 190;
                        animFrame = 73;
                        break;
                    case 17:
                        w = 71;
                        h = 7;
                        aOffset = 190;
                        animFrame = 163;
                        break;
                    case 18:
                        w = 57;
                        h = 7;
                        aOffset = 197;
                        animFrame = 0;
                        break;
                    case 19:
                        w = 17;
                        h = 7;
                        aOffset = 197;
                        animFrame = 58;
                        break;
                    case 20:
                        w = 27;
                        h = 7;
                        aOffset = 197;
                        animFrame = 96;
                        break;
                    case 21:
                        w = 19;
                        h = 7;
                        aOffset = 197;
                        animFrame = 76;
                        break;
                    case 22:
                        w = 80;
                        h = 7;
                        aOffset = 197;
                        animFrame = 125;
                        break;
                    case 23:
                        w = 15;
                        h = 7;
                        aOffset = 204;
                        animFrame = 0;
                        break;
                    case 24:
                        w = 23;
                        h = 7;
                        aOffset = 204;
                        animFrame = 16;
                        break;
                    case 25:
                        w = 62;
                        h = 7;
                        aOffset = 204;
                        animFrame = 40;
                        break;
                    case 26:
                        w = 51;
                        h = 7;
                        aOffset = 204;
                        animFrame = 103;
                        break;
                    case 27:
                        w = 57;
                        h = 7;
                        aOffset = 211;
                        animFrame = 0;
                        break;
                    case 28:
                        w = 52;
                        h = 7;
                        aOffset = 211;
                        animFrame = 58;
                        break;
                    case 29:
                        w = 79;
                        h = 7;
                        aOffset = 65;
                        animFrame = 149;
                        break;

                    case 30:
                        w = 41;
                        h = 7;
                        aOffset = 281;
                        animFrame = 0;
                        break;
                    case 31:
                        w = 61;
                        h = 7;
                        aOffset = 281;
                        animFrame = 42;
                        break;
                    case 32:
                        w = 39;
                        h = 7;
                        aOffset = 281;
                        animFrame = 104;
                        break;
                    case 33:
                        w = 51;
                        h = 7;
                        aOffset = 281;
                        animFrame = 144;
                        break;

                    case 34:
                        w = 77;
                        h = 7;
                        aOffset = 176;
                        animFrame = 155;
                        break;
                    case 35:
                        w = 39;
                        h = 7;
                        aOffset = 288;
                        animFrame = 0;
                        break;
                    case 36:
                        w = 71;
                        h = 7;
                        aOffset = 288;
                        animFrame = 40;
                        break;

                    case 5:
                        w = 87;
                        h = 7;
                        aOffset = 15;
                        animFrame = 149;
                        break;
                    case 6:
                        w = 77;
                        h = 14;
                        aOffset = 22;
                        animFrame = 149;
                        break;
                    case 3:
                        w = 61;
                        h = 7;
                        aOffset = 72;
                        animFrame = 0;
                        break;
                    case 4:
                        w = 87;
                        h = 14;
                        aOffset = 0;
                        animFrame = 149;
                        break;

                }
                break;

            case fCHECKPOINT:
                switch (SubType) {
                    case 1:
                        w = 90;
                        h = 14;
                        animFrame = 0;
                        aOffset = 72;
                        break;
                    case 2:
                        w = 90;
                        h = 14;
                        animFrame = 0;
                        aOffset = 86;
                        break;
                    case 3:
                        w = 70;
                        h = 14;
                        animFrame = 0;
                        aOffset = 100;
                        break;
                    case 4:
                        w = 100;
                        h = 14;
                        animFrame = 0;
                        aOffset = 114;
                        break;
                }
                // animFrameA stays 0 from the defaults, so nothing changes on screen, and the
                // default timer branch ends the effect after 64 updates at normal speed.
                animSpeed = 64;
                renderPass = 3;
                tx = 0;
                ty = 0;
                aiCountDown = 0;
                break;

            case fZING:
                animSpeed = 99;
                ySpeed = -4;
                // SubTypes 0 and 1 pick the region; ySpeed becomes -64 after scaling.
                switch (SubType) {
                    case 0:
                        w = 32;
                        h = 14;
                        animFrame = 64;
                        aOffset = 40;
                        break;
                    case 1:
                        w = 32;
                        h = 16;
                        animFrame = 0;
                        aOffset = 128;
                        break;
                }

                break;

            case fFIREBULB:
                w = 8;
                h = 8;
                // Render pass 0 is used only here; alpha is drawn at random, and with animSpeed 2
                // the default branch ends the effect after 2 updates.
                renderPass = 0;
                animFrame = 86;
                aOffset = 8;
                animSpeed = 2;
                alpha = myCanvas.getRandom(255);
                break;

            case fDEBRI:
                // Cases 3, 4, 6 and 7 rewrite SubType to 2 and case 5 rewrites it to 3, so update
                // runs the shared branch 2 or the circus branch for them.
                switch (SubType) {
                    case 0:
                        w = 8;
                        h = 8;
                        animFrame = 64 + (myCanvas.getRandom(4) << 3);
                        aOffset = 56;
                        xSpeed = myCanvas.getRandom(8) - 4;
                        ySpeed = -myCanvas.getRandom(8);
                        // Update branch 0 never resets animDelay, so this random animSpeed is the
                        // piece's lifetime in updates, unless it hits a solid tile first.
                        animSpeed = 8 + myCanvas.getRandom(24);
                        break;

                    case 1:
                        animFrame = 78;
                        if (myCanvas.getRandom(16) < 8) {
                            w = 2;
                            h = 2;
                        } else {
                            w = 1;
                            h = 1;
                        }

                        xSpeed = 0;
                        // Falls straight down only; its lifetime is 8 updates through the timer,
                        // unless a solid tile comes first.
                        ySpeed = 1 + myCanvas.getRandom(6);
                        animSpeed = 8;
                        aiCountDown = 48 + myCanvas.getRandom(24);
                        break;

                    case 2:
                        animFrame = 185;
                        aOffset = 77;
                        w = 71;
                        h = 41;
                        spriteSet = 12;
                        xSpeed = -4;
                        ySpeed = -8;
                        animSpeed = 99;
                        // Update branch 2 holds animDelay at 999, so for this piece only the
                        // solid-tile check ends it.
                        aiCountDown = 48 + myCanvas.getRandom(24);
                        break;

                    case 3:
                        animFrame = 230;
                        aOffset = 57;
                        w = 26;
                        h = 19;
                        spriteSet = 12;
                        xSpeed = myCanvas.getRandom(8) - 4;
                        ySpeed = -8;
                        animSpeed = 99;
                        aiCountDown = 48 + myCanvas.getRandom(24);
                        SubType = 2;
                        break;

                    case 4:
                        animFrame = 0;
                        aOffset = 0;
                        w = 96;
                        h = 48;
                        spriteSet = 15;
                        xSpeed = myCanvas.getRandom(8) - 4;
                        ySpeed = -8;
                        animSpeed = 99;
                        aiCountDown = 48 + myCanvas.getRandom(24);
                        SubType = 2;
                        break;

                    case 5:
                        w = 4;
                        h = 4;
                        animFrame = 72 + (myCanvas.getRandom(3) << 3);
                        aOffset = 64;
                        animSpeed = 99;
                        xSpeed = myCanvas.getRandom(8) - 4;
                        ySpeed = -(4 + myCanvas.getRandom(4));
                        if (xSpeed > 0) {
                            xIncrease = -8;
                        } else {
                            xIncrease = 8;
                        }
                        // Selects the circus branch of update; xIncrease is set against the
                        // starting direction so the later wobble pulls back toward the centre.
                        SubType = 3;
                        break;

                    case 6:
                        animFrame = 126;
                        aOffset = 109;
                        w = 38;
                        h = 11;
                        spriteSet = 15;
                        xSpeed = myCanvas.getRandom(8) - 4;
                        ySpeed = -8;
                        animSpeed = 99;
                        aiCountDown = 48 + myCanvas.getRandom(24);
                        SubType = 2;
                        break;

                    case 7:
                        // The same random tx and ty shift both the frame offsets and the position,
                        // keeping them in step.
                        tx = myCanvas.getRandom(32);
                        ty = myCanvas.getRandom(32);
                        animFrame = 252 + tx;
                        aOffset = 109 + ty;
                        w = 10;
                        h = 10;
                        x += tx;
                        y += ty;
                        alpha = 128;
                        spriteSet = 15;
                        xSpeed = myCanvas.getRandom(8) - 4;
                        ySpeed = -8;
                        animSpeed = 99;
                        aiCountDown = 48 + myCanvas.getRandom(24);
                        SubType = 2;
                        break;
                }
                break;

            case fSIGNAL:
                w = 16;
                h = 16;
                animFrame = 64;
                aOffset = 24;
                // aiCountDown 2 delays the first aiState step; see the trace in update.
                aiState = 1;
                aiCountDown = 2;
                alpha = 255;
                animSpeed = 99;
                renderPass = 2;
                break;
        }

        // positions, speeds and animation timing are kept in 1/16 units
        floatX = x << 4;
        floatY = y << 4;
        xSpeed = xSpeed << 4;
        ySpeed = ySpeed << 4;
        // Starting animDelay at the full delay means the first timer expiry comes after animSpeed
        // updates, not on the first call.
        animSpeed = animSpeed << 4;
        animDelay = animSpeed;
        died = false;
    }

    /**
     * Call once per tick after init. At slowMoFactor 0 each call counts as 16, and at 1 it counts
     * as 8, so every timer, scaled speed and scaled fade takes twice as many calls. Changes
     * written as plain constants, such as some alpha fades and the countdowns, run at the same
     * rate per call regardless of slowMoFactor.
     */
    public void update(TileMap myWorld) {
        animDelay -= (16 >> myWorld.slowMoFactor);

        if (animDelay <= 0) {
            animDelay = animSpeed;
            // The step is applied before the per-type checks, so each threshold below is compared
            // against the new frame.
            animFrame += animFrameA;

            switch (fType) {
                case fTWIRL:
                    // Starting at 0, the frame runs 8, 16, 24, 32 and 40, so the twirl ends on the
                    // fifth step after 10 updates at normal speed, before its 16-update fade would
                    // end it.
                    if (animFrame > 32) {
                        died = true;
                    }
                    break;
                case fTWIRLLAND:
                    // animSpeed 1 makes this expire on every update, so frames 8 through 96 end it
                    // after 12 updates.
                    if (animFrame > 88) {
                        died = true;
                    }
                    break;
                case fBIGEXPLODE:
                    // Holds the last frame; the alpha fade in the second pass is what ends the
                    // explosion.
                    if (animFrame > 48) {
                        animFrame = 48;
                    }
                    break;

                case fHUGEEXPLODE:
                    if (animFrame > 128) {
                        animFrame = 128;
                    }
                    break;

                case fSMALLEXPLODE:
                    // Starting at 40, expiring every update: 48, 56, 64, then 72 ends it on the
                    // fourth update.
                    if (animFrame > 64) {
                        died = true;
                    }
                    break;

                case fCOIN:
                    // Starting at 12 and stepping every 2 updates: 20, 28, 36, then 44 ends it
                    // after 8 updates.
                    if (animFrame > 36) {
                        died = true;
                    }
                    break;

                case fENERGYORB:
                    // Undoes the animFrameA step and advances aOffset instead; from 0 it passes 48
                    // only after seven steps, or 35 updates, so at normal speed the 16-update
                    // alpha fade ends the orb first.
                    animFrame = 111;
                    aOffset += 8;
                    if (aOffset > 48) {
                        died = true;
                    }
                    break;
                case fCIRCLEEXPLODE:
                    if (animFrame < 0) {
                        died = true;
                    }
                    break;
                case fENTRY:
                    // aOffset climbs by 9, equal to h, every 2 updates; it passes 54 at 63 on the
                    // seventh step, after 14 updates.
                    animFrame = 135;
                    aOffset += 9;
                    if (aOffset > 9 * 6) {
                        died = true;
                    }
                    break;
                default:
                    // Types without a case here end on their first expiry, so animSpeed is their
                    // lifetime: fGUN 16, fSHELL 48, fPARTICLE 96 updates at normal speed, unless
                    // they end sooner or keep resetting animDelay.
                    died = true;
                    break;
            }
        }

        switch (fType) {
            case fTWIRL:
                // Scaled fade of 16 per update: 255 reaches -1 on the sixteenth update.
                alpha -= (16 >> myWorld.slowMoFactor);
                if (alpha <= 0) {
                    alpha = 0;
                    died = true;
                }
                break;

            case fHUGEEXPLODE:
            case fBIGEXPLODE:
                // 32 per update takes 255 to -1 after 8 updates at normal speed.
                alpha -= (32 >> myWorld.slowMoFactor);
                if (alpha <= 0) {
                    alpha = 0;
                    died = true;
                }
                break;

            case fSMALLEXPLODE:
                alpha -= (8 >> myWorld.slowMoFactor);
                if (alpha <= 0) {
                    alpha = 0;
                    died = true;
                }
                break;
            case fENERGYORB:
                // The sway is bounded: starting at 0 with +16, xSpeed goes to 16 and then 32,
                // which flips xIncrease to -8; it then falls through 24, 16 and so on down to -24,
                // which flips it back to +8.
                xSpeed += xIncrease;
                if (xSpeed > 16) {
                    xIncrease = -8;
                } else if (xSpeed < -16) {
                    xIncrease = 8;
                }
                floatX += (xSpeed >> myWorld.slowMoFactor);
                floatY += (ySpeed >> myWorld.slowMoFactor);
                x = floatX >> 4;
                y = floatY >> 4;
                alpha -= (16 >> myWorld.slowMoFactor);
                if (alpha < 0) {
                    died = true;
                    alpha = 0;
                }
                break;

            case fPLUME:
                // ySpeed climbs from -128 by 8 per update and is clamped at 0, so after 16 updates
                // the plume stops rising.
                floatY += (ySpeed >> myWorld.slowMoFactor);
                y = floatY >> 4;
                ySpeed += 8;
                if (ySpeed > 0) {
                    ySpeed = 0;
                }
                break;


            case fRATAT:
                // Writing 999 keeps the timer from expiring. The text is held for aiCountDown
                // updates and then fades by 16 per update, giving 24 plus 16, or 40, updates at
                // normal speed.
                animDelay = 999;
                if (aiCountDown > 0) {
                    aiCountDown -= 1;
                } else {
                    alpha -= (16 >> myWorld.slowMoFactor);
                    if (alpha <= 0) {
                        alpha = 0;
                        died = true;
                    }

                }
                break;

            // Nothing moves; the 2-update timer in the first pass ends it.
            case fFIREBULB:
                break;

            case fZING:
                // The timer is held at 999, so the 16-per-update fade is the only thing that ends
                // the effect, after 16 updates at normal speed.
                animDelay = 999;
                if (ySpeed < 0) {
                    ySpeed += (16 >> myWorld.slowMoFactor);
                } else {
                    ySpeed = 0;
                }
                alpha -= (16 >> myWorld.slowMoFactor);
                if (alpha <= 0) {
                    alpha = 0;
                    died = true;
                }
                break;

            case fSMOKETRAIL:
                // Holding animDelay at 99 disables the timer; the scaled fade ends the trail after
                // 16 updates, and it drifts only if init gave it speed.
                animDelay = 99;
                alpha -= (16 >> myWorld.slowMoFactor);
                if (alpha < 0) {
                    alpha = 0;
                    died = true;
                }
                floatX += (xSpeed >> myWorld.slowMoFactor);
                floatY += (ySpeed >> myWorld.slowMoFactor);
                x = floatX >> 4;
                y = floatY >> 4;
                break;

            case fENTRY:
                // At ySpeed -16 this rises one unit per update until the aOffset threshold ends
                // it.
                floatY += (ySpeed >> myWorld.slowMoFactor);
                y = floatY >> 4;
                break;

            case fCOIN:
                // At ySpeed -32 the coin rises two units per update until the frame threshold ends
                // it after 8 updates.
                floatY += (ySpeed >> myWorld.slowMoFactor);
                y = floatY >> 4;
                break;

            case fVANISH:
                // After the countdown the sprite rises faster by 8 per update until ySpeed reaches
                // -96. The unscaled 16-per-update fade ends it after 16 updates at any
                // slowMoFactor, and x never changes.
                animDelay = 999;
                if (aiCountDown > 0) {
                    aiCountDown -= 1;
                } else {
                    floatY += (ySpeed >> myWorld.slowMoFactor);
                    if (ySpeed > -96) {
                        ySpeed -= 8;
                    }
                    alpha -= 16;
                    if (alpha <= 0) {
                        alpha = 0;
                        died = true;
                    }
                }
                y = floatY >> 4;
                break;

            case fGUN:
                floatX += (xSpeed >> myWorld.slowMoFactor);
                floatY += (ySpeed >> myWorld.slowMoFactor);
                x = floatX >> 4;
                y = floatY >> 4;
                // Gravity adds 16 per update until ySpeed reaches 192, which is 12 units per
                // update.
                if (ySpeed < 192) {
                    ySpeed += (16 >> myWorld.slowMoFactor);
                }
                break;

            case fPARTICLE:
                floatX += (xSpeed >> myWorld.slowMoFactor);
                floatY += (ySpeed >> myWorld.slowMoFactor);
                x = floatX >> 4;
                y = floatY >> 4;
                if (ySpeed < 192) {
                    ySpeed += (16 >> myWorld.slowMoFactor);
                }
                // Shifting by 4 again turns the position into 16-unit cells. On a hit, y snaps to
                // the top of its cell, floatY is resynced, and xSpeed is halved: 48, 24, 12, 6, 3,
                // 1, 0, or -3, -2, -1, 0. ySpeed is left as it is.
                if (myWorld.isSolid(x >> 4, y >> 4)) {
                    y = ((y >> 4) << 4);
                    floatY = y << 4;
                    if (xSpeed > 1) {
                        xSpeed = xSpeed >> 1;
                    } else if (xSpeed < -1) {
                        xSpeed = xSpeed >> 1;
                    } else {
                        xSpeed = 0;
                    }
                }
                break;

            case fHELP:
                // Re-pinned every update, so y follows worldOffsetY and the panel keeps its place
                // as the world scrolls vertically.
                y = myWorld.worldOffsetY + 16;
                floatY = y << 4;
                break;

            case fSHELL:
                floatX += (xSpeed >> myWorld.slowMoFactor);
                floatY += (ySpeed >> myWorld.slowMoFactor);
                x = floatX >> 4;
                y = floatY >> 4;
                // Gravity is capped at 128. Friction of 8 moves xSpeed toward zero, and since init
                // made xSpeed a multiple of 16 it lands exactly on 0. The shell ends on entering a
                // solid cell or after its 48-update timer.
                if (ySpeed < 128) {
                    ySpeed += (16 >> myWorld.slowMoFactor);
                }
                if (xSpeed < 0) {
                    xSpeed += (8 >> myWorld.slowMoFactor);
                } else if (xSpeed > 0) {
                    xSpeed -= (8 >> myWorld.slowMoFactor);
                }
                if (myWorld.isSolid(x >> 4, y >> 4)) {
                    died = true;
                }
                break;

            case fMUSIC:
                // ySpeed swings between about -32 and 32 in steps of 8, starting from 48 or -48.
                // xSpeed eases from -64 by 4 per update and stops at -8 after 14 updates. The
                // unscaled fade of 8 takes 228 to -4 on update 29.
                floatY += (ySpeed >> myWorld.slowMoFactor);
                ySpeed += yIncrease;
                if (ySpeed <= -32) {
                    yIncrease = 8;
                } else if (ySpeed >= 32) {
                    yIncrease = -8;
                }
                floatX += (xSpeed >> myWorld.slowMoFactor);
                if (xSpeed < -8) {
                    xSpeed += 4;
                }
                y = floatY >> 4;
                x = floatX >> 4;
                alpha -= 8;
                if (alpha <= 0) {
                    alpha = 0;
                    died = true;
                }
                animDelay = 999;
                break;
            case fDEBRI:
                switch (SubType) {
                    case 0:
                        // Unscaled gravity of 8 up to 96; rotation turns 16 per update in the
                        // direction of travel and is wrapped into 0 to 359.
                        if (ySpeed < 96) {
                            ySpeed += 8;
                        }
                        if (xSpeed < 0) {
                            rotation -= 16;
                        } else if (xSpeed > 0) {
                            rotation += 16;
                        }

                        if (rotation > 359) {
                            rotation -= 360;
                        }
                        if (rotation < 0) {
                            rotation += 360;
                        }
                        floatX += (xSpeed >> myWorld.slowMoFactor);
                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        break;
                    case 1:
                        if (ySpeed < 96) {
                            ySpeed += 8;
                        }
                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        break;
                    case 2:
                        // Scaled gravity and rotation only ever wrap from the top; animDelay at
                        // 999 means this branch ends only through the solid-cell check below.
                        if (ySpeed < 96) {
                            ySpeed += (16 >> myWorld.slowMoFactor);
                        }
                        if (xSpeed < 0) {
                            rotation -= 16;
                        } else if (xSpeed > 0) {
                            rotation += 16;
                        }

                        if (rotation > 359) {
                            rotation -= 360;
                        }

                        floatX += (xSpeed >> myWorld.slowMoFactor);
                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        animDelay = 999;
                        break;

                    case 3: // circus throw
                        // Gravity is capped at 32 for a slow fall, and xSpeed is pulled toward
                        // zero by 16 per update.
                        if (ySpeed < 32) {
                            ySpeed += (16 >> myWorld.slowMoFactor);
                        }
                        if (xSpeed < 0) {
                            xSpeed += (16 >> myWorld.slowMoFactor);
                        } else if (xSpeed > 0) {
                            xSpeed -= (16 >> myWorld.slowMoFactor);
                        }

                        // Once falling at 16 or more and moving sideways slower than 32, xSpeed
                        // swings by xIncrease around zero, flipping at each side, which makes a
                        // small wobble.
                        if (ySpeed >= 16 && xSpeed > -32 && xSpeed < 32) {

                            xSpeed += xIncrease;
                            if (xSpeed > 0) {
                                xIncrease = -8;
                            } else if (xSpeed < 0) {
                                xIncrease = 8;
                            }
                        }

                        floatX += (xSpeed >> myWorld.slowMoFactor);
                        floatY += (ySpeed >> myWorld.slowMoFactor);
                        animDelay = 999;
                        break;
                }


                // Shared by every debris branch: the whole-unit position is refreshed and the
                // piece ends when it enters a solid cell.
                x = floatX >> 4;
                y = floatY >> 4;
                if (myWorld.isSolid(x >> 4, y >> 4)) {
                    died = true;
                }
                break;

            case fPLAYERECHO:
                animDelay = 999;
                // The unscaled fade of 32 takes 255 to -1 after 8 updates.
                alpha -= 32;
                if (alpha < 0) {
                    alpha = 0;
                    died = true;
                }

                break;

            case fSIGNAL:
                // Trace: the countdown runs 2 to 1 to 0, then aiState steps on updates 3, 5, 7, 9,
                // 11 and 13. At aiState 7 on update 13 it ends, with alpha at 63 after six drops
                // of 32 at normal speed.
                if (aiCountDown > 0) {
                    aiCountDown -= 1;
                } else {
                    aiCountDown = 1;
                    aiState++;
                    if (aiState > 6) {
                        died = true;
                    }
                    alpha -= (32 >> myWorld.slowMoFactor);
                    if (alpha < 0) {
                        alpha = 0;
                        died = true;
                    }
                }
                break;
        }

    }
}
