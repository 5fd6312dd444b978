/*
 * Gives named access to the fields of a control-file head page. Each getter or setter reads or
 * writes one int, short, long or string at a fixed offset in the page data. Offsets 16 to 43 hold
 * the page-chain bookkeeping that DmCtrlFile uses to allocate and free pages. From offset 44 on,
 * several layouts share the same bytes: the system, database, device, backup and log fields all
 * start at 44, so the same bytes read as different values depending on the accessor used. The
 * array-style accessors take a caller-supplied index that is not range-checked.
 */
package com.dm.file;

import com.dm.util.DmBlock;
import com.dm.util.DmBuffer;

public class DmCtrlHeadPage extends DmCtrlPage {

	// 控制文件头页信息

	public static final int CTRL_PAGE_HEAD = 16; // 已用页链表头页号, int
	public static final int CTRL_PAGE_TAIL = 20; // 已用页链表尾页号, int
	public static final int CTRL_PAGE_FREE = 24; // 空闲页链表头, int
	public static final int CTRL_PAGE_COUNT = 28; // 页总数, int
	public static final int CTRL_PAGE_USED_COUNT = 32; // 被使用的页个数, int
	public static final int CTRL_PAGE_FREE_COUNT = 36; // 空闲页个数, int
	public static final int CTRL_PAGE_ACTIVE = 40; // 控制文件活动标记, int

	/**
	 * CTRL_PAGE_BASE marks where the layout-specific area starts. The system layout below packs
	 * six ints into offsets 44 through 67.
	 */
	public static final int CTRL_PAGE_BASE = 44;
	public static final int CTRL_PAGE_DB_NUM = 44; // 数据库个数, int
	public static final int CTRL_PAGE_DB_LAST_ID = 48; // 最后一个数据库ID
	public static final int CTRL_PAGE_PAGE_SIZE = 52; // 页大小, int
	public static final int CTRL_PAGE_EXTEND_PAGE_SIZE = 56; // 扩展页大小, int
	public static final int CTRL_PAGE_ROWID_SIZE = 60; // rowid大小, int
	public static final int CTRL_PAGE_STR_CASE_SENSITIVE = 64; // 字符串大小写敏感,
																// int

	public static final int SYS_NAME_T_LEN = 128;
	/**
	 * CTL_NAME_T_LEN matches the 48 bytes from the database name at 48 up to the database active
	 * flag at 96.
	 */
	public static final int CTL_NAME_T_LEN = 48;

	// 控制文件头页数据库信息
	public static final int CTRL_PAGE_DB_ID = 44; // 数据库ID, short
	public static final int CTRL_PAGE_DB_NAME = 48; // 数据库名, char
	public static final int CTRL_PAGE_DB_ACTIVE = 96; // 数据库是否启动, int
	public static final int CTRL_PAGE_DB_FILE_NUM = 100; // 数据库文件个数, int
	public static final int CTRL_PAGE_DB_FILE_LAST_ID = 104; // 数据库最后个数据文件id,
																// int

	// 控制文件头页设备信息
	public static final int CTRL_PAGE_DEV_NUM = 44; // 数据库设备个数, int
	public static final int CTRL_PAGE_DEV_LAST_ID = 48; // 设备最后id, int

	// 控制文件头页备份信息
	public static final int CTRL_PAGE_BAK_NUM = 44; // 系统中备份个数, int
	public static final int CTRL_PAGE_BAK_LAST_ID = 48; // 最后分配的备份 ID, int
	public static final int CTRL_PAGE_BAK_DEF_DEV = 52; // 默认存储备份设备ID, int

	/**
	 * Both counts size arrays in the log layout. The 10 mirror device IDs of 4 bytes fill offsets
	 * 68 to 107, and the 10 cycle entries of 8 bytes fill 116 to 195.
	 */
	public static final int CTL_MULTI_NUM = 10;
	public static final int CTL_CYCLE_NUM = 10;

