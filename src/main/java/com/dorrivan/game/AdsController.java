package com.dorrivan.game;

/**
 * Ad network calls, handed to BucketBall by the platform launcher.
 */
public interface AdsController {

    /**
     * Asked before a rewarded video is offered, so a missing video can be skipped instead of
     * shown.
     */
    boolean isRewardedVideoAdLoaded();

    /**
     * adId is Assets.VIDEO_AD_COINS or Assets.VIDEO_AD_LIVES; the reward is given through
     * BucketBall.closeRewardedVideoAd(adId).
     */
    void showRewardedVideoAd(int adId);

    /**
     * Asked for on every third level start, win or game over.
     */
    void showInterstitialAd();
}
