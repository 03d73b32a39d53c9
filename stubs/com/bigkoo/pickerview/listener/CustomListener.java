// Replaces the time picker library's com.bigkoo.pickerview.listener.CustomListener (own code, written from the app's callers).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the inflated custom layout, to wire its buttons.
 */
public interface CustomListener {

    void customLayout(View v);
}
