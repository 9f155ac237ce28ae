/*
 * A shop screen where the player pages through the extra balls in Assets.ballExtraInfo, buys one
 * with coins or picks one already owned, and then starts the game. render draws the frame first
 * and then polls for a new touch, which is unprojected into camera space and tested against fixed
 * rectangles. While drawOfferMoreCoins is set, only the yes and no rectangles respond, and yes
 * asks the ads controller to play a rewarded video. BucketBall.closeRewardedVideoAd later clears
 * the dialog through hideDrawOfferMoreCoins. Purchases change the shared static state in Assets
 * and persist it with Assets.saveDB.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class BallExtraScreen extends ScreenAdapter {

    final BucketBall game;
    /**
     * When true, the coin offer dialog is drawn on top and update ignores every rectangle except
     * yes and no.
     */
    boolean drawOfferMoreCoins = false;
    /**
     * Chooses the dialog artwork: true when the dialog was opened by a purchase that lacked coins,
     * false when it was opened from the bonus button.
     */
    boolean notEnoughCoins = false;
    GlyphLayout glyphLayout = new GlyphLayout();

    SpriteBatch batch;
    OrthographicCamera guiCam;
    Vector3 touchPoint;
    TextureRegion frontRegion, bgRegion, coinRegion, bonusRegion;
    /**
     * Hit areas in camera coordinates with y growing upward. selectBounds and themBounds run the
     * same action, so tapping the ball picture works like the button.
     */
    Rectangle prevBounds, nextBounds, exitBounds, bonusBounds, selectBounds, themBounds, yesBounds, noBounds;
    /**
     * Index into Assets.ballExtraInfo of the ball on show; the paging methods keep it within
     * 0..MAX_BALLS_EXTRA_SUPPORTED-1.
     */
    int currentBallIdx;
    BallExtraInfo ballInfo;
    TextureRegion ballRegion, ballDisabledRegion, btnPressToBuyDisabledRegion;

    private Stage stage;
    private Stage offerMoreCoinsStage;

    public BallExtraScreen(final BucketBall gam) {

        System.out.println("ballExtraScreen: Construct");
        game = gam;
        batch = game.batch;
        // The camera is centred so that world coordinates span 0..scrW and 0..scrH with the origin
        // at the bottom left.
        guiCam = new OrthographicCamera(Assets.scrW, Assets.scrH);
        guiCam.position.set(Assets.scrW / 2.0f, Assets.scrH / 2.0f, 0);
        touchPoint = new Vector3();

        frontRegion = new TextureRegion(Assets.loadTexture("bucket/ThemScreen.png"), 0, 0, 480, 800);
        bgRegion = new TextureRegion(Assets.themInfo[Assets.activeThemIdx].bgTexture, 0, 0, 800, 480);
        // setRegion with a whole texture replaces the 800x480 crop made just above, so the full
        // background texture is used.
        bgRegion.setRegion(Assets.themInfo[Assets.activeThemIdx].bgTexture);
        coinRegion = new TextureRegion(Assets.loadTexture("bucket/coins.gif"), 0, 0, 50, 51);
        bonusRegion = new TextureRegion(Assets.loadTexture("bucket/gifts.gif"), 0, 0, 72, 72);
        prevBounds = new Rectangle(20, 30, 60, 75);
        nextBounds = new Rectangle(420, 30, 60, 75);
        exitBounds = new Rectangle(405, 690, 72, 72);
        bonusBounds = new Rectangle(25, 690, 72, 72);
        selectBounds = new Rectangle(80, 30, 240, 75);
        themBounds = new Rectangle(20, 160, 430, 470);
        yesBounds = new Rectangle(100, 270, 120, 50);
        noBounds = new Rectangle(280, 270, 120, 50);

        // Starts on the last purchased ball. If that ball is owned, it moves on to the next one,
        // clamped to the last index. For example, if index 2 is last purchased and active, index 3
        // is shown.
        currentBallIdx = Assets.lastPurchasedExtrBallIdx;
        ballInfo = Assets.ballExtraInfo[currentBallIdx];

        if (ballInfo.active) {
            currentBallIdx++;
            if (currentBallIdx >= Assets.MAX_BALLS_EXTRA_SUPPORTED) {
                currentBallIdx = Assets.MAX_BALLS_EXTRA_SUPPORTED - 1;
            }
            ballInfo = Assets.ballExtraInfo[currentBallIdx];
        }

        // This region is created once; paging swaps its texture with setRegion rather than
        // building a new region.
        ballRegion = new TextureRegion(ballInfo.bgTexture, 0, 0, 430, 470);

        ballDisabledRegion = new TextureRegion(Assets.ballonDisabled, 0, 0, 430, 470);
        // A 278x75 crop from the top left of the disabled ball image. It is drawn over the buy
        // button for balls that are too far ahead to buy.
        btnPressToBuyDisabledRegion = new TextureRegion(ballDisabledRegion, 0, 0, 278, 75);

        // Both stages share the game's batch. In show, stage becomes the input processor, and draw
        // renders it after the batch has ended.
        stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
        offerMoreCoinsStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
    }

    public void update() {
        if (Gdx.input.justTouched()) {
            // unproject turns window pixels, whose y grows downward, into camera coordinates so
            // that the rectangles can be tested directly.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            System.out.println("BallExtraScreen: touch point x:" + touchPoint.x + " y:" + touchPoint.y);

            if (!drawOfferMoreCoins) {
                // These checks are separate ifs, not else-ifs. Rectangle.contains includes edges,
                // so a touch exactly at x = 80 inside both prev and select fires both actions.
                if (prevBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("BallExtraScreen: prev pressed");
                    Assets.playSound(Assets.clickSound);
                    showBallPrev();
                }

                if (nextBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("BallExtraScreen: next pressed");
                    Assets.playSound(Assets.clickSound);
                    showBallNext();
                }

                if (exitBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("BallExtraScreen: exitBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    BucketBall.getInstance().showMenu();
                }

                // The bonus button responds only while a rewarded video is loaded and airplane
                // mode is off. It opens the dialog with the plain offer art.
                if (BucketBall.getInstance().adsController.isRewardedVideoAdLoaded() && bonusBounds.contains(touchPoint.x, touchPoint.y) &&
                        !GameInfo.isAirplaneModeEnabled) {
                    System.out.println("BallExtraScreen: bonusBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    drawOfferMoreCoins = true;
                    notEnoughCoins = false;
                }

                if (selectBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("BallExtraScreen: selectBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    selectBallPressed();
                }

                if (themBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("BallExtraScreen: themBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    selectBallPressed();
                }
            } else {
                if (yesBounds.contains(touchPoint.x, touchPoint.y)) {

                    System.out.println("BallExtraScreen: yesBounds pressed");
                    Assets.playSound(Assets.clickSound);

                    // The load state is checked again because the dialog can also be opened by
                    // selectBallPressed without any ad check. If nothing is loaded, the dialog
                    // stays open.
                    if (BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()) {
                        System.out.println("BallExtraScreen: showVideoAd...");
                        // The dialog is not closed here; BucketBall.closeRewardedVideoAd closes it
                        // once the VIDEO_AD_COINS video ends.
                        BucketBall.getInstance().adsController.showRewardedVideoAd(Assets.VIDEO_AD_COINS);
                    } else {
                        System.out.println("BallExtraScreen: still does not loaded!!!");
                    }
                }

                if (noBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("BallExtraScreen: noBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    drawOfferMoreCoins = false;
                }
            }
        }
    }

    /**
     * Called from BucketBall.closeRewardedVideoAd when the coin video closes, so the dialog
     * disappears on the next draw.
     */
    public void hideDrawOfferMoreCoins() {
        drawOfferMoreCoins = false;
    }

    /**
     * Handles three cases. If the ball is the active one, the game starts. If it is owned but not
     * active, it becomes active, is saved and the game starts. If it is not owned, it is bought
     * when the coins are enough: coins are deducted, the ball is marked owned and active, the
     * state is saved and the screen stays open. Otherwise the offer dialog opens unless airplane
     * mode is on.
     */
    void selectBallPressed() {
        System.out.printf("BallExtraScreen: selectBallPressed coins:%d, cost:%d current:%d last:%d\n",
                Assets.coins, ballInfo.cost, currentBallIdx, Assets.lastPurchasedExtrBallIdx);

        if (currentBallIdx == Assets.activeBallsIdx) {
            System.out.println("BallExtraScreen: selectBallPressed already purchased");
            BucketBall.getInstance().showGame();
        } else if (Assets.ballExtraInfo[currentBallIdx].active) {
            Assets.activeBallsIdx = currentBallIdx;
            Assets.saveDB();
            BucketBall.getInstance().showGame();
        } else {
            // Equal coins are enough: with 150 coins and a cost of 100 the balance drops to 50,
            // and with exactly 100 it drops to 0.
            if (Assets.coins >= ballInfo.cost) {
                Assets.coins -= ballInfo.cost;
                ballInfo.active = true;
                Assets.ballExtraInfo[currentBallIdx].active = true;
                Assets.extraBallPurchased = true;
                Assets.activeBallsIdx = currentBallIdx;
                System.out.println("BallExtraScreen: SaveDB");
                Assets.saveDB();
            } else if (!GameInfo.isAirplaneModeEnabled) {
                System.out.println("BallExtraScreen: selectBallPressed offer view Ad");
                drawOfferMoreCoins = true;
                notEnoughCoins = true;
            }
        }

        System.out.printf("BallExtraScreen: activeBallsIdx:%d\n", Assets.activeBallsIdx);
    }

    /**
     * Clamps at 0, so pressing prev on the first ball shows it again. The texture of ballRegion is
     * swapped, and draw shows the new ball on the next frame.
     */
    void showBallPrev() {
        currentBallIdx--;
        if (currentBallIdx < 0) {
            currentBallIdx = 0;
        }
        ballInfo = Assets.ballExtraInfo[currentBallIdx];
        ballRegion.setRegion(ballInfo.bgTexture);
    }

    /**
     * Clamps at the last supported index, in the same way as showBallPrev.
     */
    void showBallNext() {
        currentBallIdx++;
        if (currentBallIdx >= Assets.MAX_BALLS_EXTRA_SUPPORTED) {
            currentBallIdx = Assets.MAX_BALLS_EXTRA_SUPPORTED - 1;
        }
        ballInfo = Assets.ballExtraInfo[currentBallIdx];
        ballRegion.setRegion(ballInfo.bgTexture);
    }

    @Override
    public void show() {
        super.show();
        // Records GAME_SCREEN_HELP in the shared GameInfo.gameScreen id.
        GameInfo.gameScreen = GameInfo.GAME_SCREEN_HELP;
        Gdx.input.setInputProcessor(stage);
        System.out.println("ballExtraScreen: show");
        // This screen is built once in BucketBall.create and reused, so the background is
        // refreshed on every show to follow the theme chosen since then.
        bgRegion.setTexture(Assets.themInfo[Assets.activeThemIdx].bgTexture);
    }

    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        batch.setProjectionMatrix(guiCam.combined);
        batch.enableBlending();

        batch.begin();
        // Drawn from back to front: theme background, ball, front frame, HUD, price or owned mark,
        // disabled overlay, and the dialog last so that it covers everything.
        batch.draw(bgRegion, 0, 0, 480, 760);
        batch.draw(ballRegion,
                Assets.scrW / 2.0f - ballRegion.getRegionWidth() / 2,
                Assets.scrH / 2.0f - ballRegion.getRegionHeight() / 2,
                ballRegion.getRegionWidth(),
                ballRegion.getRegionHeight()
        );
        batch.draw(frontRegion, 0, 0, 480, 760);
        if (BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()) {
            batch.draw(bonusRegion, 17, 678, 72, 72);
        }
        Assets.font.draw(batch, String.valueOf(Assets.coins), 202, 680);

        //draw coins
        glyphLayout.setText(Assets.fontScorePassed, ballInfo.strCoins);
        // The label is centred as x = scrW/2 - width/2. For example, with scrW 480 and a label 60
        // wide, x is 210.
        Assets.fontScorePassed.draw(batch, ballInfo.strCoins, Assets.scrW / 2.0f - glyphLayout.width / 2, 165);

        // Owned balls and index 0 show the passed image instead of a coin price.
        if (Assets.ballExtraInfo[currentBallIdx].active || currentBallIdx == 0) {
            batch.draw(Assets.levelTexturePass2, Assets.scrW / 2.0f - Assets.levelTexturePass.getWidth() / 2, 55);
        } else {
            batch.draw(coinRegion, 130, 57, 50, 51);
            Assets.font.draw(batch, String.valueOf(ballInfo.cost), 187, 106);
        }

        // Balls more than one step past the last purchased index get the disabled overlay. For
        // example, with last purchased 1, index 2 looks buyable and index 3 and higher are greyed.
        if (currentBallIdx > Assets.lastPurchasedExtrBallIdx + 1) {
            batch.draw(btnPressToBuyDisabledRegion, 106, 58, 262, 48);
        }

        if (drawOfferMoreCoins) {
            TextureRegion region = notEnoughCoins ? Assets.offerMoreCoinsRegion : Assets.offerMoreCoinsRegion2;

            // Both dialog variants are centred using the size of offerMoreCoinsRegion.
            batch.draw(region,
                    Assets.scrW / 2.0f - Assets.offerMoreCoinsRegion.getRegionWidth() / 2,
                    Assets.scrH / 2.0f - Assets.offerMoreCoinsRegion.getRegionHeight() / 2);
        }

        batch.end();
        // The stage is drawn after batch.end because Stage runs its own pass on the shared batch.
        stage.draw();
    }

    @Override
    public void render(float delta) {
        // Drawing comes before input handling, so the effects of a touch appear on the next frame.
        draw();
        update();
    }

    @Override
    public void hide() {

    }
}
