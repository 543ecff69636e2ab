/*
 * String codes for post kinds, compared against post type fields; for example,
 * PushCommentDto.PostAttrs.isClip checks CLIP.
 */
package com.evnonia.plink.content;

public class PostType {

    public static final String CONT = "cont";
    public static final String CLIP = "clip";
    public static final String STAT = "stat";
    public static final String ACH = "ach";
    public static final String GACH = "gach";
    public static final String AD = "ad";
    public static final String STREAM = "strm";
    public static final String NYV = "nyv";
    @SuppressWarnings("unused")
    public static final String RP = "rp";
}
