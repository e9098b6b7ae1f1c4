/*
 * Collects chat input menu items that other components publish through key-value data providers,
 * and turns them into bottom functions. Two provider filters are queried. The first is keyed only
 * by the conversation type value, and its parsed result is cached per type for the life of the
 * process. The second is keyed by a JSON argument that describes the conversation, and is queried
 * fresh each time. Both answer with JSON arrays that one shared routine parses; the entries are
 * wrapped as BottomFunction_FromProvider items, sorted by sort name, and can be merged with
 * built-in items.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.text.TextUtils;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.burn.DefaultBurnModeManager;
import com.nd.module_im.viewInterface.chat.longClick.LongClickFromProviderUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Description: 为第三方创造的接口，响应即可运行该接口
 */
public final class BottomFuntionDynUtils {
	private static final String TAG = "BottomFuntionDynUtils";

	private static final String TITLE_BOTTOMFUNCTION_PROVIDER_FILTER = "com.nd.social.im.GetChatInputMenuItem";

    private static final String TITLE_BOTTOMFUNCTION_PROVIDER_FILTER_EXTRA = "com.nd.social.im.GetChatInputMenuItem2";

	/**
	 * Cache of parsed entries from the first filter, keyed by BottomFuncProviderType value.
	 * Entries are never evicted, so an empty result, including the one stored when no provider
	 * exists, stays cached.
	 */
	private static Map<Integer, List<BottomFunctionProviderData>> mProviderDataMap = new HashMap<Integer, List<BottomFunctionProviderData>>();

	/**
	 * 解析一个对象
	 *
	 * @param singleObj
	 * @return
	 */
	private static BottomFunctionProviderData extraDataFromJSON(JSONObject singleObj) {
		// Missing keys read as empty strings or 0 through optString and optInt. sortName becomes
		// "a" only when the key is absent; an explicit empty value stays empty here and becomes
		// "a" later in setSortName.
		String id = singleObj.optString("cmpId");
		int iconId = singleObj.optInt("icon");
		String url = singleObj.optString("url");
		int title = singleObj.optInt("title");
		String serviceConfigCode = singleObj.optString("code");
		String sortName = singleObj.has("sortName")?singleObj.optString("sortName"):"a";
		//url iconId title 任何一项缺失 都是错误的数据， 扔掉即可
		if (TextUtils.isEmpty(url)
				|| title == 0
				|| iconId == 0) {
            Logger.e(TAG,"json "+singleObj.toString());
			return null;
		}

		BottomFunctionProviderData singleItem = new BottomFunctionProviderData();
		singleItem.CompID = id;
		singleItem.IconResID = iconId;
		singleItem.Url = url;
		singleItem.TitleResID = title;
		singleItem.serviceConfigCode = serviceConfigCode;
		singleItem.sortName = sortName;
		return singleItem;
	}

