/*
 * Starts the shared text-to-speech engine once, when the application process is created.
 */
package cn.ku52.kuzhan;

import android.app.Application;

import cn.ku52.kuzhan.util.Tts;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Tts.init(this);
    }
}
