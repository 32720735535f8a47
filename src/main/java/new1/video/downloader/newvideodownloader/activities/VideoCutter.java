/*
 * Trims a video handed in through the intent and saves the chosen segment as a new file. The
 * trimmer view reports when the video is ready, which reveals the save item; saving asks for a
 * name, checks the segment length, then runs an ffmpeg stream copy between the start and end
 * positions behind a progress dialog. While that dialog shows, the screen is kept on and a
 * receiver holds a partial wake lock whenever the screen goes off. On success the file is
 * registered with the media store, the activity finishes and a loaded ad is shown; cancel or
 * failure stops ffmpeg and deletes the output.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.BindView;

import java.io.File;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.model.objectclass.VideoDetail;

import unnamed.FfmpegCommandBuilder;
import unnamed.FfmpegHelper;
import unnamed.AppPreferences;
import unnamed.ToastUtils;
import unnamed.FileNameDialog;
import unnamed.TimeFormatUtils;
import unnamed.TrimmerListener;
import unnamed.FfmpegCallback;
import unnamed.FfmpegManager;
import unnamed.AdCallback;
import unnamed.AdLoadRequest;
import unnamed.FullscreenAd;

/**
 * VideoCutter loads a video and after cutting it, saves it to file system.
 */
public class VideoCutter extends ToolbarActivity implements TrimmerListener {

    /**
     * Filled in by VideoCutter_ViewBinding, which assigns the field directly, so it must not be
     * private.
     */
    @BindView(R.id.time_line)
    K4LVideoTrimmer mVideoTrimmer;

    /**
     * Held only while the screen is off during a save, so the CPU keeps running ffmpeg; null
     * whenever no lock is held.
     */
    private PowerManager.WakeLock wakeLock;
    private ProgressDialog progressDialog;
    private MenuItem saveMenuItem;
    /**
     * Remembers that the video was prepared, because onVideoPrepared can fire before the menu
     * exists and saveMenuItem is still null.
     */
    private boolean saveEnabled;
    private VideoDetail videoDetail;
    private File outputDir;
    /**
     * The activity itself, used from the cancel listener to reach FfmpegManager.
     */
    Context context;

