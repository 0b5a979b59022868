/*
 * Renders a portal from canned data with four kinds of rows: a hero naming a module, a grid of the
 * project's modules, a text row, and a gallery images row built from GalleryTest.image. The first
 * test checks each row's text, then taps the single module tile and expects the Help module to
 * open with the drawer moved to its row. The other tests check a gallery subheader's own color and
 * leaving before the answer.
 */
package io.bridarel.preview.project.module.portal;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.faq.FaqFragment;
import io.bridarel.preview.project.module.gallery.GalleryTest;

import org.junit.Test;

/** Job 13: the portal module (hero, module grid, text, gallery images); a module tile opens its module. */
public class PortalTest extends AppTest {

    /** A JSON value written as a JSON string inside the data (the portal reads these configData values as JSON). */
    static String asString(String json) {
        // Escaping single quotes lets a nested JSON object sit inside a single-quoted string value
        // without ending it.
        return json.replace("'", "\\'");
    }

    /**
     * The pmprtId values 1 to 4 pick the row kinds; the module grid row sets exclude_portal, so
     * the portal leaves itself out.
     */
    static final String PORTAL = "{'configData':{},'rows':["
            + "{'pmprtId':1,'configData':{'brand_image':'','brand_image_size':'','header_text':'Demo Days','subheader_text':'June 1-3',"
            + "'module':'" + asString(module(10, 101, "Help")) + "','background_image':'','background_color':'#3f51b5'}},"
            + "{'pmprtId':2,'configData':{'which_modules':'','exclude_portal':'true'}},"
            + "{'pmprtId':3,'configData':{'text':'Welcome to Demo Days.'}},"
            + "{'pmprtId':4,'configData':{'header_text':'Photos','header_text_exists':'true','header_text_color':'#000000',"
            + "'subheader_text':'','subheader_text_exists':'false','background_image':'','background_color':'#eeeeee',"
            + "'images_keep_gallery_dimensions':'false','images':'[" + asString(GalleryTest.image(1, "Stage", "", "")) + "]'}}]}";

    @Test
    public void theRowsRenderAndAModuleTileOpensItsModule() {
        // Home, the portal, is module 7 and comes first; Help is module 10 with id 101 and is
        // answered with an FAQ that has no categories.
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(7, 107, "Home"), module(10, 101, "Help"))),
                "{'modules/portal/getPortal':{'107':" + PORTAL + "},'modules/faq/getFaq':{'101':{'categories':[]}}}"));
        View portal = projectActivity.findViewById(R.id.fl_module_container);
        waitFor("the rows", () -> portal.findViewById(R.id.tv_text) != null);
        assertEquals("Demo Days", ((TextView) projectActivity.findViewById(R.id.tv_hero_header)).getText().toString());
        assertEquals("Welcome to Demo Days.", ((TextView) portal.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("Photos", ((TextView) projectActivity.findViewById(R.id.tv_gallery_images_header)).getText().toString());
        ViewGroup agv_gallery_images = (ViewGroup) projectActivity.findViewById(R.id.agv_gallery_images);
        waitFor("the images", () -> agv_gallery_images.findViewById(R.id.tv_name) != null);
        assertEquals("Stage", ((TextView) agv_gallery_images.findViewById(R.id.tv_name)).getText().toString());

        /* the grid holds the modules but the portal; a tile opens its module, as the drawer does */
        ViewGroup gv_module_header = (ViewGroup) projectActivity.findViewById(R.id.gv_module_header);
        // With the portal excluded only Help remains, so the grid holds one tile.
        waitFor("the tiles", () -> gv_module_header.getChildCount() == 1);
        assertEquals("Help", ((TextView) gv_module_header.getChildAt(0).findViewById(R.id.tv_module_view_name)).getText().toString());
        gv_module_header.getChildAt(0).performClick();
        waitFor("the module", () -> current(projectActivity) instanceof FaqFragment);
        // Help is drawer row 1, so the tile checks the same row the drawer would.
        assertEquals(1, ((ListView) projectActivity.findViewById(R.id.lv_nav)).getCheckedItemPosition());
    }

    @Test
    public void aGalleryRowsSubheaderTakesItsOwnColor() {
        // Switches the gallery row's subheader on with its own color by rewriting the constant's
        // text.
        String portal = PORTAL.replace("'subheader_text':'','subheader_text_exists':'false',",
                "'subheader_text':'Day one','subheader_text_exists':'true','subheader_text_color':'#ff0000',");
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall", module(7, 107, "Home"))),
                "{'modules/portal/getPortal':{'107':" + portal + "}}"));
        waitFor("the rows", () -> projectActivity.findViewById(R.id.tv_gallery_images_subheader) != null);
        TextView subheader = (TextView) projectActivity.findViewById(R.id.tv_gallery_images_subheader);
        assertEquals("Day one", subheader.getText().toString());
        // The six-digit color comes back with a fully opaque alpha byte in front of it.
        assertEquals(0xffff0000, subheader.getCurrentTextColor());
    }

    @Test
    public void leavingThePortalBeforeItArrives() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(42, 142, "Welcome"), module(7, 107, "Home"))), "{'modules/portal/getPortal':{'107':" + PORTAL + "}}"));
        leaveBeforeTheAnswer(projectActivity);
        // After leaving before the answer, the portal's main view must not appear.
        assertEquals(null, projectActivity.findViewById(R.id.osv_main));
    }
}
