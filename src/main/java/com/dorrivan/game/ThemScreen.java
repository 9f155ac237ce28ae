/*
 * Theme shop screen: prev and next step through Assets.themInfo to show each theme's preview,
 * together with the coin balance and the theme's status (in use, owned, or its cost). Selecting a
 * theme either starts the game with it, switches to it, buys it with coins, or opens an overlay
 * offering a rewarded video for more coins. While that overlay is up, update handles only its yes
 * and no buttons, so the overlay is modal. Each render draws first and handles input second, so
 * the effect of a tap appears on the next frame.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class ThemScreen extends ScreenAdapter  {
    final BucketBall game;

    // All rectangles start bottom/left
    SpriteBatch batch;
    TextureRegion frontRegion;

    OrthographicCamera guiCam;
    Vector3 touchPoint;
    TextureRegion coinRegion;
    TextureRegion bonusRegion; // bonus region
    TextureRegion themRegion; // them region
    Rectangle prevBounds;
    Rectangle nextBounds;
    Rectangle exitBounds;
    Rectangle bonusBounds;
    Rectangle selectBounds;
    Rectangle themBounds;

    Rectangle yesBounds;    // Offer yes button bounds
    Rectangle noBounds;     // Offer no button bounds


    /**
     * Index of the theme being previewed; it differs from Assets.activeThemIdx while the user
     * browses.
     */
    int currentThemIdx; // current them idx
    /**
     * Always Assets.themInfo[currentThemIdx], kept in step by the constructor, showThemPrev and
     * showThemNext.
     */
    ThemInfo themInfo;
    /**
     * Also cleared from outside through hideDrawOfferMoreCoins.
     */
    boolean drawOfferMoreCoins = false;   // draw offer more coins
    /**
     * Chooses which offer image is drawn: true when the offer came from a failed purchase, false
     * when it came from the bonus button.
     */
    boolean notEnoughCoins = false;

    private Stage stage;
    private Stage offerMoreCoinsStage;

    public ThemScreen (BucketBall gam ) {
        this.game = gam;
        this.batch = game.batch;
        guiCam = new OrthographicCamera(Assets.scrW,Assets.scrH);
        // Centring the camera on half the screen size puts the origin at the bottom-left, so
        // unprojected touches match the bounds below.
        guiCam.position.set(Assets.scrW / 2.0F, Assets.scrH / 2.0F, 0);
        touchPoint = new Vector3();
        frontRegion = new TextureRegion(Assets.loadTexture("bucket/ThemScreen.png"), 0 , 0, 480, 800);
        coinRegion = new TextureRegion(Assets.loadTexture("bucket/coins.gif"), 0, 0, 50, 51);
        bonusRegion =  new TextureRegion(Assets.loadTexture("bucket/gifts.gif"), 0, 0, 72, 72);

        prevBounds      = new Rectangle( 20,30,60,75);
        nextBounds      = new Rectangle( 420,30,60,75);
        exitBounds      = new Rectangle( 405,690,72,72);
        bonusBounds     = new Rectangle(25,690,72,72);
        selectBounds    = new Rectangle( 80,30,240,75);
        themBounds      = new Rectangle( 20,160,430,470);
        yesBounds         = new Rectangle(100,270,120,50);  // Offer Yes Button
        noBounds          = new Rectangle(280,270,120,50); // Offer No Button

        currentThemIdx = Assets.activeThemIdx;
        themInfo = Assets.themInfo[Assets.activeThemIdx];
        themRegion                = new TextureRegion(themInfo.bgTexture, 0, 0, 480, 800);
        // Resets the region to the whole texture, whatever its size, replacing the 480 by 800 crop
        // made just above.
        themRegion.setRegion(themInfo.bgTexture);

        stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
        offerMoreCoinsStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);

    }

    public void update() {

        if(Gdx.input.justTouched()) {
            guiCam.unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(),0));
            System.out.println("ThemScreen: touch point x:"+ touchPoint.x+" y:"+ touchPoint.y );
            // draw offer more coins
            if(drawOfferMoreCoins) {
                // The yes tap leaves the overlay open; it closes only on no or through
                // hideDrawOfferMoreCoins.
                if (yesBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: yesBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    if( BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()) {
                        System.out.println("ThemScreen: showVideoAd...");
                        BucketBall.getInstance().adsController.showRewardedVideoAd(Assets.VIDEO_AD_COINS);
                    } else {
                        System.out.println("ThemScreen: still does not loaded!!!");
                    }
                }
                if (noBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: noBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    drawOfferMoreCoins = false;
                }
            } else { // offer is not shown

                // These are independent ifs rather than else-ifs, so one touch is tested against
                // every area; the buttons are laid out so most touches hit only one.
                if( prevBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: prev pressed");
                    Assets.playSound(Assets.clickSound);
                    showThemPrev();
                }
                if(nextBounds.contains(touchPoint.x, touchPoint.y)){
                    System.out.println("ThemScreen: next pressed");
                    Assets.playSound(Assets.clickSound);
                    showThemNext();
                }
                if(exitBounds.contains(touchPoint.x, touchPoint.y)){
                    System.out.println("ThemScreen: exitBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    BucketBall.getInstance().showMenu();
                }
                // Bonus coins, if rewarded video is loaded
                if(BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()
                        && bonusBounds.contains(touchPoint.x, touchPoint.y) && !GameInfo.isAirplaneModeEnabled ) {
                    System.out.println("ThemScreen: bonusBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    drawOfferMoreCoins = true;  // offer to get more coins
                    notEnoughCoins = false;     // we have enough coins
                }
                if(selectBounds.contains(touchPoint.x, touchPoint.y)){
                    System.out.println("ThemScreen: selectBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    selectThemPressed();
                }
                // Tapping the preview itself acts the same as the select button.
                if(themBounds.contains(touchPoint.x, touchPoint.y)){
                    System.out.println("ThemScreen: themBounds pressed");
                    Assets.playSound(Assets.clickSound);

                    selectThemPressed();
                }
            }

        }

    }

    public void hideDrawOfferMoreCoins() {
        drawOfferMoreCoins = false;
    }

    void selectThemPressed() {

        System.out.printf("ThemScreen: selectBallPressed coins:%d, cost:%d \n", Assets.coins, themInfo.cost);

        // Compared against the active index, so this branch means the previewed theme is the one
        // in use, and it just starts the game.
        if(currentThemIdx == Assets.activeThemIdx) { // already purchased
            System.out.println("ThemScreen: selectBallPressed already purchased");
            BucketBall.getInstance().showGame();
        }
        else if(Assets.themInfo[currentThemIdx].active) { // select theme as current
            Assets.activeThemIdx = currentThemIdx;
            Assets.saveDB();
            BucketBall.getInstance().showGame();
        }
        else if(Assets.coins >= themInfo.cost) {
            Assets.coins -=  themInfo.cost; // decrement coins
            themInfo.active = true;
            Assets.activeThemIdx = currentThemIdx;
            Assets.saveDB();
        } else { // not enough
            // In airplane mode nothing happens, since no video could be loaded.
            if (!GameInfo.isAirplaneModeEnabled) {
                System.out.println("ThemScreen: selectThemPressed offer view Ad");
                drawOfferMoreCoins = true;  // offer to get more coins
                notEnoughCoins = true;     // we need more coins
            }
        }

    }
    void showThemPrev() {

        currentThemIdx--;
        // Clamped rather than wrapped: pressing prev on theme 0 keeps showing theme 0.
        if(currentThemIdx< 0) currentThemIdx = 0;
        themInfo =  Assets.themInfo[currentThemIdx];
        themRegion.setRegion(themInfo.bgTexture);

    }

    void showThemNext() {

        currentThemIdx++;
        // Stops at the last theme, MAX_THEM_SUPPORTED minus 1, and never wraps to the first.
        if(currentThemIdx >= Assets.MAX_THEM_SUPPORTED ) currentThemIdx = Assets.MAX_THEM_SUPPORTED - 1;
        themInfo =  Assets.themInfo[currentThemIdx];
        themRegion.setRegion(themInfo.bgTexture);
    }


    @Override
    public void show() {
        super.show();
        GameInfo.gameScreen = 7; // theme screen
    }

    public void draw(){
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        batch.setProjectionMatrix(guiCam.combined);
        batch.enableBlending();
        batch.begin();

        // The preview is drawn first, so the front overlay image drawn next sits on top of it.
        batch.draw(themRegion,25,160, 430, 470);

        batch.draw(frontRegion,0,0, 480, 760);
        // draw bonus coins button
        if(BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()) {
            batch.draw(bonusRegion, 17, 678, 72, 72);
        }

        Assets.font.draw(batch, String.valueOf(Assets.coins),  202, 680);
        // Status line: On for the theme in use, the price for one not yet owned, and Off for one
        // owned but not in use.
        if(currentThemIdx == Assets.activeThemIdx) {
            Assets.font.draw(batch,"On", 200, 108); // current selected theme
        } else if(!Assets.themInfo[currentThemIdx].active){
            batch.draw(coinRegion, 130, 57, 50, 51); // theme cost
            Assets.font.draw(batch,String.valueOf(themInfo.cost), 187, 106);
        } else {
            Assets.font.draw(batch,"Off", 190, 108); // purchased, not selected
        }
        if(drawOfferMoreCoins) {
            TextureRegion themOfferTexture = Assets.offerMoreCoinsRegion2 ;// default
            if(notEnoughCoins) {
                themOfferTexture = Assets.offerMoreCoinsRegion;
            }
            // Drawn last so it covers everything; it is centred using the size of
            // offerMoreCoinsRegion whichever image is chosen.
            batch.draw(themOfferTexture, Assets.scrW /2.0F - Assets.offerMoreCoinsRegion.getRegionWidth() / 2,
                    Assets.scrH /2.0F - Assets.offerMoreCoinsRegion.getRegionHeight() / 2);
        }
        batch.end();

        // Stage.draw runs after batch.end because it begins and ends the shared batch itself.
        stage.draw();
    }

    @Override
    public void render(float delta) {
        draw();
        update();
    }


    @Override
    public void hide() {
    }



}
