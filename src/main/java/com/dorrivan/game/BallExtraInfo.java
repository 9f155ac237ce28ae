/*
 * Holds one purchasable extra ball: its coin cost, its point value with a ready "+points" label,
 * its texture, and whether the player owns it.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

public class BallExtraInfo {

    public BallExtraInfo(int cost, int points, Texture bgTexture) {
        this.cost = cost;
        this.points = points;
        this.bgTexture = bgTexture;
        this.strCoins = "+" + points;
    }

    public int cost;
    public int points;
    public Texture bgTexture;
    public String strCoins;
    public boolean active = false;
}
