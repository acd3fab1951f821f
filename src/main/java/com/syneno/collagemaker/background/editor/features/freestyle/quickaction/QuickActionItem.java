package com.syneno.collagemaker.background.editor.features.freestyle.quickaction;

import android.graphics.drawable.Drawable;

/** One action of a QuickAction: id, title and icon. A sticky item leaves the popup open. */
public class QuickActionItem {

    public final int actionId;
    public final String title;
    public final Drawable icon;
    public boolean sticky;

    public QuickActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
