/*
 * Carries one artist record parsed by Gson, mapping each JSON key to a public field through
 * @SerializedName, with getters and setters that only return or assign. The field initializers
 * give empty strings, role 0 and an empty ArtistPicture. Gson builds the object through its
 * implicit no-argument constructor, so keys missing from the JSON leave these values rather than
 * null.
 */
package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Artist Info.
 */
public class Artist implements Serializable {
    /**
     * Fixed Java serialization version for this class, whose serialized form also includes the
     * nested ArtistPicture.
     */
    public static final long serialVersionUID = 3109347869802473896L;

    /**
     * Artist Id.
     */
    @SerializedName("artistId")
    public String mArtistId = "";

    /**
     * Artist Name.
     */
    @SerializedName("artistName")
    public String mArtistName = "";

    /**
     * Artist Role.
     */
    @SerializedName("role")
    public int mRole = 0;

    /**
     * Artist Des.
     */
    @SerializedName("artistDes")
    public String mArtistDes = "";

    /**
     * Artist Picture.
     */
    @SerializedName("picture")
    public ArtistPicture mPicture = new ArtistPicture();

    /**
     * Artist Score.
     */
    @SerializedName("score")
    public String mScore = "";

    public String getArtistId() {
        return mArtistId;
    }

    public void setArtistId(String artistId) {
        mArtistId = artistId;
    }

    public String getArtistName() {
        return mArtistName;
    }

    public void setArtistName(String artistName) {
        mArtistName = artistName;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public String getArtistDes() {
        return mArtistDes;
    }

    public void setArtistDes(String artistDes) {
        mArtistDes = artistDes;
    }

    public ArtistPicture getPicture() {
        return mPicture;
    }

    public void setPicture(ArtistPicture picture) {
        mPicture = picture;
    }

    public String getScore() {
        return mScore;
    }

    public void setScore(String score) {
        mScore = score;
    }

    @Override
    public String toString() {
        // Builds a readable dump field by field; the picture part comes from
        // ArtistPicture.toString, which prints its head image list through each element's own
        // toString.
        return "Artist{" + "artistId='" + mArtistId + '\'' + ", artistName='" + mArtistName + '\'' + ", role=" + mRole
               + ", artistDes='" + mArtistDes + '\'' + ", picture=" + mPicture + ", score='" + mScore + '\'' + '}';
    }
}
