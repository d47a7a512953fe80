/*
 * Tests HttpRequest against a local JDK HTTP server. Each handler records the request's method,
 * Content-Type and body in seen, then answers with a status after an optional delay. The tests
 * cover a JSON POST, a file PUT, a 500 read as false, and a retry after a socket timeout.
 */
package yl.util.countly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    /**
     * Server pool threads write to this list and the test thread reads it, so it is a thread-safe
     * list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<String>();
    private ExecutorService executor;
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws IOException {
        executor = Executors.newFixedThreadPool(4);
        // Port 0 lets the system choose a free port; the port actually bound is read back after
        // start to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(executor);
        server.createContext("/ok", exchange -> answer(exchange, 200, 0));
        server.createContext("/fail", exchange -> answer(exchange, 500, 0));
        // The delay is worked out before answer records the request, so only the first request,
        // seen while the list is still empty, waits 2000 ms; the retry finds one entry and is
        // answered at once.
        server.createContext("/slow", exchange -> answer(exchange, 200, seen.isEmpty() ? 2000 : 0));
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange, int status, long delay) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                + new String(body, StandardCharsets.UTF_8));
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            // When tearDown's shutdownNow interrupts the sleep, the handler returns without
            // answering.
            return;
        }
        // A length of -1 sends the status with no response body.
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    @After
    public void tearDown() {
        server.stop(0);
        executor.shutdownNow();
    }

    @Test
    public void postSendsJsonAndTakesA2xxAsTrue() throws IOException {
        assertTrue(new HttpRequest().post(url + "/ok", "{\"event\":\"开始\"}"));
        assertEquals(List.of("POST application/json;charset=utf-8 {\"event\":\"开始\"}"), seen);
    }

    @Test
    public void uploadPutsTheFileBytes() throws IOException {
        File file = File.createTempFile("upload", ".txt");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "crash log");
        assertTrue(new HttpRequest().upload(url + "/ok", file.getPath()));
        assertEquals(List.of("PUT application/octet-stream crash log"), seen);
    }

    @Test
    public void serverErrorIsFalse() throws IOException {
        assertFalse(new HttpRequest().post(url + "/fail", "{}"));
    }

    @Test
    public void socketTimeOutIsRetried() throws IOException {
        HttpRequest request = new HttpRequest();
        request.setSocketTimeOut(300);
        assertTrue(request.post(url + "/slow", "{}"));
        // With a 300 ms timeout, the first request's 2000 ms wait times out and the retry
        // succeeds, so the server sees exactly two requests.
        assertEquals(2, seen.size());
    }
}
