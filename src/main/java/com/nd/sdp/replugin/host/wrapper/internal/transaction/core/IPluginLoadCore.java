package com.nd.sdp.replugin.host.wrapper.internal.transaction.core;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;

import rx.Observable;

public interface IPluginLoadCore {
    <T extends Task> Observable<Task> loadTask(T task);
}
