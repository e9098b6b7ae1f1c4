/*
 * Loads a channel's sections from one of two channel client APIs and caches each non-null response
 * as one row per user and channel. Every network getter pipes the response through doOnNext, which
 * turns a null list into an EmptyDataException and otherwise saves the list before the subscriber
 * sees it. The key is the current user id plus channelId, with channelRole inserted in two of the
 * three role variants. getChannelSectionsWithCard first fills each section's card entries with a
 * mobile URL and tag name derived by LearningCard. The read side rebuilds the key from the user id
 * and a caller-supplied id, as a deferred one-shot query or as a DbflowBrite query built from the
 * same select.
 */
package com.nd.hy.ele.channel.service.store;

import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.ChannelSectionsListVo;
import com.nd.hy.ele.channel.module.ChannelSectionsListVo_Table;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.request.exception.EmptyDataException;
import com.nd.hy.ele.channel.service.EleChannelServiceManager;
import com.nd.hy.ele.channel.util.DbflowBriteUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 获取频道版块
 */

public class GetChannelSectionsStore {
    /**
     * Stateless; each call returns a new instance.
     */
    public static GetChannelSectionsStore get(){
        return new GetChannelSectionsStore();
    }
    
    
    /**
     *
     * Description 通过BizType的形式去获取频道下的版块
     * @param channelId
     * @return
     */
    public Observable<List<ChannelSectionVo>> getChannelSectionsByBiz(final String channelId){
        // Uses the biz-type client with a null first argument; a null list ends the stream with
        // EmptyDataException instead of being saved.
        return EleChannelServiceManager.INSTANCE.getChannelClientApiAddBiz().getChannelSections(null, channelId)
                .doOnNext(new Action1<List<ChannelSectionVo>>() {
                    @Override
                    public void call(List<ChannelSectionVo> channelSectionVoList) {
                        if (channelSectionVoList == null) {
                            throw new EmptyDataException();
                        }

                        ChannelSectionsListVo vo = new ChannelSectionsListVo();
                        vo.setItems(channelSectionVoList);
                        // Key example: user "7" and channel "c1" give "7c1", the row
                        // getDbQuery("c1") reads.
                        vo.setKey(UCManagerUtil.getCurrentUserId() + channelId);
                        save(vo);
                    }
                });
        
    }

    /**
     *
     * Description 通过BizType的形式去获取频道下的版块
     * @param channelId
     * @return
     */
    public Observable<List<ChannelSectionVo>> getChannelSectionsByBiz(String channelRole, final String channelId){
        return EleChannelServiceManager.INSTANCE.getChannelClientApiAddBiz().getChannelSectionsRole(channelRole, channelId)
                .doOnNext(new Action1<List<ChannelSectionVo>>() {
                    @Override
                    public void call(List<ChannelSectionVo> channelSectionVoList) {
                        if (channelSectionVoList == null) {
                            throw new EmptyDataException();
                        }

                        ChannelSectionsListVo vo = new ChannelSectionsListVo();
                        vo.setItems(channelSectionVoList);
                        // The role sits between user id and channel: user "7", role "teacher" and
                        // channel "c1" give "7teacherc1", readable through
                        // getDbQuery("teacherc1").
                        vo.setKey(UCManagerUtil.getCurrentUserId() + channelRole + channelId);
                        save(vo);
                    }
                });
    }

    /**
     * 频道tab 中卡片 模板相关 (频道版块  只有区块)
     * @param channelSectionVoList
     * @param entityList
     */
    public void copySectionData(List<SectionDataList> channelSectionVoList, List<TempAModel> entityList){

        // Entries are paired by index, so both lists must be non-null and the same length;
        // otherwise nothing is copied.
        if (channelSectionVoList == null || entityList == null || channelSectionVoList.size() != entityList.size()){
            return;
        }

        for (int i = 0; i < channelSectionVoList.size(); i++) {
            TempAModel t = entityList.get(i);
            // mobileUrl2 is used when non-blank; otherwise mobileUrl is copied even if it is
            // blank.
            String ckView = StringUtil.isNotBlank(t.getMobileUrl2()) ? t.getMobileUrl2() : t.getMobileUrl();
            channelSectionVoList.get(i).setcMobileUrl(ckView);

            // A blank label10 leaves any earlier tag name on the entry untouched.
            if (!StringUtil.isBlank(t.getLabel10())) {
                channelSectionVoList.get(i).setcTagName(t.getLabel10().toString());
            }
        }

    }

    // 在频道中 获取顶部轮播的数据
    public void copyData(List<WindowData> channelSectionVoList, List<TempAModel> entityList){
        // Same index pairing and length rule as copySectionData, applied to carousel window
        // entries.
        if (channelSectionVoList == null || entityList == null || channelSectionVoList.size() != entityList.size()){
            return;
        }

        for (int i = 0; i < channelSectionVoList.size(); i++) {
            TempAModel t = entityList.get(i);
            String ckView = StringUtil.isNotBlank(t.getMobileUrl2()) ? t.getMobileUrl2() : t.getMobileUrl();
            channelSectionVoList.get(i).setcMobileUrl(ckView);

            if (!StringUtil.isBlank(t.getLabel10())) {
                channelSectionVoList.get(i).setcTagName(t.getLabel10().toString());
            }
        }
    }

