/*
 * Stages of a long media job, reported to progress observers.
 */
package com.evnonia.plink.domain;

public enum LongProcessType {

    copiing,
    converting,
    uploading
}
