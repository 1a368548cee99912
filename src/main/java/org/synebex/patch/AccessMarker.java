package org.synebex.patch;

/**
 * Passed to MergeMessageHandler's public constructor by the merge service.
 */
public class AccessMarker {
}
