/*
 * Presents the full channel list. On first load it asks the detail-config model whether the CDN
 * switch is on, and builds the channel model with a static or API data source to match. It then
 * shows locally stored channels followed by remotely fetched ones. Both the local and the remote
 * result pass through the same xstudy filter before reaching the view's refreshPageState, so a
 * cached list can be drawn first and then replaced by the remote one. The channel model is created
 * once and reused, and every load method returns early while it is still null. destroy releases
 * both models before the base presenter.
 */
package com.nd.hy.ele.channel.view.zrefactor.persenter;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.channel.constant.Constant;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.util.CommUtil;
import com.nd.hy.ele.channel.util.IdentityUtils;
import com.nd.hy.ele.channel.view.zrefactor.model.IAllChannelModel;
import com.nd.hy.ele.channel.view.zrefactor.model.IAllChannelModelImp;
import com.nd.hy.ele.channel.view.zrefactor.model.IChannelDetailConfigModel;
import com.nd.hy.ele.channel.view.zrefactor.model.IChannelDetailConfigModelImp;
import com.nd.hy.ele.channel.view.zrefactor.model.IRequestCallBack;
import com.nd.hy.ele.channel.view.zrefactor.model.IRequestCallBackOutList;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IAllChannelModelCode;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IAllChannelModelCodeAPIImp;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IAllChannelModelCodeStaticImp;
import com.nd.smartcan.appfactory.mvpextend.IBaseView;

import java.util.HashMap;
import java.util.List;

public class CptAllChannelPresenter extends ICptAllChannelPresenter<IcptAllChannelView> {

    /**
     * Built lazily in loadDataMayInitModel once the config reply names the data source. It stays
     * null until then, which makes checkModel fail and turns every load into a no-op.
     */
    private IAllChannelModel iAllChannelModelImp;

    private String mRole;
    private String mUiType;
    private String orgId;

    /**
     * A null config model is replaced by the default implementation, so later calls use
     * mIChannelDetailConfigModel without a null check.
     */
    public CptAllChannelPresenter(String role, String uiType, String orgId
            , IChannelDetailConfigModel iChannelDetailConfigModel) {
        mRole = role;
        mUiType = uiType;
        this.orgId = orgId;
        mIChannelDetailConfigModel = iChannelDetailConfigModel;
        if (this.mIChannelDetailConfigModel == null) {
            this.mIChannelDetailConfigModel = new IChannelDetailConfigModelImp();
        }
    }

    private IChannelDetailConfigModel mIChannelDetailConfigModel;

    @Override
    public void loadDataMayInitModel() {
        // The config model is asked only while no channel model exists. After a successful build,
        // the cached model is reused and data is shown directly.
        if (this.iAllChannelModelImp == null) {
            mIChannelDetailConfigModel.isUseNewSection(new IRequestCallBack<HashMap<String, Boolean>>() {
                @Override
                public void success(HashMap<String, Boolean> fromModel) {
                    // A null or empty config map leaves the model unbuilt. showChannelData then
                    // does nothing, and the next call asks for the config again.
                    if (fromModel != null && fromModel.size() > 0) {
                        boolean openCdn = fromModel.get(Constant.CHANNEL_OPEN_CDN);
                        // With the CDN flag true the static source is chosen, otherwise the API
                        // source. For example, {CHANNEL_OPEN_CDN: false} yields
                        // IAllChannelModelCodeAPIImp.
                        IAllChannelModelCode allChannelModelCode = openCdn ? new IAllChannelModelCodeStaticImp() : new IAllChannelModelCodeAPIImp();
                        iAllChannelModelImp = new IAllChannelModelImp(allChannelModelCode);
                    }
                    showChannelData();
                }

                // On error no model is built and nothing loads: the page shows the error, and a
                // later call repeats the config request.
                @Override
                public void error(String code, String message, Throwable ex) {
                    getView().showErr(ex);
                }
            });

        } else {
            showChannelData();
        }
    }

    @Override
    public void showChannelData() {
        // The local copy is requested before the remote one, and both get false as the flag the
        // view receives in refreshPageState.
        loadDataFromLocal(false);
        refreshChannelData(false);
    }

    @Override
    public void refreshChannelData(final boolean isSaveAllChannelData) {
        if (!checkModel()) {
            return;
        }
        // The language is normalised here, so the remote request and the local read use the same
        // code.
        String language = getLanguage();
        iAllChannelModelImp.getChannelFromRemote(mRole, language, orgId, new IRequestCallBackOutList<ChannelItemVo>() {
            @Override
            public void success(List<ChannelItemVo> fromModel) {
                // Unlike the local path, the remote list reaches the view without a null or size
                // check. The xstudy filter runs only for that UI type.
                if ("xstudy".equals(mUiType)) {//xstudy身份下过滤频道
                    IdentityUtils.filterChannel(fromModel);
                }
                // isSaveAllChannelData is forwarded unchanged from the caller.
                getView().refreshPageState(fromModel, isSaveAllChannelData);

            }

            @Override
            public void error(String code, String message, Throwable ex) {
                getView().showErr(ex);
            }
        });
    }

    private boolean checkModel() {
        return this.iAllChannelModelImp != null;
    }

    private void loadDataFromLocal(final boolean isSaveAllChannelData) {
        if (!checkModel()) {
            return;
        }
        iAllChannelModelImp.getChannelFromLocal(mRole, getLanguage(), new IRequestCallBackOutList<ChannelItemVo>() {
            @Override
            public void success(List<ChannelItemVo> fromModel) {
                // Missing or empty local data never reaches the view, so the page is not refreshed
                // with an empty list before the remote reply.
                if (fromModel != null && fromModel.size() > 0) {
                    if ("xstudy".equals(mUiType)) {//xstudy身份下过滤频道
                        IdentityUtils.filterChannel(fromModel);
                    }
                    getView().refreshPageState(fromModel, isSaveAllChannelData);
                }
            }

            @Override
            public void error(String code, String message, Throwable ex) {
                // A failed local read is only logged. The remote request that showChannelData
                // issues next is still made.
                Ln.d(ex.getMessage());
            }
        });
    }


    /**
     * A bare "en" in any case, such as "EN", becomes "en-US"; any other code, such as "zh-CN",
     * passes through unchanged.
     */
    private String getLanguage() {
        String language = CommUtil.getLanguage();
        //获取到的语言，为en时为英文，但是请求接口获取数据时，只认识en-US
        if ("en".equalsIgnoreCase(language)) {
            language = "en-US";
        }
        return language;
    }

    @Override
    public void destroy() {
        // Each model is released only if it exists, since the channel model is never built when
        // the config request fails.
        if (iAllChannelModelImp != null) {
            iAllChannelModelImp.destroy();
        }
        if (mIChannelDetailConfigModel != null) {
            mIChannelDetailConfigModel.destroy();
        }
        super.destroy();
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void setView(IBaseView view) {

    }
}
