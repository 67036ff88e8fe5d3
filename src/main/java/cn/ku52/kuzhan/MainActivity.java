/*
 * Shows a portrait-only screen whose web view is wrapped by MyWebView and pointed at a remote home
 * page. The back key goes to that wrapper instead of the activity.
 */
package cn.ku52.kuzhan;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import cn.ku52.kuzhan.util.MyWebView;
import cn.ku52.kuzhan.util.Util;

public class MainActivity extends AppCompatActivity {
    MyWebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        myWebView = new MyWebView(this, findViewById(R.id.webView));
        //设置主页
        String url = "https://www.webapp.example/v2/kuzhan/index.html?appVersion=android" + Util.getAppVersionName(getApplicationContext()) + "&r=" + Math.random();
        // The home URL carries the app version name and a random r parameter, so each launch asks
        // for a different URL. It is set before initWebView runs.
        myWebView.setHomeUrl(url);
        myWebView.initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myWebView.goBack();
            // Returning true consumes every back press, so the activity's default back handling
            // never runs from this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
