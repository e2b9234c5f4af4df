/*
 * Shows a full-screen WebView that loads the Alipay H5 redirect URL and turns its navigation into
 * a payment result. Any URL starting with PAY_RETUN_URL counts as success, alipay scheme links are
 * handed to an external app, and every other URL loads in the same WebView. Success and failure
 * both go through AliPayH5Provider.PayResultCallBack and then finish the screen. The back button
 * is the failure path, so leaving before the return URL is reached reports failure.
 */
package com.ms.sdk.plugin.payment.ledou.alipay.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;


public class H5PayActivity extends Activity {
    private static final String TAG = "MS-SDK:AliPayH5PayActivity";
    /**
     * AliPayH5Provider.getPaymentParam also sends this as returnUrl, so the payment page
     * redirecting here signals completion; matching is by prefix, so a query string appended after
     * it still matches.
     */
    public static final String PAY_RETUN_URL = "http://msld.sdk";
    private WebView mWebView;
    /**
     * Stays true until the first failed attempt to open an alipay link, so the install toast is
     * skipped on that first failure and shown on every later one.
     */
    private boolean FIRST_ACTION = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // createWebView assigns mWebView, so it must run before the loadUrl below.
        setContentView(createWebView());

        String redirectUrl = getIntent().getStringExtra("redirectUrl");
        if (!TextUtils.isEmpty(redirectUrl)) {
            mWebView.loadUrl(redirectUrl);
        } else {
            // A missing extra reports failure and closes the screen at once.
            payFail();
        }
    }

    private WebView createWebView() {
        mWebView = new WebView(this);
        // The setWebViewClient call a few lines down replaces this client with mWebViewClient;
        // only the last call takes effect.
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);

        // Downloads are not handled inside the WebView; the URL is passed to any browsable app,
        // and startActivity throws if none can take it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        return mWebView;
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            MSLog.d(TAG, "shouldOverrideUrlLoading-url:" + url);
            // Checked first so the return URL is never loaded; the page is finished with a success
            // report instead.
            if (url.startsWith(PAY_RETUN_URL)) {
                paySuccess();
                return true;
            }
            // Alipay app links are opened by an external activity; if none can handle them the
            // exception lands in the catch, and true is returned either way so the WebView never
            // tries to load the scheme itself.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    if (!FIRST_ACTION) {
                        Toast.makeText(H5PayActivity.this, ResourceToolsUtils.getString("ms_sdk_payment_ali_install_toast"), Toast.LENGTH_LONG).show();
                    }
                    FIRST_ACTION = false;
                    e.printStackTrace();
                }
                return true;
            }
            // Loading the URL by hand and returning true keeps all ordinary navigation inside this
            // WebView.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // cancel aborts the load on any certificate error, so such pages are never shown.
            sslErrorHandler.cancel();
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    };

    @Override
    public void onBackPressed() {
        MSLog.d(TAG, "onBackPressed");
        // super is not called, so the screen closes only through the finish inside payFail.
        payFail();
    }

    private void paySuccess() {
        MSLog.d(TAG, "paySuccess");
        AliPayH5Provider.PayResultCallBack.success();
        finish();
    }

    private void payFail() {
        MSLog.d(TAG, "payFail");
        AliPayH5Provider.PayResultCallBack.fial();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        MSLog.d(TAG, "finish");
        // Drops this activity's reference to the WebView once finishing; onCreate assigns a new
        // one for each instance.
        mWebView = null;
    }
}
