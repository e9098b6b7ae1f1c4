/*
 * A string-keyed map of serializable values that also keeps a persistence flag per key in a side
 * map, so getPersistentData can build a new map of just the flagged entries.
 */
package com.nd.sdp.android.activityframe.data.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class ExtendData extends HashMap<String,Serializable> {
    /**
     * Written only by the three-argument put; the inherited put and remove leave it as it is.
     */
    HashMap<String,Boolean> mPersistentMap=new HashMap<>();


    /**
     * The stored value is cast unchecked to the caller's type and clz is never read, so a mismatch
     * shows up as a ClassCastException where the result is assigned.
     */
    public <T extends Serializable> T get(String key,Class<? extends Serializable> clz){
        return (T)get(key);
    }
    public Serializable put(String key, Serializable value,boolean persistent){
        mPersistentMap.put(key,persistent);
        return super.put(key,value);
    }

    /**
     * Keys that were never flagged, and a null key, give false.
     */
    public boolean isPersistent(String key){
        if(mPersistentMap!=null && key!=null && mPersistentMap.containsKey(key)){
            return mPersistentMap.get(key);
        }else {
            return false;
        }
    }

    public ExtendData getPersistentData(){
        ExtendData extendData=new ExtendData();
        if(mPersistentMap!=null && !mPersistentMap.isEmpty()){
            Set<String> keySet = mPersistentMap.keySet();
            for(String key:keySet){
                // Copies every key that went through the three-argument put with the flag set
                // to true; the copy records no flags of its own.
                if(isPersistent(key)){
                    extendData.put(key,get(key));
                }
            }
        }
        return extendData;
    }

}
