/*
 * Full-screen activity that shows the page given by the "url" intent extra in a WebView. Before
 * loading, it sets mobile-mode cookies for that page's scheme and host. Every link is then loaded
 * in the same view. The whole task closes when a link's URL contains "logoff" or "account_login",
 * or when back is pressed with no web history left.
 */
package com.quanoren.client;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import okhttp3.HttpUrl;

public class WebClientActivity extends AppCompatActivity{
    /**
     * Assigned in onCreate and read by onKeyDown, so back handling depends on onCreate having run
     * first.
     */
    public WebView webView;

    public final String getBaseUrl(String url){
        HttpUrl parsedUrl = HttpUrl.get(url);
        return new StringBuilder("http").append(parsedUrl.isHttps() ? "s" : "").append("://").append(parsedUrl.host()).append("/").toString();
    }

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations makes the activity appear without a transition.
        overridePendingTransition(0,0);
        setContentView(R.layout.activity_web_view);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.setCancelable(false);
        getSupportActionBar().hide();
        String url = getIntent().getStringExtra("url");
        this.webView = findViewById(R.id.web_view);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.setBackgroundResource(R.drawable.background_portret);
        CookieManager cookieManager = CookieManager.getInstance();
        // The per-WebView third-party cookie setting exists only from Lollipop on; older versions
        // only switch cookies on globally.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(this.webView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        // The cookies are set before loadUrl so that the first request already carries them.
        cookieManager.setCookie(getBaseUrl(url), "force_desktop=0");
        cookieManager.setCookie(getBaseUrl(url),"forum_force_desktop=0");
        cookieManager.setCookie(getBaseUrl(url), "is_mobile=1");
        this.webView.requestFocus();
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportMultipleWindows(true);
        this.webView.getSettings().setGeolocationEnabled(true);
        this.webView.setSoundEffectsEnabled(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.loadUrl(url);
        this.webView.setWebChromeClient(new WebChromeClient(){
        });
        this.webView.setWebViewClient(new WebViewClient(){
            // Returning true after loading the URL itself keeps every link inside this WebView.
            // The URL is loaded even when the task is about to close.
            public boolean shouldOverrideUrlLoading(WebView view,String url){
                view.loadUrl(url);
                // This is a plain substring test, so the word also matches inside a path or query
                // string.
                if(url.contains("logoff")){
                    finishTask();
                } else if(url.contains("account_login")){
                    finishTask();
                }
                return true;
            }
        });
    }

    /**
     * From Jelly Bean on, this also closes the activities below this one in the same task; older
     * versions close only this activity.
     */
    public final void finishTask(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            finishAffinity();
        }else{
            finish();
        }
    }
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back walks web history, then closes the task.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
            if(this.webView.canGoBack()){
                this.webView.goBack();
            }else{
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    finishAffinity();
                }else{
                    finish();
                }
            }
            return true;
        }
        // Keys other than back fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
