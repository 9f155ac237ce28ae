package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One tile of the level grid: numLevelsX columns by numLevelsY rows above bottomDelta, level 1 at
 * the top left. Its bounds are its touch area.
 */
public class LevelActor extends Actor {
    private static final int SIZE = 100;
    private static final int CELL_H = 116; // five rows end at 700, below the back button

    private final LevelInfo levelInfo;
    private final boolean unlocked;

    public LevelActor(LevelInfo levelInfo, boolean unlocked) {
        this.levelInfo = levelInfo;
        this.unlocked = unlocked;
        float cellW = Assets.scrW / Assets.numLevelsX;
        int col = levelInfo.idx % Assets.numLevelsX;
        int row = levelInfo.idx / Assets.numLevelsX;
        // Each tile is centred in its cell. On a 480-wide screen with four columns a cell is 120
        // wide, so tile idx 5 (column 1) starts at x 130. Rows count down from the top: row 0
        // takes the highest y, 5 rows of 116 above bottomDelta.
        setBounds(col * cellW + (cellW - SIZE) / 2,
                Assets.bottomDelta + (Assets.numLevelsY - 1 - row) * CELL_H + (CELL_H - SIZE) / 2,
                SIZE, SIZE);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(unlocked ? Assets.levelUnlockedTexture : Assets.levelLockedTexture,
                getX(), getY(), getWidth(), getHeight());
        BitmapFont font = levelInfo.passed ? Assets.fontLevelInfoPassed : Assets.fontLevelInfo;
        font.draw(batch, String.valueOf(levelInfo.idx + 1), getX() + SIZE / 2 - 15, getY() + SIZE / 2 + 12);
        if (levelInfo.passed) {
            batch.draw(Assets.levelTexturePass, getX() + SIZE - 40, getY(), 40, 40);
        }
    }
}
