package com.syreno.sortlist;

import com.syreno.bean.CityBean;

/** The hot-city screen's name for a city in its list (see CityBean). */
public class CityModel extends CityBean {
}
