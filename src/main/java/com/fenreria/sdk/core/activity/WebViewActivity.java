package com.fenreria.sdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ads.core.BridgeWebView;
import ads.core.BridgeWebView2;
import ads.core.UrlHitCounter;
import host.FileChooserHost;

/**
 * The SDK's in-app page for an ad's landing link, started with the extras "link" and "trusted".
 * The page is served from the offline cache when it was prefetched, and closes itself through the
 * JS bridge's close or by opening a market link.
 */
public class WebViewActivity extends Activity implements FileChooserHost {
    public BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("link");
        // A trusted link's site may call the bridge's methods that need the first permission bit.
        if (getIntent().getBooleanExtra("trusted", false)) {
            UrlHitCounter.getInstance().recordUrl(link);
        }
        FrameLayout root = new FrameLayout(this);
        webView = new BridgeWebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
        // Read by the first init only: the page and its resources come from the offline cache.
        webView.pendingFlag = true;
        webView.init(this, null, progress);
        webView.setOnActionListener(new BridgeWebView.BridgeListener() {
            @Override
            public void onUrlRequested() {
            }

            @Override
            public void onTitleChanged(String title) {
            }

            @Override
            public void onPageCommitted() {
            }

            @Override
            public void onPageStarted() {
            }

            @Override
            public void onPageFinished() {
            }

            @Override
            public void onOverrideLoad() {
            }

            @Override
            public void onError() {
            }

            /**
             * The page's close through the bridge, or a market link that went to the store.
             */
            @Override
            public void onMarketOpened() {
                finish();
            }
        });
        webView.startLoad(link);
    }

    /**
     * The page's file chooser: the picked file goes back to the page.
     */
    @Override
    public void startForResult(Intent intent, BridgeWebView2 webView) {
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back goes back in the page first.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
