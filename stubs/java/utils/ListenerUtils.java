// Stand-in for the maker's social common library (utils.ListenerUtils), which no registry serves: the pages that wait
// for the person to sign in register a listener under a filter, and the sign-in tells them.
package utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerUtils {

    public interface ISocialLoginListener {
        void onLogin();

        void onLoginCancel();
    }

    public static class SocialLoginListenerUtils {
        private static final SocialLoginListenerUtils INSTANCE = new SocialLoginListenerUtils();
        private final Map<String, List<ISocialLoginListener>> listeners = new HashMap<String, List<ISocialLoginListener>>();

        public static SocialLoginListenerUtils getInstance() {
            return INSTANCE;
        }

        public synchronized void register(String filter, ISocialLoginListener listener) {
            List<ISocialLoginListener> list = listeners.get(filter);
            if (list == null) {
                list = new ArrayList<ISocialLoginListener>();
                listeners.put(filter, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }

        public synchronized void unregister(String filter, ISocialLoginListener listener) {
            List<ISocialLoginListener> list = listeners.get(filter);
            if (list != null) {
                list.remove(listener);
            }
        }

        public void notifyLoginSuccess(String filter) {
            for (ISocialLoginListener listener : copy(filter)) {
                listener.onLogin();
            }
        }

        public void notifyLoginCancel(String filter) {
            for (ISocialLoginListener listener : copy(filter)) {
                listener.onLoginCancel();
            }
        }

        private synchronized List<ISocialLoginListener> copy(String filter) {
            List<ISocialLoginListener> list = listeners.get(filter);
            return list == null ? new ArrayList<ISocialLoginListener>() : new ArrayList<ISocialLoginListener>(list);
        }
    }
}
