package com.nd.hy.ele.channel.module;

/** What a tap on a list plate's sticky filter bar was on (the page reads none of it). */
public class StickHeadClickInfoVo {
}
