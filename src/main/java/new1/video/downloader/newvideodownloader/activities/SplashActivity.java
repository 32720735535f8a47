/*
 * Shows a progress bar that a background thread fills over about 2.4 seconds, then opens
 * HomeActivity. The thread sends messages to a Handler on the main thread, which either sets the
 * bar or starts Home. The running flag stops the loop, and both onDestroy and startHomeActivity
 * clear it.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;

import new1.video.downloader.newvideodownloader.R;

import unnamed.ErrorReporter;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.progressbar)
    NumberProgressBar mProgressBar;
    /**
     * volatile so the worker thread sees the value written by the main thread.
     */
    private volatile boolean running = true;
    private int progress = 0;
    private int displayProgress = 0;
    private final static int PROGRESS_UPDATE = 1;
    private final static int START_HOME = 2;
    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_HOME) {
                startHomeActivity();
            } else if (msg.what == PROGRESS_UPDATE) {
                mProgressBar.setProgress(msg.arg1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_layout);
        ButterKnife.bind(this);
        startProgressThread();
    }

    private void startProgressThread() {
        mProgressBar.setMax(100);
        new Thread(() -> {
            while (running) {
                try {
                    progress++;
                    Thread.sleep(25);
                    // The shown value runs 4 ahead of progress: progress 1 shows 5 and progress 96
                    // shows 100. At 97 the value 101 passes the max and Home is requested, after
                    // 97 sleeps of 25 ms, about 2.4 s.
                    displayProgress = progress + 4;
                    if (displayProgress <= mProgressBar.getMax()) {
                        Message message = new Message();
                        message.what = PROGRESS_UPDATE;
                        message.arg1 = displayProgress;
                        handler.sendMessage(message);
                    } else {
                        // Rechecked so that no START_HOME is sent once the activity has begun to
                        // be destroyed.
                        if (running) {
                            handler.sendEmptyMessage(START_HOME);
                            break;
                        }
                    }

                } catch (InterruptedException e) {
                    // An interrupt is reported, and the loop keeps going while running stays true.
                    ErrorReporter.report(e);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash stops the thread and drops a pending START_HOME.
        running = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startHomeActivity() {
        Log.d("hnv1234", "startHomeActivity: ");
        // Stops the thread before leaving. overridePendingTransition(0, 0) removes the switch
        // animation.
        running = false;
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }
}
