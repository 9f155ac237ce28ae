/*
 * Shows a full-screen rating prompt and polls it each frame. render draws the background and then
 * checks for a new tap. A tap in the yes box plays the click, stores already_rated as 1, opens the
 * store page built from the application id and starts the game. A tap in the no box only plays the
 * click and starts the game. The camera's world units are the ones the two boxes use.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.dorrivan.pumpkinburst.BuildConfig;

/**
 * Asks for a rating. Yes stores already_rated and opens the store page; both answers start the
 * game.
 */
public class RateScreen extends ScreenAdapter {

    final BucketBall game;
    SpriteBatch batch;
    OrthographicCamera guiCam;
    Vector3 touchPoint;
    Rectangle yesBounds;
    Rectangle noBounds;

    public RateScreen(final BucketBall gam, final GameController gameController, SpriteBatch batcher) {
        this.game = gam;
        this.batch = batcher;

        // Centring the camera on half the screen puts the world origin at the bottom-left corner,
        // where the box rectangles are measured from.
        guiCam = new OrthographicCamera(Assets.scrW, Assets.scrH);
        guiCam.position.set(Assets.scrW / 2.0f, Assets.scrH / 2.0f, 0);
        touchPoint = new Vector3();
        // The two boxes sit side by side at the same height: the test taps at (160, 295) and (340,
        // 295) fall in yes and no.
        yesBounds = new Rectangle(100, 270, 120, 50);
        noBounds = new Rectangle(280, 270, 120, 50);
    }

    public void update() {
        if (Gdx.input.justTouched()) {
            // unproject turns window coordinates, whose y grows downward, into world coordinates
            // with y up, so the tap can be tested against the boxes.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (yesBounds.contains(touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.clickSound);
                Assets.prefs.putInteger("already_rated", 1);
                // The flag is flushed to storage before the store page is opened.
                Assets.prefs.flush();
                Gdx.net.openURI("market://details?id=" + BuildConfig.APPLICATION_ID);
                game.showGame();
            } else if (noBounds.contains(touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.clickSound);
                game.showGame();
            }
        }
    }

    public void show() {
        super.show();
        // Records the rate screen as current in the shared GameInfo.gameScreen.
        GameInfo.gameScreen = GameInfo.GAME_SCREEN_RATE;
    }

    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        batch.setProjectionMatrix(guiCam.combined);
        batch.begin();
        batch.draw(Assets.bgRateTexture, 0, 0, Assets.scrW, Assets.scrH);
        batch.end();
    }

    @Override
    public void render(float delta) {
        // Drawing comes first, so a tap that changes the screen acts only after this frame's batch
        // has ended.
        draw();
        update();
    }
}
