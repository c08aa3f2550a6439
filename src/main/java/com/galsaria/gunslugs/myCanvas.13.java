package com.galsaria.gunslugs;

import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {
	// ======================================
	static Player myPlayer = new Player(1);
	static Player myPlayer2 = new Player(2);
	static TileMap myWorld = new TileMap();
	// ======================================
	static int tx;
	static int ty;
	boolean done;
	// ======================================

	int world;
	int[] worldOrder = new int[16];

	/**
	 * Builds a zone of 1-row floors between rows 3 and 6 across columns 0..196, with gaps, small
	 * platforms, mines, bouncers, an exit, coins, type-19 spawns and crates.
	 */
	public final void loadZoneSketch() {
		int lastMine = 0;
		int lastPlatform = 0;
		int lastBouncer = 4;
		int lastGap = 2000;
		int mx = 0;
		int my = 6;
		int mw = 8;
		int mw2 = 0;
		boolean stillRoomToPlace;
		lastGap = 8;
		destroyMap();
		myWorld.reinit();

		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 0;
		myWorld.put(mx, my, mw, 1, 1);
		mx += mw + 1;

		// fill the map
		myPlayer.init(3, -3);
		myPlayer2.init(2, -4);
		while (mx <= 196) {

			stillRoomToPlace = true;

			if (mx >= 188) {
				mw = 8;
			} else {
				// found room to add new tile
				mw = 3 + getRandom(24);
				// Clamp so the last regular segment ends exactly at 196: mx 180 with mw 10 becomes
				// mw 16.
				if (mx + mw >= 188) {
					mw = 196 - mx;
				}
			}

			// generate a gap??
			if (lastGap < mx && (lastGap + 16 < 188) && my > 3) {
				// A gap segment gets no platforms, mines or bouncers, and the next gap comes 28 to
				// 39 columns further on.
				stillRoomToPlace = false;
				if (my < 5) { // set player floor high
					my += (1 + getRandom(2));
				} else if (getRandom(6) < 3 || (my > 6)) {
					// set player floor low
					my -= (1 + getRandom(2));
				} else {
					my += (1 + getRandom(2));
				}

				// my is kept in 3..6. Falling below 3 rerolls it to a random 3..6 rather than
				// clamping to 3.
				if (my < 3) {
					my = 3 + getRandom(4);
				}
				if (my > 6) {
					my = 6;
				}

				myWorld.put(mx, my, 8, 1, 1);
				// The floor is put 8 wide but mw becomes 10, and mx then moves on by 11, so
				// columns mx+8 to mx+10 stay empty as a 3-column hole.
				mw = 10;

				// and set a time to the next gap
				lastGap = mx + 12 + 16 + getRandom(12);
			} else {
				my += (getRandom(3) - 1);
				if (my < 3) {
					my = 3 + getRandom(4);
				}
				if (my > 6) {
					my = 6;
				}
				myWorld.put(mx, my, mw, 1, 1);
			}

			if (stillRoomToPlace) {
				// try to place some platforms
				if (my > 3 && lastPlatform < mx && mw > 3) {
					mw2 = 1 + getRandom(2);
					// Centres the platform over the segment (mx 20, mw 10, mw2 2 gives tx 24) and
					// keeps it left of column 186.
					if (mw2 <= mw - 2 && mx + (mw >> 1) - (mw2 >> 1) < 186) {
						// found a spot?
						tx = mx + (mw >> 1) - (mw2 >> 1);
						myWorld.put(tx, my - 2, 3, 1, 1);

						// is there room to add?
						if (myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1) && getRandom(72) < 16 && lastPlatform < (tx - 5)) {
							myWorld.put(tx - 4, my - 4, 3, 1, 1);
						} else {
							if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1)) {

								// add a platform
								myWorld.put(tx + 4, my - 4, 3, 1, 1);
								// A wider mw2 makes lastPlatform = mx+9, pushing the next platform
								// further along.
								if (mw2 < 9) {
									mw2 = 9;
								}
							}
						}

						lastPlatform = mx + mw2;
					}

				}
			}

			// add mines?
			if (stillRoomToPlace && mx > lastMine && (mx + mw < 188)) {
				// place a monster
				monsterAdd(12, mx + (getRandom(mw) - 0), my - 1, 12, 0);
				lastMine = mx + mw;
			}

			if (stillRoomToPlace && mx > lastBouncer && mx < 180) {
				// place a monster
				lastBouncer = getRandom(mw);
				monsterAdd(17, mx + lastBouncer, my - 1, 12, 0);
				lastBouncer += (4 + getRandom(4));
			}

			mx += (mw + 1);
			stillRoomToPlace = false;

		}// while still time to add things to the map...
		  // add zone exit?

		my = 0;
		mx = 188;
		while ((my == 0 || my == 11) && mx < 196) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			mx++;
		}

		if (mx >= 196) {
			mx = 196 - (1 + 13);
		}

		// place the exit for finished level
		tx = 176;
		done = false;
		// tx has no lower bound. The loop ends only when some column at or left of the start has
		// ground below row 0: ty 11 means no ground, ty 0 means no open cell to stand in.
		while (!done) {
			// drop till we hit ground
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty > 0 && ty < 11) {
				monsterAdd(22, tx, ty - 1, 12, 4);
				done = true;
			} else {
				tx--;
			}
		}

		myWorld.generate();
		myWorld.generateZoneKong();

		// get some coins
		tx = 16 + getRandom(4);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			// place a coin on top of the ground
			monsterAdd(9, tx, ty - 1, 11, 0);
			tx += (6 + getRandom(8));
		}

		tx = 6 + getRandom(24);
		while (tx < 196) {
			ty = 0;
			// get a random spot
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty > 0 && ty < 11) {
				// find spot available for monster
				ty--;
				// The spawn cell and the ground cell under it must hold no monster, and the two
				// rows above must be open.
				if (isMonsterFree(tx, ty) && isMonsterFree(tx, ty + 1) && !myWorld.isSolid(tx, ty - 1)
						&& !myWorld.isSolid(tx, ty - 2)) {
					monsterAdd(19, tx, ty, 12, 0);
					myWorld.setTile(tx, ty, 1);
				}
			}

			tx += (4 + getRandom(16));
		}

		// place some crates in lower area
		tx = 8 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty < 11 && ty > 0) {
				// place crate somewhere 'cause
				monsterAdd(14, tx, ty - 1, 12, 0);
				// Tile 1 is written at the ground row ty itself, under the crate.
				myWorld.setTile(tx, ty, 1);
			}

			tx += (16 + getRandom(22));
		}
	}

	/**
	 * Builds a zone of solid ground down to row 10, with stepping-platform gaps, platforms topped
	 * by type-6 spawns, and shooters.
	 */
	public final void loadZonePlatform() {
		int lastPlatform = 0;
		int lastGap = 24;
		int tx2;
		int mx = 0;
		int my = 6;
		int mw = 8;
		int mw2 = 0;
		boolean stillRoomToPlace;

		destroyMap();

		myWorld.reinit();
		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 2;
		// Height 11-my fills from the floor down to row 10; my 6 gives rows 6 to 10.
		myWorld.put(mx, my, mw, 11 - my, 1);
		mx += mw + 1;

		// fill the map
		myPlayer.init(3, -3);
		myPlayer2.init(2, -4);
		while (mx <= 196) {
			stillRoomToPlace = true;
			if (mx >= 188) {
				mw = 8;
			} else {
				// found room to add new tile
				mw = 3 + getRandom(24);
				if (mx + mw >= 188) {
					mw = 196 - mx;
				}
			}

			// generate a gap??
			if (lastGap < mx && (mx + 18 < 188) && my > 3) {
				stillRoomToPlace = false;

				myWorld.put(mx + 2, my - 2, 3, 1, 1);
				myWorld.put(mx + 7, my - 4, 3, 1, 1);
				myWorld.put(mx + 12, my - 3, 3, 1, 1);
				mw = 18;

				// and set a time to the next gap
				lastGap = mx + 12 + 16 + getRandom(96);
			} else {
				// World type 5 drifts the floor by at most one row; others step it by 1 or 2 rows
				// each segment.
				if (worldOrder[world] == 5) {
					my += (getRandom(3) - 1);
				} else {
					if (my < 5) { // set player floor high
						my += (1 + getRandom(2));
					} else if (getRandom(6) < 3 || (my > 6)) {
						// set player floor low
						my -= (1 + getRandom(2));
					} else {
						my += (1 + getRandom(2));
					}

				}
				if (my < 3) {
					my = 3 + getRandom(4);
				}
				if (my > 6) {
					my = 6;
				}

				myWorld.put(mx, my, mw, 11 - my, 1);
				// add a monster?
				if (mw > 3) {
					mw2 = mx + (mw >> 1) - 2;
					tx2 = 4;

					// tx2 runs 3, 2, 1, 0, so four spawns cover columns mw2 to mw2+3 around the
					// segment's middle.
					while (--tx2 >= 0) {
						// spawn a monster on the flat
						monsterAdd(6, mw2 + tx2, my - 1, 3, 1);
					}
				}
			}
			if (stillRoomToPlace) {
				// try to place some platforms
				if (my > 3 && lastPlatform < mx && mw > 3) {
					mw2 = 2 + getRandom(3);
					if (mw2 <= mw - 2 && mx + (mw >> 1) - (mw2 >> 1) < 186) {
						// found a spot?
						tx = mx + (mw >> 1) - (mw2 >> 1);
						myWorld.put(tx, my - 2, 3, 1, 1);

						monsterAdd(6, tx, my - 3, 3, 1);
						monsterAdd(6, tx + 1, my - 3, 3, 1);
						monsterAdd(6, tx + 2, my - 3, 3, 1);
						// add a monster?
						monsterAdd(2, mx + (mw >> 1), my - 4, 5, getRandom(2));

						// is there room to add a prev above this one?
						if (myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1) && getRandom(72) < 16 && lastPlatform < (tx - 5)) {

							myWorld.put(tx - 4, my - 4, 3, 1, 1);

							monsterAdd(6, tx - 4, my - 5, 3, 1);
							monsterAdd(6, tx - 3, my - 5, 3, 1);
							monsterAdd(6, tx - 2, my - 5, 3, 1);

							// Skipped when row my-5 would be 0 or above the map.
							if (my - 5 > 0) {
								monsterAdd(2, tx - 3, my - 5, 5, getRandom(2));
							}
						} else {
							if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1)) {

								// add a platform
								myWorld.put(tx + 4, my - 4, 3, 1, 1);

								monsterAdd(6, tx + 4, my - 5, 3, 1);
								monsterAdd(6, tx + 5, my - 5, 3, 1);
								monsterAdd(6, tx + 6, my - 5, 3, 1);

								if (my - 5 > 0) {
									monsterAdd(2, tx + 5, my - 5, 5, getRandom(2));
								}

								if (mw2 < 9) {
									mw2 = 9;
								}
							}
						}
						lastPlatform = mx + mw2;
					}

				}
			}

			// No +1 here, unlike the sketch and train zones, so segments abut. Only the 18-column
			// gap segments leave open floor, bridged by three stepping platforms.
			mx += mw;
			stillRoomToPlace = false;

		}// while still time to add things to the map...
		  // add zone exit?

		my = 0;
		mx = 188;
		while ((my == 0 || my == 11) && mx < 196) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			mx++;
		}
		if (mx >= 196) {
			mx = 196 - (1 + 13);
		}
		// place the exit for finished level
		// find a valid spot on map

		// scroll to the left a bit until we find a spot useful for a flag
		tx = 176;

		done = false;
		while (!done) {
			// drop till we hit ground
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty > 0 && ty < 11) {
				monsterAdd(22, tx, ty - 1, 12, 4);
				done = true;
			} else {
				tx--;
			}
		}

		myWorld.generate();

		// get some shooters
		myPlayer.weapon = 0;
		tx = 4 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			// move shooter up
			monsterAdd(2, tx, ty - 1, 5, getRandom(3));
			tx += (4 + getRandom(6));
		}
	}

	/**
	 * Builds an auto-scrolling zone of fixed-height cars with mines, crates, drop ships and
	 * shooters.
	 */
	public final void loadZoneTrain() {
		int lastMine = 0;
		int lastCrate = 2;
		int lastJetpack = 16;
		int lastDropShip = 32;

		destroyMap();
		int mx = 0;
		int my = 4;
		int mw = 8;
		myWorld.reinit();
		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 2;
		myWorld.autoScroll = true;

		// fill the map
		myPlayer.init(6, -1);
		myPlayer2.init(5, -2);
		while (mx <= 196) {
			if (mx >= 188) {
				mw = 8;
			} else {
				// found room to add new tile
				mw = 8 + getRandom(16);
				if (mx + mw >= 188) {
					mw = 196 - mx;
				}
			}

			// just a bunch of tiles 'cause
			myWorld.put(mx, my, mw, 9 - my, 1);

			// add mines?
			if (lastMine < mx + mw) {
				// place a monster
				lastMine = mx + getRandom(mw);
				monsterAdd(12, lastMine, my - 1, 12, 0);
				lastMine = mx + mw + getRandom(16);
			}

			// add jetpack?
			if (lastJetpack < mx + mw) {
				// place a monster
				lastJetpack = mx + getRandom(mw);
				// Uses column mx and a row 0..2 near the top, not the floor.
				monsterAdd(9, mx, getRandom(3), 11, 0);
				lastJetpack = mx + mw + getRandom(16);
			}

			// place some crates in lower area
			if (lastCrate < mx + mw) {
				lastCrate = mx + getRandom(mw);
				// place crate somewhere 'cause
				monsterAdd(14, lastCrate, my - 1, 12, 0);
				lastCrate += (1 + getRandom(10));
			}

			if (lastDropShip < mx) {
				// drop ship coming in from above
				lastDropShip = mx + getRandom(mw);
				ty = -(2);

				// Only this spawn is scaled by 16 (<<4). For mx 40 it passes x 640 and y
				// (-2<<4)-96 = -128, where every other monsterAdd takes tile columns and rows.
				monsterAdd(10, mx << 4, (ty << 4) - 96, 12, 0);

				lastDropShip = mx + mw + getRandom(16);
			}

			// The +1 leaves one empty column between cars. With my fixed at 4, each car fills rows
			// 4 to 8 (height 9-my).
			mx += (mw + 1);

		}// while still time to add things to the map...
		  // add zone exit?

		my = 0;
		mx = 188;
		while ((my == 0 || my == 11) && mx < 196) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			mx++;
		}
		if (mx >= 196) {
			mx = 196 - (1 + 13);
		}
		// place the exit for finished level
		// find a valid spot on map

		// scroll to the left a bit until we find a spot useful for a flag
		tx = 182;

		done = false;
		while (!done) {
			// drop till we hit ground
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty > 0 && ty < 11) {
				monsterAdd(22, tx, ty - 1, 12, 4);
				done = true;
			} else {
				tx--;
			}
		}

		myWorld.generate();

		// get some shooters
		tx = 4 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			// move shooter up
			monsterAdd(2, tx, ty - 1, 5, getRandom(3));
			tx += (4 + getRandom(6));
		}
	}

	/**
	 * Builds a platformer zone with ground down to row 10, floors reaching row 8, and dense
	 * shooters; both players lose their weapon.
	 */
	public final void loadZoneGB() {
		int lastPlatform = 0;
		// Starts at 80 to 143, so the first stretch of this zone has no gaps.
		int lastGap = 80 + getRandom(64);
		int tx2;
		int mx = 0;
		int my = 8;
		int mw = 8;
		int mw2 = 0;
		boolean stillRoomToPlace;

		destroyMap();

		myWorld.reinit();
		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 0;
		myWorld.put(mx, my, mw, 11 - my, 1);
		myWorld.isPlatformer = true;
		mx += mw;

		// fill the map
		myPlayer.init(3, my - 1);
		// Players start standing on the first floor at row my-1 = 7, not above the map.
		myPlayer2.init(2, my - 1);
		myPlayer.weapon = 0;
		myPlayer2.weapon = 0;

		while (mx <= 196) {
			stillRoomToPlace = true;
			if (mx >= 180) {
				mw = 16;
			} else {
				// found room to add new tile
				mw = 3 + getRandom(8);
				if (mx + mw >= 180) {
					mw = 196 - mx;
				}
			}

			if (lastGap < mx && (mx + 18 < 180) && my > 5) {
				stillRoomToPlace = false;
				myWorld.put(mx + 2, my - 2, 3, 1, 1);
				myWorld.put(mx + 7, my - 4, 3, 1, 1);
				myWorld.put(mx + 12, my - 3, 3, 1, 1);
				mw = 18;
				// and set a time to the next gap
				lastGap = mx + 12 + 16 + getRandom(96);
			} else {
				if (my < 5) { // set player floor high
					my += (1 + getRandom(2));
				} else if (getRandom(6) < 3 || (my > 6)) {
					// set player floor low
					my -= (1 + getRandom(2));
				} else {
					my += (1 + getRandom(2));
				}
				if (my < 3) {
					my = 3 + getRandom(4);
				}
				// This zone lets the floor sink to row 8, two rows lower than the other zones.
				if (my > 8) {
					my = 8;
				}

				myWorld.put(mx, my, mw, 11 - my, 1);
				// add a monster?
				if (mw > 3) {
					mw2 = mx + (mw >> 1) - 2;
					tx2 = 4;
					while (--tx2 >= 0) {
						// spawn a monster on the flat
						monsterAdd(6, mw2 + tx2, my - 1, 3, 1);
					}
				}
			}

			if (stillRoomToPlace) {
				// try to place some platforms
				if (my > 5 && lastPlatform < mx && mw > 3) {
					mw2 = 2 + getRandom(3);
					if (mw2 <= mw - 2 && mx + (mw >> 1) - (mw2 >> 1) < 186) {
						// found a spot?
						tx = mx + (mw >> 1) - (mw2 >> 1);
						myWorld.put(tx, my - 2, 3, 1, 1);

						monsterAdd(6, tx, my - 3, 3, 1);
						monsterAdd(6, tx + 1, my - 3, 3, 1);
						monsterAdd(6, tx + 2, my - 3, 3, 1);

						// is there room to add?
						if (myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1) && getRandom(72) < 16 && lastPlatform < (tx - 5)) {
							myWorld.put(tx - 4, my - 4, 3, 1, 1);

							monsterAdd(6, tx - 4, my - 5, 3, 1);
							monsterAdd(6, tx - 3, my - 5, 3, 1);
							monsterAdd(6, tx - 2, my - 5, 3, 1);

						} else {
							if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1) && getRandom(72) < 16) {

								// add a platform
								myWorld.put(tx + 4, my - 4, 3, 1, 1);
								monsterAdd(6, tx + 4, my - 5, 3, 1);
								monsterAdd(6, tx + 5, my - 5, 3, 1);
								monsterAdd(6, tx + 6, my - 5, 3, 1);

								if (mw2 < 9) {
									mw2 = 9;
								}
							}
						}
						lastPlatform = mx + mw2;
					}

				}
			}

			mx += mw;
			stillRoomToPlace = false;

		}// while still time to add things to the map...

		// get some shooters
		tx = 16;
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			// move shooter up
			monsterAdd(2, tx, ty - 1, 5, getRandom(2));
			// Shooters go every 2 or 3 columns from column 16, before the exit is chosen.
			tx += (2 + getRandom(2));
		}

		my = 0;
		mx = 180;
		while ((my == 0 || my == 11) && mx < 196) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			mx++;
		}
		if (mx >= 196) {
			mx = 196 - (1 + 13);
		}
		// place the exit for finished level
		// find a valid spot on map

		// scroll to the left a bit until we find a spot useful for a flag
		tx = 176;

		done = false;
		while (!done) {
			// scan up from the bottom until we leave the ground
			ty = 10;
			while (ty > 1 && myWorld.isSolid(tx, ty)) {
				ty--;
			}

			// After the upward scan ty always ends in 1..10, so this test always passes and the
			// exit lands at column 176 on the first pass. It sits on the first open cell above the
			// bottom ground, not on a platform.
			if (ty > 0 && ty < 11) {
				monsterAdd(22, tx, ty, 12, 4);
				done = true;
			} else {
				tx--;
			}
		}

		myWorld.generate();
		myWorld.generateZoneOne();
	}

}
