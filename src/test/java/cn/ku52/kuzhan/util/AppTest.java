/*
 * Robolectric tests for MainActivity and the JavascriptObject bridge its page calls as "android".
 * Each test gets a freshly set-up activity with its webView and bridge. After each test, the
 * static speaker of Tts is cleared so that the next activity starts its own engine.
 */
package cn.ku52.kuzhan.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.*;

import cn.ku52.kuzhan.MainActivity;
import cn.ku52.kuzhan.R;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    MainActivity activity;
    WebView webView;
    JavascriptObject bridge;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webView);
        bridge = (JavascriptObject) shadowOf(webView).getJavascriptInterface("android");
    }

    @After
    public void nextTestIsANewProcess() {
        ReflectionHelpers.setStaticField(Tts.class, "speaker", null);
    }

    @Test
    public void startsOnTheHomePage() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The URL ends with an r= value, so only the part before that value is compared.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(
                "https://www.webapp.example/v2/kuzhan/index.html?appVersion=android1.0&r="));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(bridge != null && ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
    }

    /**
     * Sends a down then an up event and returns whether the down event was consumed; the result of
     * the up event is ignored.
     */
    boolean press(int keyCode) {
        boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return consumed;
    }

    @Test
    public void backGoesBackOnePageAndNeverCloses() {
        shadowOf(webView).pushEntryToHistory("a");
        shadowOf(webView).pushEntryToHistory("b");
        // Two history entries allow one goBack, yet the second Back must still be consumed without
        // going back again or finishing, while an unrelated key is not consumed.
        assertTrue(press(KeyEvent.KEYCODE_BACK) && press(KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing() || press(KeyEvent.KEYCODE_A));
    }

    @Test
    public void pageGetsTheHomeUrlAndVersion() {
        assertEquals(shadowOf(webView).getLastLoadedUrl(), bridge.getHomeUrl());
        assertEquals("1.0", bridge.getVersion());
    }

    @Test
    public void deviceIdIsWrittenOnceAndReadBack() throws Exception {
        File file = new File("/sdcard/.KS_DEVICE_ID");
        file.delete();
        // With a directory at the ID path, getSerial should give an empty string.
        file.mkdir();
        assertEquals("", bridge.getSerial());
        file.delete();
        // Once the path is free, a 32-character lowercase hex ID is made and exactly that text is
        // written to the file.
        String id = bridge.getSerial();
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, new String(Files.readAllBytes(file.toPath())));
        // An empty file, read by a fresh bridge, yields null instead of a new ID.
        Files.write(file.toPath(), new byte[0]);
        bridge = new JavascriptObject(webView, null, activity);
        assertNull(bridge.getSerial());
        Files.write(file.toPath(), id.getBytes());
        assertEquals(id, bridge.getSerial());
    }

    @Test
    public void speaksChineseThroughTheOneEngine() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Without Chinese available, the first init shows the TTS不支持 toast; once Locale.CHINA is
        // added, a second init adds no further toast.
        assertEquals("TTS不支持", ShadowToast.getTextOfLatestToast());
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(1, ShadowToast.shownToastCount());
        bridge.speak("一");
        // A second bridge speaks through the same engine, and each call flushes the queue instead
        // of appending.
        new JavascriptObject(webView, null, activity).speak("二");
        assertEquals(Arrays.asList("一", "二"), tts.getSpokenTextList());
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
    }

    @Test
    public void exitEndsTheProcessWithStatusZero() {
        // Every permission passes, but System.exit throws a SecurityException carrying the status,
        // so exit can be checked without stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("" + status);
            }
        });
        try {
            assertEquals("0", assertThrows(SecurityException.class, JavascriptObject::exit).getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }
}
