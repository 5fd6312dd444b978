/*
 * Reads and writes one 96-byte backup record inside the byte array of a control record page. Every
 * getter and setter works directly on owner.getData(). A field's position is CTRL_PAGE_REC_BASE +
 * index * length + the field offset, so the records of one page lie back to back and index picks
 * one of them. The end time is the only field built in a local buffer and copied in as a block.
 * All other fields go through DmBuffer at their offsets.
 */
package com.dm.file;

import com.dm.util.DmBuffer;
import com.dm.util.DmDate;

import java.util.Calendar;
import java.util.Date;

public class DmBackupRecord extends DmCtrlRecord {

	/**
	 * Field offsets within one record. Each int takes the 4 bytes up to the next offset. The name
	 * has the 48 bytes from 8 to 56, the two LSNs take 8 bytes each from 64 and 72, and the end
	 * time takes 8 bytes from 84.
	 */
	public static final int REC_BAK_ID = 0;
	public static final int REC_BAK_BASE_ID = 4;
	public static final int REC_BAK_NAME = 8;
	public static final int REC_BAK_TYPE = 56;
	public static final int REC_BAK_LEVEL = 60;
	public static final int REC_BAK_BEGIN_LSN = 64;
	public static final int REC_BAK_END_LSN = 72;
	public static final int REC_BAK_DEV_ID = 80;
	public static final int REC_BAK_END_TIME = 84;
	public static final int REC_BAK_DBID = 92;
	
	/**
	 * Record size and stride: the last field, the database ID at 92, ends at 96. Record 2, for
	 * example, starts at CTRL_PAGE_REC_BASE + 192 and its type sits at CTRL_PAGE_REC_BASE + 248.
	 */
	public static final int REC_BAK_LEN = 96;
	public static final int REC_BAK_END_TIME_LEN = 8;

	// 记录区在记录页中的起始偏移为 20

	public DmBackupRecord(DmCtrlRecPage owner, int index) {
		// Passes the 96-byte record size up as the length that every accessor multiplies by index.
		super(owner, index, REC_BAK_LEN);
	}

