/*
 * Binds a list of User contacts into RecyclerView rows. Each row shows an avatar, a styled name
 * with an optional role badge, and either the game the user is playing or an online or last-seen
 * line. Clicks and long clicks on a row go to the ActionListener given at construction, and
 * setData swaps in a whole new list and redraws every row. Image loads go through the shared
 * Picasso instance, and loads for views that should stay empty are cancelled so that reused rows
 * do not show a previous user's pictures.
 */
package com.evnonia.plink.screens.contacts;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ItemContact2Binding;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type. getItemViewType returns it for every position, so onCreateViewHolder's
     * exception branch is not reached through this adapter.
     */
    private static final int VTYPE_CONCTACT = 1;
    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 = 259,200 as int, then × 1000L gives
     * 259,200,000 as long.
     */
    private static final long RECENTLY_TIMEOUT = 3 * 24 * 60 * 60 * 1000L;

    private final ActionListener actionListener;
    /**
     * Starts empty so getItemCount returns 0 before setData is first called.
     */
    private List<User> data = new ArrayList<>();
    /**
     * Object.toString gives the class name plus a hash code, so each adapter instance gets its own
     * tag string. Every avatar load carries it, and Picasso can pause, resume or cancel all
     * requests that share a tag.
     */
    final String picassoTag = new Object().toString();

    public ContactsAdapter(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VTYPE_CONCTACT:
                return new ContactHolder(ItemContact2Binding.inflate(li, parent, false));
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Keeps the caller's list by reference rather than copying it. The list must not be null,
     * because getItemCount calls size on it.
     */
    public void setData(List<User> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VTYPE_CONCTACT:
                bindContactHolder((ContactHolder) holder, data.get(position));
                break;
        }
    }

    public String getPicassoTag() {
        return picassoTag;
    }

    /**
     * Every branch below sets visibility and content explicitly, because holders are reused and
     * anything left unset would still show the previous user's state.
     */
    private void bindContactHolder(ContactHolder holder, final User user) {
        ItemContact2Binding binding = holder.binding;
        Context context = holder.itemView.getContext();

        // The click and long-click lambdas capture this position's user, and they are replaced on
        // every bind so a reused row never reports an earlier user.
        binding.clickLayout.setOnLongClickListener(v -> {
            actionListener.onUserLongClick(user);
            return true;
        });

        binding.newMatch.setVisibility(user.isNewMatch() ? View.VISIBLE : View.GONE);
        binding.clickLayout.setOnClickListener(v -> actionListener.onUserClick(user));
        ViewUtils.displayAvatar(binding.avatar, user.getName(), user.getAvatar(), user.getFrame(), picassoTag);

        binding.name.setText(createTitleBuilder(context, user).create());

        final UserGameVM playingGame = user.getPlayingGame();

        // The logo is shown only when there is a game and its logo URL is non-empty. It is scaled
        // to 200 × 200 and center-cropped to fill that square.
        if (playingGame != null && OtherUtils.nonEmpty(playingGame.getLogo())) {
            binding.gameLogo.setVisibility(View.VISIBLE);
            PicassoInstance.get()
                    .load(playingGame.getLogo())
                    .resize(200, 200)
                    .centerCrop()
                    .into(binding.gameLogo);
        } else {
            binding.gameLogo.setVisibility(View.GONE);
            // Cancelling stops a load started for an earlier user from finishing into this hidden
            // view.
            PicassoInstance.get().cancelRequest(binding.gameLogo);
        }

        if (playingGame != null) {
            binding.gamePictureGradient.setVisibility(View.VISIBLE);
            // With a picture, the regular gradient overlays it. Without one, the picture is hidden
            // and the orange gradient stands alone as the background.
            if (OtherUtils.nonEmpty(playingGame.getPicture())) {
                binding.gamePictureGradient.setBackgroundResource(R.drawable.bg_contact_game_gradient);
                binding.gamePicture.setVisibility(View.VISIBLE);
                PicassoInstance.get().load(playingGame.getPicture()).into(binding.gamePicture);
            } else {
                PicassoInstance.get().cancelRequest(binding.gamePicture);
                binding.gamePictureGradient.setBackgroundResource(R.drawable.bg_contact_game_gradient_orange);
                binding.gamePicture.setVisibility(View.GONE);
            }

            binding.gameLayout.setVisibility(View.VISIBLE);
            binding.statusText.setVisibility(View.GONE);
            // The game name is followed by the in-game status in the positive colour after a
            // space. For example, "Apex" with status "In lobby" reads "Apex In lobby".
            SpannableBuilder sb = new SpannableBuilder().append(playingGame.getName());
            if (OtherUtils.nonEmpty(playingGame.getInGameStatus())) {
                sb.append(" ").append(playingGame.getInGameStatus(), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_positive)));
            }
            binding.gameTitle.setText(sb.create());

            // The platform icon appears only when the platform id maps to a GameSystem whose
            // getIcon32 is non-zero, because 0 means that system has no icon resource.
            GameSystem gameSystem = GameSystem.getFromId(playingGame.getPlatform());
            if (gameSystem != null && gameSystem.getIcon32() != 0) {
                binding.platformIcon.setVisibility(View.VISIBLE);
                binding.platformIcon.setImageResource(gameSystem.getIcon32());
            } else {
                binding.platformIcon.setVisibility(View.GONE);
            }
        } else {
            PicassoInstance.get().cancelRequest(binding.gamePicture);
            binding.gamePictureGradient.setVisibility(View.GONE);
            binding.gamePicture.setVisibility(View.GONE);
            binding.gameLayout.setVisibility(View.GONE);

            // Without a game, the status text shows "online" first, falls back to a last-seen
            // time, and is hidden when neither is known.
            if (user.isOnline()) {
                binding.statusText.setVisibility(View.VISIBLE);
                binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.plink_positive));
                binding.statusText.setText(R.string.online);
            } else if (user.getLastTimeOnline() != null) {
                binding.statusText.setVisibility(View.VISIBLE);
                binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.plink_text_calm));
                final long now = new Date().getTime();
                // Example: last online 4 days ago gives 345,600,000 ms, which is more than
                // 259,200,000, so the fixed "was online recently" string shows. At 1 day ago,
                // 86,400,000 ms, the exact formatted date and time is shown instead.
                if (now - user.getLastTimeOnline().getTime() > RECENTLY_TIMEOUT) {
                    binding.statusText.setText(R.string.was_online_recently);
                } else {
                    binding.statusText.setText(context.getString(
                            R.string.was_online_at,
                            TimeUtil.getAdvancedDateTime(context, user.getLastTimeOnline())));
                }
            } else {
                binding.statusText.setVisibility(View.GONE);
            }
        }

        binding.favoriteIcon.setVisibility(user.isFavorite() ? View.VISIBLE : View.GONE);
        binding.avatar.setOnline(user.isOnline());
    }

    /**
     * Builds the row title. The real name is used unless it equals the display name, in which case
     * a single "#" suffix is styled separately. A role badge follows when the role calls for one.
     */
    private SpannableBuilder createTitleBuilder(Context context, User user) {
        SpannableBuilder sb = new SpannableBuilder();
        final String realName = user.getNameRealIfExists();
        final String name = user.getName();

        if (Objects.equals(name, realName)) {
            final String[] split = name.split("#");
            // Exactly one "#" splits the name into two parts. For example, "Alex#1234" becomes
            // "Alex" plus " #1234" in the light colour, at 0.8 size, in sans-serif. A name with no
            // "#" or with several is appended whole.
            if (split.length == 2) {
                sb.append(split[0]).appendAll(" #" + split[1],
                        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_text_light)),
                        new RelativeSizeSpan(0.8f),
                        new TypefaceSpan("sans-serif"));
            } else {
                sb.append(realName);
            }
        } else {
            sb.append(realName);
        }

        // Only "verified", "bot" and "helper" add a badge, and "verified" and "bot" share the same
        // icon. Any other role, or a null one, leaves the title plain.
        if (user.getRole() != null) {
            switch (user.getRole()) {
                case "verified":
                case "bot":
                    // The "*" is a placeholder character that the ImageSpan draws over with the
                    // icon, and the two spaces keep it apart from the name.
                    sb.append("  ").append("*", new ImageSpan(context, R.drawable.ic_chat_verified));
                    break;
                case "helper":
                    sb.append("  ").append("*", new ImageSpan(context, R.drawable.ic_chat_helper));
                    break;
            }
        }

        return sb;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VTYPE_CONCTACT;
    }

    /**
     * Keeps the inflated binding so each bind reaches the row's views directly, without looking
     * them up again.
     */
    static final class ContactHolder extends RecyclerView.ViewHolder {
        final ItemContact2Binding binding;

        ContactHolder(ItemContact2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ActionListener {
        void onUserClick(User user);

        void onUserLongClick(User user);
    }
}
