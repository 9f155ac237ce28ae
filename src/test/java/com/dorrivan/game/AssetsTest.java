/*
 * Tests the Assets bookkeeping: saved progress read back by game.create, the level reset that
 * clears passed levels and purchases but keeps coins, the top-five high score list, and the
 * highest passed level. Each test starts from the preferences that GdxTest clears.
 */
package com.dorrivan.game;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AssetsTest extends GdxTest {

    @Test
    public void savedProgressLoadsBackAndResetClearsTheFlags() {
        Assets.coins = 321;
        Assets.lifesCnt = 2;
        Assets.totalScore = 900;
        Assets.highscores[0] = 55;
        Assets.themInfo[3].active = true;
        Assets.activeThemIdx = 3;
        Assets.ballExtraInfo[2].active = true;
        Assets.activeBallsIdx = 2;
        // saveDB writes the values set above, and updatePassedLevelInfo stores level 5 as passed;
        // the next create reloads all of them.
        Assets.saveDB();
        Assets.updatePassedLevelInfo(Assets.levelInfo[4]);
        Assets.prefs.putInteger("already_rated", 1);
        game.create();
        assertEquals(321, Assets.coins);
        assertEquals(2, Assets.lifesCnt);
        assertEquals(900, Assets.totalScore);
        assertEquals(55, Assets.highscores[0]);
        assertTrue(Assets.levelInfo[4].passed);
        // Level index 4 is the fifth level, so the highest passed level counts from 1.
        assertEquals(5, Assets.maxLevelPassed);
        assertTrue(Assets.themInfo[3].active);
        assertEquals(3, Assets.activeThemIdx);
        assertTrue(Assets.ballExtraInfo[2].active);
        assertEquals(2, Assets.activeBallsIdx);
        assertEquals(2, Assets.extraBallMax);

        // The test expects the reset to clear passed flags and bought themes and balls, leaving
        // theme 0 active, and to set already_rated back to 0.
        Assets.resetLevelInfoDB();
        game.create();
        assertFalse(Assets.levelInfo[4].passed);
        assertFalse(Assets.themInfo[3].active);
        assertTrue(Assets.themInfo[0].active);
        assertFalse(Assets.ballExtraInfo[2].active);
        assertEquals(0, Assets.prefs.getInteger("already_rated", 1));
        assertEquals(321, Assets.coins);
    }

    @Test
    public void addScoreKeepsTheTopFiveInOrder() {
        // Example: 60 goes between 80 and 50, and 10 falls off the end.
        Assets.highscores = new int[]{100, 80, 50, 30, 10};
        Assets.addScore(60);
        assertArrayEquals(new int[]{100, 80, 60, 50, 30}, Assets.highscores);
        Assets.addScore(80);
        assertArrayEquals(new int[]{100, 80, 80, 60, 50}, Assets.highscores);
        // A 50 ties the lowest entry and 10 is below it, so the list must stay unchanged.
        Assets.addScore(50);
        Assets.addScore(10);
        assertArrayEquals(new int[]{100, 80, 80, 60, 50}, Assets.highscores);
    }

    @Test
    public void winningLevelsOneAndTwoMakesTwoTheHighestPassed() {
        Assets.updatePassedLevelInfo(Assets.levelInfo[0]);
        Assets.updatePassedLevelInfo(Assets.levelInfo[1]);
        assertEquals(2, Assets.maxLevelPassed);
        // Winning level 1 again must not lower the highest passed level.
        Assets.updatePassedLevelInfo(Assets.levelInfo[0]);
        assertEquals(2, Assets.maxLevelPassed);
    }
}
