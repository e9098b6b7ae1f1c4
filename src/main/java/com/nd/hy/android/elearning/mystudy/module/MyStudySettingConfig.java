package com.nd.hy.android.elearning.mystudy.module;

import com.nd.hy.android.elearning.mystudy.db.MyStudyDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/** The my-study switches that the configuration centre gives, kept for each user. */
@Table(database = MyStudyDatabase.class)
public class MyStudySettingConfig extends BaseModel {
    @PrimaryKey
    String userId;
    @Column
    String myStudyLiveCourseSwitch;
    @Column
    String mobilePersonRank;
    @Column
    String wrongquestionModuleStatus;
    @Column
    String rankModuleStatus;
    @Column
    String faqModuleStatus;
    @Column
    String noteModuleStatus;
    @Column
    String mobileMeasurementModuleStatus;
    @Column
    String myTaskModuleStatus;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMyStudyLiveCourseSwitch(String myStudyLiveCourseSwitch) {
        this.myStudyLiveCourseSwitch = myStudyLiveCourseSwitch;
    }

    public void setMobilePersonRank(String mobilePersonRank) {
        this.mobilePersonRank = mobilePersonRank;
    }

    public void setWrongquestionModuleStatus(String wrongquestionModuleStatus) {
        this.wrongquestionModuleStatus = wrongquestionModuleStatus;
    }

    public void setRankModuleStatus(String rankModuleStatus) {
        this.rankModuleStatus = rankModuleStatus;
    }

    public void setFaqModuleStatus(String faqModuleStatus) {
        this.faqModuleStatus = faqModuleStatus;
    }

    public void setNoteModuleStatus(String noteModuleStatus) {
        this.noteModuleStatus = noteModuleStatus;
    }

    public void setMobileMeasurementModuleStatus(String mobileMeasurementModuleStatus) {
        this.mobileMeasurementModuleStatus = mobileMeasurementModuleStatus;
    }

    public void setMyTaskModuleStatus(String myTaskModuleStatus) {
        this.myTaskModuleStatus = myTaskModuleStatus;
    }
}
