/*
 * Drives the theme and extra-ball shops through screen taps and checks what reaches Assets, the
 * stored preferences, the mocked ads controller and the sprite batch. Each test starts from a tap
 * on the menu, changes state with taps on the shop's buttons, then asserts the result; frame()
 * advances the game where drawing or spawning matters.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

public class ShopTest extends GdxTest {

    @Test
    public void themeShopBuysOffersCoinsAndSelectsOwnedThemes() {
        // Coins go from 600 to 100, so theme 1 costs 500 here.
        Assets.coins = 600;
        tap(125, 215);
        ThemScreen shop = game.themScreen;
        tap(450, 60);
        tap(200, 60);
        assertEquals(100, Assets.coins);
        assertTrue(Assets.themInfo[1].active);
        assertEquals(1, Assets.activeThemIdx);
        // The default false means this passes only if the purchase was actually stored.
        assertTrue(Assets.prefs.getBoolean("themActive1", false));

        tap(450, 60);
        tap(200, 60);
        // With 100 coins left, the next theme can't be bought, so the coin offer shows instead.
        assertTrue(shop.drawOfferMoreCoins);
        tap(160, 295);
        verify(ads).showRewardedVideoAd(Assets.VIDEO_AD_COINS);
        // The rewarded video adds 100 coins, taking 100 to 200.
        assertEquals(200, Assets.coins);
        assertEquals(200, Assets.prefs.getInteger("coins", 0));
        assertFalse(shop.drawOfferMoreCoins);

        tap(50, 60);
        tap(50, 60);
        tap(200, 60);
        assertEquals(0, Assets.activeThemIdx);
        // The default 1 means the stored 0 must really be read back.
        assertEquals(0, Assets.prefs.getInteger("themIndex", 1));
        assertTrue(game.getScreen() instanceof GameScreen);
    }

    @Test
    public void themeShopShowsTheDialogThatFitsTheOffer() {
        tap(125, 215);
        // The mock batch is set after the screen opens so its draw calls can be checked.
        SpriteBatch batch = game.themScreen.batch = mock(SpriteBatch.class);
        tap(60, 725);
        frame();
        verify(batch).draw(same(Assets.offerMoreCoinsRegion2), anyFloat(), anyFloat());
        verify(batch, never()).draw(same(Assets.offerMoreCoinsRegion), anyFloat(), anyFloat());
        tap(340, 295);
        tap(450, 60);
        tap(200, 60);
        frame();
        verify(batch).draw(same(Assets.offerMoreCoinsRegion), anyFloat(), anyFloat());
    }

    @Test
    public void boughtExtraBallsComeIntoPlayWithTheirPoints() {
        Assets.coins = 1000;
        Assets.levelInfo[0].passed = true;
        tap(320, 295);
        tap(450, 60);
        tap(200, 60);
        // Coins go from 1000 to 0, so ball 1 costs 1000.
        assertEquals(0, Assets.coins);
        assertTrue(Assets.ballExtraInfo[1].active);
        assertEquals(1, Assets.activeBallsIdx);
        assertTrue(Assets.prefs.getBoolean("extraBallActive1", false));
        tap(200, 60);
        GameScreen gs = game.gameScreen;
        frame();
        tapTile(1);
        waitFor(() -> gs.state == GameScreen.GAME_RUNNING);

        // A fixed seed draws the same pumpkins on every run.
        MathUtils.random.setSeed(4);
        RectBall extra = null;
        for (int i = 0; i < 7 && extra == null; i++) {
            // Clearing lastItemTime before each frame lets the loop try for a new ball on each of
            // up to seven frames.
            gs.lastItemTime = 0;
            frame();
            if (gs.balls.peek().isExtraBall) extra = gs.balls.peek();
        }
        assertEquals(Assets.ballExtraInfo[extra.ballIdx].points, extra.points);
    }

    @Test
    public void shopsStopAtBothEnds() {
        tap(125, 215);
        tap(50, 60);
        assertEquals(0, game.themScreen.currentThemIdx);
        // One tap more than needed still leaves the last index, so the shop stops there.
        for (int i = 0; i < Assets.MAX_THEM_SUPPORTED; i++) tap(450, 60);
        assertEquals(Assets.MAX_THEM_SUPPORTED - 1, game.themScreen.currentThemIdx);
        tap(440, 725);
        tap(320, 295);
        tap(50, 60);
        assertEquals(0, game.ballExtraScreen.currentBallIdx);
        for (int i = 0; i < Assets.MAX_BALLS_EXTRA_SUPPORTED; i++) tap(450, 60);
        assertEquals(Assets.MAX_BALLS_EXTRA_SUPPORTED - 1, game.ballExtraScreen.currentBallIdx);
    }
}
