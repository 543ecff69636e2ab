/*
 * Builds an onboarding page with a heading, three images and a horizontal logo carousel.
 * startAnimation slides and fades in the texts. When that ends, onAnimationEnd starts image1 and
 * smooth-scrolls the carousel to its last item, and after that the end of each image's fade starts
 * the next image through AnimationBridge codes. The carousel adapter repeats a fixed list of logo
 * drawables so the scroll has many items to travel across.
 */
package com.evnonia.plink.screens.onboarding;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

import java.util.Objects;

public class NewOnboarding5Tab implements AnimationBridge.Receiver, TabHolder {

    private static final int TEXTS_SHOWN = 1;
    private static final int IMAGE_1_SHOWN = 2;
    private static final int IMAGE_2_SHOWN = 3;
    private static final int IMAGE_3_SHOWN = 4;
    private final AnimationBridge animationBridge = new AnimationBridge();
    private final View rootView;
    View textsLayout;
    View image1;
    View image2;
    View image3;
    RecyclerView recyclerView;
    private final Context context;

    NewOnboarding5Tab(Context context, ViewGroup parent) {
        this.context = context;
        this.rootView = LayoutInflater.from(context)
                .inflate(R.layout.tab_onboarding_5, parent, false);
        this.textsLayout = rootView.findViewById(R.id.textsLayout);
        this.image1 = rootView.findViewById(R.id.image1);
        this.image2 = rootView.findViewById(R.id.image2);
        this.image3 = rootView.findViewById(R.id.image3);

        // The receiver is set before recyclerView is assigned below, but both happen inside the
        // constructor, so everything onAnimationEnd touches exists before startAnimation can run.
        animationBridge.setReceiver(this);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Horizontal and not reversed, so item 0 sits at the start and the scroll in
        // onAnimationEnd moves toward the end of the list.
        recyclerView.setLayoutManager(new SpeedyLinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
        ));
        recyclerView.setAdapter(new Adapter());
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void startAnimation() {
        // Translation and alpha both run 500 ms with no delay, unlike the delayed fade on the
        // other pages; TEXTS_SHOWN fires at 500 ms.
        float translationY = ViewUtils.dpToPx(context, 32);
        ObjectAnimator translation = ObjectAnimator.ofFloat(
                textsLayout,
                "translationY",
                -translationY,
                0f
        );
        translation.setDuration(500);
        translation.start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(
                textsLayout,
                "alpha",
                1f
        );
        alpha.setDuration(500);
        alpha.addListener(new AnimationBridge.Listener(animationBridge, TEXTS_SHOWN));
        alpha.start();
    }

    @Override
    public void destroy() {
        animationBridge.setReceiver(null);
        textsLayout = null;
        image1 = null;
        image2 = null;
        image3 = null;
        recyclerView = null;
    }

    @Override
    public void onAnimationEnd(int code) {
        switch (code) {
            case TEXTS_SHOWN:
                animateImage(image1, IMAGE_1_SHOWN);
                // The target is getItemCount() - 1, which is 19 * 10 - 1 = 189, the final repeated
                // logo. requireNonNull throws if no adapter is set; the constructor always sets
                // one.
                recyclerView.smoothScrollToPosition(Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() - 1);
                break;
            case IMAGE_1_SHOWN:
                animateImage(image2, IMAGE_2_SHOWN);
                break;
            // image3's end sends IMAGE_3_SHOWN, which has no case here, so the image chain stops
            // after three.
            case IMAGE_2_SHOWN:
                animateImage(image3, IMAGE_3_SHOWN);
                break;
        }
    }

    /**
     * Drops the image from -24 dp to 0 and fades it to 1, each over 1000 ms. The listener on the
     * alpha animator carries the code, so the next image starts one second after this one.
     */
    private void animateImage(View image, int code) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                image,
                "translationY",
                -ViewUtils.dpToPx(context, 24),
                0f
        );
        animator.setDuration(1000);
        animator.start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(
                image,
                "alpha",
                1f
        );
        alpha.setDuration(1000);
        alpha.addListener(new AnimationBridge.Listener(animationBridge, code));
        alpha.start();
    }

    /**
     * A bare holder; each bind looks the ImageView up by id from itemView.
     */
    private static final class Holder extends RecyclerView.ViewHolder {
        Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static final class Adapter extends RecyclerView.Adapter<Holder> {

        /**
         * With 19 logos repeated 10 times, the carousel has 190 items.
         */
        static final int CYCLES = 10;
        static final int[] IMAGES = new int[]{
                R.drawable.img_onboarding_logo_apex,
                R.drawable.img_onboarding_logo_pubg,
                R.drawable.img_onboarding_logo_mw,
                R.drawable.img_onboarding_logo_rocket,
                R.drawable.img_onboarding_logo_cs,
                R.drawable.img_onboarding_logo_gta_5,
                R.drawable.img_onboarding_logo_division,
                R.drawable.img_onboarding_logo_codcw,
                R.drawable.img_onboarding_logo_destiny_2,
                R.drawable.img_onboarding_logo_brawl,
                R.drawable.img_onboarding_logo_bf,
                R.drawable.img_onboarding_logo_dbd,
                R.drawable.img_onboarding_logo_roblox,
                R.drawable.img_onboarding_logo_genshin,
                R.drawable.img_onboarding_logo_rust,
                R.drawable.img_onboarding_logo_among_us,
                R.drawable.img_onboarding_logo_r_6,
                R.drawable.img_onboarding_logo_lol,
                R.drawable.img_onboarding_logo_over
        };

        /**
         * Sized as IMAGES.length * CYCLES, so adding a logo to IMAGES grows it with no other
         * change.
         */
        final int[] cycled = new int[IMAGES.length * CYCLES];

        private Adapter() {
            // Repeat the logo list so the carousel has a long run to scroll through
            for (int i = 0; i < CYCLES; i++) {
                // Pass i writes the logos into cycled[i * 19] through cycled[i * 19 + 18]; for
                // example, i = 2 fills 38 to 56.
                System.arraycopy(IMAGES, 0, cycled, i * IMAGES.length, IMAGES.length);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tab_onboarding_5_item, parent, false);
            return new Holder(view);
        }

        /**
         * The position indexes cycled directly; it stays in range because getItemCount reports
         * cycled.length.
         */
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ((ImageView) holder.itemView.findViewById(R.id.image)).setImageResource(cycled[position]);
        }

        @Override
        public int getItemCount() {
            // Equal to IMAGES.length * CYCLES, which is 190 for the current list.
            return cycled.length;
        }
    }
}