    private FullscreenAd fullscreenAd;
    /**
     * Runs the delayed ad task on the main thread after the activity has finished.
     */
    private Handler handler = new Handler();
    /**
     * Registered when the progress dialog is shown and unregistered when it is dismissed, so it
     * only acts during a save.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                // Any earlier lock is released first so that a repeated screen-off event never
                // leaves a second lock held.
                case Intent.ACTION_SCREEN_OFF:
                    if (wakeLock != null) {
                        wakeLock.release();
                        wakeLock = null;
                    }

                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    if (powerManager != null) {
                        wakeLock = powerManager.newWakeLock(
                                PowerManager.PARTIAL_WAKE_LOCK, "wake_lock_" + System.currentTimeMillis());
                        // Not reference counted, so the single release on screen-on or dismiss
                        // frees it no matter how often acquire ran.
                        wakeLock.setReferenceCounted(false);
                        wakeLock.acquire();
                    }
                    break;

                case Intent.ACTION_SCREEN_ON:
                    if (wakeLock != null) {
                        wakeLock.release();
                        wakeLock = null;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cutter);
        outputDir = new File(AppPreferences.getExternalFilesPath(getApplicationContext()));
        context = this;
        initFullscreenAd();
        // The extra must be present; a missing extra gives null here and fails at the next line.
        videoDetail = getIntent().getParcelableExtra("extra_video_detail");
        setTitle(videoDetail.getFileName());

        // onVideoPrepared and onError reach this activity through this listener.
        mVideoTrimmer.setOnK4LVideoListener(this);
        mVideoTrimmer.setVideoURI(Uri.parse(videoDetail.getPath()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        saveMenuItem = menu.findItem(R.id.action_save);
        // Hidden until the video is prepared; onVideoPrepared shows it if the menu already exists.
        saveMenuItem.setVisible(saveEnabled);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {

            // Playback is paused so it does not keep running behind the name dialog.
            mVideoTrimmer.pause();

            FileNameDialog dialog = new FileNameDialog(
                    VideoCutter.this,
                    outputDir, ".mp4")
                    .setFileName(getTitle() + "_cropped")
                    .setOnNameConfirmedListener(new FileNameDialog.OnNameConfirmedListener() {
                        @Override
                        public void onNameConfirmed(String newName) {
                            Log.d("devuser", "onNameConfirmed: " + newName);
                            // The confirmed value is passed on unchanged and used as ffmpeg's
                            // output path.
                            cutVideo(newName);
                        }
                    });

            dialog.show();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void cutVideo(final String outputPath) {

        // Make sure the cut segment is not too short.

        final int start = mVideoTrimmer.getStartPosition();
        final int end = mVideoTrimmer.getEndPosition();
        final int duration = end - start;
        // The gap is measured in the trimmer's position units; for example start 12000 and end
        // 15500 give 3500, which is below 5000, so nothing is saved.
        if (duration < 5000) {
            ToastUtils.showLongToast(R.string.too_small_error);
            return;
        }

        // Setup progress dialog.

        progressDialog = new ProgressDialog(VideoCutter.this);
        progressDialog.setTitle(R.string.progress_dialog_saving);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back and outside taps cannot cancel; cancel comes only from the button, onFailure or
        // onDestroy, and each path reaches the listener below.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Stops ffmpeg first, so it neither writes the output again nor calls back.
                FfmpegManager.getInstance(context).killRunningProcesses();
                new File(outputPath).delete();    // delete unfinished video segment
            }
        });
        // The button calls cancel rather than dismiss so the cancel listener runs and the partial
        // file is removed.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_cancel_button),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.cancel();
                    }
                });

        // Keep screen on during cutting.

        progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                VideoCutter.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                IntentFilter screenFilter = new IntentFilter();
                screenFilter.addAction(Intent.ACTION_SCREEN_ON);
                screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
                VideoCutter.this.registerReceiver(screenReceiver, screenFilter);
            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unregisterReceiver(screenReceiver);
                if (wakeLock != null) {
                    wakeLock.release();
                    wakeLock = null;
                }
                VideoCutter.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        // The bar spans the segment length, the same quantity checked against 5000 above.
        progressDialog.setMax(duration);

        // Prepare FFMPEG Task.

        FfmpegCommandBuilder cmdBuilder = new FfmpegCommandBuilder()
                .addArg("-y")       // overwrite output files
                .addArg("-i")
                .addArg(videoDetail.getPath())
                .addArg("-ss")
                .addArg(TimeFormatUtils.format(start, 2))
                .addArg("-to")
                .addArg(TimeFormatUtils.format(end, 2))
                .addArg("-c")
                .addArg("copy")
                .addArg(outputPath);

        FfmpegHelper.executeFfmpeg(cmdBuilder.getArgsArray(), new FfmpegCallback() {
            @Override
            public void onStart() {
                // Showing the dialog here triggers the show listener, which turns on
                // keep-screen-on and registers the receiver.
                progressDialog.show();
            }

            @Override
            public void onProgress(String message) {
                // Calculate progress.
                int progressInSeconds = FfmpegManager.parseProgress(message);
                if (progressInSeconds != 0) {                   // don't update if no progress info in the message
                    progressDialog.setProgress(progressInSeconds);
                }
            }

            @Override
            public void onSuccess(String message) {
                // Load the new video into the gallery
                scanSavedFile(outputPath);
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showShortToast(R.string.save_failed);
                // Cancelling runs the cancel listener, which stops ffmpeg and deletes whatever was
                // written, then the dismiss listener cleans up.
                progressDialog.cancel();
            }
        });
    }

    private void scanSavedFile(String savedVideoFilePath) {

        // Register the saved video with the media store if the scan did not.
        MediaScannerConnection.scanFile(this, new String[]{savedVideoFilePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // The screen was closed during the scan, and its cancel deleted the output.
                        if (progressDialog == null) {
                            return;
                        }
                        if (uri == null) {
                            // The title is the file name without its extension, so a path ending
                            // in clip_cropped.mp4 gets the title clip_cropped.
                            ContentValues values = new ContentValues(3);
                            values.put(MediaStore.Video.Media.TITLE,
                                    path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                            values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
                            values.put(MediaStore.Video.Media.DATA, path);
                            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        }

                        // wrap up
                        progressDialog.dismiss();
                        finish();
                        ToastUtils.showShortToast(R.string.save_success_message);
                        // The ad task is posted after finish and runs half a second later through
                        // the activity's handler.
                        handler.postDelayed(showAdTask, 500);
                    }
                });
    }

    @Override
    public void onVideoPrepared() {
        // The menu may not be created yet; saveEnabled below covers that order.
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(true);
        }
        saveEnabled = true;
    }

    @Override
    public void onError(int what, int extra) {
        ToastUtils.showShortToast(R.string.alert_title_failure);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ffmpeg and deletes the output; clearing the field then makes a pending
        // scan callback return early.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the ad only if one has finished loading; otherwise nothing happens.
     */
    private Runnable showAdTask = new Runnable() {
        @Override
        public void run() {
            if (fullscreenAd.isLoaded()) {
                fullscreenAd.show();
            }
        }
    };

    /**
     * The first ad is requested at creation, and each close requests another so a fresh one is
     * ready for the next save.
     */
    public void initFullscreenAd() {
        fullscreenAd = new FullscreenAd(this);
        fullscreenAd.setAdUnitId(getString(R.string.full_id_after_delete));
        loadAdRequest(fullscreenAd);
        fullscreenAd.setAdListener(new AdCallback() {
            @Override
            public void onAdClosed() {
                loadAdRequest(fullscreenAd);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    private void loadAdRequest(FullscreenAd ad) {
        ad.loadAd(new AdLoadRequest.Builder().addTestDevice("9302D886511FEC7C795CE81E9EED0F9F").build());
    }
}
