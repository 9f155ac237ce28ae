/*
 * Runs the main menu: each frame it draws a background stage, a stage holding the sound toggle,
 * and a ring of animated stars through one shared SpriteBatch. It then tests a fresh touch against
 * fixed rectangles in camera coordinates and dispatches to start, help, scores, exit, more games,
 * themes or extra balls. Start and exit keep counters in preferences that decide when to show the
 * rate screen or an exit ad. The isExitPressed flag, set on exit, is read back in resume so the
 * app closes once the user returns from the exit ad.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.List;

public class MenuScreen implements Screen {
    final BucketBall game;

    OrthographicCamera camera;
    SpriteBatch batch;
    Vector3 touchPos;

    /**
     * Platform bridge for ads, scores and exiting; supplied by the caller and never replaced.
     */
    private GameController gameController;
    /**
     * Becomes true in ExitGame and is only read by resume.
     */
    private boolean isExitPressed;

    /**
     * Tap areas in the camera's y-up coordinate space (origin bottom-left, screen size from
     * Assets), checked in order by render.
     */
    Rectangle startGameBounds;
    Rectangle helpBounds;
    Rectangle showScoresBounds;
    Rectangle exitGameBounds;
    Rectangle moreGamesBounds;

    Rectangle getThemsBounds;
    Rectangle getBallsBounds;

    private SoundButtonActor btnSound;

    private Stage stage;
    private Stage bgStage;

    private BackTextureActor bkTextureActor;

    public final List<Star> stars;

    void moreGames() {
        System.out.println("More Games - clicked");
        Assets.playSound(Assets.clickSound);
        gameController.showMoreGames();
    }

    void helpGame() {
        System.out.println("Help - clicked");
        dispose();
        Assets.playSound(Assets.clickSound);
        game.setScreen(new HelpScreen(game));
    }

    void themScreenGame() {
        System.out.println("themScreenGame - clicked");
        dispose();
        Assets.playSound(Assets.clickSound);
        BucketBall.getInstance().showThemScreen();
    }

    void extraBallsScreenGame() {
        System.out.println("extraBallsScreenGame - clicked");
        dispose();
        Assets.playSound(Assets.clickSound);
        BucketBall.getInstance().showBallExtraScreen();
    }


    void startGame() {

        Gdx.app.log("Menu", "Show Game");
        // Defaults to 1 when the key is absent, so on a fresh install the first start stores 2.
        Integer start_cnt = Assets.prefs.getInteger("game_start_count", 1);
        Integer already_rated = Assets.prefs.getInteger("already_rated", 0);
        Gdx.app.log("Menu", "Show Game cnt "+ start_cnt+" rated "+already_rated);

        System.out.println("RateScreen StartGame already rated:"+already_rated+" cnt:"+start_cnt);
        Assets.playSound(Assets.clickSound);

        // A stored value of 1 skips the counter entirely, so a user who already rated is never
        // asked again.
        if( already_rated == 1 ) {
            BucketBall.getInstance().showGame();
        } else {
            start_cnt++;
            // The counter runs 1, 2, 3, 4, 5 and then wraps to 0. From the default of 1, the fifth
            // start stores 0 and shows the rate screen, and after that every sixth start does.
            if( start_cnt == 6 ) start_cnt = 0;
            Assets.prefs.putInteger("game_start_count", start_cnt);
            // Flushes right away so the count survives if the app is killed before the next
            // screen.
            Assets.prefs.flush();

            // rate game start
            dispose();
            if( start_cnt == 0 ) {
                BucketBall.getInstance().showRateScreen();
            } else {
                BucketBall.getInstance().showGame();
            }

            // rate game end
        }

    }

    void exitGame() {
        // Defaults to 1, so the first exit makes the count 2, which wraps to 0; the stored value
        // then alternates between 0 and 1 on each exit.
        Integer exit_cnt = Assets.prefs.getInteger("exit_count", 1);
        System.out.println("menuScreen: exitGame"+ exit_cnt);
        Assets.playSound(Assets.clickSound);

        // rate exit start
        exit_cnt++;   // next
        if( exit_cnt == 2 ) exit_cnt = 0;
        Assets.prefs.putInteger("exit_count", exit_cnt);
        Assets.prefs.flush();
        System.out.println("menuScreen: ExitGameListener cnt:"+ exit_cnt);
        // ExitGame receives the already-wrapped value, so 0 here means this exit is the one
        // eligible for an ad.
        ExitGame(exit_cnt);

        // rate exit end
    }


    public void ExitGame(Integer cnt) {
        // Set before the ad is shown so that resume, called when the user comes back from the ad,
        // can finish the exit.
        isExitPressed = true;
        // By operator precedence this reads (GOOGLE_PLAY 1 and cnt 0) or GOOGLE_PLAY 0: with
        // GOOGLE_PLAY 0 the ad is shown on every exit, with 1 only on every other exit.
        if((GameInfo.GOOGLE_PLAY == 1) && (cnt == 0) || (GameInfo.GOOGLE_PLAY == 0)) {
            gameController.showAppBrainOnExitAdd();
        } else {
            gameController.exitGame();
        }

    }

    public MenuScreen(final BucketBall gam,  final GameController gameController, SpriteBatch batcher) {
        game = gam;

        camera = new OrthographicCamera();
        // A y-up orthographic camera the size of the logical screen, so the bounds below and the
        // unprojected touches share one coordinate space.
        camera.setToOrtho(false, Assets.scrW, Assets.scrH);
        this.batch = batcher;
        touchPos = new Vector3();
        this.gameController = gameController;
        isExitPressed = false;
        startGameBounds     = new Rectangle(30, 540, 190,160);
        helpBounds          = new Rectangle(60, 350, 130,100);
        showScoresBounds    = new Rectangle(250,440, 150,100);
        exitGameBounds      = new Rectangle(150,30, 105,95);
        moreGamesBounds     = new Rectangle(330,90, 90,50);

        getThemsBounds      = new Rectangle(55,160, 145,110);
        getBallsBounds      = new Rectangle(250,240, 140,110);

        btnSound = new SoundButtonActor();
        btnSound.setSize(96, 96);
        // Places the 96-pixel sound button in the top-right corner, 5 pixels from the right edge
        // and 10 from the top.
        btnSound.setPosition(Assets.scrW - 96 - 5, Assets.scrH - 96 - 10);
        // The sound button is handled by the stage's listener rather than by the rectangle checks
        // in render.
        btnSound.addListener(new VolumeInputListener());


        // Both stages share the caller's batch and stretch the same logical size onto any window.
        stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batcher);
        bgStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batcher);
        bkTextureActor = new BackTextureActor(Assets.bgMenuTexture);
        // bgStage is drawn before stage in render, which is what keeps the background behind the
        // sound button.
        bkTextureActor.toBack();
        bgStage.addActor(bkTextureActor);


        stage.addActor(btnSound);

        stars = new ArrayList<Star>();

        // Twelve fixed star positions in the same logical coordinates; each becomes one Star that
        // renderStars animates.
        float[][] starPositions = {{30, 40}, {160, 80}, {270, 50}, {400, 35},
                {400, 280}, {380, 580}, {420, 740}, {265, 720}, {25, 730},
                {310, 395},{40, 395},{10, 200}
        };
        for (int i = 0; i < starPositions.length; i++) {
            stars.add(new Star(starPositions[i][0], (starPositions[i][1])));
        }

    }
    /**
     * Must run between batch.begin and batch.end; each star's update advances its stateTime, which
     * in turn picks the animation frame drawn at its position.
     */
    private void renderStars(float deltaTime) {
        int len = stars.size();
        for (int i = 0; i < len; i++) {
            Star star = stars.get(i);
            star.update(deltaTime);
            TextureRegion starFrame = Assets.animStar.getKeyFrame(star.stateTime, 0);
            batch.draw(starFrame, star.position.x, star.position.y);
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        try {

            camera.update();
            batch.setProjectionMatrix(camera.combined);

            // The stages are drawn before batch.begin because Stage.draw begins and ends the batch
            // itself, and beginning a batch that is already drawing throws IllegalStateException.
            bgStage.act(delta);
            bgStage.draw();
            stage.act(delta);
            stage.draw();


            batch.begin();

            //draw stars
            renderStars(delta);

            batch.end();
        }catch(IllegalStateException e){

        }

        // Reset every frame so the stage, and through it the sound button, receives touch events.
        Gdx.input.setInputProcessor(stage);

        if(Gdx.input.justTouched()) {
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Converts window pixels (y down) into camera coordinates (y up) so they can be
            // compared with the bounds set in the constructor.
            camera.unproject(touchPos);
            System.out.println("touch: x:"+touchPos.x+" y:"+touchPos.y);

            // An else-if chain, so at most one action runs per touch; several branches dispose the
            // stages and switch screens, so nothing after them should touch the stages.
            if( startGameBounds.contains(touchPos.x, touchPos.y)) { // start game
                System.out.println("touch: start Game");
                startGame();
            }
            else if( helpBounds.contains(touchPos.x, touchPos.y)){ //help game
                System.out.println("touch: Help");
                helpGame();
            }else if(showScoresBounds.contains(touchPos.x, touchPos.y)) { // high scores
                Assets.playSound(Assets.clickSound);
                // With GOOGLE_PLAY 1 the platform shows online scores and the menu stays; with 0
                // the local high-score screen replaces it.
                if( GameInfo.GOOGLE_PLAY == 1 ) {
                    gameController.showGlobalScores(BucketBall.GameMode.MODE_NORMAL);
                }
                if( GameInfo.GOOGLE_PLAY == 0 ) {
                    // The stages are disposed only here, where the menu gives way to a new screen.
                    dispose();
                    game.setScreen(new HighscoresScreen(game));
                }

            } else if(exitGameBounds.contains(touchPos.x, touchPos.y)) { // exit game
                System.out.println("touch: Exit");
                exitGame();

            } else if(moreGamesBounds.contains(touchPos.x, touchPos.y)) // more games
            {
                System.out.println("touch: More Games");
                moreGames();
            }
            else if(getThemsBounds.contains(touchPos.x, touchPos.y)) // new themes
            {
                System.out.println("touch: New Themes");
                themScreenGame();
            }
            else if(getBallsBounds.contains(touchPos.x, touchPos.y)) // new balls
            {
                System.out.println("touch: New Balls");
                extraBallsScreenGame();
            }
        }

    }

    @Override
    public void show() {

        Gdx.app.log("Menu", "MenuScreen show");
        // Records the menu as the current screen in shared game state.
        GameInfo.gameScreen = GameInfo.GAME_SCREEN_MENU;

        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        // The stages are disposed whenever the menu is hidden, so a MenuScreen instance is not
        // meant to be shown again after hide.
        dispose();
        Gdx.app.log("Menu", "MenuScreen hide");
    }

    @Override
    public void pause() {
        Gdx.app.log("Menu", "MenuScreen pause");
    }

    @Override
    public void resume() {
        Gdx.app.log("Menu", "MenuScreen resume");
        // check whether we returned, cause Exit was pressed
        if (isExitPressed) {
            Gdx.app.log("Menu", "MenuScreen resume - Exit was pressed");
            gameController.exitGame();
        }

    }

    @Override
    public void dispose() {
        Gdx.app.log("Menu", "MenuScreen dispose");
        stage.dispose();
        bgStage.dispose();
    }

    @Override
    public void resize(int width, int height) {

    }


    class VolumeInputListener extends InputListener{

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("VolumeInputListener touchdown");
            Assets.playSound(Assets.clickSound);
            // Flips between SOUND_ON and SOUND_OFF; the click is played first, so it is heard when
            // turning sound off.
            Assets.soundEnabled = (Assets.soundEnabled == GameInfo.SOUND_ON) ? GameInfo.SOUND_OFF : GameInfo.SOUND_ON; //change

            // Persists the new setting before music is touched so the choice survives a restart.
            Assets.saveDB();

            if(Assets.bgMusic!=null){
                if(Assets.soundEnabled == GameInfo.SOUND_ON){
                    //play music
                    Assets.bgMusic.play();
                }else{
                    // Pauses rather than stops, so turning sound back on resumes the track where
                    // it left off.
                    Assets.bgMusic.pause();
                }
            }

            // Returning true marks the touch as handled so this listener owns the gesture.
            return true;
        }
    }
}