	public int getBakId() {
		return DmBuffer.getInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE
				+ index * length + REC_BAK_ID);
	}

	public void setBakId(int bakId) {
		DmBuffer.setInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length
				+ REC_BAK_ID, bakId);
	}

	public int getBaseId() {
		return DmBuffer.getInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE
				+ index * length + REC_BAK_BASE_ID);
	}

	public void setBaseId(int id) {
		DmBuffer.setInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length
				+ REC_BAK_BASE_ID, id);
	}

	public String getName() {
		// The name is stored from offset 8 and the type begins at 56, so a name written through
		// setName must fit in 48 bytes to leave the type untouched.
		return DmBuffer.getString(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE
				+ index * length + REC_BAK_NAME);
	}

	public void setName(String name) {
		DmBuffer.setString(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index
				* length + REC_BAK_NAME, name);
	}

	public int getType() {
		return DmBuffer.getInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE
				+ index * length + REC_BAK_TYPE);
	}

	public void setType(int type) {
		DmBuffer.setInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length
				+ REC_BAK_TYPE, type);
	}

	public int getLevel() {
		return DmBuffer.getInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE
				+ index * length + REC_BAK_LEVEL);
	}

	public void setLevel(int level) {
		DmBuffer.setInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length
				+ REC_BAK_LEVEL, level);
	}

	public long getBeginLSN() {
		// Both LSNs are read as longs, so begin covers offsets 64 to 71 and end covers 72 to 79 of
		// the record.
		return DmBuffer.getLong(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index
				* length + REC_BAK_BEGIN_LSN);
	}

	public void setBeginLSN(long beginLSN) {
		DmBuffer.setLong(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index
				* length + REC_BAK_BEGIN_LSN, beginLSN);
	}

	public long getEndLSN() {
		return DmBuffer.getLong(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index
				* length + REC_BAK_END_LSN);
	}

	public void setEndLSN(long endLSN) {
		DmBuffer.setLong(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index
				* length + REC_BAK_END_LSN, endLSN);
	}

	public int getDeviceId() {
		return DmBuffer.getInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index
				* length + REC_BAK_DEV_ID);
	}

	public void setDeviceId(int deviceId) {
		DmBuffer.setInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length
				+ REC_BAK_DEV_ID, deviceId);
	}

	public String getEndTime() {
		// Takes the 8 end-time bytes and builds the result from DmDate's date part and time part,
		// joined by one space.
		byte[] arr = DmBuffer.getBytes(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index
				* length + REC_BAK_END_TIME, REC_BAK_END_TIME_LEN);

		return new StringBuffer().append(DmDate.getDate(arr).toString())
				.append(" ").append(DmDate.getTime(arr).toString()).toString();
	}

	/**
	 * 设置当前系统时间为备份结束时间
	 */
	public void setEndTime() {
		// Builds the 8-byte time in a local buffer, then copies it over the record's end-time slot
		// in one arraycopy. The page bytes therefore change only after every field is set.
		byte[] arr = new byte[REC_BAK_END_TIME_LEN];

		for (int i = 0; i < REC_BAK_END_TIME_LEN; i++) {
			arr[i] = 0;
		}

		DmDate.setYear(arr, Calendar.getInstance().get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so 1 is added to store months 1 to 12.
		DmDate.setMonth(arr, Calendar.getInstance().get(Calendar.MONTH) + 1);
		DmDate.setDay(arr, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		// Hour, minute and second come from the deprecated Date getters, which use the default
		// time zone, as Calendar.getInstance does.
		DmDate.setHour(arr, Calendar.getInstance().getTime().getHours());
		DmDate.setMinute(arr, Calendar.getInstance().getTime().getMinutes());
		DmDate.setSecond(arr, Calendar.getInstance().getTime().getSeconds());

		System.arraycopy(arr, 0, owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index
				* length + REC_BAK_END_TIME, REC_BAK_END_TIME_LEN);
	}

	/**
	 * 将额外参数设置为备份结束时间
	 * 
	 * @param date
	 */
	public void setEndTime(Date date) {
		byte[] arr = new byte[REC_BAK_END_TIME_LEN];

		for (int i = 0; i < REC_BAK_END_TIME_LEN; i++) {
			arr[i] = 0;
		}

		// Date.getYear counts from 1900 and getMonth from 0, hence the added 1900 and 1. A null
		// date throws NullPointerException here, before any page bytes change.
		DmDate.setYear(arr, date.getYear() + 1900);
		DmDate.setMonth(arr, date.getMonth() + 1);
		DmDate.setDay(arr, date.getDate());
		DmDate.setHour(arr, date.getHours());
		DmDate.setMinute(arr, date.getMinutes());
		DmDate.setSecond(arr, date.getSeconds());

		System.arraycopy(arr, 0, owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index
				* length + REC_BAK_END_TIME, REC_BAK_END_TIME_LEN);
	}

	/**
	 * The database ID is the last int of the record, ending exactly at REC_BAK_LEN.
	 */
	public int getDbId() {
		return DmBuffer.getInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index
				* length + REC_BAK_DBID);
	}

	public void setDbId(int dbid) {
		DmBuffer.setInt(owner.getData(), DmCtrlRecPage.CTRL_PAGE_REC_BASE + index * length
				+ REC_BAK_DBID, dbid);
	}

	public String toString() {
		// Appends the parent's text, then one field per line. Every line except the last ends with
		// \r\n, and the end time is decoded through getEndTime.
		return new StringBuffer().append(super.toString()).append("\r\n")
				.append("bak id = ").append(getBakId()).append("\r\n").append(
						"base id = ").append(getBaseId()).append("\r\n")
				.append("name = ").append(getName()).append("\r\n").append(
						"bak type = ").append(getType()).append("\r\n")
				.append("bak level = ").append(getLevel()).append("\r\n")
				.append("begin lsn = ").append(getBeginLSN()).append("\r\n")
				.append("end lsn = ").append(getEndLSN()).append("\r\n")
				.append("dev id = ").append(getDeviceId()).append("\r\n")
				.append("end time = ").append(getEndTime()).append("\r\n")
				.append("dbid = ").append(getDbId()).toString();
	}
}
