/*
 * Builds in-memory sample objects for the activity screens: activities, notes, sign-up records,
 * banners, types, area trees, members, applications, reminders, statistics and extension tabs.
 * Each static method creates new objects on every call from fixed strings, the loop index or the
 * current clock, and no state is kept between calls. The paged builders take an offset and a limit
 * and number their items from offset, so index-driven names, ids and modes continue across pages.
 * mockAreaTreeNode calls mockPAreaTreeNode, which calls mockNationList, to build a three-level
 * tree for one country.
 */
package com.nd.sdp.social3.activitypro.helper;

import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataMockUtils {

/**
 * Fills only name, details and an empty address; the id is left unset.
 */
public static ActivityEntity mockActivityEntity() {
    ActivityEntity activityEntity = new ActivityEntity();
    activityEntity.setName("王明 冲绳之春-和岛猫一起看海，赏橘子冲绳之春-和岛猫一起看海，赏橘子冲绳之春-和岛猫一起看海，赏橘子");
    activityEntity.setDetails("本周六参加聚会这么多炫酷的Header，是不是觉得很棒？"
            + "这时你或许会担心这么多的Header集成在一起，但是平时只会用到一个，是不是要引入很多无用的代码和资源？ "
            + "请放心，我已经把刷新布局分成三个包啦，用到的时候自行引用就可以");
    activityEntity.setAddress("");
    return activityEntity;
}

/**
 * Same entity as the no-argument version, but the given name is also used as the id, so distinct
 * names give distinct ids.
 */
public static ActivityEntity mockActivityEntity(String name) {
    ActivityEntity activityEntity = new ActivityEntity();
    activityEntity.setName(name);
    activityEntity.setDetails("本周六参加聚会这么多炫酷的Header，是不是觉得很棒？"
            + "这时你或许会担心这么多的Header集成在一起，但是平时只会用到一个，是不是要引入很多无用的代码和资源？ "
            + "请放心，我已经把刷新布局分成三个包啦，用到的时候自行引用就可以");
    activityEntity.setAddress("");
    activityEntity.setId(name);
    return activityEntity;
}

/**
 * The single Calendar is advanced cumulatively, so the order of the add calls sets the timeline:
 * the apply window runs from now to 31 minutes later, the event starts 60 minutes after that (91
 * minutes from now) and ends 44 minutes later (135 minutes from now).
 */
public static Note mockNote() {
    Note note = new Note();
    note.setName("冲绳之春-和岛猫一起看海，赏橘子冲绳之春-和岛猫一起看海，赏橘子冲绳之春-和岛猫一起看海，赏橘子");
    note.setDetails(
            "本周六参加聚会这么多炫酷的Header，是不是觉得很棒？这时你或许会担心这么多的Header集成在一起，但是平时只会用到一个，是不是要引入很多无用的代码和资源？ 请放心，我已经把刷新布局分成三个包啦，用到的时候自行引用就可以");
    note.setAddress("示例省样板区测试街道100号");
    note.setType("sdfsdf");
    Apply apply = new Apply();
    apply.setApplyLimit(100);
    apply.setApprove(true);
    Calendar calendar = Calendar.getInstance();
    long begin = calendar.getTimeInMillis();
    apply.setBeginTime(begin);
    calendar.add(Calendar.MINUTE, 31);
    long end = calendar.getTimeInMillis();
    apply.setEndTime(end);
    note.setApply(apply);
    calendar.add(Calendar.MINUTE, 60);
    note.setBeginTime(calendar.getTimeInMillis());
    calendar.add(Calendar.MINUTE, 44);
    note.setEndTime(calendar.getTimeInMillis());
    return note;
}


/**
 * Returns 20 records that all carry the same uid, so nothing distinguishes one from another.
 */
public static List<ApplyRecord> mockSignUpList() {
    List<ApplyRecord> applyRecords = new ArrayList<>();
    for (int i = 0; i < 20; i++) {
        ApplyRecord applyRecord = new ApplyRecord();
        applyRecord.setUid(2342342L);
        applyRecords.add(applyRecord);
    }
    return applyRecords;
}

/**
 * Produces exactly limit items indexed offset to offset + limit - 1; a zero or negative limit
 * skips the loop and returns an empty list.
 */
public static List<ActivityEntity> mockActivityEntityList(int offset, int limit) {
    List<ActivityEntity> activityEntityList = new ArrayList<>();
    for (int i = offset; i < offset + limit; i++) {
        ActivityEntity activityEntity = new ActivityEntity();
        activityEntity.setAddress(i + "亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼");
        activityEntity.setBeginTime(System.currentTimeMillis());
        // The end time is i minutes after the clock reading, so at i = 0 it is about equal to the
        // begin time.
        activityEntity.setEndTime(System.currentTimeMillis() + i * 60 * 1000);
        // The modulo-4 test runs first, so an index divisible by both 4 and 7 gets the first
        // branch: i = 28 gives mode 0 and status 1, while i = 7 gives mode 2 and status 2.
        if (i % 4 == 0) {
            activityEntity.setMode(0);
            activityEntity.setActStatus(1);
            activityEntity.setFlag(1);
        } else if (i % 7 == 0) {
            activityEntity.setMode(2);
            activityEntity.setActStatus(2);
        } else {
            activityEntity.setMode(1);
            activityEntity.setActStatus(0);
        }
        activityEntity.setPoster("939dkssfsdf");
        activityEntity.setName(i + "-排球世锦赛排球世锦赛排球世锦赛排球世锦赛排球世锦赛排球世锦赛");
        activityEntity.setId("id+" + i);
        activityEntityList.add(activityEntity);
    }
    return activityEntityList;
}

/**
 * Builds the same kind of page as mockActivityEntityList, then filters it by type, so the result
 * can hold fewer than limit items.
 */
public static List<ActivityEntity> mockPublishActList(int type, int offset, int limit) {
    List<ActivityEntity> activityEntityList = new ArrayList<>();
    for (int i = offset; i < offset + limit; i++) {
        ActivityEntity activityEntity = new ActivityEntity();
        activityEntity.setAddress(i + "亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼");
        activityEntity.setBeginTime(System.currentTimeMillis());
        activityEntity.setEndTime(System.currentTimeMillis() + i * 60 * 1000);
        // Multiples of 3 take priority and are marked unaudited without setting mode or status: i
        // = 12 ends here even though it is divisible by 4.
        if (i % 3 == 0) {
            activityEntity.setAuditStatus(0);
        } else if (i % 4 == 0) {
            activityEntity.setMode(0);
            activityEntity.setActStatus(1);
            activityEntity.setFlag(1);
            activityEntity.setAuditStatus(1);
        } else if (i % 7 == 0) {
            activityEntity.setMode(2);
            activityEntity.setAuditStatus(1);
            activityEntity.setActStatus(2);
        } else {
            activityEntity.setAuditStatus(1);
            activityEntity.setMode(1);
            activityEntity.setActStatus(0);
        }
        activityEntity.setPoster("939dkssfsdf");
        activityEntity.setName(i + "-排球世锦赛排球世锦赛排球世锦赛排球世锦赛排球世锦赛排球世锦赛");
        activityEntity.setId("id+" + i);
        activityEntityList.add(activityEntity);
    }
    List<ActivityEntity> activityEntities = new ArrayList<>();
    // Example with offset 0, limit 10 and type 1: indices 0, 3, 6 and 9 are unaudited, 4 and 8
    // have status 1, 7 has status 2, and the rest have status 0, so only ids for 4 and 8 are
    // returned.
    for (ActivityEntity activityEntity : activityEntityList) {
        // -1 / -2 select unaudited entries, -3 selects all, other values match the activity status
        if (type == -2 || type == -1) {
            if (activityEntity.getAuditStatus() == 0) {
                activityEntities.add(activityEntity);
            }
        } else if (type == -3) {
            activityEntities.add(activityEntity);
        } else {
            if (activityEntity.getAuditStatus() == 1 && type == activityEntity.getActStatus()) {
                activityEntities.add(activityEntity);
            }
        }
    }
    return activityEntities;
}


public static List<BannerEntity> mockBannerEntityList() {
    List<BannerEntity> bannerEntities = new ArrayList<>();
    // Nine banners alternate by index: even indices (0, 2, 4, 6, 8) link to an activity id, odd
    // ones to a web URL, giving five activity links and four URL links.
    for (int i = 0; i < 9; i++) {
        BannerEntity bannerEntity = new BannerEntity();
        bannerEntity.setPhoto("dfjaoue08a");
        if (i % 2 == 0) {
            bannerEntity.setLinkType(0);
            bannerEntity.setActId("id" + i);
        } else {
            bannerEntity.setLinkType(1);
            bannerEntity.setUrl("http://www.baidu.com");
        }
        bannerEntity.setTitle(i + "轮播广轮播广告轮播广告轮播广告轮播广告轮播广告轮播广告轮播广告告" + i);
        bannerEntities.add(bannerEntity);

    }
    return bannerEntities;
}


/**
 * Builds size types with ids "id0" upward; a size of zero or less gives an empty list.
 */
public static List<ActType> mockActTypeList(int size) {
    List<ActType> actTypes = new ArrayList<>();
    for (int i = 0; i < size; i++) {
        ActType actType = new ActType();
        actType.setId("id" + i);
        actType.setName(i + "类型类型" + i);
        actType.setPhoto("dfsoue");
        actTypes.add(actType);
    }

    return actTypes;
}

/**
 * Twenty-five country nodes with areaId 0 to 24, which are the only parent ids mockPAreaTreeNode
 * can match.
 */
public static List<AreaTreeNode> mockNationList() {
    List<AreaTreeNode> areaTreeNodes = new ArrayList<>();
    for (int i = 0; i < 25; i++) {
        AreaTreeNode areaTreeNode = new AreaTreeNode();
        areaTreeNode.setAreaId(i);
        areaTreeNode.setAreaName(i + "-国家");
        areaTreeNode.setId(i + "id");
        areaTreeNodes.add(areaTreeNode);
    }
    return areaTreeNodes;
}

/**
 * Returns null when parentId falls outside 0 to 24; otherwise the matching country gets seven
 * province children whose names are the country name followed by the child index and a province
 * suffix.
 */
public static AreaTreeNode mockPAreaTreeNode(long parentId) {
    List<AreaTreeNode> areaTreeNodes = mockNationList();
    for (AreaTreeNode areaTreeNode : areaTreeNodes) {
        if (parentId == areaTreeNode.getAreaId()) {
            ArrayList<AreaTreeNode> sonAreaTreeNode = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                AreaTreeNode areaTreeNode1 = new AreaTreeNode();
                // Child area ids restart at 0, so the same id values repeat on each level of the
                // tree.
                areaTreeNode1.setAreaId(i);
                areaTreeNode1.setAreaName(areaTreeNode.getAreaName() + i + "-省");
                areaTreeNode1.setId(i + "id");
                sonAreaTreeNode.add(areaTreeNode1);
            }
            areaTreeNode.setAreaTreeNodes(sonAreaTreeNode);
            return areaTreeNode;
        }
    }
    return null;
}

