/*
 * Builds a VideoDetail for one file path, preferring MediaStore and falling back to reading the
 * file. It first queries the external video table for a row whose DATA column matches the path
 * and, if one is found, returns that row's id, title, size and duration. Otherwise, or if reading
 * the row fails, MediaMetadataRetriever reads duration and dimensions from the file itself and the
 * id is -1. If that also fails, a detail with id -1 and zero width, height and duration is
 * returned.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.IOException;

import new1.video.downloader.newvideodownloader.model.objectclass.VideoDetail;

public class VideoDetailLoader {

    public static VideoDetail loadVideoDetail(Context context, String videoPath) {
        VideoDetail videoDetail;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DURATION
        };
        String selection = MediaStore.Video.Media.DATA + " like ?";
        String[] selectionArgs = new String[] {videoPath};
        Cursor cursor = context.getContentResolver().query(uri, projection,
                selection, selectionArgs, null);
        if (cursor != null) {
            try {
                // When several rows match, only the first is used.
                if (cursor.getCount() >= 1 && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    if (TextUtils.isEmpty(title)) {
                        // Derives a name from the path when MediaStore has no title. Example:
                        // "/storage/Videos/clip.mp4" gives start 15 and end 20, so the title is
                        // "clip".
                        int start = path.lastIndexOf("/");
                        int end = path.lastIndexOf(".");
                        title = path.substring(start + 1, end);
                    }
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                    videoDetail = new VideoDetail(id, title, path, width, height, duration);
                    return videoDetail;
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            } finally {
                // Runs on both the early return and the fall-through, so the cursor is closed
                // before the retriever is used.
                cursor.close();
            }
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // extractMetadata returns null when a key is absent, so parsing throws and the catch
            // below supplies zeros. A file with no width entry therefore ends with width, height
            // and duration all 0.
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int start = videoPath.lastIndexOf("/");
            int end = videoPath.lastIndexOf(".");
            String videoName = videoPath.substring(start + 1, end);
            // An id of -1 marks a detail that has no MediaStore row.
            videoDetail = new VideoDetail(-1, videoName, videoPath, width, height, duration);
            return videoDetail;
        } catch (Exception e) {
            int start = videoPath.lastIndexOf("/");
            int end = videoPath.lastIndexOf(".");
            String videoName = videoPath.substring(start + 1, end);
            videoDetail = new VideoDetail(-1, videoName, videoPath, 0, 0, 0);
        } finally {
            // Released on every exit, also when the file can't be read.
            try {
                retriever.release();
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
        }

        return videoDetail;
    }
}
