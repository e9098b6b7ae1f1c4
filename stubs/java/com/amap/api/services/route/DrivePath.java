// Stand-in for the map maker's search SDK (com.amap.api.services), whose server can't be had: one drive.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() { return steps; }
}
