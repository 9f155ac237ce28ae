/*
 * Loads every texture, sprite sheet, font and audio clip the game draws or plays, and keeps them
 * with the player's saved progress in static fields that any class can read. load() first builds
 * the level, theme and extra-ball tables, then calls loadDB to copy saved flags and counters from
 * libGDX Preferences into them, then creates the graphics, audio and fonts. saveDB writes the
 * in-memory state back. Smaller helpers write single keys, and each of them flushes right away.
 * load must run before any field is read. Sound helpers check soundEnabled, which loadDB sets.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Holds no instance state: all fields are static and mutable, so any writer changes the value
 * every screen sees.
 */
public class Assets {

    /**
     * Logical screen width and height default to 480x800, the same size as helpRegion, and are
     * public so other code can overwrite them.
     */
    public static float scrW = 480;
    public static float scrH = 800;

    /**
     * Fixed banner sizes in pixels, 320x50 and 728x90, the standard IAB banner and leaderboard
     * dimensions.
     */
    public final static int BANNER_AD_WIDTH = 320;
    public final static int BANNER_AD_HEIGHT = 50;
    public final static int IAB_LEADERBOARD_WIDTH = 728;
    public final static int IAB_LEADERBOARD_HEIGHT = 90;

    public final static int MED_BANNER_WIDTH = 480;
    public final static int MED_BANNER_HEIGHT = 60;

    public static int VIDEO_AD_COINS=1;
    public static int VIDEO_AD_LIVES=2;

    public static int adCnt = 0;

    //levels info
    public static LevelInfo[] levelInfo;

    /**
     * Set by loadDB and updateMaxLevelpassed to one past the highest passed level index, so 0
     * means no level has been passed.
     */
    public static int maxLevelPassed;
    /**
     * Kept in descending order by addScore. loadDB replaces these starting values with stored
     * ones, or with 0 for any missing key, so after a successful load with no saved scores all
     * five are 0.
     */
    public static int[] highscores = {100, 80, 50, 30, 10};

    //theme info
    public static ThemInfo[] themInfo;
    /**
     * Index into themInfo, read from and written back to the key held in STR_ACTIVE_THEM_INDEX.
     */
    public static int activeThemIdx;
    //exta ball info
    public static boolean extraBallPurchased = false;
    /**
     * Highest index in ballExtraInfo whose active flag loadDB found set. It stays 0 when none is
     * set, and extraBallPurchased then stays false.
     */
    public static int extraBallMax = 0;
    public static BallExtraInfo[] ballExtraInfo;
    /**
     * Highest active extra-ball index as last saved. saveDB recomputes it from ballExtraInfo on
     * every save.
     */
    public static int lastPurchasedExtrBallIdx;

    public static int activeBallsIdx;
    /**
     * These caps size themInfo, ballTexture and ballExtraInfo and bound the loops in loadDB,
     * saveDB and resetLevelInfoDB, so raising one needs matching entries in load.
     */
    public static int MAX_THEM_SUPPORTED = 20;
    public static int MAX_BALLS_SUPPORTED = 9;
    public static int MAX_BALLS_EXTRA_SUPPORTED = 6;
    //----------
    public static float bottomDelta;
    /**
     * Grid size of the level-select screen. Their product, 4 * 5 = 20, sizes levelInfo and bounds
     * the levelPassed loops.
     */
    public static int numLevelsX;
    public static int numLevelsY;

    public static float btnW;
    public static float btnH;
    public static Label.LabelStyle style;
    public static Texture levelLockedTexture;
    public static Texture levelUnlockedTexture;

    public static Texture levelInfoGameScreen;
    public static Texture scoreTexture;
    public static Texture levelTexturePass;
    public static Texture levelTexturePass2;

    /**
     * Preference key names. The *_ACTIVE ones are prefixes with an index appended, so theme 3 is
     * stored under "themActive3".
     */
    public static String STR_EXTRA_BALL_INDEX = "extraBallIndex";
    public static String STR_ACTIVE_THEM_INDEX = "themIndex";
    public static String STR_ACTIVE_BALLS_INDEX = "ballsIndex";
    public static String STR_EXTRA_BALL_ACTIVE = "extraBallActive";
    public static String STR_THEM_ACTIVE = "themActive";
    /**
     * Compared against GameInfo.SOUND_ON before any sound or music plays, and stored under
     * "sound_state". soundStateBeforeCall receives a copy of it in loadDB.
     */
    public static Integer soundEnabled = 0;
    public static Integer soundStateBeforeCall = 0;
    /**
     * Stays null until loadDB assigns it, so getVibroState and vibro need loadDB to have run
     * first. Value 0 enables vibration in vibro.
     */
    public static Integer vibroState;
    public static String strVibroState;

    public static Texture bgTexture;
    public static Texture bgTrans;
    public static Texture bgLevelInfoTrans;
    public static Texture bgLevelWin;

    public static Texture bgMenuTexture;
    public static Texture bgRateTexture;
    public static Texture bgScores;
    public static BitmapFont font;
    public static BitmapFont fontLevelInfo;
    public static BitmapFont fontLevelInfoPassed;
    public static BitmapFont fontLevelBallActor;
    public static BitmapFont fontScorePassed;



    public static BitmapFont themFont;

    public static Texture btnVolumeOn;
    public static Texture btnVolumeOff;
    public static Texture btnResumePlay;
    public static Texture btnExitToMenu;
    public static Texture gameOver;
    public static Texture kubok;
    public static Texture sunduk;

    public static TextureRegion pause;

    //balons
    public static Texture ballons;
    /**
     * Single texture, loaded separately from the ballons sheet.
     */
    public static Texture ballonDisabled;

    //---------------
    public static Texture ballonsExtra;
    /**
     * Face images loaded from GIF files.
     */
    public static Texture scoreFaceNormal;
    public static Texture scoreFaceExpert;
    //-----------------

    public static Texture btnLeftTexture;
    /**
     * Paired with the left-button texture declared just above it.
     */
    public static Texture btnRightTexture;

