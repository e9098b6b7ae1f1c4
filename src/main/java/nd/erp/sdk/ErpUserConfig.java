/*
 * Process-wide cache of the signed-in user's identity: UC ids and names, ERP user and department
 * codes, and a free-form extra-info map. notifyLogin fills the UC and user fields from UCManager
 * and CloudPersonInfoBz, and notifyLogout resets them. Most getters call checkUserConfig, which
 * reloads through notifyLoginSafe whenever the UC user id or organization id is still zero. An
 * optional IUserConfigEx, fixed when the singleton is first built, can override user and
 * department values; when it answers null, the getter falls back to the cached field. ERP
 * department fields and the extra map are filled only through updateDepartmentInfo and
 * updateUserExInfo.
 */
package nd.erp.sdk;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class ErpUserConfig {
	private static volatile ErpUserConfig sInstance;
	private ErpUserConfig(){
		mUcOrganizationName = "";
		mUserCode = "";
		mUserName = "";
		mErpDepartmentCode = "";
		mErpDepartmentName = "";
		mUserExInfo = new HashMap<String, String>();
	};
	
	public static ErpUserConfig getInstance() {
		return getInstance(null);
    }
    
    /**
     * Double-checked locking on the volatile sInstance. The extension argument is applied only by
     * the call that creates the instance; later arguments are ignored, so setIUserConfigEx is the
     * way to replace it.
     */
    public static ErpUserConfig getInstance(IUserConfigEx iUserConfigEx) {
        if (sInstance == null) {
            synchronized (ErpUserConfig.class) {
                if (sInstance == null) {
                	ErpUserConfig instance = new ErpUserConfig();
                	instance.setIUserConfigEx(iUserConfigEx);
                	sInstance = instance;
                }
            }
        }
        return sInstance;
    }
    
    public void notifyLoginSafe(){
    	boolean doing = false;
    	try{
    		// getAndSet returns the previous flag, so only the caller that flips it from false to
    		// true runs notifyLogin; concurrent or re-entrant callers return at once.
    		doing = mDoing.getAndSet(true);;
	    	if (!doing)
	    		notifyLogin();
    	} catch(Exception e){
    		Logger.d("ErpUserConfig", "notifyLoginSafe fail");
    	} finally{
    		// Only the caller that set the flag clears it, so a skipped caller cannot release a
    		// load still running elsewhere.
    		if (doing == false)
    			mDoing.set(false);
    	}
    }

	public void notifyLogin() throws AccountException, DaoException {
		User user = UCManager.getInstance().getCurrentUser().getUser();
		this.mUcId = user.getUid();
		user.getOrgExInfo();
		this.mUserCode = CloudPersonInfoBz.getUserId();
		this.mUserName = CloudPersonInfoBz.getOrgUserName();
		// An empty organization id stores 0, which makes checkUserConfig retry the login on every
		// getter call.
		if (TextUtils.isEmpty(CloudPersonInfoBz.getNdOid())) {
			this.mUcOrganizationId = 0;
		} else {
			this.mUcOrganizationId = Long.parseLong(CloudPersonInfoBz
					.getNdOid());
		}
		this.mUcOrganizationName = CloudPersonInfoBz.getOrgDepCode();
		initialExtendInfo(user);
	}
	
    private void initialExtendInfo(final User user) throws DaoException{
    	// On the main thread the department lookup is re-posted to a background thread and the
    	// method returns at once, so department fields may not be set yet when notifyLogin
    	// returns.
    	if (Looper.myLooper() == Looper.getMainLooper()){
    		ThreadUtil.runBackground(new Runnable(){

				@Override
				public void run() {
					try {
						initialExtendInfo(user);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
    			
    		});
    		return;
    	}
    	OrgNode orgNode = user.getOrgNode();
		// A user without an org node keeps the previous department id and name.
		if (orgNode != null) {
			this.mUcDepartmentId = orgNode.getNodeId();
			this.mUcDepartmentName = orgNode.getNodeName();
		}
		synchronized (this.mTimeStamp) {
	    	long now = SystemClock.elapsedRealtime();
	    	if(!TextUtils.isEmpty(mUserCode)
	    			&& TextUtils.isEmpty(mErpDepartmentCode)
	    			&& mIUserConfigEx == null){
	    		if (now - this.mTimeStamp.get() > TIME_INTERVAL) {
	    			this.mTimeStamp.set(now);
	    		}
	    	}
		}
    }

	public void notifyLogout(){
		this.mUcId = 0;
		this.mUserCode = "";
		this.mUserName = "";
		this.mUcOrganizationId = 0;
		this.mUcOrganizationName = "";
		
		this.mUcDepartmentId = 0;
    	// After logout these fields are null rather than the empty strings set by the constructor,
    	// so callers must handle both.
    	this.mUcDepartmentName = null;
    	this.mErpDepartmentCode = null;
    	this.mErpDepartmentName = null;
		this.mUserExInfo.clear();
	}

	private void checkUserConfig(){
		// Either id at zero counts as not loaded, and the getter then runs a synchronous reload on
		// the calling thread.
		if (mUcId == 0 
				|| mUcOrganizationId == 0)
			notifyLoginSafe();
	}
	
	private long mUcId;
	public long getUcId() {
		checkUserConfig();
		return mUcId;
	}

	// UC 组织索引
	private long mUcDepartmentId;
	public long getUcDepartmentId(){
		checkUserConfig();
		return mUcDepartmentId;
	}
	
	// UC 组织名称
	private String mUcDepartmentName;
	public String getUcDepartmentName(){
		checkUserConfig();
		return mUcDepartmentName;
	}
    
	// UC 站点名称
	private String mUcOrganizationName;
	public String getUcOrganizationName() {
		checkUserConfig();
		return mUcOrganizationName;
	}
	
	// UC 站点索引
	private long mUcOrganizationId;
	public long getUcOrganizationId() {
		checkUserConfig();
		return mUcOrganizationId;
	}
	
	// ERP 人员工号
	private String mUserCode;
	public String getUserCode() {
		// A non-null value from the extension wins and skips the reload; the other three
		// overridable getters check in the same order.
		if (mIUserConfigEx != null) {
			String userCode = mIUserConfigEx.getUserCode();
			if (userCode != null) {
				return userCode;
			}
		}
		checkUserConfig();
		return mUserCode;
	}
	
	// ERP 人员姓名
	private String mUserName;
	public String getUserName() {
		if (mIUserConfigEx != null) {
			String userCode = mIUserConfigEx.getUserName();
			if (userCode != null) {
				return userCode;
			}
		}
		checkUserConfig();
		return mUserName;
	}
	
	// ERP 部门工号
	private String mErpDepartmentCode;
	public String getErpDepartmentCode() {
		if (mIUserConfigEx != null) {
			String userCode = mIUserConfigEx.getDepartmentCode();
			if (userCode != null) {
				return userCode;
			}
		}
		// No reload check here: the value comes only from updateDepartmentInfo or the extension,
		// and it is null after logout.
		return mErpDepartmentCode;
	}
	
	// ERP 部门名称
	private String mErpDepartmentName;
	public String getErpDepartmentName() {
		if (mIUserConfigEx != null) {
			String userCode = mIUserConfigEx.getDepartmentName();
			if (userCode != null) {
				return userCode;
			}
		}
		return mErpDepartmentName;
	}
	
	public void updateDepartmentInfo(String departmentCode, String departmentName) {
		// Null or empty arguments are ignored, so one field can be updated while the other keeps
		// its last value.
		if (!TextUtils.isEmpty(departmentCode)) {
			mErpDepartmentCode = departmentCode;
		}
		if (!TextUtils.isEmpty(departmentName)) {
			mErpDepartmentName = departmentName;
		}
	}
	
	private HashMap<String, String> mUserExInfo;
	public void updateUserExInfo(Map<String, String> userExInfo) {
		// putAll merges the maps: new keys are added and existing ones overwritten. Keys absent
		// from the argument stay until logout clears the map.
		if (userExInfo != null) {
			mUserExInfo.putAll(userExInfo);
		}
	}
	public Map<String, String> getUserExInfo() {
		// Returns the live map, so callers see later updates, and any change they make alters the
		// shared state.
		return mUserExInfo;
	}
	public String getUserExInfo(String key) {
		return mUserExInfo.get(key);
	}
	
	private IUserConfigEx mIUserConfigEx;
	public void setIUserConfigEx(IUserConfigEx iUserConfigEx) {
		mIUserConfigEx = iUserConfigEx;
	}
	/**
	 * Each method may return null to fall back to the value cached in ErpUserConfig.
	 */
	public interface IUserConfigEx {
		public String getUserCode();
		public String getUserName();
		public String getDepartmentCode();
		public String getDepartmentName();
	}
	
	//UserExInfo推迟加载时间
	private static final long TIME_INTERVAL = 1500;
	private final AtomicBoolean mDoing = new AtomicBoolean(false);
	private final AtomicLong mTimeStamp = new AtomicLong(0);
}
