/*
 * Static screen for a hidden profile whose back and done buttons both close it through the host
 * activity.
 */
package com.evnonia.plink.screens.stata.fortnite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.BaseFragment;

public class FortniteHiddenProfileFragment extends BaseFragment {

    public static FortniteHiddenProfileFragment newInstance() {
        // The arguments bundle is empty; the screen needs no input.
        Bundle args = new Bundle();
        FortniteHiddenProfileFragment fragment = new FortniteHiddenProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_stata_fortnite_hidden, container, false);
        // Both buttons do the same thing: they hand the back press to the activity, which closes
        // this screen the same way the system back key would.
        root.findViewById(R.id.buttonBack).setOnClickListener(v -> requireActivity().onBackPressed());
        root.findViewById(R.id.buttonDone).setOnClickListener(v -> requireActivity().onBackPressed());
        return root;
    }
}
