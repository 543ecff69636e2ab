/*
 * Conversion callbacks: onProgress may be ignored, while onResult must be implemented.
 */
package tech.dranedor.videocoding;

public interface ConverterListener {

    default void onProgress(float progress) {}

    void onResult(int status);
}
