/*
 * An OrgDepartment entry that equals only itself and reports type 2.
 */
package com.nd.cloud.org.entity;

public class OrgNotAssign extends OrgDepartment {
    @Override
    public boolean equals(Object o) {
        return o == this;
    }

    @Override
    public int getType() {
        return 2;
    }
}