	// 控制文件头页日志信息
	public static final int CTRL_PAGE_LOG_ACTIVE_FLAG = 44; // 日志活动标记, int
	/**
	 * The checkpoint LSN is a long, so the next field starts 8 bytes later at 56.
	 */
	public static final int CTRL_PAGE_LOG_LAST_CKPT_LSN = 48; // 最新CHECKPOINT的LSN, long
	public static final int CTRL_PAGE_LOG_MAX_PAGE_COUNT = 56; // 日志文件最大页数, int
	public static final int CTRL_PAGE_LOG_FILE_ID = 60; // 当前LOG文件ID, int
	public static final int CTRL_PAGE_LOG_MULTI_NUM = 64; // 多镜像数量, int
	public static final int CTRL_PAGE_LOG_MULTI_DEV = 68; // 多镜像LOG文件设备ID, int
	public static final int CTRL_PAGE_LOG_CYL_NUM = 108; // cycle日志数量, int
	public static final int CTRL_PAGE_LOG_CYL_ID = 112; // 当前使用cycle记录ID, int
	/**
	 * Each cycle entry is a file ID followed by a page count, and the idx * 8 accessors below read
	 * it.
	 */
	public static final int CTRL_PAGE_LOG_CYL_FILE = 116; // cycle日志对应的log文件id和页数量, int + int

	public static final int CTRL_PAGE_LOG_ARC_FLAG = 196; // 归档标记, int
	public static final int CTRL_PAGE_LOG_ARC_NUM = 200; // 归档数量, int
	public static final int CTRL_PAGE_LOG_ARC_DEV = 204; // 归档设备ID, int
	public static final int CTRL_PAGE_LOG_MULTI_CHANGE_FLAG = 208; // 镜像变更标记, int
	public static final int CTRL_PAGE_LOG_MULTI_NUM_NEW = 212; // 新多镜像数量, int
	/**
	 * The new mirror device IDs take 10 ints, from 216 to 255, ending where the new archive flag
	 * starts.
	 */
	public static final int CTRL_PAGE_LOG_MULTI_DEV_ID_NEW = 216; // 新多镜像LOG文件设备ID,
																	// int
	public static final int CTRL_PAGE_LOG_ARC_FLAG_NEW = 256; // 新归档标记, int
	public static final int CTRL_PAGE_LOG_ARC_DEV_ID_NEW = 260; // 新归档设备ID, int

	public DmCtrlHeadPage() {
		super();
	}

	public DmCtrlHeadPage(byte[] data) {
		super(data);
	}

	/**
	 * DmCtrlFile builds head pages through this constructor from a page it has just read and
	 * checksum-checked.
	 */
	public DmCtrlHeadPage(DmBlock block) {
		super(block);
	}

	/**
	 * 获得已用页链表头页号
	 * 
	 * @return
	 */
	public int getHead() {
		// Head page number of the used chain, where freeCtrlPage starts its walk for a
		// predecessor.
		return DmBuffer.getInt(data, CTRL_PAGE_HEAD);
	}

	/**
	 * 设置已用页链表头页号
	 * 
	 * @param head
	 */
	public void setHead(int head) {
		DmBuffer.setInt(data, CTRL_PAGE_HEAD, head);
	}

	/**
	 * 获得已用页链表尾页号
	 * 
	 * @return
	 */
	public int getTail() {
		return DmBuffer.getInt(data, CTRL_PAGE_TAIL);
	}

	/**
	 * 设置已用页链表尾页号
	 * 
	 * @param tail
	 */
	public void setTail(int tail) {
		DmBuffer.setInt(data, CTRL_PAGE_TAIL, tail);
	}

	/**
	 * 获得第一个空闲页
	 * 
	 * @return
	 */
	public int getFree() {
		// Page number of the first free page. Each free page's link names the next one, and
		// allocFreePage takes pages from this end.
		return DmBuffer.getInt(data, CTRL_PAGE_FREE);
	}

