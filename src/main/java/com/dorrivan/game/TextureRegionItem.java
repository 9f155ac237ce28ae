package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A ball's picture with the points a hit on it gives.
 */
public class TextureRegionItem extends TextureRegion {
    private int points;

    public TextureRegionItem(TextureRegion region, int points) {
        // Copies the region's texture and coordinates, so later changes to region do not follow.
        super(region);
        this.points = points;
    }

    public int getPoints() {
        return points;
    }
}
