/*
 * Describes one kit as a Parcelable record: name, version, API level, dependency kits, required OS
 * version, path, type, ABI and used features. writeToParcel and the Parcel constructor must keep
 * the same field order. Dependencies are themselves KitInfo lists, so a record writes and rebuilds
 * its whole dependency tree recursively through CREATOR.
 */
package com.huawei.hms.kitframework.kitmanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KitInfo implements Parcelable {
    public static final Parcelable.Creator< KitInfo > CREATOR = new Parcelable.Creator< KitInfo >() {
        public KitInfo createFromParcel( Parcel in ) {
            return new KitInfo(in);
        }

        public KitInfo[] newArray( int size ) {
            return new KitInfo[ size ];
        }
    };

    public String kitName;

    public String kitVersion;

    public int kitApiLevel;

    //KitInfo of dependent Kits
    public List< KitInfo > depKits;

    public String depOsVersion;

    public String path;

    public String type;

    public String abi;

    //the features required by the kit
    public List<String> usesFeatures;

    public KitInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null depKits or usesFeatures
     * on the writing side comes back as null here, because the list readers treat a -1 length as
     * null.
     */
    public KitInfo( Parcel in ) {
        kitName = in.readString();
        kitVersion = in.readString();
        kitApiLevel = in.readInt();
        depKits = in.createTypedArrayList( CREATOR );
        depOsVersion = in.readString();
        path = in.readString();
        type = in.readString();
        abi = in.readString();
        usesFeatures = in.createStringArrayList();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append( "KitInfo{" );
        b.append( "kitName='" ).append( kitName ).append( '\'' );
        b.append( ", kitVersion='" ).append( kitVersion ).append( '\'' );
        b.append( ", kitApiLevel=" ).append( kitApiLevel );
        // Each list is appended with its own toString, so nested dependency KitInfo entries print
        // recursively.
        b.append( ", depKits=" ).append( depKits );
        b.append( ", depOsVersion='" ).append( depOsVersion ).append( '\'' );
        b.append( ", path='" ).append( path ).append( '\'' );
        b.append( ", type='" ).append( type ).append( '\'' );
        b.append( ", abi='" ).append( abi ).append( '\'' );
        b.append( ", usesFeatures=" ).append( usesFeatures );
        b.append( '}' );

        return b.toString();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString( kitName );
        out.writeString( kitVersion );
        out.writeInt( kitApiLevel );
        out.writeTypedList( depKits );
        out.writeString( depOsVersion );
        out.writeString( path );
        out.writeString( type );
        out.writeString( abi );
        out.writeStringList( usesFeatures );
    }

}
