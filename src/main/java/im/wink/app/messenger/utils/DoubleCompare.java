package im.wink.app.messenger.utils;

import java.math.BigDecimal;

public class DoubleCompare {

    /** Points are stored in hundredths: 12345 gives "123.45", 100 gives "1.00". */
    public static String getPoint2q100(long value) {
        return BigDecimal.valueOf(value, 2).toPlainString();
    }
}
