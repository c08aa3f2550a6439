package com.galsaria.gunslugs;

import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {


    /**
     * Compile-time constant, so changing it takes a rebuild rather than a runtime switch.
     */
    private static final boolean isDemo = false;

    String assetsRoot = "data/";

    // screen states
    public static final int INSPLASH3 = 48;
    /**
     * State codes run consecutively from 48 to 62; a new state needs a value distinct from all of
     * these.
     */
    public static final int INSTARTSCREEN = 49;
    public static final int INMAINMENU = 50;
    public static final int INSETTINGS = 51;
    public static final int INITMAP = 52;
    public static final int INPAUSE = 53;
    public static final int INCONTINUE = 54;
    public static final int INMISSIONS = 55;
    public static final int INALLMISSIONS = 56;
    public static final int INCONTROLS = 57;
    public static final int INCONTROLKEYS = 58;
    public static final int INANIMATION = 59;
    public static final int INDIED = 60;
    public static final int INUPSELL = 61;
    public static final int INJOYSTICK = 62;

    int[] scoreboard = new int[6];
    int[] timeboard = new int[2];
    int[] digitsboard = new int[3];
    int joystickSettings = 0;


    static Texture splash;
    int splashFrame;
    boolean splashDone;
    int splashAlpha;
    int splashYSpeed;
    int splashY;
    PlayerProfile activePlayer;
    Texture powerAImage, xperiaImage, hwImage, ouyaImage, desktopImage, upsellImage;
    static Texture[] sprites;
    /**
     * Pools are fixed-size and static, shared by every instance of this class.
     */
    static FX[] fxList = new FX[320];
    static Bullets[] bulletList = new Bullets[128];
    static Monster[] monsterList = new Monster[256];
    /**
     * Kept at the same length as monsterList (256 each), so index i is valid in both; resize the
     * two together.
     */
    static Monster[] copyMonsterList = new Monster[256];

    boolean[] characterUnlockAdded = new boolean[16];

    /**
     * Parallel arrays: cloudX[i] and cloudY[i] describe the same cloud, so both keep six entries.
     */
    static int[] cloudX = new int[6];
    static int[] cloudY = new int[6];
    static int nextCloud;
    static Player myPlayer = new Player(1);
    static Player myPlayer2 = new Player(2);
    static Player tmpPlayer;

    static TileMap myWorld = new TileMap();
    TileMap copyWorld = new TileMap();


    boolean gaveContinueOption;
    int lastWorld;
    int startWorld;
    int world;
    int level;
    int SecretWorldLoad;
    int worldOrder[] = new int[16];

    int continueUseCount;


    int worldChapterAlpha;
    int worldChapterAlphaTarget;

    int worldChapterDelay;
    int statusBarY, statusBarTarget;

    int generalInfo;
    int generalAlpha;
    int generalAlphaTarget;
    int generalDelay;


    float scaler;

    boolean menuSelectedSideBySide;
    int menuSettingsItem;

    boolean menuReady1;
    boolean menuReady2;
    int menuSelected1, menuSelectedY1, menuAlpha1, menuDelay1;
    int menuSelected2, menuSelectedY2, menuSlide1, menuSlide2, menuAlpha2, menuDelay2;

    int nextState;

    // touch points to know start/end of a drag on touch screens
    float startTouchY;
    float endTouchY;

    /**
     * missionY, missionX and missionAlpha are indexed together and must stay length 3.
     */
    int missionY[] = new int[3];
    int missionX[] = new int[3];
    int missionAlpha[] = new int[3];
    int missionShake;
    int missionAge;

    int menuPlaneBlackX1;
    int menuPlaneBlackX2;


    static int tx, ty, tx2, ty2;

    boolean done;
    /**
     * Static scratch rectangles shared by all instances rather than allocated per use.
     */
    static Rect dest = new Rect();
    static Rect src = new Rect();


    static boolean foundFirst;
    float percent;

}
