/*
 * Displays a single page in a WebView with JavaScript on: callers build the launch intent with
 * createIntent, which stores the address under the url extra, and onCreate reads it back before
 * loading it.
 */
package rs.evvalix.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import common.Analytics;
import common.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private String url;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void setupWebView() {
        // Needs setContentView to have run, because web_view is looked up in that layout.
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(this.url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Missing extras mark the activity to finish, but finish does not return from onCreate, so
        // the layout is still set and url stays null.
        if (extras != null) {
            this.url = extras.getString("url");
        } else {
            finish();
        }
        setContentView(R.layout.web_view_activity);
        setupWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(this, "WebView");
    }
}
