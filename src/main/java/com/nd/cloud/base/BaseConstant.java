/*
 * Shared constants for the app: preference keys, external-storage paths, SimpleDateFormat
 * patterns, date-wheel sizes, and Intent extra keys. The album and date picker activities use
 * these keys to pass the chosen album, the multi-choice flag and results between screens.
 */
package com.nd.cloud.base;

import android.os.Environment;

import java.io.File;

/**
 * 配置文件，用于配置应用的常量
 * 
 */
public final class BaseConstant
{
    /**
     * 判断是否为debug模式
     */
    public static final boolean IN_DEBUG = true;

    /**
     * Returns a literal true, so changing IN_DEBUG alone does not change what this method reports.
     */
    public static final boolean inDebug()
    {
        return true;
    }

    /**
     * 默认的preference name
     */
    public static final String DEFAULT_PREFERENCES = "Preferences";

    /**
     * 注册界面情况下持久化键姓名名称
     */
    public static final String PREFERENCES_KEY_REG_NAME = "reg_name";
    /**
     * 注册界面情况下持久化键手机名称
     */
    public static final String PREFERENCES_KEY_REG_PHONE = "reg_phone";
    /**
     * 注册界面情况下持久化键密码
     */
    public static final String PREFERENCES_KEY_REG_PWD = "reg_pwd";
    /**
     * 注册界面情况下持久化键uid
     */
    public static final String PREFERENCES_KEY_REG_UID = "reg_uid";

    /**
     * 协同办公在SD卡的存储路径
     */
    public static final String APP_ROOT_DIR = new File(Environment.getExternalStorageDirectory(), ".brametra")
            .getAbsolutePath();
    /**
     * 协同办公图片缓存路径。
     */
    public static final String APP_IMAGES_DIR = new File(APP_ROOT_DIR, "images").getAbsolutePath();

    /**
     * Pattern strings for SimpleDateFormat; CoChoiceDate2Activity formats its returned date with
     * DATE_FMT.
     */
    public static final String DATETIME_FMT = "yyyy-MM-dd HH:mm";
    public static final String DATE_FMT = "yyyy-MM-dd";
    public static final String TIME_FMT = "HH:mm";
    /*
     * 日历控件参数
     */
    public final static int WHEEL_MAJOR_TEXT_SIZE = 20;
    /**
     * Text sizes and row height for the date wheel widgets, in units chosen by the code that reads
     * them.
     */
    public static final int WHEEL_MINOR_TEXT_SIZE = 14;
    public static final int WHEEL_ITEM_HEIGHT = 36;
    public static final int YEAR_AGO = 65;
    /**
     * 时间选择器年数
     */
    public static final int YEAR_COUNT = 75;


    /**
     * Activity间传送时间的key
     */
    public static final String KEY_TIME = "time";

    /**
     * Activity间传送时间字符串的key
     */
    public static final String KEY_TIME_STRING = "time_str";

    /**
     * Activity间传送结果的key。
     */
    public static final String KEY_RESULT = "result";

    /**
     * 选择人员管理结果的key
     */
    public static final String KEY_PEOPLE_STATE = "state";

    /**
     * 选择人员管理结果的key
     */
    public static final String KEY_PEOPLE_DEPARTMENT = "department";
     public static final String KEY_PEOPLE_ISDISPED="isDisped";
    /**
     * 选择相册的key
     */
    public static final String KEY_ALBUM = "album";
    /**
     * 选择部门界面返回数据
     */
    public static final String KEY_DEPARTMENT = "org_department";
    /**
     * 选择人员界面返回数据
     */
    public static final String KEY_PEOPLE = "org_people";
    /**
     * 选择公司界面返回数据
     */
    public static final String KEY_COMPANY = "org_company";

    /**
     * 部门是否新建键
     */
    public static final String KEY_DEPARTMENT_IS_CREATE = "org_department_is_create";
    /**
     * 多选键
     *
     */
    public static final String KEY_MULTI_CHOICE = "multiple_choice";

}
