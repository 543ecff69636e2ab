/*
 * Screen that shows a weekly Apex stats report and can turn it into a shareable image. onCreate
 * reads the game and user slug from the arguments and registers a presenter, and the fragment
 * implements displayLoading, displayReport, displayReportNotFound and closeCauseError as the view
 * side of it. A report is turned into list items twice: with the weekly legend for the on-screen
 * list, and without it for a hidden share layout. Sharing shows that layout with a QR code,
 * renders it to a JPEG in app storage and offers it to other apps through a FileProvider URI. Back
 * first closes the share layout.
 */
package com.evnonia.plink.screens.stata.apex.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentApexStatsReportBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.stata.apex.ApexStatisticsAdapter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.IOUtil;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.utils.qrcode.QRCodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ApexReportFragment extends BaseMvpFragment
        implements IApexReportView, ICustomStatusNaviColorize, BackClickListener {

    private ApexStatisticsAdapter adapter;
    private ApexStatisticsAdapter shareAdapter;

    private FragmentApexStatsReportBinding binding;

    private ApexReportPresenter presenter;
    private SimpleGameVM game;
    private String userSlug;

    /**
     * onCreate reads the arguments back under these same keys, so the two must stay in step.
     */
    public static ApexReportFragment newInstance(SimpleGameVM game, String userSlug) {
        Bundle args = new Bundle();
        args.putParcelable("game", game);
        args.putString("userSlug", userSlug);
        ApexReportFragment fragment = new ApexReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        game = requireArguments().getParcelable("game");
        userSlug = requireArguments().getString("userSlug");

        presenter = registerPresenter(
                new ApexReportPresenter(new DefaultComponentProvider(), game, userSlug));

        // The view event is logged only on first creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            AmplitudeEvents.logStatsReportView(game);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentApexStatsReportBinding.inflate(inflater, container, false);

        // Pops the navigator found from the button's context, which is cast to Activity.
        binding.buttonBack.setOnClickListener((v) -> {
            Activity activity = (Activity) v.getContext();
            NavigatorHost.find(activity).pop();
        });

        // Both lists start empty; adapter backs the visible list and shareAdapter backs the layout
        // captured for sharing.
        adapter = new ApexStatisticsAdapter(new ArrayList<>(0));
        shareAdapter = new ApexStatisticsAdapter(new ArrayList<>(0));

        Context context = binding.getRoot().getContext();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);

        binding.shareRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.shareRecyclerView.setAdapter(shareAdapter);

        Calendar calendar = Calendar.getInstance();
        Date endDate = calendar.getTime();
        // The period shown runs from seven days before now up to now, formatted with the device's
        // date format.
        calendar.add(Calendar.DATE, -7);
        Date startDate = calendar.getTime();

        DateFormat format = android.text.format.DateFormat.getDateFormat(context);
        binding.reportPeriod
                .setText(String.format("%s - %s", format.format(startDate), format.format(endDate)));

        return binding.getRoot();
    }

    /**
     * Adds a weapon row only when the new count is above 0, the old count exists and the two
     * differ; for example, 12 against 10 adds a row, while 10 against 10, 0 against 5, or 12
     * against null add nothing.
     */
    public static void addWeaponIfPositive(
            int stringRes,
            int drawable,
            Integer actual,
            Integer old,
            List<ApexStatisticsAdapter.ApexItem> items) {
        // isPositive is checked first, so actual is non-null by the time equals is called.
        if (isPositive(actual) && old != null && !actual.equals(old)) {
            items.add(new ApexStatisticsAdapter.WeaponItem(drawable, stringRes, actual, old));
        }
    }

    private static boolean isPositive(Integer number) {
        return number != null && number > 0;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    /**
     * The header always comes first, then weapon rows in a fixed order, then, when includeLegend
     * is set and the weekly legend has stats, a title and the legend.
     */
    private List<ApexStatisticsAdapter.ApexItem> createItems(ApexReport r, boolean includeLegend) {
        List<ApexStatisticsAdapter.ApexItem> items = new ArrayList<>();
        items.add(new ApexStatisticsAdapter.ReportHeaderItem(r));

        addWeaponIfPositive(R.string.apex_pistol_kills,
                R.drawable.ic_apex_pistol,
                r.actual.pistolKills,
                r.old.pistolKills,
                items);
        addWeaponIfPositive(R.string.apex_sniper_kills,
                R.drawable.ic_apex_sniper,
                r.actual.sniperKills,
                r.old.sniperKills,
                items);
        addWeaponIfPositive(R.string.apex_shotgun_kills,
                R.drawable.ic_apex_shotgun,
                r.actual.shotgunKills,
                r.old.shotgunKills,
                items);
        addWeaponIfPositive(R.string.apex_smg_kills,
                R.drawable.ic_apex_smg,
                r.actual.smgKills,
                r.old.smgKills,
                items);
        addWeaponIfPositive(R.string.apex_ar_kills,
                R.drawable.ic_apex_ar,
                r.actual.arKills,
                r.old.arKills,
                items);
        addWeaponIfPositive(R.string.apex_lmg_kills,
                R.drawable.ic_apex_lmg,
                r.actual.lmgKills,
                r.old.lmgKills,
                items);

        // Weekly legend
        if (r.actual.weeklyLegend != null && r.actual.weeklyLegend.allStats.size() > 0
                && includeLegend) {
            items.add(new ApexStatisticsAdapter.TitleItem(getString(R.string.apex_weekly_legend)));
            items.add(new ApexStatisticsAdapter.LegendItem(r.actual.weeklyLegend, true, false));
        }

        return items;
    }

    @Override
    public void displayReport(ApexReport r) {
        // The share button appears only once a report has arrived; each click logs an event and
        // builds the share items from this same report.
        List<ApexStatisticsAdapter.ApexItem> items = createItems(r, true);

        binding.buttonShare.setVisibility(View.VISIBLE);
        binding.buttonShare.setOnClickListener((v) -> {
            AmplitudeEvents.logStatsReportShare(game);

            shareReport(r);
        });

        adapter.setItems(items);
    }

    @Override
    public void displayLoading(boolean loading) {
        binding.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayReportNotFound() {
        // Replaces whatever the list showed with a single not-found item.
        adapter.setItems(Collections.singletonList(new ApexStatisticsAdapter.ReportNotFoundItem()));
    }

    @Override
    public void closeCauseError(Throwable error) {
        // Reports the error, then leaves this screen.
        StringUtils.handleError(error);
        NavigatorHost.find(this).pop();
    }

    private void shareReport(ApexReport r) {
        List<ApexStatisticsAdapter.ApexItem> items = createItems(r, false);

        binding.shareLayout.setVisibility(View.VISIBLE);

        // A tap on the overlay hides it; the empty listener on the content consumes taps inside
        // it, so they do not reach the overlay and close it.
        binding.shareLayout.setOnClickListener(v -> v.setVisibility(View.GONE));
        binding.shareContentLayout.setOnClickListener(v -> { });

        shareAdapter.setItems(items);

        Context context = binding.getRoot().getContext();

        int qrCodeDimension = ViewUtils.dpToPx(context, 62.4f);

        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(
                "https://share.example/qr?af_qr=true",
                "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(),
                qrCodeDimension);

        // If encoding fails, the QR image is left as it was.
        try {
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            binding.qrCode.setImageBitmap(bitmap);
        } catch (WriterException ignored) {
            
        }

        // Share
        binding.buttonShareScreen.setOnClickListener(v -> {
            Context ctx = v.getContext();

            // Captures the share content at its measured size, after shareAdapter has been given
            // its items.
            Bitmap bitmap = loadBitmapFromView(binding.shareContentLayout);

            // The file name is fixed and the file lives in app-internal storage, so each share
            // overwrites the previous image.
            File f = new File(ctx.getFilesDir(), "apex_report.jpg");
            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                // The bitmap is no longer needed once its JPEG bytes have been written at quality
                // 95.
                bitmap.recycle();

                // The authority, the package name plus ".fileprovider", must match a FileProvider
                // that exposes the files directory.
                Uri uri = FileProvider.getUriForFile(ctx,
                        ctx.getPackageName() + ".fileprovider", f);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setDataAndType(uri, "image/jpeg");
                // Gives the chosen app temporary read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(
                        Intent.createChooser(intent, ctx.getString(R.string.share_using)));

            } catch (IOException e) {
                StringUtils.handleError(e);
            } finally {
                // The stream is closed on every path, including when compressing or sharing fails.
                IOUtil.safelyClose(fos);
            }
        });
    }

    /**
     * The view must already be measured, since a zero width or height makes createBitmap throw
     * IllegalArgumentException. The view is laid out again at its current bounds and then drawn
     * into an ARGB_8888 bitmap.
     */
    public static Bitmap loadBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(0xff101417)
                .navigationColor(0xff101214)
                .tabsColorDefault();
    }

    @Override
    public boolean onBackPressed() {
        // While the share overlay is shown, back only hides it and returns false; otherwise it
        // returns true.
        if (binding.shareLayout.getVisibility() == View.VISIBLE) {
            // Close screen sharing
            binding.shareLayout.setVisibility(View.GONE);
            return false;
        }

        return true;
    }
}
