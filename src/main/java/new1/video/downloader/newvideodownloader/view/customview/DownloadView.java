/*
 * Shows one download row. setDownloadItem fills in the name, the progress bar and the
 * percent-and-size text, and later DownloadProcessEvents for the same URL replace the item and
 * redraw the row. Each constructor injects eventBus, ButterKnife binds the children after
 * inflation, and the view listens on eventBus only while attached. A click on the button acts by
 * status: it pauses through DownloadService, opens the finished file or starts the download, so
 * setDownloadItem must be called before any click.
 */
package new1.video.downloader.newvideodownloader.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.Locale;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.application.MyApplication;
import new1.video.downloader.newvideodownloader.service.DownloadService;

import unnamed.AppPreferences;
import unnamed.DownloadItem;
import unnamed.DownloadProcessEvent;
import unnamed.FileOpener;
import unnamed.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadView extends FrameLayout {

    @BindView(R.id.btnDownload)
    ImageButton mDownloadButton;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.tvDownloadPerSize)
    TextView mTvDownloadPerSize;

    @BindView(R.id.tvName)
    TextView mTvName;

    @BindView(R.id.card)
    DownloadView mDownloadView;

    @BindView(R.id.txt_pause_percent)
    TextView txtPause;

    /**
     * Set by injection in every constructor; onAttachedToWindow relies on it being non-null.
     */
    public EventBus eventBus;

    DownloadItem downloadItem;

    public DownloadView(Context context) {
        super(context);
        MyApplication.getInstance().getComponent().inject(this);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MyApplication.getInstance().getComponent().inject(this);
    }

    public DownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MyApplication.getInstance().getComponent().inject(this);
    }

    @OnClick(R.id.btnDownload)
    public void onDownloadClicked() {
        // With the Wi-Fi-only preference on, starting or resuming runs only on Wi-Fi; otherwise a
        // toast asks the user to turn Wi-Fi on. Pausing and opening need no network.
        int status = downloadItem.getStatus();
        if (AppPreferences.isWifiDownload(getContext()) && status != 1 && status != 3 && status != 6) {
            if (FileUtils.isWifiConnected(getContext())) {
                performAction();
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.turn_wifi), Toast.LENGTH_SHORT).show();
            }
        } else {
            performAction();
        }
    }

    // Status codes: 1 and 3 running, 4 and 5 paused or cancelled, 6 finished
    public void performAction() {
        // For example, status 4 or 5 falls to the last branch and restarts the download through
        // DownloadService.
        if (downloadItem.getStatus() == 3
                || downloadItem.getStatus() == 1) {
            DownloadService.pauseDownload(getContext(), downloadItem);
        } else if (downloadItem.getStatus() == 6) {
            // Uses the folder and file name that DownloadService.download stored on the item.
            FileOpener.openFile(downloadItem.getFolder() + File.separator + downloadItem.getFileName(), getContext());
        } else {
            DownloadService.startDownload(getContext(), downloadItem);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for inflation so the children named by @BindView exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing only while attached, paired with the unregister below, keeps detached rows
        // from receiving events.
        eventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        eventBus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onDownloadProcessEvent(DownloadProcessEvent event) {
        // Events that arrive before setDownloadItem are dropped; after that, only events whose
        // item has the same URL update this row.
        if (downloadItem == null) return;
        if (downloadItem.getUrl().equals(event.downloadItem.getUrl())) {
            this.downloadItem = event.downloadItem;
            updateView(downloadItem);
        }
    }

    private void updateView(DownloadItem downloadItem) {
        mTvName.setText(downloadItem.getUrl());
        mProgressBar.setProgress(downloadItem.getProgress());

        // Progress 42 with size text 10 MB renders as 42%, 10 MB, and Locale.ENGLISH keeps the
        // digits ASCII.
        mTvDownloadPerSize.setText(
                String.format(Locale.ENGLISH, "%d%%, %s"
                        , downloadItem.getProgress()
                        , downloadItem.getSizeText()));

        // Status 1 and any status not listed here leave the icon and the pause label as they were.
        if (downloadItem.getStatus() == 3) {
            txtPause.setVisibility(View.GONE);
            mDownloadButton.setImageResource(R.drawable.ic_pause);
        } else if (downloadItem.getStatus() == 4 ||
                downloadItem.getStatus() == 5) {
            txtPause.setVisibility(View.VISIBLE);
            mDownloadButton.setImageResource(R.drawable.ic_resume);
        } else if (downloadItem.getStatus() == 6) {
            // Status 6 posts the Integer 6 to EventBus.getDefault(), not to the injected eventBus.
            EventBus.getDefault().post(6);
        }
    }

    public void setDownloadItem(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
        updateView(downloadItem);
    }

}
