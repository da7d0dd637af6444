/*
 * Carries a response made of an int code, a message and a list of DataBean entries, each an int id
 * plus two strings, so it can be passed between Android components as a Parcelable. writeToParcel
 * writes the inherited code and msg and then the list, and each DataBean writes its own three
 * fields. The two CREATORs read the values back in the same order to rebuild the objects. Both
 * describeContents return 0 because nothing here holds a file descriptor.
 */
package com.syvovan.students.https.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcels code, msg and the list of DataBean held by BaseBean.
 */
public class Aulm extends BaseBean<List<Aulm.DataBean>> implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read order in CREATOR must match this write order exactly: int first, then string, then list.
        dest.writeInt(getCode());
        dest.writeString(getMsg());
        // writeTypedList writes the list size and then each element through its writeToParcel. A
        // null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(getData());
    }

    public static class DataBean implements Parcelable {

        private int id;
        private String album_name;
        private String album_image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public void setAlbum_name(String album_name) {
            this.album_name = album_name;
        }

        public String getAlbum_image() {
            return album_image;
        }

        public void setAlbum_image(String album_image) {
            this.album_image = album_image;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This field order is the contract with createFromParcel below: id, then album_name,
            // then album_image.
            dest.writeInt(id);
            dest.writeString(album_name);
            dest.writeString(album_image);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>(){

            @Override
            public DataBean createFromParcel(Parcel source) {
                DataBean dataBean = new DataBean();
                // The reads mirror the write order. Swapping the two string reads would silently
                // exchange album_name and album_image.
                dataBean.setId(source.readInt());
                dataBean.setAlbum_name(source.readString());
                dataBean.setAlbum_image(source.readString());
                return dataBean;
            }

            @Override
            public DataBean[] newArray(int size) {
                // Lets Parcel build typed arrays of DataBean.
                return new DataBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<com.syvovan.students.https.entity.Aulm> CREATOR = new Parcelable.Creator<Aulm>(){

        @Override
        public Aulm createFromParcel(Parcel source) {
            // The rebuilt object carries code, msg and its list of DataBean.
            Aulm aulm = new Aulm();
            aulm.setCode(source.readInt());
            aulm.setMsg(source.readString());
            // createTypedArrayList uses DataBean.CREATOR for each element, so it relies on
            // DataBean's write and read orders agreeing.
            aulm.setData(source.createTypedArrayList(DataBean.CREATOR));
            return aulm;
        }

        @Override
        public Aulm[] newArray(int size) {
            // Lets Parcel build typed arrays of Aulm.
            return new Aulm[size];
        }
    };
}
