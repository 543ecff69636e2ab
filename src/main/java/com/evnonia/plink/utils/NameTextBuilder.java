/*
 * Builds a styled display name for a user from a name part, an optional '#tag' part and an
 * optional role badge image. The setters record options on the instance and return it for
 * chaining. The build overloads pull slug, name and role from three user types and pass them to
 * create. create returns a SpannableBuilder, and build turns it into a Spannable with create().
 * Span objects are made anew on each create call, so one configured builder can format many names.
 */
package com.evnonia.plink.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;

import java.util.ArrayList;
import java.util.List;

public class NameTextBuilder {
    /**
     * By default the tag is shown and no badge is added.
     */
    private boolean withTag = true;
    private BadgeSize badgeSize = BadgeSize.no;

    private boolean boldName;
    private boolean separateTag;

    private float nameRelativeSize = 1;
    private float tagRelativeSize = 1;

    /**
     * These are boxed so that null means no color span is added. The int setters always make them
     * non-null.
     */
    private Integer nameColor;
    private Integer tagColor;

    public enum BadgeSize {
        dp24, dp16, no
    }

    public NameTextBuilder withTag(boolean withTag) {
        this.withTag = withTag;
        return this;
    }

    public NameTextBuilder badgeSize(BadgeSize badgeSize) {
        this.badgeSize = badgeSize;
        return this;
    }

    public NameTextBuilder boldName(boolean boldName) {
        this.boldName = boldName;
        return this;
    }

    public NameTextBuilder separateTag(boolean separateTag) {
        this.separateTag = separateTag;
        return this;
    }

    public NameTextBuilder nameRelativeSize(float nameRelativeSize) {
        this.nameRelativeSize = nameRelativeSize;
        return this;
    }

    public NameTextBuilder tagRelativeSize(float tagRelativeSize) {
        this.tagRelativeSize = tagRelativeSize;
        return this;
    }

    public NameTextBuilder nameColor(int nameColor) {
        this.nameColor = nameColor;
        return this;
    }

    public NameTextBuilder tagColor(int tagColor) {
        this.tagColor = tagColor;
        return this;
    }

    public Spannable build(Context context, User user) {
        return build(context, user.getSlug(), user.getName(), user.getRole());
    }

    public Spannable build(Context context, FullUserVM user) {
        return build(context, user.getSlug(), user.getUsername(), user.getRole());
    }

    public Spannable build(Context context, SimpleUser user) {
        return build(context, user.getSlug(), user.getName(), user.getRole());
    }

    public Spannable build(Context context, String userSlug, String username, String role) {
        return create(context, userSlug, username, role).create();
    }

    public SpannableBuilder create(Context context, String userSlug, String username, String role) {
        SpannableBuilder builder = new SpannableBuilder();
        // String.split drops trailing empty parts. So "Ann#" yields one part and is shown whole in
        // name style, while "#42" yields ["", "42"]: an empty name and the tag "#42".
        String[] splitedByNick = username.split("#");

        List<Object> nameStyle = new ArrayList<>();
        if (nameColor != null) {
            nameStyle.add(new ForegroundColorSpan(nameColor));
        }
        if (boldName) {
            nameStyle.add(new StyleSpan(Typeface.BOLD));
        }
        // A factor of exactly 1 adds no span, since it would not change the size.
        if (nameRelativeSize != 1) {
            nameStyle.add(new RelativeSizeSpan(nameRelativeSize));
        }

        // Only names with exactly one '#' get separate tag styling. "a#b#c" splits into three
        // parts and is styled whole as a name.
        if (splitedByNick.length == 2) {
            builder.appendList(splitedByNick[0], nameStyle);
            if (withTag) {
                // Tag spans are built apart from the name style, so boldName and nameColor never
                // reach the tag.
                List<Object> tagStyle = new ArrayList<>(3);
                if (tagRelativeSize != 1) {
                    tagStyle.add(new RelativeSizeSpan(tagRelativeSize));
                }
                if (tagColor != null) {
                    tagStyle.add(new ForegroundColorSpan(tagColor));
                }

                if (separateTag) {
                    builder.append(' ');
                }
                // Puts back the '#' that split removed.
                builder.appendList("#" + splitedByNick[1], tagStyle);
            }
        } else {
            builder.appendList(username, nameStyle);
        }

        int iconId;
        // For dp16 and dp24, UiUtil looks up an icon from the slug and role. Any 0 result,
        // including size no, adds nothing below.
        switch (badgeSize) {
            case dp16:
                iconId = UiUtil.getRoleIcon16dp(userSlug, role, 0);
                break;
            case dp24:
                iconId = UiUtil.getUserIcon24dp(userSlug, role, 0);
                break;
            case no:
                iconId = 0;
                break;
            default:
                throw new IllegalArgumentException("Invalid badge size");
        }

        if (iconId != 0) {
            // The '*' is only a placeholder character that the ImageSpan draws over. The space
            // before it separates the badge from the name.
            builder.append(' ').append("*", new ImageSpan(context, iconId));
        }
        return builder;
    }
}
