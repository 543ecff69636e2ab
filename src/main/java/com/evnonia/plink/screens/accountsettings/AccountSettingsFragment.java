/*
 * Shows and edits the user's account settings as the view side of AccountSettingsPresenter. Clicks
 * on the layout's rows either call the presenter's fire* methods or open navigation places. The
 * presenter sends profile fields back through the display* methods. Most of these switch a row
 * between a filled state (calm colour, arrow icon) and a "not specified" state (light colour, plus
 * icon). Nickname editing swaps two layouts and closes on save or back press, avatars arrive from
 * the cropper's activity result, and audio intro recording goes through a paywall launcher for
 * non-premium users. The display methods dereference binding, so they only work between
 * onCreateView and onDestroyView.
 */
package com.evnonia.plink.screens.accountsettings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.Gender;
import com.evnonia.plink.databinding.FragmentAccountSettingsBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.common.CommonBindings;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.pro.AudiointroPaywallActivity;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.RoundTransformation;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class AccountSettingsFragment extends BaseMvpFragment implements IAccountSettingsView, BackClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every display* and click handler reads it,
     * so it is non-null only while the view exists.
     */
    private FragmentAccountSettingsBinding binding;

    /**
     * Used here only to bind the country flag image in displayCountryFlag.
     */
    private final CommonBindings commonBindings = new CommonBindings();

    private AccountSettingsPresenter presenter;

    /**
     * 12dp converted to pixels in onCreateView. Rows showing "not specified" text next to the plus
     * icon use the full value. Rows showing only icons use half, about 6dp.
     */
    private int padding12dp;

    /**
     * The calm colour is for filled values and the light colour is for placeholder text. Both are
     * resolved once per view creation.
     */
    private int colorTextLight;
    private int colorTextCalm;
    /**
     * Registered in onCreate and unregistered in onDestroy. Its boolean result is handled by
     * onAudioIntroPaywallResult.
     */
    private ActivityResultLauncher<AudiointroPaywallActivity.Params> audioIntroPaywallLauncher;
    /**
     * Read for the local premium flag in onAudioIntroClick and passed to the paywall activity.
     */
    private ISettings settings;

    /**
     * Creates the fragment with an empty arguments bundle, so it needs no parameters.
     */
    public static AccountSettingsFragment newInstance() {
        Bundle args = new Bundle();
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One provider instance serves both the settings lookup and the presenter's dependencies.
        ComponentProvider componentProvider = new DefaultComponentProvider();
        settings = componentProvider.provide(ISettings.class);
        // The presenter returned by registerPresenter is kept for the click handlers and for the
        // profile lookup in onAudioIntroClick.
        presenter = registerPresenter(new AccountSettingsPresenter(componentProvider));
        // The Activity Result API requires registration before the fragment is started, which is
        // why this happens in onCreate rather than on click.
        audioIntroPaywallLauncher = registerForActivityResult(
                new AudiointroPaywallActivity.Contract(), this::onAudioIntroPaywallResult
        );

    }

    /**
     * A true result means the paywall reported success, so recording opens directly. A false
     * result leaves the user on this screen.
     */
    private void onAudioIntroPaywallResult(boolean result) {
        if (result) {
            openAudioIntroRecord();
        }
    }

    private void openAudioIntroRecord() {
        // The "settings" flow tag marks that the recording screen was reached from account
        // settings.
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.record_audio_intro).setFlow("settings"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountSettingsBinding.inflate(inflater, container, false);
        Context context = binding.getRoot().getContext();

        // Held in a local so the save lambdas below can read the current text without going
        // through binding.
        EditText nicknameInput = binding.nicknameInput;

        colorTextLight = ContextCompat.getColor(context, R.color.plink_text_light);
        colorTextCalm = ContextCompat.getColor(context, R.color.plink_text_calm);
        padding12dp = ViewUtils.dpToPx(context, 12);

        // Hides the keyboard before handing the raw Editable to the presenter. On success the
        // presenter answers with displayChangesSaved.
        binding.buttonSave.setOnClickListener(v -> {
            UiUtil.hideKeyboard(requireActivity());
            presenter.fireNicknameSaveClick(nicknameInput.getText());
        });

        // The IME Done action saves like the button does. Returning false leaves the action
        // unconsumed, so the keyboard's default handling still runs.
        nicknameInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.fireNicknameSaveClick(v.getText());
            }
            return false;
        });

        binding.buttonBack.setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });

        // Tapping the avatar image and tapping the edit button both start the same crop flow.
        binding.avatar.setOnClickListener(v -> startAvatarSelection());
        binding.buttonEditAvatar.setOnClickListener(v -> startAvatarSelection());

        binding.genderLayout.setOnClickListener(v -> startGenderSelection());

        binding.linkLayout.setOnClickListener(v -> openLinkEditor());
        binding.flagLayout.setOnClickListener(v -> selectFlag());
        binding.communicationLayout.setOnClickListener(v -> showCommunicationTypePicker(v.getContext()));
        binding.avatarFrame.setOnClickListener(v -> openAvatarFrameEditing());
        binding.audioIntro.setOnClickListener(v -> onAudioIntroClick());
        return binding.getRoot();
    }

    /**
     * Does nothing until the presenter has a profile. The locally assumed premium flag, a premium
     * profile or a blogger profile each skip the paywall. Otherwise the paywall starts and its
     * result returns through onAudioIntroPaywallResult.
     */
    private void onAudioIntroClick() {
        FullUserVM profile = presenter.getProfile();
        if (profile == null) return;
        if (settings.supposedIsPremium() || profile.isPremium() || profile.isBlogger()) {
            openAudioIntroRecord();
        } else {
            AudiointroPaywallActivity.Companion.start(
                    requireActivity(),
                    settings,
                    audioIntroPaywallLauncher,
                    profile.simplyfy()
            );
        }
    }

    private void openAvatarFrameEditing() {
        NavigatorHost.find(this)
                .openPlace(Place.simple(Place.Id.avatar_frame_editor));
    }

    private void selectFlag() {
        NavigatorHost.find(this)
                .openPlace(Place.simple(Place.Id.select_country));
    }

    /**
     * Each of the three buttons dismisses the sheet before reporting its key. The keys "micro",
     * "plinkcall" and "text" are the same ones displayCommunication recognises.
     */
    private void showCommunicationTypePicker(Context context) {
        View view = View.inflate(context, R.layout.dialog_communication_type, null);

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.LightBlueBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(view);

        view.findViewById(R.id.buttonMic).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            presenter.fireCommunicationTypeClick("micro");
        });

        view.findViewById(R.id.buttonPlinkCall).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            presenter.fireCommunicationTypeClick("plinkcall");
        });

        view.findViewById(R.id.buttonText).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            presenter.fireCommunicationTypeClick("text");
        });
        bottomSheetDialog.show();
    }


    /**
     * A null or empty flagId shows "not specified" with full padding and the plus icon. Otherwise
     * the label text is cleared and only the arrow remains. In both cases the flag view itself is
     * bound through commonBindings.
     */
    @Override
    public void displayCountryFlag(String flagId, String country) {
        if (flagId != null && flagId.length() > 0) {
            binding.flagNotSpecified.setText(null);
            binding.flagNotSpecified.setCompoundDrawablePadding(0);
            binding.flagNotSpecified.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_white_24dp, 0);
        } else {
            binding.flagNotSpecified.setText(R.string.not_specified);
            binding.flagNotSpecified.setCompoundDrawablePadding(padding12dp);
            binding.flagNotSpecified.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_settings_plus_24dp, 0);

        }
        commonBindings.bindUserCountry(binding.flag, flagId, country, 4);
    }

    /**
     * The percent value goes straight into the progress bar with no clamping here.
     */
    @Override
    public void displayEffectiveness(int percent) {
        binding.effectiveness.setProgress(percent);
    }

    /**
     * Text and icon follow whether a motto is set. The click target follows only the premium flag:
     * premium users open the motto editor, others get the "motto" paywall. Each call replaces the
     * previous listener.
     */
    @Override
    public void displayMotto(String motto, boolean premium) {
        if (motto != null && motto.length() > 0) {
            binding.motto.setTextColor(colorTextCalm);
            binding.motto.setText(motto);
            binding.motto.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_white_24dp, 0);
        } else {
            binding.motto.setTextColor(colorTextLight);
            binding.motto.setText(R.string.settings_add_motto);
            binding.motto.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_settings_plus_24dp, 0);

        }

        if (premium) {
            binding.mottoLayout.setOnClickListener(v -> NavigatorHost.find(this).openPlace(Place.simple(Place.Id.motto)));
        } else {
            binding.mottoLayout.setOnClickListener(v -> openPayWall("motto"));
        }
    }

    /**
     * A null or empty link shows the "not specified" placeholder with the plus icon. Any other
     * value is shown as-is with the arrow.
     */
    @Override
    public void displayProfileLink(String link) {
        if (link != null && link.length() > 0) {
            binding.link.setTextColor(colorTextCalm);
            binding.link.setText(link);
            binding.link.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_white_24dp, 0);
        } else {
            binding.link.setTextColor(colorTextLight);
            binding.link.setText(R.string.not_specified);
            binding.link.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_settings_plus_24dp, 0);
        }
    }

    private void openLinkEditor() {
        NavigatorHost.find(this)
                .openPlace(Place.simple(Place.Id.personal_link));
    }

    /**
     * Pairs each Gender.ALL id with the sex_list label at the same index. The string array must
     * have at least as many entries as Gender.ALL, or the loop throws
     * ArrayIndexOutOfBoundsException. The chosen id goes to the presenter.
     */
    private void startGenderSelection() {
        List<Item<String>> items = new ArrayList<>();
        String[] genreList = getResources().getStringArray(R.array.sex_list);
        for (int index = 0; index < Gender.ALL.size(); index++) {
            items.add(new Item(Gender.ALL.get(index), genreList[index]));
        }

        BottomSheetMenuDialog.create(requireActivity(), items, R.string.text_sex, item -> {
            presenter.fireGenderSelected(item.getId());
        }).show();
    }

    /**
     * Asks the cropper for a square image at most 500x500 pixels (RESIZE_INSIDE) with 90
     * compression quality. Passing this fragment routes the result to onActivityResult below.
     */
    private void startAvatarSelection() {

        CropImage.activity()
                .setRequestedSize(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .setAspectRatio(1, 1)
                .setOutputCompressQuality(90)
                .start(requireActivity(), this);
    }

    @Override
    public void onDestroy() {
        audioIntroPaywallLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    /**
     * The editing state is read from the edit layout's visibility rather than kept in a separate
     * flag.
     */
    private boolean isNicknameEditing() {
        return binding.nicknameEditLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The three known keys show only the matching red icon plus the arrow, with half padding. Any
     * other value, including null, shows "not specified" with the plus icon.
     */
    @Override
    public void displayCommunication(String communication) {
        if ("micro".equals(communication)) {
            binding.communication.setText(null);
            binding.communication.setCompoundDrawablePadding(padding12dp / 2);
            binding.communication.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_communication_mic_red_24dp, 0, R.drawable.ic_arrow_white_24dp, 0);
        } else if ("plinkcall".equals(communication)) {
            binding.communication.setText(null);
            binding.communication.setCompoundDrawablePadding(padding12dp / 2);
            binding.communication.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_communication_plinkcall_red_24dp, 0, R.drawable.ic_arrow_white_24dp, 0);
        } else if ("text".equals(communication)) {
            binding.communication.setText(null);
            binding.communication.setCompoundDrawablePadding(padding12dp / 2);
            binding.communication.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_communication_text_red_24dp, 0, R.drawable.ic_arrow_white_24dp, 0);
        } else {
            binding.communication.setText(R.string.not_specified);
            binding.communication.setCompoundDrawablePadding(padding12dp);
            binding.communication.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_settings_plus_24dp, 0);
        }
    }

    /**
     * value must be non-null, because Calendar.setTime dereferences it. The same calendar is
     * reused, so the hour and minute fields of value carry into the reported date. The picker's
     * month is zero-based, like Calendar.MONTH, so no conversion is needed. maxDate caps the
     * selectable day.
     */
    @Override
    public void showBirthDaySelection(Date value, Date maxDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(value);
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), R.style.plinkAlert, (view, year, month, day) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            presenter.fireBirthdaySelected(calendar.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(maxDate.getTime());
        dialog.show();
    }

    /**
     * Shows the edit layout with the nickname pre-filled and the cursor at the end. Focus and
     * keyboard are posted so they run after the visibility change has been laid out.
     */
    @Override
    public void showNicknameEditing(String nickname) {
        binding.nicknameLayout.setVisibility(View.GONE);
        binding.nicknameEditLayout.setVisibility(View.VISIBLE);
        binding.nicknameInput.setText(nickname);
        binding.nicknameInput.setSelection(binding.nicknameInput.length());
        binding.nicknameInput.post(() -> {
            binding.nicknameInput.requestFocus();
            UiUtil.showKeyboard(requireActivity(), binding.nicknameInput);
        });

    }

    /**
     * Reverses showNicknameEditing: clears focus, restores the display layout and hides the
     * keyboard through the library helper.
     */
    private void cancelNicknameEditing() {
        binding.nicknameInput.clearFocus();
        binding.nicknameLayout.setVisibility(View.VISIBLE);
        binding.nicknameEditLayout.setVisibility(View.GONE);
        UIUtil.hideKeyboard(requireActivity(), binding.nicknameInput);
    }

    /**
     * Only a successful crop is forwarded. Cancelled crops and other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            presenter.fireAvatarSelected(result.getUri());
        }
    }

    @Override
    public void showLoading() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Errors are handed to StringUtils.handleError; this view shows nothing for them itself.
     */
    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    /**
     * username must be non-null. Example: for "alex#1234", separatorIndex is 4 and the builder
     * holds "alex #1234" (length 10). Bold covers 0..4 ("alex"), and the calm colour plus 0.7 size
     * cover 4..10, including the inserted space. The input then receives "alex". Without a '#',
     * the nickname text and its edit listener are not touched, but the copy button is still bound.
     */
    @Override
    public void displayUsername(String username) {
        int separatorIndex = username.indexOf("#");
        if (separatorIndex != -1) {
            SpannableStringBuilder builder = new SpannableStringBuilder(username.substring(0, separatorIndex) + " " + username.substring(separatorIndex));

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(binding.nickname.getContext(), R.color.plink_text_calm));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
            StyleSpan nicknameStyleSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(colorSpan, separatorIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(sizeSpan, separatorIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(nicknameStyleSpan, 0, separatorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.nickname.setText(builder);
            binding.nickname.setOnClickListener(v -> presenter.fireNicknameEditClick());
            binding.nicknameInput.setText(username.substring(0, separatorIndex));
        }
        binding.buttonCopy.setOnClickListener(v -> copyNameToClickBoard(username));
    }

    /**
     * Copies the full username, including the "#" part, with the app name as the clip label. Does
     * nothing if no clipboard service is available.
     */
    private void copyNameToClickBoard(String username) {
        Context context = requireContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), username));
            Toast.makeText(context, R.string.nickname_copied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-null URL loads a rounded 200x200 centre-cropped image and shows the edit button. A
     * null URL cancels any pending Picasso request first, so a late load cannot replace the camera
     * placeholder.
     */
    @Override
    public void displayAvatar(String avatarUrl) {
        if (avatarUrl != null) {
            binding.buttonEditAvatar.setVisibility(View.VISIBLE);
            binding.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PicassoInstance.get()
                    .load(avatarUrl)
                    .transform(new RoundTransformation())
                    .resize(200, 200)
                    .centerCrop()
                    .into(binding.avatar);
        } else {
            PicassoInstance.get().cancelRequest(binding.avatar);
            binding.buttonEditAvatar.setVisibility(View.GONE);
            binding.avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding.avatar.setImageResource(R.drawable.ic_squad_camera);
        }
    }

    /**
     * A successful save simply closes the nickname editor.
     */
    @Override
    public void displayChangesSaved() {
        cancelNicknameEditing();
    }

    /**
     * A tag is shown with a "#" prefix. As with the motto, the premium flag decides between the
     * tag editor and the "tagChange" paywall.
     */
    @Override
    public void displayTag(String tag, boolean premium) {
        if (tag != null && tag.length() > 0) {
            binding.tag.setTextColor(colorTextCalm);
            binding.tag.setText(String.format("#%s", tag));
            binding.tag.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_white_24dp, 0);
        } else {
            binding.tag.setText(R.string.not_specified);
            binding.tag.setTextColor(colorTextLight);
            binding.tag.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_settings_plus_24dp, 0);
        }

        if (premium) {
            binding.tagLayout.setOnClickListener(v -> NavigatorHost.find(this).openPlace(Place.simple(Place.Id.edit_tag)));
        } else {
            binding.tagLayout.setOnClickListener(v -> openPayWall("tagChange"));
        }
    }

    /**
     * The paywall opens only when the host activity is a TabsActivity. In any other host the click
     * does nothing.
     */
    private void openPayWall(String feature) {
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity) getActivity()).offerPayProAccount(feature);
        }
    }

    /**
     * A null gender or one missing from Gender.ALL gives index -1 and shows "not specified". "no"
     * is also shown as unspecified even though it has an index. The label comes from the same
     * sex_list position used in startGenderSelection.
     */
    @Override
    public void displayGender(String gender) {
        int index = -1;
        if (gender != null) {
            index = Gender.ALL.indexOf(gender);
        }
        if (index != -1 && !"no".equals(gender)) {
            binding.gender.setTextColor(colorTextCalm);
            binding.gender.setText(getResources().getStringArray(R.array.sex_list)[index]);
            binding.gender.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_white_24dp, 0);
        } else {
            binding.gender.setText(R.string.not_specified);
            binding.gender.setTextColor(colorTextLight);
            binding.gender.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_settings_plus_24dp, 0);
        }
    }

    /**
     * Dates are formatted in the device's long date format. With a date set, the row opens an
     * edit/delete menu. Without one, it goes straight to the presenter's edit flow.
     */
    @Override
    public void displayBirthdate(Date date) {
        if (date != null) {
            DateFormat dateFormat = android.text.format.DateFormat.getLongDateFormat(requireContext());
            binding.birthday.setText(dateFormat.format(date));
            binding.birthday.setTextColor(colorTextCalm);
            binding.birthday.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_white_24dp, 0);
            binding.birtdayLayout.setOnClickListener(v -> showBirthdayContextMenu());
        } else {
            binding.birthday.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_settings_plus_24dp, 0);
            binding.birthday.setTextColor(colorTextLight);
            binding.birthday.setText(R.string.not_specified);
            binding.birtdayLayout.setOnClickListener(v -> presenter.fireBirthdayEditClick());
        }
    }

    /**
     * The menu ids "edit" and "delete" map to the matching presenter calls; any other id is
     * ignored.
     */
    private void showBirthdayContextMenu() {
        List<Item<String>> items = new ArrayList<>();
        items.add(new Item("edit", getString(R.string.button_edit), R.drawable.ic_edit_blue_24dp));
        items.add(new Item("delete", getString(R.string.delete), R.drawable.ic_delete));
        BottomSheetMenuDialog.create(requireActivity(), items, R.string.birth_date, item -> {
            switch (item.getId()) {
                case "edit":
                    presenter.fireBirthdayEditClick();
                    break;
                case "delete":
                    presenter.fireBirthdayDeleteClick();
                    break;
            }
        }, false).show();
    }

    /**
     * Closes the nickname editor and returns false if it is open. Otherwise it returns true and
     * changes nothing.
     */
    @Override
    public boolean onBackPressed() {
        if (isNicknameEditing()) {
            cancelNicknameEditing();
            return false;
        }
        return true;
    }
}
