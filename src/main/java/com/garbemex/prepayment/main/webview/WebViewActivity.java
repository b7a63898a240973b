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
 * Common problems (help) page, served by the configured server under the api path.
 */
public class WebViewActivity extends MobileBaseActivity {

    public static void startProblem(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        context.startActivity(intent);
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
        ((TextView) findViewById(R.id.title_text)).setText(R.string.lbl_common_problems);

        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        // fallbackUrl is read here, so a server configured by QR scan is used.
        webView.loadUrl(AppConstants.fallbackUrl + AppConstants.apiPath + "/problem");
    }
}
