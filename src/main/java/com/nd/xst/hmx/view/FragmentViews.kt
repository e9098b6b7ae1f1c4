package com.nd.xst.hmx.view

import android.view.View
import androidx.fragment.app.Fragment

/** The fragment's view; throws while it has none (before onCreateView or after onDestroyView). */
fun Fragment.requireViewCompat(): View =
    view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
