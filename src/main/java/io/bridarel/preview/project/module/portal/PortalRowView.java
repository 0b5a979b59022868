/*
 * Base RelativeLayout for portal rows. It keeps the Context and a PortalRow that subclasses read
 * after setPortalRow is called.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.widget.RelativeLayout;

public class PortalRowView extends RelativeLayout {
    PortalRow portalRow;

    Context context;

    public PortalRowView(Context context){
        super(context);
        this.context = context;
    }

    public void setPortalRow(PortalRow portalRow){
        this.portalRow = portalRow;
    }
}