	/**
	 * 设置第一个空闲页
	 * 
	 * @param free
	 */
	public void setFree(int free) {
		DmBuffer.setInt(data, CTRL_PAGE_FREE, free);
	}

	/**
	 * 页总数
	 * 
	 * @return
	 */
	public int getPageCount() {
		// Total pages including page 0. This is also the number that allocFreePage gives the next
		// newly appended page.
		return DmBuffer.getInt(data, CTRL_PAGE_COUNT);
	}

	/**
	 * 设置页总数
	 * 
	 * @param pageCount
	 */
	public void setPageCount(int pageCount) {
		DmBuffer.setInt(data, CTRL_PAGE_COUNT, pageCount);
	}

	/**
	 * 获得空闲页总数
	 * 
	 * @return
	 */
	public int getFreePageCount() {
		// allocFreePage and freeCtrlPage change this count by one each time, in step with the free
		// chain.
		return DmBuffer.getInt(data, CTRL_PAGE_FREE_COUNT);
	}

	/**
	 * 设置空闲页总数
	 * 
	 * @param freePageCount
	 */
	public void setFreePageCount(int freePageCount) {
		DmBuffer.setInt(data, CTRL_PAGE_FREE_COUNT, freePageCount);
	}

	/**
	 * 获得已用页总数
	 * 
	 * @return
	 */
	public int getUsedPageCount() {
		// allocFreePage and freeCtrlPage change this count by one each time, in step with the used
		// chain.
		return DmBuffer.getInt(data, CTRL_PAGE_USED_COUNT);
	}

	/**
	 * 设置已用页总数
	 * 
	 * @param usedPageCount
	 */
	public void setUsedPageCount(int usedPageCount) {
		DmBuffer.setInt(data, CTRL_PAGE_USED_COUNT, usedPageCount);
	}

	public int getCtrlActive() {
		return DmBuffer.getInt(data, CTRL_PAGE_ACTIVE);
	}

	public void setCtrlActive(int active) {
		DmBuffer.setInt(data, CTRL_PAGE_ACTIVE, active);
	}

	/**
	 * Prints only the chain bookkeeping and the active flag, not any of the layout fields from
	 * offset 44 on.
	 */
	public String toString() {
		return new StringBuffer().append(super.toString()).append("\r\n")
				.append("head = ").append(getHead()).append("\r\n").append(
						"tail = ").append(getTail()).append("\r\n").append(
						"free = ").append(getFree()).append("\r\n").append(
						"count = ").append(getPageCount()).append("\r\n")
				.append("used count = ").append(getUsedPageCount()).append(
						"\r\n").append("free count = ").append(
						getFreePageCount()).append("\r\n").append(
						"ctl active = ").append(getCtrlActive()).toString();
	}

	/**
	 * 获取系统数据库个数
	 * 
	 * @return
	 */
	public int getDbNum() {
		// This system-layout field shares offset 44 with the database ID, device count, backup
		// count and log active flag.
		return DmBuffer.getInt(data, CTRL_PAGE_DB_NUM);
	}

	/**
	 * 设置系统数据库个数
	 * 
	 * @param num
	 */
	public void setDbNum(int num) {
		DmBuffer.setInt(data, CTRL_PAGE_DB_NUM, num);
	}

	/**
	 * 获取最大数据库id
	 * 
	 * @return
	 */
	public int getDbLastId() {
		return DmBuffer.getInt(data, CTRL_PAGE_DB_LAST_ID);
	}

	/**
	 * 设置最大数据库id
	 * 
	 * @param id
	 */
	public void setDbLastId(int id) {
		DmBuffer.setInt(data, CTRL_PAGE_DB_LAST_ID, id);
	}

	/**
	 * 获取页大小
	 * 
	 * @return
	 */
	public int getPageSize() {
		return DmBuffer.getInt(data, CTRL_PAGE_PAGE_SIZE);
	}

