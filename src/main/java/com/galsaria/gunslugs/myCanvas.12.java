package com.galsaria.gunslugs;
import com.galsaria.utils.ArcadeCanvas;

/*
 * This file is an excerpt of the myCanvas class. It holds the zone loaders that generate the
 * marine, hell and kong level layouts, placing terrain, monsters and player starts. It uses these
 * members declared elsewhere in the class:
 *
 *   public final void destroyMap()
 *   public final boolean isMonsterFree(int aX, int aY)
 *   public static final int monsterAdd(int mType, int aX, int aY, int mSpriteSet, int mSubType)
 */
public class myCanvas extends ArcadeCanvas {

	PlayerProfile activePlayer;
	boolean[] characterUnlockAdded = new boolean[16];
	static Player myPlayer = new Player(1);
	static Player myPlayer2 = new Player(2);
	static TileMap myWorld = new TileMap();
	int world;
	int level;
	int[] worldOrder = new int[16];
	static int tx;
	static int ty;
	boolean done;

	/**
	 * Builds the marine level across columns 0 to about 203, with ground rows between 3 and 6.
	 * Monsters are spaced by "last" and "next" column markers, so each kind reappears only after a
	 * set distance.
	 */
	public final void loadZoneMarine() {
		int lastChym = 0;
		int nextChym = 32;
		int lastTripod = 32;
		int lastPlatform = 0;
		int lastGrenadier = 32;
		int lastMine = 16;
		int lastBouncer = 20;
		int lastBuilding = 32;
		int lastDropShip = 4;
		int lastTank = 0;
		int lastSteam = 0;
		// These overwrite the starting values above, so the first tank needs column 25 or more and
		// the first tripod column 5 or more.
		lastTank = 24;
		lastTripod = 4;

		destroyMap();
		int mx = 0;
		int my = 6;
		int mw = 8;
		int mw2 = 0;

		myWorld.reinit();

		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 2;

		// draw first map chunk
		myWorld.put(mx, my, mw, 11 - my, 1);
		// The first chunk covers columns 0 to 7, so terrain generation resumes at column 8.
		mx = mx + mw;

		// position players
		myPlayer.init(3, -3);
		myPlayer2.init(2, -4);

		// draw rest of terrain
		while (mx <= 196) {
			boolean stillRoomToPlace = true;
			boolean inGap = false;

			// From column 188 on, chunks are 8 wide. Just before that, a chunk is stretched to end
			// exactly at 196. For example, mx 180 with mw 10 gives mw 16, then a final 8-wide
			// chunk spans columns 196 to 203.
			if (mx >= 188) {
				mw = 8;
			} else {
				mw = 3 + getRandom(24);

				if (mx + mw >= 188) {
					mw = 196 - mx;
				}
			}

			// When worldOrder is 5, the ground row drifts by a small random step instead of
			// following the up-and-down pattern.
			if (worldOrder[world] == 5) {
				my = my + (getRandom(3) - 1);
			} else {
				if (my < 5) {
					my = my + 1 + getRandom(2);
				} else {
					if (getRandom(6) >= 3 && my <= 6) {
						my = my + 1 + getRandom(2);
					} else {
						my = my - (1 + getRandom(2));
					}
				}
			}

			// A row above 3 is re-rolled from 3 upward, and anything past 6 is capped at 6.
			if (my < 3) {
				my = 3 + getRandom(4);
			}

			if (my > 6) {
				my = 6;
			}

			// Worlds with order 5 get one-row strips, separated by the extra column added at the
			// end of each pass. Other worlds fill from my down through row 10, so my 6 fills 5
			// rows.
			if (worldOrder[world] == 5) {
				myWorld.put(mx, my, mw, 1, 1);
			} else {
				myWorld.put(mx, my, mw, 11 - my, 1);
			}

			if (!inGap) {
				if (mw > 4 && nextChym < mx) {
					lastChym = mx + (mw >> 1) - 2;
					if (lastChym > 188) {
						lastChym = mx + 1;
					}
					if (lastChym < 180) {
						monsterAdd(15, lastChym, my - 1, 13, 0);
						monsterAdd(4, lastChym + 2, my - 4, 3, 0);
						stillRoomToPlace = false;
					}
					// nextChym moves forward even when the chym was not placed past 180, keeping a
					// 32-column spacing.
					nextChym = mx + 32;
				}

				if (stillRoomToPlace && mw > 12 && lastBuilding < mx) {
					lastBuilding = mx + (mw >> 1) - 5;
					if (lastBuilding < 183) {
						monsterAdd(15, lastBuilding, my - 1, 13, 1);
					}
					lastBuilding = mx + 48;
				}

				// Tripods appear only when worldOrder is below 4, and only once worldOrder is
				// above 1 or level is above 1.
				if ((worldOrder[world] > 1 || level > 1) && worldOrder[world] < 4) {
					if (mw > 16) {
						if (lastTripod < mx && my > 4 && mx < 188) {
							monsterAdd(7, mx + mw - 6, my, 9, 0);// tripod
							lastTripod = mx + 16;
							stillRoomToPlace = false;
						}
					}
				}
			}

			if (!inGap) {
				if (lastTank < mx && mw > 16 && mx < 188) {
					monsterAdd(18, mx + (mw >> 1), my - 2, 12, 0);// vulture tank
					lastTank = mx + 24 + getRandom(8);
				}
			}

			// This platform sits two rows above the ground, roughly centred on the chunk.
			if (stillRoomToPlace && my > 3 && lastPlatform < mx && mw > 3) {
				mw2 = (2 + getRandom(3));
				if (mw2 <= mw - 2) {

					if (mx + (mw >> 1) - (mw2 >> 1) < 186) {
						tx = mx + (mw >> 1) - (mw2 >> 1);

						myWorld.put(tx, my - 2, 3, 1, 1);
						if (mx > lastGrenadier) {
							monsterAdd(2, mx + (mw >> 1), my - 4, 5, 2);// Grenadier
							lastGrenadier = mx + 12 + getRandom(12);
						} else {
							monsterAdd(2, mx + (mw >> 1), my - 4, 5, 4);// mini grenadier
						}
						lastPlatform = mx + mw2;
					}
				}
			}

			if (mx > lastMine && stillRoomToPlace) {
				if (mx + mw < 188) {
					monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);// land mine
					lastMine = mx + mw + getRandom(16);
				}
			}

			if (mx > lastBouncer && stillRoomToPlace) {
				if (mx < 180) {
					lastBouncer = getRandom(mw);
					monsterAdd(17, mx + lastBouncer, my - 1, 12, 0);// swamper

					if (worldOrder[world] > 2) {
						lastBouncer = lastBouncer + 4 + getRandom(4);
					} else {
						lastBouncer = lastBouncer + 8 + getRandom(8);
					}
				}
			}

			if (mx > lastSteam && stillRoomToPlace) {
				if (mx < 180) {
					lastSteam = getRandom(mw);
					monsterAdd(24, mx + lastSteam, my , 12, 0);

					lastSteam = lastSteam + 16 + getRandom(8);
				}
			}

			if (!inGap) {

				// Scans down column mx for the first solid row up to 10. If none is found, the
				// scan uses row 0.
				if (mx > lastDropShip && mx < 164) {
					ty = 0;
					while (ty < 10 && !myWorld.isSolid(mx, ty)) {
						ty++;
					}

					if (!myWorld.isSolid(mx, ty)) {
						ty = 0;
					}

					// This monster takes coordinates shifted left by 4, which is times 16. For
					// example, column 10 with ground row 6 gives 160 and 96 - 96 = 0.
					monsterAdd(10, mx << 4, (ty << 4) - 96, 12, 0);// dropship
					// lastDropShip grows from its own value rather than from mx: by 26 on level 1
					// and by 15 otherwise.
					if (level == 1) {
						lastDropShip = lastDropShip + 8 + 18;
					} else {
						lastDropShip = lastDropShip + 1 + 14;
					}
				}
			}

			stillRoomToPlace = false;

			mx = mx + mw;
			
			if (worldOrder[world] == 5) {
				mx+=1;
			} 
		}

		
		// Climbs column 188 from row 6 to the first non-solid row, so the end monster stands on
		// the surface.
		my = 6;
		mx = 188;
		while (myWorld.isSolid(mx, my)) {
			my--;
		}

