package com.dorrivan.game;

import com.badlogic.gdx.math.Rectangle;

/**
 * Ball hit box with movement and state. x and y are the bottom-left corner, as in Rectangle.
 */
public class RectBall extends Rectangle {
    // ball type
    public static final int TYPE_STATIC = 0;    // static - not moving
    public static final int TYPE_MOVING = 1;    // moving

    // ball states
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PULVERIZING = 1;  // become small

    public static final float PULVERIZE_TIME = 0.6F; // 0.6 sec
    public float yFactorCnt; // y factor count
    public int ballIdx; // index of the ball

    int type;
    public int points; // ball points

    int moveFactor;
    int moveLeft;   // 1 - left, 0 - right

    public long genTime; // generation time
    public float lifeTime;
    public boolean isBomb;
    public boolean isExtraBall;
    int state;
    float stateTime; // state time pulverize

    /**
     * Strict comparisons mean rectangles that only touch along an edge do not count as
     * overlapping.
     */
    @Override
    public boolean overlaps(Rectangle r) {
        return x < r.x + r.width && x + width > r.x && y < r.y + r.height
                && y + height > r.y;
    }

    public boolean overlaps(float x1, float y1, float width1, float height1) {
        return x < x1 + width1 && x + width > x1 && y < y1 + height1
                && y + height > y1;
    }

    public boolean isBallonPressed(int sizeFactor, float x, float y) {
        float from_x, to_x, from_y, to_y;

        // Below a size factor of 5 (the larger balls), only the central half of each side counts
        // as a hit. For a 100-wide ball at x 0, that means x between 25 and 75.
        if(sizeFactor < 5) { // quarter hit bouncing balloons
            from_x = this.x + this.width/4;
            to_x   = this.x + this.width/4*3;
            from_y = this.y + this.height/4;
            to_y   = this.y + this.height/4*3;
        } else { // all balloon hit
            from_x = this.x;
            to_x   = this.x + this.width;
            from_y = this.y;
            to_y   = this.y + this.height;
        }

        if(x > from_x  && x < to_x  // check Balloon hit
                && y > from_y && y < to_y ) {
            return true;
        }
        return false;
    }



    public void update(float deltaTime) {
        if (type == TYPE_MOVING) {
            if(moveLeft == 1) { // to left
                // Speed is 20 units per second times moveFactor.
                x -= 20 * deltaTime * moveFactor; // move left
                if(x <= 0) // touch the left screen border
                    moveLeft = 0; // set to go right
            } else { // to right
                x += 20 * deltaTime * moveFactor; // move right
                // Turns once half of the ball's width reaches the right edge; the left turn
                // happens when x reaches 0.
                if((x+width/2) >= Assets.scrW) // touch the right screen border
                    moveLeft = 1; // set to go left
            }

        }

        // stateTime advances in every state, so it also times the pulverize animation after
        // pulverize() resets it.
        stateTime += deltaTime;
    }

    public void pulverize(){
        state = STATE_PULVERIZING;
        stateTime = 0; // restart timer
    }
}
