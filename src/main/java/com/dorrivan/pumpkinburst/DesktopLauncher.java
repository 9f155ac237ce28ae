package com.dorrivan.pumpkinburst;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.dorrivan.game.Assets;
import com.dorrivan.game.BucketBall;
import com.dorrivan.game.GameInfo;

/**
 * Starts the game in a desktop window, with DesktopServices standing in for the phone's services.
 */
public class DesktopLauncher {

    public static void main(String[] arg) {
        // The desktop has no Google Play, so the menu's scores button opens HighscoresScreen.
        GameInfo.GOOGLE_PLAY = 0;
        DesktopServices services = new DesktopServices();
        // The same singleton gets both controllers before the application starts, so they are in
        // place when create runs.
        BucketBall game = BucketBall.getInstance();
        game.setAdsController(services);
        game.setGameController(services);

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("BucketBall");
        // The window opens at the world size, so at its starting size one window pixel is one
        // world unit.
        config.setWindowedMode((int) Assets.scrW, (int) Assets.scrH);
        // Desktop audio plays no MIDI; with audio off every sound call goes to libGDX's silent MockAudio.
        config.disableAudio(true);
        new Lwjgl3Application(game, config);
    }
}
