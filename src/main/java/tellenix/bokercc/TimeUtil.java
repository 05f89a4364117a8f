/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once it reaches an hour, dropping
 * leftover milliseconds. getFormatTime only forwards to generateTime.
 */
package tellenix.bokercc;

public class TimeUtil {


    static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped, so 90000000 ms gives 25:00:00.
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }


    static String getFillZero(long minute) {
        return minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
    }

    public static String getFormatTime(long millis) {

        return generateTime(millis);
    }
}
