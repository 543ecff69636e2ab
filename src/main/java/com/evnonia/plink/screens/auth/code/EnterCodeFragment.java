/*
 * Drives the screen where the user types the confirmation code sent to the phone number passed in
 * the arguments. Verification and new code requests go to EnterCodePresenter. Two weakly
 * referenced countdown timers lock the resend-code button for 60 seconds and the request-call
 * button for 30 seconds, and rewrite each label every second with the time left. A main-looper
 * handler shows an SMS warning dialog 30 seconds after the view is built, unless the code field is
 * edited first or the view is destroyed. The resend timer is started in onCreate, so it already
 * exists when onDestroy releases it.
 */
package com.evnonia.plink.screens.auth.code;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.PhoneConfirmationData;
import com.evnonia.plink.databinding.FragmentAuthEnterCodeBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.WeakCountDownTimer;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Implementing IBackgroundCustomizable lets the host swap in the dark background returned below.
 */
public class EnterCodeFragment extends BaseMvpFragment implements IEnterCodeView, IBackgroundCustomizable {

    private FragmentAuthEnterCodeBinding binding;
    private EnterCodePresenter presenter;
    private ResendCodeTimer resendCodeTimer;
    private RequestCallTimer requestCallTimer;
    /**
     * Read back from the arguments in onCreate; it supplies the phone number for the title and the
     * presenter's requests.
     */
    private PhoneConfirmationData data;
    /**
     * Both labels are cached in onCreateView so the timer callbacks can rebuild the button text
     * without looking up resources again.
     */
    private String resendCodeString;
    private String requestCallString;
    /**
     * Created with the fragment rather than the view, so it outlives view recreation; only the
     * pending message is dropped in onDestroyView.
     */
    private final SmsWarningHandler smsWarningHandler = new SmsWarningHandler(this);

