package com.quanoren.client;

import android.app.ProgressDialog;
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
    public WebView webView;

    public final String getBaseUrl(String url){
        HttpUrl parsedUrl = HttpUrl.get(url);
        return new StringBuilder("http").append(parsedUrl.isHttps() ? "s" : "").append("://").append(parsedUrl.host()).append("/").toString();
    }

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Zero for both animations shows this screen with no transition.
        overridePendingTransition(0,0);
        setContentView(R.layout.activity_web_view);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.setCancelable(false);
        getSupportActionBar().hide();
        String url = getIntent().getStringExtra("url");
        this.webView = (WebView) findViewById(R.id.web_view);
        this.webView.setBackgroundColor(0);
        this.webView.setBackgroundResource(R.drawable.background_portret);
        WebView webView = this.webView;
        CookieManager instance = CookieManager.getInstance();
        // From API 21, third-party cookies must be enabled per WebView.
        if (Build.VERSION.SDK_INT>= 21) {
            instance.setAcceptThirdPartyCookies(webView, true);
        } else {
            instance.setAcceptCookie(true);
        }
        // All cookies target the root URL, so every path on that origin receives them.
        instance.setCookie(getBaseUrl(url), "force_desktop=0");
        instance.setCookie(getBaseUrl(url),"forum_force_desktop=0");
        instance.setCookie(getBaseUrl(url), "is_mobile=1");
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
            public boolean shouldOverrideUrlLoading(WebView view,String url){
                // Returning true keeps every link inside this view.
                view.loadUrl(url);
                // Logoff or login URLs close the task after their load has started.
                if(url.contains("logoff")){
                    finishActivity(WebClientActivity.this);
                } else if(url.contains("account_login")){
                    finishActivity(WebClientActivity.this);
                }
                return true;
            }
        });
    }

    public static void finishActivity(WebClientActivity activity){activity.finishTask();}

    public final void finishTask(){
        // finishAffinity exists only from API 16. Below that, only this activity closes.
        if(Build.VERSION.SDK_INT >= 16){
            finishAffinity();
        }else{
            finish();
        }
    }
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Action 0 is ACTION_DOWN and key 4 is KEYCODE_BACK. Back walks web history, then closes
        // the task.
        if(event.getAction() == 0 && keyCode == 4){
            if(this.webView.canGoBack()){
                this.webView.goBack();
            }else{
                if(Build.VERSION.SDK_INT >= 16){
                    finishAffinity();
                }else{
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
