/*
 * A matching-in-progress view that shows a user's avatar and name beside three looping animations,
 * each driving one percentage label with random values. On each iteration callback, iteration 0
 * gets the positive colour and a high value, and later iterations get the other colour and a lower
 * range. animation1 also grows two random teammate counters and is the only one given the ending
 * callback. startAnimation and stopAnimation drive all three animations together.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;

import java.util.Locale;
import java.util.Random;

public class MatchingLoadingProView extends RelativeLayout {

    private final AvaView avatar;
    private final TextView name;
    private final MmAnimationView animation1;
    private final MmAnimationView animation2;
    private final MmAnimationView animation3;

    private final Random random = new Random();
    private final TextView similarity;
    private final TextView activity;
    private final TextView winrate;
    private final TextView teammatesFound;
    private final TextView teammatesAnalyzed;

    /**
     * Starting counts are random, teammates 0 to 99 and analyzed 1000 to 4999, and both only grow
     * afterwards.
     */
    private int teammates = random.nextInt(100);
    private int analyzed = random.nextInt(4000) + 1000;

    public MatchingLoadingProView(Context context) {
        this(context, null);
    }

    public MatchingLoadingProView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.test_mm, this);

        animation1 = findViewById(R.id.animation1);
        animation2 = findViewById(R.id.animation2);
        animation3 = findViewById(R.id.animation3);
        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        similarity = findViewById(R.id.similarity);
        activity = findViewById(R.id.activity);
        winrate = findViewById(R.id.winrate);
        teammatesFound = findViewById(R.id.teammatesFound);
        teammatesAnalyzed = findViewById(R.id.teammatesAnalyzed);

        animation1.setIterationCallback(iteration -> {
            similarity.setTextColor(getTextColor(iteration == 0));
            similarity.setText(String.format(Locale.getDefault(), "%d%%", generateNextPercent(iteration == 0)));
            // Each animation1 iteration adds 10 to 99 to each counter, for example 42 teammates
            // plus a draw of 27 becomes 69 + 10 = 79, then both labels are refreshed.
            teammates = teammates + random.nextInt(90) + 10;
            analyzed = analyzed + random.nextInt(90) + 10;

            updateTeammatesTexts(context);
        });
        animation2.setIterationCallback(iteration -> {
            activity.setTextColor(getTextColor(iteration == 0));
            activity.setText(String.format(Locale.getDefault(), "%d%%", generateNextPercent(iteration == 0)));
        });
        animation3.setIterationCallback(iteration -> {
            winrate.setTextColor(getTextColor(iteration == 0));
            winrate.setText(String.format(Locale.getDefault(), "%d%%", generateNextPercent(iteration == 0)));
        });

        // Fills the counter labels before the first iteration runs.
        updateTeammatesTexts(context);
    }

    private void updateTeammatesTexts(Context context) {
        teammatesFound.setText(context.getString(R.string.pro_mm_teammates_found, teammates));
        teammatesAnalyzed.setText(context.getString(R.string.pro_mm_teammates_analyzed, analyzed));
    }

    private int getTextColor(boolean positive) {
        // Parses one fixed hex colour per outcome on every call.
        return Color.parseColor(positive ? "#84bf68" : "#f33d54");
    }

    private int generateNextPercent(boolean positive) {
        // nextInt's bound is exclusive, so a positive value is 80 to 99 and any other is 30 to 89.
        return positive ? random.nextInt(20) + 80 : random.nextInt(60) + 30;
    }

    /**
     * Only animation1 gets the callback, so the end of that animation alone signals the caller.
     */
    public void setEndingCallback(MmAnimationView.EndingCallback callback) {
        animation1.setEndingCallback(callback);
    }

    public void startAnimation() {
        animation1.startAnimation();
        animation2.startAnimation();
        animation3.startAnimation();
    }

    /**
     * The same tag is passed to all three animations.
     */
    public void stopAnimation(Object tag) {
        animation1.stop(tag);
        animation2.stop(tag);
        animation3.stop(tag);
    }

    public void displayUser(User user) {
        // The label gets the name after StringUtils.withoutTag, while the avatar helper gets the
        // raw name.
        name.setText(StringUtils.withoutTag(user.getName()));
        ViewUtils.displayAvatar(avatar, user.getName(), user.getAvatar(), user.getFrame(), null);
    }
}
