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
    private static final int RUNNING = 0;
    private static final int PAUSED = 1;
    private static final int CANCELED = 2;

    private static DownloadEngine instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    // The last task of each tag: running, paused, cancelled, failed or completed. Guarded by this.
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
        if (previous != null && previous.alive && previous.state == RUNNING) {
            return;
        }
        // A previous task that was asked to stop may still be winding down; the new one waits for it.
        Task task = new Task(request, callback, previous);
        tasks.put(tag, task);
        executor.execute(task);
    }

    /** Stops the running task of tag at its next buffer and keeps the partial file. */
    public synchronized void pause(String tag) {
        Task task = tasks.get(tag);
        if (task != null && task.alive && task.state == RUNNING) {
            task.state = PAUSED;
        }
    }

    /** Stops the task of tag and deletes its file: at once if stopped, else once the worker ends. */
    public synchronized void cancel(String tag) {
        Task task = tasks.get(tag);
        if (task == null || task.state == CANCELED) {
            return;
        }
        task.state = CANCELED;
        if (!task.alive) {
            task.file.delete();
            mainHandler.post(task.callback::onDownloadCanceled);
        }
    }

    public synchronized void pauseAll() {
        for (String tag : tasks.keySet()) {
            pause(tag);
        }
    }

    public synchronized void cancelAll() {
        for (String tag : tasks.keySet()) {
            cancel(tag);
        }
    }

    /** Paths (folder + "/" + title) of the known downloads that are not cancelled. */
    public synchronized List<String> getDownloadPaths() {
        List<String> paths = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.state != CANCELED) {
                paths.add(task.request.getDestination().getAbsolutePath() + "/" + task.request.getTitle());
            }
        }
        return paths;
    }

    private class Task implements Runnable {
        final DownloadRequest request;
        final DownloadCallback callback;
        final File file;
        final CountDownLatch finished = new CountDownLatch(1);
        Task previous;
        // Written under the engine lock.
        volatile boolean alive = true;
        volatile int state = RUNNING;
        long lastPostTime;
        int lastPercent = -1;

        Task(DownloadRequest request, DownloadCallback callback, Task previous) {
            this.request = request;
            this.callback = callback;
            this.previous = previous;
            file = new File(request.getDestination(), request.getTitle());
        }

        @Override
        public void run() {
            if (previous != null) {
                try {
                    previous.finished.await();
                } catch (InterruptedException ignored) {
                }
                // Dropped, so finished tasks do not form a chain.
                previous = null;
            }
            mainHandler.post(callback::onStarted);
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
                reason = state;
            }
            final Exception failure = error;
            if (reason == CANCELED) {
                file.delete();
                mainHandler.post(callback::onDownloadCanceled);
            } else if (complete) {
                mainHandler.post(callback::onCompleted);
            } else if (reason == PAUSED) {
                mainHandler.post(callback::onDownloadPaused);
            } else {
                mainHandler.post(() -> callback.onFailed(failure));
            }
            finished.countDown();
        }

        /** Returns true when the whole body was written, false when stopped. */
        private boolean transfer() throws IOException {
            request.getDestination().mkdirs();
            long existing = file.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            try {
                int code = conn.getResponseCode();
                boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                if (!append && code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + request.getUrl());
                }
                long done = append ? existing : 0;
                String length = conn.getHeaderField("Content-Length");
                long total = length == null ? -1 : done + Long.parseLong(length.trim());
                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    while (state == RUNNING) {
                        int read = in.read(buffer);
                        if (read == -1) {
                            reportProgress(done, total, true);
                            return true;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        reportProgress(done, total, false);
                    }
                    return false;
                }
            } finally {
                conn.disconnect();
            }
        }

        /** Posts progress when the percent changes, 300 ms have passed, or (force) at the end. */
        private void reportProgress(final long done, final long total, boolean force) {
            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
            long now = System.currentTimeMillis();
            if (force || percent != lastPercent || now - lastPostTime >= 300) {
                lastPercent = percent;
                lastPostTime = now;
                mainHandler.post(() -> callback.onProgress(done, total, percent));
            }
        }
    }
}
