/*
 * Mutable holder for one parsed chat input menu entry; fields stay empty strings or zero until the
 * JSON parser fills them.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

public class BottomFunctionProviderData {
	public String CompID = "";
	public int IconResID = 0;
	public String Url = "";
	public int TitleResID = 0;
	public String serviceConfigCode = "";
	public String sortName = "";
}
