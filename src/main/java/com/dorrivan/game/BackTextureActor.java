package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

/**
 * A texture that covers the whole screen: backgrounds and overlays.
 */
public class BackTextureActor extends TextureActor {

    public BackTextureActor(Texture texture) {
        super(texture);
        // Replaces the texture-sized bounds TextureActor gives, stretching the texture to scrW by
        // scrH.
        setBounds(0, 0, Assets.scrW, Assets.scrH);
    }
}
