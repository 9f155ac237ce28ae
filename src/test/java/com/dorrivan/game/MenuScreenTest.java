/*
 * Tests the menu of a freshly created game. Create loads saved progress, and each tap area opens
 * its screen. The sound button toggles and saves its setting. The rating prompt comes on the sixth
 * start until the game is rated. Exit depends on GOOGLE_PLAY, and the scores button depends on it
 * too.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

public class MenuScreenTest extends GdxTest {

    @Test
    public void createShowsTheMenuWithSavedProgress() {
        // These preferences are written and flushed before a second create, so loading picks them
        // up.
        Assets.prefs.putInteger("coins", 250);
        Assets.prefs.putInteger("score0", 77);
        Assets.prefs.putBoolean("levelPassed0", true);
        Assets.prefs.putInteger("sound_state", 1);
        Assets.prefs.flush();
        game.create();
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertEquals(250, Assets.coins);
        assertEquals(77, Assets.highscores[0]);
        assertTrue(Assets.levelInfo[0].passed);
        // One passed level makes the highest passed level 1.
        assertEquals(1, Assets.maxLevelPassed);
        assertEquals(1, (int) Assets.soundEnabled);
    }

    @Test
    public void menuAreasOpenTheirScreens() {
        // Help opens from this area and a centre tap returns. Themes open from (125, 215), and the
        // top-right tap goes back before the ball shop area is tried.
        tap(125, 400);
        assertTrue(game.getScreen() instanceof HelpScreen);
        tap(240, 400);
        assertTrue(game.getScreen() instanceof MenuScreen);
        tap(125, 215);
        assertSame(game.themScreen, game.getScreen());
        tap(440, 725);
        tap(320, 295);
        assertSame(game.ballExtraScreen, game.getScreen());
        tap(440, 725);
        // The more-games area only calls the controller.
        tap(375, 115);
        verify(controller).showMoreGames();
        tap(125, 620);
        assertTrue(game.getScreen() instanceof GameScreen);
    }

    @Test
    public void soundButtonTogglesAndSavesTheSetting() {
        // The sound button sits at the top right; each tap flips the setting and stores it as
        // sound_state.
        tap(427, 742);
        assertEquals(1, (int) Assets.soundEnabled);
        assertEquals(1, Assets.prefs.getInteger("sound_state", 0));
        tap(427, 742);
        assertEquals(0, (int) Assets.soundEnabled);
        assertEquals(0, Assets.prefs.getInteger("sound_state", 1));
    }

    @Test
    public void sixthStartAsksForARatingUntilRated() {
        // With the count at 5 this start is the sixth, so the rating prompt comes up.
        Assets.prefs.putInteger("game_start_count", 5);
        tap(125, 620);
        assertTrue(game.getScreen() instanceof RateScreen);
        tap(160, 295);
        assertEquals(1, Assets.prefs.getInteger("already_rated", 0));
        verify(Gdx.net).openURI("market://details?id=com.dorrivan.pumpkinburst");
        assertTrue(game.getScreen() instanceof GameScreen);

        // Once rated, the same count starts the game directly and leaves the count untouched.
        game.showMenu();
        Assets.prefs.putInteger("game_start_count", 5);
        tap(125, 620);
        assertTrue(game.getScreen() instanceof GameScreen);
        assertEquals(5, Assets.prefs.getInteger("game_start_count", 0));
    }

    @Test
    public void rateNoBoxStartsTheGameAndTheCountStartsOver() {
        tap(125, 620);
        // On fresh preferences a single start already leaves the count at 2.
        assertEquals(2, Assets.prefs.getInteger("game_start_count", 0));
        game.showMenu();
        Assets.prefs.putInteger("game_start_count", 5);
        tap(125, 620);
        // Showing the prompt sets the count back to 0, and the no box starts the game without
        // storing a rating.
        assertEquals(0, Assets.prefs.getInteger("game_start_count", 1));
        tap(340, 295);
        assertTrue(game.getScreen() instanceof GameScreen);
        assertEquals(0, Assets.prefs.getInteger("already_rated", 0));
    }

    @Test
    public void exitAlternatesOnGooglePlayAndAlwaysShowsTheExitAdOtherwise() {
        // With GOOGLE_PLAY on, the first exit tap shows the exit ad and the second exits.
        GameInfo.GOOGLE_PLAY = 1;
        tap(200, 75);
        verify(controller).showAppBrainOnExitAdd();
        tap(200, 75);
        verify(controller).exitGame();
        // With it off, every exit tap shows the ad, which makes three calls in all.
        GameInfo.GOOGLE_PLAY = 0;
        tap(200, 75);
        tap(200, 75);
        verify(controller, times(3)).showAppBrainOnExitAdd();
        // Back from the exit ad, the menu finishes the exit.
        game.resume();
        verify(controller, times(2)).exitGame();
    }

    @Test
    public void menuExitGameExits() {
        GameInfo.GOOGLE_PLAY = 1;
        game.menuExitGame();
        verify(controller).exitGame();
    }

    @Test
    public void scoresOpenTheLocalTableOrTheLeaderboard() {
        // With GOOGLE_PLAY off the scores area opens the local table, and the bottom-left tap goes
        // back.
        tap(325, 490);
        assertTrue(game.getScreen() instanceof HighscoresScreen);
        frame();
        tap(40, 40);
        assertTrue(game.getScreen() instanceof MenuScreen);
        // With it on, the leaderboard for the normal mode is asked for and the menu stays, as the
        // working sound button shows.
        GameInfo.GOOGLE_PLAY = 1;
        tap(325, 490);
        verify(controller).showGlobalScores(BucketBall.GameMode.MODE_NORMAL);
        // The menu stays, with its sound button.
        tap(427, 742);
        assertEquals(1, (int) Assets.soundEnabled);
    }
}
