package com.dorrivan.pumpkinburst;

import com.badlogic.gdx.Gdx;
import com.dorrivan.game.AdsController;
import com.dorrivan.game.Assets;
import com.dorrivan.game.BucketBall;
import com.dorrivan.game.GameController;

/**
 * Stand-in for the phone build's ad network, Google Play Games and telephony, which are not
 * rebuilt on the desktop. A rewarded video is always ready and plays to its end at once; the other
 * calls print a line.
 */
public class DesktopServices implements AdsController, GameController {

    @Override
    public boolean isRewardedVideoAdLoaded() {
        return true;
    }

    /**
     * Rewards as the phone build's video callbacks do.
     */
    @Override
    public void showRewardedVideoAd(int adId) {
        System.out.println("showRewardedVideoAd: " + adId);
        if (adId == Assets.VIDEO_AD_COINS) {
            BucketBall.getInstance().addCoins();
        }
        BucketBall.getInstance().closeRewardedVideoAd(adId);
    }

    @Override
    public void showInterstitialAd() {
        System.out.println("showInterstitialAd");
    }

    /**
     * No telephony here, nothing to check.
     */
    @Override
    public void checkPhoneState() {
    }

    @Override
    public void showMoreGames() {
        System.out.println("showMoreGames");
    }

    /**
     * No exit ad here, so the game exits at once.
     */
    @Override
    public void showAppBrainOnExitAdd() {
        exitGame();
    }

    @Override
    public void exitGame() {
        Gdx.app.exit();
    }

    @Override
    public void showGlobalScores(BucketBall.GameMode mode) {
        System.out.println("showGlobalScores: " + mode);
    }

    @Override
    public void setGlobalScore(BucketBall.GameMode mode, int score) {
        System.out.println("setGlobalScore: " + mode + " " + score);
    }

    @Override
    public void unlockAchievements(int achievement) {
        System.out.println("unlockAchievements: " + achievement);
    }
}
