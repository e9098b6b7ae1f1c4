// Stand-in for the maker's course evaluation SDK (com.nd.hy.android.ele.evaluation), which no registry serves: the
// pages that its container activity shows.
package com.nd.hy.android.ele.evaluation.view.base;

public enum MenuFragmentTag {
    EvaluationFragment
}
