package com.nd.erp.todo.entity;

/**
 * Role a person holds on a task; ALL stands for every role.
 */
public enum  PersonType {
    VIEWPEOPLE,//抄送人
    CREATER,//任务转发人
    EXECUTOR,//主执行人
    ALL,//全部
}
