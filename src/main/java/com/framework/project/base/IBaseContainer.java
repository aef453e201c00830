/*
 * Setup, request-cancel and empty or no-network view hooks implemented by both base containers.
 */
package com.framework.project.base;

public interface IBaseContainer
{

	void initUI();

	void setViewListener();

	void noDataShowView();

	void stopRequest();

	void initData();

	void noNetViewShow();

	void noDataViewShow();

	void noNetViewGone();

	void noDataViewGone();

	void onRequestFailView();

}
