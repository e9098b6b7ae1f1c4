/*
 * Static logging hooks for the router code; both bodies are empty, so calls produce no output.
 */
package com.nd.library.start2cmp.router;

public class LogPrinter {

    public static void printStack(String msg){
    }

    public static void printLog(String msg){
    }

}
