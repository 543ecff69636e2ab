/*
 * Bottom-sheet dialog that lists the game systems of one platform and lets the user pick one or
 * unlink an account. Its arguments carry the platform and a request key. onCreate builds a
 * presenter that lives until onDestroy, while the view binding is created in onCreateView and
 * dropped in onDestroyView. The presenter pushes state through the IPlatformsView methods. A
 * tapped row is returned to the parent fragment manager as a fragment result under the request
 * key, which extractResult reads back.
 */
package com.evnonia.plink.screens.login.platforms;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Platform;
import com.evnonia.plink.databinding.DialogLoginPlatformsBinding;
import com.evnonia.plink.screens.auth.platform.PlatformInfo;
import com.evnonia.plink.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlatformsFragment extends BottomSheetDialogFragment implements IPlatformsView, PlatformsAdapter.ActionListener {

    private PlatformsPresenter presenter;
    private PlatformsAdapter adapter;
    private DialogLoginPlatformsBinding binding;
    private String requestKey;
    private Platform platform;

    /**
     * The arguments go into a Bundle so they are restored when the system recreates the fragment;
     * Platform must be Serializable for putSerializable.
     */
    public static PlatformsFragment newInstance(@NonNull Platform platform, String requestKey) {
        Bundle args = new Bundle();
        args.putString("requestKey", requestKey);
        args.putSerializable("platform", platform);
        PlatformsFragment fragment = new PlatformsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which happens after onCreate, so the
        // dark theme applies.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DarkBottomSheetDialogTheme);
        requestKey = requireArguments().getString("requestKey");
        platform = (Platform) requireArguments().getSerializable("platform");
        // Only the mobile platform probes installed apps. Other platforms pass an empty set, so
        // the presenter's sort leaves their order unchanged.
        Set<GameSystem> installedGames = platform == Platform.MOBILE ? collectInstalledGames(requireContext()) : Collections.emptySet();
        presenter = new PlatformsPresenter(platform, installedGames);
    }

    /**
     * Probes a fixed list of package names and maps each one found to its game system. Any
     * exception stops the probing, and whatever was found so far is returned.
     */
    private static Set<GameSystem> collectInstalledGames(Context context) {
        Set<GameSystem> result = new HashSet<>(1);
        try {
            if (isAppInstalled(context, "com.axlebolt.standoff2")) {
                result.add(GameSystem.STANDOFF2);
            }
            if (isAppInstalled(context, "com.pubg.newstate")) {
                result.add(GameSystem.PUBG_NS);
            }
            if (isAppInstalled(context, "com.dts.freefireth")) {
                result.add(GameSystem.FREEFIRE);
            }
            if (isAppInstalled(context, "com.riotgames.league.wildrift")) {
                result.add(GameSystem.WILDRIFT);
            }
            if (isAppInstalled(context, "com.supercell.brawlstars")) {
                result.add(GameSystem.BRAWL_STARS);
            }
            if (isAppInstalled(context, "com.tencent.ig")) {
                result.add(GameSystem.M_PUBG);
            }
            if (isAppInstalled(context, "com.activision.callofduty.shooter")) {
                result.add(GameSystem.M_COD);
            }
            if (isAppInstalled(context, "com.activision.callofduty.warzone")) {
                result.add(GameSystem.WARZONE_MOBILE);
            }
            if (isAppInstalled(context, "com.supercell.clashofclans")) {
                result.add(GameSystem.COC);
            }
            if (isAppInstalled(context, "com.supercell.clashroyale")) {
                result.add(GameSystem.CLASH_ROYALE);
            }
        } catch (Throwable ignore) {
        }
        return result;
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        // A package counts as installed when the package manager returns a launch intent for it,
        // that is, it has a launcher entry visible to this app.
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogLoginPlatformsBinding.inflate(inflater, container, false);
        // The adapter starts empty; the presenter fills it once the view attaches.
        adapter = new PlatformsAdapter(Collections.emptyList(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);
        // Only MOBILE and PC set texts; any other platform keeps the layout's default title and
        // description.
        switch (platform) {
            case MOBILE: {
                binding.description.setText(R.string.login_v2_sync_your_game);
                binding.title.setText(R.string.login_v2_mobile_games);
                break;
            }
            case PC: {
                binding.title.setText(R.string.login_v2_pc_platforms);
                binding.description.setText(R.string.login_v2_sync_your_platform);
                break;
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching makes the presenter push its current list and loading state.
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    public void onPause() {
        // The presenter is paused before super, mirroring resume, which runs after super.
        presenter.pauseView();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the binding is cleared, because every view method below
        // dereferences binding.
        presenter.detachView();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter survives view recreation and is ended only here.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void displayLoading(boolean loading) {
        // INVISIBLE rather than GONE keeps the layout space of both views while they swap.
        binding.recyclerView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void displayPlatforms(List<PlatformInfo> data) {
        adapter.setData(data);
    }

    @Override
    public void closeByError(Throwable error) {
        StringUtils.handleError(error);
        // Dismisses even if state has already been saved, instead of throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void onPlatformClick(PlatformInfo platform) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("platform_info", platform);
        getParentFragmentManager().setFragmentResult(requestKey, bundle);
        dismissAllowingStateLoss();
    }

    @Override
    public void onPlatformDeleteClick(PlatformInfo platform) {
        // The presenter handles the unlink and the row's progress display.
        presenter.fireDeleteClick(platform);
    }

    /**
     * Reads the PlatformInfo stored by onPlatformClick; returns null if the bundle lacks that key.
     */
    public static PlatformInfo extractResult(@NonNull Bundle bundle) {
        return bundle.getParcelable("platform_info");
    }

}
