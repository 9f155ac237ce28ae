/*
 * Runs one play session of a tap-the-rising-ball game: a level grid in levelsStage lets the player
 * pick a level, then balls spawn at the bottom, rise, and must be tapped before they reach the
 * flag strip at the top. The int field state drives everything; render draws the stages, then a
 * per-state overlay, then calls the matching update method, which may move state on to paused, the
 * extra-life offer, before-over/over or before-win/win. Score, lives, coins and sound settings
 * live in static Assets fields shared with the rest of the program and are saved through
 * Assets.saveDB. Play reads touches by polling Gdx.input, since the InputProcessor methods in this
 * class all return false, while level selection uses scene2d listeners.
 */
package com.dorrivan.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Iterator;

/**
 * Acts as a Screen for the game loop; the ApplicationListener create and no-argument render are
 * empty, and the class is installed as input processor only to take input away from the levels
 * stage outside the level grid.
 */
public class GameScreen implements Screen, ApplicationListener, InputProcessor {
	private boolean isHidden;
	/**
	 * Values of state; render switches on them both for drawing and for updating.
	 */
	static final int GAME_READY = 0;
	static final int GAME_RUNNING = 1;
	static final int GAME_PAUSED = 2;
	static final int GAME_BEFORE_OVER = 3;
	static final int GAME_OVER = 4;
	static final int GAME_BEFORE_WIN = 5;
	static final int GAME_WIN = 6;
	static final int GAME_OFFER_LIFE = 7;

    /**
     * Starting upward speed in world units per second; ITEM_SPEED_FACTOR is added at each spawn,
     * so after 10 spawns the speed is 102.
     */
    public static final float ITEM_SPEED_INIT_FACTOR = 100;
    public static final float ITEM_SPEED_FACTOR = 0.20f;

    /**
     * In this class only startTimer[0] (3.0) seeds scrTimer and only decTimer[1] (0.02) is
     * subtracted from it per tapped ball.
     */
    public static final float[] startTimer  = {3.0f, 2.0f, 3.0f};
	public static final float[]  decTimer  = {0.0f, 0.02f,  0.02f};

	/**
	 * Scale for the level grid's back button; 0.5 draws it at half its texture size.
	 */
	float btnLeftRightZoomFactor = 0.5f;

	private GameController gameController = null;
	final BucketBall game;
	/**
	 * Set when the extra-life offer opens; drawOfferExtraLife uses it to choose the lives image
	 * over the coins image.
	 */
	boolean notEnoughLifes = false;

	int state;
	OrthographicCamera camera;
	SpriteBatch batch;
	Vector3 touchPos;
	/**
	 * nanoTime of the latest spawn; updateRunning divides the gap to now by 100000 and compares it
	 * with deltaTimeBetweenItems.
	 */
	long lastItemTime;
	int lastScore;
	/**
	 * Bombs currently on screen; starting and stopping the bomb music depends on this count.
	 */
	private int countBombs;
	/**
	 * Spawn gap in units of 0.1 ms, e.g. 5000 means half a second; it shrinks by 1% with each
	 * spawn.
	 */
	public float deltaTimeBetweenItems;
	public float itemSpeedFactor;

	String scoreString;
	String strScoreFinal;
	public float scrTimer;
	int cntItems;
	private Stage stage;
	private Stage stageLifes;
	private Stage bgStage;
	private Stage frontStage;
	private Stage levelsStage;
	private LifeActor[] lifes;

	Array<RectBall> balls;
	Rectangle gameOverBounds;
	long gameOverStartTime;
	Rectangle pauseBounds;
	Rectangle resumeBounds;
	Rectangle soundBounds;
	Rectangle quitBounds;
	private LevelInfo levelInfo;
	
	private ScoreBallActor scoreBallActor;
	private LevelBallActor levelBallActor;

	private BackTextureActor bkTextureActor;
	private BackTextureActor bkLevelInfoTrans;
	
	private BackTextureActor bkTrans;
	private BackTextureActor bkLevelWin;

	private LevelActor[] levelActors;
	TextureActor btnBack;

	TextureActor flags;
	/**
	 * Seconds since the most recent ball started pulverizing; zeroed on each pulverize and counted
	 * up in GAME_BEFORE_WIN to delay the win panel.
	 */
	private float lastBallPulverizeStartTime;

	
	public GameScreen(final BucketBall game, GameController gameServices) {
		this.gameController = gameServices;
		this.game = game;
		
		// Starts on the level-select sub-screen; UpdateLevelInfo switches to the game sub-screen
		// once a level is chosen.
		GameInfo.gameScreen = GameInfo.GAME_SCREEN_GAME_SELECT;

		//Initiate main components
		state = GAME_READY;
		// y-up camera: y=0 is the bottom edge where balls spawn, and they rise toward the flag
		// strip.
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.scrW, Assets.scrH);

		batch = new SpriteBatch();
		touchPos = new Vector3();

		isHidden = false;
		countBombs = 0;
		cntItems = 0;

		// All five stages share batch and a StretchViewport of scrW by scrH, so they scale
		// together and match the camera's world size.
		stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
		stageLifes = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
		bgStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
		frontStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
		levelsStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
		lifes = new LifeActor[3];

		// Three life icons are created hidden; ScoreInfoInit later reveals as many as
		// Assets.lifesCnt.
		for ( int i = 0; i < 3; i++ ) {
			lifes[i] = new LifeActor(i);
			stageLifes.addActor(lifes[i]);
			lifes[i].setVisible(false);
		}

