/*
 * Offers one detected MediaItem for download. bindItem fills in the title and size and slides the
 * popup in. The download button first asks for write-storage permission, then applies the
 * Wi-Fi-only preference, then startDownloadIfAllowed refuses files already present, a missing SD
 * card or too little free space. checkAndDownload then either explains in a dialog that a stream
 * segment cannot be downloaded, or starts DownloadService with a new DownloadItem and slides the
 * popup away.
 */
package new1.video.downloader.newvideodownloader.view.customview;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.List;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.service.DownloadService;

import unnamed.AppPreferences;
import android.support.v7.app.AlertDialog;
import unnamed.DismissTouchListener;
import unnamed.DownloadItem;
import unnamed.FileUtils;
import unnamed.MediaItem;
import unnamed.PermissionListener;
import unnamed.PermissionRequester;

/**
 * Popup that offers a detected MediaItem for download. hide slides it up out of view, and show
 * slides it back.
 */
public class PopupDownloadsView extends RelativeLayout {

    /**
     * 100dp converted to pixels, so at density 2.0 the popup slides up by 200 pixels when hidden.
     */
    float hiddenOffset;

    @BindView(R.id.size_view)
    TextView sizeView;

    @BindView(R.id.title_view)
    TextView titleView;

    /**
     * Kept from the constructor and used for preferences, permission checks, toasts and dialogs.
     */
    private Context context;

    MediaItem item;

    public PopupDownloadsView(Context context) {
        super(context);
        setupView(context);
    }

    public PopupDownloadsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public PopupDownloadsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PopupDownloadsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fields are bound on each attach, so the popup must be attached before bindItem runs, or
        // titleView is still null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.download_button)
    public void onDownloadClicked() {
        // onGranted goes on to the Wi-Fi check, while onDenied only shows a toast.
        PermissionRequester
                .with(context)
                .listener(new PermissionListener() {
                    @Override
                    public void onGranted() {
                        if (AppPreferences.isWifiDownload(context)) {
                            if (FileUtils.isWifiConnected(context)) {
                                startDownloadIfAllowed();
                            } else {
                                Toast.makeText(context, context.getString(R.string.turn_wifi), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            startDownloadIfAllowed();
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        Toast.makeText(context, context.getString(R.string.error_no_write_permission), Toast.LENGTH_SHORT).show();
                    }
                })
                .rationale(context.getString(R.string.noti_permission))
                .permissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .check();
    }


    private void startDownloadIfAllowed() {
        // Uses the same name guess from the URL as DownloadService, so it can find both a finished
        // file and one with the downloading suffix.
        String fileName = URLUtil.guessFileName(item.url, null, null);
        Log.d("devlog", "checkSpace: " + fileName);

        File file = new File(AppPreferences.getExternalFilesPath(context), fileName);
        final File fileDownloading = new File(AppPreferences.getExternalFilesPath(context), fileName + "downloading");
        // If either file exists, the download is finished or running, and only the file_downloaded
        // toast is shown.
        if (!(fileDownloading.exists()) && !file.exists()){
            List<String> storageDirs = FileUtils.getExternalStorageDirs(context);
            // With more than one storage directory the code goes straight to the space check; with
            // one, the saved folder must lie outside the app's package directory.
            if (storageDirs.size() > 1) {
                // Converts bytes to whole megabytes by integer division, so 157286400 bytes is 150
                // and anything under 1 MB counts as 0.
                long videoSize = item.size / 1048576;
                // At 50 MB free or less, free space minus size must stay positive: 40 free and 30
                // needed downloads, while 40 and 45 gives space_low. Above 50 MB, 200 free and 250
                // needed gives space_full.
                if (FileUtils.getAvailableSpaceMb(context) <= 50L) {
                    if (FileUtils.getAvailableSpaceMb(context) - videoSize > 0) {
                        checkAndDownload();
                    } else {
                        Toast.makeText(context, context.getString(R.string.space_low), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (FileUtils.getAvailableSpaceMb(context) <= videoSize) {
                        Toast.makeText(context, context.getString(R.string.space_full), Toast.LENGTH_SHORT).show();
                        return;
                    } else if(FileUtils.getAvailableSpaceMb(context) - videoSize > 0) {
                        checkAndDownload();
                    }

                }
            } else {
                final String folderPath = AppPreferences.getExternalFilesPath(context);
                // A saved path that contains the package name is taken as app-private storage and
                // reported as a missing SD card.
                if (folderPath.contains(context.getPackageName())) {
                    Toast.makeText(context, context.getString(R.string.missing_sdcard), Toast.LENGTH_SHORT).show();
                } else {
                    long videoSize = item.size / 1048576;
                    if (FileUtils.getAvailableSpaceMb(context) <= 50L) {
                        if (FileUtils.getAvailableSpaceMb(context) - videoSize > 0) {
                            checkAndDownload();
                        } else {
                            Toast.makeText(context, context.getString(R.string.space_low), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (FileUtils.getAvailableSpaceMb(context) <= videoSize) {
                            Toast.makeText(context, context.getString(R.string.space_full), Toast.LENGTH_SHORT).show();
                            return;
                        } else if(FileUtils.getAvailableSpaceMb(context) - videoSize > 0) {
                            checkAndDownload();
                        }

                    }
                }
            }
        } else {
            Toast.makeText(context, context.getString(R.string.file_downloaded), Toast.LENGTH_SHORT).show();
        }
    }

    private void checkAndDownload() {
        String url = item.url;
        // A URL holding both .ts and seg- is treated as a stream segment. The dialog explains
        // this, and pressing its button only hides the popup, so no download starts.
        if(url.contains(".ts") && url.contains("seg-")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.alert_title_failure));
            builder.setMessage(context.getString(R.string.content_thumb));
            builder.setPositiveButton(context.getString(R.string.got_it), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    hide();
                }

            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Only the URL is passed, and DownloadService.download fills in the folder and file
            // name.
            DownloadService.startDownload(getContext(), new DownloadItem(url));
            hide();
        }
    }

    private void setupView(Context context) {
        this.context = context;
        hiddenOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                100, getResources().getDisplayMetrics());

        // canDismiss returns false for every token; onDismiss would set the popup GONE rather than
        // slide it away.
        setOnTouchListener(new DismissTouchListener(this, null, new DismissTouchListener.DismissCallback() {
            @Override
            public boolean canDismiss(Object token) {
                return false;
            }

            @Override
            public void onDismiss(View view, Object token) {
                setVisibility(View.GONE);
            }
        }));
    }

    public void bindItem(MediaItem item) {
        this.item = item;
        titleView.setText(item.info.title);
        // The size is formatted from the raw byte count, and show slides the popup into place each
        // time an item is bound.
        sizeView.setText(FileUtils.formatFileSize(item.size, true));
        show();
    }

    public void hide() {
        // Hiding only moves the popup up by hiddenOffset while it stays VISIBLE, and show sets the
        // translation back to 0.
        animate().translationY(-hiddenOffset).start();
    }

    public void show() {
        animate().translationY(0).start();
    }

}
