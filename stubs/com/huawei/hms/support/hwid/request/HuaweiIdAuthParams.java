// Stand-in for the HMS account SDK's HuaweiIdAuthParams (a vendor SDK with no served package): what
// a HUAWEI ID sign-in asks for.
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM =
        new HuaweiIdAuthParams(false, false, false, Collections.emptySet());

    private final boolean authorizationCode;

    private final boolean accessToken;

    private final boolean uid;

    private final Set<Scope> scopes;

    HuaweiIdAuthParams(boolean authorizationCode, boolean accessToken, boolean uid, Set<Scope> scopes) {
        this.authorizationCode = authorizationCode;
        this.accessToken = accessToken;
        this.uid = uid;
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<>(scopes));
    }

    public boolean isAuthorizationCode() {
        return authorizationCode;
    }

    public boolean isAccessToken() {
        return accessToken;
    }

    public boolean isUid() {
        return uid;
    }

    public Set<Scope> getRequestScopes() {
        return scopes;
    }
}
