/*
 * One entry of the slide reply's list, holding slide_pic and gid as strings.
 */
package com.lanvatro.gamebox.domain;

public class SlideResult {

    private String slide_pic;
    private String gid;

    public String getSlide_pic() {
        return slide_pic;
    }

    public String getGid() {
        return gid;
    }
}
