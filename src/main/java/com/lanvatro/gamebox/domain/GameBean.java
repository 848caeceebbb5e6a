/*
 * Common base for listing entries, so GameRow can fill a row from any of them; Gson fills these
 * fields from JSON keys of the same names.
 */
package com.lanvatro.gamebox.domain;

/**
 * What every game entry carries.
 */
public class GameBean {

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
