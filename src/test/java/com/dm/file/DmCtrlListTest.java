/*
 * Exercises the two page lists that a DmCtrlFile keeps in its head page. allocFreePage takes the
 * page most recently freed, or, with none free, the page past the last one, and links it at the
 * tail of the used list. freeCtrlPage unlinks a page from any place in the used list and pushes it
 * on the free list. Each test starts from a file holding only a head page, and the list helper
 * renders the lists as one string so that every counter and link is checked at once.
 */
package com.dm.file;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DmCtrlListTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DmCtrlFile file;

    @Before
    public void headOnlyFile() throws IOException {
        file = new DmCtrlFile();
        file.open(tmp.newFile().getPath());
        DmCtrlHeadPage head = new DmCtrlHeadPage();
        head.setType(DmCtrlPage.CTL_DEV_HEAD);
        head.setPageCount(1);
        file.write(0, head);
    }

    private String list() throws IOException {
        DmCtrlHeadPage head = file.getCtrlHeadPage();
        List<Integer> used = new ArrayList<>();
        // Walks the used list from head by each page's link, stopping at 0 or after ten pages so
        // that a broken link cycle cannot hang the test.
        for (int no = head.getHead(); no > 0 && used.size() < 10; no = file.getCtrlPage(no).getLink()) {
            used.add(file.getCtrlPage(no).getPageNo());
        }
        return used + " head " + head.getHead() + " tail " + head.getTail() + " free " + head.getFree()
                + " count " + head.getPageCount() + " used " + head.getUsedPageCount()
                + " free count " + head.getFreePageCount();
    }

    private void alloc(int times) throws IOException {
        for (int i = 0; i < times; i++) {
            // Each allocated page gets one device record whose id is its page number, so later
            // reads can prove that the right bytes landed on the right page.
            DmCtrlRecPage page = new DmCtrlRecPage(file.allocFreePage());
            page.setType(DmCtrlPage.CTL_DEV_DATA);
            new DmDeviceRecord(page, page.appendRecord(DmDeviceRecord.REC_DEV_LEN)).setId(page.getPageNo());
            file.write(page);
        }
    }

    @Test
    public void allocatesPagesAtTheEndOfTheUsedList() throws IOException {
        alloc(3);
        assertEquals("[1, 2, 3] head 1 tail 3 free 0 count 4 used 3 free count 0", list());
        assertEquals(0, file.getCtrlPage(3).getLink());
        assertEquals(DmCtrlPage.CTL_DEV_HEAD, file.getCtrlPage(0).getType());
        for (int no = 1; no <= 3; no++) {
            DmCtrlRecPage page = file.getCtrlRecPage(no);
            assertEquals(no, new DmDeviceRecord(page, 0).getId());
        }
    }

    @Test
    public void freesMiddleFirstAndLastPagesAndReusesThem() throws IOException {
        alloc(5);
        file.freeCtrlPage(file.getCtrlPage(3));
        // Freeing a middle page relinks page 2 to page 4 and makes page 3 the free head; the page
        // count stays 6 because freed pages remain in the file.
        assertEquals("[1, 2, 4, 5] head 1 tail 5 free 3 count 6 used 4 free count 1", list());
        file.freeCtrlPage(file.getCtrlPage(1));
        // Freeing the first page moves head to 2, and page 1 is pushed in front of page 3 on the
        // free list.
        assertEquals("[2, 4, 5] head 2 tail 5 free 1 count 6 used 3 free count 2", list());
        file.freeCtrlPage(file.getCtrlPage(5));
        // Freeing the last page moves tail back to 4.
        assertEquals("[2, 4] head 2 tail 4 free 5 count 6 used 2 free count 3", list());

        // The page freed last, 5, is handed out first, and the free head goes back to 1.
        DmCtrlPage reused = file.allocFreePage();
        assertEquals(5, reused.getPageNo());
        DmCtrlRecPage onDisk = file.getCtrlRecPage(5);
        // The reused page is already zeroed on disk, with no records and type 0, before the caller
        // writes anything to it.
        assertEquals(0, onDisk.getRecordCount());
        assertEquals(0, onDisk.getType());
        assertEquals("[2, 4, 5] head 2 tail 5 free 1 count 6 used 3 free count 2", list());

        file.freeCtrlPage(file.getCtrlPage(4));
        file.freeCtrlPage(file.getCtrlPage(2));
        file.freeCtrlPage(file.getCtrlPage(5));
        // With every page freed, head and tail are both 0, which the list helper shows as an empty
        // list.
        assertEquals("[] head 0 tail 0 free 5 count 6 used 0 free count 5", list());
        alloc(1);
        // The next allocation takes page 5 again and, with the used list empty, makes it both head
        // and tail.
        assertEquals("[5] head 5 tail 5 free 2 count 6 used 1 free count 4", list());
    }
}
