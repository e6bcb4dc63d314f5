// Backend stand-in (not part of the app): stands in for the image server of the map's point photos.
package standin.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

/**
 * Serves the photos of map points and point types on the backend stand-in: a small solid PNG for
 * every name, its colour taken from the name.
 */
final class MapPhotos {

    private static final String PATH = "/mapPhoto";
    private static String address;

    private MapPhotos() {
    }

    static void install(BackendServer server) {
        address = server.address();
        server.serve(PATH, form -> png(form.text("name").hashCode()));
    }

    /** The address of the photo of this kind and name. */
    static String url(String kind, String name) {
        try {
            return address + PATH + "?name=" + URLEncoder.encode(kind + "/" + name, "UTF-8");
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
