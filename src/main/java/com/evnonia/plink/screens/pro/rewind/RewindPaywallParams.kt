/*
 * Carries the product, liker, optional game, optional avatars and stats to the paywall activity
 * inside a Parcel. The constructor reads fields in the same order writeToParcel writes them, and
 * CREATOR routes parcels to that constructor.
 */
package com.evnonia.plink.screens.pro.rewind

import android.os.Parcel
import android.os.Parcelable

import com.evnonia.plink.Product
import com.evnonia.plink.content.GameDataItem
import com.evnonia.plink.content.viewmodels.SimpleGameVM
import com.evnonia.plink.repository.db.SimpleUser

class RewindPaywallParams(
    val product: Product,
    val liker: SimpleUser,
    val game: SimpleGameVM?,
    val avatars: List<String?>?,
    val stats: List<GameDataItem>,
) : Parcelable {

    /**
     * Order must match writeToParcel; product, liker and stats must be present, or the !! throws.
     */
    constructor(parcel: Parcel) : this(
        product = Product.valueOf(parcel.readString()!!),
        liker = parcel.readParcelable(SimpleUser::class.java.classLoader)!!,
        game = parcel.readParcelable(SimpleGameVM::class.java.classLoader),
        avatars = parcel.createStringArrayList(),
        stats = parcel.createTypedArrayList(GameDataItem.CREATOR)!!,
    )

    /**
     * Product is stored by enum name so Product.valueOf can restore it; a null game or avatars
     * list comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product.name)
        parcel.writeParcelable(liker, flags)
        parcel.writeParcelable(game, flags)
        parcel.writeStringList(avatars)
        parcel.writeTypedList(stats)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewindPaywallParams> = object : Parcelable.Creator<RewindPaywallParams> {
            override fun createFromParcel(parcel: Parcel) = RewindPaywallParams(parcel)

            override fun newArray(size: Int) = arrayOfNulls<RewindPaywallParams?>(size)
        }
    }
}
