/*
 * Builds the steps view with no attributes and checks which of its CheckBoxes each step value
 * ticks.
 */
package com.galbevo.team.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreateTeamStepsViewTest {

    @Test
    public void stepsCheckTheCirclesFoundByTheirHandWrittenIds() {
        CreateTeamStepsView view = new CreateTeamStepsView(RuntimeEnvironment.getApplication(), null);
        // Step 1 ticks the second circle and the first line but not the third circle.
        view.setSetp(1);
        // 2131296478 = circleTwo, 2131296887 = lineOne, 2131296477 = circleThree in com/galbevo/team/R$id.java
        assertTrue(((CheckBox) view.findViewById(2131296478)).isChecked());
        assertTrue(((CheckBox) view.findViewById(2131296887)).isChecked());
        assertFalse(((CheckBox) view.findViewById(2131296477)).isChecked());
        // A step of -1 ticks the third circle.
        view.setSetp(-1);
        assertTrue(((CheckBox) view.findViewById(2131296477)).isChecked());
    }
}
