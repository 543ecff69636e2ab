/*
 * Shows a squad invitation in a bottom sheet and hands its logic to a ChatInvitePresenter created
 * once in onCreate from either a parcelled squad or an invite id. The presenter drives this
 * fragment through the IChatInviteView callbacks. It toggles between a spinner and the content,
 * and fills in the avatar, game logo, background picture, title, game name and member count. It
 * finally dismisses the sheet, sometimes opening the squad's chat place. The presenter is attached
 * in onViewCreated and detached in onDestroyView, so it outlives a rebuilt view, and pause, resume
 * and destroy are forwarded to it in step with the fragment lifecycle.
 */
package com.evnonia.plink.screens.chat.invite;

import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ChatPlace;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.OvalAvatarView;
import com.evnonia.plink.wigets.RoundTransformation;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Picasso;

public class ChatInviteFragment extends BottomSheetDialogFragment implements IChatInviteView {

    //<editor-fold desc="Creation">
    private static final String EXTRA_SQUAD = "squad";
    private static final String EXTRA_INVITE_ID = "inviteId";

    /**
     * Builds the sheet for a squad already in hand; no invite id is stored, so the presenter
     * receives null for it and makes no request.
     */
    public static ChatInviteFragment newInstance(SimpleHubSquad squad) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SQUAD, squad);
        ChatInviteFragment fragment = new ChatInviteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the sheet from an invite id only; no squad is stored, so the presenter gets a null
     * squad and fetches it by invite.
     */
    public static ChatInviteFragment newInstance(String inviteId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INVITE_ID, inviteId);
        ChatInviteFragment fragment = new ChatInviteFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //</editor-fold>

    private View contentLayout;
    private ProgressBar loadingView;
    private ChatInvitePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, for the bottom sheet
        // theme to take effect.
        setStyle(STYLE_NORMAL, R.style.LightBlueBottomSheetDialogTheme);
        // Both arguments are read although each factory sets only one; the missing one comes back
        // null, and that null decides in the presenter whether a lookup by invite is needed.
        this.presenter = new ChatInvitePresenter(requireArguments().getParcelable(EXTRA_SQUAD), requireArguments().getString(EXTRA_INVITE_ID));
    }

    //<editor-fold desc="Views">
    private ImageView backgroundImage;
    private OvalAvatarView avatar;
    private ImageView gameLogo;
    private TextView title;
    private TextView subtitle;
    private TextView members;
    //</editor-fold>

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_chat_join, container, false);
        contentLayout = v.findViewById(R.id.contentLayout);
        backgroundImage = v.findViewById(R.id.backgroundImage);
        loadingView = v.findViewById(R.id.loading);
        avatar = v.findViewById(R.id.avatar);
        gameLogo = v.findViewById(R.id.gameLogo);
        title = v.findViewById(R.id.title);
        subtitle = v.findViewById(R.id.subtitle);
        members = v.findViewById(R.id.members);

        // The same radius rounds both the background picture and the blackout layer above it, so
        // their top corners line up.
        int radius = ViewUtils.dpToPx(v.getContext(), 12f);
        ImageView blackoutView = v.findViewById(R.id.blackoutView);
        applyTopRounding(backgroundImage, radius);
        applyTopRounding(blackoutView, radius);

        // The tap goes through the presenter, which opens the squad's chat only once a squad is
        // known and otherwise does nothing.
        v.findViewById(R.id.buttonView).setOnClickListener(clicked -> presenter.fireViewClick());
        return v;
    }

    /**
     * Rounds only the top corners: the outline rectangle is made radius pixels taller than the
     * view, so its rounded bottom corners fall outside the view and clip nothing. For a 300 x 200
     * view and a radius of 36 px the outline is 0, 0, 300, 236.
     */
    private static void applyTopRounding(View v, int radius) {
        v.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
            }
        });
        // Without clipping to the outline, the outline would shape only the shadow and not the
        // drawn image.
        v.setClipToOutline(true);
    }

    @Override
    public void displayLoading(boolean loading) {
        // INVISIBLE rather than GONE keeps the content's space, so the sheet does not shrink while
        // the spinner shows.
        contentLayout.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displaySquad(SimpleHubSquad squad) {
        ViewUtils.displayAvatar(avatar, squad.getName(), squad.getAvatar(), null);

        // The logo is shown only when the squad has a game with a non-empty logo URL, loaded as a
        // 100 x 100 center-cropped image with a round transformation.
        if (squad.getGame() != null && OtherUtils.nonEmpty(squad.getGame().getLogo())) {
            gameLogo.setVisibility(View.VISIBLE);
            PicassoInstance.get().load(squad.getGame().getLogo())
                    .resize(100, 100)
                    .centerCrop()
                    .transform(new RoundTransformation(true))
                    .into(gameLogo);
        } else {
            // Cancelling stops a request from an earlier displaySquad call from still completing
            // into the now hidden view.
            PicassoInstance.get().cancelRequest(gameLogo);
            gameLogo.setVisibility(View.GONE);
        }

        if (squad.getGame() != null && OtherUtils.nonEmpty(squad.getGame().getPicture())) {
            Picasso.get().load(squad.getGame().getPicture()).into(backgroundImage);
        } else {
            // Only a pending load is cancelled; an image already shown stays in the background.
            Picasso.get().cancelRequest(backgroundImage);
        }

        title.setText(squad.getName());
        // The subtitle holds the game name and is hidden entirely for a squad without a game.
        subtitle.setVisibility(squad.getGame() != null ? View.VISIBLE : View.GONE);
        if (squad.getGame() != null) {
            subtitle.setText(squad.getGame().getName());
        }
        // The count both picks the plural form of members_count and fills its format argument, so
        // 1 yields the singular text and 5 the plural one.
        members.setText(getResources().getQuantityString(R.plurals.members_count, squad.getMembersCount(), squad.getMembersCount()));
    }

    @Override
    public void displayError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void closeAsSuccess(SimpleHubSquad squad) {
        // The navigator is looked up before dismissing, while the fragment is still shown, and the
        // chat place is opened only after the dismiss.
        Navigator navigator = NavigatorHost.find(this);
        dismissAllowingStateLoss();
        navigator.openPlace(new ChatPlace(squad.getSlug()));
    }

    @Override
    public void close() {
        dismissAllowingStateLoss();
    }

    @Override
    public void openSquadPreview(SimpleHubSquad squad) {
        Navigator navigator = NavigatorHost.find(this);
        dismissAllowingStateLoss();
        // Same order as closeAsSuccess, but the chat place also carries the squad's current joined
        // flag.
        navigator.openPlace(new ChatPlace(squad.getSlug()).setSupposedJoined(squad.isJoined()));
    }

    //<editor-fold desc="Lifecycle">
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching here lets the presenter replay its loading state and any known squad into the
        // freshly inflated views.
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Detaching pairs with the attach in onViewCreated; the presenter itself lives on until
        // onDestroy.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    public void onDestroy() {
        // Disposes every pending squad request of the presenter; this fragment instance does not
        // use it again.
        presenter.onDestroy();
        super.onDestroy();
    }
    //</editor-fold>
}
