package nd.sdp.android.im.reconstruct;

import com.nd.android.coresdk.common.orm.frame.DbUtils;

/**
 * A step of the group database's upgrade; GroupDbUtils finds them through the service loader.
 */
public interface IGroupDbUpdateListener {
    void onUpgrade(DbUtils dbUtil, int oldVersion, int newVersion);
}
