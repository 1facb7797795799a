/*
 * A WebView that, after init, installs its own client, chrome client and download listener and
 * forwards their events to the outside clients given through setWebViewClient and
 * setWebChromeClient, which are only stored. Page state (start, loading, current and error URLs;
 * committed, loading and start-finished flags) sits in public fields that DelegatingWebViewClient
 * and invalidate update, and the WebViewListener hears the resulting events. JsBridge takes page
 * calls, moves them to the activity's UI thread, checks the page level against the method's
 * permission bits and invokes the method by reflection. callJs and toJsLiteral build script calls
 * back into the page. init must run before startLoad or loadUrl, and destroy sets a flag that the
 * callbacks check before forwarding.
 */
package ads.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import bridge.BridgeCall;
import bridge.BridgeException;
import bridge.BridgeRegistry;
import bridge.BridgeResult;
import app.pelmevan.SdkUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class BridgeWebView2 extends WebView implements host.WebHost {
  public static final String TAG = BridgeWebView2.class.getSimpleName();

  /**
   * Reset to false on each page start and set once the page is shown, so onPageCommitted fires
   * once per page.
   */
  public boolean committed = false;
  public boolean destroyed = false;
  public boolean loading = false;
  /**
   * Set when a page whose URL matches loadingUrl finishes; until then, redirects handled by the
   * base client report onOverrideLoad.
   */
  public boolean startPageFinished = false;
  public String startUrl;
  public String currentUrl;
  public String loadingUrl;
  /**
   * URL of the last page failure, cleared on each page start; while it is set, invalidate does no
   * commit work.
   */
  public String errorUrl;
  /**
   * Value counted for startUrl at the moment startLoad ran.
   */
  public long startWebLevel;
  /**
   * init copies this into cacheEnabled on the delegating client, so it must be set before the
   * first init to have effect.
   */
  public boolean pendingFlag = false;
  public ProgressBar progressBar;
  public View placeholderView;
  /**
   * Outside clients; the internal clients installed by init pass events on to these.
   */
  public WebViewClient webViewClient;
  public WebChromeClient chromeClient;
  public DelegatingWebViewClient delegatingClient;
  /**
   * Held weakly so the view does not keep the activity reachable.
   */
  public WeakReference<Activity> activityRef;
  /**
   * Pending file-chooser callback; answered and cleared by handleActivityResult, or at once when
   * no chooser can start.
   */
  public ValueCallback<Uri[]> fileCallback;
  public WebViewListener actionListener;

  public final SdkUtils requestParser = new SdkUtils();
  /**
   * Its keys are the interface names removed from the WebView in destroy.
   */
  public final HashMap javascriptInterfaces = new HashMap();

  public final ChromeClient defaultChromeClient = new ChromeClient();
  public final DownloadHandler downloadHandler = new DownloadHandler();

  /**
   * Object exposed to page script; it holds the view weakly so the bridge does not keep the view
   * reachable.
   */
  public static final class JsBridge {
    public final BridgeRegistry registry;
    public final WeakReference<BridgeWebView2> webViewRef;

    /**
     * JavaScript interface methods run on a WebView thread, not the UI thread, so the work is
     * posted to the activity's UI thread; the call is dropped with no reply when the view or
     * activity is gone.
     */
    @JavascriptInterface
    public void jsbridge(final String data) {
      BridgeWebView2 view = webViewRef.get();
      if (view == null) {
        return;
      }

      final Activity activity = (view.activityRef != null) ? view.activityRef.get() : null;
      if (activity == null) {
        return;
      }

      final BridgeWebView2 webView = view;
      activity.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              // Checked again inside the Runnable because destroy can run between posting and
              // running.
              if (webView.destroyed) {
                return;
              }

              if (registry == null) {
                return;
              }

              String url = webView.getUrl();
              BridgeCall call;
              try {
                // A payload that fails to parse is logged and dropped, and the page gets no reply.
                call = SdkUtils.parseBridgeCall(activity, (BridgeWebView) webView, url, data);
              } catch (BridgeException e) {
                e.printStackTrace();
                return;
              }
              call.toString();
              String methodName = call.methodName;
              // A method with no registered permission needs 255, all of the low eight bits.
              Long permission = (Long) registry.permissions.get(methodName);
              long required = permission != null ? permission.longValue() : 255L;
              // The value UrlHitCounter.countFor gives for the URL is used as the page level.
              // Example: required 6 with level 7 gives 7 & 6 = 6, allowed; level 5 gives 4,
              // refused.
              long webLevel = UrlHitCounter.getInstance().countFor(url);
              // 页面等级必须包含方法要求的全部权限位
              boolean allowed = (webLevel & required) == required;
              String.format(
                  Locale.ENGLISH,
                  "hasVisitPermission, url: %s, permission: %d, webLevel: %d, result: %s",
                  url,
                  Long.valueOf(required),
                  Long.valueOf(webLevel),
                  Boolean.valueOf(allowed));
              String.format("%s, handle, permission: %s", url, Boolean.valueOf(allowed));

              BridgeResult result;
              if (!allowed) {
                result = BridgeResult.error(20, "no permission access method, need: " + required);
              } else {
                // The registry maps a method name to a Method, invoked on registry.target with the
                // parsed call as its only argument.
                Method method = (Method) registry.methods.get(methodName);
                if (method == null) {
                  Log.w("b", "not found method: " + methodName);
                  result = BridgeResult.error(10, "method not found.");
                } else {
                  try {
                    method.invoke(registry.target, call);
                    // A successful invoke returns without sending anything here; only the cases
                    // below send a result.
                    return;
                  } catch (Exception e) {
                    e.printStackTrace();
                    result = BridgeResult.error(11, e.getMessage());
                  }
                }
              }
              // Each refused, unknown or failing call gets one error reply, with code 20, 10 or 11
              // respectively.
              call.responder.send(result);
            }
          });
    }

    public JsBridge(BridgeRegistry registry, BridgeWebView2 webView) {
      this.registry = registry;
      this.webViewRef = new WeakReference<>(webView);
    }
  }

  public interface WebViewListener {
    void onUrlRequested();

    void onTitleChanged(String title);

    void onPageCommitted();

    void onPageStarted();

    void onPageFinished();

    void onOverrideLoad();

    void onError();

    void onMarketOpened();
  }

  public BridgeWebView2(Context context) {
    super(context);
  }

  @Override
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 101 is handled; a canceled or empty result answers the page with null, and
    // the callback is cleared so it is answered once.
    if (requestCode == 101) {
      Uri uri = null;
      if (data != null && resultCode == Activity.RESULT_OK) {
        uri = data.getData();
      }
      if (fileCallback != null) {
        fileCallback.onReceiveValue((uri != null) ? new Uri[] {uri} : null);
        fileCallback = null;
      }
    }
  }

  /**
   * The activity, placeholder and progress bar are replaced and hidden on every call, but settings
   * and the internal clients are set up only on the first call, while delegatingClient is still
   * null.
   */
  public void init(Activity activity, View placeholder, ProgressBar progress) {
    activityRef = new WeakReference(activity);
    placeholderView = placeholder;
    progressBar = progress;

    if (placeholderView != null) {
      placeholderView.setVisibility(View.GONE);
    }
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }

    if (delegatingClient == null) {
      Activity host = activityRef.get();
      delegatingClient = new DelegatingWebViewClient(this, host);

      WebSettings settings = getSettings();

      settings.setJavaScriptEnabled(true);
      settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
      settings.setSupportZoom(true);

      settings.setDomStorageEnabled(true);

      settings.setDatabaseEnabled(true);

      settings.setAppCacheEnabled(true);
      settings.setAppCacheMaxSize(10L);

      settings.setTextZoom(100);
      settings.setCacheMode(WebSettings.LOAD_DEFAULT);

      settings.setMediaPlaybackRequiresUserGesture(false);

      // super is used because this class's own setters only store outside clients; the WebView
      // must call the internal clients, which forward to those.
      super.setWebViewClient(delegatingClient);
      super.setWebChromeClient(defaultChromeClient);
      super.setDownloadListener(downloadHandler);

      if (pendingFlag) {
        delegatingClient.cacheEnabled = true;
      }

      setBackgroundColor(0x00000000);
    }
  }

  /**
   * Strings become single-quoted literals with escapes; arrays of any element type, primitives
   * included, become bracketed lists by recursion, since Array.get boxes primitive elements;
   * anything else goes through String.valueOf, so null prints null and numbers and booleans print
   * bare. Example: {"a'b", 2} becomes ['a\'b',2].
   */
  public static String toJsLiteral(Object value) {
    if (value instanceof String) {
      // 转义引号、反斜杠和换行，避免参数破坏脚本
      String escaped =
          ((String) value)
              .replace("\\", "\\\\")
              .replace("'", "\\'")
              .replace("\n", "\\n")
              .replace("\r", "\\r");
      return "'" + escaped + "'";
    }

    if (value instanceof Object[]
        || value instanceof boolean[]
        || value instanceof byte[]
        || value instanceof char[]
        || value instanceof short[]
        || value instanceof int[]
        || value instanceof long[]
        || value instanceof float[]
        || value instanceof double[]) {

      StringBuilder sb = new StringBuilder("[");
      for (int i = 0; i < Array.getLength(value); i++) {
        if (i > 0) {
          sb.append(",");
        }
        sb.append(toJsLiteral(Array.get(value, i)));
      }
      return sb.append("]").toString();
    }

    return String.valueOf(value);
  }

  /**
   * Builds name(arg,...) from toJsLiteral of each argument and evaluates it with no result
   * callback. Example: callJs("cb", "ok", 3) runs cb('ok',3).
   */
  public final void callJs(String name, Object... args) {
    StringBuilder call = new StringBuilder().append(name).append("(");
    for (int i = 0; i < args.length; i++) {
      if (i > 0) {
        call.append(",");
      }
      call.append(toJsLiteral(args[i]));
    }
    String script = call.append(")").toString();
    evaluateJavascript(script, null);
  }

  @Override
  public void destroy() {
    // The flag is set first so callbacks that arrive during teardown stop forwarding and stop
    // changing state.
    destroyed = true;
    if (activityRef != null) {
      activityRef.clear();
    }
    OfflineWebViewClient client = delegatingClient;
    if (client != null) {
      client.contextRef.clear();
    }
    progressBar = null;
    placeholderView = null;
    actionListener = null;
    // Each registered interface name is removed from the page before the map is cleared.
    for (String name : (Set<String>) javascriptInterfaces.keySet()) {
      removeJavascriptInterface(name);
    }
    javascriptInterfaces.clear();
    webViewClient = null;
    super.destroy();
  }

  /**
   * init must have run, since it creates delegatingClient. Only the first load sets the client's
   * baseUrl to the URL without its query, counts that base, and sets the client's currentUrl;
   * later loads leave them as they are.
   */
  @Override
  public final void loadUrl(String url) {
    OfflineWebViewClient client = delegatingClient;
    if (client.baseUrl == null) {
      client.baseUrl = UrlUtils.stripQuery(url);
      UrlHitCounter.getInstance().countFor(client.baseUrl);
      client.currentUrl = url;
    }

    super.loadUrl(url);
  }

  /**
   * Before init this only logs. Otherwise the URL becomes both start and loading URL, and its
   * counted level is stored in startWebLevel before loading.
   */
  public void startLoad(String url) {
    if (delegatingClient == null) {
      Log.e(TAG, "startLoad, WebViewClient not initialized.");
      return;
    }

    startUrl = url;
    loadingUrl = startUrl;

    startWebLevel = UrlHitCounter.getInstance().countFor(startUrl);
    loadUrl(loadingUrl);
  }

  public Activity getActivity() {
    return activityRef != null ? activityRef.get() : null;
  }

  public String getCurrentUrl() {
    return currentUrl;
  }

  public String getStartOriginUrl() {
    return startUrl;
  }

  public long getStartWebLevel() {
    return startWebLevel;
  }

  /**
   * Acts as a second commit signal next to onPageCommitVisible: on a redraw of the current page
   * with content height above 20 and no error, the first such redraw fires onPageCommitted, and
   * the progress bar is hidden.
   */
  @Override
  public final void invalidate() {
    super.invalidate();

    // super.invalidate always runs; after destroy only the state work stops.
    if (destroyed) {
      return;
    }

    String url = getUrl();
    if (url == null || getContentHeight() <= 20 || !UrlUtils.isSameUrl(url, currentUrl)) {
      return;
    }

    if (errorUrl != null) {
      return;
    }

    if (!committed) {
      loading = false;
      UrlUtils.isSameUrl(url, loadingUrl);
      if (actionListener != null) {
        actionListener.onPageCommitted();
      }
    }

    if (UrlUtils.isSameUrl(url, errorUrl) && this.getVisibility() == View.VISIBLE) {
      loadUrl("javascript:document.body.innerHTML=''");
      this.setVisibility(View.GONE);
    }

    if (progressBar != null && this.getVisibility() == View.VISIBLE) {
      this.progressBar.setVisibility(View.GONE);
    }

    committed = true;
  }

  public void setOnActionListener(WebViewListener listener) {
    actionListener = listener;
  }

  @Override
  public void setWebChromeClient(WebChromeClient client) {
    chromeClient = client;
  }

  @Override
  public void setWebViewClient(WebViewClient client) {
    webViewClient = client;
  }

  /**
   * Installed by init; it updates the progress bar and title handling, then forwards to the
   * outside chrome client unless the view is destroyed.
   */
  public final class ChromeClient extends WebChromeClient {

    @Override
    public final void onProgressChanged(WebView view, int progress) {
      super.onProgressChanged(view, progress);

      if (progressBar != null) {
        progressBar.setProgress(progress);
        // At 100 the bar becomes invisible, keeping its layout space, unlike the gone state used
        // elsewhere.
        progressBar.setVisibility((progress == 100) ? View.INVISIBLE : View.VISIBLE);
      }

      if (!destroyed) {
        WebChromeClient client = BridgeWebView2.this.chromeClient;
        if (client != null) {
          client.onProgressChanged(view, progress);
        }
      }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);

      String impactUrl = view.getUrl();
      // A missing title or one that contains the page URL is neither reported nor forwarded.
      if (impactUrl == null || title == null || title.contains(impactUrl)) {
        return;
      }

      if (!destroyed) {
        // A title that arrives for the failed URL blanks and hides the page again.
        if (UrlUtils.isSameUrl(impactUrl, errorUrl)) {
          view.loadUrl("javascript:document.body.innerHTML=''");
          view.setVisibility(View.GONE);
        }

        WebViewListener listener = BridgeWebView2.this.actionListener;
        if (listener != null) {
          listener.onTitleChanged(title);
        }
      }

      if (!destroyed) {
        WebChromeClient client = BridgeWebView2.this.chromeClient;
        if (client != null) {
          client.onReceivedTitle(view, title);
        }
      }
    }

    @Override
    @TargetApi(21)
    public final boolean onShowFileChooser(
        WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
      fileCallback = filePathCallback;

      String acceptType =
          fileChooserParams.getAcceptTypes().length > 0
              ? fileChooserParams.getAcceptTypes()[0]
              : "*/*";
      fileChooserParams.isCaptureEnabled();

      Activity activity = activityRef.get();
      if (activity == null) {
        filePathCallback.onReceiveValue(null);
        fileCallback = null;
        return true;
      }

      Intent intent =
          new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      intent.setType(acceptType);
      // A host that is not a FileChooserHost, or whose picker can't start, gets no chooser: the
      // page's request is answered with no file.
      if (activity instanceof host.FileChooserHost) {
        try {
          ((host.FileChooserHost) activity).startForResult(intent, BridgeWebView2.this);
          return true;
        } catch (Exception e) {
        }
      }
      filePathCallback.onReceiveValue(null);
      fileCallback = null;
      return true;
    }
  }

  /**
   * Hands each download URL to whatever app can view it through ACTION_VIEW; nothing happens
   * without an activity or after destroy, and a failure to start is ignored.
   */
  public final class DownloadHandler implements DownloadListener {

    @Override
    public final void onDownloadStart(
        String url, String userAgent, String contentDisposition, String mimeType, long size) {
      Activity activity =
          BridgeWebView2.this.activityRef != null ? BridgeWebView2.this.activityRef.get() : null;
      if (activity == null) {
        return;
      }

      if (!BridgeWebView2.this.destroyed) {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          activity.startActivity(intent);
        } catch (Exception e) {
        }
      }
    }
  }
}
