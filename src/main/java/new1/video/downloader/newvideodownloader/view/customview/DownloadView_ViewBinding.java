/*
 * Binds DownloadView's fields to its child views by ID and routes clicks on the download button to
 * onDownloadClicked; unbind reverses both.
 */
package new1.video.downloader.newvideodownloader.view.customview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import new1.video.downloader.newvideodownloader.R;

public class DownloadView_ViewBinding implements Unbinder {
  private DownloadView target;

  private View downloadButtonView;

  public DownloadView_ViewBinding(final DownloadView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is missing, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.btnDownload, "field 'mDownloadButton' and method 'onDownloadClicked'");
    target.mDownloadButton = Utils.castView(view, R.id.btnDownload, "field 'mDownloadButton'", ImageButton.class);
    downloadButtonView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not send two commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvDownloadPerSize = Utils.findRequiredViewAsType(source, R.id.tvDownloadPerSize, "field 'mTvDownloadPerSize'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mDownloadView = Utils.findRequiredViewAsType(source, R.id.card, "field 'mDownloadView'", DownloadView.class);
    target.txtPause = Utils.findRequiredViewAsType(source, R.id.txt_pause_percent, "field 'txtPause'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadView target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadButton = null;
    target.mProgressBar = null;
    target.mTvDownloadPerSize = null;
    target.mTvName = null;
    target.mDownloadView = null;
    target.txtPause = null;

    // Removing the listener drops the anonymous class's reference to target.
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
  }
}
