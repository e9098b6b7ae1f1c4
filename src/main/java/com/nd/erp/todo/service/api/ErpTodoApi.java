/*
 * Public subclass that exposes DefaultTodoApi's behavior unchanged.
 */
package com.nd.erp.todo.service.api;

public class ErpTodoApi extends DefaultTodoApi {
}
