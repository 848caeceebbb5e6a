/*
 * A recommend entry that adds nothing to GameBean, so it carries no H5 flag.
 */
package com.lanvatro.gamebox.domain;

public class RecommendResult extends GameBean {
}
