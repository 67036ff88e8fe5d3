/*
 * Wraps one process-wide TextToSpeech engine kept in a static field. init creates it only once and
 * selects the China locale when the engine reports success. speak on any instance uses that shared
 * engine.
 */
package cn.ku52.kuzhan.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;

public class Tts {
    private static TextToSpeech speaker;

    public static void init(final Context context) {
        if (speaker != null) {
            return;
        }
        speaker = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = speaker.setLanguage(Locale.CHINA);
                    // Missing language data and an unsupported language both return negative codes
                    // below LANG_AVAILABLE, and each shows the toast.
                    if (result < TextToSpeech.LANG_AVAILABLE) {
                        Toast.makeText(context, "TTS不支持", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    public void speak(String text) {
        // QUEUE_FLUSH drops any speech still playing or queued, so the newest text wins.
        speaker.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
}
