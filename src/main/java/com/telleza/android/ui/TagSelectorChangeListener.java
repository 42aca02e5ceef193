/*
 * Selection-change callback for the tag views on the tag screen; it returns true for every tag and
 * status and does nothing else.
 */
package com.telleza.android.ui;

import com.telleza.android.view.ClassifyTagSelectorView;

class TagSelectorChangeListener implements ClassifyTagSelectorView.OnSelectorListener {

    final UserTagSelectorActivity activity;

    TagSelectorChangeListener(final UserTagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChange(int tag, int status) {
        return true;
    }

}
