package io.bridarel.util.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.preview.project.module.map.MapItemActivity;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;

public class MyLinkHelper {
    /**
     * Request code for startActivityForResult when a fragment is attached, so the fragment's
     * onActivityResult receives 1 for custom list row launches.
     */
    public static final int KEY_GENERIC_RESULT = 1;

    /**
     * Starts as the application context; launching an activity from it needs
     * FLAG_ACTIVITY_NEW_TASK, so paths without an attached activity add that flag.
     */
    Context context = BaseApplication.getAppContext();
    ProjectActivity projectActivity;
    Fragment fragment;


    public static void goToLink(String itemUrl, ProjectActivity projectActivity) {
        MyLinkHelper mlh = new MyLinkHelper();
        mlh.setProjectActivity(projectActivity);
        mlh._goToLink(itemUrl);
    }
    public static void goToLink(String itemUrl, Fragment fragment) {
        MyLinkHelper mlh = new MyLinkHelper();
        mlh.setFragment(fragment);
        mlh._goToLink(itemUrl);
    }

    /**
     * Nothing is attached, so every launch goes through the application context.
     */
    public static void goToLink(String itemUrl) {
        MyLinkHelper mlh = new MyLinkHelper();
        mlh._goToLink(itemUrl);
    }

    public void setProjectActivity(ProjectActivity projectActivity){
        this.projectActivity = projectActivity;
        // Replacing the application context with the activity lets launched screens join the
        // caller's task.
        this.context = projectActivity;
    }

    /**
     * Only the fragment is stored; context stays the application context, so launches not made
     * through the fragment still use the app context.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void _goToLink(String itemUrl) {
        // Null or empty input is ignored without logging.
        if (itemUrl != null && !itemUrl.isEmpty()) {
            //if it starts with internal:// (any case), setup to go to an item
            if (itemUrl.toLowerCase().startsWith("internal://")) {
                String[] args = itemUrl.replaceFirst("(?i)internal://", "").split("/");

                String pmId = args[0];
                if (MyMiscUtil.isNumeric(pmId) && args.length > 1) {

                    ModuleHeader moduleHeader = ModuleModel.getModuleHeaderFromPmId(Integer.parseInt(pmId));
                    if (moduleHeader == null) {
                        MyLog.quickLog("Invalid internal link, no module with this pmId in the project.");
                        return;
                    }

                    // Stays empty if serialization fails, in which case the map and custom list
                    // screens receive an empty header string.
                    String moduleHeaderString = "";
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        // Java object to JSON string, pretty-print
                        ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();

                        // Java object as JSON string
                        moduleHeaderString = ow.writeValueAsString(moduleHeader);
                    } catch (Exception e) {
                        MyLog.quickLog("JSON Parse failed" + e.toString());
                    }
                    // Target names are compared in lowercase, so "projectActivity" and
                    // "PROJECTACTIVITY" both match; this branch works for any module type.
                    if (args[1].toLowerCase().equals("projectactivity")) {
                        // With an activity attached, context is that activity and no flag is
                        // needed. Otherwise context is the application context, even if a fragment
                        // is attached, so the else branch adds FLAG_ACTIVITY_NEW_TASK.
                        if (this.projectActivity != null) {
                            //set the moduleHeaderId
                            Intent i = new Intent(BaseApplication.getAppContext(), ProjectActivity.class);
                            i.putExtra("firstModuleHeaderId", moduleHeader.getId());
                            context.startActivity(i);
                        } else {
                            Intent i = new Intent(BaseApplication.getAppContext(), ProjectActivity.class);
                            i.putExtra("firstModuleHeaderId", moduleHeader.getId());
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    } else {

                        // The header's id picks which target is accepted. A mismatched pair, such
                        // as a map module with "customlistrowactivity", launches nothing and logs
                        // nothing.
                        switch (moduleHeader.getId()) {
                            case ModuleModel.ID_MODULE_MAP:
                                // The item id is the third segment, passed on as a string without
                                // a numeric check.
                                if (args[1].toLowerCase().equals("mapactivity") && args.length > 2) {
                                    Intent i = new Intent(context, MapItemActivity.class);
                                    i.putExtra("moduleHeaderString", moduleHeaderString);
                                    i.putExtra("pmmiId", args[2]);
                                    // The flag is added here whatever context is set.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                }
                                break;
                            case ModuleModel.ID_MODULE_CUSTOM_LIST:
                                if (args[1].toLowerCase().equals("customlistrowactivity") && args.length > 2) {
                                    Intent i = new Intent(context, CustomListRowActivity.class);
                                    i.putExtra("moduleHeaderString", moduleHeaderString);
                                    i.putExtra("pmclrhId", args[2]);
                                    if (this.projectActivity == null && this.fragment == null) {
                                        //only the app context is available here, so a new task flag is needed to start an activity
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    // A fragment launch returns its result to the fragment with
                                    // request code KEY_GENERIC_RESULT; otherwise the stored
                                    // context starts the screen.
                                    if (this.fragment != null) {
                                        fragment.startActivityForResult(i, KEY_GENERIC_RESULT);
                                    } else {
                                        context.startActivity(i);
                                    }
                                }
                                break;
                            default:
                                MyLog.quickLog("Invalid internal link, no module with this pmhId.");
                        }
                    }


                } else {
                    MyLog.quickLog("Invalid internal link.");
                }
            }

            //otherwise, setup to go to a weblink
            else {


                String s = "";
                if (itemUrl.startsWith("http://") || itemUrl.startsWith("https://")) {
                    s = itemUrl;
                } else { //this itemUrl doesn't start with an "http://" or "https://"
                    s = "http://" + itemUrl;
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(s));

                // Required because context may be the application context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }

}
