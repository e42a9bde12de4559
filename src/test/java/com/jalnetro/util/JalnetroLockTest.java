package com.jalnetro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The refusal codes for wrong keys. No test makes or holds a valid key.
 */
public class JalnetroLockTest {
    @Test
    public void wrongKeysGiveTheirRefusalCodes() {
	JalnetroLock lock = new JalnetroLock("PN-IB05-V1?-############");
	assertEquals(-3, lock.isValid(null));
	assertEquals(-2, lock.isValid(""));
	assertEquals(-3, lock.isValid("PN-IB05"));
	assertEquals(2, lock.isValid("XX-IB05-V1A-000000000000"));
	assertEquals(3, lock.isValid("PN-XXXX-V1A-000000000000"));
	assertEquals(-1, lock.isValid("PN-IB05-V1A-000000000000"));
    }
}
