/*
 * Checks small formatting helpers under Robolectric, which gives AmountFormatter the app's unit
 * strings. The tests cover scaling a reading into ten-thousand or hundred-million units, month
 * lengths, trimming of server timestamps, and the SHA-256 hex form used for passwords.
 */
package com.garbemex.prepayment.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garbemex.prepayment.Host;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.model.AmountFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules behind the readings, dates and passwords that the jobs show and send. */
@RunWith(RobolectricTestRunner.class)
public class FormattingRulesTest {

    @Test
    public void readingsScaleToTenThousandsAndHundredMillions() {
        Context context = Host.app();
        // Below ten thousand the value is not scaled and the unit gets no prefix. The last
        // argument is the number of decimals shown.
        AmountFormatter small = new AmountFormatter(context, 9999.5, "kWh", 1);
        assertEquals("kWh", small.formatWithUnit());
        assertEquals("9999.5", small.formatScaled());
        // 25000 / 10000 = 2.5, shown with 2 decimals as "2.50".
        AmountFormatter tenThousands = new AmountFormatter(context, 25000, "kWh", 2);
        assertEquals(context.getString(R.string.unit_ten_thousand) + "kWh", tenThousands.formatWithUnit());
        assertEquals("2.50", tenThousands.formatScaled());
        // 300000000 / 100000000 = 3, shown with 1 decimal as "3.0".
        AmountFormatter hundredMillions = new AmountFormatter(context, 300000000, "kWh", 1);
        assertEquals(context.getString(R.string.unit_hundred_million) + "kWh", hundredMillions.formatWithUnit());
        assertEquals("3.0", hundredMillions.formatScaled());
        // A null reading formats as an empty string.
        assertEquals("", new AmountFormatter(context, null, "kWh", 1).formatScaled());
    }

    @Test
    public void monthLengthsAndServerTimestamps() {
        // 2024 is a leap year, so its February has 29 days.
        assertEquals(29, DateUtils.getDaysInMonth(2024, 2));
        assertEquals(28, DateUtils.getDaysInMonth(2023, 2));
        assertEquals(31, DateUtils.getDaysInMonth(2023, 12));
        // A trailing ".0" after a two-digit-hour time is cut. The next case, with a one-digit
        // hour, is left as it is.
        assertEquals("2026-11-01 08:30:00", DateUtils.trimTrailingZero("2026-11-01 08:30:00.0"));
        assertEquals("2026-11-01 8:30:00.0", DateUtils.trimTrailingZero("2026-11-01 8:30:00.0"));
    }

    @Test
    public void passwordsAreSentAsLowercaseSha256Hex() {
        // The digest is written as 64 lowercase hex characters for its 32 bytes.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", DigestUtils.sha256("abc"));
        // a digest whose first byte is below 0x10 keeps its leading zero
        assertEquals("0ead2060b65992dca4769af601a1b3a35ef38cfad2c2c465bb160ea764157c5d", DigestUtils.sha256("demo1234"));
    }
}
