// Stand-in for the "not supported" exception of the original ffmpeg-for-Android library.
package unnamed;

/**
 * Declared by FfmpegManager.load(); ffmpeg being absent is reported through the listener instead.
 */
public class FfmpegNotSupportedException extends Exception {
    public FfmpegNotSupportedException(String message) {
        super(message);
    }
}
