/*
 * Part of the stand-in for the app's backend, written for the tests and the start command: the
 * placeholder pictures that the server serves itself under /media/ (reaction images, stickers,
 * gifts, verification cards, GIFs), each one solid shape.
 */
package com.evnonia.plink.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/** Small pictures of one filled shape. */
final class Art {

    private Art() {
    }

    /** A 64 x 64 PNG: a filled circle of the colour on a transparent ground. */
    static Req.Raw circle(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillOval(4, 4, 56, 56);
        g.dispose();
        return new Req.Raw("image/png", encode(image, "png"));
    }

    /** A 64 x 64 PNG: a ring of the colour, as an avatar frame goes round the avatar. */
    static Req.Raw ring(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.setStroke(new java.awt.BasicStroke(6));
        g.drawOval(3, 3, 58, 58);
        g.dispose();
        return new Req.Raw("image/png", encode(image, "png"));
    }

    /** A GIF of the size filled with one colour, as Giphy's fixed renditions are sized. */
    static Req.Raw block(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return new Req.Raw("image/gif", encode(image, "gif"));
    }

    private static byte[] encode(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
