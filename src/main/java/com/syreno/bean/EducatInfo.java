/*
 * Holds one education record (start and end year and month as strings, school, college, major and
 * a certificate type) and makes it Parcelable so Android components can pass it to each other. The
 * getters and setters only read and write fields. writeToParcel flattens the fields in a fixed
 * order, and the CREATOR field supplies the object that rebuilds instances from a Parcel.
 */
package com.syreno.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EducatInfo implements Parcelable {

	private String id;
	private String startYear;
	private String startMonth;
	private String endYear;
	private String endMonth;
	private int schoolId;
	private String schoolName;
	private String college;
	private int majorId;
	private String majorName;
	private int certificateType;
	
	public EducatInfo(){
		
	}

	/**
	 * Copies each argument straight into its field with no checks, so null strings stay null. The
	 * no-argument constructor above leaves every string null and every int zero.
	 */
	public EducatInfo(String id, String startYear, String startMonth,
			String endYear, String endMonth, int schoolId, String schoolName,
			String college, int majorId, String majorName, int certificateType) {
		this.id = id;
		this.startYear = startYear;
		this.startMonth = startMonth;
		this.endYear = endYear;
		this.endMonth = endMonth;
		this.schoolId = schoolId;
		this.schoolName = schoolName;
		this.college = college;
		this.majorId = majorId;
		this.majorName = majorName;
		this.certificateType = certificateType;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStartYear() {
		return startYear;
	}

	public void setStartYear(String startYear) {
		this.startYear = startYear;
	}

	public String getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(String startMonth) {
		this.startMonth = startMonth;
	}

	public String getEndYear() {
		return endYear;
	}

	public void setEndYear(String endYear) {
		this.endYear = endYear;
	}

	public String getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}


	public int getMajorId() {
		return majorId;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public void setMajorId(int majorId) {
		this.majorId = majorId;
	}

	public void setCertificateType(int certificateType) {
		this.certificateType = certificateType;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public String getMajorName() {
		return majorName;
	}

	public int getCertificateType() {
		return certificateType;
	}

	@Override
	public String toString() {
		// The labels are snake_case names such as start_year, which differ from the field names,
		// so log searches must use these labels.
		return "EducatInfo [id=" + id + ", start_year=" + startYear
				+ ", start_month=" + startMonth + ", end_year=" + endYear
				+ ", end_month=" + endMonth + ", school_id=" + schoolId
				+ ", school_name=" + schoolName + ", college=" + college
				+ ", major_id=" + majorId + ", major_name=" + majorName
				+ ", certificate_type=" + certificateType + "]";
	}

    /**
     * Android looks up a public static field with exactly this name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR =new EducatInfoCreator();

	@Override
	public int describeContents() {
		// Returns 0 because the record holds only strings and ints, with no file descriptors.
		return 0;
	}

	/**
	 * A Parcel stores values without names, so the reader must take the same eleven values, string
	 * or int, in exactly this order: id, the four date strings, schoolId, schoolName, college,
	 * majorId, majorName, certificateType. Reordering or adding a field here means changing the
	 * reader to match. The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel in, int arg1) {
		in.writeString(id);
		in.writeString(startYear);
		in.writeString(startMonth);
		in.writeString(endYear);
		in.writeString(endMonth);
		in.writeInt(schoolId);
		in.writeString(schoolName);
		in.writeString(college);
		in.writeInt(majorId);
		in.writeString(majorName);
		in.writeInt(certificateType);

	}
	
}
