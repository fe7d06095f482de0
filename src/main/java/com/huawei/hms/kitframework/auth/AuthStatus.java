/*
 * Carries one status record across processes as a Parcelable: four integer status codes plus a
 * name and a description. Parcel data has no field labels, so writeToParcel and the Parcel
 * constructor must keep the same order: the four ints, then name, then description. CREATOR is
 * what the platform calls to rebuild an instance from a parcel.
 */
package com.huawei.hms.kitframework.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthStatus implements Parcelable {
    public static final Parcelable.Creator< AuthStatus > CREATOR = new Parcelable.Creator< AuthStatus >() {
        public AuthStatus createFromParcel( Parcel in ) {
            return new AuthStatus(in);
        }

        public AuthStatus[] newArray( int size ) {
            return new AuthStatus[ size ];
        }
    };

    public String name;

    public int deviceStatus;
    public int systemStatus;
    public int kitStatus;
    public int authPolicy;

    public String description;

    /**
     * Passing null makes the Parcel constructor return at once, so each int stays zero and both
     * strings stay null.
     */
    public AuthStatus() {
        this( null );
    }

    public AuthStatus( Parcel in ) {
        if( in == null) {
            return;
        }
        deviceStatus = in.readInt();
        systemStatus = in.readInt();
        kitStatus = in.readInt();
        authPolicy = in.readInt();
        name = in.readString();
        description = in.readString();

    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return new StringBuilder()
                .append( "{" )
                .append( name ).append( ": " )
                .append( "deviceStatus='" ).append( deviceStatus )
                .append( ", kitStatus='" ).append( kitStatus )
                .append( ", systemStatus='" ).append( systemStatus )
                .append( ", authPolicy='" ).append( authPolicy )
                .append( "}" ).toString();
    }

    public void writeToParcel( Parcel out, int flags ) {
        if( out == null ) {
            return;
        }
        out.writeInt( deviceStatus );
        out.writeInt( systemStatus );
        out.writeInt( kitStatus );
        out.writeInt( authPolicy );
        out.writeString( name );
        out.writeString( description );
    }
}
