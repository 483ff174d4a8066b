/*
 * Supplies a fresh copy of HelpshiftTitan's metadata plus its last tags, sending empty tags
 * whenever metadataTags is currently empty.
 */
package com.sellerex.titan;

import com.helpshift.support.j_2;
import com.helpshift.support.k_2;

import java.util.HashMap;

final class MetadataSupplier implements k_2 {
    public final j_2 a() {
        HashMap<String, Object> meta = new HashMap<>(HelpshiftTitan.metadata);
        String[] tags = {};
        if(HelpshiftTitan.metadataTags.length > 0) tags = HelpshiftTitan.lastMetadataTags;

        return new j_2(meta, tags);
    }
}
