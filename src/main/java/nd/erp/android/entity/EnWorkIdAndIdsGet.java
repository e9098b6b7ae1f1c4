/*
 * Holds person code and Uid pairs plus a list of strings, with no fastjson annotations on any
 * member.
 */
package nd.erp.android.entity;

import java.util.List;

public class EnWorkIdAndIdsGet {
    private List<WordIdAndId> WorkIdAndUid;
    private List<String> FailedList;

    public List<WordIdAndId> getWorkIdAndUid() {
        return WorkIdAndUid;
    }

    public void setWorkIdAndUid(List<WordIdAndId> workIdAndUid) {
        WorkIdAndUid = workIdAndUid;
    }

    public List<String> getFailedList() {
        return FailedList;
    }

    public void setFailedList(List<String> failedList) {
        FailedList = failedList;
    }

    public static class WordIdAndId {

        private long Uid;
        private String sPersonCode;

        public String getsPersonCode() {
            return sPersonCode;
        }

        public void setsPersonCode(String sPersonCode) {
            this.sPersonCode = sPersonCode;
        }

        public long getUid() {
            return Uid;
        }

        public void setUid(long uid) {
            Uid = uid;
        }

        /**
         * Keeps only the low 32 bits of Uid, so Uid 4294967297 and Uid 1 both hash to 1.
         */
        @Override
        public int hashCode() {
            return (int) Uid;
        }

        /**
         * Compares only Uid, so pairs that share a Uid but differ in sPersonCode count as
         * duplicates in a set; objects of other types fall back to identity equality.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof WordIdAndId) {
                return this.getUid() == ((WordIdAndId) o).getUid();
            }
            return super.equals(o);
        }
    }
}