/**
 * Adds seven city nodes under each of the seven provinces, 49 cities in all; a null result from
 * mockPAreaTreeNode passes straight through.
 */
public static AreaTreeNode mockAreaTreeNode(long parentId) {
    AreaTreeNode areaTreeNode = mockPAreaTreeNode(parentId);
    if (areaTreeNode != null && areaTreeNode.getAreaTreeNodes() != null) {
        for (AreaTreeNode areaTreeNode1 : areaTreeNode.getAreaTreeNodes()) {
            ArrayList<AreaTreeNode> cityAreaNodes = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                AreaTreeNode areaTreeNode2 = new AreaTreeNode();
                areaTreeNode2.setAreaId(i);
                areaTreeNode2.setAreaName(areaTreeNode1.getAreaName() + i + "-市");
                areaTreeNode2.setId(i + "id");
                cityAreaNodes.add(areaTreeNode2);
            }
            areaTreeNode1.setAreaTreeNodes(cityAreaNodes);
        }
    }

    return areaTreeNode;
}


/**
 * All members share one activity id and one user id; only the user name follows the index.
 */
public static List<ActivityMember> mockMemberList(int offset, int limit) {
    List<ActivityMember> members = new ArrayList<>();
    for (int i = offset; i < offset + limit; i++) {
        ActivityMember activityMember = new ActivityMember();
        activityMember.setActivityId("ii");
        activityMember.setUserId(2039844L);
        activityMember.setUserName(i + "-name");
        members.add(activityMember);
    }
    return members;
}


