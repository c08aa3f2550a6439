package com.galsaria.gunslugs;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

/**
 * Game canvas. The renderStatusBar part lays out the HUD in low-resolution screen pixels, mostly
 * from sprite sheet 30.
 */
public class myCanvas extends ArcadeCanvas {

    /**
     * Per-digit buffer filled by setDigits. Coins read slots 2 to 5 and the score reads all six;
     * in both, slot 5 is treated as the last digit.
     */
    int[] scoreboard = new int[6];

    static Texture[] sprites;
    static Player myPlayer = new Player(1);
    static Player myPlayer2 = new Player(2);
    static TileMap myWorld = new TileMap();

    int world, level;

    int[] worldOrder = new int[16];

    int worldChapterAlpha;

    int statusBarY;

    int generalInfo;
    int generalAlpha;
    int generalAlphaTarget;
    int generalDelay;
    /**
     * Shared scratch coordinates and rectangles. Every draw step overwrites them, so each block
     * sets tx, ty, src and dest itself before drawing.
     */
    static int tx, ty;
    static Rect dest = new Rect();
    static Rect src = new Rect();
    static boolean foundFirst;

    float percent;

    Sound FX_ACHIEVE;

    /**
     * Draws the whole HUD for one frame. It also advances the fade and hold timers of the general
     * info banner and may play its sound, so it must run exactly once per frame or the banner
     * timing drifts.
     */
    public final void renderStatusBar() {
        // In co-op, a dead player 1 gets a blinking continue prompt in the left corner, or the
        // credits-needed display once continues are gone. Both are shown only while world is below
        // 100.
        if ((myPlayer.Died) && (myWorld.isCOOP)) {
            if (myPlayer.hasContinue) {
                // Blink cycle: visible for 12 ticks out of every 24.
                if ((worldTicks % 24) < 12) {
                    if (myWorld.world < 100) {
                        tx = 18;
                        ty = statusBarY + 8;
                        dest.set(tx, ty, tx + 32, ty + 15);
                        src.set(51, 99, 83, 114);
                        drawBitmap(sprites[30], src, dest);
                    }
                }
            } else {
                if (myWorld.world < 100) {
                    tx = 16;
                    ty = statusBarY + 8;
                    renderCreditsNeeded(tx, ty);
                }
            }
        } else {
            // BOTTOM-LEFT corner renderings
            tx = 2;
            ty = statusBarY + 2;

            // player 1 ammo / life / power
            if (myPlayer.hasArmor) {
                // The gauge is drawn steadily above 24 and blinks at 24 or below as a warning.
                if ((myPlayer.armorCounter > 24) || ((worldTicks % 24) < 12)) {
                    dest.set(tx, ty, tx + 8, ty + 6);
                    src.set(39, 0, 47, 6);
                    drawBitmap(sprites[30], src, dest);
                    // Gauges are stacked as a 3-pixel top frame, a 4-pixel fill 3 lower, and a
                    // bottom frame 3 below that. The bottom frame is drawn last so it covers the
                    // fill's final row.
                    ty = statusBarY + 11;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    // Armor fills 24 pixels at a counter of 256. For example, 128 gives 12 pixels.
                    // Values above 256 draw past the frame.
                    percent = ((24f / 256) * (float) myPlayer.armorCounter);
                    dest.set(tx, ty, tx + (int) percent, ty + 4);
                    src.set(72, 7, 96, 11);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                }
            } else {
                if ((myPlayer.lives > 24) || ((worldTicks % 24) < 12)) {
                    dest.set(tx, ty, tx + 8, ty + 7);
                    src.set(24, 0, 32, 7);
                    drawBitmap(sprites[30], src, dest);
                    ty = statusBarY + 11;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    // Bar width scales lives to maxLives, so maxLives must be above zero. For
                    // example, 3 of 8 gives 9 pixels.
                    percent = ((24f / myPlayer.maxLives) * (float) myPlayer.lives);
                    dest.set(tx, ty, tx + (int) percent, ty + 4);
                    src.set(0, 3, 24, 7);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                }
            }
            if (myPlayer.weapon > 0) {
                tx = 34;
                ty = statusBarY + 2;
                dest.set(tx, ty, tx + 7, ty + 7);
                src.set(32, 0, 39, 7);
                drawBitmap(sprites[30], src, dest);
                if ((myPlayer.ammo > 24) || ((worldTicks % 24) < 12)) {
                    ty = statusBarY + 11;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    // Same scaling for ammo, so maxAmmo must be above zero. For example, 5 of 20
                    // gives 6 pixels.
                    percent = ((24f / myPlayer.maxAmmo) * (float) myPlayer.ammo);
                    dest.set(tx, ty, tx + (int) percent, ty + 4);
                    src.set(0, 7, 24, 11);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                }
            }
            if (myPlayer.hasSpecialDrink) {
                tx = 68;
                if ((myPlayer.specialDrinkCounter > 24) || ((worldTicks % 24) < 12)) {
                    ty = statusBarY + 11;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    // The drink gauge is full at 128. For example, 64 gives 12 pixels.
                    percent = ((24f / 128f) * (float) myPlayer.specialDrinkCounter);
                    dest.set(tx, ty, tx + (int) percent, ty + 4);
                    src.set(48, 7, 72, 11);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                }
            }

            // The single-player continue token sits bottom right. In co-op it is drawn at the
            // bottom left instead, further down.
            if ((myPlayer.hasContinue) && (!myWorld.isCOOP)) {
                tx = lowDisplayW - 20;
                ty = statusBarY + 11;
                dest.set(tx, ty, tx + 18, ty + 13);
                src.set(84, 99, 102, 112);
                drawBitmap(sprites[30], src, dest);
            }
        }

        // BOTTOM-RIGHT corner renderings

        if (myWorld.isCOOP) {
            if (!myPlayer2.Died) {
                // Player 2 gauges are mirrored in the right corner.
                tx = lowDisplayW - 26;
                ty = statusBarY + 2;

                // player 2 ammo / life / power
                if (myPlayer2.hasArmor) {
                    if ((myPlayer2.armorCounter > 24) || ((worldTicks % 24) < 12)) {
                        dest.set(tx, ty, tx + 8, ty + 6);
                        src.set(39, 0, 47, 6);
                        drawBitmap(sprites[30], src, dest);
                        ty = statusBarY + 11;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        percent = ((24f / 256) * (float) myPlayer2.armorCounter);
                        dest.set(tx, ty, tx + (int) percent, ty + 4);
                        src.set(72, 7, 96, 11);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                    }
                } else {
                    // Player 2 lives and ammo start blinking at 16 or below, not at 24 as for
                    // player 1.
                    if ((myPlayer2.lives > 16) || ((worldTicks % 24) < 12)) {
                        // The icon is pushed 16 pixels right so it sits at the right end of the
                        // gauge.
                        dest.set(tx + 16, ty, tx + 24, ty + 7);
                        src.set(24, 0, 32, 7);
                        drawBitmap(sprites[30], src, dest);
                        ty = statusBarY + 11;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        percent = ((24f / myPlayer2.maxLives) * (float) myPlayer2.lives);
                        // The fill grows leftward from the right edge. For example, 4 of 8 lives
                        // gives 12 pixels, drawn from tx+12 to tx+24.
                        dest.set(tx + 24 - (int) percent, ty, tx + 24, ty + 4);
                        src.set(0, 3, 24, 7);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                    }
                }
                if (myPlayer2.weapon > 0) {
                    tx = lowDisplayW - 60;
                    ty = statusBarY + 2;
                    // The weapon icon sits at the right end of this gauge, 17 pixels in.
                    dest.set(tx + 17, ty, tx + 24, ty + 7);
                    src.set(32, 0, 39, 7);
                    drawBitmap(sprites[30], src, dest);
                    if ((myPlayer2.ammo > 16) || ((worldTicks % 24) < 12)) {
                        ty = statusBarY + 11;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        percent = ((24f / myPlayer2.maxAmmo) * (float) myPlayer2.ammo);
                        dest.set(tx + 24 - (int) percent, ty, tx + 24, ty + 4);
                        src.set(0, 7, 24, 11);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                    }
                }
                if (myPlayer2.hasSpecialDrink) {
                    tx = lowDisplayW - 90;
                    if ((myPlayer2.specialDrinkCounter > 24) || ((worldTicks % 24) < 12)) {
                        ty = statusBarY + 11;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        percent = ((24f / 128f) * (float) myPlayer2.specialDrinkCounter);
                        // This gauge fills left to right, unlike player 2's lives and ammo bars.
                        dest.set(tx, ty, tx + (int) percent, ty + 4);
                        src.set(48, 7, 72, 11);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                    }
                }
            } else {
                if (myPlayer.hasContinue) {
                    if (myWorld.world < 100) {
                        if ((worldTicks % 24) < 12) {
                            tx = lowDisplayW - 48;
                            ty = statusBarY + 8;
                            dest.set(tx, ty, tx + 32, ty + 15);
                            src.set(51, 99, 83, 114);
                            drawBitmap(sprites[30], src, dest);
                        }
                    }
                } else {
                    if (myWorld.world < 100) {
                        tx = lowDisplayW - 60;
                        ty = statusBarY + 8;
                        renderCreditsNeeded(tx, ty);
                    }
                }
            }
        }

        // coins
        if (!myWorld.isCOOP) {
            tx = 2;
            ty = statusBarY + 22;
            dest.set(tx, ty, tx + 7, ty + 7);
            src.set(117, 0, 124, 7);
            drawBitmap(sprites[30], src, dest);
            setDigits(myPlayer.coins, scoreboard);
            tx += 8;
            foundFirst = false;
            for (int i = 2; i < 6; i++) {
                // Leading zeros are skipped, but slot 5 always prints, so zero coins still show
                // "0". Each digit advances 7 pixels, leaving a 1-pixel gap.
                if (((foundFirst) || (scoreboard[i] != 0)) || (i == 5)) {
                    foundFirst = true;
                    // Small digits are 6 pixels wide in a strip starting at x 54. Digit d uses 54
                    // + 6d, so 3 uses 72 to 78. Digits must be 0 to 9.
                    src.set(54 + (scoreboard[i] * 6), 0, 54 + (scoreboard[i] * 6) + 6, 7);
                    dest.set(tx, ty, tx + 6, ty + 7);
                    drawBitmap(sprites[30], src, dest);
                    tx += 7;
                }
            }
        } else {
            if (myPlayer.hasContinue) {
                tx = 1;
                // This anchors to the screen bottom, not the status bar.
                ty = lowDisplayH - 14;
                dest.set(tx, ty, tx + 18, ty + 13);
                src.set(84, 99, 102, 112);
                drawBitmap(sprites[30], src, dest);
            }

            tx = (lowDisplayW >> 1) - 25;
            ty = statusBarY + 4;
            dest.set(tx, ty, tx + 13, ty + 14);
            src.set(92, 32, 105, 46);
            drawBitmap(sprites[30], src, dest);
            setDigits(myPlayer.coins, scoreboard);
            tx += 14;
            foundFirst = false;
            for (int i = 2; i < 6; i++) {
                if (((foundFirst) || (scoreboard[i] != 0)) || (i == 5)) {
                    foundFirst = true;
                    // Large digits are 12 × 14 pixels from x 0 on row 11. For example, 7 uses 84
                    // to 96.
                    src.set(scoreboard[i] * 12, 11, scoreboard[i] * 12 + 12, 25);
                    dest.set(tx, ty, tx + 12, ty + 14);
                    drawBitmap(sprites[30], src, dest);
                    tx += 12;
                }
            }

        }

        // special info box
        if (myPlayer.stInfoID > 0) {
            // The second argument tells renderInfoBox which player's box is drawn: false for
            // player 1, true for player 2.
            renderInfoBox(myPlayer, false);
        }

        // special info box
        if (myPlayer2.stInfoID > 0) {
            renderInfoBox(myPlayer2, true);
        }

        // player1 beacon
        if ((myPlayer.beacon > -1) && (myPlayer.showBeacon)) {
            tx = (lowDisplayW >> 1) - 16;
            if (myWorld.isCOOP) {
                ty = 19;
            } else {
                ty = 13;
            }
            dest.set(tx, ty, tx + 32, ty + 3);
            // The 24-pixel frame source is stretched to a 32-pixel-wide bar.
            src.set(0, 0, 24, 3);
            drawBitmap(sprites[30], src, dest);
            ty += 3;
            // Half a pixel per beacon unit, so a beacon of 64 fills the 32-pixel frame.
            percent = (0.5f * (float) myPlayer.beacon);
            dest.set(tx, ty, tx + (int) percent, ty + 4);
            src.set(24, 7, 48, 11);
            drawBitmap(sprites[30], src, dest);
            ty += 3;
            dest.set(tx, ty, tx + 32, ty + 3);
            src.set(0, 0, 24, 3);
            drawBitmap(sprites[30], src, dest);

            if (myPlayer.isBeacon) {
                tx = (lowDisplayW >> 1) - 20;
                // After the two 3-pixel steps, ty is 6 below the bar top. Subtracting 7 puts the
                // 10-pixel icon 1 pixel above the bar.
                ty -= 7;
                dest.set(tx, ty, tx + 9, ty + 10);
                src.set(115, 50, 124, 60);
                drawBitmap(sprites[30], src, dest);
            }
        }

        // scoreboard
        if (!myWorld.isCOOP) {
            setDigits(myPlayer.score, scoreboard);
            tx = (lowDisplayW >> 1) - 18;
            ty = statusBarY + 2;
            // The score prints all six digits, leading zeros included, packed 6 pixels apart with
            // no gap.
            for (int i = 0; i < 6; i++) {
                src.set(54 + (scoreboard[i] * 6), 0, 60 + (scoreboard[i] * 6), 7);
                dest.set(tx, ty, tx + 6, ty + 7);
                drawBitmap(sprites[30], src, dest);
                tx += 6;
            }
        }

        // render world level
        if (worldChapterAlpha > 0) {
            // The chapter title fades with worldChapterAlpha. Alpha is reset to 255 afterwards so
            // the rest of the HUD stays opaque.
            setAlpha(worldChapterAlpha);
            tx = (lowDisplayW >> 1) - 23;
            ty = 24;

            dest.set(tx, ty, tx + 29, ty + 7);
            src.set(0, 25, 29, 32);
            drawBitmap(sprites[30], src, dest);

            tx += 34;
            dest.set(tx, ty, tx + 6, ty + 7);
            // World and level are drawn as a single digit each, so both must stay within 0 to 9.
            src.set(54 + (world * 6), 0, 60 + (world * 6), 7);
            drawBitmap(sprites[30], src, dest);

            tx += 6;
            dest.set(tx, ty + 4, tx + 3, ty + 7);
            src.set(114, 4, 117, 7);
            drawBitmap(sprites[30], src, dest);
            tx += 3;

            dest.set(tx, ty, tx + 6, ty + 7);
            src.set(54 + (level * 6), 0, 60 + (level * 6), 7);
            drawBitmap(sprites[30], src, dest);

            // separator line

            ty += 8;
            tx = (lowDisplayW >> 1) - 50;

            src.set(0, 0, 20, 3);
            // Five 20-pixel tiles cover the 100 pixels centred on the screen.
            while (tx < (lowDisplayW >> 1) + 50) {
                dest.set(tx, ty, tx + 20, ty + 3);
                drawBitmap(sprites[30], src, dest);
                tx += 20;
            }
            ty += 4;

            // level name

            if (myWorld.inTutorial) {
                // Each title is centred by subtracting half its width. For example, 66 wide gives
                // -33.
                tx = (lowDisplayW >> 1) - 33;
                dest.set(tx, ty, tx + 66, ty + 14);
                src.set(0, 239, 66, 253);
            } else {
                // worldOrder[world] picks the chapter title, so world must stay below 16. A value
                // outside 1 to 6 leaves src and dest as the separator loop set them, so the final
                // draw repeats the last separator tile.
                switch (worldOrder[world]) {
                    case 1:
                        tx = (lowDisplayW >> 1) - 40;
                        dest.set(tx, ty, tx + 80, ty + 14);
                        src.set(0, 46, 80, 60);
                        break;
                    case 2:
                        tx = (lowDisplayW >> 1) - 39;
                        dest.set(tx, ty, tx + 77, ty + 14);
                        src.set(0, 32, 77, 46);
                        break;
                    case 3:
                        tx = (lowDisplayW >> 1) - 29;
                        dest.set(tx, ty, tx + 58, ty + 14);
                        src.set(0, 85, 58, 99);
                        break;
                    case 4:
                        tx = (lowDisplayW >> 1) - 21;
                        dest.set(tx, ty, tx + 42, ty + 14);
                        src.set(60, 85, 102, 99);
                        break;
                    case 5:
                        tx = (lowDisplayW >> 1) - 17;
                        dest.set(tx, ty, tx + 34, ty + 14);
                        src.set(0, 113, 34, 127);
                        break;
                    case 6:
                        tx = (lowDisplayW >> 1) - 43;
                        dest.set(tx, ty, tx + 86, ty + 14);
                        src.set(111, 114, 197, 128);
                        break;
                }
            }
            drawBitmap(sprites[30], src, dest);
            setAlpha(255);
        } else {
            // Banner state machine. Zero is idle, a positive value is a message id and a negative
            // value is an achievement. Alpha rises 8 per frame to the target, holds there while
            // generalDelay counts down, then the target drops to 0, alpha falls 8 per frame, and
            // the banner clears itself.
            if (generalInfo != 0) {
                if (generalAlpha <= generalAlphaTarget) {
                    // The sound plays only on the first frame of a positive message. Achievement
                    // banners reach this point with a negative id and stay silent.
                    if ((generalAlpha == 0) && (generalInfo > 0)) {
                        playSound(FX_ACHIEVE);
                    }
                    // With a target of 255, the fade-in takes 32 frames: 8 × 32 = 256, which is
                    // clamped to 255.
                    generalAlpha += 8;
                    if (generalAlpha >= generalAlphaTarget) {
                        generalAlpha = generalAlphaTarget;
                        generalDelay--;
                        if (generalDelay <= 0) {
                            generalAlphaTarget = 0;
                        }
                    }
                } else {
                    if (generalAlpha > generalAlphaTarget) {
                        generalAlpha -= 8;
                        if (generalAlpha <= generalAlphaTarget) {
                            // Alpha is forced to exactly 0 so the next banner starts from 0 and
                            // its sound check can fire again.
                            generalAlpha = 0;
                            generalInfo = 0;
                        }
                    }
                }
                // The backdrop uses the raw alpha, but the text runs 76 higher and is capped at
                // 255. For example, alpha 100 gives text alpha 176, so the text reads before the
                // box is fully dark.
                setARGB(generalAlpha, 0, 0, 0);
                fillRect(0, 18, lowDisplayW, 32);
                tx = generalAlpha + 76;
                if (tx > 255) {
                    tx = 255;
                }
                setAlpha(tx);

                if (generalInfo < 0) {
                    // draw achievement
                    tx = (lowDisplayW >> 1) - 87;
                    ty = 26;
                    dest.set(tx, ty, tx + 15, ty + 16);
                    src.set(103, 114, 118, 130);
                    drawBitmap(sprites[28], src, dest);
                    tx += 16;
                    dest.set(tx, ty, tx + 79, ty + 7);
                    src.set(135, 128, 214, 135);
                    drawBitmap(sprites[1], src, dest);

                    ty += 8;

                    // Achievements are stored as -(index + 1) so that index 0 stays distinct from
                    // idle. For example, -1 gives achievement 0 and -5 gives achievement 4.
                    renderAchievement(tx, ty, -(generalInfo + 1));
                } else {
                    // Each message centres a 15-pixel icon plus its text strip. Most offsets are
                    // about half of 16 plus the text width: 16 + 91 = 107 gives -53.
                    switch (generalInfo) {
                        case 1:
                            tx = (lowDisplayW >> 1) - 87;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 169, ty + 14);
                            src.set(0, 100, 169, 114);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 2:
                            tx = (lowDisplayW >> 1) - 53;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 91, ty + 7);
                            src.set(0, 114, 91, 121);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 3:
                            tx = (lowDisplayW >> 1) - 60;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 86, ty + 7);
                            src.set(0, 121, 86, 128);
                            drawBitmap(sprites[1], src, dest);
                            ty += 7;
                            dest.set(tx, ty, tx + 104, ty + 7);
                            src.set(0, 100, 104, 107);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 4:
                            tx = (lowDisplayW >> 1) - 59;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 103, ty + 14);
                            src.set(32, 128, 135, 142);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 5:
                            tx = (lowDisplayW >> 1) - 54;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 97, ty + 7);
                            src.set(72, 72, 169, 79);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 6:
                            tx = (lowDisplayW >> 1) - 67;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 121, ty + 14);
                            src.set(72, 79, 193, 93);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 7:
                            tx = (lowDisplayW >> 1) - 70;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 126, ty + 14);
                            src.set(92, 114, 218, 128);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 8:
                            tx = (lowDisplayW >> 1) - 22;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 30, ty + 7);
                            src.set(72, 93, 102, 100);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 9:
                            tx = (lowDisplayW >> 1) - 26;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 37, ty + 7);
                            src.set(103, 93, 140, 100);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 10:
                            tx = (lowDisplayW >> 1) - 66;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 115, ty + 14);
                            src.set(0, 176, 115, 190);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 11:
                            tx = (lowDisplayW >> 1) - 66;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 91, ty + 7);
                            src.set(112, 211, 203, 218);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 12:
                            tx = (lowDisplayW >> 1) - 64;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 115, ty + 14);
                            src.set(0, 218, 115, 232);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 13:
                            tx = (lowDisplayW >> 1) - 105;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 191, ty + 14);
                            src.set(0, 232, 191, 246);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 14:
                            tx = (lowDisplayW >> 1) - 43;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 67, ty + 7);
                            src.set(0, 246, 67, 253);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 15:
                            tx = (lowDisplayW >> 1) - 100;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 185, ty + 14);
                            src.set(0, 253, 185, 267);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 16:
                            tx = (lowDisplayW >> 1) - 95;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 171, ty + 7);
                            src.set(0, 267, 171, 274);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 17:
                            tx = (lowDisplayW >> 1) - 46;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 75, ty + 7);
                            src.set(0, 274, 75, 281);
                            drawBitmap(sprites[1], src, dest);
                            break;
                    }
                }
                // Alpha is reset so later HUD parts are not drawn faded.
                setAlpha(255);
            }
        }

        setAlpha(255);
        // In co-op, a living player who is above the top of the view gets a 14-pixel marker at
        // their screen x. The marker is shifted 7 pixels left to centre it, and drawn on row 1.
        if (myWorld.isCOOP) {
            if (!myPlayer.Died) {
                if (myPlayer.y - myWorld.worldOffsetY < 0) {
                    tx = myPlayer.x - myWorld.worldOffset;
                    tx -= 7;
                    ty = 1;
                    dest.set(tx, ty, tx + 14, ty + 9);
                    src.set(135, 62, 149, 71);
                    drawBitmap(sprites[1], src, dest);
                }
            }
            if (!myPlayer2.Died) {
                if (myPlayer2.y - myWorld.worldOffsetY < 0) {
                    tx = myPlayer2.x - myWorld.worldOffset;
                    tx -= 7;
                    ty = 1;
                    dest.set(tx, ty, tx + 14, ty + 9);
                    src.set(135, 62, 149, 71);
                    drawBitmap(sprites[1], src, dest);
                }
            }
        }
        // Alpha is left at 255 for whatever draws after the HUD.
        setAlpha(255);
    }

}
