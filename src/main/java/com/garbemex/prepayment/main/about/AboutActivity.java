/*
 * Shows the about screen. It has a back button, a fixed version label, and two rows that open the
 * bundled user and privacy protocol HTML pages in WebViewActivity under localized titles.
 */
package com.garbemex.prepayment.main.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.main.webview.WebViewActivity;

public class AboutActivity extends MobileBaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    private void initData() {

    }

    private void bindProtocolLinks() {

        findViewById(R.id.user_protocol_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(AboutActivity.this, "file:///android_asset/userProtocol.html", getString(R.string.common_about_user_protocol));
            }
        });

        findViewById(R.id.privacy_protocol_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(AboutActivity.this, "file:///android_asset/privacyProtocol.html", getString(R.string.common_about_privacy_protocol));
            }
        });
    }

    private void initViews() {
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.version_text)).setText(String.format("V%s", "2.0.10"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews and bindProtocolLinks look up views from activity_about, so they must run
        // after setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        bindProtocolLinks();
        initData();
    }


}
