/*
 * Warns about overdraft. The overdraft count is formatted to one decimal inside a message string,
 * and the affected devices are listed through OverdraftAdapter. Confirm and cancel buttons call
 * their listener when one is set and then dismiss. The response is read in the constructor without
 * a null check, so it must not be null.
 */
package com.garbemex.prepayment.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.util.StringUtils;
import com.garbemex.protocols.bean.response.OverDraftResponse;

public class OverdraftDialog extends Dialog {

	private View cancelButton;

	private OverDraftResponse response;
	private CancelListener cancelListener;
	private ConfirmListener confirmListener;

	public OverdraftDialog(Context context, OverDraftResponse response) {
		super(context, R.style.dialog_base);
		this.response = response;
		initView();
	}

	private void initView() {
		View contentView = View.inflate(getContext(), R.layout.dialog_overdraft, null);

		TextView count = contentView.findViewById(R.id.text_overdraft_count);
		// The count goes through one-decimal formatting before it fills the x_overdraft_message
		// template.
		String message = getContext().getString(R.string.x_overdraft_message,
			StringUtils.formatOneDecimal(response.getOverdraftCount()));
		count.setText(message);
		RecyclerView list = contentView.findViewById(R.id.list_devices);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		// The device list is handed over as is, and a null list gives zero rows in the adapter.
		list.setAdapter(new OverdraftAdapter(response.getOverdraftDeviceVoList()));
		// The confirm listener runs first, then dismiss closes the dialog either way.
		contentView.findViewById(R.id.text_confirm).setOnClickListener(v -> {
			if (confirmListener != null) {
				confirmListener.onConfirm();
			}
			dismiss();
		});
		cancelButton = contentView.findViewById(R.id.text_cancel);
		cancelButton.setOnClickListener(v -> {
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
			dismiss();
		});
		setContentView(contentView);

		Window window = getWindow();
		if (window != null) {
			window.setLayout(getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_default_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * The listener is read at click time, so it may be set after construction, before or after
	 * show.
	 */
	public void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public interface ConfirmListener {
		void onConfirm();
	}

	public interface CancelListener {
		void onCancel();
	}
}
