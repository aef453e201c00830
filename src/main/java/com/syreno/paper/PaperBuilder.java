package com.syreno.paper;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.syreno.activity.diaoyan.Question;
import com.syreno.utils.AppUtils;
import com.syreno.utils.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The survey engine: builds a paper's pages from what the server sends ({pages: [[question...]...],
 * logic: [{question, value, action, target | message}], redQuestions: [question + code, answer]}),
 * checks a page's answers, runs the paper's jump logic after a page (a jump takes back the answers
 * of the pages it passes over, an end those after its page) and collects the answers.
 * Logic actions: "Jump" (to the page of the question named in target), "Message" (stay and show the
 * message), "JumpEnd" (end the paper here), "JumpEndD" and "QuotaFull" (end it, once confirmed).
 */
public class PaperBuilder {
	/** The pages, in order. */
	public List questionItems = new ArrayList();
	/**
	 * Kept from the last rule that ran; runLogic leaves all three unchanged when no rule matches.
	 */
	public String jumpAction = "";
	public int jumpTarget;
	public String jumpMessage = "";

	private final JSONArray logic;
	private final JSONArray redQuestions;

	/**
	 * Throws when "pages" or a question is missing or malformed; "logic" and "redQuestions" may be
	 * absent.
	 */
	public PaperBuilder(JSONObject paper) throws JSONException {
		JSONArray pages = paper.getJSONArray("pages");
		for (int i = 0; i < pages.length(); i++) {
			PaperItem page = new PaperItem();
			JSONArray questions = pages.getJSONArray(i);
			for (int j = 0; j < questions.length(); j++) {
				page.papers.add(new Paper(questions.getJSONObject(j)));
			}
			questionItems.add(page);
		}
		// Empty arrays when absent, so runLogic and buildRedQuestion then loop zero times.
		logic = paper.optJSONArray("logic") == null ? new JSONArray() : paper.optJSONArray("logic");
		redQuestions = paper.optJSONArray("redQuestions") == null ? new JSONArray() : paper.optJSONArray("redQuestions");
	}

	/** One layout for each question of the page, with the answers already given. */
	public LinearLayout[] buildPageLayouts(Question context, int page) {
		// Set before any button is made, since Paper reads this width when it builds a page. It is
		// the screen width less toPixels(context, 40).
		Paper.optionWidth = Question.screenWidth - TimeUtils.toPixels(context, 40);
		// The page must be an index into questionItems, else get throws.
		List<Paper> papers = ((PaperItem) questionItems.get(page)).papers;
		LinearLayout[] layouts = new LinearLayout[papers.size()];
		for (int i = 0; i < layouts.length; i++) {
			Paper paper = papers.get(i);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.WHITE);
			layout.setPadding(5, 5, 5, 10);
			layout.addView(paper.createTitleView(context));
			paper.addContentViews(context, layout);
			paper.addAnswerViews(context, layout);
			layouts[i] = layout;
		}
		return layouts;
	}

	/** Whether every required question of the page is answered; if not, says which (when told to). */
	public boolean checkPage(Question context, int page, boolean showMessage) {
		for (Paper paper : ((PaperItem) questionItems.get(page)).papers) {
			// Only the first unanswered required question is named.
			if (paper.required && paper.answers.isEmpty()) {
				if (showMessage) {
					AppUtils.showToast(context, "第" + paper.questionNo + "题为必答题，请作答");
				}
				return false;
			}
		}
		return true;
	}

	/** Takes back the page's answers when clear is set. */
	public void resetPage(int page, boolean clear) {
		if (clear) {
			((PaperItem) questionItems.get(page)).reset();
		}
	}

	/**
	 * Runs the first rule whose question is on the page and whose value was chosen: sets jumpAction,
	 * and jumpTarget (a page) or jumpMessage; the pages that a jump passes over lose their answers,
	 * being off the user's path. Without such a rule nothing changes.
	 */
	public void runLogic(Question context, int page) {
		List<Paper> papers = ((PaperItem) questionItems.get(page)).papers;
		for (int i = 0; i < logic.length(); i++) {
			JSONObject rule = logic.optJSONObject(i);
			for (Paper paper : papers) {
				// Rules are tried in the order sent and the first match wins. The match compares
				// question numbers as strings.
				if (paper.questionNo.equals(rule.optString("question"))
						&& paper.answers.contains(rule.optString("value"))) {
					jumpAction = rule.optString("action");
					// "" when the rule sends no message.
					jumpMessage = rule.optString("message");
					if (rule.has("target")) {
						// For example, a jump from page 1 to a question on page 4 clears pages 2
						// and 3. A backward jump, or a target that is not found (-1), clears
						// nothing.
						jumpTarget = pageOf(rule.optString("target"));
						for (int skipped = page + 1; skipped < jumpTarget; skipped++) {
							resetPage(skipped, true);
						}
					}
					return;
				}
			}
		}
	}

	/** The paper ends at this page: the later pages lose their answers, being off the user's path. */
	public void endAt(int page) {
		// For example, ending at page 2 of 5 clears pages 3 and 4; ending at the last page clears
		// none.
		for (int later = page + 1; later < questionItems.size(); later++) {
			resetPage(later, true);
		}
	}

	/**
	 * The first page that holds the question number, or -1.
	 */
	private int pageOf(String questionNo) {
		for (int i = 0; i < questionItems.size(); i++) {
			for (Paper paper : ((PaperItem) questionItems.get(i)).papers) {
				if (paper.questionNo.equals(questionNo)) {
					return i;
				}
			}
		}
		return -1;
	}

	/** The red envelope question that the page's item names; null if the paper has none by that code. */
	public Paper buildRedQuestion(int page, String code) {
		for (int i = 0; i < redQuestions.length(); i++) {
			JSONObject question = redQuestions.optJSONObject(i);
			// A new Paper for each call, so its answers always start empty.
			if (code.equals(question.optString("code"))) {
				return new Paper(question);
			}
		}
		return null;
	}

	/** Every answered question's number and its answer (several values joined by commas). */
	public Map collectAnswers() {
		// A LinkedHashMap keeps page and question order. A repeated question number keeps the
		// later answer, and values "A" and "C" become "A,C".
		Map answers = new LinkedHashMap();
		for (Object item : questionItems) {
			for (Paper paper : ((PaperItem) item).papers) {
				if (!paper.answers.isEmpty()) {
					answers.put(paper.questionNo, android.text.TextUtils.join(",", paper.answers));
				}
			}
		}
		return answers;
	}
}
