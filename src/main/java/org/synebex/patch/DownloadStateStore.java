package org.synebex.patch;

import com.zenlavia.trust.data.PlugDownloadState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each plug-in download's state by its url, from the download info to the install report.
 */
public class DownloadStateStore {
    private static final DownloadStateStore instance = new DownloadStateStore();
    private final Map<String, PlugDownloadState> states = new ConcurrentHashMap<String, PlugDownloadState>();

    public static DownloadStateStore getInstance() {
        return instance;
    }

    public void saveState(PlugDownloadState state) {
        states.put(state.getUrl(), state);
    }

    public PlugDownloadState getState(String url) {
        return states.get(url);
    }
}
