/*
 * Gson target for the rebate/apply reply: a list c of application entries, each shown by
 * RebateApplyAdapter as a row.
 */
package com.lanvatro.gamebox.domain;

import java.util.List;

/**
 * Rebate applications of a user.
 */
public class RebateBean {

    /**
     * Stays null when the reply has no c key, since Gson leaves absent fields unset.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String gid;
        private String gamename;
        private String date;
        private String user_amount;
        private String addition;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getDate() {
            return date;
        }

        public String getUser_amount() {
            return user_amount;
        }

        public String getAddition() {
            return addition;
        }
    }
}
