/*
 * Profile editing screen for one game system, whose colors and header background theme the page.
 * The activity builds the views, forwards each user action to EditProfilePresenter, and implements
 * IEditProfileView so the presenter can fill in nickname, avatar, birth date, gender,
 * communication type, languages and referral code. The presenter is attached in onCreate, resumed
 * and paused with the activity, and detached and destroyed in onDestroy. Avatar cropping and
 * language selection run as separate activities, and their results return through onActivityResult
 * to the presenter. Dialogs and bottom sheets for birth date, gender, communication type and
 * referral code are built here, and each reports its choice straight to the presenter.
 */
package com.evnonia.plink.screens.accountsettings.edit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Gender;
import com.evnonia.plink.databinding.DialogEnterPromocodeBinding;
import com.evnonia.plink.databinding.FragmentProfileEditV2Binding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.BaseActivity;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.settings.language.SelectLanguagesActivity;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class EditProfileActivity extends BaseActivity implements IEditProfileView {
    /**
     * Request code that tells the language selection result apart from the crop result in
     * onActivityResult.
     */
    private final static int REQUEST_SELECT_LANGUAGES = 1;
    /**
     * Save stays disabled below this length. The text watcher counts the raw text, not a trimmed
     * copy.
     */
    private final static int MIN_NICKNAME_LENGTH = 2;
    private FragmentProfileEditV2Binding binding;
    private EditProfilePresenter presenter;
    /**
     * Main-thread handler used to defer showing the keyboard until after the referral dialog has
     * been shown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Resolved once in onCreate and used as the text color of every field that holds a chosen
     * value.
     */
    private int colorWhite;

    /**
     * The game system travels as a Serializable extra. onCreate requires it and throws
     * NullPointerException when it is missing.
     */
    public static Intent newIntent(Context context, GameSystem gameSystem) {
        return new Intent(context, EditProfileActivity.class).putExtra("gameSystem", gameSystem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtil.changeAppLanguage(this);

        binding = FragmentProfileEditV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A new presenter is created for each activity instance, so no presenter state survives
        // the activity being recreated.
        presenter = new EditProfilePresenter();

        binding.avatar.setOnClickListener(v -> startAvatarSelection());
        binding.buttonEditAvatar.setOnClickListener(v -> startAvatarSelection());
        GameSystem gameSystem = (GameSystem) getIntent().getSerializableExtra("gameSystem");
        Objects.requireNonNull(gameSystem);

        colorWhite = ContextCompat.getColor(this, R.color.white);
        int primaryColor;
        // Picks the accent color: a few systems use fixed ARGB constants (LOL and WILDRIFT share
        // one), the listed group takes the color resource from gameSystem.getColor(), and any
        // other system falls to the default constant.
        switch (gameSystem) {
            case STEAM:
                primaryColor = 0xFF53C0F1;
                break;
            case LOL:
            case WILDRIFT:
                primaryColor = 0xFF1BB39F;
                break;
            case UPLAY:
            case HIREZ:
            case GOG:
                primaryColor = 0xFFDD3535;
                break;
            case M_COD:
                primaryColor = 0xFFEC6437;
                break;
            case ORIGIN:
            case AMONG_US:
            case PUBG_NS:
            case COC:
            case BRAWL_STARS:
            case FREEFIRE:
            case NINTENDO:
            case VALORANT:
            case ROBLOX:
            case WARGAMING:
            case XBOX:
            case PSN:
            case BATTLE_NET:
            case EPIC_GAMES:
            case CLASH_ROYALE:
            case M_PUBG:
            case OCULUS:
            case GENSHIN:
            case TWITCH:
            case YOUTUBE:
                primaryColor = ContextCompat.getColor(this, gameSystem.getColor());
                break;
            default:
                primaryColor = 0xFF0079EE;
                break;
        }
        int textColor;
        // Save button text color: a few systems get their own constant, and every other one reuses
        // primaryColor, so for example XBOX text matches its resource color.
        switch (gameSystem) {
            case STEAM:
                textColor = 0xFF1F2837;
                break;
            case LOL:
            case WILDRIFT:
            case BATTLE_NET:
            case EPIC_GAMES:
                textColor = 0xFF15161D;
                break;
            default:
                textColor = primaryColor;
                break;
        }

        binding.nicknameIcon.setImageTintList(ColorStateList.valueOf(primaryColor));
        binding.genderIcon.setImageTintList(ColorStateList.valueOf(primaryColor));
        binding.birthdayIcon.setImageTintList(ColorStateList.valueOf(primaryColor));
        binding.communicationIcon.setImageTintList(ColorStateList.valueOf(primaryColor));
        binding.languagesIcon.setImageTintList(ColorStateList.valueOf(primaryColor));
        binding.promocodeIcon.setImageTintList(ColorStateList.valueOf(primaryColor));

        Window window = getWindow();
        // Both flags let the layout draw behind translucent status and navigation bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Attached only after the binding is inflated, so display callbacks made during attachment
        // already find the views.
        presenter.attachView(this);

        // A background id of 0 means the system has none, so the generic games background is shown
        // instead.
        if (gameSystem.getBackground() != 0) {
            binding.topBackground.setImageResource(gameSystem.getBackground());
        } else {
            binding.topBackground.setImageResource(R.drawable.background_games_other);
        }
        binding.avatarLayout.setCardBackgroundColor(primaryColor);
        binding.buttonSave.setTextColor(textColor);


        // Clears only the multi-line flag from the current input type, which keeps the nickname on
        // one line without changing its other input flags.
        binding.nickname.setRawInputType(binding.nickname.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        binding.communicationLayout.setOnClickListener(v -> showCommunicationTypePicker());
        binding.genderLayout.setOnClickListener(v -> startGenderSelection());
        binding.buttonSave.setOnClickListener(v -> presenter.fireSaveClick());
        binding.nicknameOk.setImageTintList(ColorStateList.valueOf(primaryColor));

        // Every edit goes to the presenter and re-evaluates Save: "a" (length 1) disables it at
        // alpha 0.25 and hides the OK icon, and "ab" (length 2) enables both.
        binding.nickname.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.fireUserNameChanged(s);

                boolean enable = s.length() >= MIN_NICKNAME_LENGTH;

                binding.buttonSave.setAlpha(enable ? 1f : .25f);
                binding.buttonSave.setEnabled(enable);
                binding.nicknameOk.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Builds the referral code dialog. The positive button starts disabled and is enabled only by
     * the text watcher below.
     */
    private void showEnterPromocodeDialog() {
        DialogEnterPromocodeBinding dialogBinding = DialogEnterPromocodeBinding.inflate(LayoutInflater.from(this));

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.LoginV2Alert)
                .setView(dialogBinding.getRoot())
                .setTitle(R.string.referral_enter_title)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .show();

        dialog.show();
        // AlertDialog creates its buttons only once shown, so the button is fetched after show().
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setEnabled(false);

        // Replacing the button's click listener bypasses the dialog's automatic dismissal, so
        // dismiss is called here after the code is passed on.
        button.setOnClickListener(view -> {
            presenter.fireReferralCodeEntered(dialogBinding.promocode.getText());
            dialog.dismiss();
        });

        dialogBinding.promocode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Enabled only when the trimmed text reaches Constants.REFERRAL_CODE_MIN_LENGHT;
                // null text keeps it disabled.
                boolean enabled = sequence != null && sequence.toString().trim().length() >= Constants.REFERRAL_CODE_MIN_LENGHT;
                button.setEnabled(enabled);
            }
        });

        // The posted task holds the activity only weakly, so a queued keyboard request does not
        // keep the activity reachable.
        Reference<Activity> ref = new WeakReference<>(this);
        handler.post(() -> UiUtil.showKeyboard(ref.get(), dialogBinding.promocode));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded after the base class resumes; pause, below, is forwarded before the
        // base class pauses.
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view is detached first, so the presenter no longer holds it when it is destroyed.
        presenter.detachView();
        presenter.destroy();
        super.onDestroy();
    }

    private void startAvatarSelection() {
        // Opens the cropper with a square aspect ratio, output resized to fit inside 500 by 500,
        // and compression quality 90. The result comes back under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity()
                .setRequestedSize(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .setAspectRatio(1, 1)
                .setOutputCompressQuality(90)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results are handled, so a cancelled crop or language pick changes nothing. The
        // language result also needs a non-null intent, and its "result" list is read as a raw
        // ArrayList.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            presenter.fireAvatarSelected(result.getUri());
        } else if (requestCode == REQUEST_SELECT_LANGUAGES && resultCode == RESULT_OK && data != null) {
            ArrayList languages = data.getParcelableArrayListExtra("result");
            presenter.fireLanguagesSelected(languages);
        }
    }

    @Override
    public void displayAvatar(Uri rawUri) {
        // A non-null URI loads the image as a rounded 500 by 500 center crop and shows the edit
        // button. Null shows the add-photo placeholder and hides the edit button.
        if (rawUri != null) {
            binding.buttonEditAvatar.setVisibility(View.VISIBLE);
            binding.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.get()
                    .load(rawUri)
                    .resize(500, 500)
                    .centerCrop()
                    .round()
                    .into(binding.avatar);
        } else {
            ImageLoader.get().cancel(binding.avatar);
            binding.avatar.setScaleType(ImageView.ScaleType.CENTER);
            binding.avatar.setImageResource(R.drawable.ic_profile_add_photo_60dp);
            binding.buttonEditAvatar.setVisibility(View.GONE);
        }
    }

    @Override
    public void closeAsError(Throwable throwable) {
        StringUtils.handleError(throwable);
        finish();
    }

    private void startBirthDateSelection(Date currentBirthDate, Date maxDateToSelect) {
        // The picker opens at the current birth date, or at the latest allowed date when there is
        // none. The same Calendar is reused in the callback, so only year, month and day change;
        // DatePicker months are zero-based like Calendar.MONTH.
        final Calendar calendar = Calendar.getInstance();

        if (currentBirthDate != null) {
            calendar.setTime(currentBirthDate);
        } else {
            calendar.setTime(maxDateToSelect);
        }

        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                R.style.LoginV2Alert,
                (v, year, month, dayOfMonth) -> {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    presenter.fireBirthdaySelected(calendar.getTime());
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        // setMaxDate takes milliseconds, so days after maxDateToSelect cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(maxDateToSelect.getTime());
        datePickerDialog.show();
    }

    @Override
    public void displayBirthDate(Date birthDate, Date maxDateToSelect) {
        // A set date is shown in the device's long date format in white, and null shows the
        // "choose" placeholder in the calm color.
        if (birthDate != null) {
            DateFormat formatter = android.text.format.DateFormat.getLongDateFormat(this);
            binding.birthday.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.birthday.setText(formatter.format(birthDate));
        } else {
            binding.birthday.setTextColor(ContextCompat.getColor(this, R.color.plink_text_calm));
            binding.birthday.setText(R.string.profile_edit_v2_choose);
        }

        // Rebound on every display, so the picker always opens with the latest date and limit from
        // the presenter.
        binding.birthdayLayout.setOnClickListener(v -> startBirthDateSelection(birthDate, maxDateToSelect));
    }

    @Override
    public void displayUserName(CharSequence username) {
        // setText fires the text watcher, so a displayed name also reaches fireUserNameChanged and
        // updates the Save state.
        binding.nickname.setText(username);
        // Puts the cursor after the last character.
        binding.nickname.setSelection(binding.nickname.length());
    }

    private void showCommunicationTypePicker() {
        // Each of the three buttons dismisses the sheet, then sends the id "micro", "plinkcall" or
        // "text", the same ids that displayCommunicationType maps back to labels.
        View root = View.inflate(this, R.layout.dialog_communication_type, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.DarkBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(root);

        root.findViewById(R.id.buttonMic).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            presenter.fireCommunicationTypeClick("micro");
        });

        root.findViewById(R.id.buttonPlinkCall).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            presenter.fireCommunicationTypeClick("plinkcall");
        });

        root.findViewById(R.id.buttonText).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            presenter.fireCommunicationTypeClick("text");
        });

        bottomSheetDialog.show();
    }

    @Override
    public void displayCommunicationType(String communicationType) {
        binding.communication.setTextColor(colorWhite);
        // Any other value, null included, shows the "choose" placeholder in the calm color.
        if ("micro".equals(communicationType)) {
            binding.communication.setText(R.string.communication_type_mic);
        } else if ("plinkcall".equals(communicationType)) {
            binding.communication.setText(R.string.communication_type_plink);
        } else if ("text".equals(communicationType)) {
            binding.communication.setText(R.string.communication_type_text);
        } else {
            binding.communication.setTextColor(ContextCompat.getColor(this, R.color.plink_text_calm));
            binding.communication.setText(R.string.profile_edit_v2_choose);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void displaySaving(boolean saving) {
        // Shows the loading overlay while saving and removes it from the layout otherwise.
        binding.loadingLayout.setVisibility(saving ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayReferralCode(String code) {
        // Once a code is applied, the row loses its click listener, so the dialog cannot be opened
        // again. With no code, the row opens it.
        if (code != null) {
            binding.promocodeLayout.setOnClickListener(null);
            binding.promocode.setTextColor(colorWhite);
            binding.promocode.setText(R.string.referral_applied);
        } else {
            binding.promocodeLayout.setOnClickListener(view -> showEnterPromocodeDialog());
            binding.promocode.setTextColor(ContextCompat.getColor(this, R.color.plink_text_calm));
            binding.promocode.setText(R.string.action_enter);
        }
    }

    @Override
    public void displayGender(String genderId) {
        // -1 stands for "not found", both for a null id and for an id missing from Gender.ALL, and
        // either case shows the placeholder.
        int genderIndex = -1;

        if (genderId != null) {
            genderIndex = Gender.ALL.indexOf(genderId);
        }

        if (genderIndex == -1) {
            binding.gender.setTextColor(ContextCompat.getColor(this, R.color.plink_text_calm));
            binding.gender.setText(R.string.profile_edit_v2_choose);
        } else {
            // Relies on R.array.sex_list listing names in the same order as Gender.ALL, so the
            // same index gives the matching label.
            binding.gender.setText(getResources().getStringArray(R.array.sex_list)[genderIndex]);
            binding.gender.setTextColor(colorWhite);
        }
    }

    private void startGenderSelection() {
        List<Item<String>> menuItems = new ArrayList<>();
        String[] genderNames = getResources().getStringArray(R.array.sex_list);

        // Pairs each gender id with the name at the same index, so sex_list needs at least as many
        // entries as Gender.ALL.
        for (int i = 0; i < Gender.ALL.size(); i++) {
            menuItems.add(new Item(Gender.ALL.get(i), genderNames[i]));
        }

        // The chosen item's id, a Gender.ALL value, goes to the presenter.
        BottomSheetMenuDialog.create(this, menuItems, R.string.text_sex, item -> presenter.fireGenderSelected(item.getId()), true)
                .show();
    }

    @Override
    public void displayLanguages(List<String> languages) {
        // With no languages the row opens the selection with nothing preselected.
        if (languages != null && languages.size() > 0) {
            binding.languages.setTextColor(colorWhite);
            binding.languages.setText(TextUtils.join(", ", languages));
            // With languages present, the row reopens the selection with the current list
            // preselected.
            binding.languagesLayout.setOnClickListener(view -> startLanguagesSelection(languages));
        } else {
            binding.languages.setTextColor(ContextCompat.getColor(this, R.color.plink_text_calm));
            binding.languages.setText(R.string.profile_edit_v2_choose);
            binding.languagesLayout.setOnClickListener(view -> startLanguagesSelection(new ArrayList<>()));
        }
    }

    private void startLanguagesSelection(List<String> selected) {
        // The chosen list comes back through onActivityResult under REQUEST_SELECT_LANGUAGES.
        startActivityForResult(SelectLanguagesActivity.newIntent(this, selected), REQUEST_SELECT_LANGUAGES);
    }
}
