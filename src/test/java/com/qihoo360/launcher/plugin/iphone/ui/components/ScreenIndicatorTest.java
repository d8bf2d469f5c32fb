package com.qihoo360.launcher.plugin.iphone.ui.components;

import static org.junit.Assert.assertEquals;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DragControllerTest;

/**
 * The home screen's page indicator: one dot a screen, the current one marked, a tap pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenIndicatorTest {

    @Test
    public void theIndicatorFollowsTheScreensAndATapOnADotPagesThere() throws Exception {
        Launcher launcher = DragControllerTest.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        ScreenIndicator indicator = launcher.getIndicatorView();
        while (workspace.getChildCount() < 3) {
            workspace.addScreenAtEnd();
        }
        DragControllerTest.idle(500);
        assertEquals(workspace.getChildCount(), indicator.getChildCount());

        indicator.getChildAt(2).performClick();
        DragControllerTest.settle(workspace);

        assertEquals(2, workspace.getCurrentScreen());
    }
}
