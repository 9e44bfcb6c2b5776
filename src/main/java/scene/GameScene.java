/*
 * Runs the sign quiz on an AndEngine scene. A question names one sign, several sign sprites bounce
 * around a walled Box2D world with no gravity, and the player touches the matching sprite.
 * createScene builds the world, the first riddle and the sprites at scale 0; populateScene then
 * grows them after the spoken question or a 3 s delay and, in game mode, starts a 0.1 s countdown.
 * Touches go through onSignTouched and timeouts through the countdown; a right answer or a timeout
 * calls hideSigns, which shrinks everything and calls onSignsHidden to reload textures, rebuild
 * bodies and show the next question. A one-permit semaphore is held from a right touch or timeout
 * until the signs are shown again, or for 0.2 s after a wrong touch, so no second answer counts in
 * between, while mLives, mScore, mLevel and mPauseTimer are shared across these callbacks.
 */
package scene;

import android.content.Intent;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.jalreza.de.signtrainer.App;
import com.jalreza.de.signtrainer.MainActivity;
import com.jalreza.de.signtrainer.R;
import com.jalreza.de.signtrainer.Settings;
import com.jalreza.de.signtrainer.SignListActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;
import java.util.concurrent.Semaphore;

import manager.GameManager;
import manager.SceneManager;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

import units.DatabaseHelper;
import units.Riddle;
import units.Sign;
import units.SignSprite;
import units.TTSUnit;

/**
 * Receives sign touches from SignSprite through SignSpriteInterface. mSprites, mBodies and the
 * riddle's signs, texture regions and atlases are used as parallel lists: index i in each refers
 * to the same on-screen sign, and every step below keeps them in step.
 */
public class GameScene extends BaseScene implements SignSprite.SignSpriteInterface, IGameScene {
    private static final String TAG = "GameScene";
    /**
     * Box2D collision category bits; a pair of fixtures collides only when each one's category is
     * in the other's mask. With these values walls (mask 7) meet every body, signs (mask 3) meet
     * walls and other signs, and the heart (mask 1) meets only walls, so it passes through signs.
     */
    private static final short CATEGORY_BIT_WALL = 1;
    private static final short CATEGORY_BIT_SIGN = 2;
    private static final short CATEGORY_BIT_HEART = 4;
    private static final short MASKBIT_WALL = CATEGORY_BIT_WALL + CATEGORY_BIT_SIGN + CATEGORY_BIT_HEART;
    private static final short MASKBIT_HEART = CATEGORY_BIT_WALL;
    private static final short MASKBIT_SIGN = CATEGORY_BIT_WALL + CATEGORY_BIT_SIGN;
    /**
     * Number of signs the database reports after prepareGame; createScene uses it as the bound for
     * a random starting id, so it must be at least 2 for nextInt to get a positive bound.
     */
    private int mSignsCount = 0;

    private PhysicsWorld mPhysicsWorld;
    private int mLevel; //current level
    /**
     * Lowered by a wrong touch or a timeout only in game mode and raised by touching the bonus
     * heart; reaching 0 or less ends the game.
     */
    private int mLives; //number of lives currently available. Max 3.
    /**
     * Lowered by 100 on each 0.1 s countdown tick while not paused; starts at 10000 and is set to
     * the level time in seconds times 1000 minus 100 after each timeout and each new question.
     */
    private int mMiliSeconds; //time left
    private Text mTimerText; //text showing the time
    private Text mScoreText;
    private int mScore; //current score
    private TTSUnit mTTS; //text to speech object
    private Text mQuestionTextBig; //label with the question
    private Text mQuestionTextNormal; //labels with the question
    private Text mQuestionTextSmall;
    private Riddle mRiddle; //riddle object for the current question
    private Sound mSoundCorrect;
    private Sound mSoundWrong;
    private Sound mSoundBubble;
    private Sound mSoundHighscore;
    private Text mGameOverText;
    private Random mRandom;
    private Sprite gameBG;
    /**
     * Pool of nine spare SignSprites built up front with the first texture region; onSignsHidden
     * pops one each time the level calls for more signs than are on screen, so at most nine signs
     * can be added over one game.
     */
    private Stack<SignSprite> mTmpSprites; //stack of temporary sign sprites

    private Sprite mSmileRight; //smiley sprite for right answer
    private Sprite mSmileWrong; //smiley sprite for wrong answer
    private ArrayList<Body> mBodies; //arraylist of rigid bodies for the individual signs
    /**
     * Index into mSprites of the last touched sign. It starts at 0, so the per-frame handler
     * places the smileys over sprite 0 until the first touch, and mSprites must not be empty while
     * that handler runs.
     */
    private int lastClickedSign;
    private ArrayList<Sprite> mSprites; //arraylist of sign sprites
    private ArrayList<Sprite> mHearts; //arraylist of heart sprites
    private Sprite mHeart; //heart sprite
    /**
     * Reused square whose size and position findEmptyPlace sets to the last picked spot; this
     * class does not attach it to the scene.
     */
    private Rectangle rect; //area at the last chosen sign position
    /**
     * While true the countdown tick skips its decrement. It is set when a round ends or before
     * signs are shown, and cleared once the signs have grown in.
     */
    private boolean mPauseTimer; //is the timer paused?
    private TimerHandler gameOverTimer; //timer handler for leaving the scene after game over
    private TimerHandler mTimerHandler; //timer handler for updating the timer text
    //semaphore for controlling game flow; only release/acquire when allowed
    private Semaphore sem = new Semaphore(1);
    /**
     * Read from GameManager when the scene object is constructed, then replaced by the id of the
     * first sign of each fetched set; finishThisScene passes it to the sign list as the "position"
     * extra.
     */
    private int mCurrentPos = GameManager.getInstance().getPosition();

