/*
 * Scans the download folder on a background thread for video files and hands their details to a
 * callback on the main thread. scanVideos lists only the folder's top level, loads each file
 * through VideoDetailLoader and stops early when the task is cancelled. onPostExecute passes the
 * list to deliverResult, which calls the callback if one was given.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import new1.video.downloader.newvideodownloader.model.objectclass.VideoDetail;

public class VideoScanTask extends AsyncTask<Void, VideoDetail, List<VideoDetail>> {

    private final Context context;
    private final ResultCallback<List<VideoDetail>> callback;

    public VideoScanTask(Context context, ResultCallback<List<VideoDetail>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected List<VideoDetail> doInBackground(Void... params) {
        return scanVideos(params);
    }

    protected List<VideoDetail> scanVideos(Void... params) {
        List<VideoDetail> videoDetails = new ArrayList<>();
        File[] videoFiles = PreferenceStore.getExternalFilesDir(context).listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathName) {
                // Skips files of 512 bytes or less. mp4, flv, avi and wmv match in any letter
                // case, while mov matches only in all lower or all upper case.
                return pathName.length() > 512 &&
                        (pathName.getPath().toLowerCase().endsWith(".mp4")
                                || pathName.getPath().toLowerCase().endsWith(".flv")
                                || pathName.getPath().toLowerCase().endsWith(".avi")
                                || pathName.getPath().toLowerCase().endsWith(".wmv")
                                || pathName.getPath().endsWith(".MOV")
                                || pathName.getPath().endsWith(".mov"));
            }
        });
        // listFiles returns null when the folder cannot be read, which yields an empty list.
        if (videoFiles != null) {
            for (File videoFile : videoFiles) {
                // A null result never reaches the callback from here, because AsyncTask calls
                // onCancelled instead of onPostExecute once the task is cancelled.
                if (isCancelled()) return null;
                // Each file costs a MediaStore query and possibly a file read, so cancellation is
                // checked before each one.
                videoDetails.add(VideoDetailLoader.loadVideoDetail(context, videoFile.getPath()));
            }
        }
        return videoDetails;
    }

    @Override
    protected void onPostExecute(List<VideoDetail> result) {
        deliverResult(result);
    }

    protected void deliverResult(List<VideoDetail> result) {
        if (callback != null) callback.onResult(result);
    }
}
