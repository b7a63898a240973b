/*
 * Caps an EditText at maxLength characters. beforeTextChanged saves the old text, and
 * onTextChanged cuts or undoes any edit that goes over the limit, then hides the keyboard and
 * shows a toast naming the limit. The setText calls run this watcher again, but the new text is
 * within the limit, so the second pass changes nothing.
 */
package com.garbemex.prepayment.util;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garbemex.common.util.KeyboardUtils;
import com.garbemex.prepayment.R;

public class MaxLengthTextWatcher implements TextWatcher {

    private int maxLength; //允许输入的最大长度
    private EditText editText;
    private String previousText;
    private Context context;

    public MaxLengthTextWatcher(EditText editText, int maxLength) {
        this.maxLength = maxLength; // 设置EditText最大输入长度
        this.editText = editText;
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
            // With the cursor at or past the limit the tail is cut, so pasting abcdef into a
            // 4-character field leaves abcd. An edit earlier in the text is undone whole, and the
            // cursor goes back to where it started.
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
            ToastUtils.showShort(context.getString(R.string.max_length_tip, maxLength));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
