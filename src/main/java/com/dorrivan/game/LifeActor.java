package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The i-th life icon, in a row in the top bar between the pause button and the level badge.
 */
public class LifeActor extends Actor {
    private static final int SIZE = 32;

    /**
     * Icons step 34 along x. The y leaves 17 above and 17 below the 32-high icon in the 66-high
     * bar.
     */
    public LifeActor(int i) {
        // The pause button ends at x 67 and the level badge starts at 190; the bar spans scrH - 69 to scrH - 3.
        setBounds(78 + i * (SIZE + 2), Assets.scrH - 3 - (66 + SIZE) / 2, SIZE, SIZE);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(Assets.ballTexture[1], getX(), getY(), getWidth(), getHeight());
    }
}
