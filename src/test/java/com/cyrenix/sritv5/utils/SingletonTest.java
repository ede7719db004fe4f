/*
 * Checks that getInstance and getOurInstance return the same Singleton, and that each endpoint
 * getter adds its own path segment to one shared base URL.
 */
package com.cyrenix.sritv5.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SingletonTest {

    @Test
    public void oneInstanceHandsOutUrlsBuiltFromItsBase() {
        Singleton singleton = Singleton.getInstance();
        assertSame(singleton, Singleton.getOurInstance());
        assertEquals("https://media-service.example/sri5ott/v1/url", singleton.getUrlPath());
        assertEquals("https://media-service.example/sri5ott/v1/flashscreen", singleton.getUrlSplash());
        assertEquals("https://media-service.example/sri5ott/v1/savegcmid", singleton.getUrlSaveFCM());
    }
}
