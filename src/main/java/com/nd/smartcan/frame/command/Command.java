package com.nd.smartcan.frame.command;

/**
 * A piece of work that gives a result, which CommandHandler runs off the main thread.
 */
public abstract class Command<T> {

    public abstract T execute() throws Exception;
}
