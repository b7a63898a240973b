/*
 * Shows a bottom sheet where the user picks one of four pay type codes (1601, 1602, 1609, 1611)
 * for a recharge amount, then reports the choice through PayTypeSelectListener. The constructor
 * does all the work. It stores the offered PayType list, lays out the window, and wires the close
 * button and the four rows. It then makes visible only the rows whose code hasPayType finds in the
 * list and preselects the first of them. Confirm closes the sheet and calls the listener method
 * for the checked code, or shows a toast when none is checked.
 */
package com.garbemex.prepayment.main.recharge;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.util.ToastUtils;
import com.garbemex.prepayment.widge.CheckBoxPrettify;
import com.garbemex.protocols.bean.response.PayType;

import java.util.List;

public class PayTypeDialog extends Dialog {

    /**
     * payTypes must be assigned before the visibility pass further down, because hasPayType reads
     * it. rechargeValue is formatted into the prompt and later passed unchanged to whichever
     * listener method confirm picks.
     */
    public PayTypeDialog(@NonNull Context context, List<PayType> payTypes, Number rechargeValue, PayTypeSelectListener listener) {
        super(context, R.style.BottomDialog);
        this.payTypes = payTypes;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_type, null);
        setContentView(contentView);

        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with a MATCH_PARENT width and WRAP_CONTENT height gives a full-width
            // sheet that is only as tall as its content and sits on the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView amountText = contentView.findViewById(R.id.prompt);
        // The amount is converted with floatValue before formatting, so an integer recharge value
        // such as 50 goes into pay_amount_fmt as the float 50.0.
        amountText.setText(context.getString(R.string.pay_amount_fmt, rechargeValue.floatValue()));

        View payType1601Item = contentView.findViewById(R.id.pay_type_1601);
        View payType1602Item = contentView.findViewById(R.id.pay_type_1602);
        View payType1609Item = contentView.findViewById(R.id.pay_type_1609);
        View payType1611Item = contentView.findViewById(R.id.pay_type_1611);
        CheckBoxPrettify payType1601 = contentView.findViewById(R.id.pay_type_1601_checkbox);
        CheckBoxPrettify payType1602 = contentView.findViewById(R.id.pay_type_1602_checkbox);
        CheckBoxPrettify payType1609 = contentView.findViewById(R.id.pay_type_1609_checkbox);
        CheckBoxPrettify payType1611 = contentView.findViewById(R.id.pay_type_1611_checkbox);

        View payType1601Indicator = contentView.findViewById(R.id.pay_type_1601_indicator);
        View payType1602Indicator = contentView.findViewById(R.id.pay_type_1602_indicator);
        View payType1609Indicator = contentView.findViewById(R.id.pay_type_1609_indicator);
        View payType1611Indicator = contentView.findViewById(R.id.pay_type_1611_indicator);


        // The four row handlers share one pattern. Tapping an already checked row returns at once,
        // so a row can't be unchecked this way. Tapping any other row checks it and clears the
        // other three. Through the rows, at most one code is checked at a time.
        payType1601Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(payType1601.isChecked()){
                   return;
               }
               payType1601.setChecked(true);
               payType1602.setChecked(false);
               payType1609.setChecked(false);
                payType1611.setChecked(false);
            }
        });
        payType1602Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(payType1602.isChecked()){
                    return;
                }
                payType1601.setChecked(false);
                payType1602.setChecked(true);
                payType1609.setChecked(false);
                payType1611.setChecked(false);
            }
        });
        payType1609Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(payType1609.isChecked()){
                    return;
                }
                payType1601.setChecked(false);
                payType1602.setChecked(false);
                payType1609.setChecked(true);
                payType1611.setChecked(false);
            }
        });
        payType1611Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(payType1611.isChecked()){
                    return;
                }
                payType1601.setChecked(false);
                payType1602.setChecked(false);
                payType1609.setChecked(false);
                payType1611.setChecked(true);
            }
        });
        // Show only the offered pay types and preselect the first of them.
        boolean isFirst = true;
        // Trace for a list holding only 1602 and 1611: the 1601 block is skipped and isFirst stays
        // true. 1602 is shown and checked, and isFirst turns false. 1611 is then shown but left
        // unchecked.
        if(hasPayType(1601)){
            payType1601Item.setVisibility(View.VISIBLE);
            payType1601Indicator.setVisibility(View.VISIBLE);
            payType1601.setChecked(true);
            isFirst = false;
        }
        if(hasPayType(1602)){
            payType1602Item.setVisibility(View.VISIBLE);
            payType1602Indicator.setVisibility(View.VISIBLE);
            if(isFirst){
                payType1602.setChecked(true);
            }
            isFirst = false;
        }
        if(hasPayType(1609)){
            payType1609Item.setVisibility(View.VISIBLE);
            payType1609Indicator.setVisibility(View.VISIBLE);
            if(isFirst){
                payType1609.setChecked(true);
            }
            isFirst = false;
        }

        // Nothing follows this block, so isFirst is not cleared here.
        if(hasPayType(1611)){
            payType1611Item.setVisibility(View.VISIBLE);
            payType1611Indicator.setVisibility(View.VISIBLE);
            if(isFirst){
                payType1611.setChecked(true);
            }
        }


        // The sheet is dismissed before dispatching, so the listener runs with the dialog already
        // closing. The codes are tested in a fixed order and the first checked one wins. If the
        // list held none of the four codes, nothing is checked and only the toast appears.
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(payType1601.isChecked()){
                    listener.onPayType1601(rechargeValue);
                }else if(payType1602.isChecked()){
                    listener.onPayType1602(rechargeValue);
                }else if(payType1609.isChecked()){
                    listener.onPayType1609(rechargeValue);
                }else if(payType1611.isChecked()){
                    listener.onPayType1611(rechargeValue);
                }else{
                    ToastUtils.showLongRes(R.string.select_pay_type_tip);
                }
            }
        });

    }

    /**
     * Holds the offered pay types passed to the constructor; only hasPayType reads it.
     */
    private List<PayType> payTypes;

    /**
     * Scans the list in order and returns true at the first entry whose getType equals num.
     * Duplicate entries change nothing, and an empty list gives false.
     */
    private boolean hasPayType(int num){
        for(int i=0;i<payTypes.size();i++){
            if(payTypes.get(i).getType()==num){
                return true;
            }
        }
        return false;
    }


    /**
     * There is one method per supported code, and each receives the same Number the dialog was
     * built with.
     */
    public interface PayTypeSelectListener{
        void onPayType1601(Number rechargeAmount);
        void onPayType1602(Number rechargeAmount);
        void onPayType1609(Number rechargeAmount);
        void onPayType1611(Number rechargeAmount);
    }


}
