/*
 * Fetches channel section lists from the channel API or its CDN, and saves and reads version-one
 * lists in a local DBFlow table. The cache key is the current user id joined to the channel id, so
 * each user keeps a separate copy per channel. save and getChannelSectionsFromDb must build that
 * key the same way. Remote methods return the Observables produced by EleChannelServiceManager
 * clients.
 */
package com.nd.hy.ele.channel.service.store;

import android.text.TextUtils;

import com.nd.hy.android.refactor.elearning.carlibrary.util.UrlEncodeUtil;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.constant.Constant;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.ChannelSectionsListVo;
import com.nd.hy.ele.channel.module.ChannelSectionsListVo_Table;
import com.nd.hy.ele.channel.service.EleChannelServiceManager;
import com.nd.hy.ele.channel.util.DbflowBriteUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.util.UCManagerUtil;
import com.nd.hy.ele.channel.util.UrlUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import rx.Observable;

public class CptGetChannelSectionsStore {

    /**
     * Returns a new instance on each call. The class has no fields, so instances are
     * interchangeable.
     */
    public static CptGetChannelSectionsStore get() {
        return new CptGetChannelSectionsStore();
    }

    public Observable<List<ChannelSectionVo>> getChannelSections(String orgId, String channelId) {
        return EleChannelServiceManager.INSTANCE.getChannelClientApi().getChannelSections(orgId, channelId);
    }

    /**
     * areaCode chooses between the area and default CS service names and between the area and
     * regular CDN clients. It is also passed to the session path builder.
     */
    public Observable<List<ChannelSectionVoV2>> getChannelSectionsV2FromCdn(String channelId, String areaCode) {
        // Encodes the app type value before it is put into the query string handed to UrlUtils.
        String apiKey = UrlEncodeUtil.encode("system_android");
        //URL需要encode
        String csServiceName;
        if (StringUtil.isNotBlank(areaCode)) {
            csServiceName = SdpConfigUtil.getAreaCsServiceName();
        } else {
            csServiceName = SdpConfigUtil.getCsServiceName();
        }
        // Builds the session argument for the CDN call from an empty prefix, the v2 sections path
        // with its query, the channel constant and the area code.
        final String apiSession = UrlUtils.getCdnApiForGetParamsShouldEncodeHaveVersion(
                "",
                "/v2/app/channels/" + channelId + "/sections?app_type=" + apiKey,
                Constant.CHANNEL, areaCode);

        return EleChannelServiceManager.INSTANCE.getChannelCdnClientApi(!TextUtils.isEmpty(areaCode))
                .getChannelSectionsV2FromCdn(csServiceName, apiSession);

    }

    /**
     * channelId comes first here, but the API method takes orgId first, so the call passes the
     * arguments in swapped order.
     */
    public Observable<List<ChannelSectionVoV2>> getChannelSectionsV2(String channelId, String orgId) {
        return EleChannelServiceManager.INSTANCE.getChannelClientApi().getChannelSectionsV2(orgId, channelId);
    }

    /**
     * Wraps the list in a ChannelSectionsListVo keyed by user id plus channel id, then saves it.
     * For example, user 1001 and channel abc give the key 1001abc.
     */
    public void save(List<ChannelSectionVo> list, String channelId) {
        ChannelSectionsListVo channelResItemListVo = new ChannelSectionsListVo();
        channelResItemListVo.setItems(list);
        channelResItemListVo.setKey(UCManagerUtil.getCurrentUserId() + channelId);
        save(channelResItemListVo);
    }

    public void save(ChannelSectionsListVo channelSectionsListVo) {
        DbflowBriteUtil.save(channelSectionsListVo);
    }

    public List<ChannelSectionVo> getChannelSectionsFromDb(String channelId) {
        // Looks up the single row with the key that save builds. It returns null when nothing was
        // saved for this user and channel, which callers must handle apart from an empty list.
        ChannelSectionsListVo channelResItemListVo = new Select().from(ChannelSectionsListVo.class).where(ChannelSectionsListVo_Table.key.eq(UCManagerUtil.getCurrentUserId() + channelId)).querySingle();
        if (channelResItemListVo == null) {
            return null;
        }
        return channelResItemListVo.getItems();
    }
}
