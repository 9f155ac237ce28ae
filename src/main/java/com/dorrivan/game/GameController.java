package com.dorrivan.game;

/**
 * Platform services (telephony, leaderboards, achievements, exit), handed to BucketBall by the
 * platform launcher.
 */
public interface GameController {

    void checkPhoneState();

    void showMoreGames();

    void showAppBrainOnExitAdd();

    void exitGame();

    /**
     * The menu calls this when GameInfo.GOOGLE_PLAY is 1; with 0 it opens HighscoresScreen.
     */
    void showGlobalScores(BucketBall.GameMode mode);

    void setGlobalScore(BucketBall.GameMode mode, int score);

    void unlockAchievements(int achievement);
}
