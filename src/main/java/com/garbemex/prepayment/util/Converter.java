/*
 * A single-method conversion from F to T, used by ListUtils.filter and map.
 */
package com.garbemex.prepayment.util;

public interface Converter<F, T> {
    T convert(F f);
}
