/*
 * Robolectric check that runs MainActivity through setup and prints the URL last loaded into its
 * webView, asserting nothing about it.
 */
package cn.ku52.kuzhan;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
