/*
 * A DmDataPage subtype with no extra fields; its no-argument constructor allocates an 8K
 * (8192-byte) page.
 */
package com.dm.file;

import com.dm.util.DmBlock;

public class DmSysIdPage extends DmDataPage {
    public DmSysIdPage() {
        super(PAGE_SIZE_8K);
    }

    public DmSysIdPage(int length) {
        super(length);
    }

    public DmSysIdPage(byte[] data) {
        super(data);
    }

    public DmSysIdPage(DmBlock block) {
        super(block);
    }
}
