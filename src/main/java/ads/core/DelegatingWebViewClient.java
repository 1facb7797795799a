/*
 * Most callbacks first run the OfflineWebViewClient base behavior, then pass the event to the
 * owner's outside client unless the owner is destroyed, then write the owner's page fields and
 * tell its listener. For each page, onPageStarted resets committed and errorUrl,
 * onPageCommitVisible fires onPageCommitted once, and onPageFinished clears loading. Either error
 * callback stores errorUrl, shows the placeholder, and blanks and hides the page. In interception
 * and URL override, the outside client gets the first say.
 */
package ads.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.pelmevan.LinkOpener;

import java.util.regex.Pattern;

/**
 * 将 WebView 事件转发给宿主视图设置的客户端，并据此更新宿主视图的页面状态和回调监听器。
 */
public final class DelegatingWebViewClient extends OfflineWebViewClient {
  /**
   * Owner view whose public fields this client reads and writes; it is created by the owner's
   * init.
   */
  public final BridgeWebView2 webView;

  public DelegatingWebViewClient(BridgeWebView2 owner, Activity activity) {
    super(activity);
    this.webView = owner;
  }

  @Override
  public final void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);

    if (!this.webView.destroyed) {
      WebViewClient client = this.webView.webViewClient;
      if (client != null) {
        client.onLoadResource(view, url);
      }
    }
  }

  @Override
  public final void onPageCommitVisible(WebView view, String url) {
    super.onPageCommitVisible(view, url);

    if (!this.webView.destroyed) {
      WebViewClient client = this.webView.webViewClient;
      if (client != null) {
        client.onPageCommitVisible(view, url);
      }
    }

    if (!this.webView.destroyed) {
      String currentUrl = url;
      UrlUtils.isSameUrl(currentUrl, this.webView.loadingUrl);

      // The committed flag keeps onPageCommitted to one call per page, shared with the owner's
      // invalidate.
      if (!this.webView.committed) {
        BridgeWebView2.WebViewListener listener = this.webView.actionListener;
        if (listener != null) {
          listener.onPageCommitted();
        }
      }
      this.webView.committed = true;
    }
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    // The owner's state is updated only after both the base class and the outside client have seen
    // the event.
    super.onPageFinished(view, url);

    if (!this.webView.destroyed) {
      WebViewClient client = this.webView.webViewClient;
      if (client != null) {
        client.onPageFinished(view, url);
      }
    }

    if (!this.webView.destroyed) {
      String currentUrl = url;
      this.webView.loading = false;
      // Only a finish for the URL started by startLoad sets startPageFinished.
      boolean isSameUrl = UrlUtils.isSameUrl(currentUrl, this.webView.loadingUrl);

      BridgeWebView2.WebViewListener listener = this.webView.actionListener;
      if (listener != null) {
        listener.onPageFinished();
      }
      if (isSameUrl) {
        this.webView.startPageFinished = true;
      }

      boolean loading = this.webView.loading;
      if (this.webView.progressBar != null) {
        this.webView.progressBar.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Resets per-page state: new currentUrl, no error, committed false, loading true; the view is
   * shown again in case an earlier error hid it.
   */
  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    if (!this.webView.destroyed) {
      WebViewClient client = this.webView.webViewClient;
      if (client != null) {
        client.onPageStarted(view, url, favicon);
      }
    }

    if (!this.webView.destroyed) {
      String impactUrl = url;
      this.webView.currentUrl = impactUrl;
      this.webView.errorUrl = null;
      if (this.webView.placeholderView != null) {
        this.webView.placeholderView.setVisibility(View.GONE);
      }
      if (this.webView.progressBar != null) {
        this.webView.progressBar.setVisibility(View.VISIBLE);
      }
      view.setVisibility(View.VISIBLE);
      this.webView.committed = false;
      this.webView.loading = true;

      UrlUtils.isSameUrl(impactUrl, this.webView.loadingUrl);
      BridgeWebView2.WebViewListener listener = this.webView.actionListener;
      if (listener != null) {
        listener.onPageStarted();
      }
    }
  }

  @Override
  public final void onReceivedError(
      WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);

    if (!this.webView.destroyed) {
      WebViewClient client = this.webView.webViewClient;
      if (client != null) {
        client.onReceivedError(view, errorCode, description, failingUrl);
      }
    }

    // Any non-null failing URL is treated as a page error here; errorUrl is set even when no
    // listener is attached.
    if (!this.webView.destroyed && failingUrl != null) {
      if (this.webView.actionListener != null) {
        UrlUtils.isSameUrl(failingUrl, this.webView.loadingUrl);
        this.webView.actionListener.onError();
      }
      this.webView.errorUrl = failingUrl;
      if (this.webView.placeholderView != null) {
        this.webView.placeholderView.setVisibility(View.VISIBLE);
      }
      if (this.webView.progressBar != null) {
        this.webView.progressBar.setVisibility(View.GONE);
      }
      // The body is emptied and the view hidden, leaving the placeholder in view.
      view.loadUrl("javascript:document.body.innerHTML=''");
      view.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onReceivedHttpError(
      WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    super.onReceivedHttpError(view, request, errorResponse);

    if (!this.webView.destroyed) {
      WebViewClient client = this.webView.webViewClient;
      if (client != null) {
        client.onReceivedHttpError(view, request, errorResponse);
      }
    }
  }

  /**
   * A non-null response from the outside client is served as is; otherwise the base class decides.
   */
  @Override
  @TargetApi(21)
  public final WebResourceResponse shouldInterceptRequest(
      WebView view, WebResourceRequest request) {

    if (!this.webView.destroyed) {
      WebViewClient client = this.webView.webViewClient;
      if (client != null) {
        WebResourceResponse response = client.shouldInterceptRequest(view, request);
        if (response != null) {
          return response;
        }
      }
    }

    return super.shouldInterceptRequest(view, request);
  }

  /**
   * Order matters: the outside client may claim the URL first, market links are then consumed, and
   * otherwise the base decision stands, except that non-network schemes are always blocked.
   */
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (!this.webView.destroyed) {
      WebViewClient client = this.webView.webViewClient;
      if (client != null && client.shouldOverrideUrlLoading(view, url)) {
        return true;
      }
    }

    BridgeWebView2.WebViewListener listener = this.webView.actionListener;
    if (listener != null) {
      listener.onUrlRequested();
    }

    // 应用市场链接交给 Google Play 打开
    Pattern pattern = Pattern.compile("^market://details?\\S+$");
    if (pattern.matcher(url).find()) {
      Activity activity =
          this.webView.activityRef != null ? (Activity) this.webView.activityRef.get() : null;
      LinkOpener.openInStore(activity, "com.android.vending", url);
      BridgeWebView2.WebViewListener toRedirectMarket = this.webView.actionListener;
      if (toRedirectMarket != null) {
        toRedirectMarket.onMarketOpened();
      }
      return true;
    }

    boolean handled = super.shouldOverrideUrlLoading(view, url);

    // onOverrideLoad reports base-handled redirects only before the start page has finished.
    if (handled && !this.webView.startPageFinished) {
      BridgeWebView2.WebViewListener toRedirect = this.webView.actionListener;
      if (toRedirect != null) {
        toRedirect.onOverrideLoad();
      }
    }

    // 非网络地址一律拦截
    if (!URLUtil.isNetworkUrl(url)) {
      return true;
    }

    return handled;
  }

  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    if (!this.webView.destroyed) {
      WebViewClient client = this.webView.webViewClient;
      if (client != null) {
        WebResourceResponse response = client.shouldInterceptRequest(view, url);
        if (response != null) {
          return response;
        }
      }
    }

    return super.shouldInterceptRequest(view, url);
  }

  /**
   * A failure counts as a page error only when its URL matches currentUrl; other failed requests
   * reach only the outside client.
   */
  @Override
  @TargetApi(23)
  public final void onReceivedError(
      WebView view, WebResourceRequest request, WebResourceError error) {
    // No super call: the base class would hand a main-frame failure to the older overload above,
    // and the failure would be reported twice.
    int code = error.getErrorCode();
    error.getDescription();

    if (!this.webView.destroyed) {
      WebViewClient client = this.webView.webViewClient;
      if (client != null) {
        client.onReceivedError(view, request, error);
      }
    }

    String failingUrl = request.getUrl().toString();
    if (!this.webView.destroyed && UrlUtils.isSameUrl(failingUrl, this.webView.currentUrl)) {

      UrlUtils.isSameUrl(failingUrl, this.webView.loadingUrl);

      BridgeWebView2.WebViewListener listener = this.webView.actionListener;
      if (listener != null) {
        int errorCode = error.getErrorCode();
        String description = error.getDescription().toString();
        listener.onError();
      }

      this.webView.errorUrl = failingUrl;

      if (this.webView.placeholderView != null) {
        this.webView.placeholderView.setVisibility(View.VISIBLE);
      }
      if (this.webView.progressBar != null) {
        this.webView.progressBar.setVisibility(View.GONE);
      }

      view.loadUrl("javascript:document.body.innerHTML=''");
      view.setVisibility(View.GONE);
    }
  }
}
