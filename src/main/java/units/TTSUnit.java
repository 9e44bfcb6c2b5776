/*
 * Wraps Android text-to-speech for German output. initialize picks an engine, binds a new
 * TextToSpeech instance and registers this object as its init listener. The engine later calls
 * onInit asynchronously, which sets the initialized flag only when German is fully available.
 * speak needs initialize to have run first, since it uses mTTS directly, and it can notify a
 * TTSListener when an utterance finishes.
 */
package units;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import scene.TTSListener;

//Simplifies use of Android's TTS functions
public class TTSUnit implements TextToSpeech.OnInitListener {
	private static final String TAG = "TTSUnit";
	private Context mContext;
	private TextToSpeech mTTS;
	/**
	 * Set only in onInit, after the engine reports success and German is set.
	 */
	private boolean mIsInitialized;
	
	public TTSUnit(Context context) {
		mContext = context;
	}
	
	public boolean isInitialized() {
		return mIsInitialized;
	}
	
	public void initialize() {			
		// Releases any previous engine so repeated calls don't leave bindings open.
		shutdown();
		//If a Samsung TTS engine is installed and there is an alternative, we use that    
		String defaultEngine = getAlternativeTTSPackage(this.getAvailableTTSEngines(mContext));
		
		// An engine name is passed explicitly only on API level 23 and higher; otherwise the
		// system default engine is used.
		if (defaultEngine != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mTTS = new TextToSpeech(mContext, this, defaultEngine);
		} else {
			mTTS = new TextToSpeech(mContext, this);
		}	
		
		// The engine may not be ready yet, so onInit sets the language again once it is.
		mTTS.setLanguage(Locale.GERMAN);
		Log.d("TTS","initialize");
    }
	
	/**
	 * Releases the engine binding; a later initialize binds a new one.
	 */
	public void shutdown() {
		if (mTTS != null)
			mTTS.shutdown();
	}
	
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			try {
				// Only LANG_AVAILABLE marks the unit ready; country-level results such as
				// LANG_COUNTRY_AVAILABLE fall to default and leave it uninitialized.
				switch (mTTS.isLanguageAvailable(Locale.GERMAN)) {
				case TextToSpeech.LANG_AVAILABLE:
					int result = mTTS.setLanguage(Locale.GERMAN);
					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e(TAG, "This Language is not supported");
					} else {
						mIsInitialized = true;
					}
					break;
				case TextToSpeech.LANG_MISSING_DATA:
				case TextToSpeech.LANG_NOT_SUPPORTED:
					Log.e(TAG, "This Language is not supported");
					break;
				default:
					break;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("TTS","missing");
		}
	}

	
	 //Get a list of available TTS packages installed
	private ArrayList<String> getAvailableTTSEngines(Context ctx) { 
		 // Lists each installed activity that handles the CHECK_TTS_DATA action and returns its
		 // package name, one entry per activity found.
		 PackageManager pm = ctx.getPackageManager(); 
		 ArrayList<String> ttsEngines = new ArrayList<String>();
		 Intent intent = new Intent(); 
		 intent.setAction("android.speech.tts.engine.CHECK_TTS_DATA"); 
		 
		 List<ResolveInfo> lri = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA); 
		 for(int i = 0; i < lri.size();i++) {
		    ttsEngines.add(lri.get(i).activityInfo.packageName);
		 }     
		 return ttsEngines; 
	 }
	
	/**
	 * Case-insensitive substring match on package names; returns the index of the first match, or
	 * -1 if none match or the list is empty.
	 */
	private int getTTSPackageIndexByKeyword(String keyword, ArrayList<String> packages) {
		for (int i = 0; i < packages.size(); i++) {
		   if (packages.get(i).toLowerCase().contains(keyword.toLowerCase())) {
		   	return i;
		   }    	
		}
		return -1;	
	}
	
	/**
	 * Returns null unless a package containing "samsung" exists with at least one other package.
	 * Otherwise a package containing "google" wins, else the first other package. For example,
	 * ["a.samsung.tts", "b.voice"] has samsung index 0 and no google match, so "b.voice" is
	 * returned.
	 */
	private String getAlternativeTTSPackage(ArrayList<String> packages) {
		int samsungTTSIndex = getTTSPackageIndexByKeyword("samsung", packages);
		int googleTTSIndex = getTTSPackageIndexByKeyword("google", packages);
		
		//Phone has no Samsung TTS package
	    if (samsungTTSIndex == -1) {
	    	return null;
	    }
	    
	    //There is no alternative TTS service
	    if (packages.size() <= 1) {
	    	return null;
	    }
	    
	    //Google TTS is not installed, so get any other TTS engine
	    if (googleTTSIndex == -1) {  
		    for (int i = 0; i < packages.size(); i++) {
				if (i != samsungTTSIndex) {
					return packages.get(i);
				}
		    }    	
		return null;
	    } else { //return Google TTS if available
	       return packages.get(googleTTSIndex); 
	    }
	}
	 
	public void speak(final String text) {
		speak(text, null);
	}

	/**
	 * QUEUE_FLUSH drops any pending speech, so only the newest text is spoken.
	 */
	public void speak(final String text, final TTSListener pListener) {
		HashMap<String, String> params = null;

		if (pListener != null) {
			params = new HashMap<String, String>();
			// The progress callbacks need an utterance id in the params; a fixed id is used for
			// every call.
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "2736");
			// Replaces any listener set by an earlier call. On error nothing is reported, so
			// onCompleted is not called for a failed utterance.
			mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
				@Override
				public void onDone(String arg0) {
					pListener.onCompleted();
				}
				@Override

				public void onError(String utteranceId) {

				}
				@Override

				public void onStart(String utteranceId) {

				}
			});

		}
		// Without a listener the params are null, but a listener registered by an earlier call
		// stays on the engine.
		mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, params);
	}
}
