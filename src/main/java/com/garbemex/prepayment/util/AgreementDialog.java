/*
 * Builds the blocking consent dialog, whose message holds two tappable links that open bundled
 * user-agreement and privacy pages in WebViewActivity. Agreeing records consent in preferences and
 * enables data collection in the JIGUANG SDK; declining finishes the host when it is an Activity.
 * The caller gets the built dialog and must show it.
 */
package com.garbemex.prepayment.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jiguang.api.utils.JCollectionAuth;

import com.garbemex.common.util.PreferenceUtil;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.main.webview.WebViewActivity;

public class AgreementDialog {
    Context context;

    public AgreementDialog(Context context) {
        this.context = context;
    }

    public AlertDialog createAgreementDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        dialogBuilder.setTitle(R.string.agreement_title);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(14); // sp

        String msg = context.getString(R.string.agreement_message);

        SpannableStringBuilder builder = new SpannableStringBuilder(msg);

        String userProtocolTitle = this.context.getString(R.string.user_protocol_link);
        // Each link text must occur in the message, because indexOf returns -1 otherwise and
        // setSpan rejects that range; only the first occurrence becomes a link.
        builder.setSpan(new ProtocolSpan(context, userProtocolTitle)
                , msg.indexOf(userProtocolTitle)
                , msg.indexOf(userProtocolTitle) + userProtocolTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String privacyProtocolTitle = this.context.getString(R.string.privacy_protocol_link);
        // This span gets the whole message as its title; ProtocolSpan.onClick opens the privacy
        // page for any title other than the user-link text.
        builder.setSpan(new ProtocolSpan(context, msg)
                , msg.indexOf(privacyProtocolTitle)
                , msg.indexOf(privacyProtocolTitle) + privacyProtocolTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);

        // These padding values are pixels, not dp.
        textView.setPadding(40, 24, 40, 24);

        // make URL link clickable
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tapped link from flashing the default selection color
        // behind it.
        textView.setHighlightColor(Color.TRANSPARENT);

        // set textview as dialog message
        dialogBuilder.setView(textView);
        // Back and outside taps cannot close the dialog, so the user must press one of the two
        // buttons.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores consent under agree_protocol, then enables SDK collection using the
                // application context, which outlives this dialog.
                PreferenceUtil.putBoolean(context, "agree_protocol", true);
                JCollectionAuth.setAuth(context.getApplicationContext(), true);
            }
        });
        dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A context that is not an Activity has nothing to finish, so declining then only
                // closes the dialog.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        return dialogBuilder.create();
    }

    /**
     * An inner class, so onClick can use the dialog's context; it picks which page to open from
     * its stored title alone.
     */
    class ProtocolSpan extends ClickableSpan {

        private String title;

        public ProtocolSpan(Context context, String title) {
            this.title = title;
        }

        @Override
        public void onClick(View widget) {
            String fileName;
            String title;
            // Only a title equal to the user-link string opens the user agreement; every other
            // title opens the privacy page.
            if (TextUtils.equals(this.title, context.getString(R.string.user_protocol_link))) {
                fileName = "file:///android_asset/userProtocol.html";
                title = context.getString(R.string.user_protocol_title);
            } else {
                fileName = "file:///android_asset/privacyProtocol.html";
                title = context.getString(R.string.privacy_protocol_title);
            }
            WebViewActivity.start(context, fileName, title);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            // The base call first applies the theme's link styling, which includes an underline;
            // these two settings then override it with blue text and no underline.
            ds.setUnderlineText(false);
        }
    }
}
