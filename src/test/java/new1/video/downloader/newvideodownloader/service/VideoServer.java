/*
 * Serves a fixed 256 KB body on a loopback port for download tests, records each request's Range
 * header and stalls transfers on a latch the test controls.
 */
package new1.video.downloader.newvideodownloader.service;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * HTTP server on 127.0.0.1 that answers every path with BODY and
 * honours "Range: bytes=N-". While gate is closed it sends the first 16 KB of a body and waits.
 */
public class VideoServer {
    public static final byte[] BODY = new byte[256 * 1024];
    /**
     * Range header of each request in arrival order, "null" when absent; server threads write it
     * while the test reads it.
     */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Volatile so a latch the test swaps in is seen by handler threads; the default count of 0
     * never blocks.
     */
    public volatile CountDownLatch gate = new CountDownLatch(0);
    private final HttpServer server;

    public VideoServer() throws Exception {
        for (int i = 0; i < BODY.length; i++) BODY[i] = (byte) (i * 31 + i / 251);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Keeps only the digits, so "bytes=16384-" gives 16384; only the open-ended "bytes=N-"
            // form yields a start offset.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < BODY.length; i += 4096) {
                    // With 4096-byte chunks, offsets 0 to 12288 go out freely, so 16 KB is sent
                    // before the first wait; each wait gives up after 20 s.
                    if (i >= 16 * 1024) gate.await(20, TimeUnit.SECONDS);
                    out.write(BODY, i, Math.min(4096, BODY.length - i));
                    out.flush();
                }
            } catch (Exception ignored) {
                // the client stopped reading
            }
        });
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void stop() {
        gate.countDown();
        server.stop(0);
    }
}
