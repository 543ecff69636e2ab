/*
 * Maps CameraX recording qualities to aspect ratios: UHD, FHD and HD are 16:9, SD is 4:3, and any
 * other quality throws UnsupportedOperationException.
 */
package com.evnonia.plink.screens.clips.record

import androidx.camera.core.AspectRatio
import androidx.camera.video.Quality

fun getAspectRatio(quality: Quality) = when (quality) {
    Quality.UHD,
    Quality.FHD,
    Quality.HD,
    -> AspectRatio.RATIO_16_9

    Quality.SD,
    -> AspectRatio.RATIO_4_3

    else -> throw UnsupportedOperationException()
}

fun getAspectRatioString(quality: Quality, portraitMode: Boolean): String {
    val (width, height) = when (quality) {
        Quality.UHD,
        Quality.FHD,
        Quality.HD,
        -> Pair(16, 9)

        Quality.SD,
        -> Pair(4, 3)

        else -> throw UnsupportedOperationException()
    }

    // Portrait mode swaps the sides, so FHD gives "V,9:16" and landscape gives "H,16:9".
    return if (portraitMode) {
        "V,$height:$width"
    } else {
        "H,$width:$height"
    }
}
