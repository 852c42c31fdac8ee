/*
 * Stand-in shop server (stands in for the shop's media server): every image URL the app builds
 * (templates, overlays, products, banners, offer icons, cart designs) gets a small plain PNG of
 * one solid colour derived from the item's path, so items can be told apart. Overlays, drawn over
 * another image, are translucent.
 */
package shopserver;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class MediaApi {

    private static final int SIZE = 32;

    static void register(ShopServer shop) {
        shop.route("GET", "/(?:m/)?(?:img|static|bundles|cms|media)/.+|.+\\.(?:jpe?g|png|gif|webp)", MediaApi::image);
    }

    static void image(Call call) throws Exception {
        String path = call.exchange.getRequestURI().getPath();
        // Size segments (".../300/400", ".../720.0/1280.0/resize.jpg") name no other item.
        String item = path.replaceAll("(/(\\d+(\\.\\d+)?|resize\\.jpg))+$", "");
        boolean overlay = item.contains("overlay") || item.contains("sold-out");
        float hue = Math.floorMod(item.hashCode(), 360) / 360f;
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        call.png(png(rgb, overlay ? 0x50 : 0xff));
    }

    /** A SIZE x SIZE RGBA PNG of one colour. */
    static byte[] png(int rgb, int alpha) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < SIZE; y++) {
            raw.write(0);
            for (int x = 0; x < SIZE; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
                raw.write(alpha);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(zipped)) {
            deflater.write(raw.toByteArray());
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(SIZE);
        h.writeInt(SIZE);
        h.write(new byte[] {8, 6, 0, 0, 0});

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
