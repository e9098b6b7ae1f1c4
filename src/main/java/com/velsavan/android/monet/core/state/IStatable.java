package com.velsavan.android.monet.core.state;

/**
 * A request's state: -1 failed, 0 new, 2 shown from the cache, 4 checking the server, 5 checked, 6 reloading,
 * 7 shown.
 */
public interface IStatable {

    int getState();

    void setState(int state);

    final class Util {
        private Util() {
        }

        public static String showState(int state) {
            switch (state) {
                case -1:
                    return "FAILED";
                case 0:
                    return "NEW";
                case 2:
                    return "CACHED";
                case 4:
                    return "CHECKING";
                case 5:
                    return "CHECKED";
                case 6:
                    return "RELOADING";
                case 7:
                    return "SHOWN";
                default:
                    return String.valueOf(state);
            }
        }
    }
}
