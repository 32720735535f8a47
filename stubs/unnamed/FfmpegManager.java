// Stand-in for the ffmpeg wrapper of the original ffmpeg-for-Android library; runs the machine's
// own ffmpeg executable (found on PATH) instead of a bundled binary.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs ffmpeg commands one at a time on a worker thread and reports to listeners on the main
 * thread.
 */
public class FfmpegManager {
    private static final String FFMPEG = "ffmpeg";
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)(?:\\.(\\d+))?");

    private static FfmpegManager instance;

    private boolean running;
    /** Counts runs and kills; callbacks of a run are dropped once it no longer matches. */
    private int generation;
    private Process process;

    private FfmpegManager() {
    }

    public static synchronized FfmpegManager getInstance(Context context) {
        if (instance == null) {
            instance = new FfmpegManager();
        }
        return instance;
    }

    /**
     * Nothing has to be loaded; when ffmpeg is missing, listener.onFailure() is posted to the main
     * thread.
     */
    public void load(final FfmpegLoadListener listener) throws FfmpegNotSupportedException {
        if (!isSupported()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure();
                }
            });
        }
    }

    /** True when an executable file named ffmpeg is found in a PATH directory. */
    public boolean isSupported() {
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        for (String dir : path.split(File.pathSeparator)) {
            File file = new File(dir, FFMPEG);
            if (file.isFile() && file.canExecute()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts "ffmpeg args..." on a worker thread. onStart is posted first, then every output line
     * (split on \r and \n) to onProgress, then onSuccess for exit code 0 or onFailure otherwise.
     *
     * @throws FfmpegCommandException if args is empty or another command is still running
     */
    public void execute(String[] args, final FfmpegExecuteListener listener) throws FfmpegCommandException {
        if (args == null || args.length == 0) {
            throw new FfmpegCommandException("Empty ffmpeg command");
        }
        final int run;
        synchronized (this) {
            if (running) {
                throw new FfmpegCommandException("Another ffmpeg command is still running");
            }
            running = true;
            run = ++generation;
        }

        final List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        Collections.addAll(command, args);

        post(run, new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                runCommand(run, command, listener);
            }
        }, "ffmpeg").start();
    }

    /** Stops the running command; none of its callbacks, queued or later, arrive after this call. */
    public synchronized void killRunningProcesses() {
        running = false;
        generation++;
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    private void runCommand(int run, List<String> command, final FfmpegExecuteListener listener) {
        final StringBuilder output = new StringBuilder();
        int exitCode = -1;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            synchronized (this) {
                if (run == generation) {
                    this.process = process;
                } else {
                    process.destroy();
                }
            }
            // No input is ever given, so a prompt (e.g. overwrite without -y) gets EOF instead of
            // waiting forever.
            process.getOutputStream().close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c == '\r' || c == '\n') {
                    postLine(run, line, output, listener);
                } else {
                    line.append((char) c);
                }
            }
            postLine(run, line, output, listener);
            reader.close();
            exitCode = process.waitFor();
        } catch (IOException e) {
            output.append(e.getMessage());
        } catch (InterruptedException e) {
            output.append(e.getMessage());
        }

        synchronized (this) {
            if (run == generation) {
                running = false;
                process = null;
            }
        }
        final boolean success = exitCode == 0;
        final String result = output.toString();
        post(run, new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(result);
                }
            }
        });
    }

    /** Posts a non-empty line to onProgress, adds it to output and clears it. */
    private void postLine(int run, StringBuilder line, StringBuilder output, final FfmpegExecuteListener listener) {
        if (line.length() == 0) {
            return;
        }
        final String text = line.toString();
        line.setLength(0);
        output.append(text).append('\n');
        post(run, new Runnable() {
            @Override
            public void run() {
                listener.onProgress(text);
            }
        });
    }

    /** Runs runnable on the main thread unless the run was killed by then. */
    private void post(final int run, final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FfmpegManager.this) {
                    if (run != generation) {
                        return;
                    }
                }
                runnable.run();
            }
        });
    }

    /**
     * Returns the time=HH:MM:SS.ff value of an ffmpeg progress line in milliseconds, or 0 when the
     * line has none.
     */
    public static int parseProgress(String line) {
        if (line == null) {
            return 0;
        }
        Matcher m = TIME.matcher(line);
        if (!m.find()) {
            return 0;
        }
        int millis = (Integer.parseInt(m.group(1)) * 3600
                + Integer.parseInt(m.group(2)) * 60
                + Integer.parseInt(m.group(3))) * 1000;
        String fraction = m.group(4);
        if (fraction != null) {
            // ".52" is 520 ms; digits past the third are dropped.
            millis += Integer.parseInt((fraction + "00").substring(0, 3));
        }
        return millis;
    }
}
