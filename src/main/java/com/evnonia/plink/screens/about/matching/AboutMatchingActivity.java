/*
 * Shows a three-page swipeable introduction. The activity puts a ViewPager and a
 * PagerIndicatorView together, and the adapter builds a new fragment for each page position. Each
 * fragment first hides or shrinks its views in setInitialState and then queues delayed
 * ViewPropertyObjectAnimator animations that fade, slide or bounce the views back into place. The
 * second and last pages start their animations from onResume, once only, behind a firstAnimation
 * flag; the first page starts its animations from onViewCreated. The last page also asks for
 * location permission, and its buttons close the screen through the activity's back handling.
 */
package com.evnonia.plink.screens.about.matching;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentAboutMatchingFirstBinding;
import com.evnonia.plink.databinding.FragmentAboutMatchingFourthBinding;
import com.evnonia.plink.databinding.FragmentAboutMatchingSecondBinding;
import com.evnonia.plink.wigets.PagerIndicatorView;

/**
 * Owns the pager, and is the outer class for the adapter, the page fragments and the static view
 * helpers they share.
 */
public class AboutMatchingActivity extends AppCompatActivity {
    /**
     * Page total. It is used as the adapter count, the indicator point count and the offscreen
     * limit, so a new page needs a new getItem branch as well as a change here.
     */
    private static final int PAGE_COUNT = 3;

