/*
 * Asks the user to confirm unlinking one gaming account. The account arrives as a parcelable
 * argument and is shown by name under a title taken from its platform. The positive button hands
 * the click to a presenter that performs the delete and then calls back close or showError. The
 * presenter is attached only once the dialog is shown and detached on dismiss. It is also resumed,
 * paused and destroyed along with the fragment lifecycle.
 */
package com.evnonia.plink.screens.platforms;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;

public class PlatformConnectedDialog extends DialogFragment implements IPlatformConnectedView {

	private PlatformConnectedPresenter presenter;
	private Account account;
	private Button buttonDelete;

	/**
	 * Use this factory: onCreate reads the "account" key it stores and would fail without it.
	 */
	public static PlatformConnectedDialog newInstance(Account account) {

		Bundle args = new Bundle();
		args.putParcelable("account", account);
		PlatformConnectedDialog dialog = new PlatformConnectedDialog();
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored from arguments, so the dialog survives recreation without a live reference to
		// the caller's account.
		account = getArguments().getParcelable("account");
		presenter = new PlatformConnectedPresenter(account);
		AmplitudeEvents.logGamingAccountUnlinkView(account.getPlatform());
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// An unknown platform id yields null here, and the dialog then has no title.
		GameSystem system = GameSystem.getFromId(account.getPlatform());
		View content = View.inflate(requireActivity(), R.layout.dialog_platform_connected, null);
		TextView name = content.findViewById(R.id.accountName);
		name.setText(account.getDisplayedName());

		AlertDialog dialog = new AlertDialog.Builder(requireActivity(), R.style.LoginV2Alert)
			.setView(content)
			.setTitle(system == null ? null :
				new SpannableBuilder()
					.append(system.getDisplayName(), new ForegroundColorSpan(0xFFFFFFFF))
					.create()
			).setPositiveButton(R.string.button_disable, null)
			.setNeutralButton(R.string.cancel, null)
			.create();

		// Buttons exist only after the dialog is shown, so styling, the click handler and
		// presenter attachment must happen here.
		dialog.setOnShowListener(di -> {
			buttonDelete = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			buttonDelete.setTextColor(Color.parseColor("#f33d54"));
			buttonDelete.setOnClickListener(v -> presenter.fireDeleteClick());
			presenter.attachView(this);
			dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#02c22e"));
		});
		// Detaching on dismiss keeps the presenter from calling a view that is gone.
		dialog.setOnDismissListener(di -> presenter.detachView());

		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.resumeView();
	}

	@Override
	public void onPause() {
		// The presenter is paused before the fragment so it stops delivering to the view first.
		presenter.pauseView();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		presenter.destroy();
		super.onDestroy();
	}

	@Override
	public void close() {
		// Allowing state loss lets the delete result close the dialog even after the activity has
		// saved its state.
		dismissAllowingStateLoss();
	}

	@Override
	public void showError(Throwable error) {
		StringUtils.handleError(error);
	}
}
