/*
 * Third guide page: a fragment that only inflates fragment_guide_three and holds no other logic.
 */
package com.syreno.bistonesurvey.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syreno.bistonesurvey.R;

public class GuideThreeFragment extends Fragment {

    public GuideThreeFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
      
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_guide_three, container, false);

        return view;
    }

}
