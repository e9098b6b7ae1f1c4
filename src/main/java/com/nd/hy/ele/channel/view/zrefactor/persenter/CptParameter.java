package com.nd.hy.ele.channel.view.zrefactor.persenter;

import java.util.List;

/**
 * The list filter of a channel page: time status (0 all, 1 waiting, 2 underway, 3 ended), sort (3 complex, 1 newest,
 * 2 most popular), both -1 until chosen (the plate's own then), price (0 all, 1 paid, 2 free) and the catalog tags
 * asked for.
 */
public class CptParameter {
    public int TIME_STATUS = -1;
    public int SORT_STATUS = -1;
    public int PAY_STATUS = 0;
    /** The tag that the page was opened with. */
    public String mSelectTagId;
    /** The tag that the cached list was read with. */
    public String mselectTagIdDb;
    /** The tags that the last remote list was asked for with. */
    public List<String> mRemoteSelectTagIds;
}
