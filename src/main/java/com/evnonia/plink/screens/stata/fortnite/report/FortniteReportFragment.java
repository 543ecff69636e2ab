/*
 * Shows a player's weekly Fortnite progress by comparing the old and new snapshots of a
 * FortniteReport, which the presenter supplies through displayReport. createItems turns the report
 * into rows for FortniteStatsAdapter: a header, then the overall stats that changed, then mode
 * cards for modes whose match count moved. When nothing changed, the not-found row is shown
 * instead. The share flow builds the same rows without mode cards into a second list inside an
 * overlay, draws that overlay content into a JPEG, and hands it to the system chooser through a
 * FileProvider URI. The presenter is created in onCreate from the arguments stored by newInstance.
 */
package com.evnonia.plink.screens.stata.fortnite.report;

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
import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentFortniteStatsReportBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.stata.fortnite.FortniteStats;
import com.evnonia.plink.screens.stata.fortnite.FortniteStatsAdapter;
import com.evnonia.plink.screens.stata.fortnite.Mode;
import com.evnonia.plink.screens.stata.fortnite.ModesAdapter;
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
import java.util.Objects;

public class FortniteReportFragment extends BaseMvpFragment implements IFortniteReportView, ICustomStatusNaviColorize, BackClickListener {

    /**
     * Arguments go in a Bundle so they survive fragment recreation; onCreate reads them back under
     * the same keys.
     */
    @NonNull
    public static FortniteReportFragment newInstance(@NonNull SimpleGameVM game, String userSlug) {
        Bundle args = new Bundle();
        args.putParcelable("game", game);
        args.putString("userSlug", userSlug);

        FortniteReportFragment fragment = new FortniteReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    private FragmentFortniteStatsReportBinding binding;
    /**
     * Backs the on-screen list.
     */
    @Nullable
    private FortniteStatsAdapter adapter;
    /**
     * Backs the list inside the share overlay, which is filled only when the user shares.
     */
    @Nullable
    private FortniteStatsAdapter shareAdapter;
    @Nullable
    private FortniteReportPresenter presenter;
    private SimpleGameVM game;
    private String userSlug;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments.
        this.game = requireArguments().getParcelable("game");
        this.userSlug = requireArguments().getString("userSlug");
        ComponentProvider provider = new DefaultComponentProvider();
        presenter = registerPresenter(new FortniteReportPresenter(provider.provide(IGamesRepository.class), game, userSlug));
        // A null state means this is a first creation, so the view event is logged once and not
        // again when a configuration change restores the fragment.
        if (savedInstanceState == null) {
            AmplitudeEvents.logStatsReportView(game);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFortniteStatsReportBinding.inflate(inflater, container, false);
        // The back button pops this screen from the navigator found through the hosting activity.
        binding.buttonBack.setOnClickListener(v -> {
            Navigator navigatorHost = NavigatorHost.find((Activity) v.getContext());
            navigatorHost.pop();
        });
        Context context = binding.getRoot().getContext();

        // Both lists start empty; rows arrive once the presenter calls displayReport.
        adapter = new FortniteStatsAdapter(new ArrayList<>(0));
        shareAdapter = new FortniteStatsAdapter(new ArrayList<>(0));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        binding.shareRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.shareRecyclerView.setAdapter(shareAdapter);
        // The period label runs from seven days ago to now in the device's date format; it is
        // computed from the clock, not from the report.
        Calendar calendar = Calendar.getInstance();
        Date to = calendar.getTime();
        calendar.add(Calendar.DATE, -7);
        Date from = calendar.getTime();
        DateFormat format = android.text.format.DateFormat.getDateFormat(context);
        binding.reportPeriod.setText(String.format("%s - %s", format.format(from), format.format(to)));
        return binding.getRoot();
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin().statusBarColor(0xFF0A0B0B).navigationColor(0xFF020305).tabsColorDefault();
    }

    @Override
    public void onDestroyView() {
        // The binding and adapter are dropped so the destroyed view hierarchy is not kept.
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void displayReport(@NonNull FortniteReport report) {
        // Built with mode cards for the screen; an empty result means only the header would have
        // been shown.
        List<FortniteStatsAdapter.Item> items = createItems(report, true);
        if (items.isEmpty()) {
            displayReportNotFound();
            return;
        }
        // The share button appears only once a report with changes has been shown, and its
        // listener captures this report.
        adapter.setItems(items);
        binding.buttonShare.setVisibility(View.VISIBLE);
        binding.buttonShare.setOnClickListener(v -> {
            AmplitudeEvents.logStatsReportShare(game);
            shareReport(report);
        });
    }

    /**
     * Collects the overall stats that changed, in the display order wins, win rate, kills and
     * kill/death ratio. Unchanged stats are left out, so the list can be empty. Kills are
     * converted with intValue before comparing.
     */
    private static List<FortniteStatsAdapter.ReportStatsValue> createStatsValues(FortniteStats.Stats old, FortniteStats.Stats actual) {
        ArrayList<FortniteStatsAdapter.ReportStatsValue> values = new ArrayList<>();
        addReportValueIfHasChanges(R.string.fortnite_wins, old.wins, actual.wins, false, false, values);
        addReportValueIfHasChanges(R.string.fortnite_win_rate, old.winPercentage, actual.winPercentage, true, true, values);
        addReportValueIfHasChanges(R.string.fortnite_kills, old.kills.intValue(), actual.kills.intValue(), false, false, values);
        addReportValueIfHasChanges(R.string.fortnite_kd_ratio, old.killDeathRatio, actual.killDeathRatio, true, false, values);

        return values;
    }

    /**
     * Assembles rows in order: the header from the new snapshot, then the progress title and
     * values if any overall stat changed, then the modes title and cards if any mode changed and
     * shouldAddModes is set. The mode cards are always computed, but they are added only when
     * shouldAddModes is true.
     */
    private List<FortniteStatsAdapter.Item> createItems(FortniteReport report, boolean shouldAddModes) {
        FortniteStats.PeriodStats old = report.old.alltimeStats;
        FortniteStats.PeriodStats actual = report.actual.alltimeStats;
        List<FortniteStatsAdapter.Item> items = new ArrayList<>();
        items.add(new FortniteStatsAdapter.HeaderItem(report.actual.username, report.actual.avatar, report.actual.platform, report.actual.hoursPlayed));

        List<FortniteStatsAdapter.ReportStatsValue> defaultValues = createStatsValues(old.total, actual.total);
        if (defaultValues.size() > 0) {
            items.add(new FortniteStatsAdapter.TitleItem(R.string.fortnite_report_weekly_progress_title, R.drawable.ic_fortnite_lifetime_stats));
            items.add(new FortniteStatsAdapter.ReportStatsItem(defaultValues));
        }
        List<ModesAdapter.Item> modes = new ArrayList<>();
        addReportModeIfExists(old.solo, actual.solo, Mode.solo, modes);
        addReportModeIfExists(old.duo, actual.duo, Mode.duos, modes);
        addReportModeIfExists(old.trio, actual.trio, Mode.trios, modes);
        addReportModeIfExists(old.squad, actual.squad, Mode.squads, modes);
        addReportModeIfExists(old.ltm, actual.ltm, Mode.ltm, modes);
        if (modes.size() > 0 && shouldAddModes) {
            items.add(new FortniteStatsAdapter.TitleItem(R.string.fortnite_report_weekly_modes_title, R.drawable.ic_fortnite_ingame_stats));
            items.add(new FortniteStatsAdapter.ModesReportItem(modes));
        }

        // only the header was added, so there is nothing to report
        if (items.size() == 1) {
            return new ArrayList<>(0);
        }
        return items;
    }

    /**
     * A mode card is added only when both snapshots have that mode and its match count differs.
     * For example, 40 and 40 matches skips the mode even if other stats moved, while 40 and 47
     * adds it.
     */
    private static void addReportModeIfExists(@Nullable FortniteStats.Stats old, @Nullable FortniteStats.Stats actual, @NonNull Mode mode, @NonNull List<ModesAdapter.Item> items) {
        if (old == null || actual == null) {
            return;
        }
        if (Objects.equals(old.matches, actual.matches)) {
            return;
        }
        items.add(new ModesAdapter.ModeReportItem(actual, old, mode));
    }

    /**
     * Uses an exact double comparison: 12 and 15 wins adds an entry, while 12 and 12 adds none.
     */
    private static void addReportValueIfHasChanges(@StringRes int title, double old, double actual, boolean isPercent, boolean isDoubleChange,
                                                   @NonNull List<FortniteStatsAdapter.ReportStatsValue> list) {
        if (actual != old) {
            list.add(new FortniteStatsAdapter.ReportStatsValue(title, actual, old, isPercent, isDoubleChange));
        }
    }

    /**
     * Opens the share overlay with the same report minus mode cards, renders the QR code, and sets
     * up the button that exports the card as an image. Tapping the overlay outside the card hides
     * it again.
     */
    private void shareReport(FortniteReport report) {
        List<FortniteStatsAdapter.Item> items = createItems(report, false);
        binding.shareLayout.setVisibility(View.VISIBLE);
        binding.shareLayout.setOnClickListener(v -> v.setVisibility(View.GONE));
        // consume clicks so that tapping the card does not close the overlay
        binding.shareContentLayout.setOnClickListener(v -> {
        });
        shareAdapter.setItems(items);

        // 62.4 dp converted to pixels gives the side length of the QR bitmap.
        int qrcodeSize = ViewUtils.dpToPx(binding.getRoot().getContext(), 62.4f);
        QRCodeEncoder encoder = new QRCodeEncoder("https://link.example/share?af_qr=true", "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), qrcodeSize);
        Bitmap bitmap;
        try {
            bitmap = encoder.encodeAsBitmap();
            binding.qrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // the card is shared without a QR code
        }
        binding.buttonShareScreen.setOnClickListener(v -> {
            Context context = v.getContext();
            // The card is drawn at click time, after the overlay made visible above has been
            // measured and laid out.
            Bitmap imageBitmap = loadBitmapFromView(binding.shareContentLayout);
            // The file name is fixed and in app-private storage, so each share overwrites the
            // previous image.
            File file = new File(context.getFilesDir(), "fortnite_report.jpg");
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                // Written as a JPEG at quality 95; the bitmap is recycled right after, since only
                // the file is needed from here on.
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                imageBitmap.recycle();
                // The authority has to match a FileProvider declared as the package name plus
                // ".fileprovider", and the read grant lets the receiving app open the URI.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setDataAndType(uri, "image/jpeg");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_using)));
            } catch (IOException e) {
                // Write or URI failures go to the shared error handler; the stream is closed in
                // finally either way.
                StringUtils.handleError(e);
            } finally {
                IOUtil.safelyClose(outputStream);
            }
        });
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its measured size; a view that has not been
     * measured has size 0, for which createBitmap throws.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Re-applies the view's current bounds before drawing it onto the canvas.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    @Override
    public void displayLoading(boolean isLoading) {
        binding.loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayReportNotFound() {
        // Replaces any rows with a single not-found row; displayReport also calls this when
        // nothing changed.
        adapter.setItems(Collections.singletonList(new FortniteStatsAdapter.ReportNotFoundItem()));
    }

    @Override
    public void closeCauseError(@NonNull Throwable throwable) {
        // Reports the error, then leaves the screen.
        StringUtils.handleError(throwable);
        NavigatorHost.find(this).pop();
    }

    @Override
    public boolean onBackPressed() {
        // A back press first closes an open share overlay and returns false; with no overlay open
        // it returns true.
        if (binding.shareLayout.getVisibility() == View.VISIBLE) {
            binding.shareLayout.setVisibility(View.GONE);
            return false;
        }
        return true;
    }
}
