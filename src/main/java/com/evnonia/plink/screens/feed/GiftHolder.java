/*
 * Caches the views of a gift block, looking each one up by id once in the constructor from the
 * given root view. It is a plain class rather than a RecyclerView.ViewHolder, so the caller keeps
 * and reuses the instance itself.
 */
package com.evnonia.plink.screens.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;

public class GiftHolder {
    public final View rootView;

    /**
     * Package-private so binding code in this package can fill the views directly.
     */
    final View userLayout;
    final TextView title;
    final AvaView avatar;
    final TextView userName;
    final ImageView image;
    final TextView giftName;

    public GiftHolder(View rootView) {
        this.rootView = rootView;

        userLayout = rootView.findViewById(R.id.giftUserLayout);
        title = rootView.findViewById(R.id.giftTitle);
        avatar = rootView.findViewById(R.id.giftAvatar);
        userName = rootView.findViewById(R.id.giftUserName);
        image = rootView.findViewById(R.id.giftImage);
        giftName = rootView.findViewById(R.id.giftName);
    }
}
