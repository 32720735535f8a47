// Stand-in for the video listener interface of the original video-trimmer library.
package unnamed;

/**
 * Events of K4LVideoTrimmer, delivered on the main thread.
 */
public interface TrimmerListener {
    void onVideoPrepared();

    void onError(int what, int extra);
}
