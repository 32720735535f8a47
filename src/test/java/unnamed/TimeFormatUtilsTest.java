/*
 * Tests both directions of the time text: milliseconds to padded fields, and a progress line back
 * to milliseconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The times VideoCutter hands to ffmpeg and the progress it reads back. */
public class TimeFormatUtilsTest {

    @Test
    public void formatCutsDecimalsAndPadsEveryField() {
        // 65432 ms is 1 min 5.432 s; the last digit is cut, not rounded, giving .43.
        assertEquals("00:01:05.43", TimeFormatUtils.format(65432, 2));
        assertEquals("00:00:00.99", TimeFormatUtils.format(999, 2));
        // 3723999 ms is 1 h 2 min 3.999 s; with no decimals the .999 is dropped.
        assertEquals("01:02:03", TimeFormatUtils.format(3723999, 0));
        assertEquals("01:02:03.004", TimeFormatUtils.format(3723004, 3));
        // Hours grow past two digits: 360000500 ms is 100 h.
        assertEquals("100:00:00.5000", TimeFormatUtils.format(360000500, 4));
    }

    @Test
    public void parseProgressReadsTheTimeOfALineInMillis() {
        assertEquals(65430, FfmpegManager.parseProgress(
                "frame=  79 fps=0.0 q=-1.0 size=  104kB time=00:01:05.43 bitrate= 108.0kbits/s"));
        assertEquals(3723500, FfmpegManager.parseProgress("time=01:02:03.5"));
        assertEquals(7000, FfmpegManager.parseProgress("time=00:00:07"));
        // A line with no readable time, or no line at all, gives 0.
        assertEquals(0, FfmpegManager.parseProgress("time=N/A bitrate=N/A"));
        assertEquals(0, FfmpegManager.parseProgress("Input #0, mov,mp4, from 'clip.mp4':"));
        assertEquals(0, FfmpegManager.parseProgress(null));
        // Cutting to two decimals loses the last millisecond digit on the way back.
        assertEquals(65430, FfmpegManager.parseProgress("time=" + TimeFormatUtils.format(65432, 2)));
    }
}
