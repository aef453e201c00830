package com.syreno.bistonesurvey.util.wheelViewUtils.bean;

/**
 * One item of a picker wheel (a province, city, salary band ...): an id and a name. The same
 * bean serves the city check lists, which keep a checked flag on it.
 */
public class ProvinceBean {

    private long id;
    private String name;
    private String description;
    private String others;
    private boolean checked;

    /**
     * Picker constructor: checked starts false.
     */
    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    /**
     * Check-list constructor: description and others stay null, and the int id widens into the
     * long field.
     */
    public ProvinceBean(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The text a picker wheel shows for this item.
     */
    public String getPickerViewText() {
        return name;
    }
}
