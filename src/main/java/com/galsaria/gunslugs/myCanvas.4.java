package com.galsaria.gunslugs;

import com.badlogic.gdx.audio.Sound;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {

	PlayerProfile			activePlayer;

	boolean					[] characterUnlockAdded		= new boolean[16];
	
	static Monster			[] monsterList				= new Monster[256];
	static Player			myPlayer					= new Player(1);
	static Player			myPlayer2					= new Player(2);
	static TileMap			myWorld						= new TileMap();

	int						world, level;
	int						SecretWorldLoad;
	int						[] worldOrder				= new int[16];
	static int				tx, ty;

	Sound					FX_LAND;
	Sound					FX_DIE;
	Sound					FX_SHOOT;
	Sound					FX_EXPLODE;
	Sound					FX_EXPLODE2;
	Sound					FX_CHYMLOCK;
	Sound					FX_CHOPPER;
	Sound					FX_CLICK;
	Sound					FX_BOUNCE;
	Sound					FX_BIGSHOOT;
	Sound					FX_FLAME;
	Sound					FX_BIGSHOOT2;
	Sound					FX_DRILL;
	Sound					FX_WORM;
	Sound					FX_LASER;
	Sound					FX_COIN2;
	Sound					FX_FLAME3;
	Sound					FX_STEAM;
	Sound					FX_CHICK;

	// Advances every monster, plays the sounds it requested, and handles drops and
	// achievements when a monster dies.
	public void monsterUpdate() {
		// The count is taken before any monster updates this frame, so the test at line 101 still
		// includes the chym being hit. With a single chym in the level, the count is 1 when it is
		// hit.
		myWorld.worldActiveChyms = 0;
		// Every slot of monsterList must hold a Monster object, and the deleted flag marks a free
		// slot. A null slot would throw here and in the loop below.
		for (int i = 0; i < monsterList.length; i++) {
			if (!monsterList[i].deleted) {
				if (!monsterList[i].died) {
					if (monsterList[i].myType == 4) {
						if (monsterList[i].aiState < 2) {
							myWorld.worldActiveChyms++;
						}
					}
				}
			}
		}
		for (int i = 0; i < monsterList.length; i++) {
			if (!monsterList[i].deleted) {
				// While paused, monsters do not update and no sound or hit flags are handled.
				// Death handling further down still runs.
				if (!paused) {
					monsterList[i].update(myWorld, myPlayer, myPlayer2, lowDisplayW);
					if (monsterList[i].doFallSound) {
						monsterList[i].doFallSound = false;
						if (monsterList[i].myType == 10) {
							if (monsterList[i].subType == 2) {
								monsterAdd(2, -(monsterList[i].x + 12), -(monsterList[i].y + 14), 5, 5);
							} else {
								monsterAdd(2, -(monsterList[i].x + 12), -(monsterList[i].y + 14), 5, getRandom(2));
							}
						} else if (monsterList[i].myType == 18) {
							unlockAchievement(23);
						}
					}
					if (monsterList[i].doHitSound) {
						monsterList[i].doHitSound = false;
						if (monsterList[i].myType == 6) {
							playSound(FX_COIN2);
							// Each threshold is checked on its own, so a pickup that brings coins
							// to 175 unlocks all five achievements at once.
							if (myPlayer.coins >= 175) {
								unlockAchievement(47);
							}
							if (myPlayer.coins >= 150) {
								unlockAchievement(40);
							}
							if (myPlayer.coins >= 125) {
								unlockAchievement(39);
							}
							if (myPlayer.coins >= 100) {
								unlockAchievement(38);
							}
							if (myPlayer.coins >= 75) {
								unlockAchievement(37);
							}
						} else if (monsterList[i].myType == 10) {
							if (monsterList[i].aiState == 10) {
								generalInit(3);
							} else {
								generalInit(2);
							}
						} else if (monsterList[i].myType == 4) {
							playSound(FX_CHYMLOCK);
							if (myWorld.worldActiveChyms == 1) {
								generalInit(6);
							}
							unlockAchievement(28);
						} else if (monsterList[i].myType == 3) {
							playSound(FX_CHYMLOCK);
						}
					}
					if (monsterList[i].doMoveSound) {
						monsterList[i].doMoveSound = false;
						if (monsterList[i].myType == 10 || monsterList[i].myType == 29) {
							playSoundPosition(FX_CHOPPER, monsterList[i].x);
						} else if (monsterList[i].myType == 11) {
							playSoundPosition(FX_BOUNCE, monsterList[i].x);
						} else if (monsterList[i].myType == 12) {
							playSoundPosition(FX_CLICK, monsterList[i].x);
						} else if (monsterList[i].myType == 27) {
							playSoundPosition(FX_DRILL, monsterList[i].x);
						} else if (monsterList[i].myType == 28) {
							playSoundPosition(FX_EXPLODE, monsterList[i].x);
						} else if (monsterList[i].myType == 31) {
							playSoundPosition(FX_DRILL, monsterList[i].x);
						} else if (monsterList[i].myType == 32) {
							playSoundPosition(FX_DRILL, monsterList[i].x);
						} else if (monsterList[i].myType == 19) {
							bulletAdd(3, 4, monsterList[i].x + 8, monsterList[i].y, 0);
						} else if (monsterList[i].myType == 20) {
							playSoundPosition(FX_WORM, monsterList[i].x);
						} else if (monsterList[i].myType == 2) {
							if (level != 3) {
								unlockAchievement(31);
							}
						} else if (monsterList[i].myType == 21) {
							playSound(FX_FLAME);
						} else if (monsterList[i].myType == 22) {
							stopBackground();
							getMusic(true);
							playBackground();
							// Every move event from a type 22 monster restarts the music and costs
							// one coin.
							myPlayer.coins--;
						} else if (monsterList[i].myType == 25) {
							playSoundPosition(FX_CHICK, monsterList[i].x);
						}
					}
					if (monsterList[i].doExplodeSound) {
						monsterList[i].doExplodeSound = false;
						if (monsterList[i].myType == 7 || monsterList[i].myType == 14 || monsterList[i].myType == 15 || monsterList[i].myType == 11 || monsterList[i].myType == 19 || monsterList[i].myType == 12 || monsterList[i].myType == 17 || (monsterList[i].myType >= 26 && monsterList[i].myType <= 30)) {
							if (getRandom(8) < 4) {
								playSoundPosition(FX_EXPLODE, monsterList[i].x);
							} else {
								playSoundPosition(FX_EXPLODE2, monsterList[i].x);
							}
						} else if (monsterList[i].myType == 10 && monsterList[i].aiState == 11) {
							// The achievement index assumes 3 levels per world, with world and
							// level both starting at 1. For example, world 2 level 3 gives
							// (2-1)*3+(3-1) = 5, and the loop then unlocks 4 down to 0. World 1
							// level 1 gives 0, and the loop does not run.
							unlockAchievement((world - 1) * 3 + (level - 1));
							// tx and ty are shared static scratch values that are reused across
							// branches. Nothing depends on their value between uses.
							tx = (world - 1) * 3 + (level - 1);
							while (tx > 0) {
								tx--;
								unlockAchievement(tx);
							}
							if (myWorld.inTutorial) {
								myWorld.inTutorial = false;
								activePlayer.showTutorial = false;
								unlockAchievement(58);
								activePlayer.saveSettings();
							}
						} else {
							playSoundPosition(FX_DIE, monsterList[i].x);
						}
					}
					if (monsterList[i].doShoot) {
						monsterList[i].doShoot = false;
						if (monsterList[i].myType == 2) {
							switch (monsterList[i].subType) {
								case 2:
									playSoundPosition(FX_FLAME, monsterList[i].x);
									break;
								case 3:
									playSoundPosition(FX_FLAME, monsterList[i].x);
									break;
								case 4:
									playSoundPosition(FX_LASER, monsterList[i].x);
									break;
								case 5:
									playSoundPosition(FX_FLAME3, monsterList[i].x);
									break;
								default:
									break;
							}
						} else if (monsterList[i].myType == 11) {
							playSoundPosition(FX_LASER, monsterList[i].x);
						} else if (monsterList[i].myType == 7) {
							playSoundPosition(FX_BIGSHOOT2, monsterList[i].x);
						} else if (monsterList[i].myType == 20) {
							if (!activePlayer.getHint(3)) {
								generalInit(8);
								activePlayer.setHint(3);
							}
							playSoundPosition(FX_EXPLODE2, monsterList[i].x);
						} else if (monsterList[i].myType == 24 || monsterList[i].myType == 32) {
							playSoundPosition(FX_STEAM, monsterList[i].x);
						} else if (monsterList[i].myType == 26 || monsterList[i].myType == 27 || monsterList[i].myType == 31) {
							playSoundPosition(FX_BIGSHOOT, monsterList[i].x);
						} else if (monsterList[i].myType == 28) {
							playSoundPosition(FX_FLAME, monsterList[i].x);
						} else if (monsterList[i].myType == 30) {
							playSoundPosition(FX_WORM, monsterList[i].x);
						} else if (monsterList[i].myType == 18) {
							if (monsterList[i].subType == 2) {
								playSoundPosition(FX_FLAME, monsterList[i].x);
							} else {
								playSoundPosition(FX_EXPLODE, monsterList[i].x);
							}
						} else {
							playSoundPosition(FX_SHOOT, monsterList[i].x);
						}
					}
					if (monsterList[i].doLandSound) {
						monsterList[i].doLandSound = false;
						if (monsterList[i].myType == 17) {
							playSoundPosition(FX_BOUNCE, monsterList[i].x);
						} else if (monsterList[i].myType == 31) {
							playSoundPosition(FX_WORM, monsterList[i].x);
						} else if (monsterList[i].myType == 22) {
							generalInit(11);
						} else if (monsterList[i].myType != 18) {
							playSoundPosition(FX_LAND, monsterList[i].x);
						}
					}
				}
				// This runs even while paused. The slot is flagged deleted first, but its fields
				// are still read below to place drops.
				if (monsterList[i].died) {
					monsterList[i].deleted = true;
					if (monsterList[i].myType == 14) {
						if (monsterList[i].subType < 0) {
							generalInit(10);
							// A negative subType carries a character index. For example, -6
							// unlocks character 5, and the follow-up monster gets subType 99-(-6)
							// = 105.
							activePlayer.unlockCharacter(-(monsterList[i].subType + 1));
							activePlayer.saveSettings();
							monsterAdd(3, monsterList[i].x + 7, monsterList[i].y + 4, 28, 99 - monsterList[i].subType);
						} else {
							if (monsterList[i].subType > 0) {
								monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, monsterList[i].subType - 1);
							} else {
								// A result below 26 drops subType 1 and a result below 70 drops
								// subType 0. Any higher result drops nothing.
								tx = getRandom(80);
								if (tx < 26) {
									monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 1);
								} else if (tx < 70) {
									monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 0);
								}
							}
						}
					}
					if (monsterList[i].myType == 2) {
						if (!myWorld.isPlatformer) {
							if (myPlayer.inTank) {
								myPlayer.driveCount++;
								if (myPlayer.driveCount >= 5) {
									unlockAchievement(24);
								}
								if (myPlayer.driveCount >= 10) {
									unlockAchievement(25);
								}
							}
							// Only the highest reached kill threshold is unlocked on each death.
							// Lower ones are expected to have been unlocked on earlier kills.
							if (myPlayer.killCount >= 50) {
								unlockAchievement(45);
							} else if (myPlayer.killCount >= 20) {
								unlockAchievement(33);
							} else if (myPlayer.killCount >= 10) {
								unlockAchievement(21);
							}
							if (myPlayer.grenadeKillCount >= 10) {
								unlockAchievement(34);
							}
							// A result below 32 drops an item chosen by the dead monster's
							// subType. A result from 32 to 39 drops subType 0, but only on level
							// 3, world 5 or world 1.
							tx = getRandom(72);
							ty = monsterList[i].subType;
							if (tx < 32) {
								switch (ty) {
									case 2:
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 5);
										if (!activePlayer.getHint(2)) {
											generalInit(7);
											activePlayer.setHint(2);
										}
										break;
									case 3:
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 2);
										if (!activePlayer.getHint(2)) {
											generalInit(7);
											activePlayer.setHint(2);
										}
										break;
									case 4:
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 3);
										if (!activePlayer.getHint(2)) {
											generalInit(7);
											activePlayer.setHint(2);
										}
										break;
									case 5:
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 6);
										if (!activePlayer.getHint(2)) {
											generalInit(7);
											activePlayer.setHint(2);
										}
										break;
									default:
										// When the subType has no special drop, a rare drop is
										// rolled, except in the tutorial.
										if (getRandom(100) < 14 && !myWorld.inTutorial) {
											monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 7);
											if (!activePlayer.getHint(2)) {
												generalInit(7);
												activePlayer.setHint(2);
											}
										} else {
											monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 1);
										}
								}
							} else {
								if (tx < 40) {
									if (level == 3) {
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 0);
									} else if (world == 5) {
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 0);
									} else if (world == 1) {
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 0);
									}
								}
							}
						}
					}
					if (monsterList[i].myType == 9) {
						tx = getRandom(72);
						// On world 3 level 1, the drop is forced until character 5 is unlocked or
						// its unlock has been spawned this session.
						if (tx < 32 || (myWorld.level == 1 && myWorld.world == 3 && !activePlayer.didUnlockCharacter(5) && !characterUnlockAdded[5])) {
							monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 4);
							if (!activePlayer.getHint(2)) {
								generalInit(7);
								activePlayer.setHint(2);
							}
							if (!myWorld.isCOOP) {
								if (worldOrder[world] == 3) {
									if (myPlayer.characterID != 5) {
										if (!activePlayer.didUnlockCharacter(5) && !characterUnlockAdded[5]) {
											// x >> 4 is x divided by 16 and rounded down, so x =
											// 200 gives 12. The two monsters added here take this
											// scaled value, not the pixel x.
											tx = monsterList[i].x >> 4;
											monsterAdd(5, tx, -12, 7, 0);
											// The subType of -6 decodes at line 234 to character
											// 5.
											monsterAdd(14, tx + 1, -13, 12, -6);
											playSound(FX_DIE);
											fxAdd(monsterList[i].x, 0, 24, 0);
											// Setting this flag keeps the character 5 unlock from
											// spawning more than once, even though line 329 keeps
											// forcing drops.
											characterUnlockAdded[5] = true;
										}
									}
								}
							}
						}
					}
					if (monsterList[i].myType == 12 || monsterList[i].myType == 17) {
						bulletAdd(3, 4, monsterList[i].x + 6, monsterList[i].y, 0);
					}
					if (monsterList[i].myType == 18) {
						if (monsterList[i].aiState == 901) {
							monsterAdd(18, monsterList[i].x, monsterList[i].y, 12, 1);
						} else {
							if (worldOrder[world] == 5) {
								myPlayer.hellTankCount++;
								if (myPlayer.hellTankCount >= 5) {
									unlockAchievement(51);
								}
							}
						}
					}
					if (monsterList[i].myType == 20) {
						if (monsterList[i].aiState >= 900) {
							myPlayer.wormCount++;
							if (myPlayer.wormCount >= 1) {
								unlockAchievement(48);
							}
						}
					}
					if (monsterList[i].myType == 22) {
						if (monsterList[i].aiState == 2) {
							// Each aiState of a type 22 monster on death selects a purchase.
							// SecretWorldLoad values 1 to 6 pick which secret world to load, and
							// coins are deducted with no check here.
							SecretWorldLoad = 1;
							myPlayer.coins = myPlayer.coins - 25;
						}
						if (monsterList[i].aiState == 10) {
							SecretWorldLoad = 2;
						}
						if (monsterList[i].aiState == 11) {
							playSound(FX_CHYMLOCK);
							// A continue costs 50 coins in co-op and 100 coins solo.
							if (myWorld.isCOOP) {
								myPlayer.coins = myPlayer.coins - 50;
							} else {
								myPlayer.coins = myPlayer.coins - 100;
							}
							myPlayer.hasContinue = true;
						}
						if (monsterList[i].aiState == 13) {
							playSound(FX_CHYMLOCK);
							myPlayer.coins = myPlayer.coins - 25;
							// Both players receive the drink, even when only one is playing.
							myPlayer.hasSpecialDrink = true;
							myPlayer.specialDrinkCounter = 128;
							myPlayer2.hasSpecialDrink = true;
							myPlayer2.specialDrinkCounter = 128;
							unlockAchievement(54);
						}
						if (monsterList[i].aiState == 14) {
							playSound(FX_CHYMLOCK);
							myPlayer.hasArmor = true;
							myPlayer.armorCounter = 256;
							myPlayer2.hasArmor = true;
							myPlayer2.armorCounter = 256;
							// Armor costs 50 coins solo and 100 coins in co-op, the reverse of the
							// continue price.
							if (!myWorld.isCOOP) {
								myPlayer.coins = myPlayer.coins - 50;
							} else {
								myPlayer.coins = myPlayer.coins - 100;
							}
						}
						if (monsterList[i].aiState == 16) {
							SecretWorldLoad = 3;
							myPlayer.coins = myPlayer.coins - 25;
						}
						if (monsterList[i].aiState == 17) {
							myPlayer.coins = myPlayer.coins - 50;
							SecretWorldLoad = 4;
						}
						if (monsterList[i].aiState == 18) {
							myPlayer.coins = myPlayer.coins - 50;
							SecretWorldLoad = 5;
						}
						if (monsterList[i].aiState == 19) {
							myPlayer.coins = myPlayer.coins - 50;
							SecretWorldLoad = 6;
						}
					}
					if (monsterList[i].myType == 23) {
						// A type 23 monster's subType is passed straight to generalInit as its id.
						generalInit(monsterList[i].subType);
					}
					if (monsterList[i].myType == 11) {
						if (monsterList[i].aiState >= 900) {
							myPlayer.mechBallCount++;
							if (myPlayer.mechBallCount >= 8) {
								unlockAchievement(36);
							}
						}
					}
					if (monsterList[i].myType == 10) {
						if (monsterList[i].aiState >= 900) {
							myPlayer.crashCount++;
							if (myPlayer.crashCount >= 1) {
								unlockAchievement(26);
							}
						}
					}
					if (monsterList[i].myType == 21) {
						if (monsterList[i].aiState >= 900) {
							unlockAchievement(49);
							myPlayer.skullCount++;
							if (myPlayer.skullCount >= 5) {
								unlockAchievement(50);
							}
						}
					}
					if (monsterList[i].myType == 25) {
						if (monsterList[i].aiState >= 900) {
							tx = getRandom(72);
							if (tx < 32) {
								monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 8);
								if (!activePlayer.getHint(2)) {
									generalInit(7);
									activePlayer.setHint(2);
								}
							}
						}
					}
				} else {
					// Surviving chyms are added to the count again here, on top of the first pass.
					// After this loop, worldActiveChyms is no longer the plain number of active
					// chyms.
					if (monsterList[i].myType == 4) {
						if (monsterList[i].aiState < 2) {
							myWorld.worldActiveChyms++;
						}
					}
				}
			}
		}
	}
}
