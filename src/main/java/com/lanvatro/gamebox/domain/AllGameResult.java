/*
 * One page of a game listing as Gson reads it: the entries, plus the current and total page
 * numbers the server reports.
 */
package com.lanvatro.gamebox.domain;

import java.util.List;

public class AllGameResult {

    private List<ListsBean> lists;
    private int now_page;
    private int total_page;

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class ListsBean extends GameBean {
        /**
         * 1 marks an H5 entry.
         */
        private int h5;

        public int getH5() {
            return h5;
        }

        public void setH5(int h5) {
            this.h5 = h5;
        }
    }
}
