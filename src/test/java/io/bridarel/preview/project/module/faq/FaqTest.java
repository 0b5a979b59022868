/*
 * Robolectric tests open a project whose FAQ module is served the FAQ JSON and read the question
 * rows in each category tab. FAQ has two categories: Travel with two questions and Food with one.
 * page() gets a tab's RecyclerView through the pager adapter, and text() gives a row view's text,
 * or null when that view is hidden. The tests cover switching tabs, rebinding a row to another
 * question, and a category with an empty colour.
 */
package io.bridarel.preview.project.module.faq;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.florent37.materialviewpager.MaterialViewPager;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;

import org.junit.Test;

/** Job 17: the FAQ module, one tab per category with its questions and answers. */
public class FaqTest extends AppTest {

    /**
     * The empty conciseAnswer and answer strings are the cases whose views the tests expect
     * hidden.
     */
    public static final String FAQ = "{'categories':["
            + "{'name':'Travel','bgColor':'#009688','bgImage':'','questions':["
            + "{'question':'Where do I park?','conciseAnswer':'Lot B','answer':'Behind the hall, free after six.'},"
            + "{'question':'Is there a shuttle?','conciseAnswer':'','answer':'Every half hour from the station.'}]},"
            + "{'name':'Food','bgColor':'#ff5722','bgImage':'','questions':["
            + "{'question':'Is lunch served?','conciseAnswer':'Yes','answer':''}]}]}";

    /** The questions page of a category (tab), as the pager holds it. */
    static RecyclerView page(ViewPager vp_main, int position) {
        // Reads the fragment's mRecyclerView field directly instead of looking it up by view id.
        return ((FaqQuestionsFragment) vp_main.getAdapter().instantiateItem(vp_main, position)).mRecyclerView;
    }

    static String text(RecyclerView rv, int row, int id) {
        TextView textView = (TextView) rv.getChildAt(row).findViewById(id);
        // Null stands for a view that is not VISIBLE, whatever text it still holds.
        return textView.getVisibility() == View.VISIBLE ? textView.getText().toString() : null;
    }

    @Test
    public void aCategoryShowsItsQuestions() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall", module(10, 101, "Help"))),
                "{'modules/faq/getFaq':{'101':" + FAQ + "}}"));
        MaterialViewPager mvp_main = (MaterialViewPager) projectActivity.findViewById(R.id.mvp_main);
        ViewPager vp_main = mvp_main.getViewPager();
        // The adapter stays null until the FAQ arrives; two children mean both Travel questions
        // are laid out.
        waitFor("the questions", () -> vp_main.getAdapter() != null && page(vp_main, 0).getChildCount() == 2);
        RecyclerView travel = page(vp_main, 0);
        assertEquals("Where do I park?", text(travel, 0, R.id.tv_question));
        assertEquals("Lot B", text(travel, 0, R.id.tv_concise_answer));
        assertEquals("Every half hour from the station.", text(travel, 1, R.id.tv_answer));
        // The shuttle question has an empty conciseAnswer, so that view is hidden.
        assertEquals(null, text(travel, 1, R.id.tv_concise_answer));

        /* the second tab */
        ((ViewGroup) mvp_main.getPagerTitleStrip().getChildAt(0)).getChildAt(1).performClick();
        waitFor("the second tab", () -> page(vp_main, 1).getChildCount() == 1);
        assertEquals("Is lunch served?", text(page(vp_main, 1), 0, R.id.tv_question));
        // An empty answer hides tv_answer.
        assertEquals(null, text(page(vp_main, 1), 0, R.id.tv_answer));
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnAnswers() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall", module(10, 101, "Help"))),
                "{'modules/faq/getFaq':{'101':" + FAQ + "}}"));
        ViewPager vp_main = ((MaterialViewPager) projectActivity.findViewById(R.id.mvp_main)).getViewPager();
        waitFor("the questions", () -> vp_main.getAdapter() != null && page(vp_main, 0).getChildCount() == 2);
        RecyclerView travel = page(vp_main, 0);

        /* the parking row, scrolled away and reused for the shuttle question (no concise answer) */
        travel.getAdapter().bindViewHolder(travel.getChildViewHolder(travel.getChildAt(0)), 1);
        assertEquals("Is there a shuttle?", text(travel, 0, R.id.tv_question));
        assertEquals(null, text(travel, 0, R.id.tv_concise_answer));
    }

    @Test
    public void aCategoryWithoutAColorShowsItsQuestions() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall", module(10, 101, "Help"))),
                "{'modules/faq/getFaq':{'101':" + FAQ.replace("'bgColor':'#009688',", "'bgColor':'',") + "}}"));
        ViewPager vp_main = ((MaterialViewPager) projectActivity.findViewById(R.id.mvp_main)).getViewPager();
        waitFor("the questions", () -> vp_main.getAdapter() != null && page(vp_main, 0).getChildCount() == 2);
        assertEquals("Where do I park?", text(page(vp_main, 0), 0, R.id.tv_question));
    }
}