    /**
     *
     * Description
     * @param channelId
     * @return
     * boolean resourceMode  资源模式 不再去获取 附加的卡片数据
     */
    public Observable<List<ChannelSectionVo>> getChannelSectionsWithCard(final String channelId, boolean resourceMode){
        // With resourceMode true or a null list, sections pass through untouched; a non-null list
        // is still saved below.
        return EleChannelServiceManager.INSTANCE.getChannelClientApi().getChannelSections(null, channelId)
                .flatMap(new Func1<List<ChannelSectionVo>, Observable<List<ChannelSectionVo>>>() {
                    @Override
                    public Observable<List<ChannelSectionVo>> call(List<ChannelSectionVo> channelSectionVos) {
                        // Section type codes checked below: types 1, 11, 3 and 13 carry
                        // sectionDataList entries, and types 12 and 2 carry windowDataList
                        // entries; sections of other types are left as they are.
                        final int cardH5 = 11;  //区块h5
                        final int videoSlideH5 = 3;  //自动轮播
                        final int interlaceH5 = 13;  //穿插区块h5
                        final int manualSlide = 12;  //手动轮播
                        final int videlAuto = 2;    //滚动视频classTV
                        // 资源模式下不再去融合 网络卡片数据
                        if (!resourceMode && channelSectionVos != null){

                            // 遍历去获取卡片相关信息
                            for (int i = 0; i < channelSectionVos.size(); i++) {
                                ChannelSectionVo channelSectionVo_temple = channelSectionVos.get(i);

                                if (channelSectionVo_temple.getType() == 1 || channelSectionVo_temple.getType() == cardH5 || channelSectionVo_temple.getType() == videoSlideH5
                                        || channelSectionVo_temple.getType() == interlaceH5){
                                    List<SectionDataList> sectionDataLists = channelSectionVo_temple.getSectionDataList();
                                    if (sectionDataLists != null && sectionDataLists.size() > 0){
                                        // Converted with the "Scenes30" scene; a null result or a
                                        // count that differs from the input skips copying for this
                                        // section only.
                                        List<TempAModel> entityList=  LearningCard.getDataCardConversionNew(sectionDataLists, "Scenes30");
                                        if (entityList != null && sectionDataLists.size() == entityList.size()){
                                            copySectionData(sectionDataLists, entityList);
                                        }
                                    }

                                }else if (channelSectionVo_temple.getType() == manualSlide || channelSectionVo_temple.getType() == videlAuto){
                                    List<WindowData> channelSectionVos_temple = channelSectionVo_temple.getWindowDataList();
                                    if (channelSectionVos_temple != null && channelSectionVos_temple.size() > 0){
                                        // Same conversion for window entries; a size mismatch
                                        // leaves this section's windows unchanged.
                                        List<TempAModel> entityList=  LearningCard.getDataCardConversionNew(channelSectionVos_temple, "Scenes30");
                                        if (entityList != null && channelSectionVos_temple.size() == entityList.size()){
                                            copyData(channelSectionVos_temple, entityList);
                                        }
                                    }
                                }
                            }
                        }


                        // The list is changed in place and re-emitted as the same object.
                        return Observable.just(channelSectionVos);
                    }
                })
                .doOnNext(new Action1<List<ChannelSectionVo>>() {
                    @Override
                    public void call(List<ChannelSectionVo> channelSectionVoList) {
                        if (channelSectionVoList == null) {
                            throw new EmptyDataException();
                        }

                        ChannelSectionsListVo vo = new ChannelSectionsListVo();
                        vo.setItems(channelSectionVoList);
                        vo.setKey(UCManagerUtil.getCurrentUserId() + channelId);
                        save(vo);
                    }
                });
    }

    /**
     * 获取频道版块
     *
     * @param channelId
     * @return
     */
    public Observable<List<ChannelSectionVo>> getChannelSections(final String channelId) {
        return EleChannelServiceManager.INSTANCE.getChannelClientApi().getChannelSections(null, channelId)
                .doOnNext(new Action1<List<ChannelSectionVo>>() {
                    @Override
                    public void call(List<ChannelSectionVo> channelSectionVoList) {
                        if (channelSectionVoList == null) {
                            throw new EmptyDataException();
                        }

                        ChannelSectionsListVo vo = new ChannelSectionsListVo();
                        vo.setItems(channelSectionVoList);
                        vo.setKey(UCManagerUtil.getCurrentUserId() + channelId);
                        save(vo);
                    }
                });
    }

