/*
 * Reads a process's /proc/<pid>/cgroup file through ProcFile and turns each line into a
 * ControlGroup, dropping lines that fail to parse. A line containing both "pid_" and "uid_" is
 * also kept as raw text in pidLineContent. Instances travel as Parcelables: writeToParcel writes
 * the ProcFile state and then the group list, and the Parcel constructor reads them back in that
 * same order. getGroup finds a group by one subsystem name.
 */
package com.nd.sdp.module.improc;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class Cgroup extends ProcFile
{
    private static final String TAG = Cgroup.class.getSimpleName();
    public static Cgroup get(int pid)
            throws IOException
    {
        // Builds the path from the pid, e.g. pid 1234 gives "/proc/1234/cgroup"; an IOException
        // from the ProcFile constructor reaches the caller.
        return new Cgroup(String.format("/proc/%d/cgroup", new Object[] { Integer.valueOf(pid) }));
    }

    public static final Parcelable.Creator<Cgroup> CREATOR = new Parcelable.Creator<Cgroup>()
    {
        public Cgroup createFromParcel(Parcel source)
        {
            return new Cgroup(source);
        }

        public Cgroup[] newArray(int size)
        {
            return new Cgroup[size];
        }
    };
    public final ArrayList<ControlGroup> groups;
    public String pidLineContent = "";

    private Cgroup(Parcel parcel)
    {
        super(parcel);
        // Read after super(parcel) to match the order writeToParcel uses; pidLineContent is not in
        // the Parcel, so it stays empty on this path.
        this.groups = parcel.createTypedArrayList(ControlGroup.CREATOR);
    }

    private Cgroup(String path) throws IOException
    {
        super(path);
        String[] lines = this.content.split("\n");
        this.groups = new ArrayList<>();
        for (String line : lines) {
            try {
                // Set before parsing, so a matching line is recorded even if ControlGroup rejects
                // it; when several lines match, the last one wins.
                if ((line.contains("pid_")) && (line.contains("uid_"))) {
                    this.pidLineContent = line;
                }
                this.groups.add(new ControlGroup(line));
            } catch (NumberFormatException|IndexOutOfBoundsException e) {
                Log.w(TAG, "Cgroup, new ControlGroup(line) failed");
            }
        }
    }

    /**
     * Splits each group's comma-separated subsystems and compares whole names exactly, returning
     * the first match in file order or null; for "cpu,cpuacct", a search for "cpuacct" matches but
     * "cpu,cpuacct" does not.
     */
    public ControlGroup getGroup(String subsystem)
    {
        Iterator<ControlGroup> iterator = this.groups.iterator();
        while (iterator.hasNext())
        {
            ControlGroup group = iterator.next();
            String[] subsystems = group.subsystems.split(",");
            int i = 0;
            int count = subsystems.length;
            while (i < count)
            {
                String name = subsystems[i];
                if (name.equals(subsystem)) {
                    return group;
                }
                i += 1;
            }
        }
        return null;
    }

    public String getContent()
    {
        return this.content;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        parcel.writeTypedList(this.groups);
    }
}
