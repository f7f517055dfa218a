/*
 * Callback interface, typed to a TrackEvent subclass, that receives a result map, a list of events
 * and a completion signal.
 */
package com.norvarel.tracker;

import java.util.List;
import java.util.Map;

public interface DataCallback<T extends TrackEvent> {

    void onResultReady(Map<String, Object> stringObjectMap);
    void onItemsReady(List<T> trackEvents);
    void onComplete();

}
