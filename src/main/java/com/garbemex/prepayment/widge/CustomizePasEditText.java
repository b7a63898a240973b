/*
 * A password field made of an inflated edit text and a toggle button. It starts with masked input.
 * Each button click switches the input type between masked and visible password and swaps the
 * button background to match. The cursor is kept at the end of the text.
 */
package com.garbemex.prepayment.widge;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garbemex.prepayment.R;

public class CustomizePasEditText extends LinearLayout implements View.OnClickListener {

    private EditText editText;
    private Button toggleButton;

    /**
     * True while the input is masked; a click while true reveals the text, then the flag flips.
     */
    private boolean passwordVisible = true;

    public CustomizePasEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_customize_pas_edittext, this, true);

        editText = findViewById(R.id.editText);
        toggleButton = findViewById(R.id.toggleButton);
        // This background and the masked input type set below both match the initial value of
        // passwordVisible.
        toggleButton.setBackgroundResource(R.drawable.passwd_hide_light);

        editText.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
        toggleButton.setOnClickListener(this);
    }

    public EditText getEditText() {
        return this.editText;
    }

    public String getText() {
        return this.editText.getText().toString();
    }

    /**
     * Guards against a null field; after the constructor it is set from the inflated layout.
     */
    public void setEditTextHint(String hint) {
        if(editText != null) {
            editText.setHint(hint);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.toggleButton) {
            if(passwordVisible) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Puts the cursor back at the end after the input type change.
                editText.setSelection(editText.getText().length());
                toggleButton.setBackgroundResource(R.drawable.passwd_show_light);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setSelection(editText.getText().length());
                toggleButton.setBackgroundResource(R.drawable.passwd_hide_light);
            }

            // Flipped after the branch runs, so the next click takes the other branch.
            passwordVisible = !passwordVisible;
        }
    }
}
