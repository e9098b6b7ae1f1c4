/*
 * Turns event popups described by a server into dialogs or toasts. showPopWithPageUri reads a
 * template id and its parameters from a page URI. It fetches the message templates, or reuses them
 * from mTemplatesCache, picks the one for the current language and fills in its placeholders. The
 * resulting JSON goes to doEventPopDispatch, which parses it into an EventPopInfo. That method
 * then either shows a toast or, once the app is visible, starts EventPopHostActivity with the info
 * as an extra. The host activity calls back into buildDialog, which picks a dialog type by style
 * and wires clicks to in-app page navigation.
 */
package com.nd.pbl.startup.pop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.nd.module_popup.util.ColorUtil;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.special.NDSpecialDialog;
import com.nd.module_popup.widget.dialog.special.NDSpecialDialogBuilder;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_popup.widget.dialog.toast_modal.NDToastModalDialog;
import com.nd.module_popup.widget.dialog.toast_modal.NDToastModalDialogBuilder;
import com.nd.module_popup.widget.dialog.toast_modal.exts.social.Award;
import com.nd.module_popup.widget.dialog.toast_modal.exts.social.SocialAwardDialog;
import com.nd.pbl.startup.R;
import com.nd.pbl.startup.base.UrlParam;
import com.nd.pbl.startup.pop.domain.EventPopInfo;
import com.nd.pbl.startup.pop.domain.MessageTemplates;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarHttpDaoImpl;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.util.AppVisibleListener;
import com.nd.sdp.star.starmodule.util.ContextInstanceFactory;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.starmodule.util.URLPaseHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 事件弹窗帮助类
 */
public class EventPopHelper {
    public static final String TAG = "EventPopHelper";

    /**
     * Style codes are compared against EventPopInfo.getStyle(). STYLE_TOAST_STANDARD is the only
     * one shown as a toast. Every other value, known or not, is sent to the host activity, and
     * buildDialog returns null for any value it has no case for.
     */
    public static final int STYLE_DIALOG_STANDARD = 0;
    public static final int STYLE_DIALOG_SPECIAL_ACTIVITY = 1;
    public static final int STYLE_DIALOG_SPECIAL_PUBLICITY = 2;
    public static final int STYLE_DIALOG_SPECIAL_SIGN = 3;
    public static final int STYLE_DIALOG_MODAL_SIMPLE = 4;
    public static final int STYLE_DIALOG_MODAL_REWARD_BIG = 5;
    public static final int STYLE_DIALOG_MODAL_REWARD_SMALL = 6;
    public static final int STYLE_TOAST_STANDARD = 7;
    public static final int STYLE_DIALOG_STANDARD_ACHIEVEMENT = 8;

    /**
     * Keyed by template id. There is no sizeOf override, so LruCache counts each entry as 1 and
     * the limit is 10,485,760 entries. Nothing here removes entries, so a cached template is
     * reused for as long as the instance lives.
     */
    private final LruCache<String, MessageTemplates> mTemplatesCache = new LruCache<>(1024 * 1024 * 10);

    private EventPopHelper(){}

    /**
     * Callers share the instance from ContextInstanceFactory. The private constructor keeps other
     * code from creating its own instance, and with it a separate template cache.
     */
    public static EventPopHelper getInstance() {
        return ContextInstanceFactory.getInstance(EventPopHelper.class);
    }

    public void startEventPop(Context context, String pageUri) {

    }

