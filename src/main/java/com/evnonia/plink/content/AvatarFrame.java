/*
 * Holds one avatar frame: a fixed slug, plus mutable image, name, type, group, selection and
 * opened flags, and optional store product fields. Setters return the same instance, so a frame
 * can be built in one chained expression. Equality and hashing rest on the slug alone, so frames
 * with the same slug collapse in sets and maps whatever their other fields hold. The type string
 * also carries meaning that isInapp and the referral-tier helpers read.
 */
package com.evnonia.plink.content;

import com.android.billingclient.api.ProductDetails;

import java.util.Objects;

public class AvatarFrame {

    /**
     * The only field set at construction and the only one compared in equals and hashCode.
     */
    private final String slug;
    private String image;
    private String name;
    private boolean selected;
    private String type;
    private boolean opened;
    private int group;
    private String productGoogle;
    private String groupName;
    /**
     * Google Play Billing product details attached after the frame is built; null until setProduct
     * is called.
     */
    private ProductDetails product;

    public AvatarFrame setProduct(ProductDetails product) {
        this.product = product;
        return this;
    }

    public ProductDetails getProduct() {
        return product;
    }

    public AvatarFrame setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public AvatarFrame setProductGoogle(String productGoogle) {
        this.productGoogle = productGoogle;
        return this;
    }

    public String getProductGoogle() {
        return productGoogle;
    }

    public AvatarFrame setGroup(int group) {
        this.group = group;
        return this;
    }

    public int getGroup() {
        return group;
    }

    public AvatarFrame setOpened(boolean opened) {
        this.opened = opened;
        return this;
    }

    public boolean isOpened() {
        return opened;
    }

    public AvatarFrame setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    /**
     * Matches any type beginning with the prefix ref_tier_, so "ref_tier_3" counts and "inapp"
     * does not.
     */
    public boolean isReferralTier() {
        return type.startsWith("ref_tier_");
    }

    /**
     * Strips the prefix and parses what is left, so "ref_tier_3" gives 3; a non-numeric remainder
     * makes parseInt throw NumberFormatException, and non-referral types give 0.
     */
    public int getReferralTier() {
        if (isReferralTier()) {
            return Integer.parseInt(type.replace("ref_tier_", ""));
        }
        return 0;
    }

    public AvatarFrame(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public String getImage() {
        return image;
    }


    public AvatarFrame setImage(String image) {
        this.image = image;
        return this;
    }

    public String getName() {
        return name;
    }

    public AvatarFrame setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public AvatarFrame setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    /**
     * The literal comes first, so a null type yields false here rather than throwing.
     */
    public boolean isInapp() {
        return "inapp".equals(type);
    }

    /**
     * Compares slug only; image, name, type and flags are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AvatarFrame that = (AvatarFrame) o;
        return slug.equals(that.slug);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }
}
