/*
 * A screen listing the user's Xbox clips in a grid. Tapping a clip asks the presenter to download
 * its video into the file passed in. When the download finishes, the clip and the file go back to
 * the caller as a fragment result under the request key. The presenter owns the loading and
 * download state and calls back into the view methods here. Swipe-to-refresh and the cancel button
 * forward to the presenter, and the back button to navigation.
 */
package com.evnonia.plink.screens.clips.xbox;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evnonia.plink.content.XboxClip;
import com.evnonia.plink.databinding.FragmentXboxClipsBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectXboxClipFragment extends BaseMvpFragment implements ISelectXboxClipView, XboxClipsAdapter.ActionListener {

    private SelectXboxClipPresenter presenter;
    private FragmentXboxClipsBinding binding;
    private XboxClipsAdapter clipsAdapter;
    private String requestKey;
    /**
     * The download destination, handed to the presenter and returned with the result.
     */
    private File file;

    public static SelectXboxClipFragment newInstance(File videoFile, String requestKey) {
        Bundle args = new Bundle();
        args.putSerializable("file", videoFile);
        args.putString("requestKey", requestKey);

        SelectXboxClipFragment fragment = new SelectXboxClipFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DefaultComponentProvider componentProvider = new DefaultComponentProvider();

        requestKey = requireArguments().getString("requestKey");
        file = (File) requireArguments().getSerializable("file");

        // Created in onCreate rather than onCreateView, so a recreated view reuses it; its
        // constructor already starts loading clips.
        presenter = registerPresenter(new SelectXboxClipPresenter(componentProvider, file));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentXboxClipsBinding.inflate(inflater, container, false);
        binding.swipeRefresh.setOnRefreshListener(() -> presenter.fireRefresh());
        binding.buttonBack.setOnClickListener(v -> goBack());

        Context context = binding.getRoot().getContext();
        // Starts with an empty list until the presenter pushes clips to the view.
        clipsAdapter = new XboxClipsAdapter(new ArrayList<>(0), this);
        // Aims for columns about 180 dp wide.
        int columns = calculateNoOfColumns(context, 180);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        binding.recyclerView.setAdapter(clipsAdapter);
        binding.buttonCancel.setOnClickListener(v -> presenter.fireDownloadCancelClick());
        return binding.getRoot();
    }

    public static int calculateNoOfColumns(Context context, float columnWidthDp) { // For example columnWidthdp=180
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts the screen width to dp and rounds to the nearest column count: 1080 px at
        // density 3 is 360 dp, 360 / 180 = 2.0, and adding 0.5 then truncating gives 2.
        return (int)(((float)displayMetrics.widthPixels / displayMetrics.density) / columnWidthDp + 0.5);
    }

    private void goBack() {
        NavigatorHost.find(this).pop();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onClipClicked(XboxClip clip) {
        presenter.fireClipSelected(clip);
    }


    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void displayClips(List<XboxClip> clips, boolean actualDataFound) {
        clipsAdapter.setClips(clips);

        // The empty message shows only when a load succeeded with no clips, not before the first
        // result and not after a failed first load.
        binding.emptyView.setVisibility(clips.isEmpty() && actualDataFound ? View.VISIBLE : View.GONE);
    }

    @Override
    public void returnSelectedClip(XboxClip xboxClip) {
        // The result carries the clip and the file it was downloaded into; the caller listens on
        // requestKey.
        Bundle b = new Bundle();
        b.putParcelable("clip", xboxClip);
        b.putSerializable("file", file);

        FragmentManager fragmentManager = getParentFragmentManager();
        fragmentManager.setFragmentResult(requestKey, b);
        // The result is set before popping.
        fragmentManager.popBackStack();
    }

    @Override
    public void setDownloadingProgressVisible(boolean visible) {
        binding.downloadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayDownloadingProgress(float progress) {
        binding.downloadProgress.setProgress(progress);
    }

    @Override
    public void displayListLoading(boolean progress) {
        binding.swipeRefresh.setRefreshing(progress);
    }
}