	/**
	 * 设置数据库页大小
	 * 
	 * @param pagesize
	 */
	public void setPageSize(int pagesize) {
		DmBuffer.setInt(data, CTRL_PAGE_PAGE_SIZE, pagesize);
	}

	/**
	 * 获取扩展页大小
	 * 
	 * @return
	 */
	public int getExtendPageSize() {
		return DmBuffer.getInt(data, CTRL_PAGE_EXTEND_PAGE_SIZE);
	}

	/**
	 * 设置扩展页大小
	 * 
	 * @param size
	 */
	public void setExtendPageSize(int size) {
		DmBuffer.setInt(data, CTRL_PAGE_EXTEND_PAGE_SIZE, size);
	}

	/**
	 * 获取rowid大小
	 */
	public int getRowIdSize() {
		return DmBuffer.getInt(data, CTRL_PAGE_ROWID_SIZE);
	}

	/**
	 * 设置rowid大小
	 * 
	 * @param size
	 */
	public void setRowIdSize(int size) {
		DmBuffer.setInt(data, CTRL_PAGE_ROWID_SIZE, size);
	}

	/**
	 * 获取大小写敏感类型
	 * 
	 * @return
	 */
	public int getStrCaseSensitive() {
		return DmBuffer.getInt(data, CTRL_PAGE_STR_CASE_SENSITIVE);
	}

	/**
	 * 更新大小写敏感类型
	 * 
	 * @param value
	 */
	public void setStrCaseSensitive(int value) {
		DmBuffer.setInt(data, CTRL_PAGE_STR_CASE_SENSITIVE, value);
	}

	// -----------------------------------------------------------------------------------

	/**
	 * 获得数据库ID
	 * 
	 * @return 数据库ID
	 */
	public int getDbId() {
		// Read as a short, so only the first two bytes at 44 are used.
		return DmBuffer.getShort(data, CTRL_PAGE_DB_ID);
	}

	/**
	 * 设置数据库ID
	 * 
	 * @param dbId
	 */
	public void setDbId(int dbId) {
		// The cast keeps only the low 16 bits, so a value outside the short range changes: 70000
		// is stored as 4464.
		DmBuffer.setShort(data, CTRL_PAGE_DB_ID, (short) dbId);
	}

	/**
	 * 获得数据库名
	 * 
	 * @return 数据库名
	 */
	public String getDbName() {
		// The name is stored from 48 and must fit the 48 bytes before the active flag at 96.
		return DmBuffer.getString(data, CTRL_PAGE_DB_NAME);
	}

	/**
	 * 设置数据库名
	 * 
	 * @param dbName
	 */
	public void setDbName(String dbName) {
		DmBuffer.setString(data, CTRL_PAGE_DB_NAME, dbName);
	}

	/**
	 * 获得数据库启动标记
	 * 
	 * @return 数据库启动标记
	 */
	public int getDbActive() {
		return DmBuffer.getInt(data, CTRL_PAGE_DB_ACTIVE);
	}

	/**
	 * 设置数据库启动标记
	 * 
	 * @param dbActive
	 */
	public void setDbActive(int dbActive) {
		DmBuffer.setInt(data, CTRL_PAGE_DB_ACTIVE, dbActive);
	}

	/**
	 * 获得数据库文件总个数
	 * 
	 * @return 数据库文件总个数
	 */
	public int getDbFileNum() {
		return DmBuffer.getInt(data, CTRL_PAGE_DB_FILE_NUM);
	}

	/**
	 * 设置数据库文件个数
	 * 
	 * @param fileNum
	 */
	public void setDbFileNum(int fileNum) {
		DmBuffer.setInt(data, CTRL_PAGE_DB_FILE_NUM, fileNum);
	}