    /**
     * Builds an explicit intent with no extras, since this screen reads no input.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AboutMatchingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_matching);

        // Uses the support fragment manager, so the page fragments are child fragments of this
        // activity.
        AboutMatchingAdapter adapter = new AboutMatchingAdapter(getSupportFragmentManager());

        ViewPager pager = findViewById(R.id.viewPager);
        // With a limit of 3 and only 3 pages, every page stays alive once built. That is why the
        // first page's onViewCreated animation can play before the user reaches it, while the
        // other pages wait for onResume.
        pager.setOffscreenPageLimit(PAGE_COUNT);
        pager.setAdapter(adapter);

        PagerIndicatorView indicatorView = findViewById(R.id.pagerIndicatorView);
        // Gives the indicator one point per page before it is attached, so it follows the pager's
        // current position.
        indicatorView.setPointsCount(PAGE_COUNT);
        indicatorView.attachToViewPager(pager);
    }

    /**
     * Creates the page fragments on demand. It resumes only the current page, so onResume marks
     * the moment a page becomes visible.
     */
    public static class AboutMatchingAdapter extends FragmentStatePagerAdapter {
        AboutMatchingAdapter(FragmentManager fm) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps pages that are built but off screen at
            // STARTED. The second and last pages rely on this to delay their onResume animations
            // until the user swipes to them.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Maps positions 0, 1 and 2 to the three fragment classes. Any other position throws,
            // but getCount returns 3, so the pager only asks for 0 to 2.
            if (position == 0) {
                return AboutMatchingFirstFragment.newInstance();
            } else if (position == 1) {
                return AboutMatchingSecondFragment.newInstance();
            } else if (position == 2) {
                return AboutMatchingFourthFragment.newInstance();
            } else throw new IllegalStateException("only " + PAGE_COUNT + " slides");
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    public static class AboutMatchingFirstFragment extends Fragment {
        /**
         * View binding for the current view. It is null before onCreateView and after
         * onDestroyView, so it is used only between those two.
         */
        private FragmentAboutMatchingFirstBinding binding;

        /**
         * Attaches an empty argument bundle; the fragment reads no arguments.
         */
        public static AboutMatchingFirstFragment newInstance() {
            Bundle args = new Bundle();
            AboutMatchingFirstFragment fragment = new AboutMatchingFirstFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflates without attaching, because the pager adds the returned root itself.
            binding = FragmentAboutMatchingFirstBinding.inflate(inflater, container, false);
            return binding.getRoot();
        }

        @Override
        public void onDestroyView() {
            // Drops the binding before the view goes away, so the fragment does not hold on to
            // views that are being destroyed.
            binding = null;
            super.onDestroyView();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Hides every animated view first, so each animation below starts from zero alpha,
            // zero scale or an offset and ends at its laid-out state.
            setInitialState();

            // Timeline in milliseconds: title and subtitle fade in from 250 to 500. The center
            // group, name, level and avatars fade in from 750 to 1150. The icons drop in at 1250,
            // 1500, 1750 and 2000. The small avatars bounce in at 1600, 1850 and 2100, and the
            // description fades in from 2000 to 2250.
            ViewPropertyObjectAnimator.animate(binding.title)
                    .alpha(1f)
                    .setStartDelay(250)
                    .setDuration(250)
                    .start();

            ViewPropertyObjectAnimator.animate(binding.subtitle)
                    .alpha(1f)
                    .setStartDelay(250)
                    .setDuration(250)
                    .start();

            ViewPropertyObjectAnimator.animate(binding.centerContainer)
                    .alpha(1f)
                    .setStartDelay(750)
                    .setDuration(400)
                    .start();

            ViewPropertyObjectAnimator.animate(binding.userName)
                    .alpha(1f)
                    .setStartDelay(750)
                    .setDuration(400)
                    .start();

            ViewPropertyObjectAnimator.animate(binding.userLvl)
                    .alpha(1f)
                    .setStartDelay(750)
                    .setDuration(400)
                    .start();

            // Builds the rotation without starting it, so it can be started later by the fade-in
            // start action below.
            @SuppressLint("ObjectAnimatorBinding") ObjectAnimator avatarBgAnimator = ViewPropertyObjectAnimator.animate(binding.avatarBg)
                    .rotation(-360f)
                    .setDuration(1000)
                    .setInterpolator(new LinearInterpolator())
                    .get();
            // One repeat means two runs of 1000 ms. The ring spins -720 degrees in total, from
            // about 750 to 2750 ms.
            avatarBgAnimator.setRepeatCount(1);

            ViewPropertyObjectAnimator.animate(binding.avatarMain)
                    .alpha(1f)
                    .setStartDelay(750)
                    .setDuration(400)
                    .start();

            // The start action runs when this fade begins, after its 750 ms delay, so the ring
            // starts spinning as it becomes visible.
            ViewPropertyObjectAnimator.animate(binding.avatarBg)
                    .alpha(1f)
                    .setStartDelay(750)
                    .setDuration(400)
                    .withStartAction(avatarBgAnimator::start)
                    .start();

            // translationYBy is relative. Starting from the -32 set in setInitialState, the icon
            // ends at 0, its laid-out position, while fading in.
            ViewPropertyObjectAnimator.animate(binding.matchingSkull)
                    .alpha(1f)
                    .translationYBy(32)
                    .setStartDelay(1250)
                    .setDuration(250)
                    .start();

            ViewPropertyObjectAnimator.animate(binding.matchingSwords)
                    .alpha(1f)
                    .translationYBy(32)
                    .setStartDelay(1500)
                    .setDuration(250)
                    .start();

            ViewPropertyObjectAnimator.animate(binding.matchingTarget)
                    .alpha(1f)
                    .translationYBy(32)
                    .setStartDelay(1750)
                    .setDuration(250)
                    .start();

            ViewPropertyObjectAnimator.animate(binding.matchingCup)
                    .alpha(1f)
                    .translationYBy(32)
                    .setStartDelay(2000)
                    .setDuration(250)
                    .start();

            // The avatar scale starts at 0 from scaleToZero, so scalesBy(1f) grows it to 1 with a
            // bounce at the end.
            ViewPropertyObjectAnimator.animate(binding.avatar3)
                    .scalesBy(1f)
                    .setStartDelay(1600)
                    .setDuration(250)
                    .setInterpolator(new BounceInterpolator())
                    .start();

            ViewPropertyObjectAnimator.animate(binding.avatar1)
                    .scalesBy(1f)
                    .setStartDelay(1850)
                    .setDuration(250)
                    .setInterpolator(new BounceInterpolator())
                    .start();

            ViewPropertyObjectAnimator.animate(binding.avatar2)
                    .scalesBy(1f)
                    .setStartDelay(2100)
                    .setDuration(250)
                    .setInterpolator(new BounceInterpolator())
                    .start();

            ViewPropertyObjectAnimator.animate(binding.description)
                    .alpha(1f)
                    .setStartDelay(2000)
                    .setDuration(250)
                    .start();
        }

        /**
         * Sets the start values that the animations in onViewCreated move away from. Each alpha,
         * translation and scale set here has a matching animation that returns it to 1, 0 or 1.
         */
        private void setInitialState() {
            binding.title.setAlpha(0f);
            binding.subtitle.setAlpha(0f);
            binding.centerContainer.setAlpha(0f);
            binding.userName.setAlpha(0f);
            binding.userLvl.setAlpha(0f);
            binding.avatarMain.setAlpha(0f);
            binding.avatarBg.setAlpha(0f);
            binding.matchingSkull.setAlpha(0f);
            binding.matchingSwords.setAlpha(0f);
            binding.matchingTarget.setAlpha(0f);
            binding.matchingCup.setAlpha(0f);
            // Each -32 offset must match the +32 in the translationYBy calls, or the icons would
            // end up away from their layout positions.
            binding.matchingSkull.setTranslationY(-32f);
            binding.matchingSwords.setTranslationY(-32f);
            binding.matchingTarget.setTranslationY(-32f);
            binding.matchingCup.setTranslationY(-32f);
            scaleToZero(binding.avatar1);
            scaleToZero(binding.avatar2);
            scaleToZero(binding.avatar3);

            binding.description.setAlpha(0f);
        }
    }

