package com.garbemex.prepayment.main.webview;

import android.content.Context;
import android.content.Intent;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.config.AppConstants;

/**
 * Common problems (help) page, served by the configured server under the api path.
 */
public class WebViewActivity extends WebViewActivity2 {

    public static void startProblem(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // fallbackUrl is read here, so a server configured by QR scan is used.
        intent.putExtra("url", AppConstants.fallbackUrl + AppConstants.apiPath + "/problem");
        intent.putExtra("title", context.getString(R.string.lbl_common_problems));
        context.startActivity(intent);
    }
}
