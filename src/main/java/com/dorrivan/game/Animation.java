package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Frame animation of texture regions. getKeyFrame(stateTime, mode) takes 0 to loop and 1 to play
 * once.
 */
public class Animation extends com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> {

    public Animation(float frameDuration, TextureRegion... keyFrames) {
        super(frameDuration, keyFrames);
    }

    /**
     * Any mode other than 0 plays once, then holds the last frame.
     */
    public TextureRegion getKeyFrame(float stateTime, int mode) {
        return getKeyFrame(stateTime, mode == 0);
    }
}