/**
 * Every entry gets the same status passed in; the mobile value is the index followed by fixed
 * digits, so i = 3 gives "31234567890".
 */
public static List<ApplyInfo> mockApplyinfoList(int offset, int limit, int status) {
    List<ApplyInfo> applyInfos = new ArrayList<>();
    for (int i = offset; i < offset + limit; i++) {
        ApplyInfo applyInfo = new ApplyInfo();
        applyInfo.setStatus(status);
        applyInfo.setAppliedTime(System.currentTimeMillis());
        applyInfo.setName(i + "name");
        applyInfo.setMobile(i + "1234567890");
        applyInfos.add(applyInfo);
    }
    return applyInfos;
}

public static List<ActMessageRemind> mockActRemindList(int offset, int limit) {
    // The list is pre-sized to limit, so a negative limit makes the ArrayList constructor throw
    // IllegalArgumentException.
    List<ActMessageRemind> actMessageReminds = new ArrayList<>(limit);
    for (int i = offset; i < offset + limit; i++) {
        ActMessageRemind actMessageRemind = new ActMessageRemind();
        actMessageRemind.setActivityId("xxx");
        actMessageRemind.setActivityName(i + "name");
        actMessageRemind.setBeginTime(System.currentTimeMillis());
        actMessageRemind.setPoster("xxxxx");
        actMessageRemind.setEndTime(System.currentTimeMillis() + 10000);
        actMessageRemind.setGeoName("xxxxxx");
        // Every third index gets mode 1 with a remind time of now; the others get mode 0 with a
        // remind time 1,000,000,000 ms earlier, about 11.6 days.
        if (i % 3 == 0) {
            actMessageRemind.setMode(1);
            actMessageRemind.setRemindTime(System.currentTimeMillis());
        } else {
            actMessageRemind.setRemindTime(System.currentTimeMillis() - 1000 * 1000 * 1000);
            actMessageRemind.setMode(0);
        }

        // The remind type is chosen independently of the mode: i = 0 gives mode 1 and type 2, i =
        // 4 gives mode 0 and type 2, i = 3 gives mode 1 and type 1.
        if (i % 4 == 0) {
            actMessageRemind.setRemindType(2);
        } else {
            actMessageRemind.setRemindType(1);

        }
        actMessageReminds.add(actMessageRemind);
    }
    return actMessageReminds;

}

