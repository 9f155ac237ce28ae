package com.dorrivan.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.dorrivan.pumpkinburst.DesktopServices;
import org.junit.Before;
import org.junit.BeforeClass;
import org.mockito.stubbing.Answer;

import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

/**
 * Shared set-up: one headless libGDX application with a mocked GL, input and graphics, and the
 * game joined as the desktop launcher joins it, created anew on cleared preferences for each test.
 * Taps are given in world units (y up), as the screens' bounds are.
 */
public abstract class GdxTest {
    private static HeadlessApplication app;

    BucketBall game;
    AdsController ads;
    GameController controller;
    Input input;
    private InputProcessor processor;

    @BeforeClass
    public static void startApp() {
        // One headless application serves every test class; later classes reuse it.
        if (app != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // The headless backend keeps preferences under the user's home; this leads them to target/.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
                .relativize(Paths.get("target", "prefs").toAbsolutePath()).toString();
        app = new HeadlessApplication(new ApplicationAdapter() {}, config);
        // With this mocked GL, shaders and programs get id 1 and report success, so SpriteBatch
        // can build its shader without a GPU.
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(status(GL20.GL_COMPILE_STATUS)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(status(GL20.GL_LINK_STATUS)).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
    }

    private static Answer<Void> status(int pname) {
        return inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, (int) inv.getArgument(1) == pname ? 1 : 0);
            return null;
        };
    }

    @Before
    public void createGame() {
        input = mock(Input.class);
        // Keeps the processor the game installs, so tap can feed it events as a window would.
        doAnswer(inv -> processor = inv.getArgument(0)).when(input).setInputProcessor(any());
        Gdx.input = input;
        Graphics graphics = mock(Graphics.class);
        // 480 by 800 matches the world size, so window and world units agree apart from the y
        // flip.
        when(graphics.getWidth()).thenReturn(480);
        when(graphics.getHeight()).thenReturn(800);
        // A fixed delta makes every frame last 1/60 s.
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.graphics = graphics;
        Gdx.net = mock(Net.class);
        Preferences prefs = Gdx.app.getPreferences("PrefPumpkinBurst");
        // Cleared and flushed, so each test starts from empty preferences on disk as well.
        prefs.clear();
        prefs.flush();
        // loadDB only ever sets these, so a ball bought in one test would stay bought in the next.
        Assets.extraBallPurchased = false;
        Assets.extraBallMax = 0;
        // Each test starts without Google Play; tests that need it set it to 1 themselves.
        GameInfo.GOOGLE_PLAY = 0;

        ads = spy(new DesktopServices());
        controller = mock(GameController.class);
        // BucketBall is a singleton, so the previous test's game screen is dropped before create.
        game = BucketBall.getInstance();
        game.gameScreen = null;
        game.setAdsController(ads);
        game.setGameController(controller);
        game.create();
    }

    void frame() {
        game.render();
    }

    /**
     * A tap as the window hands it on: to the input processor, then one frame that polls it.
     */
    void tap(float x, float y) {
        // Window y runs down from the top: world y 620 is window y 180.
        int sx = (int) x, sy = (int) (800 - y);
        when(input.justTouched()).thenReturn(true);
        when(input.isTouched(0)).thenReturn(true);
        when(input.getX()).thenReturn(sx);
        when(input.getX(0)).thenReturn(sx);
        when(input.getY()).thenReturn(sy);
        when(input.getY(0)).thenReturn(sy);
        if (processor != null) {
            processor.touchDown(sx, sy, 0, Input.Buttons.LEFT);
            processor.touchUp(sx, sy, 0, Input.Buttons.LEFT);
        }
        frame();
        // The touch ends after one frame, so later frames see no new tap.
        when(input.justTouched()).thenReturn(false);
        when(input.isTouched(0)).thenReturn(false);
    }

    void tapBall(RectBall ball) {
        tap(ball.x + ball.width / 2, ball.y + ball.height / 2);
    }

    void tapTile(int idx) {
        // Mirrors LevelActor's grid: 4 columns of 120 and rows 116 high from y 120, with row 0 at
        // the top. Tile 0 is at (60, 642) and tile 5 at (180, 526).
        tap(idx % 4 * 120 + 60, 120 + (4 - idx / 4) * 116 + 58);
    }

    void framesUntil(BooleanSupplier done) {
        // At most 2000 frames, about 33 s of game time at 1/60 s each.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) frame();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits for what the level tile's 0.5 s timer does on the application's thread.
     */
    void waitFor(BooleanSupplier done) {
        // At most 150 sleeps of 20 ms, 3 s of real time, for the timer's thread to act.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * From the menu: the start area, then the level's tile, until the level runs its first frame.
     */
    GameScreen startLevel(int idx) {
        tap(125, 620);
        GameScreen gs = game.gameScreen;
        frame();
        tapTile(idx);
        waitFor(() -> gs.state == GameScreen.GAME_RUNNING);
        frame();
        return gs;
    }
}
