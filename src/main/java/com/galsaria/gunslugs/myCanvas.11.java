package com.galsaria.gunslugs;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {
    PlayerProfile activePlayer;
    boolean[] characterUnlockAdded = new boolean[16];
    static Player myPlayer = new Player(1), myPlayer2 = new Player(2);

    static TileMap myWorld = new TileMap();

    int world;
    int level;
    int[] worldOrder = new int[16];

    static int tx, ty;

    /**
     * Builds a flat floor at row 6, closed by a two-row ceiling and two-column walls at both ends.
     * The camera is locked vertically at 0.
     */
    public final void loadUnderground() {
        destroyMap();

        int mx = 0, my = 6;
        int mw = 196;
        myWorld.reinit();
        myWorld.isInDoor = false;
        myWorld.lockVertical = true;
        myWorld.lockVerticalValue = 0;
        myWorld.worldParallaxType = 1;

        //DIRT FLOOR
        myWorld.put(mx, my, mw, 11 - my, 1);
        myWorld.put(mx, 0, mw, 2, 1);       //cover dirt top
        myWorld.put(0, 0, 2, 11, 1);        //cover dirt left
        myWorld.put(194, 0, 2, 11, 1);        //cover dirt right

        mx = 8;
        //starting floor
        myWorld.put(mx, 0, 3, 4, 1);
        monsterAdd(16, mx + 1, 4, 12, 1);
        mx += 16;   //24

        myWorld.put(mx, 0, 3, 4, 1);
        monsterAdd(16, mx + 1, 4, 12, 1);

        monsterAdd(3, 6, 5, 6, 10);


        // Pillars hang from the ceiling, 3 wide and 4 tall, spaced 16 or more columns apart.
        while (mx < 186) {
            myWorld.put(mx, 0, 3, 4, 1);
            mx += 16 + getRandom(12);
        }


        // Players start one and two rows above the floor at row 6.
        myPlayer.init(3, my - 1);
        myPlayer2.init(2, my - 2);
        myWorld.generate();


        tx = 8 + getRandom(16);
        while (tx < 196) {
            ty = 10;
            // Scans up from row 10 while the cell is solid. This stops on the first open cell
            // above the ground in this column, or at row 0.
            while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                ty--;
            }

            // Spawns only where the two cells above are open.
            if (isMonsterFree(tx, ty) && !myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty - 2)) {
                monsterAdd(14, tx, ty, 12, 0);
                myWorld.setTile(tx, ty, 1);
            }

            tx += 1 + getRandom(16);
        }

        tx = 26 + getRandom(16);
        while (tx < 196) {
            ty = 10;
            while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                ty--;
            }

            if (isMonsterFree(tx, ty) && !myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty - 2)) {
                monsterAdd(3, tx, ty, 6, getRandom(3));
            }

            tx += 1 + getRandom(16);
        }

    }

    /**
     * Builds a random side-scrolling level across columns 0..196. Each "last..." value is the
     * column a spawn type must pass before it may appear again.
     */
    public final void loadZone() {
        //set up per-level specific info
        int lastChym = 0, nextChym = 32;
        int lastTripod = 32;
        int lastPlatform = 0;
        int lastJetpack = 20;
        int lastGrenadier = 32;
        int lastMine = 16;
        int lastBouncer = 20;
        int lastBuilding = 32;
        int lastDropShip = 4;
        int lastTank = 0;
        // 2000 is past the last column (196), so no gap forms unless the world overrides lastGap
        // below.
        int lastGap = 2000;

        if (worldOrder[world] == 2) {
            lastTank = 80;
        } else {
            lastTank = 24;
        }

        if (worldOrder[world] == 3) {
            lastGap = 20 + getRandom(48);
        }

        if (worldOrder[world] == 4) {
            lastTripod = 4;
        }

        if(worldOrder[world]==5){
            lastGap=8;
        }

        destroyMap();


        int mx = 0, my = 6;
        int mw = 8, mw2 = 0;
        myWorld.reinit();
        myWorld.isInDoor = false;
        myWorld.lockVertical = false;
        myWorld.worldParallaxType = 2;


        //LEVEL ONE TUTORIAL

        if ((activePlayer.showTutorial) && (worldOrder[world] == 1) && (!myWorld.isCOOP)) {
            myWorld.inTutorial = true;
            activePlayer.didHints[1] = false;

            mw = 16;
            // The height 11-my fills from row my down to row 10. For example, my=6 gives 5 rows.
            myWorld.put(mx, my, mw, 11 - my, 1);
            monsterAdd(23, mx + 6, my - 1, 12, 14);

            //second platform
            mx += mw;
            my -= 2;
            mw = 10;
            myWorld.put(mx, my, mw, 11 - my, 1);
            monsterAdd(14, mx + 6, my - 1, 12, 0);
            monsterAdd(14, mx + 6, my - 2, 12, 0);
            monsterAdd(14, mx + 7, my - 1, 12, 0);
            monsterAdd(23, mx + 2, my - 1, 12, 13);

            //third platform
            mx += mw;
            my += 2;
            mw = 12;
            myWorld.put(mx, my, mw, 11 - my, 1);
            monsterAdd(12, mx + 6, my - 1, 12, 0);
            monsterAdd(23, mx, my - 1, 12, 12);

            //fourth platform
            mx += mw;
            my -= 1;
            mw = 12;
            myWorld.put(mx, my, mw, 11 - my, 1);
            monsterAdd(14, mx + 3, my - 1, 12, -99);
            monsterAdd(23, mx + 2, my - 1, 12, 15);
            monsterAdd(2, mx + 7, my - 1, 5, getRandom(2));
            monsterAdd(2, mx + 9, my - 1, 5, getRandom(2));

            mx += mw;
            my -= 1;
            mw = 16;
            myWorld.put(mx, my, mw, 11 - my, 1);
            lastChym = mx + 8;
            monsterAdd(15, lastChym, my - 1, 13, 0);
            monsterAdd(4, lastChym + 2, my - 4, 3, 0);
            monsterAdd(23, mx - 1, my - 1, 12, 16);

            // No further type-15 spawn may appear within 32 columns of the tutorial one.
            nextChym = mx + 32;

            mx += mw;
            monsterAdd(23, mx , my - 1, 12, 17);

        } else {
            unlockAchievement(58);
        }



        // With the tutorial this continues at the tutorial's last position and width. Otherwise it
        // lays the first 8-wide floor at column 0, row 6.
        myWorld.put(mx, my, mw, 11 - my, 1);

        mx += mw;
        // Players start above the top row and drop onto the first floor.
        myPlayer.init(3, -3);
        myPlayer2.init(2, -4);
        boolean stillRoomToPlace;
        boolean inGap;
        // Every branch below must leave mw set, because the loop advances by it.
        while (mx <= 196) {
            stillRoomToPlace = true;
            inGap = false;
            if (mx >= 188) {
                mw = 8;
            } else {
                mw = 3 + getRandom(24);
                // Clips the segment so it ends at column 196. For example, mx=180 and mw=20 give
                // mw=16.
                if (mx + mw >= 188) {
                    mw = 196 - mx;
                }
            }

            // A gap must end before column 188, where the exit area begins. It also needs my > 3
            // so the highest step at my-4 stays at row 0 or lower.
            if ((lastGap < mx) && (mx + 18 < 188) && (my > 3)) {
                //gap!
                stillRoomToPlace = false;
                inGap = true;
                //floating platforms across the gap
                myWorld.put(mx + 2, my - 2, 3, 1, 1);
                myWorld.put(mx + 7, my - 4, 3, 1, 1);
                myWorld.put(mx + 12, my - 3, 3, 1, 1);

                mw = 18;

                // The next gap may start no sooner than 28 columns past this one's start. Each gap
                // takes 18 columns, with three floating 3-wide steps at +2, +7 and +12.
                lastGap = (mx + 12 + 16 + getRandom(96));
            } else {
                //no gap, just ground
                if (worldOrder[world] == 5) {
                    // Moves the height by -1, 0 or +1 each segment.
                    my += getRandom(3) - 1;
                } else {
                    if (my < 5) {
                        my += 1 + getRandom(2);
                    } else {
                        if ((getRandom(6) >= 3) && (my <= 6)) {
                            my += 1 + getRandom(2);
                        } else {
                            my -= 1 + getRandom(2);
                        }
                    }
                }

                // Together with the cap below, this keeps ground height in rows 3..6.
                if (my < 3) {
                    my = 3 + getRandom(4);
                }

                if (my > 6) {
                    my = 6;
                }

                if (worldOrder[world] == 5) {
                    // In world 5 segments are one tile thick, not filled down to row 10. The extra
                    // mx++ at the end of the loop leaves a one-column hole between them.
                    myWorld.put(mx, my, mw, 1, 1);
                } else {
                    myWorld.put(mx, my, mw, 11 - my, 1);
                }


            }

            if ((!inGap) && (mw > 4) && (nextChym < mx)) {
                lastChym = (mx + (mw >> 1) - 2);
                // A marker past 188 falls back to the segment start. Nothing is placed at 180 or
                // beyond, but nextChym still advances.
                if (lastChym > 188) {
                    lastChym = mx + 1;
                }

                if (lastChym < 180) {
                    monsterAdd(15, lastChym, my - 1, 13, 0);
                    monsterAdd(4, lastChym + 2, my - 4, 3, 0);
                    stillRoomToPlace = false;
                }
                nextChym = mx + 32;
            }

            if ((stillRoomToPlace) && (mw > 12) && (lastBuilding < mx)) {
                lastBuilding = mx + (mw >> 1) - 5;
                if (lastBuilding < 183) {
                    monsterAdd(15, lastBuilding, my - 1, 13, 1);
                }
                // Overwritten regardless of placement, so buildings are at least 48 columns apart.
                lastBuilding = mx + 48;
            }

            if ((!inGap) && ((worldOrder[world] > 1) || (level > 1)) && (worldOrder[world] < 4) && (mw > 16) && (lastTripod < mx) && (my > 4) && (mx < 188)) {
                monsterAdd(7, mx + mw - 6, my, 9, 0);
                lastTripod = mx + 16;
                stillRoomToPlace = false;
            }

            // This shares lastTripod with the type-7 spawn above, so the two never crowd each
            // other.
            if ((!inGap) && (worldOrder[world] > 3) && (mw > 8) && (lastTripod < mx) && (my > 4) && (mx < 188)) {
                if (worldOrder[world] == 5) {
                    monsterAdd(20, mx + mw - 6, my, 12, 1);
                } else {
                    monsterAdd(20, mx + mw - 6, my, 12, 0);
                }
                lastTripod = mx + mw + 16;

                if (!myWorld.isCOOP) {
                    // characterUnlockAdded is a field that is never reset here. The unlock monster
                    // is added once per canvas, not once per level.
                    if ((worldOrder[world] == 4) && (level == 1) && (!activePlayer.didUnlockCharacter(0)) && (!characterUnlockAdded[0])) {
                        characterUnlockAdded[0] = true;
                        monsterAdd(14, mx + mw - 6, my - 1, 12, -1);
                    }
                }

            }


            if ((!inGap) && (worldOrder[world] > 1) && (worldOrder[world] < 5) && (lastTank < mx) && (mw > 16) && (mx < 188)) {
                monsterAdd(18, mx + (mw >> 1), my - 2, 12, 0);
                if (worldOrder[world] == 2) {
                    // In world 2 the first tank needs mx > 80. After that, another only appears
                    // past column 164.
                    lastTank = 164;
                } else {
                    lastTank = mx + 24 + getRandom(8);
                }
            }

            if ((stillRoomToPlace) && (my > 3) && (lastPlatform < mx) && (mw > 3)) {
                //add platform
                mw2 = 2 + getRandom(3);
                // The segment must be at least mw2+2 wide. The platform itself is always 3 wide,
                // and mw2 only sets the spacing through lastPlatform.
                if (mw2 > mw - 2) {
                    //platform doesn't fit
                } else {
                    if (((mx + (mw >> 1)) - (mw2 >> 1)) < 186) {
                        tx = mx + (mw >> 1) - (mw2 >> 1);
                        myWorld.put(tx, my - 2, 3, 1, 1);
                        if (((worldOrder[world] > 1) || (level > 1)) && (mx > lastGrenadier)) {
                            monsterAdd(2, mx + (mw >> 1), my - 4, 5, 2);
                            lastGrenadier = mx + 12 + getRandom(12);
                        } else if(worldOrder[world]>2){
                            monsterAdd(2, mx + (mw >> 1), my - 4, 5, 4);
                        }

                        if ((worldOrder[world] == 2) || (worldOrder[world] == 4)) {
                            if ((myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1)) && (getRandom(72) < 16) && (lastPlatform < tx - 5)) {
                                myWorld.put(tx - 4, my - 4, 3, 1, 1);
                                // A monster is spawned on a raised platform only if row my-5 is
                                // inside the map.
                                if (my - 5 > 0) {
                                    monsterAdd(2, tx - 3, my - 5, 5, 2);
                                }
                            } else if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1)) {
                                myWorld.put(tx + 4, my - 4, 3, 1, 1);
                                if (my - 5 > 0) {
                                    monsterAdd(2, tx + 5, my - 5, 5, 2);
                                }
                                if (mw2 < 9) {
                                    // After a right-hand platform, the next platform must be at
                                    // least 9 columns further on.
                                    mw2 = 9;
                                }
                            }

                        }

                        lastPlatform = mx + mw2;


                    }
                }

            }


            if ((stillRoomToPlace) && (mx > lastMine) && (mx + mw < 188)) {
                switch (worldOrder[world]) {
                    case 1:
                        monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);
                        if (level == 1) {
                            // Level 1 spaces mines four segment widths apart and later levels two.
                            // For example, mx=40 and mw=10 give 80 versus 60.
                            lastMine = mx + (mw << 2);
                        } else {
                            lastMine = mx + (mw << 1);
                        }

                        break;
                    case 3:
                        // Three type-11 monsters are stacked on the same cell with parameters 1, 2
                        // and 3.
                        lastMine = mx + getRandom(mw);
                        monsterAdd(11, lastMine, my - 1, 12, 1);
                        monsterAdd(11, lastMine, my - 1, 12, 2);
                        monsterAdd(11, lastMine, my - 1, 12, 3);
                        break;
                    case 4:
                        lastMine = mx + getRandom(mw);
                        if (getRandom(24) < 12) {
                            monsterAdd(11, lastMine, my - 1, 12, 1);
                            monsterAdd(11, lastMine, my - 1, 12, 2);
                            monsterAdd(11, lastMine, my - 1, 12, 3);
                        } else {
                            monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);
                        }
                        lastMine = mx + mw;

                        break;
                    default:
                        monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);
                        lastMine = mx + mw;
                }
            }

            if ((worldOrder[world] > 2) && (mx > lastJetpack)) {
                monsterAdd(9, mx, getRandom(3), 11, 0);
                lastJetpack = mx + 15;
            }


            // This unlock needs at least 3 tours and maxLevelReached[1][2] of at least 3. It is
            // also solo only.
            if ((!myWorld.isCOOP) && (activePlayer.tours[1] >= 3) && (activePlayer.maxLevelReached[1][2] >= 3)) {
                if ((worldOrder[world] == 1) && (level == 2) && (!activePlayer.didUnlockCharacter(2)) && (!characterUnlockAdded[2])) {
                    characterUnlockAdded[2] = true;
                    monsterAdd(14, mx + mw - 6, my - 1, 12, -3);
                }
            }

            if ((worldOrder[world] > 1) && ((level > 1) || (worldOrder[world] > 2)) && (stillRoomToPlace) && (mx > lastBouncer) && (mx < 180)) {
                //bouncer?
                lastBouncer = getRandom(mw);
                monsterAdd(17, mx + lastBouncer, my - 1, 12, 0);
                if (worldOrder[world] > 2) {
                    lastBouncer += 4 + getRandom(4);
                } else {
                    lastBouncer += 8 + getRandom(8);
                }
            }

            if ((!inGap) && (mx > lastDropShip) && (mx < 164)) {
                ty = 0;
                // Scans down from row 0 for the first solid cell in column mx. If rows 0..10 are
                // all open, ty falls back to 0.
                while (ty < 10 && (!myWorld.isSolid(mx, ty))) {
                    ty++;
                }

                if (!myWorld.isSolid(mx, ty)) {
                    ty = 0;
                }
                // Unlike the other calls, this one passes positions shifted left by 4, that is
                // times 16. For example, mx=40 and ty=5 give x=640 and y=80-96=-16, six tiles
                // above the first solid cell.
                monsterAdd(10, (mx << 4), (ty << 4) - (6 << 4), 12, 0);

                if (level == 1) {
                    // This advances from its previous value, not from mx, so consecutive segments
                    // can each place one.
                    lastDropShip += 26;
                } else {
                    lastDropShip += 15;
                }
            }

            stillRoomToPlace = false;


            mx += mw;
            if(worldOrder[world]==5){
                mx++;
            }
        }

        my = 6;
        mx = 188;


        // The last segment always reaches 196, so column 188 has ground and this loop ends at the
        // cell above it.
        while (myWorld.isSolid(mx, my)) {
            my--;
        }

        if(!myWorld.isSolid(mx+1, my+1)){
            monsterAdd(10, mx - 1, my - 1, 12, 1);
        }else{
            monsterAdd(10, mx - 1, my - 1, 12, 1);
        }


        // All ground must be laid before generate. The column scans below rely on the generated
        // solid map.
        myWorld.generate();
        if (worldOrder[world] == 4) {
            myWorld.generateZoneTwo();
        } else {
            myWorld.generateZoneOne();
        }



        tx = 12 + getRandom(16);
        if (myWorld.inTutorial) {
            // This skips the tutorial ground, which ends at column 66.
            tx += 54;
        }
        while (tx < 196) {
            ty = 10;
            while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                ty--;
            }


            if (ty > 0) {
                monsterAdd(2, tx, ty, 5, getRandom(2));
            }

            tx += 1 + getRandom(8);
        }



            if (worldOrder[world] == 2) {
                tx = 14+getRandom(16);
                while (tx < 196) {
                    ty = 10;
                    while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                        ty--;
                    }


                    if (ty > 0) {
                        monsterAdd(2, tx, ty + 1, 5, 3);
                    }

                    tx += 20 + getRandom(6);
                }
            }



        tx = 8 + getRandom(16);
        if (myWorld.inTutorial) {
            tx += 54;
        }
        while (tx < 196) {
            ty = 10;
            while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                ty--;
            }

            // Only placed where the column to the left is solid one or two rows below.
            if (isMonsterFree(tx, ty) && (myWorld.isSolid(tx - 1, ty + 2) || myWorld.isSolid(tx - 1, ty + 1))) {
                monsterAdd(14, tx, ty, 12, 0);
                // Writes the same value 1 used for ground by put, so later column scans stop above
                // this cell.
                myWorld.setTile(tx, ty, 1);
            }

            if (worldOrder[world] >= 5) {
                tx += 4 + getRandom(12);
            } else {
                tx += 1 + getRandom(8);
            }
        }

        if (((!myWorld.inTutorial) && (worldOrder[world] < 3)) || (worldOrder[world] == 4) || (worldOrder[world] == 6)) {
            if ((worldOrder[world] < 3)) {
                tx = 8 + getRandom(96);
            } else {
                tx = 8 + getRandom(96);
            }

            while (tx < 196) {
                ty = 10;
                while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                    ty--;
                }

                if (isMonsterFree(tx, ty)) {
                    monsterAdd(25, tx, ty, 12, 0);
                }

                if ((worldOrder[world] < 3) && (worldOrder[world] != 6)) {
                    tx += 2 + getRandom(64);
                } else {
                    tx += 2 + getRandom(64);
                }
            }
        }

        if (worldOrder[world] > 1) {
            tx = 6 + getRandom(24);
            while (tx < 196) {
                ty = 10;
                while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                    ty--;
                }

                // Needs two free cells in this column and two open cells above.
                if (isMonsterFree(tx, ty) && isMonsterFree(tx, ty + 1) && !myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty - 2)) {
                    monsterAdd(19, tx, ty, 12, 0);
                    myWorld.setTile(tx, ty, 1);
                }

                switch (worldOrder[world]) {
                    case 2:
                        tx += 4 + getRandom(60);
                        break;
                    case 3:
                        tx += 4 + getRandom(20);
                        break;
                    case 4:
                        tx += 4 + getRandom(32);
                        break;
                    default:
                        tx += 4 + getRandom(20);
                }
            }
        }

    }
}
