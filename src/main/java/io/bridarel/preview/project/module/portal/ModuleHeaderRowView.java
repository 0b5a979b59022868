/*
 * Fills a portal row with a grid of module cards, one for each module header of the project
 * currently held in memory. The constructor inflates the layout and stores the row and activity,
 * then init binds the grid. Depending on the row's config, init may drop the portal module from
 * the header list before handing the list to an inner adapter. The adapter reads straight from
 * that list, so the grid shows whatever the list holds when the grid asks for items.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.WrapGridView;

import java.util.ArrayList;
import java.util.Map;

public class ModuleHeaderRowView extends PortalRowView {

    private ProjectActivity projectActivity;

    @InjectView(R.id.gv_module_header)
    WrapGridView gv_module_header;

    /**
     * projectActivity is assigned before init because init passes it into the adapter, which gives
     * it to every card it builds.
     */
    public ModuleHeaderRowView(Context context, PortalRow portalRow, ProjectActivity projectActivity) {
        super(context);

        inflate(context, R.layout.misc_portal_row_module_header, this);
        this.setPortalRow(portalRow);

        this.projectActivity = projectActivity;

        init();
    }

    private void init() {
        ButterKnife.inject(this);

        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

        Map<String, String> configData = portalRow.getConfigData();

        String whichModules = configData.get("which_modules");
        if (!whichModules.equals("")) {

        }

        ArrayList<ModuleHeader> moduleHeaders = MyMemory.getCurrentProjectCore().getModuleHeaders();

        String excludePortal = configData.get("exclude_portal");
        // Only the exact string "true" turns exclusion on, so "TRUE" or "yes" leave the list
        // unchanged. Removal works by index, in place, on the list returned by getModuleHeaders.
        if (excludePortal.equals("true")) {
            for (int i = 0; i < moduleHeaders.size(); i++) {
                ModuleHeader moduleHeader = moduleHeaders.get(i);
                if (moduleHeader.getId() == ModuleModel.ID_MODULE_PORTAL) {
                    moduleHeaders.remove(i);
                }
            }
        }

        ModuleHeaderGridAdapter moduleHeaderGridAdapter = new ModuleHeaderGridAdapter(portalRow, projectActivity, moduleHeaders);
        gv_module_header.setAdapter(moduleHeaderGridAdapter);
    }

    /**
     * Backs the grid with the given list of module headers. The count is the list size, and each
     * position maps to the header at the same index.
     */
    public class ModuleHeaderGridAdapter extends BaseAdapter {

        /**
         * Cards are built with the application context rather than the context passed to the row.
         */
        private Context context = BaseApplication.getAppContext();

        private PortalRow portalRow;

        private ProjectActivity projectActivity;

        private ArrayList<ModuleHeader> moduleHeaders;

        public ModuleHeaderGridAdapter(PortalRow portalRow, ProjectActivity projectActivity, ArrayList<ModuleHeader> moduleHeaders) {
            this.portalRow = portalRow;
            this.projectActivity = projectActivity;
            this.moduleHeaders = moduleHeaders;
        }

        @Override
        public int getCount() {
            return this.moduleHeaders.size();
        }

        @Override
        public ModuleHeader getItem(int position) {
            return this.moduleHeaders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so position 2 gives id 2.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is not reused. Each call builds a new ModuleView, sets its header and
            // the activity, and returns it.
            ModuleView gridView = new ModuleView(context);
            gridView.setModuleHeader(this.getItem(position));
            gridView.setProjectActivity(projectActivity);

            return gridView;
        }
    }
}
