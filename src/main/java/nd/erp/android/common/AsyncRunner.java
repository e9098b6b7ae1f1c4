/*
 * Base Runnable whose subclasses implement run() using the map of named values given to the
 * constructor.
 */
package nd.erp.android.common;

import java.util.Map;

public abstract class AsyncRunner implements Runnable {
    protected Map<String, Object> data;

    public AsyncRunner(Map<String, Object> data) {
        this.data = data;
    }

    @Override
    public abstract void run();
}
