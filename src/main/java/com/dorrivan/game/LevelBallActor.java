package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Level badge at the top centre during play, 100 by 66, showing the level number.
 */
public class LevelBallActor extends Actor {
    private int tWidth = 100, tHeight = 66;
    private String textStr;
    private float textX, textY;

    public LevelBallActor(LevelInfo levelInfo) {
        // The badge sits 3 below the top edge. On a 480-wide screen it spans x 190 to 290.
        setBounds(Assets.scrW / 2 - tWidth / 2, Assets.scrH - tHeight - 3, tWidth, tHeight);
        // BitmapFont draws down from y, so starting 25 above the middle centres the digits
        // vertically.
        textY = getY() + tHeight / 2 + 25;
        updateLevelInfo(levelInfo);
    }

    /**
     * Shifts the number left by 20 for one digit and 35 for two, as ScoreBallActor does.
     */
    public void updateLevelInfo(LevelInfo levelInfo) {
        int level = levelInfo.idx + 1;
        textStr = String.format("%d", level);
        textX = getX() + tWidth / 2 - ((level < 10) ? 20 : 35);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(Assets.levelInfoGameScreen, getX(), getY(), getWidth(), getHeight());
        Assets.fontLevelBallActor.draw(batch, textStr, textX, textY);
    }
}
