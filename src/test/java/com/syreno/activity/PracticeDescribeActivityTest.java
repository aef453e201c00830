/*
 * Checks the practice description screen: it shows the text passed in the des extra, refuses a
 * blank entry with a toast while staying open, and finishes with the edited text in its result
 * under practice_content.
 */
package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syreno.bistonesurvey.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;

/** Describing a practice: the text given is shown, an empty one refused, the edited one handed back. */
@RunWith(StandInRunner.class)
public class PracticeDescribeActivityTest {

    @Test
    public void textIsHandedBackAndAnEmptyOneRefused() {
        // The des extra is what pre-fills the content field.
        Activity describe = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PracticeDescribeActivity.class)
                .putExtra("des", "接口开发"));
        EditText content = (EditText) describe.findViewById(R.id.et_content);
        assertEquals("接口开发", content.getText().toString());

        // Whitespace alone counts as empty, so these two spaces are refused like an empty field.
        content.setText("  ");
        describe.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入实习内容", Screens.toast());
        assertFalse(describe.isFinishing());

        content.setText("完成了报表导出功能");
        describe.findViewById(R.id.btn_save).performClick();
        assertTrue(describe.isFinishing());
        // The result carries the text exactly as typed.
        assertEquals("完成了报表导出功能", shadowOf(describe).getResultIntent().getStringExtra("practice_content"));
    }
}
