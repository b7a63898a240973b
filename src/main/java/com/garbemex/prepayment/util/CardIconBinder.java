package com.garbemex.prepayment.util;

import android.widget.ImageView;

public class CardIconBinder {

    /**
     * 设置各卡类型对应的卡图标
     *
     * @param imageView 图标
     * @param cardType  卡类型
     */
    public static void setCardIcon(ImageView imageView, Number cardType) {
        // Used for null and for every type other than 1102 and 1103. intValue truncates, so 1102.7
        // also selects the 1102 icon.
        int res = 2131165349;
        if (cardType != null) {
            switch (cardType.intValue()) {
                case 1102:
                    res = 2131165353;
                    break;
                case 1103:
                    res = 2131165351;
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
        // Same type mapping as setCardIcon, with the small variants. Null and unlisted types fall
        // back to this default.
        int res = 2131165350;
        if (cardType != null) {
            switch (cardType.intValue()) {
                case 1102:
                    res = 2131165354;
                    break;
                case 1103:
                    res = 2131165352;
                    break;
            }
        }
        imageView.setImageResource(res);
    }

}
