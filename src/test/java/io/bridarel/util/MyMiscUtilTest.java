package io.bridarel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.melnykov.fab.FloatingActionButton;

import io.bridarel.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The colours the screens give their buttons and shapes. */
public class MyMiscUtilTest extends AppTest {

    @Test
    public void eachShapeAndButtonKeepsItsOwnColour() {
        /* a pressed or rippling button is a slight shade of its colour */
        FloatingActionButton fab = new FloatingActionButton(RuntimeEnvironment.getApplication());
        MyMiscUtil.setFabColor(fab, Color.rgb(200, 0, 0));
        // With red at 200, the pressed shade must come out darker (171 to 199) and the ripple
        // lighter (201 to 229).
        assertTrue(Color.red(fab.getColorPressed()) > 170 && Color.red(fab.getColorPressed()) < 200);
        assertTrue(Color.red(fab.getColorRipple()) > 200 && Color.red(fab.getColorRipple()) < 230);

        /* a shape asked for later in another colour leaves the earlier one as it was */
        GradientDrawable redRectangle = MyMiscUtil.getRoundedRectangleWithColor(Color.RED);
        MyMiscUtil.getRoundedRectangleWithColor(Color.BLUE);
        assertEquals(Color.RED, redRectangle.getColor().getDefaultColor());
        GradientDrawable redCircle = MyMiscUtil.getCircleWithColor(Color.RED);
        MyMiscUtil.getCircleWithColor(Color.BLUE);
        assertEquals(Color.RED, redCircle.getColor().getDefaultColor());
    }
}
