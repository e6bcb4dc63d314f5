// Backend stand-in (not part of the app): stands in for the image server of the map's point photos.
package standin.backend;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

/**
 * Serves the photos of map points and point types: a small solid PNG for every path, its colour
 * taken from the path (BackendServer answers JSON only). Started on first use on 127.0.0.1.
 */
final class MapPhotos {

    private static HttpServer server;

    private MapPhotos() {
    }

    /** The address of the photo of this kind and name. */
    static synchronized String url(String kind, String name) {
        if (server == null) {
            Thread starter = new Thread(MapPhotos::startServer);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + kind + "/"
                    + URLEncoder.encode(name, "UTF-8") + ".png";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void startServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] png = png(exchange.getRequestURI().getPath().hashCode());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
            });
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed & 0xBFBFBF);
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 24; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
