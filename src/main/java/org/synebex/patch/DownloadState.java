package org.synebex.patch;

/**
 * The states a download task passes through. DEAL_NET_STATE_CHANCE is a task that lost its network
 * and waits for it to come back.
 */
public enum DownloadState {
    PENDING, RUNNING, DEAL_NET_STATE_CHANCE, SUCCESS, FAILURE, CANCELED
}
