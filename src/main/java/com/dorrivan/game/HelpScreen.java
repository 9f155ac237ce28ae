/*
 * Shows one full-screen help image, and any tap anywhere returns to a new menu. render draws first
 * and then checks for a touch.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class HelpScreen extends ScreenAdapter {

    final BucketBall game;
    OrthographicCamera guiCam;
    Vector3 touchPoint;

    public HelpScreen(final BucketBall gam) {
        this.game = gam;

        guiCam = new OrthographicCamera(Assets.scrW, Assets.scrH);
        guiCam.position.set(Assets.scrW / 2.0f, Assets.scrH / 2.0f, 0);
        touchPoint = new Vector3();
    }

    public void update() {
        if (Gdx.input.justTouched()) {
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            Assets.playSound(Assets.clickSound);
            BucketBall.getInstance().showMenu();
        }
    }

    public void show() {
        super.show();
        // Records GAME_SCREEN_HELP as the shared screen id.
        GameInfo.gameScreen = GameInfo.GAME_SCREEN_HELP;
    }

    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        game.batch.setProjectionMatrix(guiCam.combined);
        // With blending off, the alpha of the help image is ignored and it overwrites the cleared
        // frame.
        game.batch.disableBlending();

        game.batch.begin();

        // The image is stretched to 480x760 whatever its own size.
        game.batch.draw(Assets.helpRegion, 0, 0, 480, 760);
        game.batch.end();

    }

    @Override
    public void render(float f) {
        draw();
        update();
    }

    @Override
    public void hide() {

    }
}
