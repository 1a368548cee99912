/*
 * Carries the plugs map and the four need_ flags of a version check; CheckVersionCmd posts it as
 * the request body.
 */
package com.zenlavia.trust.net.requests;

import java.util.Map;

/**
 * Asks for newer versions of the given plug-ins, keyed by plug_id with the installed version.
 */
public class CheckVersionRequest {
    /**
     * Kept as passed, not copied, so later changes to the caller's map show in the request.
     */
    private final Map<String, String> plugs;
    /**
     * Each flag stays false until its setter is called.
     */
    private boolean need_diff;
    private boolean need_icon;
    private boolean need_info;
    private boolean need_para;

    public CheckVersionRequest(Map<String, String> plugs) {
        this.plugs = plugs;
    }

    public void setNeed_diff(boolean need_diff) {
        this.need_diff = need_diff;
    }

    public void setNeed_icon(boolean need_icon) {
        this.need_icon = need_icon;
    }

    public void setNeed_info(boolean need_info) {
        this.need_info = need_info;
    }

    public void setNeed_para(boolean need_para) {
        this.need_para = need_para;
    }
}
