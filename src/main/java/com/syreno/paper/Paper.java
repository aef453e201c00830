package com.syreno.paper;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of a survey paper, as the server sends it: {id, no, title, type (radio, checkbox,
 * text), required, options [{text, value}]}, and for a red envelope's question its right answer.
 * It keeps the answer that the user gives on its page.
 */
public class Paper {
	/** The width of an option button, set from the screen when a page is built. */
	public static int optionWidth = 200;

	public int id;
	public String questionNo;
	public List options = new ArrayList();
	/** A red envelope question's right value. */
	public String answerValue;

	String title;
	String type;
	boolean required;
	/** The values chosen, or the text written. */
	final List<String> answers = new ArrayList<String>();

	Paper(JSONObject json) {
		id = json.optInt("id");
		questionNo = json.optString("no");
		title = json.optString("title");
		// A question sent without a type is shown as single choice.
		type = json.optString("type", "radio");
		required = json.optBoolean("required");
		// Null, not "", when absent: the hint below tells a red envelope question by a non-null
		// value.
		answerValue = json.optString("answer", null);
		JSONArray list = json.optJSONArray("options");
		// A question without an options array gets none, which a text question never needs.
		for (int i = 0; list != null && i < list.length(); i++) {
			options.add(new PaperOption(list.optJSONObject(i)));
		}
	}

	public View createTitleView(Activity context) {
		TextView view = new TextView(context);
		// For example, required question "3" titled "Age" reads "3、Age *".
		view.setText(questionNo + "、" + title + (required ? " *" : ""));
		view.setTextColor(Color.parseColor("#333333"));
		view.setTextSize(17);
		view.setPadding(10, 10, 10, 6);
		return view;
	}

	/** The question's hint under its title. */
	public void addContentViews(Activity context, LinearLayout layout) {
		TextView hint = new TextView(context);
		// The order matters: a checkbox or text question never shows the red envelope hint, only a
		// single-choice one with an answer.
		hint.setText("checkbox".equals(type) ? "（多选）" : "text".equals(type) ? "（填空）"
				: answerValue != null ? "（答对即可领取红包）" : "（单选）");
		hint.setTextColor(Color.parseColor("#777777"));
		hint.setPadding(10, 0, 10, 6);
		layout.addView(hint);
	}

	/** The views that take the answer, showing the one already given. */
	void addAnswerViews(Activity context, LinearLayout layout) {
		if ("text".equals(type)) {
			EditText edit = new EditText(context);
			edit.setText(answers.isEmpty() ? "" : answers.get(0));
			edit.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				// Kept trimmed; blank text leaves no answer, so a required text question counts as
				// unanswered.
				public void afterTextChanged(Editable s) {
					answers.clear();
					if (s.toString().trim().length() > 0) {
						answers.add(s.toString().trim());
					}
				}
			});
			layout.addView(edit);
			return;
		}
		boolean multiple = "checkbox".equals(type);
		// A RadioGroup lets one radio button stay checked; checkboxes go in a plain layout, with
		// no such rule.
		LinearLayout group = multiple ? new LinearLayout(context) : new RadioGroup(context);
		group.setOrientation(LinearLayout.VERTICAL);
		for (Object o : options) {
			final PaperOption option = (PaperOption) o;
			if (!option.visible) {
				continue;
			}
			final android.widget.CompoundButton button = multiple ? new CheckBox(context) : new RadioButton(context);
			button.setText(option.text);
			button.setTextAppearance(context, StyleManager.getStyle().getTextAppearance());
			button.setWidth(optionWidth);
			group.addView(button);
			// Restored before the listener is set, so showing a page again does not rewrite its
			// answers.
			button.setChecked(answers.contains(option.value));
			button.setOnCheckedChangeListener((view, checked) -> {
				// Choosing a new radio value clears the old one. Removing before adding keeps each
				// value at most once.
				if (checked && !multiple) {
					answers.clear();
				}
				answers.remove(option.value);
				if (checked) {
					answers.add(option.value);
				}
			});
		}
		layout.addView(group);
	}
}
