/*
 * Chooses the object that fetches a section's remote data from a numeric section type. One shared
 * instance holds a map of registered fetchers. A lookup uses that map first, then a fixed table of
 * types, then the string fetcher for types above Constant.TYPE_NEW_SEPARATION. Both register and
 * lookup lock the instance, so a fetcher registered for a type replaces the built-in choice for
 * every later lookup of that type.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code.dynamic;

import androidx.collection.ArrayMap;

import com.nd.hy.ele.channel.constant.Constant;

public class GetDynamicDataFactory {

    private volatile ArrayMap<Integer,IGetDynamicData> mTypePool = new ArrayMap<>();

    private static GetDynamicDataFactory INSTANCE;

    /**
     * Builds the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static GetDynamicDataFactory getInstance()
    {
        if(INSTANCE==null)
        {
            synchronized (GetDynamicDataFactory.class) {
                if (INSTANCE == null)
                {
                    INSTANCE = new GetDynamicDataFactory();
                }
            }
        }
        return INSTANCE;
    }

    private GetDynamicDataFactory(){

    }

    /**
     * 注册imp
     * @param type
     * @param iGetDynamicData
     */
    public synchronized void register(int type, IGetDynamicData iGetDynamicData)
    {
        // A null fetcher is ignored, so registering null never removes an entry already in the
        // pool.
        if(iGetDynamicData!=null)
        {
            mTypePool.put(type,iGetDynamicData);
        }

    }

    public synchronized IGetDynamicData getDynamicDataImp(long type)
    {
        // The long type is narrowed to int for the key, so a registration under an int type
        // matches a long of the same value.
        IGetDynamicData iGetDynamicData =

                mTypePool.get((int) type);
        if(iGetDynamicData!=null)
        {
            return iGetDynamicData;
        }else{
            // Fallback fetchers are new objects on each call and are not put into the pool.
            switch ((int)type)
            {
                case 1:
                case 3:
                case 11:
                case 13:
                    return new IGetDynamicDataImpSection();
                case 2:
                case 12:
                    return new IGetDynamicDataImpWindow();
                case 21: case 22:
                return  new IGetDynamicDataImpWindow();
            }
            if(type>Constant.TYPE_NEW_SEPARATION)//新的type 类型
            {
                return new IGetDynamicDataImpString();
            }
        }

        // Null is returned for a type that is in neither the pool nor the table and is not above
        // the separation constant, for example 5.
        return null;
    }
}
