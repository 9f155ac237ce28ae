package com.dorrivan.game;

import com.badlogic.gdx.math.Vector2;

/**
 * One twinkling star of the menu; stateTime picks its frame of Assets.animStar.
 */
public class Star {
    public final Vector2 position;
    public float stateTime;

    public Star(float x, float y) {
        position = new Vector2(x, y);
        stateTime = 0;
    }

    /**
     * Nothing here resets stateTime, so it keeps growing for as long as the star lives.
     */
    public void update(float deltaTime) {
        stateTime += deltaTime;
    }
}
