// Stand-in for the short-drama content SDK's drama-home listener (see DPSdk).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDramaHomeListener {

    /** A series of the list was tapped; extra holds its "id" and "title". */
    public void onItemClick(DPDrama drama, Map<String, Object> extra) {
    }
}
