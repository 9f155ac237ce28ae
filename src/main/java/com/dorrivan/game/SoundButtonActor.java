package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Menu sound button; shows the volume-on picture while soundEnabled is 0 (on).
 */
public class SoundButtonActor extends Actor {

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Any value other than GameInfo.SOUND_ON, such as the muted 1, shows the volume-off
        // picture.
        Texture t = (Assets.soundEnabled == GameInfo.SOUND_ON) ? Assets.btnVolumeOn : Assets.btnVolumeOff;
        batch.draw(t, getX(), getY(), getWidth(), getHeight());
    }
}
