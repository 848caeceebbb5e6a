/*
 * Gson target for the hot-game reply; unlike AllGameResult, its entries flag H5 with a boolean and
 * carry their own gid beside GameBean's id.
 */
package com.lanvatro.gamebox.domain;

import java.util.List;

public class SyGameResult {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean extends GameBean {
        private String gid;
        private boolean h5;

        public String getGid() {
            return gid;
        }

        public boolean isH5() {
            return h5;
        }

        public void setH5(boolean h5) {
            this.h5 = h5;
        }
    }
}
