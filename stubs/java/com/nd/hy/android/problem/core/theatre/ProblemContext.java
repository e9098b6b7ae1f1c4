// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: the state of one
// paper in the player (its status), which the exam player's directors and managers read and set.
package com.nd.hy.android.problem.core.theatre;

public class ProblemContext {

    private int mProblemStatus;

    public void setProblemStatus(int problemStatus) {
        mProblemStatus = problemStatus;
    }
}
