/*
 * Opens a web page full-screen under a title bar. getWebIntent packs the address, title and type
 * into extras. onCreate reads the address and title back, hides the right-hand text, turns on
 * JavaScript and DOM storage, and loads the address. The title-bar arrow and the hardware back key
 * both go through goBack, and onDestroy tears the WebView down.
 */
package com.sylevo.student.WebView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity;

/**
 * Online customer service (在线客服): the service's chat page under a title bar. A chat page keeps
 * its conversation in the page's own storage, so DOM storage is on. Back goes back in the page
 * first, then closes the screen.
 */
public class WebViewShowCustomActivity extends BaseActivity {
    /**
     * Extra keys shared by getWebIntent and onCreate; if they differ, the title or address comes
     * back null.
     */
    private static final String KEY_WEB_URL = "web_url";
    private static final String KEY_WEB_TITLE = "web_title";
    private static final String KEY_WEB_TYPE = "web_type";

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;

    private WebView webView;

    /**
     * type travels with the page; both callers (me tab, complaint) pass 0.
     */
    public static Intent getWebIntent(Context context, String url, String title, int type) {
        Intent intent = new Intent(context, WebViewShowCustomActivity.class);
        intent.putExtra(KEY_WEB_URL, url);
        intent.putExtra(KEY_WEB_TITLE, title);
        intent.putExtra(KEY_WEB_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_show);
        webView = findViewById(R.id.webview_show);
        tvTopCenterTitle.setText(getIntent().getStringExtra(KEY_WEB_TITLE));
        tvRightText.setVisibility(View.GONE);
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links the page opens load in this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // JavaScript and DOM storage are set before loading so that they already apply to the
        // first page.
        webView.loadUrl(getIntent().getStringExtra(KEY_WEB_URL));
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the back key, so the activity's default finish does not run
            // alongside goBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity finishes its own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
