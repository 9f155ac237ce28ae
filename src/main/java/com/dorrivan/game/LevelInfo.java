package com.dorrivan.game;

/**
 * Rules of one level, its passed flag, and the play state that changes while it runs.
 */
public class LevelInfo {
    public static final int START_SIZE_FACTOR = 4;

    public int idx;
    public int maxItems;        // number of ball kinds in play
    public boolean isBombAllowed;
    public int maxScore;        // score that wins the level
    public int[] scoreSteps;    // each score reached makes the balls smaller
    public boolean accelUp;
    public int moveFactor;      // sideways speed of moving balls
    public int deltaItems;      // gap between new balls, in units of 0.1 ms
    public boolean ballMayMove;

    public boolean passed = false;

    public int sizeFactor;      // balls are scrW / sizeFactor wide
    public boolean prevBomb;

    public LevelInfo(int idx, int maxItems, boolean isBombAllowed, int maxScore, int[] scoreSteps,
                     boolean accelUp, int moveFactor, int deltaItems, boolean ballMayMove) {
        this.idx = idx;
        this.maxItems = maxItems;
        this.isBombAllowed = isBombAllowed;
        this.maxScore = maxScore;
        this.scoreSteps = scoreSteps;
        this.accelUp = accelUp;
        this.moveFactor = moveFactor;
        this.deltaItems = deltaItems;
        this.ballMayMove = ballMayMove;
        UpdateLevelData();
    }

    public void UpdateLevelData() {
        // The constructor calls this too, so every level starts at sizeFactor 4 with prevBomb
        // cleared.
        sizeFactor = START_SIZE_FACTOR;
        prevBomb = false;
    }

    /**
     * Counts every step the score has reached, whatever the order of scoreSteps. With steps {30,
     * 70}: 4 below 30, 5 from 30, 6 from 70.
     */
    public void UpdateLevelByScore(int score) {
        sizeFactor = START_SIZE_FACTOR;
        for (int step : scoreSteps) {
            if (score >= step)
                sizeFactor++;
        }
    }
}
