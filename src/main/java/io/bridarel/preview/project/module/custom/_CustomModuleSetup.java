package io.bridarel.preview.project.module.custom;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.preview.project.module.custom.customtemplate.CustomTemplateFragment;

/** Main registry class.
 * Registers all the custom modules by matching the moduleHeader.baseNameForCustomModule to the
 * custom module's sub-class name. */
public class _CustomModuleSetup {

    /** Returns the fragment for the module's custom base name;
     * unknown names fall back to the template fragment. */
    public static ModuleFragment getCustomFragment (ModuleHeader moduleHeader) {
        ModuleFragment fragment;

        //  Switch on the base names of the module. For new Custom Class Names, insert a case.
        switch (moduleHeader.getBaseNameForCustomModule()) {
            case "CustomTemplate":
                fragment = CustomTemplateFragment.newInstance(moduleHeader);
                break;
            default:
                fragment = CustomTemplateFragment.newInstance(moduleHeader);
                break;
        }

        return fragment;

    }
}
