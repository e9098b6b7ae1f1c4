// Stand-in for the maker's plug-in frame (com.nd.hy.android.plugin.frame), which no registry serves: what a plug-in
// application tells its listener.
package com.nd.hy.android.plugin.frame;

public class PluginApplication {
    public interface OnApplicationListener<T> {
        void onApplicationStart(T application);

        void onApplicationStop(T application);
    }
}
