/*
 * A bottom sheet for searching Giphy and picking a GIF. The presenter is created in onCreate,
 * attached in onCreateView, detached in onDestroyView and destroyed in onDestroy, so it and its
 * loaded list outlive a view recreation. Text changes feed it queries, and scrolling to the last
 * element asks it for the next page. A pick is delivered to the target fragment's onActivityResult
 * and, if a request key is set, as a fragment result, and then the sheet is dismissed.
 */
package com.evnonia.plink.screens.gif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evnonia.plink.content.viewmodels.Giphy;
import com.evnonia.plink.databinding.DialogGiphyBinding;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Collections;
import java.util.List;

public class GiphyFragment extends BottomSheetDialogFragment implements GiphyView, GifsAdapter.ActionListener {
    private DialogGiphyBinding binding;
    private GiphyPresenter presenter;
    private GifsAdapter adapter;
    private String requestKey;

    public static GiphyFragment newInstance(String requestKey) {
        Bundle bundle = new Bundle();
        // A null key is allowed and means that no fragment result is sent.
        bundle.putString("requestKey", requestKey);

        GiphyFragment giphyFragment = new GiphyFragment();
        giphyFragment.setArguments(bundle);
        return giphyFragment;
    }

    /**
     * @deprecated not notify fragment result
     */
    @Deprecated
    public static GiphyFragment newInstance() {
        return newInstance(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was built without arguments, so instances must
        // come from newInstance.
        requestKey = requireArguments().getString("requestKey");

        // The presenter's constructor already starts the first trending request.
        presenter = new GiphyPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogGiphyBinding.inflate(inflater, container, false);

        // Starts empty; attaching the presenter supplies the real list.
        adapter = new GifsAdapter(Collections.emptyList());
        adapter.setActionListener(this);

        // Two vertical staggered columns, so cells of different heights fit together.
        binding.gifRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        binding.gifRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });

        binding.gifRecyclerView.setAdapter(adapter);

        binding.searchEditText.addTextChangedListener(watcherAdapter);

        // Clearing the text fires the watcher with an empty query, which switches back to
        // trending.
        binding.buttonCancel.setOnClickListener(v -> binding.searchEditText.setText(null));

        // Attached last, so the adapter and binding exist before the presenter calls display.
        presenter.attachView(this);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        // Cancels and recycles all GIF loads made with the adapter's tag.
        adapter.destroy();
        // The watcher is removed while the binding is still set, and before it is dropped.
        binding.searchEditText.removeTextChangedListener(watcherAdapter);
        binding = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    public void diplayLoading(boolean needLoading) {
        // The presenter passes true only while a load runs and the list is empty.
        binding.progressBar.setVisibility(needLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void display(List<Giphy> giphies) {
        adapter.setData(giphies);
    }

    @Override
    public void onGiphyClick(Giphy giphy) {
        // Both delivery paths may run for the same pick.
        if (getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra("giphy", giphy);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }

        if (requestKey != null) {
            Bundle data = new Bundle();
            data.putParcelable("giphy", giphy);
            getParentFragmentManager().setFragmentResult(requestKey, data);
        }

        // Allowing state loss lets the sheet close even after state has been saved.
        dismissAllowingStateLoss();
    }

    /**
     * Created once with the fragment, so the same instance is added in onCreateView and removed in
     * onDestroyView.
     */
    private final TextWatcherAdapter watcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            presenter.fireQueryChanged(s.toString());
        }
    };
}
