/*
 * Checks VersionChecker.isOlderVersion, which says whether the first version counts as older than
 * the second.
 */
package app.update

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionCheckerTest {

    @Test
    fun olderOnlyWhenTheFirstDifferingSegmentIsSmaller() {
        assertTrue(VersionChecker.isOlderVersion("2.31.0.0", "2.32.0.0"))
        // 2.9 is older than 2.31, so segments are compared as numbers, not as text.
        assertTrue(VersionChecker.isOlderVersion("2.9.0.0", "2.31.0.0"))
        assertFalse(VersionChecker.isOlderVersion("2.31.0.0", "2.31.0.0"))
        assertFalse(VersionChecker.isOlderVersion("3.0.0.0", "2.31.9.9"))
    }

    @Test
    fun missingVersionNeverAsksForAnUpdateAndOtherSegmentCountsCompareAsPadded() {
        assertFalse(VersionChecker.isOlderVersion("", "2.31.0.0"))
        assertFalse(VersionChecker.isOlderVersion("2.31.0.0", null))
        assertFalse(VersionChecker.isOlderVersion("2.31", "2.31.0.0"))
    }

    @Test
    fun aVersionWithABuildSuffixIsComparedWithoutACrash() {
        assertTrue(VersionChecker.isOlderVersion("2.31.0.0-beta", "2.32.0.0"))
    }
}