    /**
     * Second page. Two avatar groups slide in from opposite screen edges in turn, each gets a row
     * of status icons, then a mark is tinted red for the first and green for the second.
     */
    public static class AboutMatchingSecondFragment extends Fragment {
        private FragmentAboutMatchingSecondBinding binding;
        /**
         * Width of the root container. 0 means it has not been measured yet, and the first nonzero
         * value is kept.
         */
        private int width = 0;
        /**
         * Kept in a field so onDestroyView can unregister the same listener instance.
         */
        private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

        private int redColor;
        private int greenColor;
        /**
         * Makes the onResume animation run only on the first resume. Later resumes, such as
         * returning to this page, do not replay it.
         */
        private boolean firstAnimation = true;

        public static AboutMatchingSecondFragment newInstance() {
            Bundle args = new Bundle();
            AboutMatchingSecondFragment fragment = new AboutMatchingSecondFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            binding = FragmentAboutMatchingSecondBinding.inflate(inflater, container, false);
            // Once the width is known, push both avatar groups off screen on opposite sides
            onGlobalLayoutListener = () -> {
                // The width check makes the offset apply once. Layout passes before measurement
                // report 0 and are skipped, and later passes see width already set. For a 1080 px
                // root, group 1 sits at -1080 and group 2 at +1080.
                if (width == 0 && binding.rootContainer.getWidth() != 0) {
                    width = binding.rootContainer.getWidth();
                    binding.avatar1Group.setTranslationX(-width);
                    binding.avatar2Group.setTranslationX(width);
                }
            };
            // Stays registered until onDestroyView. It fires on every layout pass, but the width
            // check makes later passes do nothing.
            binding.rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

            return binding.getRoot();
        }

        @Override
        public void onDestroyView() {
            // Unregisters while binding is still set, because the removal goes through binding; it
            // must come before binding is cleared.
            binding.rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            binding = null;
            super.onDestroyView();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            Context context = view.getContext();

            // Resolved here, before onResume, so the colors are set by the time the tint start
            // actions read them.
            redColor = ContextCompat.getColor(context, R.color.matchingInfoRed);
            greenColor = ContextCompat.getColor(context, R.color.matchingInfoGreen);

            setInitialState();
        }

