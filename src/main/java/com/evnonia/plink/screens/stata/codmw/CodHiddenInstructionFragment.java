/*
 * Shows the owner that their statistics are hidden, with tappable phrases and buttons for Back and
 * Refresh. newInstance stores the game system in the arguments, and onCreateView reads it back for
 * the phrase listener, which opens CodWebviewFragment. Refresh reports RESULT_OK to the target
 * fragment and then pops this screen, so the caller can reload.
 */
package com.evnonia.plink.screens.stata.codmw;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BaseFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.navigation.NavigatorHost;

public class CodHiddenInstructionFragment extends BaseFragment implements ICustomStatusNaviColorize {
    public static CodHiddenInstructionFragment newInstance(GameSystem gameSystem) {
        Bundle args = new Bundle();
        // The key "system" must match the one read in onCreateView.
        args.putSerializable("system", gameSystem);
        CodHiddenInstructionFragment fragment = new CodHiddenInstructionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cod_hidden_instruction, container, false);
        view.findViewById(R.id.buttonBack).setOnClickListener(v -> requireActivity().onBackPressed());
        view.findViewById(R.id.buttonRefresh).setOnClickListener(v -> backThenRefresh());
        // requireArguments throws if the fragment was created without newInstance.
        GameSystem system = (GameSystem) requireArguments().getSerializable("system");
        // The tappable phrase in subtitle and the one in text1 both run this single listener.
        CodUiUtils.setupHiddenTexts(requireActivity(), (TextView) view.findViewById(R.id.subtitle), (TextView) view.findViewById(R.id.text1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebViewFragment(system);
            }
        });
        return view;
    }

    private void showWebViewFragment(GameSystem system) {
        NavigatorHost.find(this).openDirect(CodWebviewFragment.newInstance(system));
    }

    private void backThenRefresh() {
        // Without a target fragment the screen only pops, and no refresh is signalled.
        Fragment f = getTargetFragment();
        if (f != null) {
            // This is called directly with a null Intent, so the receiver can rely only on the
            // request code and RESULT_OK.
            f.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
        // The result is delivered before the pop, so the target already knows to refresh when it
        // comes back into view.
        requireFragmentManager().popBackStack();
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColorHex("#020305")
                .navigationColorResource(R.color.division_navigation_color)
                .tabsColorDefault();
    }
}
