package com.syreno.bean;

import com.syreno.bistonesurvey.student.utils.sortlistview.SortModel;

/** A city in the oldest city lists: the current app's sortable name (name and sort letter). */
public class CityBean extends SortModel {
}
