// Stand-in for the maker's analytics SDK (com.nd.cloudatlas): the environments it can send to.
package com.nd.cloudatlas;

public enum ENV_TYPE {
    DEV, DEBUG, TEST, PRE, AWS, FORMAL
}
