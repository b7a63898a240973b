/*
 * Watches an amount EditText. beforeTextChanged saves the old text, onTextChanged caps the length
 * and warns by toast when the number exceeds maxValue, and afterTextChanged normalizes the decimal
 * form. Every setText here runs all three callbacks again on the new text, so corrections repeat
 * until the text passes every check.
 */
package com.garbemex.prepayment.util;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garbemex.common.util.KeyboardUtils;

public class DecimalTextWatcher implements TextWatcher {

    private EditText editText;
    /**
     * The text as it was before the current edit; it is restored when an over-long insertion
     * happens before the end.
     */
    private String previousText;
    private Context context;
    private int maxLength;
    private int maxValue;
    private String overLimitMessage;

    public DecimalTextWatcher(EditText editText, int maxLength, int maxValue, String overLimitMessage) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.maxValue = maxValue;
        this.overLimitMessage = overLimitMessage;
        context = editText.getContext();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        if (editable.length() > maxLength) {//如果长度大于最大长度
            int selEndIndex = Selection.getSelectionEnd(editable);//光标的结束位置
            String str = editable.toString().substring(0, maxLength);//新字符串为先剩下长度内字符串
            // Typing at or past the limit keeps the first maxLength characters and keeps the
            // cursor inside them. An insertion earlier in the text is undone instead, and the
            // cursor goes back to where the edit started.
            if (selEndIndex >= maxLength) {//光标位于最大长度之后时
                editText.setText(str);//吧剩下的字符串显示
                editable = editText.getText();
                int len = editable.length();
                if (selEndIndex > len) {//设置光标为输入字符串的长度
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
            } else {
                editText.setText(previousText);
                editable = editText.getText();
                Selection.setSelection(editable, start);
            }
            KeyboardUtils.hideSoftInput(editText, context);
        } else {
            try {
                // Empty text or a lone dot fails to parse and is only logged. A value above
                // maxValue stays in the field; the toast only warns.
                double value = Double.parseDouble(s.toString());
                if (value > maxValue) {
                    ToastUtils.showShort(overLimitMessage);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对输入小数做一些处理：去掉多余的前导 0，以 . 开头时补 0，小数最多保留两位
     * 例如：输入.10，改为：0.10
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Drops one leading zero unless the text starts with "0.", so 05 becomes 5, and 007
        // becomes 07 and then 7 when the watcher runs again.
        if (s.toString().length() >= 2 && s.toString().startsWith("0") && !s.toString().startsWith("0.")) {
            if (s.toString().length() == 1) {
                editText.setText("");
            } else {
                editText.setText(s.subSequence(1, s.length()));
                // setText would otherwise leave the cursor at the start, so it is moved to the
                // end.
                editText.setSelection(editText.getText().length());
            }
        } else if (s.toString().contains(".") && s.toString().indexOf(".") == 0) {
            try {
                String value = "0" + s;
                editText.setText(value);
                editText.setSelection(editText.getText().length());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (s.toString().contains(".") && s.toString().indexOf(".") != s.length() - 1) {
            // One or two digits after the dot are kept. A longer fraction loses its last character
            // on each pass, so pasting 1.2345 ends as 1.23; text ending in the dot never reaches
            // this check.
            if (s.toString().indexOf(".") == s.length() - 2 || s.toString().indexOf(".") == s.length() - 3) {
                return;
            }
            try {
                editText.setText(s.subSequence(0, s.length() - 1));
                editText.setSelection(editText.getText().length());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
