// Stand-in for the app's backend (not the app's code): the table of endpoints, by path, that the
// handlers fill and StubServer dispatches on.
package com.lanritia.stub.server;

import java.util.HashMap;
import java.util.Map;

public final class Routes {

    /** One endpoint: reads the call, answers a reply. */
    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    static final class Route {
        final Endpoint endpoint;
        final boolean form;
        final boolean needsLogin;

        Route(Endpoint endpoint, boolean form, boolean needsLogin) {
            this.endpoint = endpoint;
            this.form = form;
            this.needsLogin = needsLogin;
        }
    }

    /** An image under a path prefix: PNG bytes for the path, null when there is none. */
    public interface Image {
        byte[] png(String path, StubStore store) throws Exception;
    }

    /** A QR code of {@code text} as a PNG, for the handlers' pay, binding and card images. */
    static byte[] qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix bits = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(bits.getWidth(), bits.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bits.getWidth(); x++) {
            for (int y = 0; y < bits.getHeight(); y++) {
                img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Image> images = new HashMap<>();

    /** Images under {@code prefix}, fetched with a plain GET (no signature, no token). */
    public synchronized void image(String prefix, Image image) {
        images.put(prefix, image);
    }

    /** The image of the longest prefix the path starts with, or null. */
    synchronized Image findImage(String path) {
        String found = null;
        for (String prefix : images.keySet()) {
            if (path.startsWith(prefix) && (found == null || prefix.length() > found.length())) {
                found = prefix;
            }
        }
        return found == null ? null : images.get(found);
    }

    /** A JSON endpoint (BaseRequest/BaseResponse) that needs a live Token header. */
    public void json(String path, Endpoint endpoint) {
        add(path, new Route(endpoint, false, true));
    }

    /** A JSON endpoint open without login. */
    public void jsonOpen(String path, Endpoint endpoint) {
        add(path, new Route(endpoint, false, false));
    }

    /** A form endpoint (/mobile/...action, "mobResponse") that needs a live `token` parameter. */
    public void form(String path, Endpoint endpoint) {
        add(path, new Route(endpoint, true, true));
    }

    /** A form endpoint open without login. */
    public void formOpen(String path, Endpoint endpoint) {
        add(path, new Route(endpoint, true, false));
    }

    private synchronized void add(String path, Route route) {
        if (routes.put(path, route) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** The route of the path, else of the longest start of it registered with a closing "/" (values in the path). */
    synchronized Route find(String path) {
        Route route = routes.get(path);
        for (int at = path.lastIndexOf('/'); route == null && at > 0; at = path.lastIndexOf('/', at - 1)) {
            route = routes.get(path.substring(0, at + 1));
        }
        return route;
    }
}