public static Statistics mockStatistics() {
    Statistics statistics = new Statistics();
    // 365 * 24 * 3600 is 31,536,000, the number of seconds in 365 days; the long suffix keeps the
    // product in long arithmetic.
    statistics.setSignDuration(365L * 24 * 3600);
    statistics.setActivityDuration(365L * 24 * 3600 * 2);
    // The integer product 63,072,000 still fits in an int, and multiplying by 1000F turns it into
    // a float.
    statistics.setTotalDuration(365 * 24 * 3600 * 2 * 1000F);
    return statistics;
}

/**
 * Echoes the requested offset and limit and reports a fixed count of 100 whatever page is asked
 * for.
 */
public static GetStatisticsActivityListDao.Result mockStatisticsActivity(int offset, int limit) {
    GetStatisticsActivityListDao.Result result = new GetStatisticsActivityListDao.Result();
    mockActivityEntityList(offset, limit);
    result.setLimit(limit);
    result.setOffset(offset);
    result.setCount(100);
    return result;
}


/**
 * Returns two tabs with empty context ids, labelled single choice and multiple choice.
 */
public static ArrayList<ExtActTab> mockExtActTab() {
    ArrayList<ExtActTab> extActTabs = new ArrayList<>();
    ExtActTab e = new ExtActTab();
    e.setBizContextId("");
    e.setShow("单选");
    extActTabs.add(e);

    ExtActTab e2 = new ExtActTab();
    e2.setBizContextId("");
    e2.setShow("多选");
    extActTabs.add(e2);
    return extActTabs;
}

public static void test() {
}
}
