/*
 * Gson target for the rebate/record reply, whose c entries ApplyRecordBrvah turns into rows with a
 * state label.
 */
package com.lanvatro.gamebox.domain;

import java.util.List;

/**
 * Rebate records of a user; a is "-1" when the user has none.
 */
public class RebateRecord {

    private String a;
    /**
     * Null when the reply has no c key.
     */
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String gid;
        private String gamename;
        private String time;
        private String money;
        /**
         * Kept as a string: "-1" and "1" get their own labels in ApplyRecordBrvah, and any other
         * value, null included, reads as under review.
         */
        private String state;
        private String addition;
        private String ext_pt;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }

        public String getState() {
            return state;
        }

        public String getAddition() {
            return addition;
        }

        public String getExt_pt() {
            return ext_pt;
        }
    }
}