		speedTimersInit();

		//Cache game over texture x,y,width,height
		Texture gmover = Assets.gameOver;
		// Centred horizontally: left edge at half the screen width minus half the texture width.
		gameOverBounds = new Rectangle(Assets.scrW / 2 - gmover.getWidth() / 2, 50, gmover.getWidth(), gmover.getHeight());

		//Cache pause button x,y,width,height
		Texture pause = Assets.pause.getTexture();
		pauseBounds = new Rectangle(3, Assets.scrH - pause.getHeight() - 3, pause.getWidth(), pause.getHeight());
		levelBallActor = new LevelBallActor(Assets.levelInfo[0]);
		stage.addActor(levelBallActor);

		scoreBallActor = new ScoreBallActor();
		stage.addActor(scoreBallActor);

		//Flags strip at the top of the screen
		flags = new TextureActor(Assets.TextureFlags);
		// The flag strip is the goal line: a rising normal ball that reaches it counts as missed.
		flags.setPosition(0, 670);
		flags.setSize(480, 55);

		balls = new Array<RectBall>();

		//Background actor
		bkTextureActor = new BackTextureActor(Assets.themInfo[Assets.activeThemIdx].bgTexture);
		bkTextureActor.toBack();
		bgStage.addActor(bkTextureActor);

		//Cache pause screen buttons x,y,width,height
		Texture btnPlay = Assets.btnResumePlay;
		// The pause buttons sit on the middle row centred at 1/6, 3/6 and 5/6 of the width; for a
		// width of 480 that is 80, 240 and 400. drawGamePaused draws them at the same spots.
		resumeBounds = new Rectangle(Assets.scrW / 6 - btnPlay.getWidth() / 2, Assets.scrH / 2 - btnPlay.getHeight() / 2, btnPlay.getWidth(), btnPlay.getHeight());

		Texture btnMute;
		if ( Assets.soundEnabled == GameInfo.SOUND_ON ) {
			btnMute = Assets.btnVolumeOn;
		} else {
			btnMute = Assets.btnVolumeOff;
		}
		// Sized from the texture for the sound state at construction time.
		soundBounds = new Rectangle(Assets.scrW / 2 - btnMute.getWidth() / 2, Assets.scrH / 2 - btnMute.getHeight() / 2, btnMute.getWidth(), btnMute.getHeight());

		Texture btnExit = Assets.btnExitToMenu;
		quitBounds = new Rectangle(Assets.scrW / 6 * 5 - btnExit.getWidth() / 2, Assets.scrH / 2 - btnExit.getHeight() / 2, btnExit.getWidth(), btnExit.getHeight());

		// Must come after scoreBallActor and the life icons exist, since ScoreInfoInit updates the
		// one and printLifes reveals the others.
		ScoreInfoInit();

		// Dimming overlay used for pause and game over; it starts visible and LevelListener hides
		// it when a level is picked.
		bkTrans = new BackTextureActor(Assets.bgTrans);
		stage.addActor(bkTrans);
		
		bkLevelWin = new BackTextureActor(Assets.bgLevelWin);
		stage.addActor(bkLevelWin);
		bkLevelWin.setVisible(false);

		// One LevelActor slot per grid cell; LevelInfoActorsInit fills the slots and adds
		// bkLevelInfoTrans, so both must exist before it runs.
		int numLevels = Assets.numLevelsX * Assets.numLevelsY;
		levelActors = new LevelActor[numLevels];

		bkLevelInfoTrans = new BackTextureActor(Assets.bgLevelInfoTrans);


		LevelInfoActorsInit();

		cntActiveItems = 0;


