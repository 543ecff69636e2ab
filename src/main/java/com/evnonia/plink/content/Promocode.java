/*
 * Describes a promo code with localized texts, an owner and an image; its setters return this for
 * chaining. findText picks the text for a locale and falls back to English.
 */
package com.evnonia.plink.content;

import java.util.Map;

public class Promocode {

    private Map<String, String> texts;
    private String code;
    private Owner owner;
    private Image image;

    private String slug;

    /**
     * Makes two passes over the map. The first looks for a case-insensitive match on the requested
     * locale, the second for "en", and otherwise it returns null. Null texts also give null. For
     * example, with keys EN and de, findText("De") returns the de text and findText("fr") returns
     * the EN text. findText(null) also returns the EN text, because equalsIgnoreCase(null) is
     * false.
     */
    public String findText(String locale) {
        if (texts != null) {
            // If two keys differ only by case, the map's iteration order decides which one wins.
            for (Map.Entry<String, String> entry : texts.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(locale)) {
                    return entry.getValue();
                }
            }
            for (Map.Entry<String, String> entry : texts.entrySet()) {
                if (entry.getKey().equalsIgnoreCase("en")) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public Promocode setTexts(Map<String, String> texts) {
        this.texts = texts;
        return this;
    }

    public Map<String, String> getTexts() {
        return texts;
    }

    public Promocode setCode(String code) {
        this.code = code;
        return this;
    }

    public Promocode setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public Promocode setImage(Image image) {
        this.image = image;
        return this;
    }

    public String getCode() {
        return code;
    }

    public Promocode setOwner(Owner owner) {
        this.owner = owner;
        return this;
    }

    public String getSlug() {
        return slug;
    }

    public Image getImage() {
        return image;
    }

    public Owner getOwner() {
        return owner;
    }

    /**
     * Mutable, with chaining setters, unlike Image.
     */
    public static final class Owner {
        private String slug;
        private String avatar;
        private String name;

        public Owner setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Owner setName(String name) {
            this.name = name;
            return this;
        }

        public Owner setSlug(String slug) {
            this.slug = slug;
            return this;
        }

        public String getSlug() {
            return slug;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Immutable picture reference; url, w and h are fixed at construction.
     */
    public static final class Image {

        private final String url;
        private final int w;
        private final int h;

        public Image(String url, int w, int h) {
            this.url = url;
            this.w = w;
            this.h = h;
        }

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }

        public String getUrl() {
            return url;
        }
    }
}
