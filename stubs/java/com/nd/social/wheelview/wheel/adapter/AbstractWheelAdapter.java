// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: the base of the
// wheel adapters.
package com.nd.social.wheelview.wheel.adapter;

public abstract class AbstractWheelAdapter implements WheelViewAdapter {
}
