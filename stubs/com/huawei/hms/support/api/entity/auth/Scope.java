// Stand-in for the HMS account SDK's Scope (a vendor SDK with no served package): one permission
// scope URI of a HUAWEI ID sign-in.
package com.huawei.hms.support.api.entity.auth;

import java.io.Serializable;
import java.util.Objects;

public class Scope implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && Objects.equals(scopeUri, ((Scope) other).scopeUri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(scopeUri);
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
