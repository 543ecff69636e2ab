/*
 * Callback that receives each list of QR codes the scanner detects.
 */
package com.evnonia.plink.screens.qr;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;

public interface FoundBarcodeListener {
    void onBarcodesFound(List<Barcode> barcodes);
}
