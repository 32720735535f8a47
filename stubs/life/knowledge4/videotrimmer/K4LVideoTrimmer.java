// Stand-in for the trimmer view of the original video-trimmer library: a VideoView with two plain
// SeekBars for the start and end of the cut, built in code.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import unnamed.TrimmerListener;

/**
 * Shows a video and lets the user pick the start and end of a cut in milliseconds.
 */
public class K4LVideoTrimmer extends FrameLayout {
    private VideoView videoView;
    private SeekBar startBar;
    private SeekBar endBar;
    private TrimmerListener listener;
    private int startPosition;
    private int endPosition;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        videoView = new VideoView(context);
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        // Nothing to pick until the video is prepared.
        startBar.setMax(0);
        endBar.setMax(0);

        column.addView(videoView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(startBar, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(endBar, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = mp.getDuration();
                startPosition = 0;
                endPosition = duration;
                startBar.setMax(duration);
                endBar.setMax(duration);
                startBar.setProgress(0);
                endBar.setProgress(duration);
                if (listener != null) {
                    listener.onVideoPrepared();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onError(what, extra);
                }
                return true;
            }
        });

        startBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (progress > endPosition) {
                    progress = endPosition;
                    bar.setProgress(progress);
                }
                startPosition = progress;
                videoView.seekTo(progress);
            }
        });
        endBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (progress < startPosition) {
                    progress = startPosition;
                    bar.setProgress(progress);
                }
                endPosition = progress;
                videoView.seekTo(progress);
            }
        });
    }

    public void setOnK4LVideoListener(TrimmerListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    /** Start of the cut in ms; 0 until the video is prepared. */
    public int getStartPosition() {
        // Unlike the library's trimmer view, which cuts the video and writes the result to a
        // destination path itself, this stub cuts nothing and only reports the chosen start and
        // end in milliseconds.
        return startPosition;
    }

    /** End of the cut in ms; the video's duration once prepared, 0 before. */
    public int getEndPosition() {
        return endPosition;
    }

    /** Pauses playback. */
    public void pause() {
        videoView.pause();
    }

    /** Only progress changes matter; touch start/stop are ignored. */
    private abstract static class BarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
        }
    }
}
