package com.syreno.bistonesurvey.student.utils.sortlistview;

/**
 * One entry of a letter-sorted list: its id, its name and the capital letter it sorts under
 * ("#" for names that do not start with a Latin letter).
 */
public class SortModel {

    private String id;
    private String name;
    /**
     * SortAdapter compares this with equals; null means the row never gets a header.
     */
    private String sortLetters;

    /**
     * All fields start null and are filled by the setters.
     */
    public SortModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
