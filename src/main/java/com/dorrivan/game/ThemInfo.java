package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

/**
 * Shop entry for one background theme; active means it has been bought.
 */
public class ThemInfo {

    /**
     * Every caller passes null as the third texture, and it is not kept.
     */
    public ThemInfo(int cost, Texture bgTexture, Texture extraTexture) {
        this.cost = cost;
        this.bgTexture = bgTexture;
    }

    public int cost;
    public Texture bgTexture;
    /**
     * After resetLevelInfoDB and a reload, theme 0 is active and every bought theme is cleared.
     */
    public boolean active = false;
}