    /**
     * Each dialog region is the top-left 380x376 of its own texture.
     */
    public static TextureRegion offerMoreCoinsRegion;
    public static TextureRegion offerMoreLifesRegion;
    public static TextureRegion offerMoreCoinsRegion2;
    public static TextureRegion helpRegion;

    /**
     * Nine ball kinds. Slot i holds a static first frame tagged with i, and ballAnim holds that
     * ball's six-frame animation.
     */
    public static TextureRegionItem[] ballTexture;
    public static Animation[] ballAnim;
    public static Animation[] ballExtraAnim;

    public static TextureRegionItem[] ballExtraTexture;

    public static Sound dropSound;
    public static Sound gameOverSound;
    public static Music bombMusic;
    public static Sound applauseSound;
    public static Sound clickSound;
    public static Music bgMusic;
    public static Texture TextureFlags;
    public static Animation animStar;
    public static Texture starTexture;

    /**
     * Player currency and lives. Saved by saveDB under "coins" and "lifesCnt", and reloaded by
     * loadDB with 0 as the default.
     */
    public static int coins = 0;
    public static int lifesCnt = 0;

    //totalscore - сумма очков , набранная на экране выборе уровней
    public static int totalScore = 0;

    /**
     * Store opened by loadDB. Every persistence helper below uses it, so they fail if called
     * before loadDB.
     */
    public static Preferences prefs;

    //balls Anim
    public static Animation bombAnim;
    /**
     * Uses the same sheet cell as ballTexture[0] and the same tag, 0. bombAnim uses the same six
     * frames as ballAnim[0].
     */
    public static TextureRegionItem bomb;

