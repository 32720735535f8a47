// Stand-in for the load listener of the original ffmpeg-for-Android library.
package unnamed;

/**
 * Told when ffmpeg can't be used on this machine.
 */
public interface FfmpegLoadListener {
    void onFailure();
}
