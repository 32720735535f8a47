package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Blocks requests to the hosts listed in the asset blocked_hosts.txt, one host a line. A URL is
 * blocked when its host, or any parent domain of it, is listed.
 */
public class RequestFilter {
    private final Set<String> hosts = new HashSet<>();

    public RequestFilter(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("blocked_hosts.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    hosts.add(line.toLowerCase(Locale.US));
                }
            }
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
    }

    public boolean shouldBlock(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase(Locale.US);
        while (true) {
            if (hosts.contains(host)) return true;
            int dot = host.indexOf('.');
            if (dot < 0) return false;
            host = host.substring(dot + 1);
        }
    }
}
