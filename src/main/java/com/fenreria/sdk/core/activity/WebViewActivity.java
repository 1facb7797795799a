package com.fenreria.sdk.core.activity;

import android.app.Activity;

/**
 * The SDK's in-app page for an ad's landing link, started with the extras "link" and "trusted".
 */
public class WebViewActivity extends Activity {
}
