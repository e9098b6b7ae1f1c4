// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: the holder of the
// player's event names, which the exam player's own event names extend.
package com.nd.hy.android.problem.core.common;

public class ProblemCoreEvent {
}
