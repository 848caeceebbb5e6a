package com.lanvatro.gamebox.domain;

import java.util.List;

public class SyGameResult {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String id;
        private String gid;
        private String gamename;
        private String typeword;
        private String pic1;
        private boolean h5;

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getTypeword() {
            return typeword;
        }

        public String getPic1() {
            return pic1;
        }

        public boolean isH5() {
            return h5;
        }

        public void setH5(boolean h5) {
            this.h5 = h5;
        }
    }
}
