/*
 * Opens the gallery module in a project activity with canned galleries and checks the image grid,
 * the image detail activity with its link and related images, an empty module, and two ways of
 * leaving the module. GALLERIES holds two galleries; in the first, images 1 and 2 name each other
 * as related, which lets the test walk from one detail to the other and back. playEnterTransition
 * replays the detail window's enter transition, because the related images are awaited only after
 * it.
 */
package io.bridarel.preview.project.module.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;

import org.junit.Test;

/** Job 15: the gallery module (gallery tabs, image grid, image detail with links and related images). */
public class GalleryTest extends AppTest {

    /** A gallery image; link 1 when a link text is given, related images as a comma list of ids. */
    public static String image(int id, String name, String linkText, String related) {
        // Only link 1 can be filled; links 2 and 3 are hard-coded as absent, and an empty linkText
        // marks link 1 absent too.
        String link = linkText.isEmpty() ? "'link_exists_1':'false'" : "'link_exists_1':'true','link_text_1':'" + linkText
                + "','link_text_color_1':'default','link_image_url_1':'','link_url_1':'http://example.com/" + id + "'";
        return "{'id':" + id + ",'name':'" + name + "','description':'','url':'placeholder','relatedPmgiIds':'" + related + "',"
                + "'configValues':{" + link + ",'link_exists_2':'false','link_exists_3':'false'}}";
    }

    static final String GALLERIES = "[{'name':'Day one','bgColor':'#795548','images':["
            + image(1, "Stage", "Watch the talk", "2") + "," + image(2, "Crowd", "", "1") + "]},"
            + "{'name':'Day two','bgColor':'#607d8b','images':[" + image(3, "Party", "", "") + "]}]";

    /** Plays the window's enter transition on its target, as Android does for an activity started with a scene transition. */
    static void playEnterTransition(Activity activity, int targetId) {
        // Hiding and then showing the target inside a delayed transition on the decor view gives
        // the window's enter transition a visibility change to animate.
        View target = activity.findViewById(targetId);
        target.setVisibility(View.INVISIBLE);
        TransitionManager.beginDelayedTransition((ViewGroup) activity.getWindow().getDecorView(), activity.getWindow().getEnterTransition());
        target.setVisibility(View.VISIBLE);
    }

    @Test
    public void anImageOpensItsDetailWithLinksAndRelatedImages() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall", module(3, 103, "Photos"))),
                "{'modules/gallery/getGalleries':{'103':" + GALLERIES + "}}"));
        // The grid opens on the first gallery, whose first image is Stage.
        waitFor("the images", () -> projectActivity.findViewById(R.id.iv_gallery_item) != null);
        ViewGroup agv_gallery_images = (ViewGroup) projectActivity.findViewById(R.id.agv_gallery_images);
        assertEquals("Stage", ((TextView) agv_gallery_images.findViewById(R.id.tv_name)).getText().toString());

        // Tapping the first image starts GalleryImageActivity for Stage.
        agv_gallery_images.findViewById(R.id.iv_gallery_item).performClick();
        GalleryImageActivity detail = startedActivity(GalleryImageActivity.class);
        assertEquals("Stage", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        ViewGroup ll_links = (ViewGroup) detail.findViewById(R.id.ll_links);
        assertEquals("Watch the talk", ((TextView) ll_links.getChildAt(0).findViewById(R.id.tv_link_text)).getText().toString());

        /* the related images show once the window's enter transition (the reveal from the tapped image) has played */
        playEnterTransition(detail, R.id.rl_container);
        ViewGroup related = (ViewGroup) detail.findViewById(R.id.rl_related_images_container);
        // Crowd, image 2, is the only id in Stage's related list, so it is the related image
        // shown.
        waitFor("the related images", () -> related.getVisibility() == View.VISIBLE && related.findViewById(R.id.tv_name) != null);
        assertEquals("Crowd", ((TextView) related.findViewById(R.id.tv_name)).getText().toString());

        /* a related image opens its own detail (no reveal) with its related images */
        related.findViewById(R.id.iv_gallery_item).performClick();
        // Crowd's related list names image 1, so its detail leads back to Stage.
        GalleryImageActivity relatedDetail = startedActivity(GalleryImageActivity.class);
        assertEquals("Crowd", ((TextView) relatedDetail.findViewById(R.id.tv_name)).getText().toString());
        ViewGroup relatedOfRelated = (ViewGroup) relatedDetail.findViewById(R.id.rl_related_images_container);
        waitFor("its related images", () -> relatedOfRelated.findViewById(R.id.tv_name) != null);
        assertEquals("Stage", ((TextView) relatedOfRelated.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aModuleWithoutGalleriesShowsNoTabs() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall", module(3, 103, "Photos"))),
                "{'modules/gallery/getGalleries':{'103':[]}}"));
        ViewPager vp_main = (ViewPager) projectActivity.findViewById(R.id.vp_main);
        waitFor("the empty gallery", () -> vp_main.getAdapter() != null);
        // An empty galleries array still yields an adapter, with zero pages.
        assertEquals(0, vp_main.getAdapter().getCount());
    }

    @Test
    public void leavingTheGalleryBeforeItArrives() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(42, 142, "Welcome"), module(3, 103, "Photos"))), "{'modules/gallery/getGalleries':{'103':" + GALLERIES + "}}"));
        leaveBeforeTheAnswer(projectActivity);
        // After leaving before the answer, the gallery pager must not appear.
        assertEquals(null, projectActivity.findViewById(R.id.vp_main));
    }

    @Test
    public void leavingTheGalleryTakesItsPagesAlong() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(3, 103, "Photos"), module(42, 142, "Welcome"))), "{'modules/gallery/getGalleries':{'103':" + GALLERIES + "}}"));
        waitFor("the images", () -> projectActivity.findViewById(R.id.iv_gallery_item) != null);
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        // The gallery is the first module here, so drawer row 1 is Welcome.
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        waitFor("the other module", () -> !(current(projectActivity) instanceof GalleryFragment));
        // No per-gallery page fragment may stay in the activity's fragment manager once another
        // module replaces the gallery.
        assertFalse(projectActivity.getSupportFragmentManager().getFragments().stream().anyMatch(page -> page instanceof GalleryGalleryFragment));
    }
}
