// Stand-in for the execute listener of the original ffmpeg-for-Android library.
package unnamed;

/**
 * Receives the events of one ffmpeg run. All calls arrive on the main thread.
 */
public interface FfmpegExecuteListener {
    void onStart();

    /** One line of ffmpeg output; progress updates arrive as separate lines. */
    void onProgress(String message);

    /** The command exited with code 0; message is the whole output. */
    void onSuccess(String message);

    /** The command could not run or exited with a non-zero code; message is the whole output. */
    void onFailure(String message);
}
