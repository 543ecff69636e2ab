/*
 * Holds a fixed pool of drawable resource IDs for generic avatar images and hands out one of them
 * at random. The class has no instances and no mutable fields of its own. Callers either index
 * AVATARS directly or call getRandom, which draws uniformly from the whole array. Since the IDs
 * are compile-time resource constants, the pool can only change by editing this list and adding or
 * removing the matching drawables.
 */
package com.evnonia.plink.resources;

import com.evnonia.plink.R;

import java.util.Random;

public final class GenericAvatars {

    /**
     * One hundred entries, numbered 2 through 101. final fixes only the array reference. Any code
     * that writes into an element changes what every later getRandom call can return. Adding a
     * drawable here makes it eligible immediately, because getRandom sizes its draw from the array
     * length. The trailing comma before the closing brace is valid Java.
     */
    public static final int[] AVATARS = new int[] {
            R.drawable.matching_avatar_img_2,
            R.drawable.matching_avatar_img_3,
            R.drawable.matching_avatar_img_4,
            R.drawable.matching_avatar_img_5,
            R.drawable.matching_avatar_img_6,
            R.drawable.matching_avatar_img_7,
            R.drawable.matching_avatar_img_8,
            R.drawable.matching_avatar_img_9,
            R.drawable.matching_avatar_img_10,
            R.drawable.matching_avatar_img_11,
            R.drawable.matching_avatar_img_12,
            R.drawable.matching_avatar_img_13,
            R.drawable.matching_avatar_img_14,
            R.drawable.matching_avatar_img_15,
            R.drawable.matching_avatar_img_16,
            R.drawable.matching_avatar_img_17,
            R.drawable.matching_avatar_img_18,
            R.drawable.matching_avatar_img_19,
            R.drawable.matching_avatar_img_20,
            R.drawable.matching_avatar_img_21,
            R.drawable.matching_avatar_img_22,
            R.drawable.matching_avatar_img_23,
            R.drawable.matching_avatar_img_24,
            R.drawable.matching_avatar_img_25,
            R.drawable.matching_avatar_img_26,
            R.drawable.matching_avatar_img_27,
            R.drawable.matching_avatar_img_28,
            R.drawable.matching_avatar_img_29,
            R.drawable.matching_avatar_img_30,
            R.drawable.matching_avatar_img_31,
            R.drawable.matching_avatar_img_32,
            R.drawable.matching_avatar_img_33,
            R.drawable.matching_avatar_img_34,
            R.drawable.matching_avatar_img_35,
            R.drawable.matching_avatar_img_36,
            R.drawable.matching_avatar_img_37,
            R.drawable.matching_avatar_img_38,
            R.drawable.matching_avatar_img_39,
            R.drawable.matching_avatar_img_40,
            R.drawable.matching_avatar_img_41,
            R.drawable.matching_avatar_img_42,
            R.drawable.matching_avatar_img_43,
            R.drawable.matching_avatar_img_44,
            R.drawable.matching_avatar_img_45,
            R.drawable.matching_avatar_img_46,
            R.drawable.matching_avatar_img_47,
            R.drawable.matching_avatar_img_48,
            R.drawable.matching_avatar_img_49,
            R.drawable.matching_avatar_img_50,
            R.drawable.matching_avatar_img_51,
            R.drawable.matching_avatar_img_52,
            R.drawable.matching_avatar_img_53,
            R.drawable.matching_avatar_img_54,
            R.drawable.matching_avatar_img_55,
            R.drawable.matching_avatar_img_56,
            R.drawable.matching_avatar_img_57,
            R.drawable.matching_avatar_img_58,
            R.drawable.matching_avatar_img_59,
            R.drawable.matching_avatar_img_60,
            R.drawable.matching_avatar_img_61,
            R.drawable.matching_avatar_img_62,
            R.drawable.matching_avatar_img_63,
            R.drawable.matching_avatar_img_64,
            R.drawable.matching_avatar_img_65,
            R.drawable.matching_avatar_img_66,
            R.drawable.matching_avatar_img_67,
            R.drawable.matching_avatar_img_68,
            R.drawable.matching_avatar_img_69,
            R.drawable.matching_avatar_img_70,
            R.drawable.matching_avatar_img_71,
            R.drawable.matching_avatar_img_72,
            R.drawable.matching_avatar_img_73,
            R.drawable.matching_avatar_img_74,
            R.drawable.matching_avatar_img_75,
            R.drawable.matching_avatar_img_76,
            R.drawable.matching_avatar_img_77,
            R.drawable.matching_avatar_img_78,
            R.drawable.matching_avatar_img_79,
            R.drawable.matching_avatar_img_80,
            R.drawable.matching_avatar_img_81,
            R.drawable.matching_avatar_img_82,
            R.drawable.matching_avatar_img_83,
            R.drawable.matching_avatar_img_84,
            R.drawable.matching_avatar_img_85,
            R.drawable.matching_avatar_img_86,
            R.drawable.matching_avatar_img_87,
            R.drawable.matching_avatar_img_88,
            R.drawable.matching_avatar_img_89,
            R.drawable.matching_avatar_img_90,
            R.drawable.matching_avatar_img_91,
            R.drawable.matching_avatar_img_92,
            R.drawable.matching_avatar_img_93,
            R.drawable.matching_avatar_img_94,
            R.drawable.matching_avatar_img_95,
            R.drawable.matching_avatar_img_96,
            R.drawable.matching_avatar_img_97,
            R.drawable.matching_avatar_img_98,
            R.drawable.matching_avatar_img_99,
            R.drawable.matching_avatar_img_100,
            R.drawable.matching_avatar_img_101,

    };

    /**
     * The private constructor prevents instances, so everything is reached through the static
     * members.
     */
    private GenericAvatars() {

    }

    /**
     * Returns a resource ID, not an index, so the result can be passed straight to image or view
     * APIs that take a drawable resource.
     */
    public static int getRandom() {
        // A new generator is created on every call, each seeded by Random's default seeding.
        Random random = new Random();
        // nextInt(length) returns a value from 0 to length − 1. With 100 entries, the index is
        // always between 0 and 99, so it stays in bounds and each avatar has a one-in-100 chance.
        // If the array were empty, nextInt(0) would throw IllegalArgumentException.
        return AVATARS[random.nextInt(AVATARS.length)];
    }
}
