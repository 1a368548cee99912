package com.zenlavia.trust.net.listeners;

import com.zenlavia.trust.data.PlugInfo;

import java.util.List;

/**
 * Outcome of a version check: the newer versions (empty when there are none), or why it failed.
 */
public interface OnCheckVersionListener {
    void onFailure(String message);

    void onSuccess(List<PlugInfo> plugInfos);
}
