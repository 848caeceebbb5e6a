package com.lanvatro.gamebox.domain;

public class RecommendResult {

    private String id;
    private String gamename;
    private String typeword;
    private String pic1;

    public String getId() {
        return id;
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
}
