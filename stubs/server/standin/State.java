/*
 * Stands in for the app servers' storage: what they keep between calls, in memory. It starts empty (the catalogue
 * is read apart) and StandInServer.reset() starts it again.
 */
package standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class State {

    private final Map<String, List<JsonElement>> tracked = new ConcurrentHashMap<>();

    /** The bodies the tracker endpoint (v2, v3, cmd) received, oldest first. */
    public List<JsonElement> tracked(String endpoint) {
        return tracked.computeIfAbsent(endpoint, k -> Collections.synchronizedList(new ArrayList<>()));
    }
}
