package com.nd.hy.ele.channel.module;

import java.io.Serializable;
import java.util.List;

/** A category of the app box: its entries (apps, and the "more" entry that the box adds). */
public class Category implements Serializable {
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /** An entry: its name, the address that it opens, its picture. */
    public static class Item implements Serializable {
        private String name;
        private String address;
        private int srcMorePicture;
        private boolean more;
        private AppBoxData appBoxDataTemp;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getSrcMorePicture() {
            return srcMorePicture;
        }

        public void setSrcMorePicture(int srcMorePicture) {
            this.srcMorePicture = srcMorePicture;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public AppBoxData getAppBoxDataTemp() {
            return appBoxDataTemp;
        }

        public void setAppBoxDataTemp(AppBoxData appBoxDataTemp) {
            this.appBoxDataTemp = appBoxDataTemp;
        }
    }
}
