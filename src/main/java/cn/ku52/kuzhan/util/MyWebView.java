/*
 * Wraps a given WebView: initWebView enables JavaScript, exposes a JavascriptObject to page
 * scripts as "android" and loads the home URL. setHomeUrl must be called first, since both the
 * bridge and the load read homeUrl at that moment.
 */
package cn.ku52.kuzhan.util;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebView {
    private Context context;
    private WebView webView;
    private String homeUrl;

    public MyWebView(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in the view, so Back has pages to go back to.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JavascriptObject(webView, homeUrl, context), "android");
        webView.loadUrl(homeUrl);
    }

    public void goBack() {
        // With no history this does nothing, so Back never leaves the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }
}
