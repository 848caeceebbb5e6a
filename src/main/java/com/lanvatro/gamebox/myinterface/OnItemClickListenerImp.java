/*
 * Tap callback that passes only the adapter position; RebateApplyAdapter uses it.
 */
package com.lanvatro.gamebox.myinterface;

public interface OnItemClickListenerImp {

    void onItemClick(int position);
}
