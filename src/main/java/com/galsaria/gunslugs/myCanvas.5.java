package com.galsaria.gunslugs;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

/**
 * Monsters, effects and bullets live in fixed pools. A slot is free while deleted is true and is
 * reused in place. Every slot must hold an object before any loop here runs, since none checks for
 * null.
 */
public class myCanvas extends ArcadeCanvas {

    static Texture[] sprites;

    static FX[] fxList = new FX[320];
    static Bullets[] bulletList = new Bullets[128]; // total bullets, pickups and grenades
    static Monster[] monsterList = new Monster[256];

    static Player myPlayer = new Player(1), myPlayer2 = new Player(2);  // our hero
    static TileMap myWorld = new TileMap();

    //************** Drawing ******************//
    static int tx;
    /**
     * Shared scratch used by every draw call; each draw sets tx/ty and both rects before
     * drawBitmap.
     */
    static int ty;
    static Rect dest = new Rect(), src = new Rect();
    //************** Drawing ******************//


    //***************
    //  MONSTER
    //***************
    public void monsterRender(int renderPass) {
        // Array order is draw order within one pass, so later slots paint over earlier ones.
        for (int i = 0; i < monsterList.length; i++) {

            if (!monsterList[i].deleted) {
                if (monsterList[i].renderPass == renderPass) {
                    if (monsterList[i].visible) {
                        // World to screen: x=300 with worldOffset=260 gives tx=40.
                        tx = monsterList[i].x - myWorld.worldOffset;
                        ty = monsterList[i].y - myWorld.worldOffsetY;

                        setAlpha(monsterList[i].alpha);

                        if (monsterList[i].myType == 15) {
                            tx -= myWorld.shakeR;
                            ty -= myWorld.shakeR;
                        }
                        if (monsterList[i].myType == 18) {
                            if (monsterList[i].aiState < 10) {
                                if (monsterList[i].myDirection < 0) {
                                    src.set( 64, 21, 76, 29);
                                    dest.set( tx+6, ty+1, tx+18, ty+9);
                                } else {
                                    src.set( 64, 29, 76, 37);
                                    dest.set( tx+16, ty+1, tx+28, ty+9);
                                }
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }
                        if (monsterList[i].myType == 14) {
                            if (monsterList[i].subType < 0) {
                                // Negative subType picks an 11 px wide column in sprites[28];
                                // subType -2 reads x from 171 to 182.
                                src.set( 149+(-monsterList[i].subType * 11) , 11, 160+(-monsterList[i].subType * 11), 11+12 );
                                dest.set(tx+6, ty+4, tx+6+11, ty+4+12);
                                drawBitmap(sprites[28], src, dest);
                                if (monsterList[i].subType == -7) {
                                    // just draw the "chair" element and keep going down until off screen!
                                    while (ty>0) {
                                        ty -= 16;
                                        dest.set(tx+7, ty, tx+7+7, ty+16);
                                        src.set( 78,54,78+7,54+16);
                                        drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                    }
                                    // ty was consumed by the loop; later blocks in this iteration
                                    // expect it at the monster again.
                                    ty = monsterList[i].y - myWorld.worldOffsetY;
                                }
                            }
                        }

                        if (monsterList[i].myType == 31 && renderPass == 0) {

                            // render the "eye spring" at a fixed position
                            src.set( 68, 86+monsterList[i].yOffset, 113, 86+monsterList[i].yOffset+29);
                            // The spring starts 58 px below the monster and repeats every 29 px
                            // while ty < 160. With ty=40 it is drawn at 98 and 127.
                            ty+=58;
                            while (ty<160) {
                                dest.set( tx+24, ty, tx+24+45, ty+29);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                ty += 29;
                            }
                            // Restores ty after the spring loop moved it down to the bottom edge.
                            ty = monsterList[i].y - myWorld.worldOffsetY;
                        }

                        // Type 31's body draws only in pass 0; every other type draws its body in
                        // whichever pass matches.
                        if (monsterList[i].myType != 31 || renderPass == 0) {
                            // normal monster
                            src.set( monsterList[i].xOffset,monsterList[i].yOffset,monsterList[i].xOffset+monsterList[i].w,monsterList[i].yOffset+monsterList[i].h);
                            dest.set( tx, ty, tx+monsterList[i].w, ty+monsterList[i].h);
                            // Rotated sprites bypass drawBitmap. An open batch is ended first and
                            // globalTexture cleared, and the rotated draw gets its own begin/end,
                            // so the batch is left ended afterwards.
                            if (monsterList[i].rotation != 0) {
                                if (globalTexture != null) {
                                    batch.end();
                                    globalTexture = null;
                                }
                                batch.begin();
                                // The batch colour does not go through setAlpha, so alpha 0..255
                                // is scaled here; 128 gives about 0.5.
                                batch.setColor(1, 1, 1, ((float)monsterList[i].alpha) / 255f);
                                TextureRegion temp = new TextureRegion(sprites[monsterList[i].SpriteSet], src.left, src.top, src.width, src.height);
                                temp.flip(false, true);

                                // Origin (w>>1, h>>1) rotates about the sprite centre, e.g. w=24,
                                // h=16 turns around (12, 8) from dest's top-left.
                                batch.draw(temp, dest.left, dest.top, (int)(monsterList[i].w >> 1), (int)(monsterList[i].h >> 1), dest.width, dest.height, 1, 1, (float)monsterList[i].rotation);
                                batch.end();
                                temp = null;
                            } else {
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }
                        if (monsterList[i].myType == 15) {
                            if (monsterList[i].subType == 3 || monsterList[i].subType == 5) {
                                // draw I-beam gun
                                tx+=9;
                                ty-=11;
                                src.set(monsterList[i].targetX, monsterList[i].targetY, monsterList[i].targetX+64,monsterList[i].targetY+24);
                                dest.set( tx, ty, tx+64, ty+24);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }
                        if (monsterList[i].myType == 15) {
                            if (monsterList[i].subType == 1) {
                                // gun turret thing
                                if (monsterList[i].aiState == 3) {
                                    // reloading...
                                    dest.set( tx+63, ty+33, tx+63+23, ty+33+21);
                                    src.set( 0, 82, 23,82+21);
                                    drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                }
                            }
                        }

                        if (monsterList[i].myType == 20) {
                            if (monsterList[i].aiState > 1) {
                                // seismic charge
                                ty+=16;
                                int count=6;
                                while (ty<monsterList[i].targetY - myWorld.worldOffsetY && count>0) {
                                    dest.set( tx, ty,  tx+47, ty+16);
                                    src.set( monsterList[i].xOffset, 134, monsterList[i].xOffset+47,134+16);
                                    drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                    count--;
                                    ty+=16;
                                }
                                // draw target light
                                dest.set( tx, ty,  tx+47, ty+16);
                                src.set( monsterList[i].xOffset, 150, monsterList[i].xOffset+47,150+16);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }

                        if (monsterList[i].myType == 26) {
                            // leg torso
                            if (monsterList[i].aiState >3 && monsterList[i].aiCountDown > 16) {
                                tx+=32;
                                ty+=14;
                                dest.set(tx, ty, tx + 27, ty + 36);
                                src.set(151, 48, 178, 84);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            } else {
                                dest.set(tx, ty, tx + 59, ty + 27);
                                src.set(92, 48, 151, 75);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }

                        if (monsterList[i].myType == 27) {
                            // boss part
                            if (monsterList[i].visible) {
                                // Bounce offsets add up to -1, +2, -2: head and torso 1 drop one
                                // pixel higher, torso 2 one lower, torso 3 one higher.
                                if (monsterList[i].yOffset == 108) ty--;    // bounce head while tracking

                                //head
                                if (monsterList[i].aiState < 900) {
                                    dest.set(tx + 72, ty + 33, tx + 72 + 71, ty + 33 + 41);
                                    src.set(185, 77, 256, 118);
                                    drawBitmap(sprites[12], src, dest);
                                }
                                // leg torso 1
                                if (monsterList[i].aiState == 5) {
                                    dest.set(tx + 50, ty + 73, tx + 50 + 27, ty + 73 + 36);
                                    src.set(151, 48, 178, 84);
                                    drawBitmap(sprites[12], src, dest);
                                } else {
                                    dest.set(tx + 18, ty + 63, tx + 18 + 59, ty + 63 + 27);
                                    src.set(92, 48, 151, 75);
                                    drawBitmap(sprites[12], src, dest);
                                }

                                if (monsterList[i].yOffset == 108) ty += 2;    // bounce head while tracking

                                // leg torso 2
                                if (monsterList[i].aiState == 7) {
                                    dest.set(tx + 110, ty + 73, tx + 110 + 27, ty + 73 + 36);
                                    src.set(151, 48, 178, 84);
                                    drawBitmap(sprites[12], src, dest);
                                } else {
                                    dest.set(tx + 78, ty + 61, tx + 78 + 59, ty + 61 + 27);
                                    src.set(92, 48, 151, 75);
                                    drawBitmap(sprites[12], src, dest);
                                }

                                if (monsterList[i].yOffset == 108) ty -= 2;    // bounce head while tracking

                                // leg torso 3
                                dest.set(tx + 105, ty + 44, tx + 105 + 59, ty + 44 + 27);
                                src.set(92, 48, 151, 75);
                                drawBitmap(sprites[12], src, dest);
                            }
                        }

                        if (monsterList[i].myType == 28) {
                            // power input bar
                            if (monsterList[i].energy > 64) {
                                dest.set(tx + 43, ty, tx + 43 + 26, ty + 19);
                                if (monsterList[i].energy > 112) {
                                    src.set(230, 0, 256, 19);
                                } else if (monsterList[i].energy > 96) {
                                    src.set(230, 19, 256, 38);
                                } else if (monsterList[i].energy > 80) {
                                    src.set(230, 38, 256, 57);
                                } else
                                    src.set(230, 57, 256, 76);
                                drawBitmap(sprites[12], src, dest);
                            }

                            // load part
                            if (monsterList[i].aiState < 901) {
                                // The load part sits 48 px above the monster, moved down by
                                // targetY; targetY=10 draws it 38 px above.
                                ty -= 48;
                                ty += monsterList[i].targetY;
                                dest.set( tx, ty, tx+95, ty+48);
                                src.set( monsterList[i].xOffset, 0, monsterList[i].xOffset+95,48);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }

                        if (monsterList[i].myType == 31) {
                            if (renderPass == 2) {

                                // Fingers sit at a fixed screen y of 116 whatever the monster's y.
                                // Left set x is tx-64, tx-51, tx-38; right set is tx+90, tx+103,
                                // tx+116; y zigzags 116, 115, 117.
                                ty = 116;
                                tx-=64;
                                renderFinger(monsterList[i], 0, tx, ty);
                                tx+=13; ty--;
                                renderFinger(monsterList[i], 1, tx, ty);
                                tx+=13; ty+=2;
                                renderFinger(monsterList[i], 2, tx, ty);
                                tx+=128;

                                ty = 116;
                                renderFinger(monsterList[i], 3, tx, ty);
                                tx+=13; ty--;
                                renderFinger(monsterList[i], 4, tx, ty);
                                tx+=13; ty+=2;
                                renderFinger(monsterList[i], 5, tx, ty);


                                // Pass 0 (or any pass other than 2) sets renderPass to 2 and pass
                                // 2 sets it back to 0, so the eye and the fingers alternate. Both
                                // appear in one frame only if monsterRender(2) runs after
                                // monsterRender(0).
                                monsterList[i].renderPass = 0;
                            } else {
                                // render boss eye...
                                if (monsterList[i].energy > 48) {
                                    if (monsterList[i].myDirection < 0) {
                                        dest.set(tx + 59, ty + 1, tx + 59 + 34, ty + 1 + 33);
                                        src.set(0, 86 + monsterList[i].yOffset, 34, 86 + monsterList[i].yOffset + 33);
                                        drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                    } else {
                                        dest.set(tx + 1, ty + 1, tx + 1 + 34, ty + 1 + 33);
                                        src.set(34, 86 + monsterList[i].yOffset, 68, 86 + monsterList[i].yOffset + 33);
                                        drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                    }
                                }
                                monsterList[i].renderPass=2;
                            }
                        }
                        if (monsterList[i].myType == 32) {
                            if (monsterList[i].myParts[0]>0) {
                                // draw shoulder part 1
                                dest.set( tx, ty + 82, tx + 39, ty + 82 + 11);
                                // animIncrease 0 points shoulder 1 down, 1 points shoulder 2 down,
                                // anything else leaves both up. Reset to -1 after drawing, so it
                                // must be set again each frame.
                                if (monsterList[i].animIncrease==0) {
                                    // pointing down
                                    src.set(126, 120, 126+38, 120+11);
                                } else {
                                    // pointing up
                                    src.set(126, 109, 126+38, 109+11);
                                }
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                            if (monsterList[i].myParts[1]>0) {
                                // draw shoulder part 2
                                dest.set( tx+26, ty + 51, tx + 26 + 39, ty + 51 + 11);
                                if (monsterList[i].animIncrease==1) {
                                    src.set(126, 120, 126+38, 120+11);
                                } else {
                                    src.set(126, 109, 126+38, 109+11);
                                }
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                            monsterList[i].animIncrease = -1;
                            if (monsterList[i].energy >=8) {
                                // draw head
                                dest.set( tx + 64, ty + 23, tx + 64 + 43, ty + 23 + 42);

                                // The hit frame needs both wasHit > 0 and aiState of 6 or more;
                                // otherwise the head draws at half alpha.
                                if (monsterList[i].wasHit > 0 && monsterList[i].aiState>=6) {
                                    src.set(210, 109, 210+43, 109+42);
                                } else{
                                    setAlpha(128);
                                    src.set(166, 109, 166+43, 109+42);
                                }
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                // Overrides the monster alpha for the rest of this iteration.
                                setAlpha(255);
                            }
                        }
                    }
                }
            }
        }
        // Leaves alpha opaque for whatever draws next.
        setAlpha(255);
    }


    public final void renderFinger(Monster myMonster, int id, int tx, int ty) {
        // Finger state 0 hides the finger. State 1 or above 7 draws the raised frame 17 px higher.
        // Ids 0..2 use the left columns (149/113), ids 3..5 the right (167/132).
        if (myMonster.getFinger(id)==0) return;

        if (id<3) {
            // active eye parts

            if (myMonster.getFinger(id)==1 || myMonster.getFinger(id)>7) {
                dest.set(tx, ty-17, tx+18, ty+13);
                src.set( 149, 86+myMonster.yOffset, 149+18, 86+myMonster.yOffset+30);
            } else {
                dest.set( tx, ty,  tx+18, ty+30);
                src.set( 113, 86+myMonster.yOffset, 113+18, 86+myMonster.yOffset+30);
            }
        } else {
            if (myMonster.getFinger(id)==1 || myMonster.getFinger(id)>7) {
                dest.set( tx, ty-17, tx+18, ty+13);
                src.set( 167, 86+myMonster.yOffset, 167+18, 86+myMonster.yOffset+30);
            } else {
                dest.set( tx, ty,  tx+18, ty+30);
                src.set( 132, 86+myMonster.yOffset, 132+18, 86+myMonster.yOffset+30);
            }
        }
        drawBitmap(sprites[myMonster.SpriteSet], src, dest);
    }


    //***************
    //  FX
    //***************
    public static void fxAdd(int ax, int ay, int aType, final int aSubType) {
        // Takes the first free slot by linear scan. When all 320 are live the effect is dropped
        // without notice.
        int i=0;
        while (i<fxList.length && fxList[i].deleted==false) {i++;}
        if (i<fxList.length) {
            fxList[i].init(ax, ay, aType, aSubType);
        }
    }

    public void fxUpdate() {
        for (int i = 0; i < fxList.length; i++) {
            if (!fxList[i].deleted) {
                if (!paused) {
                    fxList[i].update(myWorld);
                }
                // Dead effects are freed even while paused.
                if (fxList[i].died) {
                    fxList[i].deleted = true;
                    // The follow-up type 12 may land in a later slot and then be updated in this
                    // same loop.
                    if (fxList[i].fType == 17) {
                        // bazooka explosion creates a smaller one of about the same thing, always..
                        fxAdd(fxList[i].x, fxList[i].y, 12, 0);
                    }
                }
            }
        }
    }

    public void fxRender(int renderPass) {
        for (int i = 0; i < fxList.length; i++) {
            if (!fxList[i].deleted) {
                if (fxList[i].renderPass == renderPass) {
                    tx = fxList[i].x - myWorld.worldOffset;
                    ty = fxList[i].y - myWorld.worldOffsetY;

                    if (fxList[i].fType == 9) {
                        // Type 9 is centred on the low-res screen and its y is not
                        // camera-relative. lowDisplayW=320, w=100 gives tx=110.
                        tx = (lowDisplayW >> 1) - (fxList[i].w >> 1);
                        ty = fxList[i].y;
                    }
                    setAlpha(fxList[i].alpha);


                    if (fxList[i].fType == 8) {

                        // Type 8 scales about (tx, ty): dest is 2*w*aiState wide and 2*h*aiState
                        // high. w=8, aiState=3 gives 48 px; aiState 0 gives an empty rect.
                        dest.set(tx - (fxList[i].w * fxList[i].aiState), ty - (fxList[i].h * fxList[i].aiState), tx + (fxList[i].w * fxList[i].aiState), ty + (fxList[i].h * fxList[i].aiState));
                        src.set(fxList[i].animFrame, fxList[i].aOffset, fxList[i].animFrame + fxList[i].w, fxList[i].aOffset + fxList[i].h);

                        drawBitmap(sprites[fxList[i].spriteSet], src, dest);
                    } else {

                        dest.set(tx, ty, tx + fxList[i].w, ty + fxList[i].h);
                        src.set(fxList[i].animFrame, fxList[i].aOffset, fxList[i].animFrame + fxList[i].w, fxList[i].aOffset + fxList[i].h);

                        if (fxList[i].rotation != 0) {
                            if (globalTexture != null) {
                                batch.end();
                                globalTexture = null;
                            }

                            TextureRegion temp = new TextureRegion(sprites[fxList[i].spriteSet], src.left, src.top, src.width, src.height);
                            temp.flip(false, true);

                            batch.begin();
                            batch.setColor(1, 1, 1, ((float)fxList[i].alpha) / 255f);
                            batch.draw(temp, dest.left, dest.top, (int)(fxList[i].w >> 1), (int)(fxList[i].h >> 1), dest.width, dest.height, 1, 1, (float)fxList[i].rotation);
                            batch.end();
                            temp = null;
                        } else {
                            drawBitmap(sprites[fxList[i].spriteSet], src, dest);
                        }
                    }
                }
            }
        }
        setAlpha(255);
    }

    //***************
    //  BULLETS
    //***************
    public static void bulletAdd(final int bOwner, final int bType, final int ax, final int ay, final int aSubType) {
        int i=0;
        // Same first-free scan as fxAdd; nothing is added when no slot is free.
        while (i<bulletList.length && bulletList[i].deleted==false) {i++;}
        if (i<128) {
            bulletList[i].init(bOwner, ax, ay, bType, aSubType);
        }
    }

    public void bulletUpdate() {
        for (int i = 0; i < bulletList.length; i++) {
            if (!bulletList[i].deleted) {

                if (!paused) {
                    bulletList[i].update(myPlayer, myPlayer2, myWorld, lowDisplayW);
                    if (bulletList[i].doMoveSound) {
                        bulletList[i].doMoveSound = false;

                    }

                    // Every live bullet is tested against every live monster, so one bullet can
                    // hit several in one update. killCount counts each true from hitByBullet.
                    for (int m = 0; m < monsterList.length; m++) {
                        if (!monsterList[m].deleted && !monsterList[m].died) {
                            if (bulletList[i].collidesWith(monsterList[m])) {

                                // hit monster!
                                if (monsterList[m].hitByBullet(bulletList[i], myWorld, myPlayer)) {

                                    bulletList[i].killCount++;
                                    // Bazooka shots skip hitMonster and the hit effect, so they
                                    // keep travelling through monsters.
                                    if (bulletList[i].myType != 4) {   // if it's not a bazooka
                                        if (bulletList[i].myType != 16) {
                                            fxAdd(bulletList[i].x, bulletList[i].y, 16, 0);
                                        }
                                        bulletList[i].hitMonster(monsterList[m]);
                                        if (myPlayer.inCover) {
                                            myPlayer.coverKillCount++;
                                            // Only the first player's cover kills count toward
                                            // this unlock.
                                            if (myPlayer.coverKillCount >= 5) unlockAchievement(29);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // At aiState 700 a type 11 bullet spawns three type 12 bullets. Subtype 1..3
                    // takes its sign from xSpeed. Those placed after index i are updated in this
                    // same pass.
                    if (bulletList[i].myType == 11) {
                        if (bulletList[i].aiState == 700) {
                            // split into three bullets going the same way
                            if (bulletList[i].xSpeed < 0) {
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, -1);
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, -2);
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, -3);
                            } else {
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, 1);
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, 2);
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, 3);
                            }
                        }
                    }
                }
                // Checked even while paused, so bullets that died before pausing are still freed.
                if (bulletList[i].died) {
                    bulletList[i].deleted = true;

                    if (bulletList[i].myType == 4) {

                        // Four or more kills unlocks both 27 and 30.
                        if (bulletList[i].killCount >= 4) {
                            unlockAchievement(27);
                        }
                        if (bulletList[i].killCount >= 2) {
                            unlockAchievement(30);
                        }
                    }
                    if (bulletList[i].myType == 3) {
                        int energyRadius = bulletList[i].energy;
                    }
                    if (bulletList[i].myType == 19) {
                        fxAdd(bulletList[i].x,bulletList[i].y, 4, 0);} // small explosion


                } else {
                    if (bulletList[i].myType == 4) {
                        // Each live bazooka overwrites worldShake, so the last one in array order
                        // sets the value.
                        myWorld.worldShake = bulletList[i].energy;
                    }
                }
            }
        }
    }

    /**
     * Bullets have no render pass; all visible ones draw in one call.
     */
    public void bulletRender() {
        for (int i = 0; i < bulletList.length; i++) {
            if (!bulletList[i].deleted) {
                if (bulletList[i].visible) {
                    tx = bulletList[i].x - myWorld.worldOffset;
                    ty = bulletList[i].y - myWorld.worldOffsetY;

                    setAlpha(bulletList[i].alpha);
                    dest.set(tx , ty, tx + bulletList[i].w, ty + bulletList[i].h);
                    src.set(bulletList[i].xOffset, bulletList[i].yOffset, bulletList[i].xOffset + bulletList[i].w, bulletList[i].yOffset+bulletList[i].h);
                    drawBitmap(sprites[bulletList[i].SpriteSet], src, dest);
                }
            }
        }
        setAlpha(255);
    }

}
