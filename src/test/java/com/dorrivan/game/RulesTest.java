/*
 * Plain unit tests with no libGDX application. They cover the ball size steps of a level, the part
 * of a ball that takes a tap, edge contact in overlap tests, moving balls turning at the borders,
 * and the integer mappings of modes and markets.
 */
package com.dorrivan.game;

import com.badlogic.gdx.math.Rectangle;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest {

    @Test
    public void pumpkinsShrinkAsTheScoreReachesEachStep() {
        // Steps 30 and 70 from the start factor 4: score 29 gives 4, 30 gives 5, and 99 passes
        // both steps and gives 6.
        LevelInfo level = new LevelInfo(4, 5, true, 100, new int[]{30, 70}, true, 1, 11500, true);
        level.UpdateLevelByScore(29);
        assertEquals(4, level.sizeFactor);
        level.UpdateLevelByScore(30);
        assertEquals(5, level.sizeFactor);
        level.UpdateLevelByScore(99);
        assertEquals(6, level.sizeFactor);
        level.prevBomb = true;
        // UpdateLevelData puts the size factor back to its start and clears prevBomb.
        level.UpdateLevelData();
        assertEquals(4, level.sizeFactor);
        assertFalse(level.prevBomb);
    }

    @Test
    public void bigPumpkinsCountOnlyTheirCentre() {
        RectBall ball = new RectBall();
        ball.set(0, 0, 100, 100);
        // For a 100-wide ball at factor 4, x 20 misses and x 30 hits; at factor 5, x 20 hits while
        // x 100 on the edge misses.
        assertFalse(ball.isBallonPressed(4, 20, 50));
        assertTrue(ball.isBallonPressed(4, 30, 50));
        assertTrue(ball.isBallonPressed(5, 20, 50));
        assertFalse(ball.isBallonPressed(5, 100, 50));
    }

    @Test
    public void touchingEdgesDoNotOverlap() {
        RectBall ball = new RectBall();
        ball.set(0, 0, 100, 100);
        // Sharing the edge at x 100 or y 100 is not an overlap, for both the Rectangle and the
        // four-number forms.
        assertFalse(ball.overlaps(new Rectangle(100, 0, 50, 50)));
        assertFalse(ball.overlaps(0, 100, 50, 50));
        assertTrue(ball.overlaps(99, 99, 50, 50));
    }

    @Test
    public void movingPumpkinsTurnAtBothBorders() {
        RectBall ball = new RectBall();
        ball.set(10, 0, 100, 100);
        ball.type = RectBall.TYPE_MOVING;
        ball.moveFactor = 1;
        ball.moveLeft = 1;
        // Starting at x 10 and moving left, one second reaches the left border and the ball turns
        // right (moveLeft 0).
        ball.update(1);
        assertEquals(0, ball.moveLeft);
        ball.x = Assets.scrW - 65;
        // Near the right border, half a second is not yet enough; the next half second turns it
        // back left.
        ball.update(0.5f);
        assertEquals(0, ball.moveLeft);
        ball.update(0.5f);
        assertEquals(1, ball.moveLeft);
    }

    @Test
    public void modesAndMarketsMapBothWaysAndUnknownNumbersGiveNull() {
        for (BucketBall.GameMode mode : BucketBall.GameMode.values())
            assertEquals(mode, BucketBall.GameMode.fromInteger(BucketBall.GameMode.toInt(mode)));
        for (GameInfo.Market market : GameInfo.Market.values())
            assertEquals(market, GameInfo.Market.fromInteger(GameInfo.Market.toInt(market)));
        // Numbers with no matching mode or market give null.
        assertNull(BucketBall.GameMode.fromInteger(4));
        assertNull(GameInfo.Market.fromInteger(-1));
    }
}
