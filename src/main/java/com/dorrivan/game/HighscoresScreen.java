/*
 * Shows the best score, the coin balance and the highest level reached over a background, with a
 * back button that returns to a new menu. render handles the touch first and then draws.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class HighscoresScreen extends ScreenAdapter {
    final BucketBall game;

    OrthographicCamera guiCam;
    Rectangle backBounds;
    Vector3 touchPoint;

    Texture backTexture;
    float btnZoomFactor = 0.5f;
    String[] highScores;
    float xOffset = 0;

    GlyphLayout glyphLayout = new GlyphLayout();

    public HighscoresScreen(final BucketBall gam) {
        game = gam;

        guiCam = new OrthographicCamera(Assets.scrW, Assets.scrH);
        guiCam.position.set(Assets.scrW / 2.0f, Assets.scrH / 2.0f, 0);
        backTexture = Assets.btnLeftTexture;
        // The hit area matches the button drawn at (10,10) at half size, so changing btnZoomFactor
        // moves both together.
        backBounds = new Rectangle(10, 10, backTexture.getWidth()*btnZoomFactor, backTexture.getHeight()*btnZoomFactor);
        touchPoint = new Vector3();

        // Builds five "n. score" lines and measures the widest one. This needs at least five
        // entries in Assets.highscores.
        highScores = new String[5];
        for (int i = 0; i < 5; i++) {
            highScores[i] = (i + 1) + ". " + Assets.highscores[i];

            glyphLayout.setText(Assets.font, highScores[i]);
            xOffset = Math.max(glyphLayout.width, xOffset);
        }
        // Gives a left x that centres the widest line near x = 230. For example, a width of 100
        // and a space advance of 10 give 230 - 50 + 5 = 185.
        xOffset = 230 - xOffset/2 + Assets.font.getSpaceXadvance()/2;
    }

    public void show() {
        super.show();
        GameInfo.gameScreen = GameInfo.GAME_SCREEN_SCORES;
    }

    public void update() {
        if (Gdx.input.justTouched()) {
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (backBounds.contains(touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.clickSound);
                BucketBall.getInstance().showMenu();
            }
        }
    }

    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        game.batch.setProjectionMatrix(guiCam.combined);

        // The background is drawn with blending off in its own pass, then blending is turned back
        // on so that the text and button keep their transparency.
        game.batch.disableBlending();
        game.batch.begin();
        game.batch.draw(Assets.bgScores, 0, 0);
        game.batch.end();
        game.batch.enableBlending();
        game.batch.begin();
        // Each value is drawn after ": " starting at the horizontal centre, at fixed heights of
        // 450, 275 and 100.
        Assets.fontScorePassed.draw(game.batch, ": " + Assets.highscores[0], Assets.scrW/2.0f, 450);
        Assets.fontScorePassed.draw(game.batch, ": " + Assets.coins, Assets.scrW/2.0f, 275);
        Assets.fontScorePassed.draw(game.batch, ": " + Assets.maxLevelPassed, Assets.scrW/2.0f, 100);

        game.batch.draw(backTexture, 10, 10, backTexture.getWidth()*btnZoomFactor, backTexture.getHeight()*btnZoomFactor);

        game.batch.end();


    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

}
