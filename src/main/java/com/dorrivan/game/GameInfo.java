/*
 * Global constants and mutable static state shared by the screens: world size, the screen ids
 * stored in gameScreen, sound flags, market ids, gravity, and the airplane-mode flag that the shop
 * screens read. The class is a private-constructor singleton whose constructor sets gameScreen to
 * GAME_SCREEN_MENU during class initialisation.
 */
package com.dorrivan.game;

import com.badlogic.gdx.math.Vector2;

public class GameInfo {

    public final static float WORLD_WIDTH  = 10.0f;
    public final static float WORLD_HEIGHT = 300.0f;

    public final static int GAME_SCREEN_MENU          = 0;
    public final static int GAME_SCREEN_MENU_SELECT   = 1;
    public final static int GAME_SCREEN_GAME          = 2;
    public final static int GAME_SCREEN_GAME_SELECT   = 3;
    public final static int GAME_SCREEN_GAME_WIN      = 4;
    public final static int GAME_SCREEN_GAME_PAUSE    = 5;
    public final static int GAME_SCREEN_SCORES        = 6;
    public final static int GAME_SCREEN_HELP          = 7;
    public final static int GAME_SCREEN_RATE          = 8;

    public final static int SOUND_ON  = 0;
    public final static int SOUND_OFF = 1;

    public final static int CHINA_APPTUTTI = 0;
    public final static int ALIK_RELEASE = 1;

    public enum Market
    {
        MARKET_GOOGLE,
        MARKET_SAMSUNG,
        MARKET_LG,
        MARKET_NARANYA,
        MARKET_NUM;

        /**
         * Returns null for any value outside 0..4.
         */
        public static Market fromInteger(int x) {
            switch (x) {
                case 0:
                    return MARKET_GOOGLE;
                case 1:
                    return MARKET_SAMSUNG;
                case 2:
                    return MARKET_LG;
                case 3:
                    return MARKET_NARANYA;
                case 4:
                    return MARKET_NUM;
                default:
                    return null;
            }
        }

        /**
         * The returned values follow declaration order; a null market throws NullPointerException
         * at the switch.
         */
        public static int toInt(Market market) {
            switch (market) {
                case MARKET_GOOGLE: {
                    return 0;
                }
                case MARKET_SAMSUNG: {
                    return 1;
                }
                case MARKET_LG: {
                    return 2;
                }
                case MARKET_NARANYA: {
                    return 3;
                }
                case MARKET_NUM: {
                    return 4;
                }
            }

            return 0;
        }
    }

    public final static int NaranyaMarket = 0;
    public static int GOOGLE_PLAY = 1;

    /**
     * final fixes only the reference; callers can still change the components of this Vector2.
     */
    public final static Vector2 gravity = new Vector2(0, -12);

    /**
     * Current screen id; each screen's show writes one of the GAME_SCREEN_* constants here.
     */
    public static int gameScreen = 0;
    /**
     * When true, BallExtraScreen neither opens the bonus offer nor offers coins after a failed
     * purchase.
     */
    public static boolean isAirplaneModeEnabled = false;

    private static GameInfo instance = new GameInfo();

    private GameInfo()
    {
        gameScreen = GAME_SCREEN_MENU;
    }
    public static GameInfo getInstance()
    {
        return instance;
    }
}
