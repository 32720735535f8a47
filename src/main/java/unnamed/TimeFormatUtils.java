package unnamed;

import java.util.Locale;

public class TimeFormatUtils {

    /**
     * Formats milliseconds as HH:MM:SS with the given number of second decimals, cut off rather
     * than rounded, as ffmpeg takes it: format(65432, 2) gives "00:01:05.43".
     */
    public static String format(long millis, int decimals) {
        long seconds = millis / 1000;
        String text = String.format(Locale.US, "%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60);
        if (decimals > 0) {
            StringBuilder fraction = new StringBuilder(String.format(Locale.US, "%03d", millis % 1000));
            while (fraction.length() < decimals) {
                fraction.append('0');
            }
            text += "." + fraction.substring(0, decimals);
        }
        return text;
    }
}
