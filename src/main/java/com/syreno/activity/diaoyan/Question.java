/*
 * Runs one questionnaire page by page. onCreate reads the project extras, wires the views and
 * buttons, then loads the paper on a background thread. nextPage validates the current page
 * through paperBuilder and runs its jump logic, which sets jumpAction and jumpTarget. It records a
 * PageHistory entry, then shows a message, asks for confirmation, submits, or moves currentIndex
 * and redraws through showQuestion. previousPage pops that history to return to the recorded page
 * and resets the pages in between. currentIndex is zero-based and shared by all of these methods.
 * The static currentPaper and currentItem are also read by RedEnvelope and RedSuccess.
 */
package com.syreno.activity.diaoyan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.bean.UserInfo;
import com.syreno.paper.PaperBuilder;
import com.syreno.paper.Paper;
import com.syreno.paper.PaperItem;
import com.syreno.service.AnswerRequest;
import com.syreno.service.PaperRequest;
import com.syreno.utils.AppHelper;
import com.syreno.utils.AppUtils;
import com.syreno.utils.BaseActivity;
import com.syreno.view.AlertDialogBuilder;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Question extends BaseActivity {
	AppHelper strings = new AppHelper();
	private Button prevButton = null;
	private TextView submitButton = null;
	private Button nextButton = null;
	private ImageButton backButton = null;
	private TextView titleView = null;
	ProgressBar progressBar = null;
	private TextView counterView = null;
	TextView loadingText = null;
	private String statusText = "";
	private LinearLayout questionContainer = null;
	LinearLayout loadingLayout = null;
	// 问题滚动
	private ScrollView scrollView = null;

	public PaperBuilder paperBuilder = null;
	// 问卷
	public static Paper currentPaper = null;
	// 分页对象
	public static PageItem currentItem = null;
	/**
	 * Not read anywhere in this class.
	 */
	private Map cache = null;

	/**
	 * Static, so it keeps its value across instances; nextPage sets it to true just before a
	 * JumpEnd submit.
	 */
	public static boolean jumpEndPending = true;

	StringBuilder logBuilder = new StringBuilder();

	/**
	 * Page total. The last page is questionCount - 1: there the submit button shows and nextPage
	 * asks to submit instead of advancing.
	 */
	int questionCount = 0;
	/**
	 * Stack of PageHistory entries. nextPage pushes the page being left and the jump action taken;
	 * previousPage pops the newest entry.
	 */
	List history = new LinkedList();
	/**
	 * Zero-based page index passed to paperBuilder; showQuestion looks items up with this value
	 * plus one.
	 */
	int currentIndex = 0;
	private final String logTag = "PaperwelLogic";
	PaperRequest paperRequest = new PaperRequest();
	AnswerRequest answerRequest = new AnswerRequest();

	String projectCode = null;
	String sampleCodes = null;
	private String projectName = null;
	int questionType;
	String isSFProject;
	String sfIPAddr;
	String ssoSFUid;

	RelativeLayout maskLayout;

	/**
	 * Defaults that initScreenSize overwrites with the display's pixel size; static, so other
	 * classes see the last measured values.
	 */
	public static int screenWidth = 240;
	public static int screenHeight = 480;
	Handler dataHandler;
	ProgressDialog progressDialog;
	Map resultMap;
	int retryCount = 4;
	PageItemMap questionSource;
	UserInfo currentUser = null;
	String deviceId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.question);

		// These statics outlive any one activity instance, so they are cleared here; otherwise
		// onResume or the red-envelope screens could act on an item left by an earlier survey.
		currentPaper = null;
		currentItem = null;
		progressBar = (ProgressBar) this
				.findViewById(R.id.wzdc_questionProgressBar);
		questionContainer = (LinearLayout) this
				.findViewById(R.id.wzdc_quqstionParentLayout);
		scrollView = (ScrollView) this
				.findViewById(R.id.wzdc_quqstionScrollView);
		maskLayout = (RelativeLayout) this.findViewById(R.id.mask_layout);
		maskLayout.setOnClickListener(new MaskClickListener(this));

		currentUser = AppUtils.getUserInfo(this);

		Intent intent = getIntent();
		projectCode = intent.getStringExtra("prcode");
		sampleCodes = intent.getStringExtra("scodes");
		projectName = intent.getStringExtra("prname");
		questionType = intent.getIntExtra("type", 0);
		isSFProject = intent.getStringExtra("isSFProject");
		sfIPAddr = intent.getStringExtra("sfIPAddr");
		ssoSFUid = intent.getStringExtra("ssoSFUid");

		deviceId = AppUtils.getDeviceId();

		// Views and listeners are set up before loadPaper starts the background fetch.
		initScreenSize();
		initButtons();
		loadPaper();
	}

	private void loadPaper() {
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		loadingText = (TextView) findViewById(R.id.statusTextView);
		loadingText.setText(strings.loadingMessage);
		loadingLayout.setVisibility(View.VISIBLE);

		// Created before the thread starts, so the handler already exists when the fetch task
		// runs.
		dataHandler = new LoadHandler(this);

		Thread td = new Thread(fetchTask);
		td.start();
	}

	private Runnable fetchTask = new FetchPaperTask(this);

	private void initButtons() {
		this.titleView = (TextView) this
				.findViewById(R.id.wzdc_headerCenterText);
		this.titleView.setText(this.projectName);
		this.prevButton = ((Button) this.findViewById(R.id.wzdc_prevBtn));
		// Each of the four buttons gets its own PageButtonListener bound to this activity.
		this.prevButton.setOnClickListener(new PageButtonListener(this));

		this.nextButton = ((Button) this.findViewById(R.id.wzdc_nextBtn));
		this.nextButton.setOnClickListener(new PageButtonListener(this));
		this.submitButton = ((TextView) this
				.findViewById(R.id.wzdc_header_right_btn));
		this.submitButton.setOnClickListener(new PageButtonListener(this));
		this.backButton = ((ImageButton) this
				.findViewById(R.id.wzdc_headerLeftBtn));
		this.backButton.setOnClickListener(new PageButtonListener(this));
	}

	/**
	 * Redraws the page at currentIndex. It first handles the page item, then rebuilds the
	 * container from paperBuilder's layouts, then updates the progress bar and the submit button.
	 */
	final void showQuestion() {
		try {
			// 下标+1
			int currentIndex = this.currentIndex + 1;
			maskLayout.setVisibility(View.INVISIBLE);

			if (this.questionSource != null) {
				PageItem item = this.questionSource.getItem("" + currentIndex);
				// Missing or already-shown items clear the static paper and item, so each item is
				// handled once even when previousPage returns to it.
				if (item == null || item.isShown()) {
					currentPaper = null;
					currentItem = null;
					maskLayout.setVisibility(View.INVISIBLE);
				} else {
					item.setShown(true);
					// With no red-question code, the item only triggers a background report built
					// from the project and user fields.
					if ((item.getRedQuestionCode() == null) || (item.getRedQuestionCode().length() <= 0)) {
						currentItem = item;
						JSONObject postObj = new JSONObject();
						postObj.put("prcode", projectCode);
						postObj.put("answerResult", "true");
						postObj.put("userCode", currentUser.userCode);
						postObj.put("ssoUid", currentUser.ssoUid);
						postObj.put(
								"isSFProject",
								isSFProject != null && !"".equals(isSFProject) ? isSFProject
										: "0");
						postObj.put("ssoSFUid", ssoSFUid == null ? "" : ssoSFUid);
						postObj.put("sfIPAddr", sfIPAddr == null ? "" : sfIPAddr);

						Thread td = new Thread(new ReportAnswerTask(this, postObj));
						td.start();

					} else {
						// A red-question item gets a paper built from the zero-based field index,
						// and the mask is shown over the page.
						currentPaper = paperBuilder.buildRedQuestion(this.currentIndex,
								item.getRedQuestionCode());
						currentItem = item;
						maskLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			LinearLayout[] layouts = paperBuilder.buildPageLayouts(this, this.currentIndex);
			this.progressBar.setMax(this.questionCount);
			// 如果当前是最后一道题，则设置进度条为满
			if (this.currentIndex == this.questionCount - 1) {
				this.progressBar.setProgress(this.questionCount);
			}

			this.questionContainer.removeAllViews();// 移除问题容器内所有视图
			this.scrollView.scrollTo(0, 0);// 问题容器滚动到顶部
			// Each non-null layout is followed by a wrapper holding an empty spacer view; null
			// entries add nothing.
			for (int i = 0; i < layouts.length; i++) {
				View spacer = new View(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						-2, -2);
				spacer.setLayoutParams(layoutParams);
				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.addView(spacer);
				if (layouts[i] != null) {
					questionContainer.addView(layouts[i]);
					questionContainer.addView(ll);
				}
			}
			updateSubmitButton();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateSubmitButton() {
		// The submit button shows only on the last page.
		if (this.currentIndex == this.questionCount - 1) {
			this.submitButton.setVisibility(View.VISIBLE);
		} else {
			this.submitButton.setVisibility(View.INVISIBLE);
		}
	}

	private void initScreenSize() {
		try {
			DisplayMetrics localDisplayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(
					localDisplayMetrics);
			screenWidth = localDisplayMetrics.widthPixels;
			screenHeight = localDisplayMetrics.heightPixels;
		} catch (Exception localException) {
			screenWidth = screenWidth;
			screenHeight = screenWidth;
		}
	}

	final void submitPaper() {
		// With no network, a toast is shown and nothing is sent.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showToast(this, "联网异常，请检查您的网络.");
			return;
		}
		// Indeterminate dialog shown while SubmitPaperThread runs the submission.
		this.progressDialog = ProgressDialog.show(this, null, strings.submittingMessage, true);

		Thread td = new SubmitPaperThread(this);
		td.start();
	}

	Handler handler = new PaperHandler(this);
	Map answerMap;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced by the exit confirmation dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showExitDialog() {
		AlertDialogBuilder localAlertDialogBuilder = new AlertDialogBuilder(
				this);
		localAlertDialogBuilder.setTitle(this.strings.dialogTitle)
				.setMessage(this.strings.exitMessage)
				.setPositiveButton(this.strings.confirmText,
						new ExitConfirmListener(this))
				.setNegativeButton(this.strings.cancelText,
						new ExitCancelListener(this))
				.create().show();
	}

	/**
	 * Returns to the page recorded in the newest history entry. For example, with an entry {index
	 * 2, "Jump"} and currentIndex 5, items 5 to the end are reset and currentIndex becomes 2. The
	 * loop then steps back three progress units and calls resetPage(2,false), resetPage(3,true)
	 * and resetPage(4,true).
	 */
	public void previousPage() {
		try {
			if (this.currentIndex != 0) {
				// Fallback target, used only when the popped entry is null.
				int currrentLog = this.currentIndex - 1;
				// If history is empty, remove throws; the catch only prints, so the page stays as
				// it is.
				PageHistory lastHistory = (PageHistory) history.remove(history.size() - 1);
				String action = null;
				if (lastHistory != null) {
					currrentLog = lastHistory.getIndex();
					action = lastHistory.getAction();
				}
				// After a jump, answers of every question item from the current index onward are
				// reset.
				if ("Jump".equals(action)) {
					int size = paperBuilder.questionItems.size();
					for (int i = this.currentIndex; i < size; i++) {
						((PaperItem) paperBuilder.questionItems.get(i)).reset();
					}
				}
				int old = currentIndex;
				this.currentIndex = currrentLog;

				for (int i = currentIndex; i < old; i++) {
					this.progressBar.incrementProgressBy(-1);
					// The target page itself gets false and later pages get true.
					this.paperBuilder.resetPage(i, i > currentIndex);
				}
				maskLayout.setVisibility(View.INVISIBLE);
				showQuestion();
			}
			return;
		} catch (Exception e) {
			System.out.println("上一页错误：" + e.getMessage());
		}
	}

	/**
	 * Advances only when checkPage accepts the current page. On the last page it asks to confirm
	 * submission; otherwise it resets the jump state, lets runLogic decide the action and target,
	 * records history, and acts on the action.
	 */
	public void nextPage() {
		try {
			int cacheIndex = this.currentIndex;
			if (paperBuilder.checkPage(this, cacheIndex, true)) {
				if (cacheIndex != this.questionCount - 1) {
					// The jump state is cleared before runLogic, so a page with no rule leaves the
					// action empty and the target on the current page.
					paperBuilder.jumpAction = "";
					paperBuilder.jumpTarget = this.currentIndex;
					if ("".equals(paperBuilder.jumpAction)) {
						paperBuilder.runLogic(this, this.currentIndex);
					}
					PageHistory jt = new PageHistory();
					jt.setIndex(cacheIndex);
					this.history.add(jt);
					jt.setAction(paperBuilder.jumpAction);
					// A "Message" action only shows jumpMessage; currentIndex is not changed on
					// this path.
					if (paperBuilder.jumpAction.equals("Message")) {
						AlertDialogBuilder localAlertDialogBuilder = new AlertDialogBuilder(
								this);
						localAlertDialogBuilder
								.setTitle(this.strings.dialogTitle)
								.setMessage(paperBuilder.jumpMessage)
								.setPositiveButton(this.strings.confirmText,
										new MessageConfirmListener(this))
								.create().show();
					} else {
						// A target equal to the current page, negative, above questionCount or
						// behind the current page means a plain step of one. For example, at index
						// 3, target 7 jumps to 7, while target 2 moves to 4.
						if ((paperBuilder.jumpTarget == this.currentIndex)
								|| (paperBuilder.jumpTarget < 0)
								|| (paperBuilder.jumpTarget > this.questionCount)
								|| (paperBuilder.jumpTarget < this.currentIndex)) {
							this.currentIndex += 1;
						} else {
							this.currentIndex = paperBuilder.jumpTarget;
						}
						// For these two actions, currentIndex has already moved before the user is
						// asked to confirm ending.
						if ((paperBuilder.jumpAction.equals("JumpEndD"))
								|| (paperBuilder.jumpAction.equals("QuotaFull"))) {
							new AlertDialogBuilder(this)
									.setTitle(strings.dialogTitle)
									.setMessage("确定要结束答题吗？")
									.setPositiveButton(strings.confirmText,
											new JumpEndConfirmListener(this))
									.setNegativeButton(strings.cancelText,
											new JumpEndCancelListener(this))
									.create().show();
						} else {
							// JumpEnd marks the end at the page just left and submits without
							// asking.
							if (paperBuilder.jumpAction.equals("JumpEnd")) {
								jumpEndPending = true;
								paperBuilder.endAt(cacheIndex);
								submitPaper();
							} else {
								// Progress grows by the distance moved: from 3 to 7 it gets 1 plus
								// 3 more steps.
								this.progressBar.incrementProgressBy(1);
								if (cacheIndex < this.currentIndex) {
									int iu = this.currentIndex - cacheIndex;
									for (int i = 0; i < iu - 1; i++) {
										this.progressBar.incrementProgressBy(1);
									}
								}
								showQuestion();
							}
						}
					}
				} else {
					new AlertDialogBuilder(this)
							.setTitle("提示")
							.setMessage("提交结果后将不能修改结果。")
							.setPositiveButton(this.strings.yesText,
									new SubmitConfirmListener(this))
							.setNegativeButton("否",
									new SubmitCancelListener(this))
							.create().show();
				}
			}
			return;
		} catch (Exception localException3) {
			System.out.println("下一页错误：" + localException3.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// showQuestion marks an item shown before storing it, so on return the mask is hidden
		// whenever an item is set.
		if (currentItem != null && currentItem.isShown())
			maskLayout.setVisibility(View.INVISIBLE);
	}

}