    /**
     * 获取频道版块
     * @param channelRole  班级的角色，老师or学生
     * @param channelId
     * @return
     */
    public Observable<List<ChannelSectionVo>> getChannelSections(String channelRole, final String channelId){
        return EleChannelServiceManager.INSTANCE.getChannelClientApi().getChannelSectionsRole(channelRole, channelId)
                .doOnNext(new Action1<List<ChannelSectionVo>>() {
                    @Override
                    public void call(List<ChannelSectionVo> channelSectionVoList) {
                        if (channelSectionVoList == null) {
                            throw new EmptyDataException();
                        }

                        ChannelSectionsListVo vo = new ChannelSectionsListVo();
                        vo.setItems(channelSectionVoList);
                        // Unlike the other two role variants, this key omits channelRole, so
                        // responses for different roles of one channel overwrite a single row, the
                        // one getDbQuery(channelId) reads.
                        vo.setKey(UCManagerUtil.getCurrentUserId() + channelId);
                        save(vo);
                    }
                });
    }

    /**
     * 获取频道版块
     *
     * @param channelId
     * @param unionKey 上传至服务器的header
     * @return
     */
    public Observable<List<ChannelSectionVo>> getChannelSectionsAddBizType(String unionKey, final String channelId) {
        // unionKey goes only to the client call; it is not part of the cache key.
        return EleChannelServiceManager.INSTANCE.getChannelClientApi().getChannelSectionsBizType(unionKey, channelId)
                .doOnNext(new Action1<List<ChannelSectionVo>>() {
                    @Override
                    public void call(List<ChannelSectionVo> channelSectionVoList) {
                        if (channelSectionVoList == null) {
                            throw new EmptyDataException();
                        }

                        ChannelSectionsListVo vo = new ChannelSectionsListVo();
                        vo.setItems(channelSectionVoList);
                        vo.setKey(UCManagerUtil.getCurrentUserId() + channelId);
                        save(vo);
                    }
                });
    }


    /**
     * 获取频道版块
     *
     * @param unionKey 上传至服务器的header
     * @param channelRole 班级的角色，老师or学生
     * @param channelId
     * @return
     */
    public Observable<List<ChannelSectionVo>> getChannelSectionsAddBizType(String unionKey, String channelRole, final String channelId) {
        return EleChannelServiceManager.INSTANCE.getChannelClientApi().getChannelSectionsBizType(unionKey, channelRole, channelId)
                .doOnNext(new Action1<List<ChannelSectionVo>>() {
                    @Override
                    public void call(List<ChannelSectionVo> channelSectionVoList) {
                        if (channelSectionVoList == null) {
                            throw new EmptyDataException();
                        }

                        ChannelSectionsListVo vo = new ChannelSectionsListVo();
                        vo.setItems(channelSectionVoList);
                        // Key includes the role: user "7", role "student" and channel "c1" give
                        // "7studentc1".
                        vo.setKey(UCManagerUtil.getCurrentUserId() + channelRole + channelId);
                        save(vo);
                    }
                });
    }

    /**
     * Every network getter in this class saves through here before emitting.
     */
    public void save(ChannelSectionsListVo channelSectionsListVo) {
        DbflowBriteUtil.save(channelSectionsListVo);
    }

    public Observable<List<ChannelSectionVo>> getDbQueryOb(final String id) {
        // Deferred so the DB read happens on each subscription; emits null when no row exists for
        // the current user and id.
        return Observable.defer(new Func0<Observable<List<ChannelSectionVo>>>() {
            @Override
            public Observable<List<ChannelSectionVo>> call() {
                return Observable.just(getDbQuery(id));
            }
        });
    }


    public List<ChannelSectionVo> getDbQuery(String channelId) {
        ChannelSectionsListVo vo = new Select().from(ChannelSectionsListVo.class)
                .where(ChannelSectionsListVo_Table.key.eq(UCManagerUtil.getCurrentUserId() + channelId))
                .querySingle();
        // Returns null, not an empty list, when no row matches.
        return vo == null ? null : vo.getItems();
    }

    public BaseModelQueriable<ChannelSectionsListVo> getDbQueryDetail(final String id) {


        // Builds the select but does not run it; the key is the current user id followed by id.
        return new Select().from(ChannelSectionsListVo.class)
                .where(ChannelSectionsListVo_Table.key.eq(UCManagerUtil.getCurrentUserId() + id));
    }


    public Observable<ChannelSectionsListVo> bindChannelSectionsListVo(final String id) {

        BaseModelQueriable<ChannelSectionsListVo> baseModelQueriable = getDbQueryDetail(id);

        // Hands the select's SQL text to DbflowBrite along with the database and table names given
        // as string literals, so renaming either one requires updating these strings too.
        return DbflowBrite.Query.from("eleChannelDatabaseNew", "ChannelSectionsListVo", ChannelSectionsListVo.class)
                .sql(baseModelQueriable.getQuery())
                .querySingle();
    }
}
