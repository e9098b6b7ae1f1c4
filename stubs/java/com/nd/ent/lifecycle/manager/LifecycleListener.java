// Stand-in for the maker's lifecycle library (com.nd.ent.lifecycle.manager), which no registry serves: told when the
// page that holds a view starts, stops and goes away.
package com.nd.ent.lifecycle.manager;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
