/*
 * Last page of the guide: inflates its layout and, once the host activity exists, wires the start
 * button to open LoginActivity and close the guide's activity.
 */
package com.syreno.bistonesurvey.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.PreferenceUtil;

public class GuideFourFragment extends Fragment {

	private PreferenceUtil accountInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.fragment_guide_four, container, false);

		return view;
	}

	public void initUI() {
		// The button is looked up through the activity rather than the returned view, which is why
		// initUI runs from onActivityCreated, after the fragment's layout has been created.
		Button startComeIn = (Button) getActivity().findViewById(R.id.btn_startComeIn);
		startComeIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent orderDetailIntent = new Intent();
				orderDetailIntent.setClass(getActivity(), LoginActivity.class);
				startActivity(orderDetailIntent);
				// Finishing the host activity removes the guide from the back stack, so pressing
				// back on the login screen does not return to it.
				getActivity().finish();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Gets the PreferenceUtil instance for the "temp" store before the button is wired.
		accountInfo = PreferenceUtil.getInstance(getActivity(), "temp");
		initUI();
	}
}
