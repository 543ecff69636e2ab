package com.evnonia.plink.screens.settings.language;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A language the user can speak, as the server lists it, and whether it is checked. Parcelable so
 * that a chosen list can travel back in a result intent.
 */
public class Language implements Parcelable {

    public static final Parcelable.Creator<Language> CREATOR = new Parcelable.Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel source) {
            return new Language(source);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };

    private final String slug;
    private final String code;
    private String name;
    private String nativeName;
    private boolean checked;

    public Language(String slug, String code) {
        this.slug = slug;
        this.code = code;
    }

    protected Language(Parcel in) {
        slug = in.readString();
        code = in.readString();
        name = in.readString();
        nativeName = in.readString();
        checked = in.readByte() != 0;
    }

    /**
     * Sent to the server when the profile is saved.
     */
    public String getSlug() {
        return slug;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Language setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * The name in the language itself.
     */
    public String getNativeName() {
        return nativeName;
    }

    public Language setNativeName(String nativeName) {
        this.nativeName = nativeName;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public Language setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(nativeName);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
