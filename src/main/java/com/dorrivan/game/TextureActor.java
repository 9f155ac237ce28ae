package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a texture at the actor's own position and size; the size starts as the texture's.
 */
public class TextureActor extends Actor {
    protected Texture texture;

    public TextureActor(Texture texture) {
        this.texture = texture;
        // Callers that need another size, like BackTextureActor, call setBounds after this. A null
        // texture fails here.
        setSize(texture.getWidth(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
