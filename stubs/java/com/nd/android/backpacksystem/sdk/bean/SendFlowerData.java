// Stand-in for the maker's backpack SDK (not served by any registry): a flower that someone (fromUid) sent to
// someone (toUid), kept on the device for the batch give-back (rebate) list; status 0 with failed 0 is a success.
package com.nd.android.backpacksystem.sdk.bean;

public class SendFlowerData {
    private String fromUid;
    private String toUid;
    private int mount;
    private int status;
    private int failed;
    private long lastTime;
    private int rebateTotalAmount;
    private String birth;

    public String getFromUid() { return fromUid; }
    public void setFromUid(String fromUid) { this.fromUid = fromUid; }
    public String getToUid() { return toUid; }
    public void setToUid(String toUid) { this.toUid = toUid; }
    public int getMount() { return mount; }
    public void setMount(int mount) { this.mount = mount; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getFailed() { return failed; }
    public void setFailed(int failed) { this.failed = failed; }
    public long getLastTime() { return lastTime; }
    public void setLastTime(long lastTime) { this.lastTime = lastTime; }
    public int getRebateTotalAmount() { return rebateTotalAmount; }
    public void setRebateTotalAmount(int rebateTotalAmount) { this.rebateTotalAmount = rebateTotalAmount; }
    public String getBirth() { return birth; }
    public void setBirth(String birth) { this.birth = birth; }
}
