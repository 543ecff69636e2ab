/*
 * Links a desktop client by scanning a QR code. Tapping the scan button starts QrScanActivity for
 * a result. onActivityResult reads the scanned text from the "qr_scan_result" extra and passes it
 * to Repository.main().attachDesktop. On success a confirmation dialog is shown, and its OK action
 * finishes the activity; errors go to StringUtils.handleError.
 */
package com.evnonia.plink.screens.profile.attach_desktop;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evnonia.plink.R;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.qr.QrScanActivity;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;

import io.reactivex.disposables.CompositeDisposable;

public class AttachDesktopActivity extends AppCompatActivity {

    /**
     * Ties the scanner launch in showQrCodeScanner to the check in onActivityResult, so both
     * places must use this same value.
     */
    public static final int ATTACH_DESKTOP_REQUEST_CODE = 29;
    /**
     * Holds the attach subscription so that onDestroy can dispose it and stop its callbacks after
     * the activity is gone.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_desktop);

        findViewById(R.id.scan).setOnClickListener(v -> showQrCodeScanner());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Qr code scanning result consumption
        if (requestCode == ATTACH_DESKTOP_REQUEST_CODE && resultCode == RESULT_OK) {
            attachDesktop(data.getStringExtra("qr_scan_result"));
        }
    }

    private void showQrCodeScanner() {
        startActivityForResult(QrScanActivity.newIntent(this), ATTACH_DESKTOP_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void attachDesktop(String qrCode) {
        // The response value is ignored: only success or failure decides whether the confirmation
        // dialog or the error handler runs.
        compositeDisposable.add(Repository.main().attachDesktop(qrCode)
                .compose(RxUtils.asyncSingle())
                .subscribe(res -> UiUtil.buildConfirmationDialog(this, getString(R.string.you_did_great), getString(R.string.desktop_app_linked), getString(R.string.ok), this::finish, null, null,false).show(),
                        StringUtils::handleError
                        ));
    }
}
