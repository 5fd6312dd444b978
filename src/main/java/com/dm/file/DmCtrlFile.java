/*
 * Manages a file of 1024-byte control pages. Page 0 is a head page that holds two singly linked
 * chains: the used pages, with a head and a tail, and the free pages, with only a head. Each page
 * read here is checked against its stored checksum, and each write restamps that checksum, so a
 * changed page must go back through these write methods. allocFreePage and freeCtrlPage move pages
 * between the chains and keep the head page's used, free and total counts in step, writing the
 * head page last. A page number of 0 in a link or chain slot ends that chain.
 */
package com.dm.file;

import java.io.IOException;

public class DmCtrlFile extends DmFile {

	// 控制页大小
	public static final int CTRL_PAGE_SIZE = 1024;

	/**
	 * 读取控制页
	 * 
	 * @param pageno
	 * @return
	 * @throws IOException
	 */
	public DmCtrlPage getCtrlPage(int pageno) throws IOException {
		// Always reads a full 1024-byte page. read compares the checksums and throws IOException
		// on a mismatch.
		DmCtrlPage page = new DmCtrlPage();
		// 默认页大小1024
		page.setData(new byte[CTRL_PAGE_SIZE]);

		// 定位
		seek(pageno);
		read(page);
		return page;
	}

	/**
	 * 获取指定页中的下一页
	 * 
	 * @param page
	 * @return
	 * @throws IOException
	 */
	public DmCtrlPage getNextCtrlPage(DmCtrlPage page) throws IOException {
		return getCtrlPage(page.getLink());
	}

	/**
	 * 分配一个空闲页
	 * 
	 * @return
	 * @throws IOException
	 */
	public DmCtrlPage allocFreePage() throws IOException {
		DmCtrlHeadPage head;
		DmCtrlPage page = null;
		DmCtrlPage tailPage;
		int used;
		int free;
		int freeNo;
		int number;
		int tail;

		head = getCtrlHeadPage();
		used = head.getUsedPageCount();
		free = head.getFreePageCount();
		number = head.getPageCount();
		tail = head.getTail();

		// A positive free-chain head is reused. Otherwise a new page is appended at number
		// getPageCount(), so pages are numbered from 0 up to count - 1.
		freeNo = head.getFree();
		if (freeNo > 0) {// 存在空闲页
			page = getCtrlPage(freeNo);
			// The next free page number is taken from this page's link while the page still holds
			// the bytes read from disk, before its data is replaced.
			head.setFree(page.getLink());
			// The reused page comes back empty, as a new page does.
			page.setData(new byte[CTRL_PAGE_SIZE]);
			page.setPageNo(freeNo);
			write(page);
			// A tail of 0 means the used chain is empty, so the page becomes its head as well as
			// its tail.
			if (tail > 0) {
				tailPage = getCtrlPage(tail);
				tailPage.setLink(page.getPageNo());
				write(tailPage);
			} else {
				head.setHead(page.getPageNo());
			}

			head.setTail(page.getPageNo());
			head.setUsedPageCount(used + 1);
			head.setFreePageCount(free - 1);
			write(head);
		} else {// 分配新页
			page = new DmCtrlPage();
			page.setData(new byte[CTRL_PAGE_SIZE]);
			page.setPageNo(number);
			write(page);

			// Example: in a file holding only page 0, the new page is number 1. It becomes head
			// and tail, the used count becomes 1 and the page count becomes 2, while the free
			// count is unchanged.
			if (tail > 0) {
				tailPage = getCtrlPage(tail);
				tailPage.setLink(page.getPageNo());
				write(tailPage);
			} else {
				head.setHead(page.getPageNo());
			}

			head.setTail(page.getPageNo());
			head.setUsedPageCount(used + 1);
			head.setPageCount(number + 1);
			write(head);
		}

		return page;
	}

