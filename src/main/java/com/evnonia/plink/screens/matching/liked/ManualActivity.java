/*
 * Shows an instruction screen with three cards that fan out once their container has been
 * measured. Back finishes with the default result, while Try sets RESULT_OK first so the caller
 * can tell the two exits apart. onCreate registers the activity as a global layout listener, and
 * onDestroy removes it. onGlobalLayout sizes the cards exactly once, then starts staggered
 * fade-and-rotate animations.
 */
package com.evnonia.plink.screens.matching.liked;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ActivityMatchingLikedManualBinding;

public class ManualActivity extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    private ActivityMatchingLikedManualBinding binding;
    /**
     * Set on the first layout pass that has a real size, so later layout passes neither resize the
     * cards nor restart their animations.
     */
    private boolean cardsSizeResolved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMatchingLikedManualBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        findViewById(R.id.buttonBack).setOnClickListener(v -> finish());
        findViewById(R.id.buttonTry).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        // The container size is unknown during onCreate, so sizing waits for a layout pass.
        binding.cardsLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

        Window window = getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.plink_pro_background));
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.plink_pro_background));

    }

    @Override
    protected void onDestroy() {
        binding.cardsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroy();
    }

    /**
     * Only the width is changed; the height comes from the card's layout XML.
     */
    private void changeCardSize(ImageView card, int size) {
        ViewGroup.LayoutParams params = card.getLayoutParams();
        params.width = size;
        card.setLayoutParams(params);
    }

    @Override
    public void onGlobalLayout() {
        if (cardsSizeResolved) return;
        // Before measurement both dimensions are 0, so dividing them would give cards of size 0;
        // this pass is skipped and a later pass is awaited.
        if (binding.cardsLayout.getWidth() == 0 || binding.cardsLayout.getHeight() == 0) return;
        cardsSizeResolved = true;

        // Cards take two thirds of the container's shorter side; a 900x1200 px container gives 900
        // / 1.5 = 600 px.
        int size = (int) (Math.min(binding.cardsLayout.getWidth(), binding.cardsLayout.getHeight()) / 1.5f);
        changeCardSize(binding.card1, size);
        changeCardSize(binding.card2, size);
        changeCardSize(binding.card3, size);

        ViewPropertyObjectAnimator.animate(binding.card1).alpha(1).rotation(-15).setDuration(500).start();
        // Start delays of 0, 250 and 500 ms with 500 ms durations make the cards appear one after
        // another, fanning from -15 to +5 degrees.
        ViewPropertyObjectAnimator.animate(binding.card2).alpha(1).rotation(-5).setDuration(500).setStartDelay(250).start();
        ViewPropertyObjectAnimator.animate(binding.card3).alpha(1).rotation(5).setDuration(500).setStartDelay(500).start();
    }
}