    /**
     * Order matters. The three tables must exist before loadDB writes their passed and active
     * flags. loadDB must run before the audio block, which reads soundEnabled to decide whether
     * background music starts.
     */
    public static void load() {

        // The level count is fixed here by numLevelsX and numLevelsY, and levelInfo gets exactly 4
        // * 5 = 20 slots.
        bottomDelta = 120;
        numLevelsX = 4;
        numLevelsY = 5;
        levelInfo = new LevelInfo[numLevelsX * numLevelsY];
        // All 20 slots are filled, and the first argument matches the slot index, so the loops in
        // loadDB over numLevelsX * numLevelsY meet no null entry.
        levelInfo[0] = new LevelInfo(0, 2, false, 20, new int[]{}, true, 1, 15000, false);
        levelInfo[1] = new LevelInfo(1, 3, true, 40, new int[]{}, true, 4, 14000, false);
        levelInfo[2] = new LevelInfo(2, 4, true, 50, new int[]{20}, true, 5, 13000, true);
        levelInfo[3] = new LevelInfo(3, 4, true, 80, new int[]{40}, true, 1, 12000, true);
        levelInfo[4] = new LevelInfo(4, 5, true, 100, new int[]{30, 70}, true, 1, 11500, true);
        levelInfo[5] = new LevelInfo(5, 6, true, 150, new int[]{30, 70, 100}, true, 2, 11000, true);
        levelInfo[6] = new LevelInfo(6, 7, true, 200, new int[]{30, 70, 100, 150}, true, 3, 10500, true);
        levelInfo[7] = new LevelInfo(7, 8, true, 250, new int[]{30, 70, 100, 200}, true, 4, 10000, true);
        levelInfo[8] = new LevelInfo(8, 8, true, 300, new int[]{30, 70, 100, 200}, true, 4, 9800, true);
        levelInfo[9] = new LevelInfo(9, 8, true, 350, new int[]{30, 70, 100, 200}, true, 4, 9750, true);
        levelInfo[10] = new LevelInfo(10, 8, true, 400, new int[]{30, 70, 100, 200}, true, 4, 9700, true);
        levelInfo[11] = new LevelInfo(11, 8, true, 450, new int[]{30, 70, 100, 200}, true, 4, 9650, true);
        levelInfo[12] = new LevelInfo(12, 8, true, 500, new int[]{30, 70, 100, 200}, true, 4, 9630, true);
        levelInfo[13] = new LevelInfo(13, 8, true, 550, new int[]{30, 70, 100, 200}, true, 4, 9620, true);
        levelInfo[14] = new LevelInfo(14, 8, true, 650, new int[]{30, 70, 100, 200}, true, 4, 9610, true);
        levelInfo[15] = new LevelInfo(15, 8, true, 750, new int[]{30, 70, 100, 200}, true, 4, 9500, true);
        levelInfo[16] = new LevelInfo(16, 8, true, 800, new int[]{30, 70, 100, 200}, true, 4, 9450, true);
        levelInfo[17] = new LevelInfo(17, 8, true, 850, new int[]{30, 70, 100, 200}, true, 4, 9400, true);
        levelInfo[18] = new LevelInfo(18, 8, true, 900, new int[]{30, 70, 100, 200}, true, 4, 9350, true);
        levelInfo[19] = new LevelInfo(19, 8, true, 999, new int[]{30, 70, 100, 200}, true, 4, 9300, true);

        // Lock and unlock images, 128-pixel variants by file name, shown for level tiles.
        levelLockedTexture = new Texture("bucket/lock_128.png");
        levelUnlockedTexture = new Texture("bucket/unlock_128.png");

        levelInfoGameScreen = new Texture("bucket/gameScreenLevelInfo2.png");
        scoreTexture = new Texture("bucket/ballScore.png");

        levelTexturePass = new Texture("bucket/pass.png");
        levelTexturePass2 = new Texture("bucket/pass2.png");

        //themInfo
        themInfo = new ThemInfo[MAX_THEM_SUPPORTED];
        // All 20 theme slots are filled. The loops over MAX_THEM_SUPPORTED in loadDB and saveDB
        // dereference every entry and need them present. Slot 0 is forced active in loadDB.
        themInfo[0] = new ThemInfo(0, new Texture("bg/bg01.jpg"), null);
        themInfo[1] = new ThemInfo(500, new Texture("bg/bg02.jpg"), null);
        themInfo[2] = new ThemInfo(600, new Texture("bg/bg03.jpg"), null);
        themInfo[3] = new ThemInfo(600, new Texture("bg/bg04.jpg"), null);
        themInfo[4] = new ThemInfo(700, new Texture("bg/bg05.jpg"), null);
        themInfo[5] = new ThemInfo(700, new Texture("bg/bg06.jpg"), null);
        themInfo[6] = new ThemInfo(800, new Texture("bg/bg07.jpg"), null);
        themInfo[7] = new ThemInfo(800, new Texture("bg/bg08.jpg"), null);
        themInfo[8] = new ThemInfo(900, new Texture("bg/bg09.jpg"), null);
        themInfo[9] = new ThemInfo(900, new Texture("bg/bg10.jpg"), null);
        themInfo[10] = new ThemInfo(1000, new Texture("bg/bg11.jpg"), null);
        themInfo[11] = new ThemInfo(1000, new Texture("bg/bg12.jpg"), null);
        themInfo[12] = new ThemInfo(1200, new Texture("bg/bg13.jpg"), null);
        themInfo[13] = new ThemInfo(1200, new Texture("bg/bg14.jpg"), null);
        themInfo[14] = new ThemInfo(1400, new Texture("bg/bg15.jpg"), null);
        themInfo[15] = new ThemInfo(1400, new Texture("bg/bg16.jpg"), null);
        themInfo[16] = new ThemInfo(1500, new Texture("bg/bg17.jpg"), null);
        themInfo[17] = new ThemInfo(1500, new Texture("bg/bg18.jpg"), null);
        themInfo[18] = new ThemInfo(1700, new Texture("bg/bg19.jpg"), null);
        themInfo[19] = new ThemInfo(2000, new Texture("bg/bg20.jpg"), null);

        // Six entries fill MAX_BALLS_EXTRA_SUPPORTED exactly. loadDB and saveDB read the active
        // field of every slot.
        ballExtraInfo = new BallExtraInfo[MAX_BALLS_EXTRA_SUPPORTED];
        // A NullPointerException raised while building these entries is printed, and loading
        // continues with the remaining assets.
        try {
            ballExtraInfo[0] = new BallExtraInfo(500, 11, new Texture("ballons/ballExtraYellow.png"));
            ballExtraInfo[1] = new BallExtraInfo(1000, 12, new Texture("ballons/ballExtraRed.png"));
            ballExtraInfo[2] = new BallExtraInfo(1500, 13, new Texture("ballons/ballExtraPurple.png"));
            ballExtraInfo[3] = new BallExtraInfo(2000, 14, new Texture("ballons/ballExtraPink.png"));
            ballExtraInfo[4] = new BallExtraInfo(2500, 15, new Texture("ballons/ballExtraOrange.png"));
            ballExtraInfo[5] = new BallExtraInfo(3000, 16, new Texture("ballons/ballExtraGreen.png"));
        } catch (NullPointerException pEx) {
            pEx.printStackTrace();
        }
        ballonDisabled = new Texture("ballons/ballonDisabled.png");


        // Runs here so that levelInfo, themInfo and ballExtraInfo already exist and soundEnabled
        // is known before the music block further down.
        loadDB();


        // One sprite sheet of 160x160 cells. Each ball kind uses one row of six cells at x = 0,
        // 160, …, 800.
        ballons = loadTexture("ballons/ballons.png");

        // Ball k for k = 1..8 uses row y = (k - 1) * 160, so ball 5 reads y = 640. Ball 0 uses the
        // ninth row, y = 1280, which the bomb shares.
        ballTexture = new TextureRegionItem[MAX_BALLS_SUPPORTED];
        ballAnim = new Animation[MAX_BALLS_SUPPORTED];
        // The static frame is the first cell of the row that ballAnim[0] animates.
        ballTexture[0] = new TextureRegionItem(new TextureRegion(ballons, 0, 1280, 160, 160), 0);
        // Each animation takes 0.1f followed by the six cells of one row, left to right.
        ballAnim[0] = new Animation(0.1f,
                new TextureRegion(ballons, 0, 1280, 160, 160),
                new TextureRegion(ballons, 160, 1280, 160, 160),
                new TextureRegion(ballons, 320, 1280, 160, 160),
                new TextureRegion(ballons, 480, 1280, 160, 160),
                new TextureRegion(ballons, 640, 1280, 160, 160),
                new TextureRegion(ballons, 800, 1280, 160, 160)
        );
        // Ball 1 starts the sheet at row y = 0.
        ballTexture[1] = new TextureRegionItem(new TextureRegion(ballons, 0, 0, 160, 160), 1);
        ballAnim[1] = new Animation(0.1f,
                new TextureRegion(ballons, 0, 0, 160, 160),
                new TextureRegion(ballons, 160, 0, 160, 160),
                new TextureRegion(ballons, 320, 0, 160, 160),
                new TextureRegion(ballons, 480, 0, 160, 160),
                new TextureRegion(ballons, 640, 0, 160, 160),
                new TextureRegion(ballons, 800, 0, 160, 160)
        );

        // Row y = 160.
        ballTexture[2] = new TextureRegionItem(new TextureRegion(ballons, 0, 160, 160, 160), 2);
        ballAnim[2] = new Animation(0.1f,
                new TextureRegion(ballons, 0, 160, 160, 160),
                new TextureRegion(ballons, 160, 160, 160, 160),
                new TextureRegion(ballons, 320, 160, 160, 160),
                new TextureRegion(ballons, 480, 160, 160, 160),
                new TextureRegion(ballons, 640, 160, 160, 160),
                new TextureRegion(ballons, 800, 160, 160, 160)
        );

        // Row y = 320.
        ballTexture[3] = new TextureRegionItem(new TextureRegion(ballons, 0, 320, 160, 160), 3);
        ballAnim[3] = new Animation(0.1f,
                new TextureRegion(ballons, 0, 320, 160, 160),
                new TextureRegion(ballons, 160, 320, 160, 160),
                new TextureRegion(ballons, 320, 320, 160, 160),
                new TextureRegion(ballons, 480, 320, 160, 160),
                new TextureRegion(ballons, 640, 320, 160, 160),
                new TextureRegion(ballons, 800, 320, 160, 160)
        );

        // Row y = 480.
        ballTexture[4] = new TextureRegionItem(new TextureRegion(ballons, 0, 480, 160, 160), 4);
        ballAnim[4] = new Animation(0.1f,
                new TextureRegion(ballons, 0, 480, 160, 160),
                new TextureRegion(ballons, 160, 480, 160, 160),
                new TextureRegion(ballons, 320, 480, 160, 160),
                new TextureRegion(ballons, 480, 480, 160, 160),
                new TextureRegion(ballons, 640, 480, 160, 160),
                new TextureRegion(ballons, 800, 480, 160, 160)
        );

        // Row y = 640.
        ballTexture[5] = new TextureRegionItem(new TextureRegion(ballons, 0, 640, 160, 160), 5);
        ballAnim[5] = new Animation(0.1f,
                new TextureRegion(ballons, 0, 640, 160, 160),
                new TextureRegion(ballons, 160, 640, 160, 160),
                new TextureRegion(ballons, 320, 640, 160, 160),
                new TextureRegion(ballons, 480, 640, 160, 160),
                new TextureRegion(ballons, 640, 640, 160, 160),
                new TextureRegion(ballons, 800, 640, 160, 160)
        );
        //----------------
        ballTexture[6] = new TextureRegionItem(new TextureRegion(ballons, 0, 800, 160, 160), 6);
        // Row y = 800.
        ballAnim[6] = new Animation(0.1f,
                new TextureRegion(ballons, 0, 800, 160, 160),
                new TextureRegion(ballons, 160, 800, 160, 160),
                new TextureRegion(ballons, 320, 800, 160, 160),
                new TextureRegion(ballons, 480, 800, 160, 160),
                new TextureRegion(ballons, 640, 800, 160, 160),
                new TextureRegion(ballons, 800, 800, 160, 160)
        );
        // Row y = 960.
        ballTexture[7] = new TextureRegionItem(new TextureRegion(ballons, 0, 960, 160, 160), 7);
        ballAnim[7] = new Animation(0.1f,
                new TextureRegion(ballons, 0, 960, 160, 160),
                new TextureRegion(ballons, 160, 960, 160, 160),
                new TextureRegion(ballons, 320, 960, 160, 160),
                new TextureRegion(ballons, 480, 960, 160, 160),
                new TextureRegion(ballons, 640, 960, 160, 160),
                new TextureRegion(ballons, 800, 960, 160, 160)
        );

        // Row y = 1120. Row 1280 is already used for ball 0 and the bomb.
        ballTexture[8] = new TextureRegionItem(new TextureRegion(ballons, 0, 1120, 160, 160), 8);
        ballAnim[8] = new Animation(0.1f,
                new TextureRegion(ballons, 0, 1120, 160, 160),
                new TextureRegion(ballons, 160, 1120, 160, 160),
                new TextureRegion(ballons, 320, 1120, 160, 160),
                new TextureRegion(ballons, 480, 1120, 160, 160),
                new TextureRegion(ballons, 640, 1120, 160, 160),
                new TextureRegion(ballons, 800, 1120, 160, 160)
        );
        //----------------
        bomb = new TextureRegionItem(new TextureRegion(ballons, 0, 1280, 160, 160), 0);
        // Frame for frame the same as ballAnim[0], but created as a separate Animation object.
        bombAnim = new Animation(0.1f,
                new TextureRegion(ballons, 0, 1280, 160, 160),
                new TextureRegion(ballons, 160, 1280, 160, 160),
                new TextureRegion(ballons, 320, 1280, 160, 160),
                new TextureRegion(ballons, 480, 1280, 160, 160),
                new TextureRegion(ballons, 640, 1280, 160, 160),
                new TextureRegion(ballons, 800, 1280, 160, 160)
        );
        //ballons extra
        ballonsExtra = loadTexture("ballons/pumpkinsBuy.png");
        // Extra ball k, for k = 0..5, reads row y = k * 160 of pumpkinsBuy.png and is tagged k +
        // 1, so extra ball 2 uses y = 320 with tag 3.
        ballExtraTexture = new TextureRegionItem[MAX_BALLS_SUPPORTED];//todo make const
        ballExtraAnim = new Animation[MAX_BALLS_EXTRA_SUPPORTED];//todo make const
        // First extra-ball row, y = 0.
        ballExtraAnim[0] = new Animation(0.1f,
                new TextureRegion(ballonsExtra, 0, 0, 160, 160),
                new TextureRegion(ballonsExtra, 160, 0, 160, 160),
                new TextureRegion(ballonsExtra, 320, 0, 160, 160),
                new TextureRegion(ballonsExtra, 480, 0, 160, 160),
                new TextureRegion(ballonsExtra, 640, 0, 160, 160),
                new TextureRegion(ballonsExtra, 800, 0, 160, 160)
        );
        // Static first frame of the row above, tagged 1, not 0.
        ballExtraTexture[0] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 0, 160, 160), 1);

        // Row y = 160.
        ballExtraAnim[1] = new Animation(0.1f,
                new TextureRegion(ballonsExtra, 0, 160, 160, 160),
                new TextureRegion(ballonsExtra, 160, 160, 160, 160),
                new TextureRegion(ballonsExtra, 320, 160, 160, 160),
                new TextureRegion(ballonsExtra, 480, 160, 160, 160),
                new TextureRegion(ballonsExtra, 640, 160, 160, 160),
                new TextureRegion(ballonsExtra, 800, 160, 160, 160)
        );
        // Tagged 2.
        ballExtraTexture[1] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 160, 160, 160), 2);

        // Row y = 320.
        ballExtraAnim[2] = new Animation(0.1f,
                new TextureRegion(ballonsExtra, 0, 320, 160, 160),
                new TextureRegion(ballonsExtra, 160, 320, 160, 160),
                new TextureRegion(ballonsExtra, 320, 320, 160, 160),
                new TextureRegion(ballonsExtra, 480, 320, 160, 160),
                new TextureRegion(ballonsExtra, 640, 320, 160, 160),
                new TextureRegion(ballonsExtra, 800, 320, 160, 160)
        );
        // Tagged 3.
        ballExtraTexture[2] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 320, 160, 160), 3);

        // Row y = 480.
        ballExtraAnim[3] = new Animation(0.1f,
                new TextureRegion(ballonsExtra, 0, 480, 160, 160),
                new TextureRegion(ballonsExtra, 160, 480, 160, 160),
                new TextureRegion(ballonsExtra, 320, 480, 160, 160),
                new TextureRegion(ballonsExtra, 480, 480, 160, 160),
                new TextureRegion(ballonsExtra, 640, 480, 160, 160),
                new TextureRegion(ballonsExtra, 800, 480, 160, 160)
        );
        // Tagged 4.
        ballExtraTexture[3] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 480, 160, 160), 4);

        // Row y = 640.
        ballExtraAnim[4] = new Animation(0.1f,
                new TextureRegion(ballonsExtra, 0, 640, 160, 160),
                new TextureRegion(ballonsExtra, 160, 640, 160, 160),
                new TextureRegion(ballonsExtra, 320, 640, 160, 160),
                new TextureRegion(ballonsExtra, 480, 640, 160, 160),
                new TextureRegion(ballonsExtra, 640, 640, 160, 160),
                new TextureRegion(ballonsExtra, 800, 640, 160, 160)
        );
        // Tagged 5. The next animation reads row y = 800.
        ballExtraTexture[4] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 640, 160, 160), 5);
        ballExtraAnim[5] = new Animation(0.1f,
                new TextureRegion(ballonsExtra, 0, 800, 160, 160),
                new TextureRegion(ballonsExtra, 160, 800, 160, 160),
                new TextureRegion(ballonsExtra, 320, 800, 160, 160),
                new TextureRegion(ballonsExtra, 480, 800, 160, 160),
                new TextureRegion(ballonsExtra, 640, 800, 160, 160),
                new TextureRegion(ballonsExtra, 800, 800, 160, 160)
        );
        // Last extra ball, tagged 6.
        ballExtraTexture[5] = new TextureRegionItem(new TextureRegion(ballonsExtra, 0, 800, 160, 160), 6);
        scoreFaceNormal = new Texture("bucket/faceLevel1.gif");
        scoreFaceExpert = new Texture("bucket/faceLevel2.gif");

        // A GdxRuntimeException from audio creation is swallowed. Because the steps run in
        // sequence, a failure leaves that clip and every later one in this block null, which the
        // null checks in playMusic, stopMusic and dispose tolerate.
        try {
            dropSound = Gdx.audio.newSound(Gdx.files.internal("bucket/drop.mp3"));

            // Looped background track. It starts here only if the sound state loaded by loadDB
            // equals SOUND_ON.
            bgMusic = Gdx.audio.newMusic(Gdx.files.internal("thenightmare.mid"));
            bgMusic.setLooping(true);

            // Also looped. playMusic and stopMusic start and stop it.
            bombMusic = Gdx.audio.newMusic(Gdx.files.internal("ballons/bomb2.mp3"));
            bombMusic.setLooping(true);
            // Depends on loadDB having set soundEnabled. Before that it holds its initial 0.
            if (soundEnabled == GameInfo.SOUND_ON)
                bgMusic.play();
        } catch (GdxRuntimeException pEx) {

        }
        bgMenuTexture = new Texture("bucket/bgMenu.png");
        TextureFlags = new Texture("flagsLine.gif");
        bgRateTexture = new Texture("bucket/rateScreen.png");

        btnVolumeOn = new Texture("bucket/btnVolumeOn.png");
        btnVolumeOff = new Texture("bucket/btnVolumeOff.png");
        btnResumePlay = new Texture("bucket/btnResumePlay.png");
        btnExitToMenu = new Texture("bucket/btnExitMenu.png");
        gameOver = new Texture("bucket/gameOver.png");
        kubok = new Texture("bucket/kubok.gif");
        sunduk = new Texture("bucket/sunduk.gif");
        // Pause button region, the top-left 64x66 of its texture.
        pause = new TextureRegion(loadTexture("bucket/btnPause.png"), 0, 0, 64, 66);

        // These sounds are created outside the try block, so an audio failure here propagates out
        // of load.
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal("bucket/vistrel.mp3"));
        applauseSound = Gdx.audio.newSound(Gdx.files.internal("bucket/applause.mp3"));

        // Star sheet of 64x64 cells in a 3x3 grid. The star animation reads it row by row, giving
        // nine frames in the order (0,0), (64,0), (128,0), then y = 64, then y = 128, with 0.3f.
        starTexture = loadTexture("bucket/zvezda64.png");

        //---------------
        animStar = new Animation(0.3f, new TextureRegion(starTexture, 0, 0, 64, 64),

                new TextureRegion(starTexture, 64, 0, 64, 64),
                new TextureRegion(starTexture, 128, 0, 64, 64),
                new TextureRegion(starTexture, 0, 64, 64, 64),
                new TextureRegion(starTexture, 64, 64, 64, 64),
                new TextureRegion(starTexture, 128, 64, 64, 64),
                new TextureRegion(starTexture, 0, 128, 64, 64),
                new TextureRegion(starTexture, 64, 128, 64, 64),
                new TextureRegion(starTexture, 128, 128, 64, 64)

        );
        //---------------
        adCnt = 0;

        // Button size used by menu layout. adCnt is reset to 0 just above, on every load.
        btnH = 37;
        btnW = 192;

        bgTexture = new Texture("bucket/bgMenu-orig.jpg");
        bgTrans = new Texture("bucket/bgMenuTrans.png");
        bgLevelWin = new Texture("bucket/bgWin.png");
        bgLevelInfoTrans = new Texture("bucket/bgLevels.gif");
        bgScores = new Texture("bucket/bgHighScores.png");

        // scale() adds to the current scale and setScale() replaces it. From the default 1.0,
        // scale(0.1f) gives 1.1, scale(1) gives 2.0, and setScale(0.9f) gives 0.9.
        font = new BitmapFont(Gdx.files.internal("font/test05.fnt"));
        font.getData().scale(0.1f);
        themFont = new BitmapFont(Gdx.files.internal("font/test02.fnt"));
        // themFont ends at scale 2.0.
        themFont.getData().scale(1);
        // fontLevelInfo and fontScorePassed load the same .fnt file but are separate BitmapFont
        // objects with different scales, 1.1 and 0.9.
        fontLevelInfo = new BitmapFont(Gdx.files.internal("font/aaaa.fnt"));
        fontLevelInfo.getData().scale(0.1f);


        // Same file as fontLevelBallActor, also as separate objects, scaled to 1.1 and 0.9
        // respectively.
        fontLevelInfoPassed = new BitmapFont(Gdx.files.internal("font/levelDigitsGreen.fnt"));
        fontLevelInfoPassed.getData().scale(0.1f);

        fontLevelBallActor  = new BitmapFont(Gdx.files.internal("font/levelDigitsGreen.fnt"));
        // Absolute scale 0.9, not added to the default.
        fontLevelBallActor.getData().setScale(0.9f);

        fontScorePassed = new BitmapFont(Gdx.files.internal("font/aaaa.fnt"));
        // Absolute scale 0.9.
        fontScorePassed.getData().setScale(0.9f);

        // Created outside any try, so a failure here aborts load.
        clickSound = Gdx.audio.newSound(Gdx.files.internal("bucket/click.wav"));

        btnLeftTexture = new Texture("bucket/btnLeft.gif");
        btnRightTexture = new Texture("bucket/btnRight.gif");
        // Each dialog texture is created inline and is reachable only through its region.
        offerMoreCoinsRegion = new TextureRegion(loadTexture("bucket/NotEnoughCoinsDlg.png"), 0, 0, 380, 376);
        offerMoreCoinsRegion2 = new TextureRegion(loadTexture("bucket/MoreCoinsDlg.png"), 0, 0, 380, 376);
        offerMoreLifesRegion = new TextureRegion(loadTexture("bucket/MoreLifesDlg.png"), 0, 0, 380, 376);
        // Full-screen help image, 480x800, matching the default scrW and scrH.
        helpRegion = new TextureRegion(loadTexture("bucket/helpPumpkinBurst.png"), 0, 0, 480, 800);
    }

    /**
     * Resolves the path as an internal asset, the same lookup that new Texture(String) performs.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Copies saved state into the static fields. It reads each key with a default so a fresh
     * install gets zeros and false. Any Throwable stops the remaining reads and is only logged, so
     * later fields keep their previous values. It needs levelInfo, themInfo and ballExtraInfo
     * already built.
     */
    public static void loadDB() {
        // load the high score
        prefs = Gdx.app.getPreferences("PrefPumpkinBurst");
        // Several keys are read and then written straight back with updateDB, so after the first
        // run they exist in storage with their default values.
        try {

            //vibro state

            strVibroState = "vibro_state";
            // Missing key gives 0, which vibro treats as vibration enabled.
            vibroState = prefs.getInteger(strVibroState, 0);

            //sound
            soundEnabled = prefs.getInteger("sound_state", 0);
            System.out.println("Settings:load: soundEnabled: " + soundEnabled);

            // Copies the loaded sound state into soundStateBeforeCall.
            soundStateBeforeCall = soundEnabled;

            // highscores
            for (int i = 0; i < 5; i++) {
                // Scores are stored under score0 … score4. A missing key gives 0, overwriting the
                // starting values in highscores.
                String key = String.format("score%d", i);
                highscores[i] = prefs.getInteger(key, 0);
                System.out.println("Settings:load: highscore:: " + highscores[i]);
            }

            //level info
            maxLevelPassed = 0;

            // maxLevelPassed becomes one past the highest passed index, not a count. With levels
            // 0, 1 and 2 passed it is 3, and with only level 5 passed it is 6.
            for (int i = 0; i < numLevelsX * numLevelsY; i++) {

                String key = String.format("levelPassed%d", i);
                // Overwrites each level's in-memory passed flag from "levelPassed<i>".
                levelInfo[i].passed = prefs.getBoolean(key, false);

                if (levelInfo[i].passed)
                {
                    maxLevelPassed = i + 1; //starting with 0
                }

            }


            System.out.println("Settings:load: maxLevelPassed:" + maxLevelPassed);

            // Theme 0 is set active regardless of storage, and the loop starts at 1, so a stored
            // themActive0 is never read.
            themInfo[0].active = true;
            System.out.println("Settings:load: themInfo[0] " + themInfo[0].active);
            // A missing key leaves a theme inactive.
            for (int i = 1; i < MAX_THEM_SUPPORTED; i++) {
                String key = String.format(STR_THEM_ACTIVE + "%d", i);
                themInfo[i].active = prefs.getBoolean(key, false);
                System.out.println("Settings:load: themInfo[" + i + "] " + themInfo[i].active);
            }
            //update extra balls
            for (int i = 0; i < MAX_BALLS_EXTRA_SUPPORTED; i++) {
                // Keys are extraBallActive0 … extraBallActive5.
                String key = String.format(STR_EXTRA_BALL_ACTIVE + "%d", i);
                ballExtraInfo[i].active = prefs.getBoolean(key, false);
                System.out.println("Settings:load: ballExtraInfo[" + i + "] " + ballExtraInfo[i].active);
                // Later indices overwrite extraBallMax, so it ends as the highest active index.
                // With slots 1 and 4 active it is 4.
                if (ballExtraInfo[i].active) {
                    extraBallPurchased = true;
                    extraBallMax = i;
                }
            }

            System.out.println("Settings:load: extraBallPurchased:" + extraBallPurchased + " extraBallMax:" + extraBallMax);

            // Counters default to 0 when absent.
            lifesCnt = prefs.getInteger("lifesCnt", 0);
            System.out.println("Settings:load: lifesCnt: " + lifesCnt);
            totalScore = prefs.getInteger("totalScore", 0);
            System.out.println("Settings:load: totalScore: " + totalScore);
            coins = prefs.getInteger("coins", 0);
            System.out.println("Settings:load: coins: " + coins);
            // Written back immediately, so the key exists after the first load.
            activeThemIdx = prefs.getInteger(STR_ACTIVE_THEM_INDEX, 0);
            updateDB(STR_ACTIVE_THEM_INDEX, activeThemIdx);
            System.out.println("Settings:load: " + STR_ACTIVE_THEM_INDEX + ":" + activeThemIdx);

            // Stored under the key held in STR_ACTIVE_BALLS_INDEX, default 0.
            activeBallsIdx = prefs.getInteger(STR_ACTIVE_BALLS_INDEX, 0);
            updateDB(STR_ACTIVE_BALLS_INDEX, activeBallsIdx);
            System.out.println("Settings:load: " + STR_ACTIVE_BALLS_INDEX + ":" + activeBallsIdx);

            // Default 0, written back like the two indices above.
            lastPurchasedExtrBallIdx = prefs.getInteger(STR_EXTRA_BALL_INDEX, 0);
            updateDB(STR_EXTRA_BALL_INDEX, lastPurchasedExtrBallIdx);
            System.out.println("Settings:load: " + STR_EXTRA_BALL_INDEX + ":" + lastPurchasedExtrBallIdx);

        } catch (Throwable t) {
            // Loading stops at the first failure. Fields not reached keep their earlier values.
            System.out.println("Settings:load: Failed !!!: " + t.toString());

        }
    }


    /**
     * Writes the in-memory state to preferences. Each updateDB call flushes on its own, so a
     * Throwable partway through leaves earlier keys saved and later ones unchanged. Keys whose
     * flag is false in memory are not written, so their stored value stays as it was.
     */
    public static void saveDB() {

        try {
            System.out.println("Settings:save: filehandle ok");
            // Sound state is saved here and read back under the same key by loadDB.
            updateDB("sound_state", soundEnabled);
            System.out.println("Settings:save: soundEnabled: " + soundEnabled);

            // high scores
            for (int i = 0; i < 5; i++) {
                // Writes all five high-score slots in order, score0 to score4.
                String key = String.format("score%d", i);
                updateDB(key, highscores[i]);
            }
            updateDB("lifesCnt", lifesCnt);
            System.out.println("Settings:save: lifesCnt: " + lifesCnt);
            updateDB("totalScore", totalScore);
            System.out.println("Settings:save: totalScore: " + totalScore);
            updateDB("coins", coins);
            System.out.println("Settings:save: coins: " + coins);
            // Writes only the true flags, one flush per theme, via updateThemInfoActive.
            for (int i = 0; i < MAX_THEM_SUPPORTED; i++) {
                if (themInfo[i].active)
                    updateThemInfoActive(i);
            }

            // Both active indices are saved as they are, with no range check against the table
            // sizes.
            updateDB(STR_ACTIVE_THEM_INDEX, activeThemIdx);
            System.out.println("Settings:save: " + STR_ACTIVE_THEM_INDEX + ":" + activeThemIdx);

            updateDB(STR_ACTIVE_BALLS_INDEX, activeBallsIdx);
            System.out.println("Settings:save: " + STR_ACTIVE_BALLS_INDEX + ":" + activeBallsIdx);
            //extra balls
            int lastExtraPurchased = 0;
            // Saves the true extra-ball flags and tracks the highest active index, which is 0 when
            // none is active. The same value is stored and copied into lastPurchasedExtrBallIdx.
            for (int i = 0; i < MAX_BALLS_EXTRA_SUPPORTED; i++) {
                if (ballExtraInfo[i].active) {
                    updateExtraBallActive(i);
                    lastExtraPurchased = i;
                }
            }
            updateDB(STR_EXTRA_BALL_INDEX, lastExtraPurchased);
            // Keeps the field in step with what was just stored.
            lastPurchasedExtrBallIdx = lastExtraPurchased;
            System.out.println("Settings:save: LastPurchased:" + lastExtraPurchased);

        } catch (Throwable t) {
            // Failure is only logged and the method returns normally.
            System.out.println("Settings:save: fail:! " + t.toString());
        }

    }


    /**
     * Returns the boxed value, which is null until loadDB has run.
     */
    public static Integer getVibroState() {
        return vibroState;
    }

    /**
     * Vibrates for 100 ms unconditionally as feedback, even when the new state turns vibration
     * off. It then persists the state under the key in strVibroState, which loadDB assigns, so it
     * needs loadDB to have run.
     */
    public static void updateVibroState(Integer state) {
        System.out.println("updateVibroState: " + state);
        vibroState = state;
        Gdx.input.vibrate(100);
        //update DB
        prefs.putInteger(strVibroState, vibroState);
        // Flushes at once so the setting survives an abrupt exit.
        prefs.flush();

    }

    //----------------
    public static void vibro() {
        // Unboxes vibroState, so it needs loadDB to have set it. Vibrates 100 ms only when the
        // state is 0.
        if (getVibroState() == 0)
            Gdx.input.vibrate(100);
    }

    /**
     * Clears the stored level-passed, theme and extra-ball flags, the last extra-ball index and
     * "already_rated". The in-memory flags and maxLevelPassed are left as they are until the next
     * loadDB. On that load theme 0 is active again, because loadDB forces it.
     */
    public static void resetLevelInfoDB() {
        System.out.println("<<<< ====  RESET LEVEL INFO DB ===== >>>>>");

        // Level keys cover 0 to 19, the same range that loadDB reads.
        for (int i = 0; i < numLevelsX * numLevelsY; i++) {
            String key = String.format("levelPassed%d", i);
            prefs.putBoolean(key, false);

        }
        prefs.flush();

        System.out.println("<<<< ====  RESET BUYED THEMS DB ===== >>>>>");

        // Clears themActive0 too, although loadDB never reads that key.
        for (int i = 0; i < MAX_THEM_SUPPORTED; i++) {
            String key = String.format(STR_THEM_ACTIVE + "%d", i);
            prefs.putBoolean(key, false);

        }
        prefs.flush();
        System.out.println("<<<< ====  RESET BUYED EXTRA BALL DB ===== >>>>>");
        // Extra-ball keys 0 to 5, the same range loaded and saved elsewhere.
        for (int i = 0; i < MAX_BALLS_EXTRA_SUPPORTED; i++) {
            String key = String.format(STR_EXTRA_BALL_ACTIVE + "%d", i);
            prefs.putBoolean(key, false);

        }
        prefs.flush();
        // updateDB flushes on its own, so the explicit flush after this call covers only the
        // rating key below it.
        updateDB(STR_EXTRA_BALL_INDEX, 0); //reset last purch
        // Key used only here within this class.
        prefs.putInteger("already_rated", 0); //reset
        prefs.flush();
    }


    /**
     * Marks the level as passed in storage under "levelPassed<idx>" and raises maxLevelPassed. The
     * in-memory passed field of the LevelInfo is not changed here.
     */
    public static void updatePassedLevelInfo(LevelInfo levelInfo) {
        String key = String.format("levelPassed%d", levelInfo.idx);
        prefs.putBoolean(key, true);
        prefs.flush();
        //update maxPassed
        updateMaxLevelpassed(levelInfo);


    }

    /**
     * Stores themActive<i> = true and flushes. saveDB calls this for each active theme.
     */
    public static void updateThemInfoActive(int i) {
        String key = String.format(STR_THEM_ACTIVE + "%d", i);
        System.out.println("Settings:save: ThemInfo: " + i + " active");
        prefs.putBoolean(key, true);
        prefs.flush();
    }

    /**
     * Stores extraBallActive<i> = true and flushes.
     */
    public static void updateExtraBallActive(int i) {
        String key = String.format(STR_EXTRA_BALL_ACTIVE + "%d", i);
        System.out.println("Settings:save: ExtraBall: " + i + " active");
        prefs.putBoolean(key, true);
        prefs.flush();
    }


    /**
     * Sets maxLevelPassed to idx + 1 whenever that is higher, as loadDB computes it.
     */
    public static void updateMaxLevelpassed(LevelInfo levelInfo) {
        // Passing level 7 when maxLevelPassed is 5 sets it to 8. Passing an earlier level leaves
        // it unchanged.
        if (levelInfo.idx + 1 > maxLevelPassed)
            maxLevelPassed = levelInfo.idx + 1;
    }

    /**
     * Inserts score into the descending top-five list and drops the lowest. It changes memory
     * only, and saveDB persists the list. With {100, 80, 50, 30, 10} and 60, positions 0 and 1
     * hold at least 60 and are skipped, 50 and 30 shift down one place, 10 falls off, and the
     * result is {100, 80, 60, 50, 30}.
     */
    public static void addScore(int score) {

        for (int i = 0; i < 5; i++) {

            // The test is >=, so a score equal to an existing entry goes after it. A score not
            // above any entry changes nothing.
            if (highscores[i] >= score)
                continue;

            // Shifts from the bottom up so no value is overwritten before it is copied. The old
            // entry at index 4 is discarded.
            for (int j = 4; j > i; j--)
                highscores[j] = highscores[j - 1];

            // The break ends the search after a single insertion.
            highscores[i] = score;
            break;
        }
    }

    /**
     * Plays at volume 1 only when sound is on and the clip exists. It then calls checkPhoneState
     * on the game controller every time, even when sound is off, so BucketBall.getInstance() and
     * its gameController must already be set up.
     */
    public static void playSound(Sound sound) {

        if (soundEnabled == GameInfo.SOUND_ON && sound != null) {
            sound.play(1);

        }
        //check phone state here!!!
        BucketBall.getInstance().gameController.checkPhoneState();

    }

    /**
     * Skips null music, which happens when the audio block in load failed, and does nothing when
     * sound is off.
     */
    public static void playMusic(Music music) {
        if (soundEnabled == GameInfo.SOUND_ON && music != null) {
            music.play();
        }
    }

    /**
     * Null-tolerant stop. It does not consult soundEnabled.
     */
    public static void stopSound(Sound sound) {
        if (sound != null) {
            sound.stop();
        }
    }


    /**
     * Null-tolerant stop, usable on the looped tracks whatever the sound state.
     */
    public static void stopMusic(Music music) {
        if (music != null) {
            music.stop();
        }
    }

    /**
     * Boxed overload. The value is unboxed for putInteger, so a null value throws. Like the int
     * overload, it flushes after each write.
     */
    public static void updateDB(String key, Integer value) {
        prefs.putInteger(key, value);
        prefs.flush();
    }

    /**
     * Writes and flushes one integer key. Each call is a separate flush.
     */
    public static void updateDB(String key, int value) {
        prefs.putInteger(key, value);
        prefs.flush();
    }

    /**
     * Releases only the audio objects created in load. Textures and fonts are not disposed here.
     * Null checks skip clips that failed to load.
     */
    public static void dispose() {
        try {
            if (bgMusic != null) {
                bgMusic.dispose();
            }
            if (gameOverSound != null) {
                gameOverSound.dispose();
            }
            if (bombMusic != null) {
                bombMusic.dispose();
            }
            if (dropSound != null) {
                dropSound.dispose();
            }
            if (applauseSound != null) {
                applauseSound.dispose();
            }
            if (clickSound != null) {
                clickSound.dispose();
            }
        } catch (NullPointerException pEx) {
            // A NullPointerException here is printed and the remaining clips after the failing one
            // are not disposed.
            pEx.printStackTrace();
        }


    }
}
