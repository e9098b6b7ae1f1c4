/*
 * Declares the Room database for the static content-library search and hands out one process-wide
 * instance; Room's databaseBuilder creates the generated SearchContentLibDatabase_Impl behind it.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.nd.smartcan.frame.util.AppContextUtils;

public abstract class SearchContentLibDatabase extends RoomDatabase {

    private static volatile SearchContentLibDatabase INSTANCE;

    /**
     * The synchronized lock makes the first caller build the database and every later caller get
     * the same object, using the application context from AppContextUtils.
     */
    public static synchronized SearchContentLibDatabase getInstance(){
        if(INSTANCE == null){
            INSTANCE = Room
                    .databaseBuilder(AppContextUtils.getContext(), SearchContentLibDatabase.class, DBNAME)
                    .build();
        }
        return INSTANCE;
    }

    /**
     * DBNAME is set during class initialisation, before getInstance can run, so the builder never
     * sees it as null even though it is declared below.
     */
    private static String DBNAME = "edu_safety_sdk_search.db";

    public abstract ContentLibResource4GlobalVoDao contentLibResource4GlobalVoDao();
}