		if (!myWorld.isSolid(mx + 1, my + 1)) {

			monsterAdd(10, mx - 1, my - 1, 12, 1);// tank
		} else {
			monsterAdd(10, mx - 1, my - 1, 12, 1);// jeep
		}
		
		// Tiles written with setTile below are set after generate has run.
		myWorld.generate();

		if (worldOrder[world] == 4) {
			myWorld.generateZoneTwo();
		} else {
			myWorld.generateZoneOne();
		}

// troopers
		tx = 12 + getRandom(16);
		// In the tutorial, the first troopers start 54 columns further right.
		if (myWorld.inTutorial) {
			tx = tx + 18 * 3;
		}


		while (tx < 196) {
			ty = 10;
			// Climbs from row 10 while solid. A column solid all the way up to row 1 ends at ty 0
			// and gets no trooper.
			while (ty > 0 && myWorld.isSolid(tx, ty)) {
				ty--;
			}

			if (ty > 0) {
				monsterAdd(2, tx, ty, 5, getRandom(2));// Trooper
			}

			tx = tx + 1 + getRandom(8);
		}
// robots
		tx = 8 + getRandom(96);
		while (tx < 196) {
			ty = 10;
			while (ty > 0 && myWorld.isSolid(tx, ty)) {
				ty--;
			}

			if (isMonsterFree(tx, ty)) {
				monsterAdd(25, tx, ty, 12, 0);// robot
			}

			tx = tx + 2 + getRandom(64);
		}

// robots ontop of platforms
		tx = 8 + getRandom(16);
		if (myWorld.inTutorial) {
			tx = tx + 18 * 3;
		}


