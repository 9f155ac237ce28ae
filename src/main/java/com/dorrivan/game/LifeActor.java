package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The i-th life icon, in a row at the top right under the score badge.
 */
public class LifeActor extends Actor {
    private static final int SIZE = 32;

    public LifeActor(int i) {
        // The score badge starts at scrW - 103 and its bottom is at scrH - 69.
        setBounds(Assets.scrW - 103 + i * (SIZE + 2), Assets.scrH - 69 - SIZE, SIZE, SIZE);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(Assets.ballTexture[1], getX(), getY(), getWidth(), getHeight());
    }
}
