/*
 * Screen where the user writes a report and attaches a cropped image; clicks go to
 * ReportCreatePresenter, which answers through IReportCreateView. Picking an image launches the
 * crop activity, and its result becomes a URI plus rotated width and height for the presenter. The
 * fragment keeps its own copy of the selected URI only to decide whether send is enabled, next to
 * a live remaining-characters counter.
 */
package com.evnonia.plink.screens.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentReportCreateBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Objects;

public class ReportCreateFragment extends BaseMvpFragment implements IReportCreateView {

    public static ReportCreateFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);

        ReportCreateFragment fragment = new ReportCreateFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private FragmentReportCreateBinding binding;
    private ReportCreatePresenter presenter;
    @Nullable
    private Uri selectedImage;
    /**
     * Minimum trimmed message length for sending; read in onCreateView, so it must be set before
     * presenter callbacks reach updateButtonContinueAvailability.
     */
    private int minTextLenght;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = registerPresenter(new ReportCreatePresenter(requireArguments().getString("userId")));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentReportCreateBinding.inflate(inflater, container, false);
        EditText editTextMessage = binding.message;

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonImage.setOnClickListener(v -> showAttachImage());
        // The raw text is passed on; the presenter trims it before sending.
        binding.buttonSend.setOnClickListener(v -> presenter.fireSendClick(editTextMessage.getText()));
        binding.buttonImageDelete.setOnClickListener(v -> presenter.fireImageDeleteClick());

        minTextLenght = getResources().getInteger(R.integer.min_report_text_lenght);
        int maxLenght = getResources().getInteger(R.integer.max_report_text_lenght);
        int colorGrey = ContextCompat.getColor(requireActivity(), R.color.plink_text_light);

        // Each edit refreshes both the counter and the send button, since the length affects both.
        editTextMessage.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSymbolsRemainText(maxLenght, colorGrey);
                updateButtonContinueAvailability();
            }
        });

        // Draws the counter once for the initial text, before any edit fires the watcher.
        updateSymbolsRemainText(maxLenght, colorGrey);

        return binding.getRoot();
    }


    /**
     * Builds a label plus a grey "remaining/max" part; with a maximum of 500 and 120 characters
     * typed it shows 380/500.
     */
    private void updateSymbolsRemainText(int maxLenght, int colorGrey){
        int remainSymbols = maxLenght - binding.message.length();
        String symbolsCount = remainSymbols + "/" + maxLenght;
        binding.remainSymbols.setText(new SpannableBuilder()
            .append(getString(R.string.post_text_symbols_remain))
            .append(symbolsCount, new ForegroundColorSpan(colorGrey))
            .create());
    }

    /**
     * Opens the crop screen, resizing the output to fit inside the default upload size at 90
     * percent compression; the result returns through this fragment's onActivityResult.
     */
    private void showAttachImage() {
        CropImage.activity()
            .setRequestedSize(Constants.DEFAULT_UPLOAD_IMAGE_SIZE, Constants.DEFAULT_UPLOAD_IMAGE_SIZE, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
            .setOutputCompressQuality(90)
            .start(requireActivity(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled crops and other request codes are ignored, so the current preview stays as it
        // is.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Rect rect = Objects.requireNonNull(result).getCropRect();

            float width;
            float height;
            int rotation = result.getRotation();
            // For a quarter-turn rotation the crop rect's sides are swapped so width and height
            // describe the output: an 800x600 rect rotated 90 gives width 600 and height 800.
            if (rotation == 90 || rotation == 270) {
                width = rect.height();
                height = rect.width();
            } else {
                width = rect.width();
                height = rect.height();
            }

            presenter.fireImageSelected(result.getUri(), width, height);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the reference to the destroyed view hierarchy; onCreateView inflates a new
        // binding.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Send is enabled only with an image selected and a trimmed message of at least minTextLenght
     * characters, so whitespace-only text counts as empty.
     */
    private void updateButtonContinueAvailability() {
        Editable text = binding.message.getText();
        binding.buttonSend.setEnabled(selectedImage != null && text != null && text.toString().trim().length() >= minTextLenght);
    }


    @Override
    public void displayImage(Uri uri, float aspectRatio) {
        // Cached here only for the send-button check; the presenter keeps its own copy to replay
        // on attach.
        this.selectedImage = uri;
        updateButtonContinueAvailability();

        binding.buttonImage.setVisibility(View.GONE);
        binding.imageLayout.setVisibility(View.VISIBLE);

        // The ratio is height divided by width, as computed by the presenter.
        binding.image.setAspectRatio(aspectRatio);
        PicassoInstance.get().load(uri).into(binding.image);
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void closeAsSuccess() {
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    @Override
    public void displaySending(boolean sending) {
        binding.loadingLayout.setVisibility(sending ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearPreview() {
        // Clearing the URI disables send until another image is chosen.
        selectedImage = null;
        updateButtonContinueAvailability();

        binding.buttonImage.setVisibility(View.VISIBLE);
        binding.imageLayout.setVisibility(View.GONE);
        // Cancels any pending load so a late result cannot fill the hidden preview.
        PicassoInstance.get().cancelRequest(binding.image);
    }
}
