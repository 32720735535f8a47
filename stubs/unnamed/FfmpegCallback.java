// Stand-in for the execute callback type of the original ffmpeg-for-Android library.
package unnamed;

/**
 * The callback type callers implement for an ffmpeg run.
 */
public interface FfmpegCallback extends FfmpegExecuteListener {
}
