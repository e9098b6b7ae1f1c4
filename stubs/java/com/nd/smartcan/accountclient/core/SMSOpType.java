// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): what an SMS code is sent for.
package com.nd.smartcan.accountclient.core;

public enum SMSOpType {
    REGISTER, RESETPWD, UPDATEMOBILE, SMSLOGIN, RESETPWDBYSECURITY, VERIFYNEWMOBILE
}
