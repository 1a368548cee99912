/*
 * Receives the outcome of PatchManager.patch as a message string.
 */
package org.synebex.patch;

public interface PatchCallback {
    void	onFail(String result);
    void	onSuccess(String result);
}
