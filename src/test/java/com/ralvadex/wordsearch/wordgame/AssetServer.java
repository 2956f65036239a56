/*
 * Runs a loopback HTTP server for Robolectric tests. It answers each request path with the
 * matching file under ROOT, or with a 404 and a "not found" body. It records every requested path,
 * and it rewrites GameConfig's plain and secure theme and sound base URLs to point at itself, so
 * code under test downloads from it. A test constructs it, uses await to pump the main looper
 * while the server's pool threads answer, and calls stop when done.
 */
package com.ralvadex.wordsearch.wordgame;

import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The asset server for tests: serves the sample folder stubs/asset-server on 127.0.0.1 (404 for
 * anything else), logs each requested path and points GameConfig's bases at itself.
 */
final class AssetServer {
    /**
     * Relative to the test's working directory: a request for /Theme/a.png is read from
     * ROOT/Theme/a.png.
     */
    static final File ROOT = new File("stubs/asset-server");
    /**
     * Synchronized because the handler adds from the server's pool threads while the test reads
     * from the main thread.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    AssetServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            File file = new File(ROOT, path);
            // isFile is false for both missing paths and directories, so both get the 404 body.
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A cached pool lets several requests be answered at once, away from the thread running
        // the test.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        GameConfig.themeBaseUrlSecure = GameConfig.themeBaseUrl = base + "/Theme";
        GameConfig.soundBaseUrlSecure = GameConfig.soundBaseUrl = base + "/Sounds";
    }

    void stop() {
        server.stop(0);
    }

    /** Runs the main looper (and frames) while background threads work, until done holds (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The loop gives up after 1000 rounds without failing, so the caller must still assert the
        // condition it waited for.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // idleFor advances Robolectric's clock and runs due tasks and frames, while the sleep
            // gives the server and background threads real time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
