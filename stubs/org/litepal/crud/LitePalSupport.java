// Stand-in for LitePal (org.litepal): base class of stored models.
package org.litepal.crud;

import org.litepal.LitePal;

import java.util.Collections;

public class LitePalSupport {
    private transient long baseObjId;

    public long getBaseObjId() { return baseObjId; }

    /** Inserts this object, or updates its row if it was saved before. */
    public boolean save() { return LitePal.saveAll(Collections.singletonList(this)); }
}
