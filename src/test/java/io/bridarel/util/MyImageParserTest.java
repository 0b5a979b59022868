/*
 * Serves a small PNG from a local HTTP server that holds its answer until the test releases it,
 * runs the garbage collector while the download is stalled, and then requires the callback to
 * still receive the bitmap.
 */
package io.bridarel.util;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import io.bridarel.AppTest;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Images loaded from a server (MyImageParser through Picasso). */
public class MyImageParserTest extends AppTest {

    @Test
    public void aRemoteBitmapArrivesThoughTheCollectorRanDuringItsDownload() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // Port 0 lets the system pick a free loopback port, read back when the URL is built.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            // Signals that the request arrived, then holds the answer until the collector has run,
            // for 30 seconds at most.
            asked.countDown();
            try {
                answer.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        images.start();
        try {
            Bitmap[] loaded = new Bitmap[1];
            // The test keeps no variable of its own pointing at this callback, so only what the
            // loader holds keeps it alive through the collections.
            MyImageParser.urlToBitmap("http://127.0.0.1:" + images.getAddress().getPort() + "/logo.png", new MyImageParserCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    loaded[0] = bitmap;
                }

                @Override
                public void onBitmapFailed() {
                    throw new AssertionError("the load failed");
                }
            });
            asked.await(30, TimeUnit.SECONDS);
            // Three collections with pauses, all while the response is held back.
            for (int i = 0; i < 3; i++) {
                System.gc();
                Thread.sleep(100);
            }
            answer.countDown();
            waitFor("the bitmap", () -> loaded[0] != null);
        } finally {
            // stop(0) shuts the server without waiting for open exchanges.
            images.stop(0);
        }
    }
}
