/*
 * Gives the app one shared access point to its repository objects. getRepository returns a single
 * RepositoryManager. Each getter on it builds its repository on the first call, stores it in the
 * matching interface-typed field, and returns that stored object on later calls. Callers work only
 * with the interfaces, so the concrete classes are chosen in one place. The getters do not depend
 * on each other, so they can be called in any order, and nothing is built until it is asked for.
 */
package com.nd.sdp.social3.conference.repository;

import com.nd.sdp.social3.conference.repository.activity.ActivityBizRepository;
import com.nd.sdp.social3.conference.repository.activity.ActivityRepository;
import com.nd.sdp.social3.conference.repository.activity.IActivity;
import com.nd.sdp.social3.conference.repository.activity.IActivityBiz;
import com.nd.sdp.social3.conference.repository.apply.ApplyRepository;
import com.nd.sdp.social3.conference.repository.apply.IApplyBiz;
import com.nd.sdp.social3.conference.repository.area.AreaBizRepository;
import com.nd.sdp.social3.conference.repository.area.IAreaBiz;
import com.nd.sdp.social3.conference.repository.atlas.AtlasBizRepository;
import com.nd.sdp.social3.conference.repository.atlas.AtlasRepository;
import com.nd.sdp.social3.conference.repository.atlas.IAtlas;
import com.nd.sdp.social3.conference.repository.atlas.IAtlasBiz;
import com.nd.sdp.social3.conference.repository.config.ConfigureCacheRepository;
import com.nd.sdp.social3.conference.repository.config.ConfigureRepository;
import com.nd.sdp.social3.conference.repository.config.IConfigure;
import com.nd.sdp.social3.conference.repository.config.IConfigureBiz;
import com.nd.sdp.social3.conference.repository.image.IToken;
import com.nd.sdp.social3.conference.repository.image.ITokenBiz;
import com.nd.sdp.social3.conference.repository.image.TokenBizRepository;
import com.nd.sdp.social3.conference.repository.image.TokenRepository;
import com.nd.sdp.social3.conference.repository.member.ActMemberBizRepository;
import com.nd.sdp.social3.conference.repository.member.ActMemberRepository;
import com.nd.sdp.social3.conference.repository.member.IActMember;
import com.nd.sdp.social3.conference.repository.member.IActMemberBiz;
import com.nd.sdp.social3.conference.repository.production.IProductionBiz;
import com.nd.sdp.social3.conference.repository.production.ProductionBizRepository;
import com.nd.sdp.social3.conference.repository.remind.ActRemindBizRepository;
import com.nd.sdp.social3.conference.repository.remind.IActRemindBiz;
import com.nd.sdp.social3.conference.repository.sign.ISignBiz;
import com.nd.sdp.social3.conference.repository.sign.SignBizRepository;
import com.nd.sdp.social3.conference.repository.statistics.IStatistics;
import com.nd.sdp.social3.conference.repository.statistics.StatisticsRepository;
import com.nd.sdp.social3.conference.repository.summary.ISummary;
import com.nd.sdp.social3.conference.repository.summary.SummaryRepository;

public class RepositoryManager {

    /**
     * Set lazily by getRepository and never reset here, so the first manager created is kept for
     * the life of the class.
     */
    private static RepositoryManager repository;
    /**
     * Each field below starts null and is filled by its own getter on first use.
     */
    private IActivity mActivityRepository;
    private IActivityBiz mActivityBizRepository;
    private IConfigure mConfigureRepository;
    private IConfigureBiz mConfigureCacheRepository;
    private IApplyBiz mApplyRepository;
    private IToken mTokenRepository;
    private ITokenBiz mTokenBizRepository;
    private IActMember mActMemberRepository;
    private IActMemberBiz mActMemberBizRepository;
    private IAtlas mAtlasRepository;
    private IAtlasBiz mAtlasBizRepository;
    private ISummary mSummaryRepository;
    private IAreaBiz mAreaBizRepository;
    private IActRemindBiz mActRemindBizRepository;
    private ISignBiz mSignBizRepository;
    private IProductionBiz mProductionBizRepository;
    private IStatistics mStatisticsRepository;

    /**
     * Private so that other classes cannot build a second manager and must go through
     * getRepository.
     */
    private RepositoryManager(){

    }

    public static RepositoryManager getRepository(){

        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, stops a thread that waited on the lock from building another manager after one was
        // already made.
        if (null == repository) {
            synchronized (RepositoryManager.class) {
                if (null == repository) {
                    repository = new RepositoryManager();
                }
            }
        }

        return repository;
    }

