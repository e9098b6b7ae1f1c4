/*
 * Decides whether a configured field or menu is shown for a task by checking display rules against
 * the task's data. Condition groups are joined by OR and the conditions inside one group by AND.
 * judgeAndCondition checks each condition, picking a comparison by control type and handing
 * numbers to compareNum and text to compareStr. Unknown control types and unknown comparison codes
 * count as satisfied.
 */
package com.nd.erp.projectpool.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.nd.erp.projectpool.sdk.dao.resp.ConfigObj;
import com.nd.erp.projectpool.sdk.dao.resp.DisplayCondition;
import com.nd.erp.projectpool.sdk.dao.resp.DisplayConditionGroup;
import com.nd.erp.projectpool.sdk.dao.resp.RuleValSingle;
import com.nd.erp.projectpool.sdk.dao.resp.RuleValTransaction;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConfigDisplayUtil {
    /**
     * 是否满足配置条件
     * @param taskDetailVO
     * @param config
     * @return
     */
    public static boolean judgeDisplayCondition(TaskDetailVO taskDetailVO, ConfigObj config) {
        // With no groups at all there is no restriction, so the item is shown.
        if (config.getFieldMenu().getDisplayConfig().getConditionGroups() == null || config.getFieldMenu().getDisplayConfig().getConditionGroups().isEmpty())
            return true;//conditionGroups为空，则为默认对象

        //或关系，一个满足就ok
        boolean orPass = false;

        for (DisplayConditionGroup group : config.getFieldMenu().getDisplayConfig().getConditionGroups()) {

            // One group without conditions makes the whole result true at once, even if earlier
            // groups failed.
            if (group.getConditions() == null || group.getConditions().isEmpty()) //Conditions为空，则为默认对象
                return true;

            // Despite its name, andCondition turns true when some condition in the group fails.
            // The group passes only if it stays false.
            boolean andCondition = false;
            for (DisplayCondition con : group.getConditions()) {
                if (!judgeAndCondition(taskDetailVO, con)) {
                    andCondition = true;
                    break;
                }
            }
            // Take groups [A,B] and [C]. If B fails, the first group does not pass; C passing then
            // sets orPass and ends the loop. If C also fails, the result is false.
            if (!andCondition) {
                orPass = true;
            }
            if (orPass)
                break;
        }

        return orPass;
    }

    private static boolean judgeAndCondition(TaskDetailVO task, DisplayCondition dc) {
        List<RuleValTransaction> taList;
        List<RuleValSingle> taList2;

        // The rule code is read once for all branches. In the membership checks only "in" is
        // special, and any other code means not-in.
        String com = dc.getRule().getCode();
        //单选项
        if (dc.getControlType().equals("transactionType")) {
            try {
                // Rule values arrive as JSON text. An array that fails to parse becomes empty, so
                // "in" yields false and every other code yields true.
                taList = JSONArray.parseArray(dc.getRuleVal(), RuleValTransaction.class);
            } catch (Exception e) {
                taList = new ArrayList<>();
                e.printStackTrace();
            }

            if ("in".equals(com)) {
                boolean isInclude = false;
                for (RuleValTransaction item : taList) {
                    if (item.getAffair_code().equals(task.getAffair_code())) {
                        isInclude = true;
                        break;
                    }
                }

                return isInclude;
            } else {
                boolean notInclude = true;
                for (RuleValTransaction item : taList) {
                    if (item.getAffair_code().equals(task.getAffair_code())) {
                        notInclude = false;
                        break;
                    }
                }

                return notInclude;
            }
        } else if (dc.getControlType().equals("estimateTime")) {
            //预估时间
            double value = task.getEstimated_workload();
            // The rule value is parsed as a JSON string holding a number. On a parse failure
            // compareValue stays "0", so a rule gt then tests whether the workload is above 0.
            String compareValue = "0";
            try {
                compareValue = JSON.parseObject(dc.getRuleVal(), String.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The parsed text must still be numeric, because this Double.parseDouble sits outside
            // the try.
            return compareNum(com, value, Double.parseDouble(compareValue));
        } else if (dc.getControlType().equals("consumeTime")) {
            //消耗工作量
            double value = task.getActual_workload();
            String compareValue = "0";
            try {
                compareValue = JSON.parseObject(dc.getRuleVal(), String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return compareNum(com, value, Double.parseDouble(compareValue));
        } else if (dc.getControlType().equals("totalTime")) {
            //总消耗工作量
            double value = task.getTotal_workload();
            String compareValue = "0";
            try {
                compareValue = JSON.parseObject(dc.getRuleVal(), String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return compareNum(com, value, Double.parseDouble(compareValue));
        } else if (dc.getControlType().equals("single")) {
            //单选
            String dk = dc.getDataKey();
            // replace removes every occurrence of the prefix, so "transporter_info.x" becomes the
            // key "x" in the task's transporter info map.
            if (dk.contains("transporter_info.")) {
                dk = dk.replace("transporter_info.", "");
            }

            // The map value is cast to String, so this branch expects text values. Matching then
            // follows the transactionType rules against each item's val.
            String value = (String) task.getTransporter_info().get(dk);
            try {
                taList2 = JSONArray.parseArray(dc.getRuleVal(), RuleValSingle.class);
            } catch (Exception e) {
                taList2 = new ArrayList<>();
                e.printStackTrace();
            }

            if ("in".equals(com)) {
                boolean isInclude = false;
                for (RuleValSingle item : taList2) {
                    if (item.getVal().equals(value)) {
                        isInclude = true;
                        break;
                    }
                }

                return isInclude;
            } else {
                boolean notInclude = true;
                for (RuleValSingle item : taList2) {
                    if (item.getVal().equals(value)) {
                        notInclude = false;
                        break;
                    }
                }
                return notInclude;
            }
        } else if (dc.getControlType().equals("input")) {
            //输入框
            String dk = dc.getDataKey();
            if (dk.contains("transporter_info.")) {
                dk = dk.replace("transporter_info.", "");
            }
            // The key is handled the same way as for single. The value and the rule text then go
            // to compareStr.
            String value = (String) task.getTransporter_info().get(dk);
            String compareValue = "0";
            try {
                compareValue = JSON.parseObject(dc.getRuleVal(), String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return compareStr(com, value, compareValue);
        } else if (dc.getControlType().equals("number")) {
            //数字
            String dk = dc.getDataKey();
            if (dk.contains("transporter_info.")) {
                dk = dk.replace("transporter_info.", "");
            }
            Object v = task.getTransporter_info().get(dk);
            double value = 0;
            try {
                // Any stored type is read through toString. A missing key or non-numeric text
                // leaves value at 0, so a rule lte 5 then passes.
                value = Double.parseDouble(v.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String compareValue = "0";
            try {
                compareValue = JSON.parseObject(dc.getRuleVal(), String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return compareNum(com, value, Double.parseDouble(compareValue));
        } else if (dc.getControlType().equals("hyperlink")) {
            //超链接
        }
        // Reached by hyperlink and by any unrecognised control type, neither of which hides the
        // item.
        return true;
    }

    /**
     * The codes are eq, neq, gt, gte, lt and lte, with value on the left: gte with value 8.0 and
     * compareValue 8.0 is true. Any other code, null included, returns true. eq and neq use exact
     * double equality.
     */
    private static boolean compareNum(String code, double value, double compareValue) {
        if ("eq".equals(code)) {//=
            return value == compareValue;
        } else if ("neq".equals(code)) {//<>
            return value != compareValue;
        } else if ("gt".equals(code)) {//>
            return value > compareValue;
        } else if ("gte".equals(code)) {//>=
            return value >= compareValue;
        } else if ("lt".equals(code)) {//<
            return value < compareValue;
        } else if ("lte".equals(code)) {//<=
            return value <= compareValue;
        }
        return true;
    }

    /**
     * Only eq and neq are checked, and any other code passes. A null value equals only a null
     * compareValue.
     */
    private static boolean compareStr(String code, String value, String compareValue) {
        if ("eq".equals(code)) //"="
            return Objects.equals(value, compareValue);
        else if ("neq".equals(code))//"<>"
            return !Objects.equals(value, compareValue);
        else return true;
    }

}
