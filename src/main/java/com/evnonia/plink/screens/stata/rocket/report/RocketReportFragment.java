/*
 * Shows a weekly statistics report. The presenter created in onCreate loads the data and reports
 * back through displayLoading, displayReport, displayReportNotFound or closeCauseError.
 * displayReport turns the old and actual snapshots into list items for the main adapter and shows
 * a share button. Sharing rebuilds the same items into a second adapter inside an overlay with a
 * QR code, renders that overlay content to a JPEG, and offers it through a share chooser via
 * FileProvider. binding and adapter exist only between onCreateView and onDestroyView, so
 * presenter callbacks that touch the views must arrive while the view is alive.
 */
package com.evnonia.plink.screens.stata.rocket.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.evnonia.plink.databinding.FragmentRocketStatsReportBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.stata.rocket.Mode;
import com.evnonia.plink.screens.stata.rocket.RocketLeagueStatisticsAdapter;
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

public class RocketReportFragment extends BaseMvpFragment
        implements
        IRocketReportView,
        RocketLeagueStatisticsAdapter.ActionListener,
        ICustomStatusNaviColorize,
        BackClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_GAME = "game";
    private static final String EXTRA_USER_SLUG = "userSlug";
    private static final String QR_CODE_CONTENT = "https://app.example/share?af_qr=true";
    private RocketReportPresenter presenter;
    private FragmentRocketStatsReportBinding binding;
    private SimpleGameVM game;
    private RocketLeagueStatisticsAdapter adapter;
    private RocketLeagueStatisticsAdapter shareAdapter;
    private String userSlug;

    /**
     * Passing data through arguments keeps the game and user slug across fragment recreation,
     * since the framework restores arguments.
     */
    public static RocketReportFragment newInstance(SimpleGameVM game, String userSlug) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_GAME, game);
        args.putString(EXTRA_USER_SLUG, userSlug);

        RocketReportFragment fragment = new RocketReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws when the fragment has no arguments, so the fragment must be
        // created through newInstance.
        game = requireArguments().getParcelable(EXTRA_GAME);
        userSlug = requireArguments().getString(EXTRA_USER_SLUG);

        final ComponentProvider provider = new DefaultComponentProvider();
        presenter = registerPresenter(new RocketReportPresenter(provider.provide(IGamesRepository.class),
                game,
                userSlug));

        // saved state is non-null only on recreation, so the view event is logged once per
        // opening, not on every rotation.
        if (savedInstanceState == null) {
            AmplitudeEvents.logStatsReportView(game);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRocketStatsReportBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> NavigatorHost.find((Activity) v.getContext()).pop());

        final Context context = binding.getRoot().getContext();
        // Two separate adapters: one for the visible list and one for the share card; both start
        // empty until a report arrives.
        adapter = new RocketLeagueStatisticsAdapter(new ArrayList<>(0), this);
        shareAdapter = new RocketLeagueStatisticsAdapter(new ArrayList<>(0), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);

        binding.shareRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.shareRecyclerView.setAdapter(shareAdapter);

        // The period label covers seven days before the current device time up to now, with both
        // dates in the locale's short date format.
        final Calendar calendar = Calendar.getInstance();
        final Date now = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        final Date weekAgo = calendar.getTime();
        final DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        final String reportDate = String.format("%s - %s", dateFormat.format(weekAgo), dateFormat.format(now));

        binding.reportPeriod.setText(reportDate);
        return binding.getRoot();
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(Color.parseColor("#00081D"))
                .navigationColor(Color.parseColor("#00081D"))
                .tabsColorDefault();
    }

    @Override
    public void onDestroyView() {
        // Cleared here because the view is gone. Methods that use binding or adapter must not run
        // after this point.
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void displayReport(RocketReport report) {
        final List<RocketLeagueStatisticsAdapter.Item> items = createItems(report);

        // An empty list means only the header would have been shown, so the not-found row is shown
        // instead, and the share button stays hidden.
        if (items.isEmpty()) {
            displayReportNotFound();
        } else {
            adapter.setItems(items);
            binding.buttonShare.setVisibility(View.VISIBLE);
            // The listener captures this report, so sharing rebuilds its items from the same data
            // shown in the list.
            binding.buttonShare.setOnClickListener(v -> {
                AmplitudeEvents.logStatsReportShare(game);
                shareReport(report);
            });
        }
    }

    /**
     * Rows keep a fixed order: wins, goals, MVPs, goal-to-shot ratio, shots, assists, saves. Only
     * stats that changed are added. The ratio is the only one flagged as both percent and
     * fraction.
     */
    private static List<RocketLeagueStatisticsAdapter.ReportStatsValue> createStatsValues(RocketReport report) {
        final List<RocketLeagueStatisticsAdapter.ReportStatsValue> statsValues = new ArrayList<>();
        addReportValueIfHasChanges(R.drawable.ic_rocket_wins, R.string.rocket_league_wins, report.old.wins, report.actual.wins, false, false, statsValues);
        addReportValueIfHasChanges(R.drawable.ic_rocket_goals, R.string.rocket_league_goals, report.old.goals, report.actual.goals, false, false, statsValues);
        addReportValueIfHasChanges(R.drawable.ic_rocket_mvp, R.string.rocket_league_mvps, report.old.mvps, report.actual.mvps, false, false, statsValues);
        addReportValueIfHasChanges(R.drawable.ic_rocket_goals, R.string.rocket_league_goal_ratio, report.old.goalShotRatio, report.actual.goalShotRatio, true, true, statsValues);
        addReportValueIfHasChanges(R.drawable.ic_rocket_shots, R.string.rocket_league_shots, report.old.shots, report.actual.shots, false, false, statsValues);
        addReportValueIfHasChanges(R.drawable.ic_rocket_assists, R.string.rocket_league_assists, report.old.assists, report.actual.assists, false, false, statsValues);
        addReportValueIfHasChanges(R.drawable.ic_rocket_saves, R.string.rocket_league_saves, report.old.saves, report.actual.saves, false, false, statsValues);
        return statsValues;
    }

    /**
     * Формирует данные для вывода в списке. Всегда гарантируется то, что первым
     * элементом всегда будет {@link RocketLeagueStatisticsAdapter.HeaderItem}. Если кроме него
     * ничего не добавлено, возвращается пустой список.
     *
     * @param report данные для отчета.
     * @return сформированный список.
     */
    private List<RocketLeagueStatisticsAdapter.Item> createItems(RocketReport report) {
        // The header is added first, so it is always item 0; the check at the end relies on this.
        final List<RocketLeagueStatisticsAdapter.Item> items = new ArrayList<>();
        final RocketLeagueStatisticsAdapter.HeaderItem headerItem = new RocketLeagueStatisticsAdapter.HeaderItem()
                .setUsername(report.name)
                .setAvatar(report.avatar)
                .setLevel(report.actual.seasonRewardLevel)
                .setPlatform(report.platform);
        items.add(headerItem);

        final List<RocketLeagueStatisticsAdapter.ReportStatsValue> statsValues = createStatsValues(report);
        if (statsValues.size() > 0) {
            items.add(new RocketLeagueStatisticsAdapter.TitleItem(R.string.rocket_report_weekly_progress_title));
            items.add(new RocketLeagueStatisticsAdapter.ReportStatsItem(statsValues));
        }


        final List<RocketLeagueStatisticsAdapter.Item> skillRating = new ArrayList<>();
        // Only current playlists with at least one match played are paired. Each one is matched to
        // the first old playlist with the same name, and a current playlist with no old match is
        // dropped. Example: current "Duel" with 3 matches and an old "Duel" gives one item;
        // current "Duel" with 0 matches gives none.
        for (RocketReport.PlaylistLastSeason playlist : report.actual.playlistsLastSeason) {
            if (playlist.matchesPlayed <= 0) {
                continue;
            }

            for (RocketReport.PlaylistLastSeason oldPlaylist : report.old.playlistsLastSeason) {
                // equals is called on the current playlist's name, so that name must not be null.
                if (playlist.name.equals(oldPlaylist.name)) {
                    skillRating.add(new RocketLeagueStatisticsAdapter.ReportSkillRatingItem(oldPlaylist, playlist));
                    break;
                }
            }
        }

        // The modes title is added only when at least one playlist pair exists, so a title never
        // appears without rows under it.
        if (skillRating.size() > 0) {
            items.add(new RocketLeagueStatisticsAdapter.TitleItem(R.string.rocket_report_weekly_modes_title));
            items.addAll(skillRating);
        }

        // Если был добавлен только заголовок, то и показывать пользователю нечего.
        if (items.size() == 1) {
            return new ArrayList<>(0);
        } else {
            return items;
        }
    }

    private static void addReportValueIfHasChanges(int icon, int title, double prevValue, double newValue, boolean isPercent, boolean isFraction,
                                                   List<RocketLeagueStatisticsAdapter.ReportStatsValue> statsValues) {
        // Values are compared exactly as doubles; int stats widen without loss. Example: wins 10
        // and 10 are skipped, while 10 and 12 add a row. Note that the constructor takes the new
        // value before the previous one, the reverse of this method's parameter order.
        if (newValue != prevValue) {
            statsValues.add(new RocketLeagueStatisticsAdapter.ReportStatsValue(icon, title, newValue, prevValue, isPercent, isFraction));
        }
    }

    /**
     * Отображает макет отчета с QR-кодом для публикации и по нажатию на кнопку
     * предлагает поделиться снимком этого макета.
     */
    private void shareReport(RocketReport report) {
        // Items are rebuilt from the same report, so the share card matches the list on screen.
        final List<RocketLeagueStatisticsAdapter.Item> items = createItems(report);

        binding.shareLayout.setVisibility(View.VISIBLE);
        binding.shareLayout.setOnClickListener(v -> v.setVisibility(View.GONE));

        // Если в контейнер нажать остануться в нем и не закрыть диалог.
        binding.shareContentLayout.setOnClickListener(v -> {

        });

        shareAdapter.setItems(items);

        final Context context = binding.getRoot().getContext();
        // The QR side length of 62.4dp is converted to pixels for the encoder.
        final int qrCodeSize = ViewUtils.dpToPx(context, 62.4f);
        final QRCodeEncoder encoder = new QRCodeEncoder(QR_CODE_CONTENT, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), qrCodeSize);
        // If encoding throws, the QR image is left unchanged and sharing still works without it.
        try {
            final Bitmap bitmap = encoder.encodeAsBitmap();
            binding.qrCode.setImageBitmap(bitmap);
        } catch (WriterException ignored) {

        }

        binding.buttonShareScreen.setOnClickListener(v -> {
            final Context ctx = v.getContext();

            // The snapshot uses the share content's current measured size, so the overlay must
            // already be visible and laid out when the button is pressed.
            final Bitmap bitmap = loadBitmapFromView(binding.shareContentLayout);
            // A fixed file name in the app's private files directory, so each share overwrites the
            // previous image.
            final File imagePath = new File(ctx.getFilesDir(), "rocket_report.jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imagePath);
                // JPEG at quality 95. The bitmap is recycled right after compressing because only
                // the file is used afterwards.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                bitmap.recycle();
                // The authority is the package name plus .fileprovider. It must match a
                // FileProvider declared for the app with a path that covers the files directory,
                // or getUriForFile throws IllegalArgumentException.
                final Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", imagePath);
                final Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                intentShareFile.setDataAndType(uri, "image/jpeg");
                // The read grant lets the receiving app open the content URI without storage
                // permission.
                intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(Intent.createChooser(intentShareFile, ctx.getString(R.string.share_using)));
            } catch (IOException e) {
                // An IOException, for example when the file cannot be opened, goes to the shared
                // error handler; the stream is closed in finally either way.
                StringUtils.handleError(e);
            } finally {
                IOUtil.safelyClose(fos);
            }
        });
    }

    public static Bitmap loadBitmapFromView(View v) {
        // Bitmap.createBitmap throws when width or height is zero, which happens if the view was
        // never measured.
        final Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(b);
        // The view is laid out again at its current bounds before drawing into the off-screen
        // canvas.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    @Override
    public void displayLoading(boolean enabled) {
        binding.loading.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayReportNotFound() {
        // The whole list is replaced by one not-found row, including any header shown earlier.
        adapter.setItems(Collections.singletonList(new RocketLeagueStatisticsAdapter.ReportNotFoundItem()));
    }

    @Override
    public void closeCauseError(Throwable t) {
        // The error is handled first, then this screen is popped from the navigator that owns the
        // fragment.
        StringUtils.handleError(t);

        NavigatorHost.find(this).pop();
    }

    @Override
    public boolean onBackPressed() {
        // While the share overlay is open, back only hides it and returns false; otherwise it
        // returns true.
        if (binding.shareLayout.getVisibility() == View.VISIBLE) {
            binding.shareLayout.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public void onModeClick(Mode mode, List<Mode> modes) {

    }
}
