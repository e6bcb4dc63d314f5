package com.galmeza.meiwenti_transport.client.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The OCR post of the ID-card and licence jobs goes to the host that meiwenti.host names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilTest {

    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("meiwenti.host");
        if (server != null) server.stop(0);
    }

    @Test
    public void postsTheSignedJsonBodyToTheLocalHost() throws Exception {
        final BlockingQueue<String> seen = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            seen.add(exchange.getRequestHeaders().getFirst("X-Ca-Signature"));
            seen.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] answer = "{\"outputs\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("meiwenti.host", "http://127.0.0.1:" + server.getAddress().getPort());

        final BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        HttpUtil.getInstance().httpPostForm("dm-51.data.aliyun.com", "/rest/160601/ocr/ocr_idcard.json",
                null, null, "{\"inputs\":[]}", null, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        answers.add("failed " + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        answers.add(response.body().string());
                    }
                });

        assertEquals("{\"outputs\":[]}", answers.poll(10, TimeUnit.SECONDS));
        assertEquals("POST /rest/160601/ocr/ocr_idcard.json", seen.poll());
        assertFalse(seen.poll().isEmpty()); // X-Ca-Signature
        assertEquals("{\"inputs\":[]}", seen.poll());
    }
}
