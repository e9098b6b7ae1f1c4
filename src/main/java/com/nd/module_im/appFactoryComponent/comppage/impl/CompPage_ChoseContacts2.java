package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * The contact chooser for several people in the second form that CompPageFactory registers: the page
 * contact_choose_multi, which the factory keeps for CompPage_ChoseContacts, registered before it.
 */
public class CompPage_ChoseContacts2 extends CompPage_ChoseContacts {
}
