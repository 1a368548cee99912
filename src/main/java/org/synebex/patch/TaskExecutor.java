package org.synebex.patch;

import java.util.concurrent.ExecutorService;

/**
 * The executor that runs downloads.
 */
public interface TaskExecutor extends ExecutorService {
}
