package com.galveria.plastexo;

/**
 * The analytics trackers the app uses.
 */
public enum TrackerName {
    APP
}
