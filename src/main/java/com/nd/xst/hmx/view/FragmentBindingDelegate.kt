/*
 * Reflectively calls the binding class's static bind(View) on thisRef.requireViewCompat() at the
 * first read, caches the result, and drops it when the view lifecycle reaches ON_DESTROY, so the
 * next read after a new view binds again.
 */
package com.nd.xst.hmx.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<VB : ViewBinding>(
    private val clazz: Class<VB>
) :
    ReadOnlyProperty<Fragment, VB> {
    private var binding: VB? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        if (binding == null) {
            binding =
                clazz.getMethod("bind", View::class.java).invoke(null, thisRef.requireViewCompat()) as VB
            // The observer is added only when a new binding is made, so each view lifecycle gets
            // one.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroyView() {
                    this@FragmentBindingDelegate.binding = null
                }
            })
        }

        return binding!!
    }
}