    /**
     * The work runs through StarCommandHelper.doHttpCommand with a success and failure callback
     * pair. Several cases yield null, which onSuccess ignores: a missing template id, no
     * templates, or parameters that do not parse to a map.
     */
    public void showPopWithPageUri(final PageUri pageUri) {
        StarCommandHelper.doHttpCommand(new StarRequest<String>() {
            @Override
            public String execute() throws Exception {

                Map params = pageUri.getParam();
                // 取消息模板的path
                String messageTempId = (String) params.get("template_id");
                // No template id means there is nothing to show. Returning null makes onSuccess
                // skip dispatch.
                if (TextUtils.isEmpty(messageTempId)) {
                    return null;
                }

                MessageTemplates messageTemplates = mTemplatesCache.get(messageTempId);
                // On a cache miss the message service is queried, filtered by template id.
                // urlParam carries the global parameters plus template_id for the ${template_id}
                // placeholder in the URL.
                if (messageTemplates == null) {
                    UrlParam urlParam = UrlParam.getGlobalParam();
                    urlParam.put("template_id", messageTempId);

                    String requestUrl = "${_messageService}/v0.1/c/message_templates?$filter=template_id%20eq%20${template_id}";
                    messageTemplates = getDao().doGet(requestUrl, urlParam, MessageTemplates.class);
                    mTemplatesCache.put(messageTempId, messageTemplates);
                }

                String curLocal = ClientResourceUtils.getAppMafAcceptLanguage();
                String template = null;

                // Starts from the first template. If its language differs from the app's accept
                // language, the first item whose language matches exactly is taken instead; with
                // no match the first one stays. For example, items [en, zh-CN] with curLocal zh-CN
                // select the second item.
                if (messageTemplates != null && messageTemplates.getItems().length > 0) {
                    MessageTemplates.Template selectedTemplate = messageTemplates.getItems()[0];
                    if (!selectedTemplate.getLanguage().equals(curLocal)) {
                        for (MessageTemplates.Template item : messageTemplates.getItems()) {
                            if (item.getLanguage().equals(curLocal)) {
                                selectedTemplate = item;
                                break;
                            }
                        }
                    }

                    // template_parameters arrives as URI-encoded JSON. It is decoded, parsed to a
                    // map and bound into the chosen template's content, which produces the JSON
                    // that doEventPopDispatch later parses.
                    String params_json = (String) params.get("template_parameters");
                    String params_str = ProtocolUtils.UriDecode(params_json);
                    Map test = JsonUtils.json2map(params_str);
                    if (test != null) {
                        template = StarHttpDaoImpl.bindUri(selectedTemplate.getContent(), test);
                    }

                }
                return template;
            }
        }, new StarCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    doEventPopDispatch(result);
                }
            }

