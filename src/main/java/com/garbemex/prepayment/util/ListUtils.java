package com.garbemex.prepayment.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * A null source gives null, not an empty list. Kept items are copied into a new list in source
     * order. A converter that returns null fails when the Boolean is unboxed.
     */
    public static <T> List<T> filter(List<T> source, Converter<T, Boolean> converter) {
        if (source == null) {
            return null;
        }
        List<T> result = new ArrayList<>();
        for (T t : source) {
            if (converter.convert(t)) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * A null list counts as size 0.
     */
    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Produces exactly one output per input, in order, including null results. A null source gives
     * null.
     */
    public static <F, T> List<T> map(List<F> source, Converter<F, T> converter) {
        if (source == null) {
            return null;
        }
        List<T> result = new ArrayList<>();
        for (F t : source) {
            result.add(converter.convert(t));
        }
        return result;
    }

}