    /**
     * Builds everything once: background, HUD, question labels, physics walls, the first riddle,
     * the hidden heart, sign sprites at scale 0, the speed clamp and the sounds. Nothing grows or
     * counts down here; populateScene does that.
     */
    @Override
    public void createScene() {
        Log.d(TAG, "createScene");
        mRandom = new Random();
        // The game mode is read from Settings on each scene creation and stored in GameManager,
        // which the rest of the class then asks.
        GameManager.getInstance().setGameMode(Settings.getGameMode(mActivity));

        gameBG = new Sprite(0, 0, mResourceManager.gameBgTR, mVbom);
        gameBG.setAnchorCenter(0,0);
        // Stretches the background vertically by the ratio of the actual camera height to the
        // design height, so it fills taller or shorter screens.
        gameBG.setScaleY(mCamera.getHeight()/MainActivity.CAMERA_HEIGHT);
        attachChild(gameBG);

        // 0.0547 of the camera height puts the time box, score and hearts on one row near the
        // bottom edge, since AndEngine's y grows upward; for a 1280-high camera this is y ≈ 70.
        Sprite timeBg = new Sprite(400, mCamera.getHeight()*0.0547f, mResourceManager.timeBgTR, mVbom);
        attachChild(timeBg);

        // Only game mode gets the countdown text, score and three hearts. Learn mode shows a fixed
        // label in the time box, and mScoreText and mHearts stay null, which is why later code
        // that touches them checks the mode first.
        if(GameManager.getInstance().getGameMode() == GameManager.MODE_GAME) {
            mTimerText = new Text(timeBg.getWidth() / 2, timeBg.getHeight() / 2, mResourceManager.timerFont,
                    "00:00", 20, mVbom);
            timeBg.attachChild(mTimerText);

            // The 10 is the text's character capacity, so every later setText on the score must
            // fit in it.
            mScoreText = new Text(700, mCamera.getHeight()*0.0547f, mResourceManager.scoreFont, "0", 10,
                    new TextOptions(AutoWrap.WORDS,250,HorizontalAlign.LEFT), mVbom);
            attachChild(mScoreText);

            // Hearts sit at x 50, 130 and 210; list order matters because updateHearts treats
            // index i as the heart for the (i+1)-th life.
            mHearts = new ArrayList<Sprite>();
            mHearts.add(new Sprite(50, mCamera.getHeight()*0.0547f, mResourceManager.heartTR, mVbom));
            mHearts.add(new Sprite(130,mCamera.getHeight()*0.0547f, mResourceManager.heartTR, mVbom));
            mHearts.add(new Sprite(210,mCamera.getHeight()*0.0547f, mResourceManager.heartTR, mVbom));
            attachChild(mHearts.get(0));
            attachChild(mHearts.get(1));
            attachChild(mHearts.get(2));
        } else {
            mTimerText = new Text(timeBg.getWidth() / 2, timeBg.getHeight() / 2, mResourceManager.timerFont,
                    mActivity.getResources().getString(R.string.cLEARN_MODE), 20, mVbom);
            timeBg.attachChild(mTimerText);
        }

        //big question text
        mQuestionTextBig = new Text(mCamera.getHeight()-mCamera.getHeight()*0.0781f, 0, mResourceManager.questionFontBig, "P", 500,
                new TextOptions(AutoWrap.WORDS,700, HorizontalAlign.CENTER), mVbom);
        mQuestionTextBig.setPosition(400, mCamera.getHeight()-mQuestionTextBig.getHeight());
        attachChild(mQuestionTextBig);

        mQuestionTextNormal = new Text(mCamera.getHeight()-mCamera.getHeight()*0.0781f, 0, mResourceManager.questionFontNormal, "P", 500,
                new TextOptions(AutoWrap.WORDS,700, HorizontalAlign.CENTER), mVbom);
        mQuestionTextNormal.setPosition(400, mCamera.getHeight() - mQuestionTextNormal.getHeight());
        attachChild(mQuestionTextNormal);

        mQuestionTextSmall = new Text(mCamera.getHeight()-mCamera.getHeight()*0.0781f, 0, mResourceManager.questionFontSmall, "P", 500,
                new TextOptions(AutoWrap.WORDS,700, HorizontalAlign.CENTER), mVbom);
        mQuestionTextSmall.setPosition(400, mCamera.getHeight() - mQuestionTextSmall.getHeight());
        attachChild(mQuestionTextSmall);

        //game over text
        mGameOverText = new Text(400, mCamera.getHeight()/2,mResourceManager.gameOverFont,"GAME OVER",45,
                new TextOptions(HorizontalAlign.CENTER), mVbom);

        //smiley sprites
        mSmileRight = new Sprite(0, 0, mResourceManager.smileRightTR, mVbom);
        mSmileWrong = new Sprite(0, 0, mResourceManager.smileWrongTR, mVbom);

        //create physics world and walls
        mPhysicsWorld = new FixedStepPhysicsWorld(60,new Vector2(0,0),false);
        registerUpdateHandler(mPhysicsWorld);
        createBounds();

        //load game values
        mLives = 3;
        mLevel = 0;
        mMiliSeconds = 10000;
        mScore = 0;

        //list of sprites
        mSprites = new ArrayList<Sprite>();
        mBodies = new ArrayList<Body>();

        mTmpSprites = new Stack<SignSprite>();

        // 300x300 area reused by findEmptyPlace.
        rect = new Rectangle(150, 150, 300, 300, mVbom);

        mPauseTimer = false;

        // The first sign id is chosen here. Game mode started from the sign list keeps the list
        // position. Game mode otherwise, and learn mode not from the list, draw a random id from 0
        // to mSignsCount-2. Learn mode from the sign list falls through and keeps the position
        // read on this line.
        int id = GameManager.getInstance().getPosition();
        DatabaseHelper helper = DatabaseHelper.getInstance(mActivity);
        helper.prepareGame(Settings.getTheoryTestClassesEnabled(mActivity));
        mSignsCount = helper.countSigns();
        if(GameManager.getInstance().getGameMode() == GameManager.MODE_GAME && GameManager.getInstance().getCameFromSignList()) {
            id =  GameManager.getInstance().getPosition();
        } else if (GameManager.getInstance().getGameMode() == GameManager.MODE_GAME) {
            // Example: with 120 signs the id is drawn from 0 to 118.
            id = mRandom.nextInt(mSignsCount-1);
        } else if (GameManager.getInstance().getGameMode() == GameManager.MODE_LEARN && !GameManager.getInstance().getCameFromSignList()) {
            id = mRandom.nextInt(mSignsCount-1);
        }
        ArrayList<Sign> signs = getSigns(id);
        mRiddle = new Riddle(mLevel, id, signs);
        // The riddle is built first, then changeRightAnswer picks which of its signs is the
        // answer, and the question shown is that sign's name.
        mRiddle.changeRightAnswer();
        showQuestion(mRiddle.getSigns().get(mRiddle.getRightAnswer()).getName());

        //create heart, hidden until it is shown as a bonus
        mHeart = new Sprite(200, 200, mResourceManager.heartTR, mVbom){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(!isVisible())
                    return true;
                Log.e(TAG, "heart touched");
                mHeart.setVisible(false);
                mLives++;
                updateHearts();
                if(Settings.isSoundEnabled() && mSoundBubble != null)
                    mSoundBubble.play();
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }
        };
        mHeart.setScale(2);
        final Body body = PhysicsFactory.createBoxBody(mPhysicsWorld, mHeart, BodyDef.BodyType.DynamicBody,
                PhysicsFactory.createFixtureDef(.5f,1f,1f,false,
                        CATEGORY_BIT_HEART,
                        MASKBIT_HEART,
                        (short) 0));
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mHeart,body,true,true));
        // A fixed impulse of (50, 70) sets the heart drifting diagonally; with no gravity and
        // elasticity 1 it keeps bouncing off the walls.
        body.applyLinearImpulse(50, 70, body.getWorldCenter().x, body.getWorldCenter().y);
        attachChild(mHeart);
        registerTouchArea(mHeart);
        // Hidden and shrunk only after its body exists, so it keeps moving in the physics world
        // while unseen.
        mHeart.setVisible(false);
        mHeart.setScale(0);

        // One sprite and body per riddle sign, each starting at scale 0 so nothing shows before
        // populateScene grows them.
        for(int i = 0; i < mRiddle.getSigns().size(); i++) {
            //random sign position
            Vector2 vector = findEmptyPlace();

            final SignSprite sprite = new SignSprite(vector.x, vector.y, mRiddle.getTextureRegions().get(i), mVbom, this);
            sprite.setScale(0);
            registerTouchArea(sprite);

            Body body2;
            // The body shape follows the sign. A circle gets a radius of half the sprite width
            // times the level scale, and a box uses the sign's stored width and height times that
            // scale. Any other shape type is built from the shape library by name. Example: a 300
            // px wide circle sign at scale 0.5 gets radius 75.
            if(mRiddle.getSigns().get(i).getShapeType() == Sign.SHAPE_TYPE_CIRCLE) {
                body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, sprite.getX(), sprite.getY(),
                        sprite.getWidth() / 2 * GameManager.getSignScale(mLevel), BodyDef.BodyType.DynamicBody,
                        PhysicsFactory.createFixtureDef(2f, 1f, 1f, false,
                                CATEGORY_BIT_SIGN,
                                MASKBIT_SIGN,
                                (short) 0
                        )
                );
            } else if (mRiddle.getSigns().get(i).getShapeType() == Sign.SHAPE_TYPE_BOX) {
                body2 = PhysicsFactory.createBoxBody(mPhysicsWorld,
                        sprite.getX(), sprite.getY(),
                        mRiddle.getSigns().get(i).getWidth() * GameManager.getSignScale(mLevel),
                        mRiddle.getSigns().get(i).getHeight() * GameManager.getSignScale(mLevel),
                        BodyDef.BodyType.DynamicBody,
                        PhysicsFactory.createFixtureDef(2f, 1f, 0f, false,
                                CATEGORY_BIT_SIGN,
                                MASKBIT_SIGN,
                                (short) 0
                        ));
            } else {
                body2 = mShapeLibrary.createBody(mRiddle.getSigns().get(i).getShapeTypeName(), sprite, mPhysicsWorld, GameManager.getSignScale(mLevel));
            }
            // Position always follows the body; the sprite's rotation follows it only if the sign
            // allows rotation.
            mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body2,true, mRiddle.getSigns().get(i).getAllowRotation()));

            // Each axis gets +600 or -600: nextInt(2) is 0 or 1, and times 2 minus 1 that gives -1
            // or 1, so signs start in one of four diagonal directions.
            body2.applyLinearImpulse(
                    (new Random().nextInt(2)*2 -1)*600,
                    (new Random().nextInt(2)*2 -1)*600,
                    body2.getWorldCenter().x, body2.getWorldCenter().y);
            body2.setFixedRotation(false);

            attachChild(sprite);
            mSprites.add(sprite);
            mBodies.add(body2);
        }

       // Spare sprites for levels that need more signs; they are neither attached nor touchable
       // until onSignsHidden takes one.
       for(int i = 0; i < 9; i++) {
           SignSprite sprite = new SignSprite(400, 600, mRiddle.getTextureRegions().get(0), mVbom, this);
           mTmpSprites.push(sprite);
       }

        //keeps the speed of the signs within bounds and moves the smileys along with the last clicked sign
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                //set boundaries for linear velocity
                for(final Body mBody: mBodies) {
                    // Above 13 the velocity is cut by 10% per frame and below 10 it is raised by
                    // 10%. For example, a speed of 15 becomes 13.5, then 12.15 the next frame. A
                    // body at rest stays at rest because scaling zero gives zero.
                    if(mBody.getLinearVelocity().len() > 13) {
                        mBody.setLinearVelocity(
                                mBody.getLinearVelocity().x - (mBody.getLinearVelocity().x * 0.1f),
                                mBody.getLinearVelocity().y - (mBody.getLinearVelocity().y * 0.1f));
                    }
                    if(mBody.getLinearVelocity().len() < 10) {
                        mBody.setLinearVelocity(
                                mBody.getLinearVelocity().x + (mBody.getLinearVelocity().x * 0.1f),
                                mBody.getLinearVelocity().y + (mBody.getLinearVelocity().y * 0.1f));
                    }
                }
                //set positions of smilies
                mSmileWrong.setPosition(mSprites.get(lastClickedSign).getX(), mSprites.get(lastClickedSign).getY());
                mSmileRight.setPosition(mSprites.get(lastClickedSign).getX(), mSprites.get(lastClickedSign).getY());
            }

            @Override
            public void reset() {

            }
        });

        // Each sound loads in its own try, so a missing asset leaves only that field null; every
        // play call in this class checks for null first.
        mTTS = mResourceManager.getTTS();
        try {
            mSoundCorrect = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "sounds/correct.wav");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mSoundWrong   = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "sounds/wrong.wav");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mSoundBubble  = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "sounds/buuble.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mSoundHighscore = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "sounds/highscore.wav");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "createScene done");
    }

    @Override
    public void onBackKeyPressed() {
        // Cancels a pending game-over timer so finishThisScene does not run a second time 5 s
        // later after the player has already left; errors from unregistering are ignored.
        if(gameOverTimer != null) {
            try {
                mEngine.unregisterUpdateHandler(gameOverTimer);
            } catch (Exception e) {
            }
        }
        finishThisScene();
    }

    /**
     * Returns to the main menu. When the game was started from the sign list, a listener opens
     * SignListActivity with mCurrentPos once the menu has loaded, and the result goes to
     * MainActivity under SIGN_LIST_RQ.
     */
    private void finishThisScene() {
        if(GameManager.getInstance().getCameFromSignList()) {
            SceneManager.getInstance().setSceneListener(new SceneListener() {
                @Override
                public void onMainMenuSceneLoaded() {
                    Intent intent = new Intent(mActivity, SignListActivity.class);
                    intent.putExtra("position", mCurrentPos);
                    mActivity.startActivityForResult(intent, MainActivity.SIGN_LIST_RQ);
                }
            });
            SceneManager.getInstance().loadMainMenuScene(mEngine);
        } else {
            // A listener left from a game that came from the sign list must not reopen the list.
            SceneManager.getInstance().setSceneListener(null);
            SceneManager.getInstance().loadMainMenuScene(mEngine);
        }
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_GAME;
    }

    /**
     * Starts the round on screen. The timer stays paused while the question is spoken, or for 3 s
     * without TTS; then every sign grows from 0 to the level's scale over 0.2 s and the timer
     * runs. The countdown handler is built in both modes but registered only in game mode.
     */
    @Override
    public void populateScene() {
        Log.d(TAG, "populateScene");
        mPauseTimer = true;
        mSignsCount = DatabaseHelper.getInstance(mActivity).countSigns();
        //start time measurement
        if(Settings.isTTSEnabled(mActivity)) {
            mTTS.speak(mRiddle.getSigns().get(mRiddle.getRightAnswer()).getName(), new TTSListener() {
                @Override
                public void onCompleted() {
                    for(Sprite sprite: mSprites) {
                        ScaleModifier modifier = new ScaleModifier(0.2f, 0, GameManager.getSignScale(mLevel));
                        sprite.registerEntityModifier(modifier);
                        mPauseTimer = false;
                    }
                }
            });
        } else {
            mEngine.registerUpdateHandler(new TimerHandler(3, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    for(Sprite sprite: mSprites) {
                        ScaleModifier modifier = new ScaleModifier(0.2f, 0, GameManager.getSignScale(mLevel));
                        sprite.registerEntityModifier(modifier);
                        mPauseTimer = false;
                    }
                }
            }));
        }
        // Fires every 0.1 s, and the reset at the start of each call makes it repeat; it takes 100
        // ms off unless paused, then redraws time and score. Example: 10000 shows 00:10, and after
        // 91 unpaused ticks it is 900, so sec is 0 and the timeout branch runs.
        mTimerHandler = new TimerHandler(0.1f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                pTimerHandler.reset();
                if(!mPauseTimer)
                    mMiliSeconds -= 100;
                int min = mMiliSeconds / 1000 / 60;
                int sec = mMiliSeconds / 1000 % 60;
                updateHearts(); //update hearts because they have to be on top

                String str_min = min<10 ? "0" + min : ""+min;
                String str_sec = sec<10 ? "0" + sec : ""+sec;
                mTimerText.setText(str_min + ":" + str_sec);
                mScoreText.setText(mActivity.getString(R.string.cSCORE, mScore));

                // sec is 0 for any value below 1000, including small negatives, since integer
                // division truncates toward zero. Only a caller that takes the semaphore handles
                // the timeout; if a touch already holds it, the round is already ending and only
                // the clock is reset.
                if(sec == 0) {
                    if(sem.tryAcquire()) {
                        mPauseTimer = true;
                        if(GameManager.getInstance().getGameMode() == GameManager.MODE_GAME) {
                            mLives--;
                        }
                        // A timeout scores like a wrong answer: getPoints with 0 time and false.
                        mScore += GameManager.getPoints(mLevel, 0, false);
                        if (mLives <= 0) {
                            gameOver();
                            // Stops the countdown so it does not fire after game over; the permit
                            // is kept, so no later touch or timeout is handled.
                            mEngine.unregisterUpdateHandler(pTimerHandler);
                        } else {
                            hideSigns();
                        }
                    }
                    // Reset in both branches, so the next tick starts from the full level time
                    // minus one tick; e.g. a 10 s level resets to 9900.
                    mMiliSeconds = (GameManager.getTime(mLevel) * 1000) - 100;
                }
            }
        });
        if(GameManager.getInstance().getGameMode() == GameManager.MODE_GAME)
            mEngine.registerUpdateHandler(mTimerHandler);
    }

    /**
     * Tears down what createScene attached. The countdown is unregistered through
     * runOnUpdateThread so the removal happens on the engine's update thread, where the handlers
     * run. The hearts and this timer text are removed only in game mode, which is the only mode
     * that creates the hearts.
     */
    @Override
    public void disposeScene() {
        mTTS.speak("");
        gameBG.detachSelf();
        gameBG.dispose();
        mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                mEngine.unregisterUpdateHandler(mTimerHandler);
            }
        });
        if(GameManager.getInstance().getGameMode() == GameManager.MODE_GAME) {
            mHearts.get(0).detachSelf();
            mHearts.get(0).dispose();
            mHearts.get(1).detachSelf();
            mHearts.get(1).dispose();
            mHearts.get(2).detachSelf();
            mHearts.get(2).dispose();
            mTimerText.detachSelf();
            mTimerText.dispose();
        }
        mQuestionTextBig.detachSelf();
        mQuestionTextBig.dispose();
        mQuestionTextNormal.detachSelf();
        mQuestionTextNormal.dispose();
        mQuestionTextSmall.detachSelf();
        mQuestionTextSmall.dispose();
        mSmileWrong.detachSelf();
        mSmileWrong.dispose();
        mSmileRight.detachSelf();
        mSmileRight.dispose();
        for(Sprite s: mSprites) {
            s.detachSelf();
            s.dispose();
        }
        mRiddle.unload();
        mPhysicsWorld.clearForces();
        mPhysicsWorld.clearPhysicsConnectors();
        mPhysicsWorld.dispose();
        detachSelf();
        dispose();
    }

    /**
     * Builds four invisible 1 px static walls. Left and right sit at the screen edges, the bottom
     * at y 133 and the top 10.63% below the screen top, so signs bounce between the HUD row and
     * the question area. For a 1280-high camera the top wall is at y ≈ 1144. Anchors at the
     * bottom-left corner make each x, y a corner.
     */
    private void createBounds() {
        final Rectangle wall_top = new Rectangle(0, mCamera.getHeight()-mCamera.getHeight()*0.1063f, mCamera.getWidth(), 1, mVbom);
        final Rectangle wall_left = new Rectangle(0, 0, 1, mCamera.getHeight(), mVbom);
        final Rectangle wall_right = new Rectangle(mCamera.getWidth()-1, 0, 1, mCamera.getHeight(), mVbom);
        final Rectangle wall_bottom = new Rectangle(0, 133, mCamera.getWidth(), 1, mVbom);

        wall_top.setAnchorCenter(0, 0);
        wall_left.setAnchorCenter(0, 0);
        wall_right.setAnchorCenter(0, 0);
        wall_bottom.setAnchorCenter(0, 0);

        wall_top.setColor(Color.TRANSPARENT);
        wall_left.setColor(Color.TRANSPARENT);
        wall_right.setColor(Color.TRANSPARENT);
        wall_bottom.setColor(Color.TRANSPARENT);

        final Body BodyWallTop = PhysicsFactory.createBoxBody(mPhysicsWorld, wall_top, BodyDef.BodyType.StaticBody,
                PhysicsFactory.createFixtureDef(0,1,0,false,
                        CATEGORY_BIT_WALL, // cat bits
                        MASKBIT_WALL, // mask bits
                        (short) 0));
        final Body BodyWallLeft = PhysicsFactory.createBoxBody(mPhysicsWorld, wall_left, BodyDef.BodyType.StaticBody,
                PhysicsFactory.createFixtureDef(0,1,0,false,
                        CATEGORY_BIT_WALL, // cat bits
                        MASKBIT_WALL, // mask bits
                        (short) 0));
        final Body BodyWallRight = PhysicsFactory.createBoxBody(mPhysicsWorld, wall_right, BodyDef.BodyType.StaticBody,
                PhysicsFactory.createFixtureDef(0,1,0,false,
                        CATEGORY_BIT_WALL, // cat bits
                        MASKBIT_WALL, // mask bits
                        (short) 0));
        final Body BodyWallBottom = PhysicsFactory.createBoxBody(mPhysicsWorld, wall_bottom, BodyDef.BodyType.StaticBody,
                PhysicsFactory.createFixtureDef(0,1,0,false,
                        CATEGORY_BIT_WALL, // cat bits
                        MASKBIT_WALL, // mask bits
                        (short) 0));

        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wall_top, BodyWallTop, true, true));
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wall_left, BodyWallLeft, true, true));
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wall_right, BodyWallRight, true, true));
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wall_bottom, BodyWallBottom, true, true));

        attachChild(wall_top);
        attachChild(wall_left);
        attachChild(wall_right);
        attachChild(wall_bottom);
    }

    /**
     * Makes exactly the first mLives hearts visible: the downward pass hides hearts at index
     * mLives and above, and the upward pass shows those below. Example: mLives 1 hides hearts 2
     * and 1 and shows heart 0; mLives 0 or less hides all three. Learn mode has no hearts, so it
     * returns first.
     */
    private void updateHearts (){
        //we have to make sure to keep this sequence in order to properly keep the z-order intact
        if(GameManager.getInstance().getGameMode() == GameManager.MODE_LEARN)
            return;
        for(int i=2; i>=0; i--) {
            if (mHearts.get(i).isVisible() && mLives <= i) {
                mHearts.get(i).setVisible(false);
            }
        }
        for(int i=0; i<=2; i++) {
            if (!mHearts.get(i).isVisible() && mLives > i) {
                mHearts.get(i).setVisible(true);
            }
        }
    }

    //this function picks a random position for a sign inside the play area
    private Vector2 findEmptyPlace() {
        // The square's side is 300 px times the level's sign scale. x is any column across the
        // width; y runs from 10.625% of the height plus half the side, up by a random amount below
        // 76.6% of the height minus the side. Example: height 1280 and side 150 give nextInt(830)
        // plus 211, so y is 211 to 1040.
        float height = 300*GameManager.getSignScale(mLevel);
        float x = 0, y = 0;
        boolean again = true;
        while(again) {
            again = false;
            x = mRandom.nextInt(Math.round(mCamera.getWidth()));
            y = mRandom.nextInt(Math.round(mCamera.getHeight()*0.766f-height)) + Math.round(mCamera.getHeight()*0.10625f+height/2);
            rect.setWidth(height);
            rect.setHeight(height);
            rect.setX(x);
            rect.setY(y);
        }
        return new Vector2(x,y);
    }

    //don't continue the game - set status to game over,
    //show the score and the word game over
    private void gameOver() {
        // Freezes input and the clock, then compares the score with the stored high score; a score
        // equal to it does not count as new. After 1.5 s the message grows while signs and heart
        // shrink, and after 5 s the scene is left.
        Log.d(TAG,"gameOver");
        updateHearts();
        //remove touch area for sprites
        for(Sprite s: mSprites) {
            unregisterTouchArea(s);
        }
        //remove touch area for heart sprites
        unregisterTouchArea(mHeart);

        mEngine.unregisterUpdateHandler(mTimerHandler);
        mGameOverText.setScale(0);
        mTimerText.setText("00:00");
        mScoreText.setText(mActivity.getString(R.string.cSCORE, mScore));
        if(mScore > App.getHighScore(mActivity)) {
            if(Settings.isSoundEnabled() && mSoundHighscore != null)
                mSoundHighscore.play();
            mGameOverText.setText(mActivity.getString(R.string.cNEW_HIGHSCORE));
            App.setHighScore(mActivity, mScore);
        } else {
            mGameOverText.setText(mActivity.getString(R.string.cGAME_OVER));
        }
        attachChild(mGameOverText);

        mEngine.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                mSmileWrong.detachSelf();
                ScaleModifier modifier = new ScaleModifier(0.6f, 0, 0.7f);
                mGameOverText.registerEntityModifier(modifier);
                mTimerText.setText("00:00");
                showQuestion("");
                for(Sprite s: mSprites) {
                    ScaleModifier modifier2 = new ScaleModifier(0.3f, s.getScaleX(), 0);
                    s.registerEntityModifier(modifier2);
                }
                if(mHeart.isVisible()) {
                    ScaleModifier modifier2 = new ScaleModifier(.3f, mHeart.getScaleX(), 0);
                    mHeart.registerEntityModifier(modifier2);
                }
            }
        }));
        // Kept in a field so onBackKeyPressed can cancel it; when it fires, finishThisScene runs
        // on the Android UI thread.
        gameOverTimer = new TimerHandler(5, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishThisScene();
                    }
                });
            }
        });
        mEngine.registerUpdateHandler(gameOverTimer);
    }

    /**
     * Handles a touch only if the semaphore permit is free; otherwise the touch is ignored. A
     * right answer keeps the permit until onSignsHidden has shown the next round, while a wrong
     * answer returns it 0.2 s later so the player can try again.
     */
    @Override
    public void onSignTouched(Sprite touchedSprite) {
        Log.d(TAG, "onSignTouched begin");
        if(sem.tryAcquire()) {
            Log.d(TAG, "sem acquired");
            mSmileRight.detachSelf();
            mSmileWrong.detachSelf();
            lastClickedSign = mSprites.indexOf(touchedSprite);
            if (lastClickedSign == mRiddle.getRightAnswer()) {
                mSmileRight.detachSelf();
                mSmileWrong.detachSelf();
                attachChild(mSmileRight);
                // The remaining milliseconds go to getPoints. The level is raised before
                // hideSigns, so onSignsHidden fetches and sizes signs for the next level.
                mScore += GameManager.getPoints(mLevel, mMiliSeconds, true);
                mLevel++;
                mPauseTimer = true;
                hideSigns();
                if(Settings.isSoundEnabled() && mSoundCorrect != null)
                    mSoundCorrect.play();
            } else {
                mSmileRight.detachSelf();
                mSmileWrong.detachSelf();
                attachChild(mSmileWrong);
                mScore += GameManager.getPoints(mLevel, 0, false);
                if(Settings.isSoundEnabled() && mSoundWrong != null)
                    mSoundWrong.play();
                if(GameManager.getInstance().getGameMode() == GameManager.MODE_GAME) {
                    mLives--;
                }

                // The wrong smiley is removed after 1 s, but the permit returns after 0.2 s, so a
                // new touch may detach it sooner.
                TimerHandler handler = new TimerHandler(1.0f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        mEngine.unregisterUpdateHandler(pTimerHandler);
                        mSmileWrong.detachSelf();
                    }
                });
                mEngine.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        mEngine.unregisterUpdateHandler(pTimerHandler);
                        sem.release();
                        Log.d(TAG, "sem released");
                    }
                }));
                mEngine.registerUpdateHandler(handler);
                // In learn mode mLives never drops, so only game mode can end here.
                if (mLives <= 0) {
                    gameOver();
                }
            }
        }
        Log.d(TAG, "onSignTouched done");
    }

    //this function scales all signs and the heart sprite down to scale 0 and
    //calls onSignsHidden()
    private void hideSigns() {
        Log.d(TAG, "hideSigns");
        // Waits 1 s so the smiley stays visible, then shrinks every sign over 0.2 s and resets its
        // rotation. Only sprite 0's finish schedules onSignsHidden, 0.3 s later, so it runs once
        // per round; all signs shrink together, so the others are done by then.
        mEngine.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                mSmileRight.detachSelf();
                mSmileWrong.detachSelf();
                for(Sprite s: mSprites) {
                    ScaleModifier modifier = new ScaleModifier(0.2f,s.getScaleX(), 0);
                        modifier.addModifierListener(new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                                pItem.setRotation(0);
                                if (mSprites.indexOf(pItem) == 0) {
                                    mEngine.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
                                        @Override
                                        public void onTimePassed(TimerHandler pTimerHandler) {
                                            onSignsHidden();
                                        }
                                    }));
                                }
                            }
                        });
                    s.registerEntityModifier(modifier);
                }
                // The heart shrinks with the signs and is hidden when done, so a bonus not taken
                // during a round is lost.
                if(mHeart.isVisible()) {
                    ScaleModifier modifier = new ScaleModifier(.2f, mHeart.getScaleX(), 0);
                    modifier.addModifierListener(new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            mHeart.setVisible(false);
                        }
                    });
                    mHeart.registerEntityModifier(modifier);
                }
            }
        }));
    }

    /**
     * Calls getSigns with -1 as the id; used for every round after the first.
     */
    private ArrayList<Sign> getSigns() {
        return getSigns(-1);
    }

    /**
     * Fetches GameManager.getNumSigns(mLevel) signs from the database, passing the id and the
     * current position; theory-test signs are included only when enabled and the game did not
     * start from the sign list. Callers read the list up to the on-screen sprite count, so it must
     * not come back shorter than that or empty.
     */
    private ArrayList<Sign> getSigns(int id) {
        Log.d(TAG, "getSigns begin");
        DatabaseHelper helper = DatabaseHelper.getInstance(mActivity);
        GameManager gameManager = GameManager.getInstance();
        int n = GameManager.getNumSigns(mLevel);
        boolean includeTheoryTest = Settings.isTheoryTestEnabled(mActivity) && !gameManager.getCameFromSignList();
        ArrayList<Sign> signs;

        if(gameManager.getGameMode() == GameManager.MODE_GAME) {
            signs = helper.getSigns(n, id, mCurrentPos, includeTheoryTest);
        } else {
            if(Settings.isRandomSignsEnabled(mActivity)) { //random mode
                signs = helper.getSigns(n, id, mCurrentPos, includeTheoryTest);
            } else {
                //normal mode
                signs = helper.getSigns(n, id, mCurrentPos, includeTheoryTest);
            }
        }

        // The first fetched sign's id becomes the new position and is also stored in GameManager
        // as the last sign position.
        mCurrentPos = signs.get(0).getId();
        gameManager.setLastSignPosition(mCurrentPos);
        return signs;
    }

    //this function generates new sign and animates them
    @Override
    public void onSignsHidden() {
        // Swaps each sprite's picture in place by clearing its texture atlas and loading the new
        // asset into it, then rebuilds each body for the new shape at the sprite's spot. It may
        // then show a heart and append one sign, picks the answer, resets the clock and grows the
        // signs after TTS or after 3 s.
        Log.d(TAG, "onSignsHidden begin.");
        ArrayList<Sign> signs = getSigns();
        //load the new sign images into the existing texture atlases
        for(int i = 0; i < mSprites.size(); i++) {
            Sign s = signs.get(i);
            mRiddle.updateRiddle(i, s);

            mRiddle.getTextureAtlases().get(i).clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mRiddle.getTextureAtlases().get(i), mActivity, "signs/" +
                            s.getPicture(), 0, 0);
        }
        for(int i = 0; i < mSprites.size(); i++) {

            Sign s = signs.get(i);
            Sprite sprite = mSprites.get(i);
            mPhysicsWorld.unregisterPhysicsConnector(
                    mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(mSprites.get(i)));

            // The old body's velocity is saved before the body is destroyed and given to the new
            // body, so each sign keeps moving the same way after its shape changes. The connector
            // is removed first so nothing drives the sprite from a destroyed body.
            Vector2 vector = mBodies.get(i).getLinearVelocity();
            mBodies.get(i).setActive(false);
            mPhysicsWorld.destroyBody(mBodies.get(i));
            Body body;
            if(s.getShapeType() == Sign.SHAPE_TYPE_CIRCLE) {
                body = PhysicsFactory.createCircleBody(mPhysicsWorld, sprite.getX(),
                        sprite.getY(), (sprite.getWidth() * GameManager.getSignScale(mLevel)) / 2,
                        BodyDef.BodyType.DynamicBody,
                        PhysicsFactory.createFixtureDef(2f, 1f, 0f, false,
                                CATEGORY_BIT_SIGN,
                                MASKBIT_SIGN,
                                (short) 0));
            } else if(s.getShapeType() == Sign.SHAPE_TYPE_BOX) {
                body = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite.getX(), sprite.getY(),
                        s.getWidth() * GameManager.getSignScale(mLevel),
                        s.getHeight() * GameManager.getSignScale(mLevel),
                        BodyDef.BodyType.DynamicBody,
                        PhysicsFactory.createFixtureDef(2f, 1f, 0f, false,
                                CATEGORY_BIT_SIGN,
                                MASKBIT_SIGN,
                                (short) 0));
            } else {
                body = mShapeLibrary.createBody(s.getShapeTypeName(), sprite, mPhysicsWorld, GameManager.getSignScale(mLevel));
            }
            body.setLinearVelocity(vector);
            mBodies.set(i, body);
            // For signs that may not rotate, sprite and body are set back to angle 0 so the
            // previous sign's tilt does not carry over; signs that may rotate get a spin of 1
            // rad/s.
            if(s.getAllowRotation()) {
                body.setAngularVelocity(1);
            } else {
                sprite.setRotation(0);
                body.setAngularVelocity(0);
                body.setTransform(body.getPosition().x, body.getPosition().y, 0);
            }

            mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, mBodies.get(i),
                    true, s.getAllowRotation()));
        }
        //show heart if lives less than 3
        if(mLives < 3) {
            if (mRandom.nextInt(8) == 2) {
                Log.d(TAG, "Heart is visible!");
                mHeart.setVisible(true);
                mHeart.setPosition(mRandom.nextInt(500) + 100, mRandom.nextInt(800) + 100);
                mHeart.setScale(0);
                Log.e(TAG, mHeart.getX() + " " + mHeart.getY());
            }
        }
        //if we have more signs now than we had before, a new sign needs to be added
        //to the gamescene; create one
        if(GameManager.getNumSigns(mLevel) > mSprites.size()) {
            Log.d(TAG, "increasing sprite list size");
            Sign sign = signs.get(signs.size() - 1);
            mRiddle.loadNewSign(sign);
            Vector2 vec = findEmptyPlace();
            Sprite sprite = mTmpSprites.pop();
            sprite.setTextureRegion(mRiddle.getTextureRegions().get(GameManager.getNumSigns(mLevel) - 1));
            sprite.setPosition(vec.x, vec.y);

            mSprites.add(sprite);
            mSprites.get(mSprites.size() - 1).setScale(0);
            Body body2;
            if (mRiddle.getSigns().get(mSprites.size() - 1).getShapeType() == Sign.SHAPE_TYPE_CIRCLE) {
                body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, mSprites.get(mSprites.size() - 1).getX(),
                        mSprites.get(mSprites.size() - 1).getY(),
                        mSprites.get(mSprites.size() - 1).getWidth() / 2 * GameManager.getSignScale(mLevel),
                        BodyDef.BodyType.DynamicBody,
                        PhysicsFactory.createFixtureDef(2f, 1f, 0f, false,
                                CATEGORY_BIT_SIGN, // cat bits
                                MASKBIT_SIGN, // mask bits
                                (short) 0));
            } else if(mRiddle.getSigns().get(mSprites.size() - 1).getShapeType() == Sign.SHAPE_TYPE_BOX) {
                body2 = PhysicsFactory.createBoxBody(mPhysicsWorld, mSprites.get(mSprites.size() - 1).getX(),
                        mSprites.get(mSprites.size() - 1).getY(),
                        mRiddle.getSigns().get(mSprites.size() - 1).getWidth() * GameManager.getSignScale(mLevel),
                        mRiddle.getSigns().get(mSprites.size() - 1).getHeight() * GameManager.getSignScale(mLevel),
                        BodyDef.BodyType.DynamicBody,
                        PhysicsFactory.createFixtureDef(2f,1f, 0f,false,
                                CATEGORY_BIT_SIGN,
                                MASKBIT_SIGN,
                                (short) 0
                        ));
            } else {
                body2 = mShapeLibrary.createBody(mRiddle.getSigns().get(mSprites.size()-1).getShapeTypeName(),
                        mSprites.get(mSprites.size()-1), mPhysicsWorld, GameManager.getSignScale(mLevel));
            }
            mBodies.add(body2);
            mPhysicsWorld.registerPhysicsConnector(
                    new PhysicsConnector(mSprites.get(mSprites.size() - 1),
                            mBodies.get(mSprites.size() - 1), true, sign.getAllowRotation()));

            mRiddle.getTextureAtlases().get(mSprites.size() - 1).clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mRiddle.getTextureAtlases().get(mSprites.size() - 1), mActivity, "signs/" +
                            mRiddle.getSigns().get(mSprites.size() - 1).getPicture(), 0, 0);
            mSprites.get(mSprites.size()-1).setScale(0);
            attachChild(mSprites.get(mSprites.size() - 1));
            registerTouchArea(mSprites.get(mSprites.size() - 1));
        }
        //everything is prepared; time to show everything
        Log.d(TAG, "onSignsHidden done.");
        // The answer is picked only after every sprite and riddle slot has been updated, so the
        // named sign is on screen.
        mRiddle.changeRightAnswer();
        showQuestion(mRiddle.getSigns().get(mRiddle.getRightAnswer()).getName());
        // One tick (100 ms) is taken off the level time; e.g. 8 s gives 7900.
        mMiliSeconds = (GameManager.getTime(mLevel) * 1000) - 100;
        if(Settings.isTTSEnabled(mActivity)) {
            mTTS.speak(mRiddle.getSigns().get(mRiddle.getRightAnswer()).getName(), new TTSListener() {
                @Override
                public void onCompleted() {

                // Each sign waits 0.4 s and then grows over 0.2 s. Sprite 0's finish waits another
                // 0.2 s, then returns the permit and calls onSignsShown, which unpauses the
                // countdown, so the permit stays taken about 0.8 s after the speech ends.
                for(int m = 0; m < mSprites.size(); m++) {
                    final int index = m;
                    final ScaleModifier modifier = new ScaleModifier(0.2f, 0, GameManager.getSignScale(mLevel));
                     modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                         @Override
                         public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                         }

                         @Override
                         public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                             if(index == 0) {
                                 mEngine.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
                                     @Override
                                     public void onTimePassed(TimerHandler pTimerHandler) {
                                         sem.release();
                                         Log.d(TAG, "sem released");
                                         onSignsShown();
                                     }
                                 }));
                             }
                         }
                     });
                     mEngine.registerUpdateHandler(
                         new TimerHandler(0.4f, new ITimerCallback() {
                             @Override
                             public void onTimePassed(TimerHandler pTimerHandler) {
                                 mSprites.get(index).registerEntityModifier(modifier);
                             }
                         })
                     );
                    }
                    if(mHeart.isVisible()) {
                        // The heart grows to scale 2, the size set in createScene, and gets a new
                        // random spot as the growth starts.
                        ScaleModifier modHeart = new ScaleModifier(0.2f, 0, 2);
                        modHeart.addModifierListener(new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                mHeart.setPosition(
                                        mRandom.nextInt(500) + 100,
                                        mRandom.nextInt(800) + 100);
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                Log.e(TAG, "scale finished");
                            }
                        });
                        mHeart.registerEntityModifier(modHeart);
                    }
                }
            });
        } else {
            // Without TTS the player gets a fixed 3 s to read the question before the same staged
            // growth runs.
            mEngine.registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    for (int m = 0; m < mSprites.size(); m++) {
                        final int index = m;
                        final ScaleModifier modifier = new ScaleModifier(0.2f, 0, GameManager.getSignScale(mLevel));
                        modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                             if (index == 0) {
                                 mEngine.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
                                     @Override
                                     public void onTimePassed(TimerHandler pTimerHandler) {
                                         sem.release();
                                         onSignsShown();
                                     }
                                 }));
                             }
                            }
                        });
                       mEngine.registerUpdateHandler(
                            new TimerHandler(0.4f, new ITimerCallback() {
                                @Override
                                public void onTimePassed(TimerHandler pTimerHandler) {
                                 mSprites.get(index).registerEntityModifier(modifier);
                                }
                            })
                       );
                    }
                    // Here the heart grows without being moved.
                    if(mHeart.isVisible())
                        mHeart.registerEntityModifier(new ScaleModifier(0.2f, 0, 2));
                }
            }));
        }
        Log.d(TAG, "onSignsHidden tts done.");
    }

    /**
     * Picks the label by length: under 50 characters the big font, 50 to 79 the normal one, 80 or
     * more the small one, with the other two hidden. Example: a 65-character name uses the normal
     * label. The empty string passed by gameOver shows a blank big label.
     */
    private void showQuestion(String text) {
        if(text.length() < 50) {
            mQuestionTextBig.setText(text);
            mQuestionTextBig.setVisible(true);
            mQuestionTextNormal.setVisible(false);
            mQuestionTextSmall.setVisible(false);
            mQuestionTextBig.setPosition(mCamera.getWidth() / 2, mCamera.getHeight()-mCamera.getHeight()*0.0586f);
        } else if(text.length() < 80) {
            mQuestionTextNormal.setText(text);
            mQuestionTextBig.setVisible(false);
            mQuestionTextNormal.setVisible(true);
            mQuestionTextSmall.setVisible(false);
            mQuestionTextNormal.setPosition(mCamera.getWidth() / 2, mCamera.getHeight() - mCamera.getHeight() * 0.0586f);
        } else {
            mQuestionTextSmall.setText(text);
            mQuestionTextBig.setVisible(false);
            mQuestionTextNormal.setVisible(false);
            mQuestionTextSmall.setVisible(true);
            mQuestionTextSmall.setPosition(mCamera.getWidth() / 2, mCamera.getHeight() - mCamera.getHeight() * 0.0586f);
        }
    }

    @Override
    public void onSignsShown() {
        // Called 0.2 s after the first sign finishes growing, right after the permit is released,
        // so the countdown resumes only once the new round is touchable.
        Log.d(TAG, "onSignsShown");
        mPauseTimer = false;
    }

    @Override
    public void onRightAnswer() {

    }

    @Override
    public void onWrongAnswer() {

    }
}