        @Override
        public void onResume() {
            // Timeline in milliseconds: level badge at 250. Group 1 slides in from 1000 to 1500,
            // gets its statuses from 1500 to 2250, its red mark at 2500, and fades out from 2750
            // to 3000. Group 2 and the description arrive from 3000. Group 2's statuses run from
            // 3500 to 4250, and its green mark appears at 4500.
            if (firstAnimation) {
                firstAnimation = false;

                // Built unstarted so the level badge animation can start it from its start action.
                @SuppressLint("ObjectAnimatorBinding") ObjectAnimator avatarBgAnimator = ViewPropertyObjectAnimator.animate(binding.avatarBg)
                        .rotation(-360f)
                        .setDuration(1500)
                        .setInterpolator(new LinearInterpolator())
                        .get();
                // Two repeats mean three 1500 ms turns, so the spin lasts 4500 ms from its start
                // at about 250 ms.
                avatarBgAnimator.setRepeatCount(2);

                // scales(1f) is absolute, so the badge grows from the 0 scale set in
                // setInitialState up to 1.
                ViewPropertyObjectAnimator.animate(binding.avatarLvl)
                        .scales(1f)
                        .setStartDelay(250)
                        .setDuration(250)
                        .withStartAction(avatarBgAnimator::start)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                // Slides from the -width offset set by the layout listener back to its laid-out x.
                ViewPropertyObjectAnimator.animate(binding.avatar1Group)
                        .translationX(0)
                        .setStartDelay(1000)
                        .setDuration(500)
                        .start();

                // Starts at 3000 ms, when group 1 has finished fading out, so group 2 takes its
                // turn.
                ViewPropertyObjectAnimator.animate(binding.avatar2Group)
                        .translationX(0)
                        .setStartDelay(3000)
                        .setDuration(500)
                        .start();

                // Status icons start 50 px above and transparent from moveViewToTop, then drop and
                // fade in with a bounce.
                ViewPropertyObjectAnimator.animate(binding.skull1Status)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(1500)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.sword1Status)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(1750)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.target1Status)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(2000)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.cup1Status)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(2250)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                // Held in a local so the start action lambda can refer to the view.
                ImageView matching11 = binding.matching11;
                ViewPropertyObjectAnimator.animate(matching11)
                        .scales(1f)
                        .setStartDelay(2500)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .withStartAction(() -> {
                            // At the moment the bounce begins, the mark is set to scale 0 and
                            // tinted red, so it is red as it appears.
                            scaleToZero(matching11);
                            matching11.setColorFilter(redColor);
                        })
                        .start();

                // Fades group 1 out after its result is shown, clearing the space group 2 slides
                // into.
                ViewPropertyObjectAnimator.animate(binding.avatar1Group)
                        .alpha(0f)
                        .setStartDelay(2750)
                        .setDuration(250)
                        .setInterpolator(new LinearInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.description)
                        .alpha(1f)
                        .setStartDelay(3000)
                        .setDuration(250)
                        .start();

