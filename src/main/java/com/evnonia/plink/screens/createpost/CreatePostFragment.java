/*
 * Screen fragment for composing a post: it passes text edits, game choice, the comments switch,
 * image and video picks, crop results and back presses to a CreatePostPresenter, and draws
 * whatever the presenter sends back through the ICreatePostView callbacks. Images go through the
 * CropImage activity, and their cropped size is reported with rotation applied. For gallery
 * videos, size, rotation, duration and first frame are read in an Rx chain before the presenter
 * gets them; video crop and thumbnail results come back through onActivityResult. The arguments
 * carry an image URI that is consumed once in onResume, a preselected game, and allowed game slugs
 * that can lock game selection. The binding and adapter exist only between onCreateView and
 * onDestroyView, while the presenter and launchers live from onCreate to onDestroy.
 */
package com.evnonia.plink.screens.createpost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.DynamicFeatureWrapper;
import com.evnonia.plink.R;
import com.evnonia.plink.content.Duration;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.YoutubeVideoVM;
import com.evnonia.plink.databinding.FragmentPostCreateBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.common.SelectVideoContract;
import com.evnonia.plink.screens.games.SelectGameActivityContract;
import com.evnonia.plink.screens.games.SelectGameParams;
import com.evnonia.plink.screens.videocrop.VideoCropActivity;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.video.CompressingException;
import com.evnonia.plink.wigets.MentionUsersAdapter;
import com.evnonia.plink.wigets.RoundTransformation;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CreatePostFragment extends BaseMvpFragment implements ICreatePostView, BackClickListener, AttachmentsAdapter.ActionListener {

    /**
     * Id of the borderless "add more images" item; onButtonClick(BorderlessButtonItem) matches on
     * it.
     */
    private static final int BUTTON_IMAGE = 1;
    /**
     * Request codes that onActivityResult compares to tell results apart, so they must differ from
     * each other and from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private static final int REQUEST_SELECT_THUMBNAIL = 97;
    private static final int REQUEST_INSTALL_VIDEOCODING = 93;
    private static final int REQUEST_CROP_VIDEO = 96;
    /**
     * Given as both maximum width and maximum height with RESIZE_INSIDE, so every cropped image or
     * thumbnail fits inside a 2000 by 2000 box.
     */
    private static final int IMAGE_SIZE = 2000;
    private static final int IMAGE_QUALITY = 90;
    private static final String EXTRA_IMG_URI = "imgUri";
    private static final String EXTRA_GAME = "game";
    private static final String EXTRA_AVAILABLE_GAME_SLUGS = "available_game_slugs";
    /**
     * displayAttachments keeps showing an "images left" button only while fewer than this many
     * images are attached.
     */
    private static final int MAX_IMAGES_COUNT = 5;

    /**
     * onButtonClick compares this item and buttonVideo by reference, so the adapter must be given
     * these exact instances.
     */
    private final AttachmentsAdapter.DashedButtonItem buttonImage = new AttachmentsAdapter.DashedButtonItem(
            R.drawable.ic_post_create_image, R.string.post_button_image, R.string.post_button_image_description
    );

    private final AttachmentsAdapter.DashedButtonItem buttonVideo = new AttachmentsAdapter.DashedButtonItem(
            R.drawable.ic_post_create_video, R.string.post_button_video, R.string.post_video_max_lenght
    );

    /**
     * Holds the gallery video metadata subscriptions; onDestroy disposes them so a late result
     * does not reach the presenter.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private FragmentPostCreateBinding binding;
    private CreatePostPresenter presenter;
    private AttachmentsAdapter attachmentsAdapter;

    /**
     * A null list means no slug restriction, which also makes the game picker include other games.
     */
    private ArrayList<String> availableGameSlugs;
    private boolean disableGameSelection;

    private ActivityResultLauncher<SelectGameParams> selectGameLauncher;
    private ActivityResultLauncher<String> selectVideoLauncher;

    /**
     * Aspect ratio of the attached images, or null when none are attached; showAttachImage uses it
     * so each later image is cropped to the same ratio.
     */
    private AspectRatio lockedRatio;

    /**
     * Read by displayMentions and onDestroyView to reach the current mention popup; it is replaced
     * with a new reference each time a popup is built.
     */
    private Reference<MenionWindowHolder> popupWindowReference = new WeakReference<>(null);
    private MenionWindowHolder popupWindowHolder;

    // region prepare
    public static CreatePostFragment newInstance(Uri imgUri, SimpleGameVM game, ArrayList<String> gameSlugs) {
        // Any of the three arguments may be null; onCreate and onResume check each one before use.
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_IMG_URI, imgUri);
        args.putParcelable(EXTRA_GAME, game);
        args.putStringArrayList(EXTRA_AVAILABLE_GAME_SLUGS, gameSlugs);

        CreatePostFragment fragment = new CreatePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Wrapper for the "videocoding" feature, tied to REQUEST_INSTALL_VIDEOCODING and passed to
        // the presenter.
        DynamicFeatureWrapper videocoding = new DynamicFeatureWrapper(
                REQUEST_INSTALL_VIDEOCODING, requireActivity(), "videocoding"
        );

        SimpleGameVM game = requireArguments().getParcelable(EXTRA_GAME);
        availableGameSlugs = requireArguments().getStringArrayList(EXTRA_AVAILABLE_GAME_SLUGS);

        // Selection is locked only when a game is given and the slug list has exactly one entry
        // equal to that game's slug. For example, slugs ["a"] with game "a" lock it, but slugs
        // ["a", "b"] or a null list leave it open.
        if (game != null && availableGameSlugs != null) {
            boolean isFeed = availableGameSlugs.size() == 1;
            if (isFeed) {
                if (game.getSlug().equals(availableGameSlugs.get(0))) {
                    disableGameSelection = true;
                }
            }
        }

        // The presenter is created before the launchers because their callbacks call it.
        // registerForActivityResult must run before the fragment is started, which holds in
        // onCreate.
        presenter = registerPresenter(new CreatePostPresenter(videocoding, game));
        // A null result means the picker returned nothing, and it is ignored.
        selectGameLauncher = registerForActivityResult(new SelectGameActivityContract(), selectedGame -> {
            if (selectedGame != null) {
                presenter.fireGameSelected(selectedGame);
            }
        });
        selectVideoLauncher = registerForActivityResult(new SelectVideoContract(), uri -> {
            if (uri != null) {
                onVideoFromGallerySelected(uri);
            }
        });
    }

    /**
     * The metadata read is composed with RxUtils.asyncSingle. Success hands the VideoAttrs to the
     * presenter and any failure, such as unreadable metadata, goes to displayError.
     */
    private void onVideoFromGallerySelected(Uri uri) {
        compositeDisposable.add(
                extractVideoAttrs(requireContext(), uri)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(presenter::fireVideoSelected, this::displayError)
        );
    }

        @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        binding = FragmentPostCreateBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonMention.setOnClickListener(v -> onMentionClick());

        binding.buttonHelp.setOnClickListener(v -> showDialogPostInfo(false));

        // The limit is used only for the counter text; nothing here stops typing past it.
        int symbolsLimit = getResources().getInteger(R.integer.max_post_lenght);
        int color = ContextCompat.getColor(requireActivity(), R.color.plink_text_light);
        updateSymbolsRemainText(symbolsLimit, color);

        // The field is captured so the watcher can read the cursor bounds at the moment of each
        // change.
        final EditText editText = binding.etMessage;
        binding.etMessage.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSymbolsRemainText(symbolsLimit, color);
                // The presenter gets the text together with the selection bounds; mention
                // suggestions come back through displayMentions.
                presenter.fireContentTextEdit(s, editText.getSelectionStart(), editText.getSelectionEnd());
            }
        });

        // When locked, the button loses its listener and is disabled, and the arrow is hidden but
        // still takes up its space.
        if (disableGameSelection) {
            binding.buttonSelectGame.setOnClickListener(null);
            binding.buttonSelectGame.setEnabled(false);
            binding.gameArrow.setVisibility(View.INVISIBLE);
        } else {
            binding.buttonSelectGame.setEnabled(true);
            binding.gameArrow.setVisibility(View.VISIBLE);
            binding.buttonSelectGame.setOnClickListener(v -> startSelectGameActivity());
        }

        binding.commentsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.fireCommentsChecked(isChecked));

        // Starts with both dashed buttons; displayAttachments replaces the list later.
        attachmentsAdapter = new AttachmentsAdapter(Arrays.asList(buttonImage, buttonVideo), this);
        binding.attachments.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.attachments.setAdapter(attachmentsAdapter);

        return binding.getRoot();
    }

    @Override
    public void onButtonClick(AttachmentsAdapter.DashedButtonItem item) {
        // Reference comparison against the two fields decides which picker opens.
        if (item == buttonImage) {
            showAttachImage();
        } else if (item == buttonVideo) {
            showSelectVideo();
        }
    }

    @Override
    public void onButtonClick(AttachmentsAdapter.BorderlessButtonItem item) {
        // Only the "add more images" borderless button exists, so any other id is ignored.
        if (item.id == BUTTON_IMAGE) {
            showAttachImage();
        }
    }

    @Override
    public void onDeleteImageClick(AttachedImage image) {
        presenter.fireImageDeleteClick(image);
    }

    @Override
    public void onDeleteVideoClick(AttachedVideo video) {
        presenter.fireVideoDeleteClick(video);
    }

    @Override
    public void onDeleteYoutubePreviewClick(YoutubeVideoVM video) {
        presenter.fireYoutubePreviewDeleteClick(video);
    }
    // endregion


    // region view & display
    @Override
    public void displayAttachments(List<AttachedImage> images, List<AttachedVideo> videos, YoutubeVideoVM youtubeVideo) {
        // Reset first so a ratio left from removed images cannot outlive them; the image loop
        // below sets it again.
        this.lockedRatio = null;

        // The video button is offered only on API 24 and above.
        final boolean hasVideo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        List<AttachmentsAdapter.Item> newItems = new ArrayList<>();

        // Three layouts. With nothing attached, the dashed buttons show. With images only, the
        // images show plus an add button. With any video or YouTube preview, those items show and
        // no add button appears.
        if (!images.isEmpty() || !videos.isEmpty() || youtubeVideo != null) {

            if (videos.isEmpty() && youtubeVideo == null) {

                for (AttachedImage image : images) {
                    newItems.add(new AttachmentsAdapter.ImageItem(image));
                    // Ends up as the last image's ratio. For example, images of 1000x1500 and
                    // 1200x1800 leave 1200:1800.
                    this.lockedRatio = new AspectRatio(image.getW(), image.getH());
                }

                // For example, 2 images leave 3 and the plural string gets 3; with 5 images
                // nothing is left and no button is added.
                int imagesLeft = MAX_IMAGES_COUNT - images.size();
                if (imagesLeft > 0) {
                    newItems.add(new AttachmentsAdapter.BorderlessButtonItem(BUTTON_IMAGE, R.drawable.ic_post_create_plus,
                            getResources().getQuantityString(R.plurals.post_button_images_left, imagesLeft, imagesLeft)));
                }
            } else {
                for (AttachedVideo video : videos) {
                    newItems.add(new AttachmentsAdapter.VideoItem(video));
                }
                if (youtubeVideo != null) {
                    newItems.add(new AttachmentsAdapter.YoutubePreviewItem(youtubeVideo));
                }
            }
        } else {
            newItems.add(buttonImage);
            if (hasVideo) {
                newItems.add(buttonVideo);
            }
        }

        attachmentsAdapter.setItems(newItems);

        // Only an attached video file shows the thumbnail button; a YouTube preview alone hides
        // it.
        boolean hasVideos = videos.size() > 0;
        binding.buttonAddThumbnail.setVisibility(hasVideos ? View.VISIBLE : View.GONE);
        if (hasVideos) {
            // Only the first video sets the thumbnail ratio. Its crop size is used when present
            // because that is the size of the video after cropping.
            AttachedVideo attachedVideo = videos.get(0);

            int height;
            int width;
            if (attachedVideo.getCropOptions() != null) {
                height = attachedVideo.getCropOptions().getHeight();
                width = attachedVideo.getCropOptions().getWidth();
            } else {
                height = attachedVideo.getVideo().getH();
                width = attachedVideo.getVideo().getW();
            }

            // Copied into final locals because the click lambda captures them.
            final int cropHeight = height;
            final int cropWidth = width;
            binding.buttonAddThumbnail.setOnClickListener(v -> startThumbnailSelection(cropHeight, cropWidth));
        }
    }

    @Override
    public void scrollAtatchmentsToEnd() {
        RecyclerView attachments = binding.attachments;
        // The item count is read when the delayed task runs 500 ms later, not when it is posted,
        // so it targets the last item at that moment.
        binding.attachments.postDelayed(() -> attachments.smoothScrollToPosition(attachmentsAdapter.getItemCount() - 1), 500L);
    }

    private void updateSymbolsRemainText(int symbolsLimit, int color) {
        // For example, 12 typed characters with a limit of 500 give "12/500", shown in the given
        // color after the label.
        String symbolsCount = binding.etMessage.length() + "/" + symbolsLimit;

        binding.remainSymbols.setText(
                new SpannableBuilder()
                        .append(getString(R.string.post_text_symbols_remain))
                        .append(symbolsCount, new ForegroundColorSpan(color))
                        .create()
        );
    }

    private void onMentionUserClick(SimpleUser mentionedUser) {
        EditText editText = binding.etMessage;

        if (editText.getSelectionEnd() != editText.getSelectionStart()) {
            return;
        }

        try {
            // Searches the reversed text from the cursor backwards for "@". For "hi @jo" with the
            // cursor at 6, the search starts at reversed index 0 and finds "@" at 2, so the start
            // is 6 - 2 - 1 = 3, the position of "@".
            int index = new StringBuilder(editText.getText()).reverse().indexOf("@", editText.length() - editText.getSelectionEnd());
            int substituteStartIndex = editText.length() - index - 1;

            String substitution = "@" + mentionedUser.getName() + " ";

            // Replacing the range [3, 6) in that example gives "hi @name ", and the cursor moves
            // to just after the trailing space. setText also fires the text watcher, so the
            // presenter sees the new text.
            editText.setText(new StringBuilder(editText.getText()).replace(substituteStartIndex, editText.getSelectionEnd(), substitution));
            editText.setSelection(substituteStartIndex + substitution.length());

        } catch (Exception ignored) {
        }
    }

    private void onMentionClick() {
        try {
            int selectionStart = binding.etMessage.getSelectionStart();
            // Inserts "@" at the selection start without removing any selected text. The edit
            // fires the text watcher like typing would. A missing cursor (start -1) throws, and
            // the catch swallows it.
            binding.etMessage.getText().replace(selectionStart, selectionStart, "@");
        } catch (Exception ignored) {
        }
    }

    private void showSelectVideo() {
        selectVideoLauncher.launch(getString(R.string.select_video_title));
    }
    // endregion

    @Override
    public void onResume() {
        super.onResume();

        Uri imgUri = requireArguments().getParcelable(EXTRA_IMG_URI);
        if (imgUri != null) {
            // The URI is removed before the crop starts, so returning to this fragment from the
            // crop screen does not open it again.
            requireArguments().remove(EXTRA_IMG_URI);
            // The aspect ratio may be anywhere from 1 to 2.3333333, and the output fits the 2000
            // px box.
            CropImage.activity(imgUri)
                    .setAspectRatioRange(1, 2.3333333f)
                    .setRequestedSize(IMAGE_SIZE, IMAGE_SIZE, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                    .setOutputCompressQuality(IMAGE_QUALITY)
                    .start(requireActivity(), this);
        }
    }

    // region click listeners
    private void onPostClick() {
        // The keyboard is hidden first. If settings say the info is still due, the dialog is shown
        // and publishing continues from its button; otherwise the post goes to the presenter at
        // once.
        UiUtil.hideKeyboard(requireActivity());
        if (SettingsInstance.get().needToShowPostInfo(false)) {
            showDialogPostInfo(true);
        } else {
            presenter.firePostClick();
        }
    }

    private void startSelectGameActivity() {
        // includeOthers is true only when there is no slug restriction, and the restriction list
        // is passed on unchanged.
        selectGameLauncher.launch(new SelectGameParams()
                .setIncludeOthers(availableGameSlugs == null)
                .setShowAttachPlatforms(false)
                .setAvailableGameSlugs(availableGameSlugs));
    }

    private void showAttachImage() {
        CropImage.ActivityBuilder cropBuilder = CropImage.activity()
                .setRequestedSize(IMAGE_SIZE, IMAGE_SIZE, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .setOutputCompressQuality(IMAGE_QUALITY);

        // With images already attached, the ratio is fixed to theirs; otherwise the same 1 to
        // 2.3333333 range as in onResume applies.
        if (lockedRatio != null) {
            cropBuilder.setAspectRatio(lockedRatio.getW(), lockedRatio.getH());
        } else {
            cropBuilder.setAspectRatioRange(1, 2.3333333f);
        }

        cropBuilder.start(requireActivity(), this);
    }
    // endregion


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The crop rectangle is in the source image's orientation. With a 90 or 270 degree
        // rotation, width and height are swapped to match the output, so an 800x600 crop rotated
        // 90 is reported as 600x800.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Rect cropRect = result.getCropRect();
            int totalRotation = result.getRotation();

            int width, height;
            if (totalRotation == 90 || totalRotation == 270) {
                width = cropRect.height();
                height = cropRect.width();
            } else {
                width = cropRect.width();
                height = cropRect.height();
            }

            Uri uri = result.getUri();
            presenter.fireImageSelected(uri, width, height);

        } else if (requestCode == REQUEST_SELECT_THUMBNAIL && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri uri = result.getUri();

            presenter.fireThumbnailSelected(uri);

        } else if (requestCode == REQUEST_CROP_VIDEO && resultCode == Activity.RESULT_OK) {
            Uri previewUri = data.getParcelableExtra("preview");
            RectF rect = data.getParcelableExtra("rect");
            Objects.requireNonNull(rect);
            presenter.fireVideoCropSelected(previewUri, round(rect.left), round(rect.top), round(rect.width()), round(rect.height()));
        }
    }

    /**
     * Adds 0.5 and then truncates, so non-negative values round half up: 12.5 becomes 13 and 12.4
     * becomes 12.
     */
    private static int round(float val) {
        return (int) (val + 0.5);
    }

    // region attach video
    private static Single<VideoAttrs> extractVideoAttrs(Context context, Uri uri) {
        // The application context is taken so the deferred work does not hold the activity or
        // fragment context.
        Context applicationContext = context.getApplicationContext();
        // flatMap defers the read until subscription. A missing metadata value makes the parse
        // throw NumberFormatException, and the Single emits it as an error.
        return Single.just(uri).flatMap(videoUri -> {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(applicationContext, videoUri);

                int width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                long duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                // The frame at time 0 becomes the preview bitmap.
                Bitmap preview = mediaMetadataRetriever.getFrameAtTime(0L);

                int w, h;
                // Stored dimensions are swapped for 90 or 270 degree rotation, so a 1920x1080
                // stream rotated 90 is reported as 1080 wide and 1920 high.
                if (rotation == 90 || rotation == 270) {
                    h = width;
                    w = height;
                } else {
                    w = width;
                    h = height;
                }
                return Single.just(new VideoAttrs(
                        videoUri, w, h, duration, preview
                ));
            } finally {
                // Released on both success and exception, since the retriever is created for each
                // call.
                mediaMetadataRetriever.release();
            }
        });
    }
    // endregion


    @Override
    public void onDestroy() {
        // Launchers are unregistered and subscriptions disposed before super so no callback
        // reaches the presenter after this point.
        selectVideoLauncher.unregister();
        selectGameLauncher.unregister();

        compositeDisposable.dispose();
        super.onDestroy();
    }

    // region utils
    private void startThumbnailSelection(int h, int w) {
        CropImage.ActivityBuilder cropBuilder = CropImage.activity()
                .setRequestedSize(IMAGE_SIZE, IMAGE_SIZE, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .setAspectRatio(w, h)
                .setOutputCompressQuality(IMAGE_QUALITY);

        // Started with its own request code rather than CropImage's start, so the result arrives
        // as REQUEST_SELECT_THUMBNAIL and is not taken for an attached image.
        startActivityForResult(cropBuilder.getIntent(requireActivity()), REQUEST_SELECT_THUMBNAIL);
    }

    @Override
    public void displayLoading(boolean isLoading) {
        binding.loadingRoot.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayProgress(int percent) {
        // The animated setProgress overload exists only from API 24, so older versions set the
        // value directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.loadingBar.setProgress(percent, true);
        } else {
            binding.loadingBar.setProgress(percent);
        }

        String formattedProgress = getString(R.string.formatted_percentage, percent);
        binding.loadingText.setText(formattedProgress);
    }

    @Override
    public void displayError(Throwable error) {
        // A compression failure gets a dialog whose restart button ends the process with
        // System.exit(0); all other errors go to StringUtils.handleError.
        if (error instanceof CompressingException) {
            new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                    .setTitle(R.string.internal_error)
                    .setMessage(R.string.videocoding_compressing_error)
                    .setPositiveButton(R.string.button_restart, (dialog, which) -> System.exit(0))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            StringUtils.handleError(error);
        }
    }

    @Override
    public void close() {
        // RESULT_OK tells the launching screen that the post went through before the activity
        // closes.
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    @Override
    public void setButtonPostEnabled(boolean isEnabled) {
        // The disabled look keeps a click listener, so a tap explains the restriction in a toast
        // instead of posting. The text is opaque white when enabled and half-transparent white
        // (alpha 0x80) when disabled.
        if (isEnabled) {
            binding.buttonPost.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_post_publish, 0, 0, 0);
            binding.buttonPost.setTextColor(0xFFFFFFFF);
            binding.buttonPost.setBackgroundResource(R.drawable.bg_post_creation_button);
            binding.buttonPost.setOnClickListener(v -> onPostClick());
        } else {
            binding.buttonPost.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_post_publish_disabled, 0, 0, 0);
            binding.buttonPost.setTextColor(0x80FFFFFF);
            binding.buttonPost.setBackgroundResource(R.drawable.bg_post_creation_button_disabled);
            binding.buttonPost.setOnClickListener(
                    v -> Toast.makeText(v.getContext(), R.string.post_restriction_message, Toast.LENGTH_LONG).show());
        }
    }

    @Override
    public void displayGame(@Nullable SimpleGameVM game) {
        // With no game or an empty logo, any pending Picasso load into the icon is cancelled so it
        // cannot replace the placeholder later.
        if (game == null || !OtherUtils.nonEmpty(game.getLogo())) {
            PicassoInstance.get().cancelRequest(binding.gameIcon);
            binding.gameIcon.setBackgroundResource(R.drawable.bg_circle_orange_gradient);
            binding.gameIcon.setScaleType(ImageView.ScaleType.CENTER);
            binding.gameIcon.setImageResource(R.drawable.ic_gamepad_20dp_white);
        } else {
            binding.gameIcon.setBackground(null);
            binding.gameIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The logo is resized to 200x200, center-cropped and rounded; the background is
            // cleared so only the image shows.
            PicassoInstance.get().load(game.getLogo())
                    .transform(new RoundTransformation(true))
                    .resize(200, 200)
                    .centerCrop()
                    .into(binding.gameIcon);
        }

        // The name falls back to "not selected" only for a null game; a game without a logo still
        // shows its name.
        if (game == null) {
            binding.gameName.setText(R.string.post_game_not_selected);
        } else {
            binding.gameName.setText(game.getName());
        }
    }

    @Override
    public void displayDynamicFeatureLoading(int feature, long bytesGot, long bytesTotal) {
        binding.loadingRoot.setVisibility(View.VISIBLE);
        // The fraction is computed as a double to avoid integer division, so 3 of 12 bytes gives
        // 0.25 and then 25 percent. Unlike displayProgress, the percentage text is not updated
        // here.
        double progress = (double) bytesGot / bytesTotal;
        int percent = (int) (progress * 100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.loadingBar.setProgress(percent, true);
        } else {
            binding.loadingBar.setProgress(percent);
        }
    }

    @Override
    public void displayDynamicFeatureReady() {
        binding.loadingRoot.setVisibility(View.GONE);
    }

    @Override
    public void displayDynamicFeatureFail(Throwable error) {
        binding.loadingRoot.setVisibility(View.GONE);
        StringUtils.handleError(error);
    }

    @Override
    public void displayCommentsEnabled(boolean isEnabled) {
        binding.commentsSwitch.setChecked(isEnabled);
    }

    @Override
    public void closeCauseBan(long timeLeftMillis) {
        // Shows how long the ban lasts and closes the screen whenever the dialog is dismissed.
        Activity activity = requireActivity();

        View contentView = View.inflate(activity, R.layout.dialog_post_ban, null);
        Duration duration = Duration.fromMillis(timeLeftMillis);
        String formattedTime;
        // One hour or more is shown as hours and minutes; anything shorter as minutes and seconds.
        if (duration.getHours() > 0) {
            formattedTime = duration.formatHoursMins(activity);
        } else {
            formattedTime = duration.formatMinsSeconds(activity);
        }

        ((TextView) contentView.findViewById(R.id.title)).setText(getString(R.string.post_ban_title, formattedTime));

        new AlertDialog.Builder(activity, R.style.plinkAlert).setView(contentView)
                .setOnDismissListener(d -> activity.finish())
                .setPositiveButton(R.string.ok, null).show();
    }

    @Override
    public void showMaxVideoDutationError() {
        Toast.makeText(requireActivity(), R.string.videocoding_max_video_duration_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void cropVideo(VideoAttrs attrs) {
        // The crop screen's result comes back to onActivityResult under REQUEST_CROP_VIDEO with
        // "preview" and "rect" extras.
        startActivityForResult(VideoCropActivity.newIntent(requireActivity(), attrs.getUri()), REQUEST_CROP_VIDEO);
    }
    // endregion

    @Override
    public void onDestroyView() {
        // View references are dropped with the view. The mention popup sits on the activity
        // window, so it is dismissed here, or it would outlive the view.
        this.binding = null;
        this.attachmentsAdapter = null;

        MenionWindowHolder holder = this.popupWindowReference.get();

        if (holder != null) {
            holder.popupWindow.dismiss();
        }

        super.onDestroyView();
    }

    /**
     * From the post button (publishAfterInfo true), "got it" records that the info was shown and
     * then publishes. From the help button it only closes.
     */
    private void showDialogPostInfo(boolean publishAfterInfo) {
        View view = View.inflate(requireActivity(), R.layout.dialog_post_info, null);
        new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setView(view)
                .setPositiveButton(R.string.got_it, (dialog, which) -> {
                    if (publishAfterInfo) {
                        SettingsInstance.get().needToShowPostInfo(true);
                        presenter.firePostClick();
                    }
                }).show();
    }

    @Override
    public void displayMentions(List<SimpleUser> mentioned) {
        // The holder is also kept in a field, so get() returns null only before any popup was
        // created; that case is treated as no popup.
        MenionWindowHolder menionHolder = this.popupWindowReference.get();

        // An empty suggestion list hides any open popup and shows nothing new.
        if (mentioned.isEmpty()) {
            if (menionHolder != null) {
                menionHolder.popupWindow.dismiss();
            }
            return;
        }

        // An open popup is reused, and only its list is replaced; otherwise a new popup and
        // adapter are built.
        if (menionHolder != null && menionHolder.popupWindow.isShowing()) {
            menionHolder.usersAdapter.changeDataSet(mentioned);

        } else {

            float cursorY = UiUtil.getEditTextCursorY(binding.etMessage);
            ViewGroup rootView = (ViewGroup) requireActivity().getWindow().getDecorView();

            int[] coords = new int[2];
            binding.etMessage.getLocationInWindow(coords);

            PopupWindow window = new PopupWindow(requireActivity());
            window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_popup));
            View popupView = View.inflate(requireActivity(), R.layout.popup_mentions, null);

            RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            // Choosing a user closes the popup before the mention text is inserted.
            MentionUsersAdapter adapter = new MentionUsersAdapter(mentioned, user -> {
                window.dismiss();
                onMentionUserClick(user);
            });

            popupWindowHolder = new MenionWindowHolder(window, adapter);
            popupWindowReference = new WeakReference<>(popupWindowHolder);

            recyclerView.setAdapter(adapter);

            // 200 dp is used only to shift the popup up; the popup itself is not given that
            // height.
            int windowHeight = ViewUtils.dpToPx(requireActivity(), 200f);
            window.setContentView(popupView);
            window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            window.setElevation(ViewUtils.dpToPx(requireActivity(), 2f));
            // With a background drawable set, touches outside the popup dismiss it.
            window.setOutsideTouchable(true);
            // The y offset is the field's top in the window plus the cursor line minus 200 dp, so
            // the popup sits above the cursor. For example, a top of 800 px, a cursor at 120 px
            // and 200 dp = 600 px give 320.
            window.showAtLocation(rootView, Gravity.TOP, 0, coords[1] - windowHeight + (int) cursorY);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when the presenter intercepts the press and when the confirmation dialog
        // is shown; it returns true only when there is no unsaved data.
        if (presenter.interceptBackClick()) {
            return false;
        }

        if (presenter.hasNotSavedData()) {
            new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                    .setTitle(R.string.confirmation_title)
                    .setMessage(R.string.post_creation_close_confirmation)
                    .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                        // Confirming finishes the activity directly, without setting a result.
                        requireActivity().finish();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();

            return false;
        }

        return true;
    }

    /**
     * Pairs a popup with its adapter so displayMentions can refresh the list of an open popup in
     * place.
     */
    private static final class MenionWindowHolder {

        final PopupWindow popupWindow;
        final MentionUsersAdapter usersAdapter;

        MenionWindowHolder(PopupWindow window, MentionUsersAdapter adapter) {
            this.popupWindow = window;
            this.usersAdapter = adapter;
        }
    }
}
