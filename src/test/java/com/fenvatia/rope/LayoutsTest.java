package com.fenvatia.rope;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates from the aapt-built resources, with the view classes it names. */
    @Test
    public void everyLayoutInflates() {
        Application app = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files.length > 60);
        for (String file : files) {
            String name = file.substring(0, file.indexOf('.'));
            int id = app.getResources().getIdentifier(name, "layout", app.getPackageName());
            // a <merge> layout goes into its parent
            assertNotNull(name, inflater.inflate(id, new FrameLayout(app), name.equals("view_title_bar")));
        }
    }
}