		while (tx < 196) {
			ty = 10;
			while (ty > 0 && myWorld.isSolid(tx, ty)) {
				ty--;
			}

			// The tile to the left, one or two rows down, must be solid. The cell is then set to
			// tile 1.
			if (isMonsterFree(tx, ty) && (myWorld.isSolid(tx - 1, ty + 2) || myWorld.isSolid(tx - 1, ty + 1))) {
				monsterAdd(14, tx, ty, 12, 0);// tripod
				myWorld.setTile(tx, ty, 1);
			}

			if (worldOrder[world] >= 5) {
				tx = tx + 4 + getRandom(12);
			} else {
				tx = tx + 1 + getRandom(8);
			}
		}

		// turrets
		if (worldOrder[world] > 1) {
			tx = 6 + getRandom(24);

			while (tx < 196) {
				ty = 10;
				while (ty > 0 && myWorld.isSolid(tx, ty)) {
					ty--;
				}

				// Both the cell and the one below must be free of monsters, and the two cells
				// above must be open.
				if (isMonsterFree(tx, ty) && isMonsterFree(tx, ty + 1)) {
					if (!myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty - 2)) {
						monsterAdd(19, tx, ty, 12, 0);// turret
						myWorld.setTile(tx, ty, 1);
					}
				}

				tx = tx + 4 + getRandom(20);
			}
		}
		
	}

	/**
	 * Builds the hell level: strips one row high with a one-column gap between chunks, plus
	 * periodic wider gaps.
	 */
	public final void loadZoneHell() {
		int lastChym = 0;
		int nextChym = 32;
		int lastTripod = 32;
		int lastPlatform = 0;
		int lastJetpack = 20;
		int lastMine = 16;
		int lastBouncer = 20;
		int lastBuilding = 32;
		int lastDropShip = 4;
		int lastTank = 0;
		int lastGap = 2000;

		destroyMap();
		int mx = 0;
		int my = 6;
		int mw = 8;
		int mw2 = 0;

		lastGap = 8;

		myWorld.reinit();

		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 2;

// draw first map chunk
		myWorld.put(mx, my, mw, 1, 1);
		mx = mx + mw + 1;

// position players
		myPlayer.init(3, -3);
		myPlayer2.init(2, -4);

// draw rest of terrain
		while (mx <= 196) {
			boolean stillRoomToPlace = true;
			boolean inGap = false;

			if (mx >= 180) {
				mw = 16;
			} else {
				mw = 3 + getRandom(24);

				if (mx + mw >= 180) {
					mw = 196 - mx;
				}
			}

			// A gap chunk draws 8 columns but advances 10 plus 1, leaving a 3-column hole. The
			// next gap is at least 28 columns further on.
			if (lastGap < mx && lastGap + 16 < 188 && my > 3) {
				stillRoomToPlace = false;

				inGap = true;
				if (my < 5) {
					my = my + 1 + getRandom(2);
				} else if (getRandom(6) >= 3 && my <= 6) {
					my = my + 1 + getRandom(2);
				} else {
					my = my - (1 + getRandom(2));
				}

				if (my < 3) {
					my = 3 + getRandom(4);
				}

				if (my > 6) {
					my = 6;
				}

				myWorld.put(mx, my, 8, 1, 1);
				mw = 10;
				lastGap = mx + 12 + 16 + getRandom(12);
			} else {
				my = my + (getRandom(3) - 1);

				if (my < 3) {
					my = 3 + getRandom(4);
				}

				if (my > 6) {
					my = 6;
				}

				myWorld.put(mx, my, mw, 1, 1);
			}

			if (!inGap) {
				if (mw > 4 && nextChym < mx) {
					lastChym = mx + (mw >> 1) - 2;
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

				if (stillRoomToPlace && mw > 12 && lastBuilding < mx) {
					lastBuilding = mx + (mw >> 1) - 5;
					if (lastBuilding < 183) {
						monsterAdd(15, lastBuilding, my - 1, 13, 1);
					}
					lastBuilding = mx + 48;
				}

				if (mw > 16) {
					if (lastTripod < mx && my > 4 && mx < 188) {
						monsterAdd(7, mx + mw - 6, my, 9, 0);// tripod
						lastTripod = mx + 16;
						stillRoomToPlace = false;
					}
				}

				// The chymera shares lastTripod with the tripod, so placing either one delays the
				// other.
				if (mw > 4) {
					if (lastTripod < mx && mx < 188) {
						monsterAdd(20, mx + mw - 6, 5, 12, 1);// chymera
						lastTripod = mx + mw + 12;
					}
				}
			}

			if (!inGap) {
				if (lastTank < mx && mw > 16 && mx < 188) {
					monsterAdd(18, mx + (mw >> 1), my - 2, 12, 2);// Hell tank

					lastTank = mx + 8 + getRandom(8);
				}
			}

			if (stillRoomToPlace && my > 3 && lastPlatform < mx && mw > 3) {
				mw2 = (2 + getRandom(3));
				if (mw2 <= mw - 2) {

					if (mx + (mw >> 1) - (mw2 >> 1) < 186) {
						tx = mx + (mw >> 1) - (mw2 >> 1);
						myWorld.put(tx, my - 2, 3, 1, 1);

						if (myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1) && getRandom(72) < 16 && lastPlatform < (tx - 5)) {
							myWorld.put(tx - 4, my - 4, 3, 1, 1);
						} else if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1)) {
							myWorld.put(tx + 4, my - 4, 3, 1, 1);// platform 2
							// The unlock monster for character 6 is added at most once per map,
							// and never in co-op or once that character is unlocked.
							if (myWorld.isCOOP || activePlayer.didUnlockCharacter(6) || characterUnlockAdded[6]) {
							} else {
								monsterAdd(14, tx + 8, my - 5, 12, -7);
								characterUnlockAdded[6] = true;
							}
							// Raising mw2 to 9 keeps the next platform at least 9 columns past
							// this chunk's start.
							if (mw2 < 9) {
								mw2 = 9;
							}
						}

						lastPlatform = mx + mw2;
					}
				}
			}

			if (stillRoomToPlace && mx > lastMine) {
				if (mx + mw < 188) {
					monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);// land mine
					lastMine = mx + mw;
				}
			}

			// Jetpackers ignore gaps and stillRoomToPlace, appearing every 15 columns or more.
			if (mx > lastJetpack) {
				monsterAdd(9, mx, getRandom(3), 11, 0);// jetpacker

				lastJetpack = mx + 15;
			}
			if (stillRoomToPlace) {
				if (mx > lastBouncer && mx < 180) {
					lastBouncer = getRandom(mw);
					monsterAdd(17, mx + lastBouncer, my - 1, 12, 0);// swamper

					lastBouncer = lastBouncer + 4 + getRandom(4);
				}
			}

			if (!inGap) {
				if (mx > lastDropShip && mx < 164) {
					ty = 0;
					while (ty < 10 && !myWorld.isSolid(mx, ty)) {
						ty++;
					}

					if (!myWorld.isSolid(mx, ty)) {
						ty = 0;
					}

					monsterAdd(10, mx << 4, (ty << 4) - 96, 12, 2);// dropship
					lastDropShip = lastDropShip + 14;
				}
			}

			stillRoomToPlace = false;

			mx = mx + mw + 1;
		}

		my = 0;
		mx = 190;
		// Scans columns leftward from 190 for the first one with ground below row 0, giving the
		// end monster's row.
		while ((my == 0 || my == 11) && mx > 164) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			if (!myWorld.isSolid(mx, my)) {
				my = 0;
				mx--;
			}
		}

		if (mx >= 196) {
			mx = 182;
		}

		monsterAdd(10, mx - 1, my - 2, 12, 1);// tank
		myWorld.generate();
		myWorld.generateZoneThree();

