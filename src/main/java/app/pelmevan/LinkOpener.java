/*
 * Opens ad click targets. openAdLink reads the ad's click action and passes its link, store link
 * and open type to openByType, which picks custom tabs, an in-app web view, a store intent or a
 * generic intent. openUrl and openInStore build the intents and return the result of
 * LinkAndCacheUtils.startActivity.
 */
package app.pelmevan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.zensarex.memeairhorn.R;
import com.fenreria.sdk.AdData;
import com.fenreria.sdk.LandingInfo;
import com.fenreria.sdk.core.activity.WebViewActivity;

import ads.core.LinkAndCacheUtils;

import ads.core.CustomTabsBrowser;

public final class LinkOpener {

    public static void openAdLink(Context context, AdData ad) {
        ad.toString();
        if (context == null) {
            return;
        }
        LandingInfo landing = ad.landing;
        if (landing == null || landing.getClickAction() == null) {
            return;
        }
        LandingInfo.ClickAction action = ad.landing.getClickAction();
        openByType(context, action.getLink(), action.getStoreLink(), action.getOpenType());
    }

    public static boolean openByType(Context context, String str, String str2, int i2) {
        // Type 0 sends http and https links to the shared CustomTabsBrowser, created from the
        // first context that needs it, and returns true without checking the outcome; other
        // schemes fall through to openUrl.
        if (i2 == 0) {
            if (URLUtil.isHttpUrl(str) || URLUtil.isHttpsUrl(str)) {
                if (CustomTabsBrowser.instance == null) {
                    CustomTabsBrowser.instance = new CustomTabsBrowser(context);
                }
                CustomTabsBrowser.instance.openUrl(context, str);
                return true;
            }
            return openUrl(context, str);
        } else if (i2 == 2) {
            return openInStore(context, "com.android.vending", str2);
        } else {
            // Type 1 opens the link in WebViewActivity with trusted false; any type other than 0,
            // 1 or 2 goes to openUrl.
            if (i2 == 1) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("link", str);
                intent.putExtra("trusted", false);
                return LinkAndCacheUtils.startActivity(context, intent);
            }
            return openUrl(context, str);
        }
    }

    public static boolean openUrl(Context context, String str) {
        if (!TextUtils.isEmpty(str) && context != null) {
            Intent intent = null;
            if (!TextUtils.isEmpty(str)) {
                if (str.startsWith("intent://")) {
                    try {
                        // Flag 1 is Intent.URI_INTENT_SCHEME. Clearing component and selector and
                        // adding BROWSABLE limits the parsed intent to browsable activities, and
                        // it is used only if at least one resolves; a parse failure returns false.
                        Intent parseUri = Intent.parseUri(str, 1);
                        parseUri.addCategory("android.intent.category.BROWSABLE");
                        parseUri.setComponent(null);
                        parseUri.setSelector(null);
                        if (context.getPackageManager().queryIntentActivities(parseUri, 0).size() > 0) {
                            intent = parseUri;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                }
            }
            if (intent == null) {
                return false;
            }
            return LinkAndCacheUtils.startActivity(context, intent);
        }
        return false;
    }

    public static boolean openInStore(Context context, String str, String str2) {
        if (context != null && !TextUtils.isEmpty(str2)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(str2));
            // An empty package leaves the view intent unrestricted; openByType passes a fixed
            // package name.
            if (!TextUtils.isEmpty(str)) {
                intent.setPackage(str);
            }
            boolean e2 = LinkAndCacheUtils.startActivity(context, intent);
            // A failed launch shows a short toast (0 is Toast.LENGTH_SHORT) and returns false.
            if (!e2) {
                Toast.makeText(context, R.string.fenreria_app_no_install_tips, 0).show();
            }
            return e2;
        }
        return false;
    }
}
