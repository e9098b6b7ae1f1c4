// Stand-in for the maker's base-utils network entity (com.torsavio.smartbaseutils.net.bean), which no registry serves:
// the base class of the answers that MarsBaseDao reads.
package com.torsavio.smartbaseutils.net.bean;

import java.io.Serializable;

public class MarsNetEntity implements Serializable {
}
