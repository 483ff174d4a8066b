/*
 * Holds the parameter map and, when invoked, posts it to the settings.set endpoint through the
 * shared API client.
 */
package app.core.screen;

import com.sellerex.id.SupercellId;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Sends the settings change; the returned promise settles with the server's response.
 */
public final class EmailMarketingUpdate extends Lambda implements Function0 {
    public final Map params;

    public EmailMarketingUpdate(Map params) {
        super(0);
        this.params = params;
    }

    @Override
    public final Object invoke() {
        // Each invocation sends a new request with the same map.
        return SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient.post("/api/account/settings.set", this.params);
    }
}
