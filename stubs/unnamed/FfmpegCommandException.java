// Stand-in for the "command rejected" exception of the original ffmpeg-for-Android library.
package unnamed;

/**
 * Thrown when a command can't be started: it is empty, or another command is still running.
 */
public class FfmpegCommandException extends Exception {
    public FfmpegCommandException(String message) {
        super(message);
    }
}