// ground troopers
		tx = 4 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty < 11) {
				monsterAdd(2, tx, ty, 5, 5);// ground trooper
			}

			tx = tx + 1 + getRandom(8);
		}

		// Sword troopers are always put at row 10, with no ground check.
		tx = 16 + getRandom(16);
		while (tx < 196) {
			ty = 10;
			monsterAdd(21, tx, ty, 12, 0);// sword trooper

			tx = tx + 4 + getRandom(12);
		}


		tx = 8 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			// The tripod goes one row above the first solid cell, and that cell is set to tile 1.
			if (ty < 11 && ty > 0) {
				monsterAdd(14, tx, ty - 1, 12, 0);// tripod
				myWorld.setTile(tx, ty, 1);
			}

			tx = tx + 4 + getRandom(12);
		}
	}


	/**
	 * Builds the kong level with strip terrain like hell, but with smaller platforms and a boss
	 * near column 176.
	 */
	public final void loadZoneKong() {
		int lastMine = 0;
		int lastPlatform = 0;
		int lastBouncer = 4;
		int lastGap = 2000;

		lastGap = 8;

		destroyMap();
		int mx = 0;
		int my = 6;
		int mw = 8;
		int mw2 = 0;

		myWorld.reinit();


		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 0;

// draw first map chunk
		myWorld.put(mx, my, mw, 1, 1);
		mx = mx + mw + 1;

// position players
		myPlayer.init(3, -3);
		myPlayer2.init(2, -4);

// draw rest of terrain
		while (mx <= 196) {
			boolean stillRoomToPlace = true;

			if (mx >= 188) {
				mw = 8;
			} else {
				mw = 3 + getRandom(24);

				if (mx + mw >= 188) {
					mw = 196 - mx;
				}
			}

			if (lastGap < mx && lastGap + 16 < 188 && my > 3) {
				stillRoomToPlace = false;

				if (my < 5) {
					my = my + 1 + getRandom(2);
				} else if (getRandom(6) >= 3 && my <= 6) {
					my = my + 1 + getRandom(2);
				} else {
					my = my - (1 + getRandom(2));
				}

				if (my < 3) {
					my = 3 + getRandom(4);
				}

				if (my > 6) {
					my = 6;
				}

				myWorld.put(mx, my, 8, 1, 1);
				mw = 10;
				lastGap = mx + 12 + 16 + getRandom(12);
			} else {
				my = my + (getRandom(3) - 1);

				if (my < 3) {
					my = 3 + getRandom(4);
				}

				if (my > 6) {
					my = 6;
				}

				myWorld.put(mx, my, mw, 1, 1);
			}

			if (stillRoomToPlace && my > 3 && lastPlatform < mx && mw > 3) {
				mw2 = (1 + getRandom(2));
				if (mw2 <= mw - 2) {

					if (mx + (mw >> 1) - (mw2 >> 1) < 186) {
						tx = mx + (mw >> 1) - (mw2 >> 1);
						myWorld.put(tx, my - 2, 3, 1, 1);

						if (myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1) && getRandom(72) < 16 && lastPlatform < (tx - 5)) {
							myWorld.put(tx - 4, my - 4, 3, 1, 1);
						} else if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1)) {
							myWorld.put(tx + 4, my - 4, 3, 1, 1);// platform 2
							if (mw2 < 9) {
								mw2 = 9;
							}
						}

						lastPlatform = mx + mw2;
					}
				}
			}

			if (stillRoomToPlace && mx > lastMine) {
				if (mx + mw < 188) {
					monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);// land mine
					lastMine = mx + mw;
				}
			}

			if (stillRoomToPlace) {
				if (mx > lastBouncer && mx < 180) {
					lastBouncer = getRandom(mw);
					monsterAdd(17, mx + lastBouncer, my - 1, 12, 0);// swamper
					lastBouncer = lastBouncer + 4 + getRandom(4);
				}
			}

			stillRoomToPlace = false;

			mx = mx + mw + 1;
		}

		my = 0;
		mx = 188;
		while ((my == 0 || my == 11) && mx < 196) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			mx++;
		}

		if (mx >= 196) {
			mx = 182;
		}

		// Walks left from column 176 until a column has ground in rows 1 to 10. This relies on
		// such a column existing.
		tx = 176;
		done = false;
		while (!done) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty > 0 && ty < 11) {
				monsterAdd(22, tx, ty - 1, 12, 4);// kong boss
				done = true;
			} else {
				tx--;
			}
		}

		myWorld.generate();
		myWorld.generateZoneKong();

// enemy
		tx = 16 + getRandom(4);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			// An empty column puts this trooper at row 10.
			monsterAdd(21, tx, ty - 1, 12, 1);// sword trooper

			tx = tx + 6 + getRandom(8);
		}
// robots
		tx = 6 + getRandom(24);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}
			// Steps up to the cell just above the ground before the free-space checks.
			if (ty > 0 && ty < 11) {
				ty--;
				if ( isMonsterFree(tx, ty) && isMonsterFree(tx, ty + 1)) {
					if (!myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty - 2)) {
						monsterAdd(19, tx, ty, 12, 0);// robot - robot is a turret on the ground
						myWorld.setTile(tx, ty, 1);
					}
				}
			}

			tx = tx + 4 + getRandom(16);
		}


// robots ontop of platforms
		tx = 8 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty < 11 && ty > 0) {
				monsterAdd(14, tx, ty - 1, 12, 0);// tripod
				myWorld.setTile(tx, ty, 1);
			}

			tx = tx + 16 + getRandom(22);
		}
	}
}