    /**
     * get the instance of activity repository
     * @return IActivity
     * */
    @Deprecated
    public IActivity getActivityRepository(){
        // Marked deprecated. It returns an ActivityRepository typed as IActivity, which is a
        // separate object from the one getActivityBizRepository returns.
        if(null == mActivityRepository){
            mActivityRepository = new ActivityRepository();
        }
        return mActivityRepository;
    }

    /**
     * get the instance of IActivityBiz
     * @see ActivityBizRepository
     * @return IActivityBiz
     * */
    public IActivityBiz getActivityBizRepository() {
        // Builds ActivityBizRepository once and returns that same instance on later calls to this
        // manager.
        if (null == mActivityBizRepository) {
            mActivityBizRepository = new ActivityBizRepository();
        }
        return mActivityBizRepository;
    }

    /**
     * get the instance of IConfigure
     * @return IConfigure
     * */
    public IConfigure getConfigureRepository(){
        // ConfigureRepository is built without locking. It is separate from the cached
        // IConfigureBiz that getConfigureBizRepository returns.
        if(null == mConfigureRepository){
            mConfigureRepository = new ConfigureRepository();
        }
        return mConfigureRepository;
    }

    public IConfigureBiz getConfigureBizRepository(){
        if(null == mConfigureCacheRepository){
            // Unlike the other getters, this one locks on ConfigureCacheRepository.class and
            // rechecks the field inside the lock, so concurrent first calls build only one
            // ConfigureCacheRepository.
            synchronized (ConfigureCacheRepository.class) {
                if(null == mConfigureCacheRepository){
                    mConfigureCacheRepository = new ConfigureCacheRepository();
                }
            }
        }
        return mConfigureCacheRepository;
    }

    /**
     * The IApplyBiz is an ApplyRepository, stored in the field named mApplyRepository.
     */
    public IApplyBiz getApplyBizRepository(){
        if(null == mApplyRepository){
            mApplyRepository = new ApplyRepository();
        }
        return mApplyRepository;
    }

    /**
     * IToken and ITokenBiz come from two distinct objects, TokenRepository and TokenBizRepository,
     * each cached in its own field.
     */
    public IToken getTokenRepository(){
        if(null == mTokenRepository){
            mTokenRepository = new TokenRepository();
        }
        return mTokenRepository;
    }

    public ITokenBiz getTokenBizRepository(){
        if(null == mTokenBizRepository){
            mTokenBizRepository = new TokenBizRepository();
        }
        return mTokenBizRepository;
    }

    /**
     * Members follow the same split: ActMemberRepository here and ActMemberBizRepository below,
     * each built and cached on its own.
     */
    public IActMember getActMemberRepository(){
        if(null == mActMemberRepository){
            mActMemberRepository = new ActMemberRepository();
        }
        return mActMemberRepository;
    }

    public IActMemberBiz getActMemberBizRepository(){
        if(null == mActMemberBizRepository){
            mActMemberBizRepository = new ActMemberBizRepository();
        }
        return mActMemberBizRepository;
    }

    /**
     * Atlas likewise has a plain IAtlas and a separate IAtlasBiz object.
     */
    public IAtlas getAtlasRepository(){
        if(null == mAtlasRepository){
            mAtlasRepository = new AtlasRepository();
        }
        return mAtlasRepository;
    }

    public IAtlasBiz getAtlasBizRepository(){
        if(null == mAtlasBizRepository){
            mAtlasBizRepository = new AtlasBizRepository();
        }
        return mAtlasBizRepository;
    }

    /**
     * Summary, area, remind, sign, production and statistics each have just one getter and one
     * cached object.
     */
    public ISummary getSummaryRepository(){
        if(null == mSummaryRepository){
            mSummaryRepository = new SummaryRepository();
        }

        return mSummaryRepository;
    }

    public IAreaBiz getAreaBizRepository(){
        if(mAreaBizRepository == null){
            mAreaBizRepository = new AreaBizRepository();
        }
        return mAreaBizRepository;
    }

    public IActRemindBiz getActRemindBizRepository(){
        if (mActRemindBizRepository==null){
            mActRemindBizRepository = new ActRemindBizRepository();
        }
        return mActRemindBizRepository;
    }

    public ISignBiz getSignBizRepository(){
        if (mSignBizRepository==null){
            mSignBizRepository = new SignBizRepository();
        }
        return mSignBizRepository;
    }

    public IProductionBiz getProductionBizRepository() {
        if (mProductionBizRepository==null){
            mProductionBizRepository = new ProductionBizRepository();
        }
        return mProductionBizRepository;
    }

    public IStatistics getStatisticsRepository() {
        if (mStatisticsRepository==null){
            mStatisticsRepository = new StatisticsRepository();
        }
        return mStatisticsRepository;
    }
}
