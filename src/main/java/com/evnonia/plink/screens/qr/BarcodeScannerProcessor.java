/*
 * Detects QR codes in camera images with an ML Kit barcode client that is limited to the QR
 * format. detectInImage returns the client's task for each image, onSuccess passes the decoded
 * list to the current listener, and onFailure only logs the error. The listener starts as a no-op,
 * so results are dropped until setBarcodeListener is called.
 */
package com.evnonia.plink.screens.qr;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/** Detects QR codes and passes them to the barcode listener. */
public class BarcodeScannerProcessor extends VisionProcessorBase<List<Barcode>> {

  private static final String TAG = "BarcodeProcessor";

  private final BarcodeScanner barcodeScanner;
  /**
   * The no-op default lets onSuccess call the listener without a null check before a real one is
   * set.
   */
  private FoundBarcodeListener barcodeListener =
      list -> {
      };

  public BarcodeScannerProcessor(Context context) {
    super(context);
    BarcodeScannerOptions options =
        new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build();
    barcodeScanner = BarcodeScanning.getClient(options);
  }

  public void setBarcodeListener(FoundBarcodeListener barcodeListener) {
    this.barcodeListener = barcodeListener;
  }

  @Override
  public void stop() {
    // Closes the ML Kit client before the base class stops, so this processor cannot detect again
    // afterwards.
    barcodeScanner.close();
    super.stop();
  }

  @Override
  protected Task<List<Barcode>> detectInImage(InputImage image) {
    return barcodeScanner.process(image);
  }

  @Override
  protected void onSuccess(
      @NonNull List<Barcode> barcodes,
      @NonNull GraphicOverlay graphicOverlay) {
    // Passes the whole list unfiltered, which may be empty; choosing a value is left to the
    // listener.
    barcodeListener.onBarcodesFound(barcodes);
  }

  @Override
  protected void onFailure(@NonNull Exception e) {
    Log.e(TAG, "Barcode detection failed " + e);
  }

}