	/**
	 * 获得数据库中最大的文件id
	 * 
	 * @return 数据库中最大的文件id
	 */
	public int getDbFileLastId() {
		return DmBuffer.getInt(data, CTRL_PAGE_DB_FILE_LAST_ID);
	}

	/**
	 * 设置数据库中最大的文件id
	 * 
	 * @param lastFileId
	 */
	public void setDbFileLastId(int lastFileId) {
		DmBuffer.setInt(data, CTRL_PAGE_DB_FILE_LAST_ID, lastFileId);
	}

	/**
	 * 获得设备总个数
	 * 
	 * @return 设备总个数
	 */
	public int getDevNum() {
		// The device count reads the same int at 44 as getDbNum and getBakNum.
		return DmBuffer.getInt(data, CTRL_PAGE_DEV_NUM);
	}

	/**
	 * 设置设备总个数
	 * 
	 * @param devNum
	 *            设备总个数
	 */
	public void setDevNum(int devNum) {
		DmBuffer.setInt(data, CTRL_PAGE_DEV_NUM, devNum);
	}

	/**
	 * 获得设备最大ID
	 * 
	 * @return 设备最大ID
	 */
	public int getDevLastId() {
		return DmBuffer.getInt(data, CTRL_PAGE_DEV_LAST_ID);
	}

	/**
	 * 设置设备最大ID
	 * 
	 * @param id
	 *            设备最大ID
	 */
	public void setDevLastId(int id) {
		DmBuffer.setInt(data, CTRL_PAGE_DEV_LAST_ID, id);
	}

	/**
	 * 获得备份总个数
	 * 
	 * @return 备份总个数
	 */
	public int getBakNum() {
		return DmBuffer.getInt(data, CTRL_PAGE_BAK_NUM);
	}

	/**
	 * 设置备份总个数
	 * 
	 * @param bakNum 备份总个数
	 */
	public void setBakNum(int bakNum) {
		DmBuffer.setInt(data, CTRL_PAGE_BAK_NUM, bakNum);
	}

	/**
	 * 获得最大的备份id
	 * 
	 * @return 最大的备份id
	 */
	public int getBakLastId() {
		return DmBuffer.getInt(data, CTRL_PAGE_BAK_LAST_ID);
	}

	/**
	 * 设置最大的备份id
	 * 
	 * @param lastBakId 最大的备份id
	 */
	public void setBakLastId(int lastBakId) {
		DmBuffer.setInt(data, CTRL_PAGE_BAK_LAST_ID, lastBakId);
	}

	/**
	 * 获得默认存储备份的设备id
	 * 
	 * @return 默认存储备份的设备id
	 */
	public int getBakDefDevId() {
		// Offset 52 holds the same bytes that getPageSize reads in the system layout.
		return DmBuffer.getInt(data, CTRL_PAGE_BAK_DEF_DEV);
	}

	/**
	 * 设置默认存储备份的设备id
	 * 
	 * @param defBakDevId
	 *            设备id
	 */
	public void setBakDefDevId(int defBakDevId) {
		DmBuffer.setInt(data, CTRL_PAGE_BAK_DEF_DEV, defBakDevId);
	}

