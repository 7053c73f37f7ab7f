package com.galvofen.chess.online.common.remoteconfig;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class FirebaseRemoteConfigSourceTest {
    private RemoteConfig ready;

    @Test
    public void defaultsAnswerTheTypedGettersAndStayAfterAFetch() throws Exception {
        RemoteConfig config = new FirebaseRemoteConfigSource(new DefaultRemoteConfigValues());
        config.fetch(c -> ready = c);
        assertSame(config, ready);

        assertEquals(5, config.getFreeHintsCount());
        assertEquals(180, config.getAdsIntervalTime());
        assertEquals(7, config.getHintLevel());
        assertTrue(config.isCrossDraughtsEnabled());
        assertFalse(config.isCrossSudokuEnabled());

        JSONObject pack = new JSONObject(config.getChallengePack(2));
        assertEquals(2, pack.getInt("pack_id"));
        assertEquals(10, pack.getJSONArray("challenges").length());
        assertEquals(11, pack.getJSONArray("challenges").getJSONObject(0).getInt("id"));
        assertEquals("", config.getChallengePack(4));
    }
}
