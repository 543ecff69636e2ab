/*
 * Gender codes are plain strings. ALL lists them in the order not set, male, female.
 */
package com.evnonia.plink.content;

import java.util.Arrays;
import java.util.List;

public class Gender {
    public static final String NOT_SET = "no";
    public static final String MALE = "m";
    public static final String FEMALE = "f";

    public static final List<String> ALL = Arrays.asList(NOT_SET, MALE, FEMALE);
}
