// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: an event of the
// player's flow, a name with its data, which the exam player's directors answer.
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

public interface IEvent {

    String getName();

    Bundle getData();
}
