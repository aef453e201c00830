/*
 * Holds the texts the survey screens show while loading, submitting and confirming exit, as public
 * fields a caller may change.
 */
package com.syreno.utils;

/** The survey screens' words. */
public class AppHelper {
	public String loadingMessage = "正在加载问卷，请稍候...";
	public String submittingMessage = "正在提交答卷，请稍候...";
	public String dialogTitle = "提示";
	public String exitMessage = "确定退出答题吗？已作答的内容将不会保存。";
	public String confirmText = "确定";
	public String cancelText = "取消";
	public String yesText = "是";
}
