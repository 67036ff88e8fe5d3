/*
 * Gives page scripts in a WebView methods through @JavascriptInterface: the home URL, the app
 * version, a process exit, a persistent device identifier and speech. The identifier is read from,
 * or first written to, a hidden file on external storage. After that it is cached in a field.
 * Speech goes through the Tts wrapper, whose static engine comes from Tts.init.
 */
package cn.ku52.kuzhan.util;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

class JavascriptObject {
    private WebView webView;
    /**
     * 主页地址
     */
    public String url;
    /**
     * 当前的activity
     */
    Context activity;

    public JavascriptObject(WebView webView, String url, Context activity) {
        this.webView = webView;
        this.url = url;
        this.activity = activity;
    }

    @JavascriptInterface
    public String getHomeUrl() {
        return url;
    }

    @JavascriptInterface
    public String getVersion() {
        return Util.getAppVersionName(activity);
    }

    @JavascriptInterface
    public static void exit() {
        // Ends the whole process with status 0, not just the activity.
        System.exit(0);
    }

    /**
     * An empty string or null means not yet loaded; once set, the value is cached for the life of
     * this object.
     */
    private String deviceId = "";

    @JavascriptInterface
    public String getSerial() {
        // The null check matters because readLine returns null for an empty existing file. Such a
        // null is not treated as cached, so the file is read again on the next call.
        if (deviceId != null && deviceId.length() > 0) {
            return deviceId;
        }
        String strFilePath = "/sdcard/.KS_DEVICE_ID";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                file.createNewFile();
                try (FileOutputStream outStream = new FileOutputStream(file)) {
                    UUID uuid = UUID.randomUUID();
                    // A UUID string has 36 characters; removing its 4 dashes leaves 32 hex
                    // characters.
                    deviceId = uuid.toString().replace("-", "");
                    outStream.write(deviceId.getBytes());
                }
            } else {
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    // Only the first line of the file is used as the identifier.
                    deviceId = reader.readLine();
                }
            }
        } catch (IOException e) {
            // On I/O failure the result is empty.
            deviceId = "";
            e.printStackTrace();
        }
        return deviceId;
    }

    @JavascriptInterface
    public void speak(String text) {
        // Each call makes a new wrapper, but all wrappers speak through the one static engine.
        Tts tts = new Tts();
        tts.speak(text);
    }
}
