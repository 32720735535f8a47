// Stand-in for the download manager of the third-party download library used by DownloadService:
// a small HTTP downloader with pause (resume by Range request) and cancel.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One task per tag, each run on a worker thread. All callbacks are posted to the main thread.
 */
public class DownloadEngine {

    // Stop reasons, also used as callback events.
    private static final int NONE = 0;
    private static final int PAUSED = 1;
    private static final int CANCELED = 2;
    private static final int STARTED = 3;
    private static final int COMPLETED = 4;
    private static final int FAILED = 5;
    private static final long PROGRESS_INTERVAL_MS = 300;

    private static DownloadEngine instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    // Known downloads by tag: running, paused, failed or completed. Guarded by this.
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private volatile Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadEngine() {
    }

    public static synchronized DownloadEngine getInstance() {
        if (instance == null) {
            instance = new DownloadEngine();
        }
        return instance;
    }

    /** The context is not needed; this only rebinds the handler to the current main looper. */
    public void init(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** Starts (or resumes) the download of tag; ignored while a task of that tag is running. */
    public synchronized void download(DownloadRequest request, String tag, DownloadCallback callback) {
        Task previous = tasks.get(tag);
        if (previous != null && previous.alive && previous.stopReason == NONE) {
            return;
        }
        // A previous task that was asked to stop may still be winding down; the new one waits for it.
        Task task = new Task(request, tag, callback, previous);
        tasks.put(tag, task);
        executor.execute(task);
    }

    /** Stops the running task of tag and keeps the partial file. */
    public synchronized void pause(String tag) {
        Task task = tasks.get(tag);
        if (task != null && task.alive && task.stopReason == NONE) {
            task.stop(PAUSED);
        }
    }

    /** Stops the task of tag if running, deletes its file and forgets it. */
    public synchronized void cancel(String tag) {
        Task task = tasks.get(tag);
        if (task == null || task.stopReason == CANCELED) {
            return;
        }
        if (task.alive) {
            // The worker deletes the file and reports once it has stopped writing.
            task.stop(CANCELED);
            return;
        }
        tasks.remove(tag);
        task.file.delete();
        report(task.callback, CANCELED, null);
    }

    public synchronized void pauseAll() {
        for (String tag : new ArrayList<>(tasks.keySet())) {
            pause(tag);
        }
    }

    public synchronized void cancelAll() {
        for (String tag : new ArrayList<>(tasks.keySet())) {
            cancel(tag);
        }
    }

    /** Paths (folder + "/" + title) of the known downloads that are not cancelled. */
    public synchronized List<String> getDownloadPaths() {
        List<String> paths = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.stopReason != CANCELED) {
                paths.add(task.request.getDestination().getAbsolutePath() + "/" + task.request.getTitle());
            }
        }
        return paths;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Posts one of the STARTED .. FAILED events to the main thread. */
    private void report(final DownloadCallback callback, final int event, final Exception error) {
        post(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case STARTED:
                        callback.onStarted();
                        break;
                    case COMPLETED:
                        callback.onCompleted();
                        break;
                    case PAUSED:
                        callback.onDownloadPaused();
                        break;
                    case CANCELED:
                        callback.onDownloadCanceled();
                        break;
                    default:
                        callback.onFailed(error);
                        break;
                }
            }
        });
    }

    private class Task implements Runnable {

        final DownloadRequest request;
        final String tag;
        final DownloadCallback callback;
        final File file;
        // Cleared once waited for, so finished tasks do not form a chain.
        Task previous;
        final CountDownLatch finished = new CountDownLatch(1);
        // alive and stopReason are written under the engine lock.
        volatile boolean alive = true;
        volatile int stopReason = NONE;
        volatile HttpURLConnection connection;
        long lastPostTime;
        int lastPercent = -1;
        long lastDone = -1;

        Task(DownloadRequest request, String tag, DownloadCallback callback, Task previous) {
            this.request = request;
            this.tag = tag;
            this.callback = callback;
            this.previous = previous;
            file = new File(request.getDestination(), request.getTitle());
        }

        /**
         * Called under the engine lock. The worker stops at its next buffer; the disconnect (done off
         * the caller's thread) can also end a pending read on Android, not with the JDK's connection.
         */
        void stop(int reason) {
            stopReason = reason;
            final HttpURLConnection conn = connection;
            if (conn != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        conn.disconnect();
                    }
                });
            }
        }

        @Override
        public void run() {
            if (previous != null) {
                try {
                    previous.finished.await();
                } catch (InterruptedException ignored) {
                }
                previous = null;
            }
            report(callback, STARTED, null);
            boolean complete = false;
            Exception error = null;
            try {
                complete = transfer();
            } catch (Exception e) {
                error = e;
            }
            int reason;
            synchronized (DownloadEngine.this) {
                alive = false;
                reason = stopReason;
                if (reason == CANCELED && tasks.get(tag) == this) {
                    tasks.remove(tag);
                }
            }
            if (reason == CANCELED) {
                file.delete();
                report(callback, CANCELED, null);
            } else if (complete) {
                report(callback, COMPLETED, null);
            } else if (reason == PAUSED) {
                report(callback, PAUSED, null);
            } else {
                report(callback, FAILED, error);
            }
            finished.countDown();
        }

        /** Returns true when the whole body was written, false when stopped. */
        private boolean transfer() throws IOException {
            File folder = request.getDestination();
            if (!folder.exists()) {
                folder.mkdirs();
            }
            long existing = file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setInstanceFollowRedirects(true);
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            connection = conn;
            try {
                if (stopReason != NONE) {
                    return false;
                }
                int code = conn.getResponseCode();
                boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                if (!append && code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + request.getUrl());
                }
                long done = append ? existing : 0;
                long length = contentLength(conn);
                long total = length < 0 ? -1 : done + length;
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file, append);
                boolean ended = false;
                try {
                    byte[] buffer = new byte[8192];
                    while (stopReason == NONE) {
                        int read = in.read(buffer);
                        if (read == -1) {
                            ended = true;
                            break;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        reportProgress(done, total, false);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (!ended) {
                    return false;
                }
                reportProgress(done, total, true);
                return true;
            } finally {
                conn.disconnect();
            }
        }

        /**
         * Posts progress when the percent changes or PROGRESS_INTERVAL_MS has passed; with force
         * (end of body) whenever the last posted count is not the final one.
         */
        private void reportProgress(final long done, final long total, boolean force) {
            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
            long now = System.currentTimeMillis();
            boolean skip = force ? done == lastDone
                    : percent == lastPercent && now - lastPostTime < PROGRESS_INTERVAL_MS;
            if (skip) {
                return;
            }
            lastPercent = percent;
            lastPostTime = now;
            lastDone = done;
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(done, total, percent);
                }
            });
        }

        private long contentLength(HttpURLConnection conn) {
            String header = conn.getHeaderField("Content-Length");
            if (header == null) {
                return -1;
            }
            try {
                return Long.parseLong(header.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }
}
