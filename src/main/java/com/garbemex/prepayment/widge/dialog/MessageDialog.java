/*
 * Confirmation dialog with a message and confirm and cancel buttons. Each button calls its
 * listener if one is set and then dismisses the dialog. The click handlers read the listener
 * fields only when clicked, so listeners can be set after construction.
 */
package com.garbemex.prepayment.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garbemex.prepayment.R;

public class MessageDialog extends Dialog {

	private View cancelButton;

	private String message;
	private CancelListener cancelListener;
	private ConfirmListener confirmListener;

	public MessageDialog(Context context, String message) {
		super(context, R.style.dialog_base);
		this.message = message;
		initView();
	}

	private void initView() {
		View contentView = View.inflate(getContext(), R.layout.dialog_message, null);

		// With a null or empty message, text_message keeps whatever text the layout gives it.
		if (!TextUtils.isEmpty(message)) {
			TextView text = contentView.findViewById(R.id.text_message);
			text.setText(message);
		}
		contentView.findViewById(R.id.text_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so it still sees the dialog as showing.
				if (confirmListener != null) {
					confirmListener.onConfirm();
				}
				dismiss();
			}
		});
		cancelButton = contentView.findViewById(R.id.text_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onCancel();
				}
				dismiss();
			}
		});
		setContentView(contentView);

		Window window = getWindow();
		if (window != null) {
			// Width comes from a fixed dimension resource, while the height wraps the message.
			window.setLayout(getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_default_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Replaces any earlier listener. Passing null drops the callback, but the button still
	 * dismisses.
	 */
	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public interface CancelListener {
		void onCancel();
	}

	public interface ConfirmListener {
		void onConfirm();
	}
}
