/*
 * Collects ffmpeg arguments in order so they can run as an array, and renders them as one readable
 * command line.
 */
package unnamed;

import java.util.ArrayList;

public class FfmpegCommandBuilder {
    private ArrayList<String> args;

    public FfmpegCommandBuilder() {
        args = new ArrayList<>();
    }

    public FfmpegCommandBuilder addArg(String arg) {
        args.add(arg);
        return this;
    }

    public String[] getArgsArray() {
        // Returns a new array on each call, so later addArg calls do not change arrays already
        // handed out.
        return args.toArray(new String[args.size()]);
    }

    @Override
    public String toString() {
        // For display only. Arguments are joined by single spaces without quoting, e.g. -i and
        // in.mp4 give "ffmpeg -i in.mp4".
        StringBuilder builder = new StringBuilder("ffmpeg");
        for (String arg : args) {
            builder.append(" ");
            builder.append(arg);
        }
        return builder.toString();
    }
}