	/**
	 * 释放一个控制页
	 * 
	 * @param page
	 * @throws IOException
	 */
	public void freeCtrlPage(DmCtrlPage page) throws IOException {
		DmCtrlHeadPage head;
		DmCtrlPage prevPage = null;
		int headNo;
		int tail;
		int freeNo;
		int used;
		int free;

		int pgNo;
		int lastFreeNo;

		head = getCtrlHeadPage();
		used = head.getUsedPageCount();
		free = head.getFreePageCount();
		headNo = head.getHead();
		tail = head.getTail();
		freeNo = page.getPageNo();

		// 在已用页链表中找到前驱页，将被释放页摘除
		if (headNo == freeNo) {
			head.setHead(page.getLink());
		}
		int prevNo = 0;
		// Walks from the head to the page whose link names the freed page and links it past the
		// freed one. Example: for chain 3, 5, 7, freeing 7 relinks page 5 to 7's link, prevNo
		// becomes 5 and the tail moves to 5.
		for (pgNo = headNo; pgNo > 0; pgNo = prevPage.getLink()) {
			prevPage = getCtrlPage(pgNo);
			if (prevPage.getLink() == freeNo) {
				prevPage.setLink(page.getLink());
				write(prevPage);
				prevNo = pgNo;
				break;
			}

			if (pgNo == tail) {
				break;
			}
		}
		// If no predecessor was found, as when the freed page was the only used page, prevNo stays
		// 0 and the tail is cleared to 0.
		if (tail == freeNo) {
			head.setTail(prevNo);
		}

		lastFreeNo = head.getFree();
		// The freed page is pushed onto the front of the free chain, pointing at the previous free
		// head.
		page.setLink(lastFreeNo);
		write(page);

		head.setFree(freeNo);
		head.setUsedPageCount(used - 1);
		head.setFreePageCount(free + 1);
		write(head);
	}

	/**
	 * 获取控制文件头页
	 * 
	 * @return
	 * @throws IOException
	 */
	public DmCtrlHeadPage getCtrlHeadPage() throws IOException {
		return new DmCtrlHeadPage(getCtrlPage(0));
	}

	/**
	 * 通过控制文件页号获得控制文件头页
	 * 
	 * @param pageno
	 *            页号
	 * @return 控制文件头页
	 * @throws IOException
	 */
	public DmCtrlHeadPage getCtrlHeadPage(int pageno) throws IOException {
		return new DmCtrlHeadPage(getCtrlPage(pageno));
	}

	/**
	 * 通过控制文件页号获得控制文件记录页
	 * 
	 * @param pageno
	 *            页号
	 * @return 控制文件记录页
	 * @throws IOException
	 */
	public DmCtrlRecPage getCtrlRecPage(int pageno) throws IOException {
		return new DmCtrlRecPage(getCtrlPage(pageno));
	}

	/**
	 * 通过控制文件页获得下一页
	 * 
	 * @param page
	 *            控制文件页
	 * @return 控制文件页
	 * @throws IOException
	 */
	public DmCtrlRecPage getNextCtrlRecPage(DmCtrlRecPage page)
			throws IOException {
		return getCtrlRecPage(page.getLink());
	}

	/**
	 * 从文件中读取控制页
	 */
	public void read(DmCtrlPage page) throws IOException {
		super.read(page);
		if (page.calcChkSum() != page.getChkSum())
			throw new IOException(new StringBuffer().append(
					"invalid page : chksum is bad \r\n").append(page).append(
					"\r\n").toString());
	}

	/**
	 * 从文件的某页读取控制页
	 */
	public void read(int pgno, DmCtrlPage page) throws IOException {
		super.read(pgno, page);
		if (page.calcChkSum() != page.getChkSum())
			throw new IOException(new StringBuffer().append(
					"invalid page : chksum is bad \r\n").append(page).append("\r\n")
					.toString());
	}

	/**
	 * 将控制页写入文件
	 */
	public void write(DmCtrlPage page) throws IOException {
		// The checksum is computed just before the write, so setters called earlier on the page
		// are covered and the next read passes its check.
		page.setChkSum(page.calcChkSum());
		super.write(page.getPageNo(), page);
	}

	/**
	 * 将控制页写入文件的指定页上
	 */
	public void write(int pgno, DmCtrlPage page) throws IOException {
		page.setChkSum(page.calcChkSum());
		super.write(pgno, page);
	}
}