                ViewPropertyObjectAnimator.animate(binding.skull2Status)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(3500)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.sword2Status)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(3750)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.target2Status)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(4000)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.cup2Status)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(4250)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                // Same pattern as the first mark, but the tint is green and the start is later.
                ImageView matching22 = binding.matching22;
                ViewPropertyObjectAnimator.animate(matching22)
                        .scales(1f)
                        .setStartDelay(4500)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .withStartAction(() -> {
                            scaleToZero(matching22);
                            matching22.setColorFilter(greenColor);
                        })
                        .start();
                // These run right after the animations are queued, so both marks stay hidden
                // until their start actions bounce them in.
                scaleToZero(matching11);
                scaleToZero(matching22);
            }
            super.onResume();
        }

        /**
         * Sets the start values for onResume. The horizontal offsets of the avatar groups are set
         * separately by the layout listener, because they depend on the measured width.
         */
        private void setInitialState() {
            binding.description.setAlpha(0f);
            scaleToZero(binding.avatarLvl);
            // Each status icon is raised 50 px and hidden; its animation in onResume brings
            // translationY back to 0 and alpha back to 1.
            moveViewToTop(binding.skull1Status);
            moveViewToTop(binding.sword1Status);
            moveViewToTop(binding.target1Status);
            moveViewToTop(binding.cup1Status);
            moveViewToTop(binding.skull2Status);
            moveViewToTop(binding.sword2Status);
            moveViewToTop(binding.target2Status);
            moveViewToTop(binding.cup2Status);
            scaleToZero(binding.matching11);
            scaleToZero(binding.matching22);
        }
    }

    /**
     * Last page. It animates a map with location pins and offers a button that requests location
     * permission.
     */
    public static class AboutMatchingFourthFragment extends Fragment {
        /**
         * Request code that onRequestPermissionsResult matches against to recognise its own
         * request.
         */
        private static final int RC_LOCATION_PERMISSION = 47;

        private FragmentAboutMatchingFourthBinding binding;
        /**
         * Same run-once guard as on the second page; the animation below starts only on the first
         * resume.
         */
        private boolean firstAnimation = true;

        public static AboutMatchingFourthFragment newInstance() {
            Bundle args = new Bundle();
            AboutMatchingFourthFragment fragment = new AboutMatchingFourthFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            binding = FragmentAboutMatchingFourthBinding.inflate(inflater, container, false);
            // Shows the enable button only while fine location is not granted. It runs here
            // because binding exists from the line above.
            showUseLocation(!hasLocationPermission());
            binding.enableGps.setOnClickListener(v -> requestLocationPermissions());
            // Both this button and a granted permission leave the screen through the activity's
            // back handling.
            binding.gotIt.setOnClickListener(v -> requireActivity().onBackPressed());
            return binding.getRoot();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setInitialState();
        }

        @Override
        public void onResume() {
            if (firstAnimation) {
                firstAnimation = false;
                // Timeline in milliseconds: map and magnifier from 500 to 1250. Pin 6 at 1100.
                // Pins 1 to 5 drop in between 1500 and 1950, and the description fades in from
                // 1750 to 2000.
                ViewPropertyObjectAnimator.animate(binding.ivMap)
                        .scales(1f)
                        .setStartDelay(500)
                        .setDuration(750)
                        .setInterpolator(new LinearInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.location1)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(1500)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.location2)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(1600)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.location3)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(1700)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.location4)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(1800)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.location5)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(1700)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                // Rotates a full turn counter-clockwise while fading in, starting from alpha 0 set
                // in setInitialState.
                ViewPropertyObjectAnimator.animate(binding.magnifier)
                        .rotation(-360f)
                        .alpha(1f)
                        .setStartDelay(500)
                        .setDuration(750)
                        .start();

                ViewPropertyObjectAnimator.animate(binding.location6)
                        .translationY(0)
                        .alpha(1f)
                        .setStartDelay(1100)
                        .setDuration(250)
                        .setInterpolator(new BounceInterpolator())
                        .start();

                ViewPropertyObjectAnimator.animate(binding.description)
                        .alpha(1f)
                        .setStartDelay(1750)
                        .setDuration(250)
                        .start();
            }
            super.onResume();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Ignores results for other request codes.
            if (requestCode == RC_LOCATION_PERMISSION) {
                // Checks the current permission state directly instead of reading grantResults;
                // only fine location counts. If only coarse is granted, the button stays visible
                // and the rejection toast is shown.
                boolean hasPermissions = hasLocationPermission();
                showUseLocation(!hasPermissions);
                if (!hasPermissions) {
                    Toast.makeText(getContext(), R.string.location_permission_rejected_message, Toast.LENGTH_LONG).show();
                } else {
                    // On success, leaves the screen the same way the "got it" button does.
                    requireActivity().onBackPressed();
                }
            }
        }

        /**
         * Each hidden or shrunk view here has a matching animation in onResume that returns it to
         * full alpha, scale 1 or no offset.
         */
        private void setInitialState() {
            binding.description.setAlpha(0f);
            scaleToZero(binding.ivMap);
            moveViewToTop(binding.location1);
            moveViewToTop(binding.location2);
            moveViewToTop(binding.location3);
            moveViewToTop(binding.location4);
            moveViewToTop(binding.location5);
            moveViewToTop(binding.location6);
            binding.magnifier.setAlpha(0f);
        }

        /**
         * INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
         * it is hidden.
         */
        private void showUseLocation(boolean show) {
            binding.enableGps.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Tests only ACCESS_FINE_LOCATION, even though two permissions are requested below.
         */
        private boolean hasLocationPermission() {
            return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        }

        private void requestLocationPermissions() {
            if (!hasLocationPermission()) {
                // Asks for fine and coarse location together. The answer arrives in
                // onRequestPermissionsResult with RC_LOCATION_PERMISSION.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, RC_LOCATION_PERMISSION);
            }
        }
    }

    /**
     * Collapses both axes to 0, so the view is invisible until a scale animation grows it back.
     */
    private static void scaleToZero(View view) {
        view.setScaleX(0f);
        view.setScaleY(0f);
    }

    private static void scaleToOne(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    /**
     * The -50 px offset and zero alpha are the start state that each translationY(0) and alpha(1f)
     * animation returns from.
     */
    private static void moveViewToTop(View view) {
        view.setTranslationY(-50f);
        view.setAlpha(0f);
    }
}
