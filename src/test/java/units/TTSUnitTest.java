/*
 * Robolectric tests of TTSUnit. alternative calls the private getAlternativeTTSPackage on a list
 * of engine packages. The second test drives initialization, the German language check, speaking
 * with a completion callback, and shutdown on a repeated initialize, all through
 * ShadowTextToSpeech.
 */
package units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import scene.TTSListener;

@RunWith(RobolectricTestRunner.class)
public class TTSUnitTest {

    private static String alternative(TTSUnit tts, String... packages) throws Exception {
        Method method = TTSUnit.class.getDeclaredMethod("getAlternativeTTSPackage", ArrayList.class);
        method.setAccessible(true);
        return (String) method.invoke(tts, new ArrayList<>(Arrays.asList(packages)));
    }

    @Test
    public void anotherEngineIsPreferredOverSamsungsAndGoogleOverTheRest() throws Exception {
        TTSUnit tts = new TTSUnit(RuntimeEnvironment.getApplication());
        // These cases show that Google's engine wins when present, another non-Samsung engine is
        // returned otherwise, and null comes back when Samsung's is the only engine or when no
        // Samsung engine is in the list.
        assertEquals("com.google.android.tts", alternative(tts, "com.pico.tts", "com.samsung.SMT", "com.google.android.tts"));
        assertEquals("com.pico.tts", alternative(tts, "com.samsung.SMT", "com.pico.tts"));
        assertNull(alternative(tts, "com.samsung.SMT"));
        assertNull(alternative(tts, "com.pico.tts", "com.google.android.tts"));
    }

    @Test
    public void germanSpeechIsReadyOnlyWhenAvailableAndItsCompletionIsReported() {
        TTSUnit tts = new TTSUnit(RuntimeEnvironment.getApplication());
        tts.initialize();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(Locale.GERMAN, shadowOf(engine).getCurrentLanguage());
        tts.onInit(TextToSpeech.SUCCESS);
        // SUCCESS alone is not enough: with no German locale available, the unit stays
        // uninitialized until GERMANY is added.
        assertFalse(tts.isInitialized());
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        tts.onInit(TextToSpeech.SUCCESS);
        assertTrue(tts.isInitialized());

        boolean[] completed = new boolean[1];
        tts.speak("Gefahrstelle", new TTSListener() {
            @Override
            public void onCompleted() {
                completed[0] = true;
            }
        });
        // The spoken text and the completion callback are checked only after idling the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gefahrstelle", shadowOf(engine).getLastSpokenText());
        assertTrue(completed[0]);

        // A second initialize shuts down the first engine.
        tts.initialize();
        assertTrue(shadowOf(engine).isShutdown());
    }
}