	public int getLogActiveFlag() {
		// The log layout starts with this flag at 44.
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_ACTIVE_FLAG);
	}

	public void setLogActiveFlag(int activeFlag) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_ACTIVE_FLAG, activeFlag);
	}

	public long getLogLastCkpt() {
		// Reads 8 bytes from 48, covering the int that the other layouts use as their last ID and
		// the int at 52.
		return DmBuffer.getLong(data, CTRL_PAGE_LOG_LAST_CKPT_LSN);
	}

	public void setLogLastCkpt(long lastCkptLsn) {
		DmBuffer.setLong(data, CTRL_PAGE_LOG_LAST_CKPT_LSN, lastCkptLsn);
	}

	public int getLogMaxPageCount() {
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_MAX_PAGE_COUNT);
	}

	public void setLogMaxPageCount(int maxPageCount) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_MAX_PAGE_COUNT, maxPageCount);
	}

	public int getLogFileId() {
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_FILE_ID);
	}

	public void setLogFileId(int fileId) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_FILE_ID, fileId);
	}

	public int getLogMultiNum() {
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_MULTI_NUM);
	}

	public void setLogMultiNum(int multiNum) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_MULTI_NUM, multiNum);
	}

	public int getLogMultiDevId(int idx) {
		// idx is not range-checked. Values 0 to 9 stay within the mirror array; for example idx 2
		// reads offset 76, while idx 10 would read 108, the cycle count.
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_MULTI_DEV + 4 * idx);
	}

	public void setMultiDevId(int idx, int devId) {
		// Writes at the same offset that getLogMultiDevId reads, 68 + 4 * idx.
		DmBuffer.setInt(data, CTRL_PAGE_LOG_MULTI_DEV + 4 * idx, devId);
	}

	public int getLogCycleNum() {
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_CYL_NUM);
	}

	public void setLogCycleNum(int cycleNum) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_CYL_NUM, cycleNum);
	}

	public int getLogCycleId() {
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_CYL_ID);
	}

	public void setLogCycleId(int cycleId) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_CYL_ID, cycleId);
	}

	public int getLogCycleFileId(int idx) {
		// Entry idx starts at 116 + 8 * idx, so idx 1 has its file ID at 124.
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_CYL_FILE + idx * 8);
	}

	public void setLogCycleFileId(int idx, int fileId) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_CYL_FILE + idx * 8, fileId);
	}

	public int getLogCycleFilePageNum(int idx) {
		// The page count is the second int of the entry, 4 bytes after its file ID, so idx 1 reads
		// 128.
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_CYL_FILE + idx * 8 + 4);
	}

	public void setLogCycleFilePageNum(int idx, int num) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_CYL_FILE + idx * 8 + 4, num);
	}

	public int getLogArcFlag() {
		// The archive flag, count and device ID follow the cycle array, at 196, 200 and 204.
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_ARC_FLAG);
	}

	public void setLogArcFlag(int flag) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_ARC_FLAG, flag);
	}

	public int getLogArcNum() {
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_ARC_NUM);
	}

	public void setLogArcNum(int num) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_ARC_NUM, num);
	}

	public int getLogArcDevId() {
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_ARC_DEV);
	}

	public void setLogArcDevId(int id) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_ARC_DEV, id);
	}

	public int getMultiChangeFlag() {
		// The fields from 208 onward hold a second set of mirror and archive values, laid out
		// beside the current ones at 64 to 204.
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_MULTI_CHANGE_FLAG);
	}

	public void setMultiChangeFlag(int flag) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_MULTI_CHANGE_FLAG, flag);
	}

	public int getMultiNumNew() {
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_MULTI_NUM_NEW);
	}

	public void setMultiNumNew(int num) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_MULTI_NUM_NEW, num);
	}

	public int getMultiDevIdNew(int idx) {
		// Uses the same 4-byte stride as getLogMultiDevId but starts at 216, so idx 9 reads 252,
		// the last slot before 256.
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_MULTI_DEV_ID_NEW + idx * 4);
	}

	public void setMultiDevIdNew(int idx, int id) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_MULTI_DEV_ID_NEW + idx * 4, id);
	}

	public int getArcFlagNew() {
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_ARC_FLAG_NEW);
	}

	public void setArcFlagNew(int flag) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_ARC_FLAG_NEW, flag);
	}

	public int getArcDevIdNew() {
		// The last field of the log layout, an int at 260.
		return DmBuffer.getInt(data, CTRL_PAGE_LOG_ARC_DEV_ID_NEW);
	}

	public void setArcDevIdNew(int id) {
		DmBuffer.setInt(data, CTRL_PAGE_LOG_ARC_DEV_ID_NEW, id);
	}
}
