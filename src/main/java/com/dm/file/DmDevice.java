package com.dm.file;

/**
 * Declares no members.
 */
public interface DmDevice {
}
