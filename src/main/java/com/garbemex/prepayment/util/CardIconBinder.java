/*
 * Maps a numeric card type to its card drawable: 1102 shows water, 1103 shows gas, and null or any
 * other value shows the electric icon. The large and small variants use the same mapping and
 * differ only in which drawable set they choose.
 */
package com.garbemex.prepayment.util;

import android.widget.ImageView;

import com.garbemex.prepayment.R;

public class CardIconBinder {

    /**
     * 设置各卡类型对应的卡图标
     *
     * @param imageView 图标
     * @param cardType  卡类型
     */
    public static void setCardIcon(ImageView imageView, Number cardType) {
        int res = R.drawable.icon_card_electric;
        if (cardType != null) {
            // intValue truncates, so a type of 1102.7 still counts as 1102.
            switch (cardType.intValue()) {
                case 1102:
                    res = R.drawable.icon_card_water;
                    break;
                case 1103:
                    res = R.drawable.icon_card_gas;
                    break;
            }
        }
        imageView.setImageResource(res);
    }

    /**
     * 设置各卡类型对应的卡小图标
     *
     * @param imageView 图标
     * @param cardType  卡类型
     */
    public static void setCardIconSmall(ImageView imageView, Number cardType) {
        int res = R.drawable.icon_card_electric_small;
        if (cardType != null) {
            switch (cardType.intValue()) {
                case 1102:
                    res = R.drawable.icon_card_water_small;
                    break;
                case 1103:
                    res = R.drawable.icon_card_gas_small;
                    break;
            }
        }
        imageView.setImageResource(res);
    }

}