    /**
     * Stores the data under the "data" key that onCreate reads with requireArguments, so a
     * fragment built without this factory fails in onCreate.
     */
    public static EnterCodeFragment newInstance(PhoneConfirmationData data) {
        Bundle bundle = new Bundle();
        EnterCodeFragment fragment = new EnterCodeFragment();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = requireArguments().getParcelable("data");
        presenter = registerPresenter(new EnterCodePresenter(data));
        // The countdown starts at creation rather than on a click, so resend is locked for the
        // first 60 seconds on this screen.
        resendCodeTimer = new ResendCodeTimer(this);
        resendCodeTimer.start();
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_dark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAuthEnterCodeBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());
        View buttonContinue = binding.buttonContinue;
        EditText editText = binding.codeInput;
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence sequence, int __, int ___, int ____) {
                // Any edit to the field cancels the pending SMS warning.
                smsWarningHandler.release();
                // The button turns on at six or more characters: "12345" leaves it disabled and
                // "123456" enables it.
                buttonContinue.setEnabled(sequence.length() >= 6);
            }
        });

        // The span covers the first occurrence of "+" and the number. For the number 79001234567,
        // it bolds and tints the 12 characters of "+79001234567".
        String highlighted = "+" + data.getPhoneNumber();
        String sampleString = getString(R.string.register_sms_text, highlighted);
        int phoneStartIndex = sampleString.indexOf(highlighted);
        int phoneEndIndex = sampleString.indexOf(highlighted) + highlighted.length();
        Spannable spannable = new SpannableStringBuilder(sampleString);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.plink_text_agressive_light)), phoneStartIndex, phoneEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), phoneStartIndex, phoneEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.sentTitle.setText(spannable);
        resendCodeString = getString(R.string.resend_code);
        requestCallString = getString(R.string.request_call);
        // Hides the keyboard, then passes the raw field text, untrimmed, to the presenter.
        buttonContinue.setOnClickListener(view -> {
            UiUtil.hideKeyboard(requireActivity());
            presenter.activate(editText.getText().toString());
        });
        binding.buttonRequestCall.setOnClickListener(v -> onRequestCallClick());
        binding.buttonResendCode.setOnClickListener(v -> onResendClick());
        // Scheduled each time the view is built; the warning appears after 30 seconds.
        smsWarningHandler.scheduleSmsWarning();
        return binding.getRoot();
    }

    /**
     * The old timer is released before it is replaced, so only the new 60 second countdown drives
     * the button. The button is disabled right away because the first tick may not have run yet.
     */
    private void onResendClick() {
        if (resendCodeTimer != null) {
            resendCodeTimer.release();
        }
        presenter.fireResendClick();
        binding.buttonResendCode.setEnabled(false);
        resendCodeTimer = new ResendCodeTimer(this);
        resendCodeTimer.start();
    }

    /**
     * Mirrors onResendClick with a 30 second timer. It is also the action of the SMS warning
     * dialog's request-call button.
     */
    private void onRequestCallClick() {
        if (requestCallTimer != null) {
            requestCallTimer.release();
        }
        presenter.fireCallClick();
        binding.buttonRequestCall.setEnabled(false);
        requestCallTimer = new RequestCallTimer(this);
        requestCallTimer.start();
    }

    @Override
    public void onDestroy() {
        // Needs no null check because onCreate always creates this timer. Timers are released here
        // and not in onDestroyView, so they keep running across view recreation.
        resendCodeTimer.release();
        if (requestCallTimer != null) {
            requestCallTimer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        smsWarningHandler.release();
        // Once binding is null, the finish callbacks return early and any exception in the tick
        // callbacks is swallowed.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    /**
     * Logs the sign-in as "sms", finishes the current activity and then starts TabsActivity. An
     * exception from finish is ignored so the start still runs.
     */
    @Override
    public void activateSuccess() {
        AmplitudeEvents.logSignIn("sms");
        try {
            requireActivity().finish();
        } catch (Exception ignored) {
        }
        TabsActivity.start(requireActivity(), false);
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
     * Restores the idle label, colour and enabled state. It returns early if the view is already
     * gone, because the timer's onFinish forwards here without checking isAdded.
     */
    private void onRequestCallTimerFinished() {
        if (binding == null) {
            return;
        }
        binding.buttonRequestCall.setEnabled(true);
        binding.buttonRequestCall.setTextColor(ContextCompat.getColor(binding.buttonRequestCall.getContext(), R.color.plink_text_agressive_muted));
        binding.buttonRequestCall.setText(requestCallString);
    }

    /**
     * Builds "label — " followed by the after_time text, and tints only the remaining-time part.
     * For the label "Request call", the tint starts at index 15, which is the label length plus
     * the 3 characters of " — ". Any failure leaves the button unchanged.
     */
    private void onRequestCallTickTick(Context context, long millisUntilFinished) {
        try {
            binding.buttonRequestCall.setEnabled(false);
            binding.buttonRequestCall.setTextColor(ContextCompat.getColor(context, R.color.plink_text_calm));
            String ticking = requestCallString + " — ";
            String result = getString(R.string.after_time, TimeUtil.formatCallDuration(getResources(), millisUntilFinished));
            Spannable spannable = new SpannableStringBuilder(ticking + result);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_text_agressive_muted)), ticking.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.buttonRequestCall.setText(spannable);
        } catch (Exception error) {
        }
    }

    /**
     * Runs 60000 ms in 1000 ms steps. Ticks reach the fragment only while it is added, but
     * onFinish is always forwarded.
     */
    private static final class ResendCodeTimer extends WeakCountDownTimer<EnterCodeFragment> {
        ResendCodeTimer(@NonNull EnterCodeFragment referenceEntity) {
            super(referenceEntity, 60000, 1000);
        }

        @Override
        public void onTick(@NonNull EnterCodeFragment code, long millisUntilFinished) {
            if (code.isAdded()) {
                code.onResendCodeTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish(@NonNull EnterCodeFragment code) {
            code.onResendCodeTimerFinished();
        }
    }

    /**
     * Runs 30000 ms in 1000 ms steps, with the same isAdded guard on ticks. It passes getActivity
     * as the colour context.
     */
    private static final class RequestCallTimer extends WeakCountDownTimer<EnterCodeFragment> {
        RequestCallTimer(@NonNull EnterCodeFragment referenceEntity) {
            super(referenceEntity, 30000, 1000);
        }

        @Override
        public void onTick(@NonNull EnterCodeFragment code, long millisUntilFinished) {
            if (code.isAdded()) {
                code.onRequestCallTickTick(code.getActivity(), millisUntilFinished);
            }
        }

        @Override
        public void onFinish(@NonNull EnterCodeFragment code) {
            code.onRequestCallTimerFinished();
        }
    }

    /**
     * The weak reference keeps a queued message from holding the fragment in memory. Message code
     * 1 is used both to schedule and to cancel.
     */
    private static final class SmsWarningHandler extends Handler {

        final Reference<EnterCodeFragment> fragmentReference;

        SmsWarningHandler(EnterCodeFragment fragment) {
            super(Looper.getMainLooper());
            fragmentReference = new WeakReference<>(fragment);

        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Does nothing if the fragment has already been collected.
            EnterCodeFragment fragment = fragmentReference.get();
            if (fragment != null) {
                fragment.showSmsWarning();
            }
        }

        /**
         * Calling this again queues a second message; release removes every queued message with
         * code 1.
         */
        void scheduleSmsWarning() {
            sendEmptyMessageDelayed(1, 30000);
        }

        void release() {
            removeMessages(1);
        }
    }

    /**
     * The OK button has no action; the second button takes the same path as tapping request call.
     */
    private void showSmsWarning() {
        UiUtil.buildConfirmationDialog(
                requireContext(),
                getString(R.string.sms_warning_title),
                getString(R.string.sms_warning_description),
                getString(R.string.ok),
                null,
                getString(R.string.request_call),
                this::onRequestCallClick,
                false,
                R.style.LoginV2Alert).show();
    }

    /**
     * Resend counterpart of onRequestCallTimerFinished, with the same null guard for a destroyed
     * view.
     */
    private void onResendCodeTimerFinished() {
        if (binding == null) {
            return;
        }
        binding.buttonResendCode.setEnabled(true);
        binding.buttonResendCode.setTextColor(ContextCompat.getColor(binding.buttonResendCode.getContext(), R.color.plink_text_agressive_muted));
        binding.buttonResendCode.setText(resendCodeString);
    }

    /**
     * Same text and tint layout as the request-call tick, but it takes the colour context from the
     * button itself.
     */
    private void onResendCodeTick(long millisUntilFinished) {
        try {
            Context context = binding.buttonResendCode.getContext();
            binding.buttonResendCode.setEnabled(false);
            binding.buttonResendCode.setTextColor(ContextCompat.getColor(context, R.color.plink_text_calm));
            String ticking = resendCodeString + " — ";
            String result = getString(R.string.after_time, TimeUtil.formatCallDuration(getResources(), millisUntilFinished));
            Spannable spannable = new SpannableStringBuilder(ticking + result);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_text_agressive_muted)), ticking.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.buttonResendCode.setText(spannable);
        } catch (Exception error) {
        }
    }
}
