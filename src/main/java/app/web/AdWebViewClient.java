/*
 * Watches a web view for the controller of type A, logging each page event and passing selected
 * ones on. A finished page whose URL contains adUnit or index.html sends a pageFinished message,
 * and load errors on mobileController.html are reported through controller.T when it is set. A
 * lost render process is reported and can queue a recovery task for the request held in
 * controller.n. Requests for mraid.js are served from a local file when one exists, and URLs
 * accepted by controller.e cancel the load and call controller.b().
 */
package app.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.sdk.controller.A;
import com.ironsource.sdk.j.f_2;
import com.ironsource.sdk.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import util.StringUtils;

public final class AdWebViewClient extends WebViewClient {
    public final A controller;

    @Override
    public final void onPageFinished(WebView view, String url) {
        Logger.i("onPageFinished", url);
        // Matching is by substring, so either text anywhere in the URL, including its query, sends
        // the message.
        if (url.contains("adUnit") || url.contains("index.html")) {
            com.ironsource.sdk.controller.q_2.a_2 event = new com.ironsource.sdk.controller.q_2.a_2("pageFinished");
            String message = event.a();
            this.controller.b(message);
        }

        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.i("onPageStarted", url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.i("onReceivedError", failingUrl + " " + description);
        // Only errors on the controller page are reported; errors on other pages are just logged.
        if (failingUrl.contains("mobileController.html")) {
            ControllerLog controllerLog = this.controller.T;
            if (controllerLog != null) {
                controllerLog.reportLoadError("controller html - web-view receivedError on loading - " + description + " (errorCode: " + errorCode + ")");
            }
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    @TargetApi(26)
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Log.e(this.controller.g, "Chromium process crashed - detail.didCrash(): " + detail.didCrash());
        String reason;
        // didCrash is true for a renderer crash and false when the system killed the renderer.
        if (detail.didCrash()) {
            reason = "Render process was observed to crash";
        } else {
            reason = "Render process was killed by the system";
        }

        ControllerLog controllerLog = this.controller.T;
        if (controllerLog != null) {
            controllerLog.reportRenderProcessGone(reason);
        }

        PendingRequest pendingRequest = this.controller.n;
        // Recovery runs only when a request is pending: the close listener is notified first, then
        // controller.i, given the request type as a string, decides whether controller.m receives
        // a RenderProcessRecoveryTask.
        if (pendingRequest != null) {
            f_2 closeListener = this.controller.y0;
            if (closeListener != null) {
                closeListener.onCloseRequested();
            }

            com.ironsource.sdk.g.d_2.e_2 type = pendingRequest.type;
            if (this.controller.i(type.toString())) {
                this.controller.m(new RenderProcessRecoveryTask(this.controller, type, pendingRequest.payload));
            }
        }

        // Returning true tells the system the loss was handled, so the app process is not killed
        // with the renderer; this WebView must not be used again.
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        Logger.i("shouldInterceptRequest", url);

        boolean urlEndsWithMraid = false;
        try {
            urlEndsWithMraid = new URL(url).getFile().contains("mraid.js");
        } catch (MalformedURLException exception) {
            // not a valid URL, so not an mraid.js request
        }

        if (urlEndsWithMraid) {
            // The path is built from controller.F, File.separator and the file name.
            String mraidPath = StringUtils.concat(new StringBuilder().append(this.controller.F), File.separator, "mraid.js");
            File mraidFile = new File(mraidPath);
            try {
                // opening the file fails when there is no local copy; the web view reads and closes it
                return new WebResourceResponse("text/javascript", "UTF-8", new FileInputStream(mraidFile));
            } catch (FileNotFoundException exception) {
                // no local copy: let the web view load it
            }
        }

        // Other requests, and mraid.js without a local copy, fall through to the default, which
        // returns null so the web view fetches them itself.
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i("shouldOverrideUrlLoading", url);

        try {
            if (this.controller.e(url)) {
                this.controller.b();
                return true;
            }
        } catch (Exception e) {
            // A failure inside the controller is printed, and the URL then loads as usual.
            e.printStackTrace();
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    public AdWebViewClient(A controller) {
        super();
        this.controller = controller;
    }
}
