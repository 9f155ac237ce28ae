/*
 * A single libGDX Game instance that other classes reach through getInstance to switch screens and
 * route ad callbacks. create loads Assets, builds the shared SpriteBatch and the screens, and
 * starts on the menu. Platform code injects the AdsController and GameController through setters.
 * create passes gameController to the menu and rate screens, so it must be set before create runs.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BucketBall extends Game {

    private static final boolean DEFINE_PREF = true;

    public enum GameMode
    {
        MODE_BEGINER,
        MODE_NORMAL,
        MODE_EXPERT,
        MODE_NUM;

        /**
         * Returns null for any value outside 0..3.
         */
        public static GameMode fromInteger(int x) {
            switch (x) {
                case 0:
                    return MODE_BEGINER;
                case 1:
                    return MODE_NORMAL;
                case 2:
                    return MODE_EXPERT;
                case 3:
                    return MODE_NUM;
                default:
                    return null;
            }
        }

        /**
         * The returned values follow declaration order; switching on a null mode throws
         * NullPointerException.
         */
        public static int toInt(GameMode mode) {
            switch (mode) {
                case MODE_BEGINER: {
                    return 0;
                }
                case MODE_NORMAL: {
                    return 1;
                }
                case MODE_EXPERT: {
                    return 2;
                }
                case MODE_NUM: {
                    return 3;
                }
            }

            return 0;
        }
    };

    private MenuScreen menuScreen;
    private RateScreen rateScreen;
    public GameScreen gameScreen;
    public ThemScreen themScreen;
    public BallExtraScreen ballExtraScreen;
    public SpriteBatch batch;
    BitmapFont font;
    /**
     * Built eagerly when the class loads; the private constructor keeps other classes from
     * creating another instance.
     */
    private static BucketBall instance= new BucketBall();
    private boolean vibroExists = false;
    public AdsController adsController;
    public GameController gameController;

    private BucketBall() {}

    public void setAdsController(AdsController controller)
    {
        adsController = controller;
    }

    public void setGameController(GameController controller) {
        gameController = controller;
    }

    public void setVibroExists(boolean exists)
    {
        vibroExists = exists;
    }

    public boolean isVibroExists()
    {
        return vibroExists;
    }

    public static BucketBall getInstance() {
        if (instance == null) {
            instance = new BucketBall();
        }
        return instance;
    }

    public void ExitGameScreen()
    {
        setScreen(menuScreen);
    }

    @Override
    public void create() {
        Assets.load();
        batch = new SpriteBatch();
        font = new BitmapFont();

        menuScreen = new MenuScreen(this, gameController, batch);
        rateScreen = new RateScreen(this, gameController, batch);
        themScreen = new ThemScreen(this);
        ballExtraScreen = new BallExtraScreen(this);

        this.setScreen(menuScreen);
    }

    public void showMenu() {
        if(batch == null) batch = new SpriteBatch();
        // Each call builds a fresh MenuScreen rather than reusing menuScreen, and it recreates the
        // batch if it is missing.
        setScreen(new MenuScreen(this, gameController, batch));
    }

    public void showThemScreen() {
        setScreen(themScreen);
    }


    public void showBallExtraScreen() {
        setScreen(ballExtraScreen);
    }

    public void addCoins() {
        // Adds 100 coins per call and saves them at once.
        Assets.coins += 100;
        Assets.saveDB();
    }

    /**
     * The VIDEO_AD_COINS id closes the offer dialogs on both shop screens. Any other id is treated
     * as an extra-life reward on gameScreen, which exists only after showGame.
     */
    public void closeRewardedVideoAd(int adId) {
        if(adId == Assets.VIDEO_AD_COINS) {
            themScreen.hideDrawOfferMoreCoins();
            ballExtraScreen.hideDrawOfferMoreCoins();
        } else {
            gameScreen.ExtraLifeReached();
        }
    }

    public void addLive()
    {
    }

    public void showGame() {
        // Disposes the stored menuScreen and then creates a new GameScreen on every call.
        menuScreen.dispose();
        gameScreen = new GameScreen(this, gameController);
        setScreen(gameScreen);
    }

    public void showRateScreen() {
        setScreen(rateScreen);
    }

    public void menuExitGame() {
        if(menuScreen != null) menuScreen.ExitGame(2);
    }

    public void gameScreenPause() {
        gameScreen.pause();
    }

    public void dispose() {
        super.dispose();
        batch.dispose();
        font.dispose();
    }

    public void suspendGame()
    {
        // Null checks are needed because gameScreen is assigned only in showGame.
        if(gameScreen != null) gameScreen.suspendSound();
    }

    public void resumeGame()
    {
        if(gameScreen != null) gameScreen.resumeSound();
    }
}
