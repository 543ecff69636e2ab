/*
 * Keeps a two-level map from tag to a size-qualified key to the decoded bitmap; get looks up or
 * creates the tag's map, decodes on a miss and stores only successful results, so a malformed hash
 * is decoded again on every call. decodePixels parses the hash with decode83, turns its colours
 * into linear light and sums the cosine terms for each pixel before converting back to sRGB.
 */
package com.evnonia.plink.wigets.blur;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Decodes BlurHash strings into small placeholder bitmaps and keeps them per tag, so a list that
 * binds the same image again reuses the bitmap. release drops everything kept under a tag.
 * Called on the main thread only.
 */
public final class BlurhashCache {
    private static final BlurhashCache INSTANCE = new BlurhashCache();

    /**
     * Base-83 alphabet: a character's index in this string is its digit value.
     */
    private static final String DIGITS =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~";

    private final Map<Object, Map<String, Bitmap>> cache = new HashMap<>();

    public static BlurhashCache get() {
        return INSTANCE;
    }

    private BlurhashCache() {
    }

    /**
     * A width x height bitmap of the hash, or null when the hash is malformed.
     */
    @Nullable
    public Bitmap get(String blurHash, int width, int height, Object tag) {
        Map<String, Bitmap> bitmaps = cache.get(tag);
        if (bitmaps == null) {
            bitmaps = new HashMap<>();
            cache.put(tag, bitmaps);
        }
        // The key includes the size, so the same hash at two sizes is kept as two bitmaps.
        String key = blurHash + ':' + width + 'x' + height;
        Bitmap bitmap = bitmaps.get(key);
        if (bitmap == null) {
            bitmap = decode(blurHash, width, height);
            if (bitmap != null) {
                bitmaps.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public void release(Object tag) {
        // Drops the references to the tag's bitmaps; they are not recycled here.
        cache.remove(tag);
    }

    /**
     * Decodes a hash as the BlurHash format defines it: a size flag, the maximum AC value, the DC
     * colour and numX * numY - 1 AC components, all in base 83, summed as cosines over the image.
     */
    @Nullable
    static Bitmap decode(String blurHash, int width, int height) {
        int[] pixels = decodePixels(blurHash, width, height);
        if (pixels == null) {
            return null;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Nullable
    static int[] decodePixels(String blurHash, int width, int height) {
        if (blurHash == null || blurHash.length() < 6) {
            return null;
        }
        int sizeFlag = decode83(blurHash, 0, 1);
        // The first digit packs both component counts: flag 0 gives 1 x 1 and flag 80 gives 9 x 9.
        // The length must then be 4 plus two digits per component, so a 1 x 1 hash has length 6.
        int numY = sizeFlag / 9 + 1;
        int numX = sizeFlag % 9 + 1;
        if (sizeFlag < 0 || blurHash.length() != 4 + 2 * numX * numY) {
            return null;
        }
        int quantisedMax = decode83(blurHash, 1, 2);
        // maxValue scales the AC components; quantised 0 gives 1/166 and 82 gives 0.5.
        float maxValue = (quantisedMax + 1) / 166f;

        float[][] colors = new float[numX * numY][];
        int dc = decode83(blurHash, 2, 6);
        if (quantisedMax < 0 || dc < 0) {
            return null;
        }
        // The DC value is a 24-bit sRGB colour, split into bytes and linearised.
        colors[0] = new float[]{
                srgbToLinear(dc >> 16), srgbToLinear((dc >> 8) & 0xFF), srgbToLinear(dc & 0xFF)};
        for (int i = 1; i < colors.length; i++) {
            int ac = decode83(blurHash, 4 + i * 2, 6 + i * 2);
            if (ac < 0) {
                return null;
            }
            // Each AC value holds three base-19 digits, one per channel, each mapped from 0..18 to
            // -1..1, squared with its sign kept and scaled by maxValue; digit 9 gives 0.
            colors[i] = new float[]{
                    signedPow2((ac / (19 * 19) - 9) / 9f) * maxValue,
                    signedPow2(((ac / 19) % 19 - 9) / 9f) * maxValue,
                    signedPow2((ac % 19 - 9) / 9f) * maxValue};
        }

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float r = 0, g = 0, b = 0;
                for (int j = 0; j < numY; j++) {
                    for (int i = 0; i < numX; i++) {
                        // For i = j = 0 the basis is 1, so the DC colour is the base every pixel
                        // starts from.
                        float basis = (float) (Math.cos(Math.PI * x * i / width)
                                * Math.cos(Math.PI * y * j / height));
                        float[] color = colors[i + j * numX];
                        r += color[0] * basis;
                        g += color[1] * basis;
                        b += color[2] * basis;
                    }
                }
                // linearToSrgb clamps each channel to 0..1 first, and alpha is always opaque.
                pixels[x + y * width] = 0xFF000000 | (linearToSrgb(r) << 16)
                        | (linearToSrgb(g) << 8) | linearToSrgb(b);
            }
        }
        return pixels;
    }

    private static int decode83(String s, int from, int to) {
        int value = 0;
        for (int i = from; i < to; i++) {
            // Returns -1 for any character outside the alphabet, which decodePixels treats as
            // malformed.
            int digit = DIGITS.indexOf(s.charAt(i));
            if (digit < 0) {
                return -1;
            }
            // Digits are most significant first; "10" decodes to 83.
            value = value * 83 + digit;
        }
        return value;
    }

    private static float signedPow2(float value) {
        return Math.copySign(value * value, value);
    }

    private static float srgbToLinear(int value) {
        float v = value / 255f;
        // sRGB transfer curve; linearToSrgb is its inverse, rounding to the nearest byte.
        return v <= 0.04045f ? v / 12.92f : (float) Math.pow((v + 0.055f) / 1.055f, 2.4f);
    }

    private static int linearToSrgb(float value) {
        float v = Math.max(0f, Math.min(1f, value));
        return v <= 0.0031308f
                ? (int) (v * 12.92f * 255f + 0.5f)
                : (int) ((1.055f * Math.pow(v, 1 / 2.4f) - 0.055f) * 255f + 0.5f);
    }
}
