package com.nd.hy.ele.android.search.util.policy;

/**
 * How the search pages call other components: through their public component addresses (PUB_CMP) or through the
 * components' mutual calls (MUTUAL_CMP); a page request's "policy" parameter sets it.
 */
public class ModuleCallFactory {

    public enum Policy {
        MUTUAL_CMP,
        PUB_CMP
    }

    public static Policy POLICY = Policy.PUB_CMP;
}
