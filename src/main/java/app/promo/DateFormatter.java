package app.promo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The VIP end day as HomeHeaderView shows it between 有效期至 and 日.
 */
public class DateFormatter {
    public static final String PATTERN = "yyyy年MM月dd";

    public static String format(long time) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(time);
    }

    /** The end of the given day in ms, or 0 when the text is not in this format. */
    public static long parseDayEnd(String text) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(text).getTime() + 24L * 60 * 60 * 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
