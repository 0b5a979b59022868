package io.bridarel.preview.project.module.custom;

/**
 * Checklist for developing a custom module:
 *
 *  1. Create a "custom" package here in the custom folder.
 *  2. Update _CustomModuleSetup.java and InstructionsForCustomModule.java to match
 *  the new package.
 *  3. Create the layout xml in the layout res folder then inflate all the necessary items.
 *  4. Extend modules in the core package by using or modifying CustomHeader.
 */
public class InstructionsForCustomModule {

}
