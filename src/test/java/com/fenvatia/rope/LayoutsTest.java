package com.fenvatia.rope;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    @Test
    public void guideLayoutInflatesFromAaptResources() {
        Application app = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.activity_rope_guide, null);
        TextView login = root.findViewById(R.id.id_login_guide_tv);
        assertEquals(app.getString(R.string.login_name), login.getText().toString());
        assertTrue(root.findViewById(R.id.id_guide_statement) != null);
    }
}
