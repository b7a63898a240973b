package com.garbemex.prepayment.main.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.config.AppConstants;

/**
 * Shows the given url under the given title: the bundled protocol pages and the bank's web pay
 * page, and the common problems (help) page. Links open inside the page, not in a browser.
 */
public class WebViewActivity extends MobileBaseActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Common problems (help) page, served by the configured server under the api path.
     */
    public static void startProblem(Context context) {
        // fallbackUrl is read here, so a server configured by QR scan is used.
        start(context, AppConstants.fallbackUrl + AppConstants.apiPath + "/problem",
                context.getString(R.string.lbl_common_problems));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.web_view);
        // The bank's pay page needs JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
