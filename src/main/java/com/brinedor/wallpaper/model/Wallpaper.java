/*
 * Carries one image path as a Parcelable, so a list of wallpapers can travel in an Intent extra to
 * the lock screen.
 */
package com.brinedor.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper handed to the lock screen: the path of its image file.
 */
public class Wallpaper implements Parcelable {

    private final String path;

    public Wallpaper(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel source) {
            // Reads back the single string writeToParcel wrote; any added field must be written
            // and read in the same order.
            return new Wallpaper(source.readString());
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };
}
