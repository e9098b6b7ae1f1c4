package com.nd.android.weiboui.activity.viewInterface;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * The page of the square's topics: what its presenter tells it.
 */
public interface ITopicPartitionList {
    void onDaoException(DaoException e);

    void onInitDataGet(List<MicroblogTopic> list);
}
