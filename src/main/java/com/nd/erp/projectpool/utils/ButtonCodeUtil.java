/*
 * Translates server action identifiers into the local integer codes listed in the table comment.
 * It has two lookups that differ in their input vocabulary and in their fallback value.
 */
package com.nd.erp.projectpool.utils;

public class ButtonCodeUtil {
    //    值	说明
//    2	退回任务
//    3	延期
//    4	延期同意
//    5	延期驳回
//    6	转交
//    8	转交驳回
//    10	反馈
//    11	完成
//    12	完成同意
//    13	完成驳回
//    14	中止
    //    16	暂停
//    17    暂停同意
//    18	暂停驳回
//    19	重启
//    20	重启同意
//    21	重启驳回
//    22	驳回转交
//    15	分件
    public static int getLocalCode(String code) {
        // An unknown code keeps -1. The null guard is needed because a switch on a null String
        // throws NullPointerException.
        int result = -1;
        if (code == null) return result;
        // Matching is exact and case-sensitive, so keys must be spelled as written: "COMPLETE"
        // gives 11, but "complete" gives -1.
        switch (code) {
            case "REJECT":
                result = 2;
                break;
            case "TERMINATE":
                result = 14;
                break;
            case "DELAY":
                result = 3;
                break;
            case "DELAYA_AGREE":
                result = 4;
                break;
            case "DELAYA_REJECT":
                result = 5;
                break;
            case "EXECUTOR_TRANSFER":
                result = 6;
                break;
            case "EXECUTOR_TRANSFER_REJECT":
                result = 8;
                break;
            case "FEEDBACK":
                result = 10;
                break;
            case "COMPLETE":
                result = 11;
                break;
            case "COMPLETE_AGREE":
                result = 12;
                break;
            case "COMPLETE_REJECT":
                result = 13;
                break;
            case "DIVIDE":
                result = 15;
                break;
            case "PAUSE":
                result = 16;
                break;
            case "PAUSEA_AGREE":
                result = 17;
                break;
            case "PAUSEA_REJECT":
                result = 18;
                break;
            case "REGAIN":
                result = 19;
                break;
            case "REGAINA_AGREE":
                result = 20;
                break;
            case "REGAINA_REJECT":
                result = 21;
                break;
            case "TRANSFER_REJECT":
                result = 22;
                break;
            case "ACCEPTANCE_DETAIL":
                result = 23;
                break;
        }
        return result;
    }

    /**
     * Maps action types onto the same code space. For example, "rework" gives 13, the value
     * getLocalCode gives for COMPLETE_REJECT. Unlike getLocalCode, an unknown or null type yields
     * 0, and calling equals on the literal means null needs no guard.
     */
    public static int getLocalCodeByActionType(String actionType) {
        int result = 0;
        if ("reject_task".equals(actionType)) {
            result = 2;
        } else if ("reject_delay".equals(actionType)) {
            result = 5;
        } else if ("reject_transfer".equals(actionType)) {
            result = 8;
        } else if ("rework".equals(actionType)) {
            result = 13;
        } else if ("confirm_finished".equals(actionType)) {
            result = 12;
        } else if ("agree_pause".equals(actionType)) {
            result = 17;
        } else if ("reject_pause".equals(actionType)) {
            result = 18;
        } else if ("agree_regain".equals(actionType)) {
            result = 20;
        } else if ("reject_regain".equals(actionType)) {
            result = 21;
        } else if ("reject_creator_transfer".equals(actionType)) {
            result = 22;
        }
        return result;
    }
}
