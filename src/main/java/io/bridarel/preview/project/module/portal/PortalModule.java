/*
 * A Module that carries one PortalObject through plain accessors; the object is null until
 * setPortalObject is called.
 */
package io.bridarel.preview.project.module.portal;

import io.bridarel.core.Module;

public class PortalModule extends Module {
    private PortalObject portalObject;

    public PortalModule(){
        super();
    }

    public PortalObject getPortalObject() {
        return portalObject;
    }

    public void setPortalObject(PortalObject portalObject){
        this.portalObject = portalObject;
    }
}
