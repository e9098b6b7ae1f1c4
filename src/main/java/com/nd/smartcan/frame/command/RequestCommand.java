package com.nd.smartcan.frame.command;

/**
 * A request that runs off the main thread; its result or exception goes to a CommandCallback.
 */
public abstract class RequestCommand<T> extends Command<T> {

    public abstract T execute() throws Exception;

    public void post(CommandCallback<T> callback) {
        CommandHandler.postCommand(this, callback);
    }
}
