/*
 * Full-screen scan screen that asks for camera permission, builds a back-camera source fed by the
 * QR processor, and finishes with the first decoded value that matches an optional prefix. The
 * camera starts from onResume only when a source exists, and from the permission callback only
 * when the screen is already resumed, so whichever of the two happens last starts it. onPause
 * stops the preview and onDestroy releases it. The result is returned with RESULT_OK under
 * QR_SCAN_RESULT.
 */
package com.evnonia.plink.screens.qr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.io.IOException;
import java.util.List;

/** Scans QR codes with the camera and returns the first matching value as the result. */
public final class QrScanActivity extends AppCompatActivity implements FoundBarcodeListener {
    /**
     * Intent extra key under which the scanned text is returned to the caller.
     */
    public static final String QR_SCAN_RESULT = "qr_scan_result";
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1;
    private CameraSource cameraSource;
    private CameraSourcePreview preview;
    private GraphicOverlay graphicOverlay;
    private boolean resumed;
    /**
     * Optional required prefix read from the "startWith" extra; null accepts any value.
     */
    private String startWith;

    public static Intent newIntent(Context from) {
        return new Intent(from, QrScanActivity.class);
    }

    public static Intent newIntent(Context from, String startWith) {
        return newIntent(from).putExtra("startWith", startWith);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_live_preview);
        startWith = getIntent().getStringExtra("startWith");


        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        preview = findViewById(R.id.preview_view);
        graphicOverlay = findViewById(R.id.graphic_overlay);

        // Without permission the source is built later, in onRequestPermissionsResult, once the
        // user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            initCameraSource();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST_CODE: {
                // Rechecks the permission itself rather than reading grantResults; on denial
                // nothing is built and the screen stays without a camera.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                initCameraSource();
                // If onResume ran before the grant, its start call found no source, so the camera
                // is started here instead.
                if (resumed) {
                    startCameraSource();
                }
            }
        }
    }

    private void initCameraSource() {
        cameraSource = new CameraSource(this, graphicOverlay);
        cameraSource.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        BarcodeScannerProcessor processor = new BarcodeScannerProcessor(this);
        // The activity receives every detected list through onBarcodesFound.
        processor.setBarcodeListener(this);
        cameraSource.setMachineLearningFrameProcessor(processor);
    }

    @Override
    public void onBarcodesFound(List<Barcode> barcodes) {
        for (Barcode barcode : barcodes) {
            String result = barcode.getDisplayValue();
            if (result == null)
                continue;
            // With startWith "abc:", the value "abc:42" is accepted and "xyz" is skipped.
            if (startWith != null && !result.startsWith(startWith))
                continue;
            setResult(Activity.RESULT_OK, new Intent().putExtra(QR_SCAN_RESULT, result));
            finish();
            // Only the first matching barcode in the list is returned.
            break;
        }
    }

    private void startCameraSource() {
        if (cameraSource != null) {
            try {
                preview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                // On an IOException the source is released and cleared, so later onResume calls
                // skip starting; no error is shown to the user.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        startCameraSource();
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        // Stops the preview before the activity pauses; the camera restarts in onResume.
        preview.stop();
        resumed = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        preview.release();
        super.onDestroy();
    }
}
