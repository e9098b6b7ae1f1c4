// Stand-in for the maker's calendar widget (com.nd.sdp.android.common.ui.calendar2), which no registry serves: what a
// calendar shows besides the dates (whether festivals are marked).
package com.nd.sdp.android.common.ui.calendar2.model;

import android.content.Context;

public class CalendarModel {
    private final Festival festival = new Festival();

    public CalendarModel(Context context) {
    }

    public Festival getFestival() {
        return festival;
    }

    public static class Festival {
        private boolean showFestival;

        public void setShowFestival(boolean showFestival) {
            this.showFestival = showFestival;
        }

        public boolean isShowFestival() {
            return showFestival;
        }
    }
}
