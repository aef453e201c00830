/*
 * Checks two things: CharacterParser spelling Chinese names in pinyin, and SortAdapter showing the
 * catalog letter only on the first row of each letter. The second test sets each model's sort
 * letter to the first pinyin letter, upper-cased, and keeps the names in the order given, so rows
 * that share a letter sit next to each other.
 */
package com.syreno.bistonesurvey.student.utils.sortlistview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The sort list: names spelled in pinyin, and a letter header over the first name of each letter. */
@RunWith(RobolectricTestRunner.class)
public class SortListTest {

    @Test
    public void chineseNamesAreSpelledInPinyin() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("beijingjiaotongdaxue", parser.getSelling("北京交通大学"));
        // Characters that are not Chinese pass through unchanged.
        assertEquals("dalian2", parser.getSelling("大连2"));
        // The first and last characters each have more than one reading; the expected spelling
        // fixes which one the parser must return in this word.
        assertEquals("chongqingdianzhang", parser.getSelling("重庆店长"));
    }

    @Test
    public void eachLetterGetsOneHeader() {
        List<SortModel> list = new ArrayList<>();
        // The first two names share the letter A, so the adapter should show a header on the first
        // of them only.
        for (String name : new String[]{"鞍山", "安庆", "北京", "成都"}) {
            SortModel model = new SortModel();
            model.setName(name);
            model.setSortLetters(CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase());
            list.add(model);
        }
        SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), list, 0);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        String[] headers = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            TextView letter = (TextView) adapter.getView(i, null, parent).findViewById(R.id.catalog);
            // A hidden header is recorded as an empty string, so "A,,B,C" means row 1 (the second
            // A) has none.
            headers[i] = letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "";
        }
        assertEquals("A,,B,C", String.join(",", headers));
    }
}
