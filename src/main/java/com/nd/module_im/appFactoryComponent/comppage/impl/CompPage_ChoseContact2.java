package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * The one-person contact chooser in the second form that CompPageFactory registers: the page contact_choose, which
 * the factory keeps for CompPage_ChoseContact, registered before it.
 */
public class CompPage_ChoseContact2 extends CompPage_ChoseContact {
}
