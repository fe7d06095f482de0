package app.partner.setup.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the signed-in user's homes and family members for the calling SDK, which reads them
 * after init. Not signed in: both lists are empty.
 */
public final class SdkInitializer {
    private static volatile Context appContext;

    private static volatile List<?> homes = Collections.emptyList();

    private static volatile List<?> members = Collections.emptyList();

    private SdkInitializer() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void updateData(List<?> homeList, List<?> memberList) {
        homes = homeList == null ? Collections.emptyList() : new ArrayList<>(homeList);
        members = memberList == null ? Collections.emptyList() : new ArrayList<>(memberList);
    }

    public static List<?> getHomes() {
        return homes;
    }

    public static List<?> getMembers() {
        return members;
    }
}
