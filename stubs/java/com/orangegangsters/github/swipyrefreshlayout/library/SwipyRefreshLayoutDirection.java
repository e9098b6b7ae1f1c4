// Stand-in for the SwipyRefreshLayout library (com.orangegangsters.github.swipyrefreshlayout), which no registry
// that the build reaches serves: the edges from which a list is pulled.
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
