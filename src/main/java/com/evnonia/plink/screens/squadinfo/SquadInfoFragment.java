/*
 * Hosts the group info screen: a header with title, game and platform, mute and favorite switches,
 * and invite and leave or delete actions, sitting above a paged member list. The presenter is
 * built in onCreate from the slug argument and receives each user action through its fire methods.
 * It calls back through the ISquadInfoView methods to fill the views. The view bindings exist only
 * between onCreateView and onDestroyView. Avatar changes go through an image-crop activity, whose
 * result returns in onActivityResult.
 */
package com.evnonia.plink.screens.squadinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Platform;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentSquadInfoBinding;
import com.evnonia.plink.databinding.HeaderSquadInfoBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SquadDetails;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AddMemberPlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.webrtc.CallManagerInstance;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

public class SquadInfoFragment extends BaseMvpFragment implements
        ISquadInfoView,
        SquadInfoAdapter.ActionListener,
        BackClickListener {

    private FragmentSquadInfoBinding binding;
    private SquadInfoAdapter adapter;
    private HeaderHolder header;

    private SquadInfoPresenter presenter;

    /**
     * The listeners are kept as fields so displayDetails can detach and reattach these same
     * instances around programmatic setChecked calls.
     */
    private final CompoundButton.OnCheckedChangeListener favoriteListener = (buttonView, isChecked) -> presenter.fireFavoriteChecked(isChecked);
    private final CompoundButton.OnCheckedChangeListener muteListener = (buttonView, isChecked) -> presenter.fireMuteChecked(isChecked);

    /**
     * The slug travels in the arguments bundle, so it survives the fragment being recreated, and
     * onCreate reads it back under the same key.
     */
    public static SquadInfoFragment newInstance(String slug) {
        Bundle args = new Bundle();
        args.putString("slug", slug);
        SquadInfoFragment fragment = new SquadInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set, so the fragment must be created
        // through newInstance.
        presenter = registerPresenter(new SquadInfoPresenter(requireArguments().getString("slug")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSquadInfoBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonCall.setOnClickListener(v -> presenter.fireCallClick());
        binding.buttonCam.setOnClickListener(v -> presenter.fireChangeIconClick());

        adapter = new SquadInfoAdapter();
        adapter.setActionListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Scrolling to the last element asks the presenter for the next page, alongside the
        // explicit load-more button.
        binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });
        binding.recyclerView.setAdapter(adapter);

        // The header is inflated with the RecyclerView as parent for its layout params but is not
        // attached to it. The adapter adds it as a header row, so it scrolls together with the
        // members.
        header = new HeaderHolder(HeaderSquadInfoBinding.inflate(inflater, binding.recyclerView, false));
        adapter.addHeader(header.binding.getRoot());

        header.binding.switchMute.setOnCheckedChangeListener(muteListener);
        header.binding.switchFavorite.setOnCheckedChangeListener(favoriteListener);
        header.binding.buttonAddMember.setOnClickListener(v -> presenter.fireAddMemberClick());
        header.binding.buttonEdit.setOnClickListener(v -> presenter.fireTitleEditClick());
        // Every text change goes to the presenter, and this includes the setText calls in
        // displayDetails, because the watcher stays attached.
        header.binding.titleEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.fireTitleEdited(s.toString());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onMembersLoadMoreClick() {
        presenter.fireMembersLoadMoreClick();
    }

    @Override
    public void addMembers(String slug) {
        NavigatorHost.find(this).openPlace(new AddMemberPlace(slug));
    }

    @Override
    public void showCreatedInvitation(String url) {
        // Opens the system share chooser with the invitation link as plain text.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_using)));
    }

    @Override
    public void onMemberDeleteClick(SimpleUser user) {
        presenter.fireMemberDeleteClick(user);
    }

    @Override
    public void onMemberClick(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }

    @Override
    public boolean onBackPressed() {
        // The presenter's boolean result decides whether this screen handles the back press.
        return presenter.fireBackPressed();
    }

    @Override
    public void onDestroyView() {
        // The bindings are released together with the view because the fragment can outlive it;
        // after this point, callbacks must not touch binding or header.
        binding = null;
        header = null;
        super.onDestroyView();
    }

    @Override
    public void displayLoading(boolean loading) {
        binding.loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Loading and content are mutually exclusive: one is visible while the other is gone.
        binding.contentRoot.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void displayError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void goBackByError(Throwable error) {
        StringUtils.handleError(error);
        // The try guards against the fragment already being detached, in which case
        // requireActivity throws.
        try {
            requireActivity().onBackPressed();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void displayMembers(List<SimpleUser> data, boolean dataLoading, boolean loadMore, String squadAdminUid, String myUid) {
        adapter.setData(data, dataLoading, loadMore, squadAdminUid, myUid);
    }

    @Override
    public void displayDetails(SquadDetails details, boolean isAdmin) {
        // Returns early when detached, because getResources, getString and requireContext below
        // all need a context.
        if (getContext() == null) {
            return;
        }
        header.binding.buttonEdit.setVisibility(isAdmin ? View.VISIBLE : View.INVISIBLE);
        binding.buttonCam.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        header.binding.title.setText(details.getName());
        header.binding.titleEditText.setText(details.getName());

        // One-to-one details throw here, so this screen accepts only group squads; the title views
        // have already been set by then.
        if (details.isTetAtet()) {
            throw new IllegalStateException("This screen for group-only!");
        } else {
            binding.toolbarTitle.setText(details.getName());
        }

        SimpleGameVM game = details.getGame();
        if (game != null) {
            binding.toolbarGame.setVisibility(View.VISIBLE);
            header.binding.gamePlatformLayout.setVisibility(View.VISIBLE);
            header.binding.gameTitle.setText(game.getName());
            ViewUtils.displayAvatar(header.binding.gameImage, game.getName(), game.getLogo(), null);
            ViewUtils.displayAvatar(binding.toolbarGame, game.getName(), game.getLogo(), null, null);

            // The platform row appears only when the game's platform id maps to a known
            // GameSystem; otherwise both the platform row and the system title are hidden.
            GameSystem gameSystem = GameSystem.getFromId(game.getPlatform());
            if (gameSystem != null) {
                header.binding.gameSystemTitle.setVisibility(View.VISIBLE);
                header.binding.gameSystemTitle.setText(gameSystem.getDisplayName());
                Platform platform = Platform.getByGameSystem(gameSystem);

                header.binding.platformLayout.setVisibility(View.VISIBLE);
                header.binding.platformTitle.setText(platform.name());
                header.binding.platformIcon.setImageResource(getPlatformImage(platform));
            } else {
                header.binding.platformLayout.setVisibility(View.GONE);
                header.binding.gameSystemTitle.setVisibility(View.GONE);
            }
        } else {
            header.binding.gamePlatformLayout.setVisibility(View.GONE);
            binding.toolbarGame.setVisibility(View.GONE);
        }
        ViewUtils.displayAvatar(binding.toolbarAvatar, details.getName(), details.getAvatar(), null, null);
        // getQuantityString picks the plural form by count and also inserts the count, so 3
        // selects the form for 3 and formats 3 into it.
        int members = details.getMemebersCount();
        binding.toolbarSubtitle.setText(getResources().getQuantityString(R.plurals.users_chat_plural, members, members));

        // Detaching the listener first keeps setChecked from reporting the loaded value to the
        // presenter as if the user had toggled it.
        header.binding.switchMute.setOnCheckedChangeListener(null);
        header.binding.switchMute.setChecked(details.isMuted());
        header.binding.switchMute.setOnCheckedChangeListener(muteListener);

        header.binding.switchFavorite.setOnCheckedChangeListener(null);
        header.binding.switchFavorite.setChecked(details.isFavorite());
        header.binding.switchFavorite.setOnCheckedChangeListener(favoriteListener);
        header.binding.buttonRemove.setText(isAdmin ? R.string.btn_delete_squad : R.string.btn_leave_squad);
        // The label and the dialog text both depend on isAdmin, so the owner deletes the squad and
        // other members leave it. Either way, confirming calls fireDeleteSquadClick.
        header.binding.buttonRemove.setOnClickListener(v -> {
            int titleRes = isAdmin ? R.string.alert_delete_squad_title : R.string.alert_leave_squad_title;
            int messageRes = isAdmin ? R.string.alert_delete_squad_message : R.string.alert_leave_squad_message;
            int buttonRes = isAdmin ? R.string.alert_delete_squad_button : R.string.alert_leave_squad_button;
            UiUtil.buildConfirmationDialog(requireContext(), getString(titleRes),
                    getString(messageRes), getString(buttonRes),
                    () -> presenter.fireDeleteSquadClick(),
                    getString(R.string.cancel), null, true)
                    .show();
        });

        // The invite link is offered to the owner, and to everyone when the squad is shared.
        header.binding.copyLinkLayout.setVisibility(isAdmin || details.isShared() ? View.VISIBLE : View.GONE);
        header.binding.buttonCopyLink.setOnClickListener(v -> presenter.fireInvitationCreateClick());
    }

    @Override
    public void displayTitleEditing(boolean editing) {
        header.binding.title.setVisibility(editing ? View.GONE : View.VISIBLE);
        header.binding.titleEditText.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (editing) {
            // Puts the cursor after the current name before focusing the field and opening the
            // keyboard.
            header.binding.titleEditText.setSelection(header.binding.titleEditText.length());
            header.binding.titleEditText.requestFocus();
            UiUtil.showKeyboard(requireActivity(), header.binding.titleEditText);
        }
        header.binding.editingIndicatorLine.setVisibility(editing ? View.VISIBLE : View.GONE);
        // While editing, the edit button turns into the confirm button.
        header.binding.buttonEdit.setImageResource(editing ? R.drawable.ic_squad_info_check : R.drawable.ic_edit_blue_24dp);
    }

    /**
     * Any platform other than PS, XBOX and MOBILE falls back to the PC icon.
     */
    private static int getPlatformImage(Platform platform) {
        switch (platform) {
            case PS:
                return R.drawable.platform_ps_inactive;
            case XBOX:
                return R.drawable.platform_xb_inactive;
            case MOBILE:
                return R.drawable.platform_mb_inactive;
            default:
                return R.drawable.platform_pc_inactive;
        }
    }

    @Override
    public void callToSquad(String slug) {
        CallManagerInstance.get().call(requireActivity(), slug);
    }

    @Override
    public void startImageSelection() {
        // Requests a square crop scaled to fit inside 500 by 500 pixels. Passing this fragment to
        // start routes the result to onActivityResult below.
        CropImage.activity()
                .setAspectRatio(1, 1)
                .setRequestedSize(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .start(requireContext(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful crops reach the presenter; cancelled crops and other request codes are
        // ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                presenter.fireAvatarSelected(result.getUri());
            }
        }
    }

    @Override
    public void hideKeyboard() {
        UiUtil.hideKeyboard(requireActivity());
    }

    @Override
    public void goBackAsDeleted(boolean gotToChats) {
        // Uses the same guard as goBackByError, in case the fragment is already detached.
        try {
            requireActivity().onBackPressed();
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps the header binding reachable after its root view has been handed to the adapter as a
     * header row.
     */
    static final class HeaderHolder {
        final HeaderSquadInfoBinding binding;

        HeaderHolder(HeaderSquadInfoBinding binding) {
            this.binding = binding;
        }
    }
}