            // Failures are only logged, and no popup is shown.
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                Logger.w(TAG, "showPopWithPageUri failed : " + e.getMessage());
            }
        });
    }

    /**
     * Parses the JSON into an EventPopInfo through StarCommandHelper.doCommand and routes it in
     * the callback. A null parse result is dropped, and onFail only logs.
     */
    public void doEventPopDispatch(final String json) {
        // 将命令放到执行线程
        StarCommandHelper.doCommand(new StarRequest<EventPopInfo>() {
            @Override
            public EventPopInfo execute() throws Exception {
                Logger.d(TAG, "doEventPopDispatch : " + json);
                // json解析成popInfo对象
                EventPopInfo popInfo = JsonUtils.json2pojo(json, EventPopInfo.class);
                return popInfo;
            }
        }, new StarCallBack<EventPopInfo>() {
            @Override
            public void onSuccess(EventPopInfo popInfo) {
                if (popInfo == null) {
                    return;
                }

                // 根据style鉴别走什么弹框分支
                if (popInfo.getStyle() != STYLE_TOAST_STANDARD) {
                    // 弹框
                    showDialogOnHostActivity(popInfo);
                } else {
                    // toast
                    showToast(popInfo);
                }
            }

            @Override
            public void onFail(Exception e) {
                Logger.w(TAG, "doEventPopDispatch failed : " + e.getMessage());
            }
        });
    }

    /**
     * 启动EventPopHostActivity弹窗
     */
    private void showDialogOnHostActivity(final EventPopInfo result) {
        // 监听App被唤醒
        AppVisibleListener.getInstance().runOnAppVisible(new Runnable() {
            @Override
            public void run() {

                // The application context is not an activity, so Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
                Intent popIntent = new Intent(context, EventPopHostActivity.class);
                popIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra key "EventPopInfo" must match the key that EventPopHostActivity reads
                // in onCreate.
                popIntent.putExtra("EventPopInfo", result);

                context.startActivity(popIntent);

            }
        });
    }

    /**
     * 弹toast
     */
    private void showToast(EventPopInfo popInfo) {
        // Only the raw content text is shown. Title, buttons and the other fields are ignored for
        // the toast style.
        ToastUtil.show(popInfo.getContentRaw());
    }

    /**
     * 创建弹框
     */
    public NDAbstractDialog buildDialog(final Context context, final EventPopInfo popInfo) {
        // Called by EventPopHostActivity, which finishes when this returns null. That happens for
        // null info and for any style without a case below.
        if (popInfo == null) {
            return null;
        }

        NDAbstractDialog dialog = null;
        switch (popInfo.getStyle()) {
            case STYLE_DIALOG_STANDARD:
                // Uses builder style 0. A missing head just leaves the head image null.
                dialog = new NDStandardDialogBuilder(context).style(0)
                        .headImage(popInfo.getHead() != null ? popInfo.getHead().getImage() : null)
                        .title(popInfo.getTitle())
                        .titleColor(ColorUtil.getColorInHex(popInfo.getTitleColor()))
                        .contentColor(ColorUtil.getColorInHex(popInfo.getContentTextColor()))
                        .content(popInfo.getContentRaw())
                        .overlayLottieAnim(popInfo.getOverlayLottieAnim(), popInfo.isOverlayLottieLoop())
                        .build();
                // The cast relies on NDStandardDialogBuilder building an NDStandardDialog, and
                // buttons are added only after build.
                buildStandardButtons((NDStandardDialog) dialog, popInfo, context);
                break;

            case STYLE_DIALOG_MODAL_SIMPLE:
                final NDToastModalDialog modal = new NDToastModalDialog(context);
                View vToDo = modal.getLayoutInflater().inflate(R.layout.common_popup_dialog_todo_item, null);
                modal.setContentView(vToDo);
                modal.setAnimationStyle(1);
                modal.setDuration(popInfo.getDuration() == 0 ? 1000 : popInfo.getDuration() * 1000);

                // 隐藏按钮
                View tvButton = vToDo.findViewById(R.id.tv_button);
                tvButton.setVisibility(View.GONE);
                // 标题
                TextView tvTitle = (TextView) vToDo.findViewById(R.id.tv_title);
                // The title and content rows collapse when empty, so a missing text leaves no
                // blank row.
                if (!TextUtils.isEmpty(popInfo.getTitle())) {
                    tvTitle.setText(popInfo.getTitle());
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
                // 内容
                TextView tvSubTitle = (TextView) vToDo.findViewById(R.id.tv_sub_title);
                if (!TextUtils.isEmpty(popInfo.getContentRaw())) {
                    tvSubTitle.setText(popInfo.getContentRaw());
                    tvSubTitle.setVisibility(View.VISIBLE);
                } else {
                    tvSubTitle.setVisibility(View.GONE);
                }
                dialog = modal;
                break;

            // The three special styles map, in order, to special-dialog builder styles 0, 1 and 2.
            case STYLE_DIALOG_SPECIAL_ACTIVITY:
                dialog = buildNDSpecialDialog(context, popInfo, 0);
                break;
            case STYLE_DIALOG_SPECIAL_PUBLICITY:
                dialog = buildNDSpecialDialog(context, popInfo, 1);
                break;
            case STYLE_DIALOG_SPECIAL_SIGN:
                dialog = buildNDSpecialDialog(context, popInfo, 2);
                break;
            case STYLE_DIALOG_MODAL_REWARD_BIG:
                dialog = buildSocialAwardDialog(context, popInfo, 17);
                break;
            case STYLE_DIALOG_MODAL_REWARD_SMALL:
                dialog = buildSocialAwardDialog(context, popInfo, 18);
                break;
            case STYLE_DIALOG_STANDARD_ACHIEVEMENT:
                // Achievement style uses builder style 6 with two labels around the head image.
                // Every head field is guarded, so a missing head gives null labels and colors
                // instead of an exception.
                dialog = new NDStandardDialogBuilder(context).style(6)
                        .headImage(popInfo.getHead() == null ? null : popInfo.getHead().getImage())
                        .label1(popInfo.getHead() == null ? null : popInfo.getHead().getTopLabel(),
                                ColorUtil.getColorInHex(popInfo.getHead() == null ? null : popInfo.getHead().getTopLabelColor()))
                        .label2(popInfo.getHead() == null ? null : popInfo.getHead().getBottomLabel(),
                                ColorUtil.getColorInHex(popInfo.getHead() == null ? null : popInfo.getHead().getBottomLabelColor()))
                        .title(popInfo.getTitle())
                        .titleColor(ColorUtil.getColorInHex(popInfo.getTitleColor()))
                        .titleGravity(17)
                        .contentGravity(17)
                        .contentColor(ColorUtil.getColorInHex(popInfo.getContentTextColor()))
                        .content(popInfo.getContentRaw())
                        .overlayLottieAnim(popInfo.getOverlayLottieAnim(), popInfo.isOverlayLottieLoop())
                        .build();

                buildStandardButtons((NDStandardDialog) dialog, popInfo, context);
                break;

            // An unknown style falls through with dialog still null.
            default:
                break;
        }
        return dialog;
    }

    /**
     * Builds the special dialog around a content image. The content and the action button each
     * open their own action URL when one is set, then dismiss; close only dismisses. The countdown
     * is duration times 1000 with no zero fallback, so a zero duration passes 0, unlike the modal
     * styles.
     */
    private NDSpecialDialog buildNDSpecialDialog(final Context context, final EventPopInfo info, int style) {
        NDSpecialDialog dialogSpecial = new NDSpecialDialogBuilder(context)
                .style(style)
                .contentImage(info.getActivityImage())
                .countdown(info.getDuration() * 1000)
                .onDialogClickListener(new NDSpecialDialog.OnDialogClickListener() {
                    @Override
                    public void onContentClicked(NDSpecialDialog dialog) {
                        if (!TextUtils.isEmpty(info.getActivityImageAction())) {
                            URLPaseHelper.goPageWithCheck(context, info.getActivityImageAction());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCloseButtonClicked(NDSpecialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onActionButtonClicked(NDSpecialDialog dialog) {
                        if (!TextUtils.isEmpty(info.getActivityButtonAction())) {
                            URLPaseHelper.goPageWithCheck(context, info.getActivityButtonAction());
                        }
                        dialog.dismiss();
                    }
                })
                .build();

        // Button text is overridden only when provided; otherwise the builder's own text stays.
        if (!TextUtils.isEmpty(info.getActivityButtonText())) {
            dialogSpecial.setActionButtonText(info.getActivityButtonText());
        }

        return dialogSpecial;
    }

    /**
     * Each content item becomes one Award (icon, desc, value) in order, and null or empty items
     * give an empty list. The cast assumes the builder returns a SocialAwardDialog for the style
     * values used here. The duration fallback matches the simple modal: 0 becomes 1000 ms.
     */
    private SocialAwardDialog buildSocialAwardDialog(Context context, EventPopInfo info, int style) {
        List<Award> awards = new ArrayList<>();
        if (info.getContentItems() != null && info.getContentItems().length != 0) {
            for (EventPopInfo.ContentItem item : info.getContentItems()) {
                awards.add(new Award(item.getIcon(), item.getDesc(), item.getValue()));
            }
        }
        return (SocialAwardDialog) new NDToastModalDialogBuilder(context).style(style)
                .headImage(info.getHead() == null ? null : info.getHead().getImage())
                .headCenterIcon(info.getHead() == null ? null : info.getHead().getIcon())
                .headBgColor(ColorUtil.getColorInHex(info.getHead() == null ? null : info.getHead().getBgColor()))
                .title(info.getTitle())
                .awards(awards)
                .duration(info.getDuration() == 0 ? 1000 : info.getDuration() * 1000)
                .build();
    }

    /**
     * Attaches one button per EventPopInfo button, in array order. Nothing is added when the
     * dialog is null or the button array is null or empty.
     */
    private void buildStandardButtons(NDStandardDialog dialog, final EventPopInfo content, final Context context) {
        if (dialog == null || content.getButtons() == null || content.getButtons().length == 0) {
            return;
        }

        List<NDDialogButtonConfig> buttons = new ArrayList<>();
        for (final EventPopInfo.Button item : content.getButtons()) {
            // The action is captured per item, so each button opens its own URL and then dismisses
            // the dialog.
            final String url = item.getAction();
            NDDialogButtonConfig button = new NDDialogButtonConfig(item.getText(), ColorUtil.getColorInHex(item.getTextColor())) {
                @Override
                public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                    URLPaseHelper.goPageWithCheck(context, url);
                    dialog.dismiss();
                }
            };
            // The item's disable flag is inverted into the button's enable state.
            button.setEnable(!item.isDisable());
            buttons.add(button);
        }
        dialog.addButton(buttons);
    }

}
