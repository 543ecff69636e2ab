/*
 * Custom row showing a social network icon, a title, and either the linked account or an unlinked
 * status text. The constructor inflates the layout and reads the icon, title and unlinked text
 * from XML attributes; setLinkingInfo then switches between the linked and unlinked states.
 */
package com.evnonia.plink.screens.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnonia.plink.R;

public class SocialLinkView extends RelativeLayout {

    /**
     * Kept from the XML attribute so setLinkingInfo can restore it when an account is unlinked;
     * null when the attribute is absent.
     */
    private final String unlinkedStatusText;
    private final TextView socialLinkedAccount;
    private final TextView socialStatus;

    public SocialLinkView(Context context) {
        this(context, null);
    }

    public SocialLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SocialLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.view_social_link, this);

        final ImageView socialIcon = findViewById(R.id.socialIcon);
        final TextView socialTitle = findViewById(R.id.socialTitle);
        socialLinkedAccount = findViewById(R.id.socialLinkedAccount);
        socialStatus = findViewById(R.id.socialStatus);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SocialLinkView);

        try {
            // Attribute indices within R.styleable.SocialLinkView: 0 icon, 1 title, 2 unlinked status text
            unlinkedStatusText = a.getString(R.styleable.SocialLinkView_socialUnlinkedText);

            socialIcon.setImageDrawable(a.getDrawable(R.styleable.SocialLinkView_socialIcon));
            socialTitle.setText(a.getText(R.styleable.SocialLinkView_socialTitle));
            socialStatus.setText(unlinkedStatusText);

        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    /**
     * A non-null account clears the status text and shows the account; null restores the unlinked
     * text and hides the account view entirely.
     */
    public void setLinkingInfo(String linkedAccount) {
        if (linkedAccount != null) {
            socialStatus.setText(null);
            socialLinkedAccount.setVisibility(VISIBLE);
            socialLinkedAccount.setText(linkedAccount);
        } else {
            socialStatus.setText(unlinkedStatusText);
            socialLinkedAccount.setVisibility(GONE);
        }
    }

}
