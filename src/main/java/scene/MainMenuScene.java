/*
 * Builds the main menu: a background, a start button, and a sign-list entry and a settings entry,
 * each made of a small icon and a wide labelled button that share the same action and pressed
 * feedback. It also adds a logo that opens a web page and a high score line. Start loads the game
 * scene, or on first run first asks for learn or game mode. The sign list and settings open
 * activities for result. populateScene starts text-to-speech once.
 */
package scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalreza.de.signtrainer.App;
import com.jalreza.de.signtrainer.MainActivity;
import com.jalreza.de.signtrainer.R;
import com.jalreza.de.signtrainer.Settings;
import com.jalreza.de.signtrainer.SettingsActivity;
import com.jalreza.de.signtrainer.SignListActivity;

import manager.GameManager;
import manager.ResourceManager;
import manager.SceneManager;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.DiamondButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {
	private static final String TAG = "MainMenuScene";

	private Sprite mainMenuBG;
	/**
	 * The icon half of the sign-list pair; its partner is signListMenuButton.
	 */
	private ButtonSprite signList;
	private ButtonSprite settings;
	private ButtonSprite logo;
	private ButtonSprite signListMenuButton;
	private ButtonSprite settingsMenuButton;
	private ButtonSprite startMenuButton;

	/**
	 * The menu item id handled in onMenuItemClicked.
	 */
	private static final int MENU_START = 0;

	@Override
	public void createScene() {
		mainMenuBG = new Sprite(0, 0, mResourceManager.mainMenuBgTR, mVbom);
		mainMenuBG.setAnchorCenter(0, 0);
		// Only the height is stretched, as on the loading and splash screens.
		mainMenuBG.setScaleY(mCamera.getHeight() / MainActivity.CAMERA_HEIGHT);

		// With a camera height of 1280 this puts the icon's lower edge at about 490.
		signList = new ButtonSprite(30,
				mCamera.getHeight() * 0.38281f, mResourceManager.menuSignListTR, mVbom);
		signList.setAnchorCenter(0, 0);
		// The icons scale on both axes by the camera ratio, and their state listeners restore this
		// same value on release.
		signList.setScale(mCamera.getHeight() / MainActivity.CAMERA_HEIGHT);

		settings = new ButtonSprite(22,
				mCamera.getHeight() * 0.1797f, mResourceManager.menuSettingsTR, mVbom);
		settings.setAnchorCenter(0, 0);
		settings.setScale(mCamera.getHeight() / MainActivity.CAMERA_HEIGHT);

		logo = new ButtonSprite(0, 0,
				mResourceManager.menuLogoTR, mVbom);
		logo.setAnchorCenter(0.5f, 0);
		// With a bottom-centre anchor, an x of half the width puts the logo's left edge at 0; a
		// width of 300 gives x = 150.
		logo.setPosition(logo.getWidth() / 2, 0);
		logo.setScale(mCamera.getHeight() / MainActivity.CAMERA_HEIGHT);

		// The labels are created at (0, 0) and positioned only after they are attached to their
		// buttons, so their coordinates are relative to the button.
		Text startBtnText = new Text(0, 0, mResourceManager.startFont,
				mActivity.getResources().getString(R.string.cSTART), mVbom);

		Text settingsBtnText = new Text(0, 0, mResourceManager.buttonFont,
				mActivity.getResources().getString(R.string.cSETTINGS), mVbom);

		Text signListBtnText = new Text(0, 0, mResourceManager.buttonFont,
				mActivity.getResources().getString(R.string.cHIGHSCORES), mVbom);

		// Attached first so that it is drawn behind every later child.
		attachChild(mainMenuBG);

		startMenuButton = new DiamondButtonSprite(
				0,
				0,
				mResourceManager.menuStartTR, mVbom);
		
		// The centre sits at 0.9694 of the height minus half the button height. With height 1280
		// the unscaled top edge lands at 1240.8.
		startMenuButton.setPosition(398, mCamera.getHeight() * 0.9694f - startMenuButton.getHeight()/2);
		startMenuButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            	// First run routes through the mode dialog, which stores the chosen mode before
            	// loading.
            	if(Settings.isFirstRun(mActivity)){
            		showStartAlertDialog();
            	} else {
            		SceneManager.getInstance().loadGameScene(mEngine);
            		// Every path from the menu clears this flag, including both sign-list buttons
            		// and both dialog choices.
            		GameManager.getInstance().setCameFromSignList(false);
            	}
            }

        });
		// The resting scale must match the listener's non-pressed branch, or the button changes
		// size after its first release.
		startMenuButton.setScale(0.92f);
		startMenuButton.setOnStateChangedListener(new ButtonSprite.OnStateChangedListener() {
            @Override
            public void onStateChanged(final ButtonSprite pButtonSprite, final ButtonSprite.State pState) {
                if(pState==ButtonSprite.State.PRESSED){
                	startMenuButton.setScale(0.95f);
                }
                else {
                	startMenuButton.setScale(0.92f);
                }
            }
        });
		
		startMenuButton.attachChild(startBtnText);
		startBtnText.setPosition(
				startMenuButton.getWidth() / 2,
				startMenuButton.getHeight() / 2);

		attachChild(startMenuButton);
		// Attaching only draws the button. Registering the touch area is what delivers clicks and
		// state changes to it.
		registerTouchArea(startMenuButton);

		signListMenuButton = new ButtonSprite(
				0,
				0,
				mResourceManager.menuButtonTR, mVbom);
		
		// The y offset uses the start button's height, not this button's, so changing the start
		// texture moves this button too.
		signListMenuButton.setPosition(398, mCamera.getHeight() * 0.9883f - startMenuButton.getHeight()/2);
		
		signListMenuButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            	// The request code tags the sign list result so the activity can tell it from the
            	// settings result.
            	mActivity.startActivityForResult(new Intent(mActivity, SignListActivity.class), MainActivity.SIGN_LIST_RQ);
            	GameManager.getInstance().setCameFromSignList(false);
            }

        });
		
		// The icon repeats the wide button's click action, so either target opens the sign list.
		signList.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            	mActivity.startActivityForResult(new Intent(mActivity, SignListActivity.class), MainActivity.SIGN_LIST_RQ);
            	GameManager.getInstance().setCameFromSignList(false);
            }

        });
		
		// With height 1280: x becomes 398 + 50 = 448, and y becomes 1265.0 - 330.0 = 935.0 minus
		// half the start button height.
		signListMenuButton.setPosition(signListMenuButton.getX() + 50.0F, signListMenuButton.getY() - mCamera.getHeight() * 0.2578f);
		// Both listeners are identical, so pressing either member highlights the pair. On release
		// the wide button returns to 1.0 and the icon to its camera-ratio scale.
		signListMenuButton.setOnStateChangedListener(new ButtonSprite.OnStateChangedListener() {
            @Override
            public void onStateChanged(final ButtonSprite pButtonSprite, final ButtonSprite.State pState) {
                if(pState==ButtonSprite.State.PRESSED){
                	signListMenuButton.setScale(1.02f);
                	signList.setScale(1.02f);
                }
                else {
                	signListMenuButton.setScale(1.0f);
                	signList.setScale(mCamera.getHeight() / MainActivity.CAMERA_HEIGHT);
                }
            }
        });
		
		signList.setOnStateChangedListener(new ButtonSprite.OnStateChangedListener() {
            @Override
            public void onStateChanged(final ButtonSprite pButtonSprite, final ButtonSprite.State pState) {
                if(pState==ButtonSprite.State.PRESSED){
                	signListMenuButton.setScale(1.02f);
                	signList.setScale(1.02f);
                }
                else {
                	signListMenuButton.setScale(1.0f);
                	signList.setScale(mCamera.getHeight() / MainActivity.CAMERA_HEIGHT);
                }
            }
        });
		
		signListMenuButton.attachChild(signListBtnText);
		// The label is centred, then moved 20 units right.
		signListBtnText.setPosition(signListMenuButton.getWidth() / 2 + 20, signListMenuButton.getHeight() /2); 

		attachChild(signListMenuButton);
		// Attached after its wide button, so the icon is drawn on top where they overlap.
		attachChild(signList);
		registerTouchArea(signListMenuButton);
		registerTouchArea(signList);
		
		settingsMenuButton = new ButtonSprite(
				0,
				0,
				mResourceManager.menuButtonTR, mVbom);
		
		settingsMenuButton.setPosition(398, mCamera.getHeight() * 0.9883f - startMenuButton.getHeight()/2);
		settingsMenuButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            	// SETTINGS_RQ lets the activity tell this result apart from the sign list result.
            	mActivity.startActivityForResult(new Intent(mActivity, SettingsActivity.class), MainActivity.SETTINGS_RQ);
            }

        });
		
		settings.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            	mActivity.startActivityForResult(new Intent(mActivity, SettingsActivity.class), MainActivity.SETTINGS_RQ);
            }

        });
		
		// With height 1280 this gives 1265.0 - 580.0 = 685.0 minus half the start button height,
		// below the sign list button.
		settingsMenuButton.setPosition(settingsMenuButton.getX() + 50.0F, settingsMenuButton.getY() - mCamera.getHeight() * 0.4531f);
		// Same pairing as the sign list: pressing either member scales both, and release restores
		// the layout scales.
		settingsMenuButton.setOnStateChangedListener(new ButtonSprite.OnStateChangedListener() {
            @Override
            public void onStateChanged(final ButtonSprite pButtonSprite, final ButtonSprite.State pState) {
                if(pState==ButtonSprite.State.PRESSED){
                	settingsMenuButton.setScale(1.02f);
                	settings.setScale(1.02f);
                }
                else {
                	settingsMenuButton.setScale(1.0f);
                	settings.setScale(mCamera.getHeight() / MainActivity.CAMERA_HEIGHT);
                }
            }
        });
		
		settings.setOnStateChangedListener(new ButtonSprite.OnStateChangedListener() {
            @Override
            public void onStateChanged(final ButtonSprite pButtonSprite, final ButtonSprite.State pState) {
                if(pState==ButtonSprite.State.PRESSED){
                	settingsMenuButton.setScale(1.02f);
                	settings.setScale(1.02f);
                }
                else {
                	settingsMenuButton.setScale(1.0f);
                	settings.setScale(mCamera.getHeight() / MainActivity.CAMERA_HEIGHT);
                }
            }
        });
		
		settingsMenuButton.attachChild(settingsBtnText);
		settingsBtnText.setPosition(settingsMenuButton.getWidth() / 2, settingsMenuButton.getHeight() /2); 

		attachChild(settingsMenuButton);
		attachChild(settings);
		registerTouchArea(settingsMenuButton);
		registerTouchArea(settings);
		
		// Opens a fixed address in an external app through an ACTION_VIEW intent.
		logo.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/"));
            	mActivity.startActivity(browserIntent);
            }

        });
		
		logo.setOnStateChangedListener(new ButtonSprite.OnStateChangedListener() {
            @Override
            public void onStateChanged(final ButtonSprite pButtonSprite, final ButtonSprite.State pState) {
                if(pState==ButtonSprite.State.PRESSED){
                	logo.setScale(1.02f);
                }
                else {
                	logo.setScale(1.0f);
                }
            }
        });

		attachChild(logo);
		registerTouchArea(logo);
		
		// The text is fixed when the scene is built, so a new high score is shown only after the
		// scene is created again.
		Text highscoreText = new Text(mCamera.getWidth() - 20, mCamera.getHeight() * 0.95f, mResourceManager.menuScoreFont, "Highscore: " + App.getHighScore(mActivity),
				mVbom);
		highscoreText.setAnchorCenter(0, 0);
		// After the corner anchor is set, x = width - 20 - text width keeps the right edge 20
		// units from the screen edge; width 720 and text width 300 give x = 400.
		highscoreText.setPosition(mCamera.getWidth() - 20 - highscoreText.getWidth(), (mCamera.getHeight() * 0.95f));
		attachChild(highscoreText);

		// Binding keeps the move and up events of a touch on the area where it went down, so a
		// button sees its release and leaves the pressed state.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);

	}
	
	/**
	 * The dialog is built on the Android UI thread because touch callbacks arrive on the engine's
	 * thread. If the dialog is cancelled, nothing is saved, the first-run flag stays set, and the
	 * next Start shows it again.
	 */
	private void showStartAlertDialog()
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(mActivity)
			    .setMessage(R.string.start_alert_dialog_message)
			    .setPositiveButton(R.string.cLEARN_MODE, new DialogInterface.OnClickListener() {
			        @Override
			    	public void onClick(DialogInterface dialog, int which) {
			        	dialog.dismiss();
			        	Settings.setFirstRun(mActivity, false);
			        	// The stored string and GameManager's in-memory mode are set together and
			        	// must stay matched.
			        	Settings.setGameMode(mActivity, "learn");
			        	GameManager.getInstance().setGameMode(GameManager.MODE_LEARN);
			        	GameManager.getInstance().setCameFromSignList(false);
			        	SceneManager.getInstance().loadGameScene(mEngine);
			        	
			        }
			     })
			    .setNegativeButton(R.string.cGAME_MODE, new DialogInterface.OnClickListener() {
			        @Override
			    	public void onClick(DialogInterface dialog, int which) {
			        	dialog.dismiss();
			        	Settings.setFirstRun(mActivity, false);
			        	Settings.setGameMode(mActivity, "game");
			        	GameManager.getInstance().setGameMode(GameManager.MODE_GAME);
			        	GameManager.getInstance().setCameFromSignList(false);
			        	SceneManager.getInstance().loadGameScene(mEngine);
			        }
			     })
			    .show();
			}
		});
	}

	@Override
	public void onBackKeyPressed() {
		// Back on the main menu terminates the whole process.
		System.exit(0);
	}

	@Override
	public SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		// Detaches and frees the background, icons and logo, then the scene itself.
		mainMenuBG.detachSelf();
		mainMenuBG.dispose();
		signList.detachSelf();
		signList.dispose();
		settings.detachSelf();
		settings.dispose();
		logo.detachSelf();
		logo.dispose();
		this.detachSelf();
		this.dispose();
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		// Both branches return false, so the click is not reported as handled.
		switch (pMenuItem.getID()) {
		case MENU_START:
			SceneManager.getInstance().loadGameScene(mEngine);
			return false;

		default:
			return false;
		}

	}

	@Override
	public void populateScene() {
		// The check skips setup when the menu is populated again after text-to-speech is already
		// initialised.
		if (!ResourceManager.getInstance().getTTS().isInitialized()) {
			ResourceManager.getInstance().getTTS().initialize();
		}
	}
}
