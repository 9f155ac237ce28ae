/*
 * Drives GameScreen through GdxTest's simulated taps and frames: the menu's start area at (125,
 * 620), level tiles, taps on balls and the dialog buttons. Checks cover states, scoring, lives,
 * saved preferences and ad calls. Setting lastItemTime to 0 before a frame brings in a new ball,
 * as the seven-ball count shows. Pushing gameOverStartTime back skips the wait after a game over.
 */
package com.dorrivan.game;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

public class GameScreenTest extends GdxTest {

    @Test
    public void levelGridStartsUnlockedLevelsOnlyAndGoesBack() {
        // The extra frame lets the screen settle before a tile is tapped.
        tap(125, 620);
        GameScreen gs = game.gameScreen;
        frame();
        // On fresh preferences tile 1 (level 2) is locked: the state must stay ready and no ad is
        // counted.
        tapTile(1);
        assertEquals(GameScreen.GAME_READY, gs.state);
        assertEquals(0, Assets.adCnt);
        tapTile(0);
        // The tile starts the level from a 0.5 s timer on the application's thread, so the test
        // waits instead of stepping frames.
        waitFor(() -> gs.state == GameScreen.GAME_RUNNING);
        assertEquals(Assets.levelInfo[0].deltaItems, gs.deltaTimeBetweenItems, 0);

        game.showMenu();
        tap(125, 620);
        frame();
        tap(42, 758);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void tappedPumpkinsScoreAndMaxScoreWinsTheLevel() {
        GameScreen gs = startLevel(0);
        RectBall ball = gs.balls.peek();
        tapBall(ball);
        assertEquals(ball.points, gs.lastScore);

        // One point short of maxScore, so any scoring ball wins the level.
        int score = gs.lastScore = Assets.levelInfo[0].maxScore - 1;
        gs.lastItemTime = 0;
        frame();
        ball = gs.balls.peek();
        tapBall(ball);
        score += ball.points;
        framesUntil(() -> gs.state == GameScreen.GAME_WIN);
        assertEquals(score, Assets.coins);
        assertEquals(score, Assets.totalScore);
        assertEquals(1, Assets.lifesCnt);
        assertEquals(score, Assets.prefs.getInteger("coins", 0));
        // A win must save both the coins and the passed flag for level 1.
        assertTrue(Assets.prefs.getBoolean("levelPassed0", false));

        // A centre tap after a win goes back to the level grid, in the ready state.
        tap(240, 400);
        assertEquals(GameScreen.GAME_READY, gs.state);
        frame();
        tapTile(1);
        waitFor(() -> gs.state == GameScreen.GAME_RUNNING);
        assertEquals(Assets.levelInfo[1].deltaItems, gs.deltaTimeBetweenItems, 0);

        // A win with three lives keeps three.
        Assets.lifesCnt = 3;
        gs.lastScore = Assets.levelInfo[1].maxScore - 1;
        // Rerolls the front ball until it is not a bomb, since tapping a bomb costs a life instead
        // of scoring.
        do {
            gs.balls.clear();
            gs.lastItemTime = 0;
            frame();
        } while (gs.balls.peek().isBomb);
        tapBall(gs.balls.peek());
        framesUntil(() -> gs.state == GameScreen.GAME_WIN);
        assertEquals(3, Assets.lifesCnt);
    }

    @Test
    public void ballsLeftOnScreenAtAWinDoNotHoldBackTheNextLevel() {
        // Seven balls are left on screen at the win. After level 1 restarts, seven new spawns must
        // give exactly seven, so none of the old ones remain.
        GameScreen gs = startLevel(0);
        gs.lastScore = Assets.levelInfo[0].maxScore - 1;
        for (int i = 0; i < 7; i++) {
            gs.lastItemTime = 0;
            frame();
        }
        tapBall(gs.balls.peek());
        framesUntil(() -> gs.state == GameScreen.GAME_WIN);
        tap(240, 400);
        frame();
        tapTile(0);
        waitFor(() -> gs.state == GameScreen.GAME_RUNNING);
        for (int i = 0; i < 7; i++) {
            gs.lastItemTime = 0;
            frame();
        }
        assertEquals(7, gs.balls.size);
    }

    @Test
    public void missesAndBombsCostLivesThenGameOverReturnsToTheMenu() {
        Assets.lifesCnt = 2;
        GameScreen gs = startLevel(0);
        // The first ball is tapped; the next one is left alone until it costs a life.
        tapBall(gs.balls.peek());
        int score = gs.lastScore;
        gs.lastItemTime = 0;
        framesUntil(() -> Assets.lifesCnt == 1);
        assertEquals(GameScreen.GAME_RUNNING, gs.state);

        // A hand-made bomb at a known spot; tapping it takes the last life.
        RectBall bomb = new RectBall();
        bomb.set(180, 100, 120, 120);
        bomb.isBomb = true;
        gs.balls.add(bomb);
        tapBall(bomb);
        assertEquals(0, Assets.lifesCnt);

        gs.lastItemTime = 0;
        framesUntil(() -> gs.state == GameScreen.GAME_OFFER_LIFE);
        // The right button of the offer-life dialog declines it, which leads to game over.
        tap(340, 295);
        framesUntil(() -> gs.state == GameScreen.GAME_OVER);
        assertEquals(score, Assets.highscores[0]);
        assertEquals(score, Assets.prefs.getInteger("score0", 0));
        assertEquals(score, Assets.prefs.getInteger("coins", 0));

        tap(240, 400);
        // A tap right after game over is ignored. Moving the start time back 3 s (in nanoseconds)
        // lets the next tap return to the menu.
        assertEquals(GameScreen.GAME_OVER, gs.state);
        gs.gameOverStartTime -= 3000000000L;
        tap(240, 400);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void extraLifeVideoGivesALifeBack() {
        GameScreen gs = startLevel(0);
        framesUntil(() -> gs.state == GameScreen.GAME_OFFER_LIFE);
        // The left button asks for the lives video; the spied desktop service grants the life at
        // once, so play resumes.
        tap(160, 295);
        verify(ads).showRewardedVideoAd(Assets.VIDEO_AD_LIVES);
        assertEquals(1, Assets.lifesCnt);
        assertEquals(GameScreen.GAME_RUNNING, gs.state);
    }

    @Test
    public void pauseResumesTogglesSoundAndQuits() {
        GameScreen gs = startLevel(0);
        // Pause button at the top left; in the pause dialog the centre toggles sound, left resumes
        // and right quits.
        tap(35, 764);
        assertEquals(GameScreen.GAME_PAUSED, gs.state);
        tap(240, 400);
        assertEquals(1, (int) Assets.soundEnabled);
        assertEquals(1, Assets.prefs.getInteger("sound_state", 0));
        tap(80, 400);
        assertEquals(GameScreen.GAME_RUNNING, gs.state);
        game.gameScreenPause();
        assertEquals(GameScreen.GAME_PAUSED, gs.state);
        tap(400, 400);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void everyThirdLevelStartWinOrGameOverAsksForAnInterstitial() {
        GameScreen gs = startLevel(0);
        framesUntil(() -> gs.state == GameScreen.GAME_OFFER_LIFE);
        tap(340, 295);
        framesUntil(() -> gs.state == GameScreen.GAME_OVER);
        gs.gameOverStartTime -= 3000000000L;
        tap(240, 400);
        verify(ads, never()).showInterstitialAd();
        // The first start and the game over are two counted events, so this second start is the
        // third and asks for one interstitial.
        startLevel(0);
        verify(ads).showInterstitialAd();
    }

    @Test
    public void suspendMutesAndResumeRestoresUnlessHidden() {
        tap(125, 620);
        game.suspendGame();
        assertEquals(1, (int) Assets.soundEnabled);
        game.resumeGame();
        assertEquals(0, (int) Assets.soundEnabled);
        game.suspendGame();
        // A game screen hidden while suspended keeps the sound muted on resume.
        game.gameScreen.hide();
        game.resumeGame();
        assertEquals(1, (int) Assets.soundEnabled);

        Assets.updateVibroState(1);
        assertEquals(1, Assets.prefs.getInteger("vibro_state", 0));
        verify(input).vibrate(100);
    }
}
