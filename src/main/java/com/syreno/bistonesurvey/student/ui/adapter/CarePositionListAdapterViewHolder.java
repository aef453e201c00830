/*
 * Caches one position row's views for CarePositionListAdapter; every field stays null on the
 * empty-list placeholder row.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.base.BaseEzzAdapter.IHolder;

class CarePositionListAdapterViewHolder implements IHolder {

    TextView tvTitle;
    TextView tvEnt;
    TextView tvSalary;
    TextView tvType;
    TextView tvEdu;
    TextView tvCity;
    ImageView imgLogo;

}
