package org.synebex.patch;

/**
 * The states a download task passes through. DEAL_NET_STATE_CHANCE is a task that lost its network
 * and waits for it to come back.
 */
public enum DownloadState {
    PENDING, RUNNING, DEAL_NET_STATE_CHANCE, SUCCESS, FAILURE, CANCELED;

    /**
     * A task in this state has ended and runs no more.
     */
    boolean isFinished() {
        return this == SUCCESS || this == FAILURE || this == CANCELED;
    }
}