		// Fixed yes and no hit areas for the extra-life offer, in world units.
		yesBounds = new Rectangle(100, 270, 120, 50);
		noBounds = new Rectangle(280, 270, 120, 50);
    }

	/**
	 * Starts level i: reloads its data, takes its starting spawn gap, rebuilds the front stage
	 * with only the flag strip, resets the two ball HUD actors to this level and a score of 0,
	 * then sets GAME_RUNNING so render stops showing the level grid.
	 */
	public void UpdateLevelInfo(int i) {
		levelInfo = Assets.levelInfo[i];
		levelInfo.UpdateLevelData();
		deltaTimeBetweenItems = levelInfo.deltaItems;

		frontStage.clear();
		frontStage.addActor(flags);
		
		levelBallActor.updateLevelInfo(levelInfo);
		scoreBallActor.updateScore(0);
		state = GAME_RUNNING;
		GameInfo.gameScreen = GameInfo.GAME_SCREEN_GAME;
	}
	/**
	 * Shows icons 0 to lifesCnt-1 and never hides any, so ExtraLifeReached clears the row first;
	 * lifesCnt must stay at most 3, the array length.
	 */
	private void printLifes() {
		System.out.println("lifes: printLifes: "+Assets.lifesCnt);
		for ( int i = 0; i < Assets.lifesCnt; i++ ) {
			lifes[i].setVisible(true);
			System.out.println("lifes: life:"+Assets.lifesCnt+" set visible");
		}
	}

	private void clearLifes() {
		System.out.println("lifes: clear lifes");
		for ( int i = 0; i < 3; i++ ) {
			lifes[i].setVisible(false);
			System.out.println("lifes: life:" + Assets.lifesCnt + " set visible false");
		}
	}

	/**
	 * Decrements first, then hides the icon at the new count, the rightmost visible one: 3 lives
	 * become 2 and icon 2 is hidden. The >= 0 guard keeps the index in range, and updateRunning
	 * only calls this while lifesCnt > 0.
	 */
	public void decreaseLifes() {
		Assets.playSound(Assets.gameOverSound);
		Assets.lifesCnt--;
		System.out.println("lifes: decreaseLifes: "+Assets.lifesCnt);
		if ( Assets.lifesCnt >= 0 ) {
			lifes[Assets.lifesCnt].setVisible(false);
			System.out.println("lifes: life:" + Assets.lifesCnt + " set visible false");
		}
	}

	/**
	 * Resets the speed ramp to its start: scrTimer 3.0 and rise speed 100.
	 */
	private void speedTimersInit() {
		scrTimer = startTimer[0];
		itemSpeedFactor = ITEM_SPEED_INIT_FACTOR;
	}

	private void ScoreInfoInit() {
		lastScore = 0;
		scoreString = "Score:0";
		scoreBallActor.updateScore(0);
		strScoreFinal = "0";

		printLifes();

	}

	/**
	 * Returns to a fresh level grid after a win: empties the levels stage and ball list, resets
	 * spawn count, speed and score, restarts the spawn clock, then rebuilds the grid so a newly
	 * passed level unlocks the next cell.
	 */
	private void LevelInfoActorsReInit() {
		levelsStage.clear();
		balls.clear();
		cntActiveItems = 0;

		speedTimersInit();

		lastItemTime = TimeUtils.nanoTime();
		ScoreInfoInit();
		LevelInfoActorsInit();
	}

	/**
	 * Cells 0 and 20 are always open; any other cell is open, and gets a LevelListener, only when
	 * the level before it is passed. Locked cells are added without a listener, so touching them
	 * does nothing.
	 */
	private void LevelInfoActorsInit() {
		levelsStage.addActor(bkLevelInfoTrans);
		int numLevels = Assets.numLevelsX * Assets.numLevelsY;
		for (int i = 0; i < numLevels; i++) {

			if (i == 0 || i == 20) {
				levelActors[i] = new LevelActor(Assets.levelInfo[i], true);
				levelActors[i].addListener(new LevelListener(Assets.levelInfo[i].idx));
			} else {
				levelActors[i] = new LevelActor(Assets.levelInfo[i], Assets.levelInfo[i - 1].passed);
				if (Assets.levelInfo[i-1].passed == true)
					levelActors[i].addListener(new LevelListener(Assets.levelInfo[i].idx));
			}

			levelsStage.addActor(levelActors[i]);

		}

		Texture btnTexture = Assets.btnLeftTexture;
		btnBack = new TextureActor(btnTexture);
		// Back button at the top-left, 10 units from the edges, at btnLeftRightZoomFactor scale.
		btnBack.setPosition(10,Assets.scrH - btnTexture.getHeight()*btnLeftRightZoomFactor - 10);
		btnBack.setSize(btnTexture.getWidth()*btnLeftRightZoomFactor,btnTexture.getHeight()*btnLeftRightZoomFactor);

		levelsStage.addActor(btnBack);
		btnBack.addListener(new btnBackInputListener());

	}

	/**
	 * Saves the current sound setting and mutes; resumeSound restores it only while the screen is
	 * not hidden, so a restore after pause or hide leaves sound off.
	 */
	public void suspendSound() {
		System.out.println("suspendSound");
		Assets.soundStateBeforeCall = Assets.soundEnabled;
		Assets.soundEnabled = GameInfo.SOUND_OFF;
	}

	public void resumeSound() {
		System.out.println("resumeSound");
		if ( isHidden == false ) {
			Assets.soundEnabled = Assets.soundStateBeforeCall;
		}
	}

	/**
	 * Creates one ball at the bottom edge with a random x that keeps it fully on screen, chooses
	 * its kind and points, and appends it to balls. The level is updated from the current score
	 * first, so its size and item rules can change mid-level. A bomb is a regular ball with index
	 * 0, and the bomb branch runs only when the previous ball was not a bomb, so two bombs never
	 * spawn in a row.
	 */
	private void GenerateNewItem() {
		RectBall itemInfo = new RectBall();
		itemInfo.y = 0;
		levelInfo.UpdateLevelByScore(lastScore);
		
		// Square size from the level, e.g. a width of 480 with sizeFactor 6 gives 80-unit balls.
		itemInfo.height = itemInfo.width = Assets.scrW / levelInfo.sizeFactor;
		itemInfo.x = MathUtils.random(0, Assets.scrW - itemInfo.width);

		if (levelInfo.isBombAllowed == true && levelInfo.prevBomb == false) {
			if (Assets.extraBallPurchased == true) {
				// random(0, 100) is inclusive, so tmp < 50 picks an extra ball with 50 chances in
				// 101.
				int tmp = MathUtils.random(0, 100);
				System.out.printf("Gen: Extra check:%3d",tmp);
				if (tmp < 50) {
					itemInfo.ballIdx = MathUtils.random(0, Assets.lastPurchasedExtrBallIdx);
					System.out.printf(" extra ball max:%d ballIndex:%d\n", Assets.lastPurchasedExtrBallIdx, itemInfo.ballIdx);
					itemInfo.isExtraBall = true;
					itemInfo.points = Assets.ballExtraInfo[itemInfo.ballIdx].points;
				} else {
					itemInfo.ballIdx = MathUtils.random(0, levelInfo.maxItems-1);
					System.out.printf(" regular ball ballIndex:%d\n", itemInfo.ballIdx);
					itemInfo.isExtraBall = false;
					itemInfo.points = Assets.ballTexture[itemInfo.ballIdx].getPoints();
				}
			} else {
				itemInfo.ballIdx = MathUtils.random(0, levelInfo.maxItems-1);
				itemInfo.isExtraBall = false;
				itemInfo.points = Assets.ballTexture[itemInfo.ballIdx].getPoints();
			}
			
			if (itemInfo.isExtraBall == false && itemInfo.ballIdx == 0) {
				itemInfo.isBomb = true;
				levelInfo.prevBomb = true;
				// Bomb music starts only with the first bomb on screen; later bombs only raise the
				// count.
				if (countBombs == 0) {
					Assets.playMusic(Assets.bombMusic);
				}
				countBombs++;
			} else {
				itemInfo.isBomb = false;
				levelInfo.prevBomb = false;
			}
		} else {
			//no bomb here: index 0 is skipped
			itemInfo.ballIdx = MathUtils.random(1, levelInfo.maxItems);
			itemInfo.points = Assets.ballTexture[itemInfo.ballIdx].getPoints();
			itemInfo.isBomb = false;
			levelInfo.prevBomb = false;
		}

		// Also restarts the spawn clock that updateRunning reads.
		itemInfo.genTime = lastItemTime = TimeUtils.nanoTime();
		itemInfo.lifeTime = 0;
		itemInfo.yFactorCnt = 0;
		itemInfo.state = RectBall.STATE_NORMAL;
		// On levels with moving balls the type is a coin flip; moving ones get a random sideways
		// factor and direction.
		if ( levelInfo.ballMayMove == true ) {
			itemInfo.type = MathUtils.random(0, 1);
			if (itemInfo.type == RectBall.TYPE_MOVING) {
				itemInfo.moveFactor = MathUtils.random(1, levelInfo.moveFactor);
				itemInfo.moveLeft = MathUtils.random(0, 1);
			}
		}
		balls.add(itemInfo);
	}
	
	private void updateGameOver () {
		// Ignores touches for the first 2 seconds of the panel: the gap divided by 100000 is in
		// 0.1 ms units, and 20000 of them are 2 s. After that any touch returns to the menu.
		if (((TimeUtils.nanoTime() - gameOverStartTime)/100000) > 20000) {
			if (Gdx.input.justTouched()) {
				touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
				camera.unproject(touchPos);
				state = GAME_READY;
				Assets.adCnt++;
				System.out.println("Quit cnt:"+Assets.adCnt);
				// Every third counted action shows an interstitial: adCnt going from 2 to 3 gives
				// 3 % 3 == 0.
				if ( (Assets.adCnt % 3) == 0 )
					BucketBall.getInstance().adsController.showInterstitialAd();
				System.out.println("Before ShowMenu 3");
				BucketBall.getInstance().showMenu();
			}
		}	
	}
	
	/**
	 * Any touch hides the win panel, counts toward the interstitial cadence, rebuilds the level
	 * grid and returns to GAME_READY so the grid takes input again.
	 */
	private void updateLevelWin() {
		if (Gdx.input.justTouched()) {
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);	
			camera.unproject(touchPos);
			System.out.println("preWin: updateLevelWin touched");
			bkLevelWin.setVisible(false);
			System.out.println("preWin: updateLevelWin touched x:"+touchPos.x+" y:"+touchPos.y);
			Assets.adCnt++;
			System.out.println("Quit cnt:"+Assets.adCnt);
			if ( (Assets.adCnt % 3) == 0 )
				BucketBall.getInstance().adsController.showInterstitialAd();
			LevelInfoActorsReInit();
			state = GAME_READY;
			GameInfo.gameScreen = GameInfo.GAME_SCREEN_GAME_SELECT;
		}
	}

	/**
	 * Expects touchPos already unprojected; a touch on the pause button switches to GAME_PAUSED
	 * and shows the overlay.
	 */
	private void checkTouchButtons() {
		if (pauseBounds.contains(touchPos.x, touchPos.y)) {
			Assets.playSound(Assets.clickSound);
			state = GAME_PAUSED;
			GameInfo.gameScreen = GameInfo.GAME_SCREEN_GAME_PAUSE;
			bkTrans.setVisible(true);
		} 		
	}

	/**
	 * First step of losing: records the score with addScore and saves; updatePreGameOver then
	 * waits for an animation before gameOver credits totalScore and coins.
	 */
	private void preGameOver() {
		state = GAME_BEFORE_OVER;
		Assets.playSound(Assets.gameOverSound);
		Assets.addScore(lastScore);
		Assets.saveDB();
	}

	private void gameOver() {
		state = GAME_OVER;
		Assets.totalScore += lastScore;
		Assets.coins += lastScore;
		Assets.saveDB();
		// Starts the 2-second touch delay checked by updateGameOver.
		gameOverStartTime = TimeUtils.nanoTime();
	}
	
	/**
	 * Credits the score to totalScore and coins, grants one life capped at 3, and saves.
	 */
	private void levelWin() {
		System.out.println("preWin: gameWin state = GAME_WIN");
		state = GAME_WIN;
		GameInfo.gameScreen = GameInfo.GAME_SCREEN_GAME_WIN;
		Assets.totalScore += lastScore;
		Assets.coins += lastScore;
		Assets.lifesCnt += 1;
		if ( Assets.lifesCnt >= 3 )
			Assets.lifesCnt = 3;
		System.out.println("lifes: levelWin, cnt:" + Assets.lifesCnt);
		Assets.saveDB();
	}

	/**
	 * Marks the level passed before updatePassedLevelInfo, so the rebuilt grid unlocks the next
	 * cell. Leaderboard and achievement calls run only when GameInfo.GOOGLE_PLAY is 1, the
	 * achievement once maxLevelPassed exceeds 10.
	 */
	private void preLevelWin() {
		state = GAME_BEFORE_WIN;
		System.out.println("preWin: preLevelWin state = GAME_BEFORE_WIN");
		
		Assets.playSound(Assets.applauseSound);
	
		Assets.addScore(lastScore);

		if (GameInfo.GOOGLE_PLAY == 1)
			gameController.setGlobalScore(BucketBall.GameMode.MODE_NORMAL, lastScore);

		Assets.levelInfo[levelInfo.idx].passed = true;

		Assets.updatePassedLevelInfo(levelInfo);
		
		if ( (GameInfo.GOOGLE_PLAY == 1) && (Assets.maxLevelPassed > 10 ) ) {
			gameController.unlockAchievements(2);

		}

	}


	/**
	 * Balls no longer move here, they only animate. As soon as any pulverizing ball finishes, it
	 * is removed and gameOver runs; the break stops iterating because state has changed.
	 */
	private void updatePreGameOver(float deltaTime) {
		Assets.bombMusic.stop();
		countBombs = 0;
		
		Iterator<RectBall> iterator = balls.iterator();
		while (iterator.hasNext()) {
			RectBall itemInfo = iterator.next();
			itemInfo.lifeTime += deltaTime;
			itemInfo.update(deltaTime);

			if (itemInfo.state == RectBall.STATE_PULVERIZING) {
				if (itemInfo.stateTime > RectBall.PULVERIZE_TIME) {
					iterator.remove();
					cntActiveItems--;
					gameOver();
					break;
				}
			}
		}
	}

	/**
	 * Lets pulverize animations finish and removes the done balls; the win itself waits until
	 * PULVERIZE_TIME has passed since the last pulverize started, tracked by
	 * lastBallPulverizeStartTime.
	 */
	private void updatePreLevelWin(float deltaTime) {
		System.out.println("preWin: updatePreGameWin:"+deltaTime);
		Assets.bombMusic.stop();
		countBombs = 0;
		RectBall itemInfo;
		Iterator<RectBall> iterator = balls.iterator();
		while (iterator.hasNext()) {
			itemInfo = iterator.next();
			itemInfo.lifeTime += deltaTime;
			itemInfo.update(deltaTime);
			if (itemInfo.state == RectBall.STATE_PULVERIZING) {
				if (itemInfo.stateTime > RectBall.PULVERIZE_TIME) {
					iterator.remove();
					cntActiveItems--;
					System.out.println("preWin: updatePreGameWin: => gameWin");
				}
			}
		}
		
		System.out.println("preWin: lastBallPulverizeStartTime:"+lastBallPulverizeStartTime);
		lastBallPulverizeStartTime += deltaTime;
		if ( lastBallPulverizeStartTime > RectBall.PULVERIZE_TIME ) {
			System.out.println("preWin: updatePreGameWin ->> gameWin");
			levelWin();
		}
	}

	/**
	 * Entered when a life would be lost with none left; updateOfferExtraLife then waits for yes or
	 * no.
	 */
	private void OfferExtraLife() {
		state = GAME_OFFER_LIFE;
		notEnoughLifes = true;
	}

	/**
	 * Leaves the offer with one more life: the icons are cleared and redrawn to match the new
	 * count, then play resumes.
	 */
	public void ExtraLifeReached() {
		Assets.lifesCnt++;
		clearLifes();
		printLifes();
		state = GAME_RUNNING;
	}

	private int cntActiveItems;
	/**
	 * One frame of play: read touch, maybe spawn, then move and resolve each ball. A tapped normal
	 * ball scores and may win the level; a tapped bomb costs a life; a normal ball reaching the
	 * flags costs a life, an escaping bomb does not. Losing a life with none left opens the offer
	 * after the loop.
	 */
	private void updateRunning(float deltaTime) {
		boolean endGame = false;
		RectBall itemInfo;

		// touchPos is set only while a finger is down and zeroed at the end of this method, so a
		// released touch cannot hit balls on later frames.
		if (Gdx.input.isTouched(0)) {
			camera.unproject(touchPos.set(Gdx.input.getX(0), Gdx.input.getY(0), 0));
			System.out.println("isTouched x:" + touchPos.x + " y:" + touchPos.y);
			checkTouchButtons();
		}
		
		//Generate new item 
		if (((TimeUtils.nanoTime() - lastItemTime) / 100000) > deltaTimeBetweenItems) {
			if (cntActiveItems < 7) {
				GenerateNewItem();
				cntActiveItems++;
				itemSpeedFactor += ITEM_SPEED_FACTOR;
				
				// Each spawn cuts the gap by 1%: 5000 becomes 4950, then 4900.5, so spawns speed
				// up geometrically.
				deltaTimeBetweenItems = deltaTimeBetweenItems * 99 / 100;
				System.out.printf("GenNewItem: score:%d delta:%f activeItems:%d itemSpeedFactor:%f deltaTimeBetweenItems:%f\n",lastScore,deltaTimeBetweenItems,cntActiveItems,itemSpeedFactor,deltaTimeBetweenItems);
			}
		}

		//Update position of items
		Iterator<RectBall> iterator = balls.iterator();
		while (iterator.hasNext()) {
			itemInfo = iterator.next();
			itemInfo.lifeTime += deltaTime;

			itemInfo.update(deltaTime);

			if (itemInfo.state == RectBall.STATE_PULVERIZING) {
				if (itemInfo.stateTime > RectBall.PULVERIZE_TIME) {
					// A finished pulverize removes the ball and frees a spawn slot.
					iterator.remove();
					cntActiveItems--;
				}
			} else {
				//move item or pulverize it if clicked
				if ( itemInfo.state != RectBall.STATE_PULVERIZING ) {
					// Rise per frame is deltaTime times speed plus the ball's own boost; at speed
					// 100 and 1/60 s that is about 1.67 units. With accelUp the boost grows by 1
					// every frame, so the ball accelerates.
					itemInfo.y = itemInfo.y + deltaTime * (itemSpeedFactor + itemInfo.yFactorCnt);
					itemInfo.x = itemInfo.x - itemInfo.lifeTime * 0.0f / 2;
					if (levelInfo.accelUp == true) {
						itemInfo.yFactorCnt += 1.0f;
					}
				}
				if ((itemInfo.state != RectBall.STATE_PULVERIZING) && itemInfo
						.isBallonPressed(levelInfo.sizeFactor, touchPos.x, touchPos.y)) {
					itemInfo.pulverize();
					// Restarts the delay that GAME_BEFORE_WIN waits out.
					lastBallPulverizeStartTime = 0;
					
					if (itemInfo.isBomb == true) {
						--countBombs;
						Assets.bombMusic.stop();
						// With lives left one is taken; with none, endGame defers the offer until
						// after the loop.
						if ( Assets.lifesCnt > 0 ) {
							decreaseLifes();
						} else {
							endGame = true;
						}
					} else {
						Assets.playSound(Assets.dropSound);
						lastScore += itemInfo.points;
						scoreString = "Score: " + lastScore;
						scoreBallActor.updateScore(lastScore);

						// Reaching maxScore starts the win; break leaves the remaining balls
						// untouched this frame because state is no longer running.
						if ( lastScore >= levelInfo.maxScore ) {
							preLevelWin();
							break;
						}
					}

					scrTimer -= decTimer[1];

				} else if (itemInfo.overlaps(flags.getX(),flags.getY() + 40, flags.getWidth(), flags.getHeight())
							&& (itemInfo.state != RectBall.STATE_PULVERIZING)) {
					itemInfo.pulverize();
					lastBallPulverizeStartTime = 0;

					if (itemInfo.isBomb == true) {
						--countBombs;
						// Unlike a tapped bomb, an escaping bomb stops the music only when it was
						// the last bomb.
						if (countBombs == 0) {
							Assets.bombMusic.stop();
						}
					} else {
						if ( Assets.lifesCnt > 0 ) {
							decreaseLifes();
						} else {
							endGame = true;
						}
						// After one missed ball the loop ends, so at most one life is lost per
						// frame; the remaining balls are handled next frame.
						break;
					}
				}
			}
		}
		if (endGame == true ) {
			OfferExtraLife();
			endGame = false;
		}
		touchPos.y = touchPos.x = 0;
	}

	Rectangle yesBounds;
	Rectangle noBounds;
	/**
	 * Yes starts a rewarded video for lives only if one is loaded, leaving state on the offer; no
	 * goes to preGameOver.
	 */
	private void updateOfferExtraLife() {
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			System.out.println("BallExtraScreen: touch point x:"+touchPos.x+" y:"+touchPos.y);

			if (yesBounds.contains(touchPos.x, touchPos.y)) {
				System.out.println("BallExtraScreen: yesBounds pressed");
				Assets.playSound(Assets.clickSound);
				if (BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()) {
					BucketBall.getInstance().adsController.showRewardedVideoAd(Assets.VIDEO_AD_LIVES);
				}
			}
			if (noBounds.contains(touchPos.x, touchPos.y)) {
				System.out.println("BallExtraScreen: noBounds pressed");
				Assets.playSound(Assets.clickSound);
				preGameOver();
			}
		}
	}

	/**
	 * Resume and quit return at once, so one touch cannot hit two buttons; the sound button flips
	 * and saves the setting and plays or pauses the background music to match.
	 */
	private void updatePaused() {
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			if (resumeBounds.contains(touchPos.x, touchPos.y)) {
				Assets.playSound(Assets.clickSound);
				System.out.println("Update Level to RUNNING 222");
				state = GAME_RUNNING;
				bkTrans.setVisible(false);
				return;
			}

			if (quitBounds.contains(touchPos.x, touchPos.y)) {
				Assets.playSound(Assets.clickSound);
				System.out.println("Before ShowMenu 1");
				BucketBall.getInstance().showMenu();
				return;
			}

			if (soundBounds.contains(touchPos.x, touchPos.y)) {
				Assets.playSound(Assets.clickSound);
				Assets.soundEnabled = (Assets.soundEnabled == GameInfo.SOUND_ON) ? GameInfo.SOUND_OFF : GameInfo.SOUND_ON;
				Assets.saveDB();
				if ( Assets.soundEnabled == GameInfo.SOUND_ON ) {
					Assets.bgMusic.play();
				} else {
					Assets.bgMusic.pause();
				}
			}
		}
	}

	/**
	 * Draws each ball as its still texture, or the looping pulverize frame while pulverizing,
	 * using the extra-ball tables when isExtraBall is set; pulverizing balls with nonzero points
	 * also show +points above them.
	 */
	private void drawGameRunning() {
		TextureRegion frameRegion;
		float fx,fy,fwidth,fheight;
		
		batch.draw(Assets.pause, 3, Assets.scrH - 66 - 3, 64, 66);
		
		for (RectBall drop : balls) {
			if (drop.isExtraBall == false) {
				frameRegion = Assets.ballTexture[drop.ballIdx];

				if (drop.state == RectBall.STATE_PULVERIZING) {
					frameRegion = Assets.ballAnim[drop.ballIdx].getKeyFrame(drop.stateTime, true);
				}
				fx = drop.x; fy = drop.y;fwidth = drop.getWidth(); fheight = drop.getHeight();
			} else {
				frameRegion = Assets.ballExtraTexture[drop.ballIdx];
				if (drop.state == RectBall.STATE_PULVERIZING) {
					frameRegion = Assets.ballExtraAnim[drop.ballIdx].getKeyFrame(drop.stateTime, true);
				}
				fx = drop.x; fy = drop.y;fwidth = drop.getWidth(); fheight = drop.getHeight();
			}
			batch.draw(frameRegion, fx, fy, fwidth, fheight);
			if ((drop.state == RectBall.STATE_PULVERIZING)&&(drop.points!=0))
			{
				Assets.fontLevelInfo.draw(batch, String.format("+%d",drop.points),drop.x + drop.getWidth()/2, drop.y + drop.getHeight() );
			}
		}
	}

	/**
	 * Same ball drawing as drawGameRunning, without the pause button or point labels.
	 */
	private void drawPreGameOver() {

		for (RectBall drop : balls) {
			TextureRegion frameRegion;
			
			if (drop.isExtraBall == false) {
				frameRegion = Assets.ballTexture[drop.ballIdx];

				if (drop.state == RectBall.STATE_PULVERIZING) {
					frameRegion = Assets.ballAnim[drop.ballIdx].getKeyFrame(drop.stateTime, true);
				}
			} else {
				frameRegion = Assets.ballExtraTexture[drop.ballIdx];
				if (drop.state == RectBall.STATE_PULVERIZING) {
					frameRegion = Assets.ballExtraAnim[drop.ballIdx].getKeyFrame(drop.stateTime, true);
				}
			}

			batch.draw(frameRegion, drop.x, drop.y, drop.getWidth(), drop.getHeight());
			
		}
	}
	/**
	 * Same ball drawing as drawPreGameOver.
	 */
	private void drawPreGameWin() {
		System.out.println("preWin: drawPreGameWin touched");
		
		for (RectBall drop : balls) {
			TextureRegion frameRegion;
			
			if (drop.isExtraBall == false) {
				frameRegion = Assets.ballTexture[drop.ballIdx];

				if (drop.state == RectBall.STATE_PULVERIZING) {
					frameRegion = Assets.ballAnim[drop.ballIdx].getKeyFrame(drop.stateTime, true);
				}
			} else {
				frameRegion = Assets.ballExtraTexture[drop.ballIdx];
				if (drop.state == RectBall.STATE_PULVERIZING) {
					frameRegion = Assets.ballExtraAnim[drop.ballIdx].getKeyFrame(drop.stateTime, true);
				}
			}

			batch.draw(frameRegion, drop.x, drop.y, drop.getWidth(), drop.getHeight());
			
		}
	}

	/**
	 * Picks the sound icon from the current setting each frame, so a toggle in updatePaused shows
	 * on the next frame.
	 */
	private void drawGamePaused() {
		batch.draw(Assets.pause, 3, Assets.scrH - 66 - 3, 64, 66);
		bkTrans.toFront();
		Texture btnResumePlay = Assets.btnResumePlay;
		batch.draw(btnResumePlay, Assets.scrW / 6 - btnResumePlay.getWidth() / 2, Assets.scrH / 2 - btnResumePlay.getHeight() / 2);

		Texture btnMutePlay;
		if ( Assets.soundEnabled == GameInfo.SOUND_ON ) {
			btnMutePlay = Assets.btnVolumeOn;
		} else {
			btnMutePlay = Assets.btnVolumeOff;
		}
		batch.draw(btnMutePlay, Assets.scrW / 6 * 3 - btnMutePlay.getWidth() / 2, Assets.scrH / 2 - btnMutePlay.getHeight() / 2);

		Texture btnExitMenu = Assets.btnExitToMenu;
		batch.draw(btnExitMenu, Assets.scrW / 6 * 5 - btnExitMenu.getWidth() / 2, Assets.scrH / 2 - btnExitMenu.getHeight() / 2);
	}

	/**
	 * The lives image is shown when notEnoughLifes is set, otherwise the coins image.
	 */
	private void drawOfferExtraLife() {
		TextureRegion tmp;

		if (notEnoughLifes == true) {
			tmp = Assets.offerMoreLifesRegion;
		} else {
			tmp = Assets.offerMoreCoinsRegion2;
		}

		batch.draw(tmp, Assets.scrW / 2 - Assets.offerMoreCoinsRegion.getRegionWidth() / 2, Assets.scrH / 2 - Assets.offerMoreCoinsRegion.getRegionHeight() / 2);
	}
	
	/**
	 * Game-over panel over the dimmed stage: title, then the final score and coin total beside
	 * their icons at fixed heights.
	 */
	private void drawGameOver(){
		bkTrans.setVisible(true);
		bkTrans.toFront();
		Texture gmover = Assets.gameOver;
		batch.draw(gmover, Assets.scrW / 2 - gmover.getWidth() / 2, 400);
		Texture kubok = Assets.kubok;
		batch.draw(kubok, Assets.scrW / 2 - kubok.getWidth(), 230);
		strScoreFinal = ":" + lastScore;
		Assets.fontScorePassed.draw(batch, strScoreFinal, Assets.scrW / 2, 330);
		Texture sunduk = Assets.sunduk;
		batch.draw(sunduk, Assets.scrW / 2 - sunduk.getWidth(), 60);
		Assets.fontScorePassed.draw(batch, ":" + Assets.coins, Assets.scrW / 2, 160);
	}
	
	/**
	 * Win panel: shows the level-win background and writes the level score and coin total on it.
	 */
	private void drawGameWin(){
		bkLevelWin.setVisible(true);
		bkLevelWin.toFront();
		strScoreFinal = ":" + lastScore;
		Assets.fontScorePassed.draw(batch, strScoreFinal, Assets.scrW / 2, 360);
		Assets.fontScorePassed.draw(batch, "" + Assets.coins, Assets.scrW / 2 + 20, 150);
	}
	
	/**
	 * Order per frame: clear, draw background, act and draw the main stage and life icons, then
	 * the level grid in GAME_READY. Stage.draw begins and ends the shared batch itself, so the
	 * state overlay gets its own begin/end block after the stages. Updates run after drawing, so a
	 * state change shows on the next frame.
	 */
	@Override
	public void render(float deltaTime) {
		
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

		camera.update();

		bgStage.draw();
		stage.act(deltaTime);
		stage.draw();
		stageLifes.draw();

		if ( state == GAME_READY )
		{
			// The level grid gets input only in GAME_READY; in any other state this class becomes
			// the processor and play polls Gdx.input directly.
			Gdx.input.setInputProcessor(levelsStage);
			levelsStage.draw();
		}
		else
			Gdx.input.setInputProcessor(this);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		switch (state) {
			case GAME_RUNNING:drawGameRunning();break;
			case GAME_PAUSED:drawGamePaused();break;
			case GAME_BEFORE_OVER:drawPreGameOver();break;
			case GAME_OVER:drawGameOver();break;
			case GAME_BEFORE_WIN:drawPreGameWin();
			case GAME_WIN:drawGameWin();break;
			case GAME_OFFER_LIFE:drawOfferExtraLife();break;
		}

		batch.end();
		// The flag strip is drawn after the balls, so they pass behind it.
		if ( state == GAME_RUNNING )
			frontStage.draw();
//do not process touch if levels screen

		switch (state) {
			case GAME_RUNNING:updateRunning(deltaTime); break;
			case GAME_PAUSED:updatePaused(); break;
			case GAME_BEFORE_OVER:updatePreGameOver(deltaTime); break;
			case GAME_OVER:updateGameOver(); break;
			case GAME_BEFORE_WIN:updatePreLevelWin(deltaTime); break;
			case GAME_WIN:updateLevelWin(); break;
			case GAME_OFFER_LIFE:updateOfferExtraLife(); break;
		}
	}

	@Override
	public void pause() {
		// App pause marks the screen hidden and auto-pauses a running game with the overlay shown.
		isHidden = true;
		System.out.println("gameScreen pause: state: "+state);
		if ( state == GAME_RUNNING ) {
			System.out.println("gameScreen set state GAME_PAUSED");
			Assets.playSound(Assets.clickSound);
			bkTrans.setVisible(true);
			state = GAME_PAUSED;
		}
	}

	@Override
	public void resume() {
		// Only clears isHidden; a game paused by pause() stays paused until the resume button.
		isHidden = false;
	}

	@Override
	public void dispose() {
		// Disposes shared Assets sounds as well as the batch that every stage draws with.
		Assets.dropSound.dispose();
		Assets.bgMusic.dispose();
		Assets.bombMusic.dispose();
		batch.dispose();
	}

	
	@Override
	public void show() {
	}

	@Override
	public void hide() {
		System.out.println(">>> GameScreen hide");
		// Hidden state blocks resumeSound from restoring sound.
		isHidden = true;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public boolean touchUp (int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public void create() {

	}

	@Override
	public void render() {

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Attached only to unlocked grid cells; a touch counts toward the interstitial cadence, hides
	 * the overlay and starts the level after a 0.5 s timer, during which state stays GAME_READY
	 * and the grid stays shown.
	 */
	class LevelListener extends InputListener {
		private int level;

		public LevelListener(int level) {
			this.level = level;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
								 int pointer, int button) {
			Assets.adCnt++;
			System.out.println("touchDown Level : " + level + " adCnt:" + Assets.adCnt);

			if ((Assets.adCnt % 3) == 0)
				BucketBall.getInstance().adsController.showInterstitialAd();

			Assets.playSound(Assets.clickSound);

			bkTrans.setVisible(false);
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					UpdateLevelInfo(level);
				}
			}, 0.5f);
			return true;
		}
	}

	/**
	 * Back button on the level grid: plays a click and returns to the menu.
	 */
	class btnBackInputListener extends InputListener {
		@Override public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			System.out.println("btnBackInputListener touchdown");
			Assets.playSound(Assets.clickSound);
			BucketBall.getInstance().showMenu();
			return true;
		}
	}

}
