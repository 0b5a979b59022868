package io.bridarel.preview.main.navdrawer;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.util.MyMemory;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles NavigationItem stuff.
 */
public class NavigationItemModel {

    private static ArrayList<ModuleHeader> moduleHeaders;

    /**
     * Gets NavigationItem based from Modules assigned for this Project.
     *
     * @return one NavigationItem per module header, in order
     */
    public static List<NavigationItem> getNavMenu() {
        if (moduleHeaders == null) {
            moduleHeaders = MyMemory.getCurrentProjectCore().getModuleHeaders();
        }

        List<NavigationItem> items = new ArrayList<NavigationItem>();
        int i = 0;
        NavigationItem navItem = new NavigationItem();

        for (ModuleHeader moduleHeader : moduleHeaders) {
            navItem = new NavigationItem();
            navItem.setPmId(moduleHeader.getPmId());
            navItem.setText(moduleHeader.getName());
            navItem.setImageUrl(moduleHeader.getIcon());
            navItem.setPosition(i);
            navItem.setFragment(ModuleModel.getModuleFragment(moduleHeader));
            navItem.setModuleHeader(moduleHeader);
            items.add(navItem);
            i++;
        }

        return items;
    }

    /** Forgets the module headers, so the next menu is built from the current project. */
    public static void reset() {
        moduleHeaders = null;
    }
}
