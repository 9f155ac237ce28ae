/*
 * Draws the score badge: a fixed-size texture in the top-right corner with a number printed
 * roughly centred on it. updateScore replaces the text and moves it left as the digit count grows,
 * so draw only has to render the stored text and position.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ScoreBallActor  extends Actor {
    private Texture levelTexture;
    private int tWidth, tHeight; // levelTexture w and h
    private float X,Y;//ScoreBallActor output position
    private String textStr;
    private float textX, textY;

    public ScoreBallActor () {
        levelTexture = Assets.scoreTexture;
        tWidth = 100; tHeight = 66; // rectangle draw
        // Keeps the 100 by 66 badge 3 pixels in from the right and top edges.
        X = Assets.scrW  - tWidth - 3;
        Y = Assets.scrH  - tHeight - 3;
        this.setPosition(X,Y);
        this.setSize(tWidth, tHeight);
        textStr = String.format("%d", 0);
        textX = X + tWidth/2 - 20;
        // BitmapFont draws from the top of the text, so y sits 25 above the badge centre.
        textY = Y + tHeight/2 + 25;

    }

    public void updateScore(int level) {
        textStr = String.format("%d", level);
        // Each extra digit widens the text, so the start moves left: 20, 35 or 50 pixels before
        // the centre; for a score of 42 textX is X plus 15.
        if(level < 10) {
            textX = X + tWidth / 2 - 20;
        } else if(level < 100) {
            textX = X + tWidth / 2 - 35;
        } else {
            textX = X + tWidth / 2 - 50;
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(levelTexture, getX(), getY(), getWidth(), getHeight());
        // High score count Current
        Assets.fontScorePassed.draw(batch, textStr, textX, textY );
    }
}
