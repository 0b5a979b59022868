/*
 * Turns module headers of the current project into the fragments that display them.
 * getModuleFragment switches on the header's id against the constants at the end of the file,
 * getModuleHeaderFromPmId looks up a header in the project held by MyMemory, and getCustomModule
 * builds a fragment by reflection from a name the header supplies. Every method is static, and
 * none of them keeps state of its own.
 */
package io.bridarel.preview.project.module;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.module.booking.BookingFragment;
import io.bridarel.preview.project.module.checkin.CheckInFragment;
import io.bridarel.preview.project.module.conversation.ConversationsFragment;
import io.bridarel.preview.project.module.custom._CustomModuleSetup;
import io.bridarel.preview.project.module.customlist.CustomListFragment;
import io.bridarel.preview.project.module.faq.FaqFragment;
import io.bridarel.preview.project.module.favoritelist.FavoriteListFragment;
import io.bridarel.preview.project.module.floorplan.FloorPlanContainerFragment;
import io.bridarel.preview.project.module.gallery.GalleryFragment;
import io.bridarel.preview.project.module.map.MapFragment;
import io.bridarel.preview.project.module.note.NoteFragment;
import io.bridarel.preview.project.module.portal.PortalFragment;
import io.bridarel.preview.project.module.survey.SurveyFragment;
import io.bridarel.preview.project.module.twitterfeed.TwitterFeedFragment;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * Common Junk for Modules
 */
public class ModuleModel {

    /**
     * Each case creates a new fragment for the header through that fragment's own factory. Ids
     * that have no case, such as 4, 6, 8 or 9, which fall in the gaps of the numbering, go to the
     * default branch.
     */
    public static ModuleFragment getModuleFragment(ModuleHeader moduleHeader) {
        ModuleFragment ret;

        int id = moduleHeader.getId();

        switch(id) {
            case ID_MODULE_MAP:
                ret = MapFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_GALLERY:
                ret = GalleryFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_PORTAL:
                ret = PortalFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_TWITTER_FEED:
                ret = TwitterFeedFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_FAQ:
                ret = FaqFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_CUSTOM_LIST:
                ret = CustomListFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_NOTE:
                ret = NoteFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_SURVEY:
                ret = SurveyFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_CONVERSATION:
                ret = ConversationsFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_BOOKING:
                ret = BookingFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_FLOOR_PLAN:
                ret = FloorPlanContainerFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_FAVORITE_LIST:
                ret = FavoriteListFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_CHECK_IN:
                ret = CheckInFragment.newInstance(moduleHeader);
                break;

            case ID_MODULE_CUSTOM:
                // Id 19 hands the header to _CustomModuleSetup, not to the reflective
                // getCustomModule further down in this class.
                ret = _CustomModuleSetup.getCustomFragment(moduleHeader);
                break;

            default:
                // The two placeholder strings are passed as they are; the header is not passed on
                // to this fragment.
                ret = DeadEndFragment.newInstance("dummy var", "dummy var");
                break;
        }

        return ret;
    }

    /**
     * Scans the current project's headers in list order and matches on getPmId, not on getId. The
     * first match is returned, and null is returned when no header has the given pmId or the list
     * is empty.
     */
    public static ModuleHeader getModuleHeaderFromPmId(int pmId) {
        ModuleHeader ret = null;
        ArrayList<ModuleHeader> alMh = MyMemory.getCurrentProjectCore().getModuleHeaders();
        for (ModuleHeader mhu : alMh) {
            if (mhu.getPmId() == pmId) {
                ret = mhu;
                break;
            }
        }
        return ret;
    }

    public static  ModuleFragment getCustomModule(ModuleHeader moduleHeader) {

        /* Loads <package>.<baseName>Fragment by reflection, falling back to a DeadEndFragment */
        ModuleFragment ret;

        String baseName = moduleHeader.getBaseNameForCustomModule();
        // Only the package segment is lower-cased. For example, a base name of "Quiz" gives the
        // class io.bridarel.preview.project.module.custom.quiz.QuizFragment.
        String package_name = "io.bridarel.preview.project.module.custom." + baseName.toLowerCase();

        try {
            Class<?> clazz = Class.forName(package_name + "." + baseName + "Fragment");
            // The class needs a public constructor that takes exactly one ModuleHeader, because
            // getConstructor finds public constructors only.
            Constructor<?> ctor = clazz.getConstructor(ModuleHeader.class);
            ret = (ModuleFragment) ctor.newInstance(moduleHeader);
        } catch(Exception e) {
            MyLog.quickLog("Something went wrong: " + e.toString());
            ret = DeadEndFragment.newInstance(moduleHeader);
        }

        return ret;
    }


    /**
     * These ids are compared with ModuleHeader.getId() in getModuleFragment.
     */
    public static final int ID_MODULE_MAP = 2;
    public static final int ID_MODULE_GALLERY = 3;
    public static final int ID_MODULE_CUSTOM_LIST = 5;
    public static final int ID_MODULE_PORTAL = 7;
    public static final int ID_MODULE_FAQ = 10;
    public static final int ID_MODULE_FAVORITE_LIST = 11;
    public static final int ID_MODULE_SURVEY = 12;
    public static final int ID_MODULE_FLOOR_PLAN = 13;
    public static final int ID_MODULE_TWITTER_FEED = 14;
    public static final int ID_MODULE_NOTE = 15;
    public static final int ID_MODULE_BOOKING = 16;
    public static final int ID_MODULE_CONVERSATION = 17;
    public static final int ID_MODULE_CHECK_IN = 18;
    public static final int ID_MODULE_CUSTOM = 19;

}
