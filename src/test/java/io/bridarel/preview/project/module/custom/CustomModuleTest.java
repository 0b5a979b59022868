/*
 * Checks that a project with one type-19 module shows CustomTemplateFragment once the header's
 * baseNameForCustomModule is set to CustomTemplate, and that its tv_test view reads the greeting.
 */
package io.bridarel.preview.project.module.custom;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.custom.customtemplate.CustomTemplateFragment;

import org.junit.Test;

/** Job 26: the custom module (type 19) opens the fragment its header's baseNameForCustomModule names. */
public class CustomModuleTest extends AppTest {

    @Test
    public void theCustomModuleShowsItsTemplate() {
        // If the module JSON lacks that exact empty-value text, replace changes nothing and the
        // wait below times out.
        ProjectActivity projectActivity = openProject(container(1, project(10, "Main Hall",
                module(19, 119, "Extras").replace("'baseNameForCustomModule':''", "'baseNameForCustomModule':'CustomTemplate'"))));
        // The fragment can be current before its views exist, so the id check guards the cast on
        // the next line.
        waitFor("the template", () -> current(projectActivity) instanceof CustomTemplateFragment
                && projectActivity.findViewById(R.id.tv_test) != null);
        assertEquals("Hello World!", ((TextView) projectActivity.findViewById(R.id.tv_test)).getText().toString());
    }
}
