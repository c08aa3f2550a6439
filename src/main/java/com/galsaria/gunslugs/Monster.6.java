package com.galsaria.gunslugs;

public class Monster {
    int startX, startY, y, x, targetX, targetY, subType;

    int[]                    myParts;

    // SWITCH WALL TILES BETWEEN DOOR AND EMPTY
    public final void switchWall(boolean closeIt, TileMap myWorld) {
        int i;

        // Both branches walk the same inclusive span, so closing and then opening touches exactly
        // the same tiles. If the start exceeds the target, nothing changes.
        if (closeIt) {
            // Below subType 2 the wall runs down one column; otherwise it runs along one row.
            if (subType < 2) {
                for (i = startY; i <= targetY; i++) {
                    // x>>4 divides by 16 rounding down, e.g. x=40 gives column 2.
                    myWorld.setDoor(x>>4, i);
                }
            } else {
                for (i = startX; i <= targetX; i++) {
                    myWorld.setDoor(i, y>>4);
                }
            }
        } else {
            if (subType < 2) {
                for (i = startY; i <= targetY; i++) {
                    myWorld.setEmpty(x>>4, i);
                }
            } else {
                for (i = startX; i <= targetX; i++) {
                    myWorld.setEmpty(i, y>>4);
                }
            }
        }
    }

    // GIVE THE PICKUP TO THE PLAYER
    public final void givePickup(Player myPlayer) {
        // From subType 5 on, the weapon number skips 5. A subType outside 0-8 gives nothing and
        // plays no grab sound.
        switch (subType) {
            case 0:
                myPlayer.addLife(32);
                myPlayer.doGrabSound = true;
            break;
            case 1:
                myPlayer.addAmmo(24);
                myPlayer.doGrabSound = true;
            break;
            case 2:
                myPlayer.setWeapon(2);
                myPlayer.doGrabSound = true;
            break;
            case 3:
                myPlayer.setWeapon(3);
                myPlayer.doGrabSound = true;
            break;
            case 4:
                myPlayer.setWeapon(4);
                myPlayer.doGrabSound = true;
            break;
            case 5:
                myPlayer.setWeapon(6);
                myPlayer.doGrabSound = true;
            break;
            case 6:
                myPlayer.setWeapon(7);
                myPlayer.doGrabSound = true;
            break;
            case 7:
                myPlayer.setWeapon(8);
                myPlayer.doGrabSound = true;
            break;
            case 8:
                myPlayer.setWeapon(9);
                myPlayer.doGrabSound = true;
            break;
        }
    }

    // GET THE STORED PART VALUE AT AN INDEX
    public final int getFinger(int finger) {
        // An index outside myParts throws ArrayIndexOutOfBoundsException.
        return myParts[finger];
    }
}
