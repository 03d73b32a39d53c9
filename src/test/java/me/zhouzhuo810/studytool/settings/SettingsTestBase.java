/*
 * Gives every settings test a running backend: the inherited backend() is called before each test
 * and its server is kept in a field that tests read for the base URL.
 */
package me.zhouzhuo810.studytool.settings;

import backend.BackendServer;

import org.junit.Before;

import me.zhouzhuo810.studytool.AppTestBase;

/**
 * Shared steps of the settings tests: the backend stand-in for each test (stopped after the screens
 * are destroyed: AboutActivity's onDestroy stops its phone-transfer server).
 */
abstract class SettingsTestBase extends AppTestBase {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = backend();
    }
}
