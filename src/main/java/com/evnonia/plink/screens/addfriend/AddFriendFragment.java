/*
 * The add-friend screen: a name search with paged results, a list of suggested users, and QR codes
 * for showing your own tag or scanning someone else's. Each text edit goes through textWatcher to
 * both the adapter and the presenter. The presenter answers through the IAddFriendView callbacks,
 * which rebuild the adapter list and toggle the progress bar. Adapter clicks either open a profile
 * directly or go to the presenter, and scrolling to the end asks it for the next page. The binding
 * exists only between onCreateView and onDestroyView, which is why onBackPressed checks it for
 * null.
 */
package com.evnonia.plink.screens.addfriend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.SuggestedUser;
import com.evnonia.plink.databinding.FragmentAddFriendBinding;
import com.evnonia.plink.repository.db.FoundUser;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.qr.QrScanActivity;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.qrcode.QRCodeEncoder;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.evnonia.plink.wigets.WeakOnGlobalLayoutListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddFriendFragment extends BaseMvpFragment implements IAddFriendView, AddFriendAdapter.OnItemClickListener, BackClickListener {
    /**
     * Passed to the scanner screen; its 8 characters match the substring offset used in
     * onActivityResult.
     */
    private  final String plinkPrefix = "<plink: ";

    private static final String ID_MY_QR = "my_qr";
    private static final String ID_SCAN = "scan";
    /**
     * Tags the scanner launch so onActivityResult can tell its result apart from others.
     */
    private static final int QR_SCAN_REQUEST = 1;
    private AddFriendPresenter presenter;
    private FragmentAddFriendBinding binding;
    private AddFriendAdapter adapter;

    public AddFriendFragment() {


    }

    public static AddFriendFragment newInstance() {
        Bundle args = new Bundle();

        AddFriendFragment fragment = new AddFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs only on a fresh creation, not when the fragment is restored from saved state.
        if (savedInstanceState == null) {
            AmplitudeEvents.logSearchFriend();
        }
        // The presenter's constructor starts loading suggestions at once, so they may arrive
        // before any view is attached.
        presenter = registerPresenter(new AddFriendPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAddFriendBinding.inflate(inflater, container, false);
        binding.buttonShare.setOnClickListener(v -> {
            AmplitudeEvents.logInviteFriends("search");
            UiUtil.shareFriendsInvite(v.getContext());
        });
        // Starts empty and is filled only when the presenter calls showUsers.
        this.adapter = new AddFriendAdapter(Collections.emptyList());
        this.adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fires on every scroll to the last item; the presenter decides whether another page is
        // actually loaded.
        binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                AddFriendFragment.this.presenter.fireScrollToEnd();
            }
        });
        // The divider decoration is added only if the drawable resolves, so a missing resource
        // just leaves the list without dividers.
        Drawable drawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.bg_divider);
        if (drawable != null) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(requireActivity(), 1, 2, 3);
            itemDecoration.addRule(new DividerItemDecoration.IfNext(1));
            itemDecoration.setDrawable(drawable);
            binding.recyclerView.addItemDecoration(itemDecoration);
        }
        binding.recyclerView.setAdapter(this.adapter);
        // The watcher is a field so that the same instance can be removed in onDestroyView.
        binding.searchEditText.addTextChangedListener(textWatcher);
        binding.buttonQr.setOnClickListener(v -> showQrMenu());
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaches the watcher that was added in onCreateView; nulling the binding afterwards lets
        // onBackPressed detect that the view is gone.
        binding.searchEditText.removeTextChangedListener(textWatcher);
        binding = null;
        super.onDestroyView();
    }

    /**
     * Builds a two-entry bottom sheet. "My QR" asks the presenter to load the current user, which
     * ends in showQrCode; "scan" launches the scanner activity.
     */
    private void showQrMenu() {
        List<Item> items = new ArrayList<>();
        items.add(new Item(ID_MY_QR, getString(R.string.my_qr), R.drawable.ic_show_qr_code));
        items.add(new Item(ID_SCAN, getString(R.string.scan_code), R.drawable.ic_scan_qr_code));
        BottomSheetMenuDialog dialog = BottomSheetMenuDialog.create(requireActivity(), items, R.string.qr, item -> {
            if (ID_MY_QR.equals(item.getId())) {
                presenter.fireShowMyCodeClick();
            } else if (ID_SCAN.equals(item.getId())) {
                onScanQrClick();
            }
        });
        dialog.show();
    }

    @Override
    public void showQrCode(User user) {
        // The QR size depends on the image width, which is known only after layout. A
        // global-layout listener therefore waits for a non-zero width and encodes once.
        View root = View.inflate(requireActivity(), R.layout.dialog_show_qr, null);
        ImageView img = root.findViewById(R.id.image);
        TextView plinkTag = root.findViewById(R.id.plink_tag);
        plinkTag.setText(user.getName());
        // A one-element array, because the lambda can only capture effectively final locals. It
        // stays false if encoding throws, so the next layout pass retries.
        boolean[] isQrSetSuccessfully = {false};
        ViewTreeObserver.OnGlobalLayoutListener runnable = () -> {
            int width = img.getWidth();
            if (width != 0 && !isQrSetSuccessfully[0]) {
                // The payload wraps the slug, for example slug "anna" gives "<plink: anna/>", the
                // same shape that onActivityResult unwraps.
                QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(String.format("<plink: %s/>", user.getSlug()), "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), width);
                try {
                    Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
                    isQrSetSuccessfully[0] = true;
                    img.setImageBitmap(bitmap);
                } catch (WriterException ignored) {
                }
            }
        };
        // The observer only holds the listener weakly, so the root view keeps it alive.
        root.setTag(runnable);
        ViewTreeObserver viewTreeObserver = root.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new WeakOnGlobalLayoutListener(runnable));
        new AlertDialog.Builder(requireActivity(), R.style.MyDialogTheme)
                .setView(root)
                .show();
    }

    private void onScanQrClick() {
        Intent intent = QrScanActivity.newIntent(getActivity(), plinkPrefix);
        startActivityForResult(intent, QR_SCAN_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled scans and other request codes fall through to the superclass.
        if (requestCode == QR_SCAN_REQUEST && resultCode == Activity.RESULT_OK) {
            final String result = data.getStringExtra("qr_scan_result");

            // strip the "<plink: " prefix and the "/>" suffix
            final String slug = result.substring(8, result.length() - 2);
            presenter.addContactBySlug(slug);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void displayQuery(CharSequence query) {
        binding.searchEditText.setText(query);
    }

    @Override
    public void showUserNotFound() {
        Toast.makeText(requireContext(), R.string.plink_user_not_found, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showUsers(List<FoundUser> found, List<SuggestedUser> suggested) {
        List<AddFriendAdapter.Item> list = new ArrayList<>();
        if (suggested.size() > 0) {
            list.add(new AddFriendAdapter.SuggestedHeader());
            for (SuggestedUser user : suggested) {
                list.add(new AddFriendAdapter.Suggested(user));
            }
        }
        if (found.size() > 0) {
            list.add(new AddFriendAdapter.GlobalSearchHeader());
            for (FoundUser user : found) {
                list.add(new AddFriendAdapter.UserItem(user));
            }
        }
        adapter.setData(list);
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void onUserClick(User user) {
        openProfile(user.simplify());
    }

    @Override
    public void onDeleteSuggestedClick() {
        presenter.fireSuggestionsClearClick();
    }

    @Override
    public void onAddClick(User user) {
        presenter.fireAddClick(user);
    }

    @Override
    public void showLoading(User user) {
        adapter.showUserLoading(user);
    }

    @Override
    public void hideLoading(User user) {
        adapter.hideUserLoading(user);
    }

    @Override
    public void openProfile(SimpleUser user) {
        NavigatorHost.find(requireActivity()).openPlace(new ProfilePlace(user));
    }

    @Override
    public void showSeacrhing(boolean searching) {
        binding.searchingProgress.setVisibility(searching ? View.VISIBLE : View.GONE);
    }

    /**
     * Created with the fragment, before onCreateView, but it only runs on text edits, after the
     * adapter and presenter exist. The adapter gets the raw text, while the presenter trims and
     * de-duplicates it.
     */
    private final TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            adapter.setQuery(s != null ? s.toString() : null);
            presenter.fireQueryChanged(s);
        }
    };

    @Override
    public boolean onBackPressed() {
        if (binding == null) {
            return true;
        }
        if (binding.searchEditText.length() > 0) {
            binding.searchEditText.setText(null);
            return false;
        }
        return true;
    }

}
