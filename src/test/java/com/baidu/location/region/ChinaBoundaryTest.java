/*
 * Checks the boundary singleton with one point inside and one outside; each call takes longitude
 * first, then latitude.
 */
package com.baidu.location.region;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChinaBoundaryTest {
    @Test
    public void beijingIsInsideAndTokyoIsNot() {
        ChinaBoundary boundary = ChinaBoundary.getInstance();
        assertTrue(boundary.isInChina(116.404, 39.915));
        assertFalse(boundary.isInChina(139.69, 35.69));
    }
}