	/**
	 * 同步的获取 提供者信息<br/>
	 * 注意 需要线程协调
	 *
	 * @return
	 */
	public static List<BottomFunctionProviderData> getBottomFunctionProviderData(BottomFuncProviderType pType) {
		// A cached list, even an empty one, is returned as it is. Callers share that list, so
		// changing it changes later results.
		if(mProviderDataMap.get(pType.getValue())!=null)
		{
			return mProviderDataMap.get(pType.getValue());
		}

		List<IKvDataProvider> providers = AppFactory.instance()
			.getDataCenter()
			.queryKvProviderByFilter(TITLE_BOTTOMFUNCTION_PROVIDER_FILTER);
		// With no provider at all, an empty list is cached, so the data center is not queried
		// again for this type.
		if (providers == null) {
			ArrayList<BottomFunctionProviderData> noItem=new ArrayList<BottomFunctionProviderData>();
			mProviderDataMap.put(pType.getValue(), noItem);
			return  noItem;
		}

		List<BottomFunctionProviderData> ret = new ArrayList<BottomFunctionProviderData>();
		for (IKvDataProvider provider : providers) {
			// The lookup key is the type's integer value converted to a string.
			String json = provider.getString(""+pType.getValue());
			if (TextUtils.isEmpty(json)) {
				// 暂时没有数据
				continue;
			}
			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(json);

				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					BottomFunctionProviderData single = extraDataFromJSON(jsonObj);
					if (single != null) {
						ret.add(single);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mProviderDataMap.put(pType.getValue(), ret);

		return ret;
	}

	/**
	 * 同步方法
	 *
	 * @param pType
	 * @param pConversation
	 * @param pListener
	 * @return
	 */
	public final static List<IBottomFunction> getBottomFunctionFromProviderSync(BottomFuncProviderType pType, IConversation pConversation,
	                                                             BottomFunction_DynChatInput.TypeClickListener pListener) {

		List<IBottomFunction> ret=new ArrayList<IBottomFunction>();

		// Entries from the cached first filter come first, then those from the
		// conversation-specific second filter. Each gets its sort name applied so that
		// MenuComparable can order it.
		for(BottomFunctionProviderData single:getBottomFunctionProviderData(pType))
		{
			BottomFunction_FromProvider from=new BottomFunction_FromProvider(single.CompID
					, single.IconResID
					, single.TitleResID
					, single.Url
					, pConversation
					, pListener
					, single.serviceConfigCode);
			from.setSortName(single.sortName);
			ret.add(from);
		}

        for(BottomFunctionProviderData single:getBottomFunctionProviderDataExtra(pType, pConversation))
        {
            BottomFunction_FromProvider from=new BottomFunction_FromProvider(single.CompID
                    , single.IconResID
                    , single.TitleResID
                    , single.Url
                    , pConversation
                    , pListener
                    , single.serviceConfigCode);
            from.setSortName(single.sortName);
            ret.add(from);
        }

		// Collections.sort is stable, so items with equal sort names keep that order. For example,
		// sort names b, a, a become a, a, b, with the two a items in their original order.
		Collections.sort(ret, new MenuComparable());
		return ret;
	}


    /**
     * Builds the JSON key for the second filter. P2P and Group conversations carry type,
     * entityType, subType and a burn-after-read flag; any other type gets only contactId. A group
     * missing from the local cache gets no burn flag. On a JSON error it returns an empty string,
     * which the caller treats as no data.
     */
    private static String createProviderArgument(BottomFuncProviderType pType, IConversation pConversation) {
        JSONObject args = new JSONObject();
        String entity = pConversation.getChatterURI();
        try {
            if(pType==BottomFuncProviderType.P2P){
                args.put("type", BottomFuncProviderType.P2P.getValue()); // 兼容老的类型
                args.put("entityType", BottomFuncProviderType.P2P.getValue()); // 新类型
                args.put("subType", LongClickFromProviderUtils.getSubTypeWhenEntityTypeP2P(entity));// 子类型
                args.put("isBurnAfterRead", new DefaultBurnModeManager(pConversation.getChatterURI(), null).isBurn()); // 是否阅后即焚
            }
            else if(pType==BottomFuncProviderType.Group)
            {
                args.put("type", BottomFuncProviderType.Group.getValue()); // 兼容老的类型

                args.put("entityType", BottomFuncProviderType.Group.getValue()); // 新类型
                args.put("subType", LongClickFromProviderUtils.getSubTypeWhenEntityTypeGroup(entity)); // 子类型

                // The chatter URI is converted to a long with StringUtils.getLong to look up the
                // locally cached group.
                Group group = MyGroups.getInstance().getLocalGroupByGid(StringUtils.getLong(pConversation.getChatterURI()));
                if(group!=null){
                    args.put("isBurnAfterRead", (group.getMsgPolicy() == GroupMsgPolicy.Burn)); // 是否阅后即焚
                }
            }

            args.put("contactId", pConversation.getChatterURI()); // 会话id
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return args.toString();
    }

    /**
     * 获取扩展了的
     * @param pType
     * @param pConversation
     * @return
     */
    public static List<BottomFunctionProviderData> getBottomFunctionProviderDataExtra(
            BottomFuncProviderType pType,
            IConversation pConversation)
    {
        // Unlike the first filter, nothing here is cached, because the key depends on the
        // conversation and its current burn mode.
        List<IKvDataProvider> providers = AppFactory.instance()
                .getDataCenter()
                .queryKvProviderByFilter(TITLE_BOTTOMFUNCTION_PROVIDER_FILTER_EXTRA);
        if (providers == null) {
            Logger.e(TAG, "no provider found");
            return new ArrayList<BottomFunctionProviderData>();
        }
        Logger.e(TAG, "get from provider 2:"+providers.size());

        String providerArgument = createProviderArgument(pType, pConversation);
        if (TextUtils.isEmpty(providerArgument)) {
            return new ArrayList<BottomFunctionProviderData>();
        }

        List<BottomFunctionProviderData> ret = new ArrayList<BottomFunctionProviderData>();
        for (IKvDataProvider provider : providers) {
            // The whole JSON argument string is the lookup key, and each provider chooses which
            // entries to return for it.
            String json = provider.getString(providerArgument);
            Logger.e(TAG, "get from provider 2:"+json);
            if (TextUtils.isEmpty(json)) {
                // 暂时没有数据
                continue;
            }
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(json);

                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    BottomFunctionProviderData single = extraDataFromJSON(jsonObj);
                    if (single != null) {
                        ret.add(single);
                    }
                }
            } catch (Exception e) {
                // Failures are handled as in the first filter: parsing stops for this provider,
                // and what was already added is kept.
                e.printStackTrace();
            }
        }

        return ret;
    }


	/**
	 * 获取了 提供者需要在那些页面显示
	 *
	 * @param pType
	 * @return
	 */
	public static Observable<List<IBottomFunction>> getBottomFunctionFromProvider(final BottomFuncProviderType pType
			, final IConversation pConversation
			, final BottomFunction_DynChatInput.TypeClickListener pListener) {

		// The provider queries and parsing run when the Observable is subscribed, on the
		// subscribing thread unless the caller adds subscribeOn. It emits one sorted list and then
		// completes.
		return Observable.create(new Observable.OnSubscribe<List<IBottomFunction>>() {

			@Override
			public void call(Subscriber<? super List<IBottomFunction>> subscriber) {

				List<IBottomFunction> results=getBottomFunctionFromProviderSync(pType, pConversation, pListener);

				subscriber.onNext(results);
				subscriber.onCompleted();
			}
		});
	}


	/**
	 * Keeps the built-in items in order but drops each BottomFunction_DynChatInput whose URI
	 * equals the URL of any provider item, then appends all provider items. Every element of
	 * builtInBfsProvider must be a BottomFunction_FromProvider with a non-null URL, because each
	 * is cast and its URL is dereferenced. Example: built-ins [Shake, Dyn(X), Dyn(Y)] and
	 * providers [P(X)] give [Shake, Dyn(Y), P(X)].
	 */
	public static List<IBottomFunction> mergeBuildInAndProviderBottomFunction(List<IBottomFunction> builtInBfs, List<IBottomFunction> builtInBfsProvider) {
		List<IBottomFunction> ret=new ArrayList<IBottomFunction>();

		//检测内置的中 所有从福利社插入的菜单  只要有一个跟福利社重复就不做输出
		for(IBottomFunction bf:builtInBfs)
		{
			if(bf instanceof BottomFunction_DynChatInput)
			{
				String uri=((BottomFunction_DynChatInput) bf).getUri();

				boolean bDuplicate=false;
				for(IBottomFunction pr:builtInBfsProvider)
				{
					String uriPr=((BottomFunction_FromProvider)pr).getUrl();
					if(uriPr.equals(uri))
					{
						bDuplicate=true;
						break;
					}
				}
				if(!bDuplicate)
				{
					ret.add(bf);
				}
			}
			else
			{
				ret.add(bf);
			}
		}
		//有提供福利社的 内置的所有除外 均显示
		ret.addAll(builtInBfsProvider);
		return ret;
	}

	/**
	 * Orders items by getSortName using String.compareTo, which compares UTF-16 code units, so
	 * uppercase names sort before lowercase ones. Any pair in which either side is not a
	 * BottomFunction_Base compares as equal and keeps its relative position.
	 */
	private static class MenuComparable implements Comparator<IBottomFunction> {

		@Override
		public int compare(IBottomFunction bottomFunction, IBottomFunction t1) {
			if (!(bottomFunction instanceof  BottomFunction_Base && t1 instanceof  BottomFunction_Base)) {
				return 0;
			}

			String sortName1 = ((BottomFunction_Base)bottomFunction).getSortName();
			String sortName2 = ((BottomFunction_Base)t1).getSortName();
			if (TextUtils.isEmpty(sortName1) || TextUtils.isEmpty(sortName2)) {
				return 0;
			} else {
				return sortName1.compareTo(sortName2);
			}
		}

	}
}
