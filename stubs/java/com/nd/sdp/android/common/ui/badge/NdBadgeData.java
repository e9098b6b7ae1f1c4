// Stand-in for the maker's badge widget (com.nd.sdp.android.common.ui.badge), which no registry serves: a number
// badge.
package com.nd.sdp.android.common.ui.badge;

public class NdBadgeData implements IBadgeData {
    private int number;

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public String getType() {
        return "number";
    }

    @Override
    public String getText() {
        return number > 99 ? "99+" : String.valueOf(number);
    }
}
